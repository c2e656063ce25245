/*
 * Fills the single name field of a LifestyleTagAdapter.ViewHolder from its row view, and sets it
 * back to null on unbind.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of LifestyleTagAdapter.ViewHolder; every view is required.
 */
public class LifestyleTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LifestyleTagAdapter.ViewHolder target;

  /**
   * The lookup throws, naming the field, if the layout has no TextView with that id.
   */
  public LifestyleTagAdapter$ViewHolder_ViewBinding(LifestyleTagAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw.
    LifestyleTagAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
