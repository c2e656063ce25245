/*
 * Looks up the seven child views of a second-hand collection row by id and stores each one on the
 * matching field of a CollectionSecondHandAdapter.MyViewHolder. unbind() later sets those fields
 * back to null. findRequiredViewAsType fails at once if an id is absent or the view has another
 * type, so a layout change surfaces when the row is created rather than later as a null field. A
 * binding can be cleared only once.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

public class CollectionSecondHandAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CollectionSecondHandAdapter.MyViewHolder target;

  /**
   * Assigns every field up front, so the holder's views are usable as soon as this constructor
   * returns.
   */
  public CollectionSecondHandAdapter$MyViewHolder_ViewBinding(
      CollectionSecondHandAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.secondHandPrice = Utils.findRequiredViewAsType(source, R.id.second_hand_price, "field 'secondHandPrice'", TextView.class);
    target.secondHandBeforePrice = Utils.findRequiredViewAsType(source, R.id.second_hand_before_price, "field 'secondHandBeforePrice'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionSecondHandAdapter.MyViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // holder even if clearing is interrupted.
    this.target = null;

    target.image = null;
    target.cancel = null;
    target.title = null;
    target.unit = null;
    target.secondHandPrice = null;
    target.secondHandBeforePrice = null;
    target.address = null;
  }
}
