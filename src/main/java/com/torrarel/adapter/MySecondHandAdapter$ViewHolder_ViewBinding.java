/*
 * Fills the seven view fields of a MySecondHandAdapter.ViewHolder from its row view when
 * ButterKnife.bind runs, and clears them again on unbind. The holder reference is the only state,
 * and it also records whether the bindings are live.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

/**
 * Binding for the fields of MySecondHandAdapter.ViewHolder; every view is required.
 */
public class MySecondHandAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MySecondHandAdapter.ViewHolder target;

  public MySecondHandAdapter$ViewHolder_ViewBinding(MySecondHandAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class; image must be a
    // RoundImageView in the layout.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    target.sellStatus = Utils.findRequiredViewAsType(source, R.id.sell_status, "field 'sellStatus'", TextView.class);
    target.operation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'operation'", TextView.class);
  }

  @Override
  public void unbind() {
    MySecondHandAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already dropped the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.address = null;
    target.status = null;
    target.top = null;
    target.sellStatus = null;
    target.operation = null;
  }
}
