/*
 * Connects each view field of a CommentChildrenAdapter.ViewHolder to its child view in a row
 * layout, and clears those fields again. The constructor looks up seven views by id in the source
 * view and casts each one to its field's type. unbind nulls the same seven fields, and a second
 * call on the same binding throws.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

public class CommentChildrenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentChildrenAdapter.ViewHolder target;

  public CommentChildrenAdapter$ViewHolder_ViewBinding(CommentChildrenAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the row layout must contain all seven views.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    target.otheruser = Utils.findRequiredViewAsType(source, R.id.otheruser, "field 'otheruser'", TextView.class);
    target.llLink = Utils.findRequiredViewAsType(source, R.id.ll_link, "field 'llLink'", LinearLayout.class);
    target.ivLink = Utils.findRequiredViewAsType(source, R.id.iv_link, "field 'ivLink'", ImageView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentChildrenAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.user = null;
    target.otheruser = null;
    target.llLink = null;
    target.ivLink = null;
    target.tvLink = null;
    target.content = null;
  }
}
