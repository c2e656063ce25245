/*
 * Connects SharePopWindow2's annotated fields and its click handler to views in the inflated
 * layout, and later disconnects them. The constructor looks up each required id in source, casts
 * it into the matching target field, keeps its own reference to the view, and attaches a
 * debouncing listener that calls target.onClick. Close and complaint get only a listener and no
 * field. unbind reverses all of this and may run only once.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class SharePopWindow2_ViewBinding implements Unbinder {
  /**
   * Holds the popup while bindings are live. unbind sets it to null, so a null value marks the
   * bindings as already cleared.
   */
  private SharePopWindow2 target;

  /**
   * These view references are kept apart from the target's fields because unbind nulls those
   * fields first and still needs the views to remove their listeners.
   */
  private View unbindPosterView;

  private View unbindLinkView;

  private View unbindWxView;

  private View unbindWxCircleView;

  private View unbindFacebookView;

  private View unbindWeiboView;

  private View unbindCloseView;

  private View unbindComplaintView;

  public SharePopWindow2_ViewBinding(final SharePopWindow2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has the wrong
    // type. The quoted string names the field in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.poster, "field 'poster' and method 'onClick'");
    target.poster = Utils.castView(view, R.id.poster, "field 'poster'", LinearLayout.class);
    unbindPosterView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick. Every
    // button forwards the clicked view, so the target's switch on view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link, "field 'link' and method 'onClick'");
    target.link = Utils.castView(view, R.id.link, "field 'link'", LinearLayout.class);
    unbindLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "field 'wx' and method 'onClick'");
    target.wx = Utils.castView(view, R.id.wx, "field 'wx'", LinearLayout.class);
    unbindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_circle, "field 'wxCircle' and method 'onClick'");
    target.wxCircle = Utils.castView(view, R.id.wx_circle, "field 'wxCircle'", LinearLayout.class);
    unbindWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "field 'facebook' and method 'onClick'");
    target.facebook = Utils.castView(view, R.id.facebook, "field 'facebook'", LinearLayout.class);
    unbindFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "field 'weibo' and method 'onClick'");
    target.weibo = Utils.castView(view, R.id.weibo, "field 'weibo'", LinearLayout.class);
    unbindWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Close has no field in the popup, so only the view is kept, for removing its listener later.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    unbindCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Complaint is handled the same way as close: a listener only, routed to the case for its id
    // in target.onClick.
    view = Utils.findRequiredView(source, R.id.complaint, "method 'onClick'");
    unbindComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SharePopWindow2 target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.poster = null;
    target.link = null;
    target.wx = null;
    target.wxCircle = null;
    target.facebook = null;
    target.weibo = null;

    // Removing each listener drops the anonymous class, which captures target, so the views stop
    // referencing the popup.
    unbindPosterView.setOnClickListener(null);
    unbindPosterView = null;
    unbindLinkView.setOnClickListener(null);
    unbindLinkView = null;
    unbindWxView.setOnClickListener(null);
    unbindWxView = null;
    unbindWxCircleView.setOnClickListener(null);
    unbindWxCircleView = null;
    unbindFacebookView.setOnClickListener(null);
    unbindFacebookView = null;
    unbindWeiboView.setOnClickListener(null);
    unbindWeiboView = null;
    unbindCloseView.setOnClickListener(null);
    unbindCloseView = null;
    unbindComplaintView.setOnClickListener(null);
    unbindComplaintView = null;
  }
}
