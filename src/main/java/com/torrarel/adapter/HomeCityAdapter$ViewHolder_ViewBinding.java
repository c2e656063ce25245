/*
 * Fills a city row's name text and check mark into its holder, and clears both on unbind. A second
 * unbind throws because the target reference was dropped on the first.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of HomeCityAdapter.ViewHolder; every view is required.
 */
public class HomeCityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeCityAdapter.ViewHolder target;

  public HomeCityAdapter$ViewHolder_ViewBinding(HomeCityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The check mark must be an ImageView under R.id.check, or this lookup throws and names the
    // field.
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeCityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.check = null;
  }
}
