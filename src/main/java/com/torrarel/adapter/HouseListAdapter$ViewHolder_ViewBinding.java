/*
 * Fills the seven view fields of a HouseListAdapter.ViewHolder from its row view, and sets them
 * back to null on unbind so the holder no longer refers to those views.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

/**
 * Binding for the fields of HouseListAdapter.ViewHolder; every view is required.
 */
public class HouseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HouseListAdapter.ViewHolder target;

  /**
   * Each lookup throws, naming the field, when the layout lacks the id or the view there is not of
   * the expected class; the avatar must be a RoundImageView.
   */
  public HouseListAdapter$ViewHolder_ViewBinding(HouseListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.rent = Utils.findRequiredViewAsType(source, R.id.rent, "field 'rent'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.typeTags = Utils.findRequiredViewAsType(source, R.id.type_tags, "field 'typeTags'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied and cleared before the fields, so a second unbind hits the null check
    // and throws.
    HouseListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.rent = null;
    target.address = null;
    target.typeTags = null;
    target.tags = null;
    target.avatar = null;
    target.name = null;
  }
}
