/*
 * Finds the cover image, collect count, title and comment count views of a lifestyle row and
 * stores them in the holder; unbind() nulls them all. A layout without one of these ids, or with a
 * different view type under one of them, fails at bind time with the field's name in the message.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of UserinfoLifestyleAdapter.ViewHolder; every view is required.
 */
public class UserinfoLifestyleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserinfoLifestyleAdapter.ViewHolder target;

  public UserinfoLifestyleAdapter$ViewHolder_ViewBinding(UserinfoLifestyleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.collectNum = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'collectNum'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    UserinfoLifestyleAdapter.ViewHolder target = this.target;
    // A second unbind() throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.collectNum = null;
    target.name = null;
    target.comment = null;
  }
}
