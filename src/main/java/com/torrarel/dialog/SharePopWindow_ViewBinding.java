/*
 * Connects SharePopWindow's title, poster, link and four share buttons to views in its layout, and
 * routes every click to its onClick method. For each id the constructor finds the required view,
 * casts it into the target field, stores the view and attaches a debouncing listener. Close is
 * wired for clicks only. unbind clears the fields and listeners and throws if it is called again.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class SharePopWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are gone.
   */
  private SharePopWindow target;

  /**
   * Each bound view is kept here so unbind can still reach it after the target's fields are
   * nulled.
   */
  private View unbindPosterView;

  private View unbindLinkView;

  private View unbindWxView;

  private View unbindWxCircleView;

  private View unbindFacebookView;

  private View unbindWeiboView;

  private View unbindCloseView;

  public SharePopWindow_ViewBinding(final SharePopWindow target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView. The quoted string names
    // the field in the error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.poster, "field 'poster' and method 'onClick'");
    target.poster = Utils.castView(view, R.id.poster, "field 'poster'", LinearLayout.class);
    unbindPosterView = view;
    // Each listener sends the clicked view to target.onClick, which tells the buttons apart by id.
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
    // Close has no field on the target, so only its view is stored.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    unbindCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SharePopWindow target = this.target;
    // Guards against unbinding twice. The check uses the target reference, which the first call
    // clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.poster = null;
    target.link = null;
    target.wx = null;
    target.wxCircle = null;
    target.facebook = null;
    target.weibo = null;

    // Clearing the listeners releases their captured reference to target.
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
  }
}
