/*
 * Assigns the image, title, price, former price and collect count views of a second-hand row to
 * the holder. Each goes through a required lookup that fails, naming the field, if the layout
 * lacks its id. unbind() nulls all five fields, and a second call throws because target is already
 * cleared.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

/**
 * Binding for the fields of UserInfoSecondHandAdapter.ViewHolder; every view is required.
 */
public class UserInfoSecondHandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserInfoSecondHandAdapter.ViewHolder target;

  public UserInfoSecondHandAdapter$ViewHolder_ViewBinding(UserInfoSecondHandAdapter.ViewHolder target, View source) {
    this.target = target;

    // image is looked up as a RoundImageView, so the view under R.id.image must be of that type
    // and not just any ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.beforePrice = Utils.findRequiredViewAsType(source, R.id.before_price, "field 'beforePrice'", TextView.class);
    target.collectNum = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'collectNum'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoSecondHandAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.price = null;
    target.beforePrice = null;
    target.collectNum = null;
  }
}
