/*
 * Fills the image, title, status, collect count and comment fields of a
 * MyLifestyle1Adapter.ViewHolder from its row view, and sets them back to null on unbind.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of MyLifestyle1Adapter.ViewHolder; every view is required.
 */
public class MyLifestyle1Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MyLifestyle1Adapter.ViewHolder target;

  /**
   * Each lookup throws with the field's name if the id is missing or holds another view class, so
   * the layout must provide all five views.
   */
  public MyLifestyle1Adapter$ViewHolder_ViewBinding(MyLifestyle1Adapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.collectNum = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'collectNum'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before the fields, so once the holder is unbound a second
    // call throws instead of running again.
    MyLifestyle1Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.status = null;
    target.collectNum = null;
    target.comment = null;
  }
}
