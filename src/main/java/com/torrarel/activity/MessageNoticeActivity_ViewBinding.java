/*
 * Binds MessageNoticeActivity's image, total and price views and routes taps on next_btn to
 * onViewClicked; unbind nulls those fields, detaches the listener and then runs the base unbind.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class MessageNoticeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageNoticeActivity target;

  private View nextBtnView;

  public MessageNoticeActivity_ViewBinding(MessageNoticeActivity target) {
    // Lookups default to the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageNoticeActivity_ViewBinding(final MessageNoticeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    View view;
    // next_btn has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNoticeActivity target = this.target;
    // target is nulled next, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.total = null;
    target.price = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    super.unbind();
  }
}
