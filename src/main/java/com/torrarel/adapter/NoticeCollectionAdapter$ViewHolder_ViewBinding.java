/*
 * Sets and clears the single content field of a NoticeCollectionAdapter.ViewHolder for
 * ButterKnife; the stored holder is null once unbound.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of NoticeCollectionAdapter.ViewHolder; every view is required.
 */
public class NoticeCollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeCollectionAdapter.ViewHolder target;

  public NoticeCollectionAdapter$ViewHolder_ViewBinding(NoticeCollectionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks a TextView with id content.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeCollectionAdapter.ViewHolder target = this.target;
    // A second unbind throws because the holder was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
