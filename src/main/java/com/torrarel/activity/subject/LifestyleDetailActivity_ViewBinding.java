/*
 * Connects LifestyleDetailActivity's view fields and click handler to the views inside a given
 * root. The two-argument constructor looks up each id, checks its class, stores it in the
 * activity's field, and gives each clickable id a debouncing listener that forwards to
 * target.onClick. The views that got listeners are also kept in the view* fields. unbind later
 * uses those fields to detach the listeners, nulls every activity field it set, and throws if the
 * binding was already cleared.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.view.RoundImageView;

/**
 * Binds the @BindView fields and @OnClick methods of LifestyleDetailActivity to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class LifestyleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set until unbind; null afterwards marks the binding as cleared.
   */
  private LifestyleDetailActivity target;

  /**
   * Each view* field keeps a clicked view so unbind can remove its listener; ll_top has no
   * activity field, so viewLlTop is its only reference.
   */
  private View viewLlUserinfo;

  private View viewEdite;

  private View viewLlMessage1;

  private View viewLlMessage2;

  private View viewLlComment;

  private View viewLlCollect;

  private View viewShare;

  private View viewLlTop;

  public LifestyleDetailActivity_ViewBinding(LifestyleDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must be inside the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public LifestyleDetailActivity_ViewBinding(final LifestyleDetailActivity target, View source) {
    // The base binding runs first and binds BaseActivity's own views before these.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: found once, cast into its field, saved in a view* field and
    // given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted text names the field in that error.
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.seeTotal = Utils.findRequiredViewAsType(source, R.id.see_total, "field 'seeTotal'", TextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
    target.describle = Utils.findRequiredViewAsType(source, R.id.describle, "field 'describle'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    // The description names both the field and the method, so an error for a missing view mentions
    // both.
    view = Utils.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo' and method 'onClick'");
    target.llUserinfo = Utils.castView(view, R.id.ll_userinfo, "field 'llUserinfo'", LinearLayout.class);
    viewLlUserinfo = view;
    // The debouncing listener ignores repeat clicks in quick succession. Every listener here
    // passes the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
    target.llIndex = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'llIndex'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edite, "field 'edite' and method 'onClick'");
    target.edite = Utils.castView(view, R.id.edite, "field 'edite'", LinearLayout.class);
    viewEdite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.msgTotal = Utils.findRequiredViewAsType(source, R.id.msg_total, "field 'msgTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message1, "field 'llMessage1' and method 'onClick'");
    target.llMessage1 = Utils.castView(view, R.id.ll_message1, "field 'llMessage1'", LinearLayout.class);
    viewLlMessage1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message2, "field 'llMessage2' and method 'onClick'");
    target.llMessage2 = Utils.castView(view, R.id.ll_message2, "field 'llMessage2'", LinearLayout.class);
    viewLlMessage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", TextView.class);
    target.llCommentRv = Utils.findRequiredViewAsType(source, R.id.ll_comment_rv, "field 'llCommentRv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    viewLlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'mCommentRv'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", LinearLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    // ll_top is bound for its click only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_top, "method 'onClick'");
    viewLlTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LifestyleDetailActivity target = this.target;
    // A second unbind fails at once instead of running against a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity once unbind returns.
    this.target = null;

    // After these assignments any read of these fields on the activity yields null.
    target.avator = null;
    target.name = null;
    target.sex = null;
    target.seeTotal = null;
    target.userInfo = null;
    target.language = null;
    target.describle = null;
    target.tvCollect = null;
    target.tvComment = null;
    target.ivComment = null;
    target.ivCollect = null;
    target.llAddress = null;
    target.llUserinfo = null;
    target.address = null;
    target.viewpager = null;
    target.contentTitle = null;
    target.llIndex = null;
    target.edite = null;
    target.msgTotal = null;
    target.llMessage1 = null;
    target.llMessage2 = null;
    target.commentEt = null;
    target.llCommentRv = null;
    target.llComment = null;
    target.llCollect = null;
    target.mCommentRv = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.share = null;
    target.llUser = null;

    // Removing the listeners drops the anonymous classes that hold target.
    viewLlUserinfo.setOnClickListener(null);
    viewLlUserinfo = null;
    viewEdite.setOnClickListener(null);
    viewEdite = null;
    viewLlMessage1.setOnClickListener(null);
    viewLlMessage1 = null;
    viewLlMessage2.setOnClickListener(null);
    viewLlMessage2 = null;
    viewLlComment.setOnClickListener(null);
    viewLlComment = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewLlTop.setOnClickListener(null);
    viewLlTop = null;

    // Base bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
