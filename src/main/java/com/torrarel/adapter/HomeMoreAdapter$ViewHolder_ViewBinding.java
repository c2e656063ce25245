/*
 * Fills a row's picture and subject views into its holder, and nulls both on unbind. A second
 * unbind finds no target and throws, so each binding can be released only once.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of HomeMoreAdapter.ViewHolder; every view is required.
 */
public class HomeMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeMoreAdapter.ViewHolder target;

  public HomeMoreAdapter$ViewHolder_ViewBinding(HomeMoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, when the row lacks R.id.image or that view is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeMoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
  }
}
