/*
 * Wires the four views of a NoticeCommentAdapter.ViewHolder (name, action, like, reply) when
 * ButterKnife binds the holder, and nulls them on unbind; a null stored holder marks the bindings
 * as cleared.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of NoticeCommentAdapter.ViewHolder; every view is required.
 */
public class NoticeCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeCommentAdapter.ViewHolder target;

  public NoticeCommentAdapter$ViewHolder_ViewBinding(NoticeCommentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    // like must be an ImageView, unlike the other three, or the lookup throws.
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeCommentAdapter.ViewHolder target = this.target;
    // Calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.action = null;
    target.like = null;
    target.reply = null;
  }
}
