/*
 * Resolves the six view fields of a SecondHandCollectionAdapter.ViewHolder from the row view for
 * ButterKnife and clears them on unbind; once unbound, the held holder is null and no more views
 * are touched.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

/**
 * Binding for the fields of SecondHandCollectionAdapter.ViewHolder; every view is required.
 */
public class SecondHandCollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SecondHandCollectionAdapter.ViewHolder target;

  public SecondHandCollectionAdapter$ViewHolder_ViewBinding(SecondHandCollectionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, naming the field in
    // the message; image must be a RoundImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.beforePrice = Utils.findRequiredViewAsType(source, R.id.before_price, "field 'beforePrice'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondHandCollectionAdapter.ViewHolder target = this.target;
    // Unbinding twice throws here, because the first call already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.unit = null;
    target.price = null;
    target.beforePrice = null;
    target.address = null;
  }
}
