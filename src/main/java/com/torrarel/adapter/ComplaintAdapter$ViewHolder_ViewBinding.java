/*
 * Connects the text and check-mark views of a ComplaintAdapter.ViewHolder to their child views by
 * id, and clears them on unbind. Each lookup throws if a view is missing or has another type, and
 * a second unbind throws.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

public class ComplaintAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComplaintAdapter.ViewHolder target;

  public ComplaintAdapter$ViewHolder_ViewBinding(ComplaintAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    ComplaintAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview = null;
    target.check = null;
  }
}
