/*
 * Fills the name and check fields of a HouseItemsAdapter.ViewHolder from its row view, and sets
 * them back to null on unbind.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of HouseItemsAdapter.ViewHolder; every view is required.
 */
public class HouseItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HouseItemsAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field when the layout lacks the id or the view
   * there is not of the expected class.
   */
  public HouseItemsAdapter$ViewHolder_ViewBinding(HouseItemsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw "Bindings already cleared."
    // instead of running again.
    HouseItemsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.check = null;
  }
}
