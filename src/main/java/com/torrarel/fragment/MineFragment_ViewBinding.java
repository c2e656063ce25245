/*
 * The constructor finds each required view in source and assigns it to a MineFragment field. Each
 * clickable view gets a DebouncingOnClickListener that forwards to the fragment's single onClick,
 * and that view is also kept in a private field of this class. unbind clears the target reference
 * first, then nulls the fragment's fields and removes the listeners through the kept views; a
 * second call throws.
 */
package com.torrarel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

/**
 * Binds the @BindView fields and @OnClick methods of MineFragment to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * Each of these private view fields holds a clickable view so that unbind can remove its
   * listener. viewInvitation has no matching field in MineFragment.
   */
  private View viewHeaderRl;

  private View viewNoLogin;

  private View viewShenqing;

  private View viewYouhuijuan;

  private View viewLifestyle;

  private View viewSecondHand;

  private View viewSeting;

  private View viewZijin;

  private View viewHouse;

  private View viewQuestion;

  private View viewSgin;

  private View viewInvitation;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and receives a click listener.
    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is of another
    // type; the quoted text names the field in that error.
    target.views = Utils.findRequiredViewAsType(source, R.id.views, "field 'views'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", TextView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'headPortrait'", RoundImageView.class);
    // Lookup and cast are separate here so the untyped view can also receive the listener and be
    // stored in viewHeaderRl.
    view = Utils.findRequiredView(source, R.id.header_rl, "field 'headerRl' and method 'onClick'");
    target.headerRl = Utils.castView(view, R.id.header_rl, "field 'headerRl'", RelativeLayout.class);
    viewHeaderRl = view;
    // DebouncingOnClickListener suppresses clicks that follow one another in quick succession, so
    // a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views call the same onClick with the clicked view, so MineFragment must
        // tell them apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_login, "field 'noLogin' and method 'onClick'");
    target.noLogin = Utils.castView(view, R.id.no_login, "field 'noLogin'", TextView.class);
    viewNoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // statusBar is bound as a plain View, with no type cast.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shenqing, "field 'shenqing' and method 'onClick'");
    target.shenqing = Utils.castView(view, R.id.shenqing, "field 'shenqing'", LinearLayout.class);
    viewShenqing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.youhuijuan, "field 'youhuijuan' and method 'onClick'");
    target.youhuijuan = Utils.castView(view, R.id.youhuijuan, "field 'youhuijuan'", LinearLayout.class);
    viewYouhuijuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lifestyle, "field 'lifestyle' and method 'onClick'");
    target.lifestyle = Utils.castView(view, R.id.lifestyle, "field 'lifestyle'", LinearLayout.class);
    viewLifestyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.second_hand, "field 'secondHand' and method 'onClick'");
    target.secondHand = Utils.castView(view, R.id.second_hand, "field 'secondHand'", LinearLayout.class);
    viewSecondHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seting, "field 'seting' and method 'onClick'");
    target.seting = Utils.castView(view, R.id.seting, "field 'seting'", LinearLayout.class);
    viewSeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zijin, "field 'zijin' and method 'onClick'");
    target.zijin = Utils.castView(view, R.id.zijin, "field 'zijin'", LinearLayout.class);
    viewZijin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house, "field 'house' and method 'onClick'");
    target.house = Utils.castView(view, R.id.house, "field 'house'", LinearLayout.class);
    viewHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'onClick'");
    target.question = Utils.castView(view, R.id.question, "field 'question'", LinearLayout.class);
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sgin, "field 'sgin' and method 'onClick'");
    target.sgin = Utils.castView(view, R.id.sgin, "field 'sgin'", LinearLayout.class);
    viewSgin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // invitation is bound only for its click; no MineFragment field receives it.
    view = Utils.findRequiredView(source, R.id.invitation, "method 'onClick'");
    viewInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so afterwards this binding holds
    // nothing of the fragment.
    this.target = null;

    // After unbind these fragment fields are null, so the fragment's code must not use them until
    // it is bound again.
    target.views = null;
    target.like = null;
    target.headPortrait = null;
    target.headerRl = null;
    target.noLogin = null;
    target.statusBar = null;
    target.name = null;
    target.des = null;
    target.shenqing = null;
    target.youhuijuan = null;
    target.lifestyle = null;
    target.price = null;
    target.secondHand = null;
    target.seting = null;
    target.zijin = null;
    target.house = null;
    target.question = null;
    target.sgin = null;

    // Listeners are removed through the views stored here, including invitation, which the
    // fragment never held.
    viewHeaderRl.setOnClickListener(null);
    viewHeaderRl = null;
    viewNoLogin.setOnClickListener(null);
    viewNoLogin = null;
    viewShenqing.setOnClickListener(null);
    viewShenqing = null;
    viewYouhuijuan.setOnClickListener(null);
    viewYouhuijuan = null;
    viewLifestyle.setOnClickListener(null);
    viewLifestyle = null;
    viewSecondHand.setOnClickListener(null);
    viewSecondHand = null;
    viewSeting.setOnClickListener(null);
    viewSeting = null;
    viewZijin.setOnClickListener(null);
    viewZijin = null;
    viewHouse.setOnClickListener(null);
    viewHouse = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewSgin.setOnClickListener(null);
    viewSgin = null;
    viewInvitation.setOnClickListener(null);
    viewInvitation = null;
  }
}
