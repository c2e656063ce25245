/*
 * Butter Knife binding that looks up the two icons and two badge texts and sends clicks on both
 * rows to onClick through debouncing listeners. unbind nulls the fields, detaches the listeners
 * and drops the row references.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class NoticeListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeListActivity target;

  /**
   * Keeps the collection row so unbind can remove its click listener.
   */
  private View view7f0a04cc;

  /**
   * Keeps the comment row for the same reason.
   */
  private View view7f0a04cd;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", ImageView.class);
    target.collectionNum = Utils.findRequiredViewAsType(source, R.id.collection_num, "field 'collectionNum'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_collection, "method 'onClick'");
    view7f0a04cc = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a double tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClick'");
    view7f0a04cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collection = null;
    target.collectionNum = null;
    target.comment = null;
    target.commentNum = null;

    // Clearing the listeners stops the rows from holding on to the activity after unbind.
    view7f0a04cc.setOnClickListener(null);
    view7f0a04cc = null;
    view7f0a04cd.setOnClickListener(null);
    view7f0a04cd = null;

    super.unbind();
  }
}
