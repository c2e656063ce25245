/*
 * Fills a collected-house row's photo, rent, type and address views into its holder, and nulls all
 * four on unbind. The photo is looked up as a RoundImageView, not a plain ImageView, so the row
 * layout must use that view class for R.id.image. A second unbind throws.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

/**
 * Binding for the fields of CollectionHouseAdapter.ViewHolder; every view is required.
 */
public class CollectionHouseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectionHouseAdapter.ViewHolder target;

  public CollectionHouseAdapter$ViewHolder_ViewBinding(CollectionHouseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and names the field in
    // the message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundImageView.class);
    target.rent = Utils.findRequiredViewAsType(source, R.id.rent, "field 'rent'", TextView.class);
    target.typeTags = Utils.findRequiredViewAsType(source, R.id.type_tags, "field 'typeTags'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionHouseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.rent = null;
    target.typeTags = null;
    target.address = null;
  }
}
