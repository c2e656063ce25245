/*
 * Fills the name and views fields of a LifestyleTagListAdapter.ViewHolder from its row view, and
 * sets them back to null on unbind.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of LifestyleTagListAdapter.ViewHolder; every view is required.
 */
public class LifestyleTagListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LifestyleTagListAdapter.ViewHolder target;

  /**
   * Each lookup throws with the field's name if the id is missing or the view is not a TextView.
   */
  public LifestyleTagListAdapter$ViewHolder_ViewBinding(LifestyleTagListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes any second unbind throw.
    LifestyleTagListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.views = null;
  }
}
