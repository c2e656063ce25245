/*
 * Fills the image and name fields of a HouseDeviceAdapter.ViewHolder from its row view, and sets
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
 * Binding for the fields of HouseDeviceAdapter.ViewHolder; every view is required.
 */
public class HouseDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HouseDeviceAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field when the row layout lacks that id or holds a
   * view of another class there.
   */
  public HouseDeviceAdapter$ViewHolder_ViewBinding(HouseDeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    // Because target is cleared before the fields, a second unbind hits the null check and throws
    // instead of running twice.
    HouseDeviceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
  }
}
