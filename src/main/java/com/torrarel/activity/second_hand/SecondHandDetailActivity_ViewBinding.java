/*
 * Finds the views of SecondHandDetailActivity's layout and assigns them to the activity's fields.
 * Taps on six of them (avatar, share, chat, the collect row, the comment box and the comment row)
 * go to the activity's single onClick(View), which tells them apart by the view it receives. Each
 * tapped view is kept in its own field here so unbind can remove its listener. unbind nulls all
 * the activity fields this class set, clears and drops the six listeners, then calls the base
 * unbind last. The target field doubles as the bound/unbound flag, so a second unbind throws.
 */
package com.torrarel.activity.second_hand;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.view.RoundImageView;

/**
 * Binds the @BindView fields and @OnClick methods of SecondHandDetailActivity to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class SecondHandDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This is null once unbind has run; unbind checks it before doing anything.
   */
  private SecondHandDetailActivity target;

  private View viewAvatar;

  private View viewShare;

  private View viewChat;

  private View viewLlCollect;

  private View viewCommentEt;

  private View viewLlComment;

  public SecondHandDetailActivity_ViewBinding(SecondHandDetailActivity target) {
    // With no source given, the window's decor view is searched, so every id must be in the
    // activity's own layout.
    this(target, target.getWindow().getDecorView());
  }

  public SecondHandDetailActivity_ViewBinding(final SecondHandDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // This one variable is reused for each clickable view: it is found, cast into the activity
    // field, stored for unbind, and given its listener.
    View view;
    // The description names both the field and the method, so a missing avatar id reports both in
    // the error.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", RoundImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These are display-only views, found and typed in one call with no listener.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.see = Utils.findRequiredViewAsType(source, R.id.see, "field 'see'", TextView.class);
    // Share is both a field and a click target, handled in the same four steps as the avatar.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    // The chat row needs a listener, so it follows the four-step pattern.
    view = Utils.findRequiredView(source, R.id.chat, "field 'chat' and method 'onClick'");
    target.chat = Utils.castView(view, R.id.chat, "field 'chat'", LinearLayout.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title, description, category and collect views are plain fields; only the collect row around
    // them takes taps.
    target.secondhandTitle = Utils.findRequiredViewAsType(source, R.id.secondhand_title, "field 'secondhandTitle'", TextView.class);
    target.describle = Utils.findRequiredViewAsType(source, R.id.describle, "field 'describle'", TextView.class);
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    // Taps on the whole collect row go to onClick, while ivCollect and tvCollect stay plain fields
    // the activity can update.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    viewLlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.secondHandPrice = Utils.findRequiredViewAsType(source, R.id.second_hand_price, "field 'secondHandPrice'", TextView.class);
    target.secondHandBeforePrice = Utils.findRequiredViewAsType(source, R.id.second_hand_before_price, "field 'secondHandBeforePrice'", TextView.class);
    target.imgs = Utils.findRequiredViewAsType(source, R.id.imgs, "field 'imgs'", LinearLayout.class);
    // The layout id recyclerView is bound to the field mCommentRv; the field name and the id
    // differ, and the quoted text uses the field name.
    target.mCommentRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mCommentRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The comment box is bound as a TextView with a click listener, so a tap goes to onClick
    // rather than only focusing the view for typing.
    view = Utils.findRequiredView(source, R.id.comment_et, "field 'commentEt' and method 'onClick'");
    target.commentEt = Utils.castView(view, R.id.comment_et, "field 'commentEt'", TextView.class);
    viewCommentEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentTotal = Utils.findRequiredViewAsType(source, R.id.comment_total, "field 'commentTotal'", TextView.class);
    // The comment row is the sixth and last listener; unbind clears the same six.
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    viewLlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecondHandDetailActivity target = this.target;
    // This throws rather than nulling fields a second time, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a new binding must be added in both
    // places.
    target.avatar = null;
    target.name = null;
    target.language = null;
    target.sex = null;
    target.userInfo = null;
    target.address = null;
    target.see = null;
    target.share = null;
    target.llUser = null;
    target.chat = null;
    target.secondhandTitle = null;
    target.describle = null;
    target.ivCategory = null;
    target.category = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.llCollect = null;
    target.llTitle = null;
    target.unit = null;
    target.secondHandPrice = null;
    target.secondHandBeforePrice = null;
    target.imgs = null;
    target.mCommentRv = null;
    target.refreshLayout = null;
    target.commentEt = null;
    target.commentTotal = null;
    target.llComment = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewCommentEt.setOnClickListener(null);
    viewCommentEt = null;
    viewLlComment.setOnClickListener(null);
    viewLlComment = null;

    // The base class unbinds last, after this class has released its own fields.
    super.unbind();
  }
}
