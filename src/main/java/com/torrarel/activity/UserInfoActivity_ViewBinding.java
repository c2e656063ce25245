/*
 * Wires UserInfoActivity to its layout. The constructor looks up each view by id in source and
 * stores it in the matching activity field, and it gives every clickable view a debouncing
 * listener that calls onViewClicked with that view. Clickable views are also kept in this object's
 * own fields, since two of them (like and top_share) have no activity field and unbind needs all
 * of them to remove the listeners. unbind works in a fixed order (activity fields, then listeners,
 * then the base binding) and may run only once.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrarel.tag.TagContainerLayout;
import com.torrarel.view.RoundImageView;

/**
 * Binds the @BindView fields and @OnClick methods of UserInfoActivity to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is caught.
   */
  private UserInfoActivity target;

  /**
   * One field per clickable view, each holding the same view the listener was set on, so unbind
   * can clear it later.
   */
  private View viewLess;

  private View viewChat;

  private View viewEdite;

  private View viewMorePerson;

  private View viewSecondHandCollectNum;

  private View viewSecondHandCollectNum2;

  private View viewLlSecondHand1;

  private View viewLlSecondHand2;

  private View viewLlMore;

  /**
   * Held only here; the activity has no field for the like view.
   */
  private View viewLike;

  /**
   * Likewise the only reference to the top_share view.
   */
  private View viewTopShare;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: an id missing from source, or a view of another type than the
   * field, throws IllegalStateException naming the field in its message, and the activity is left
   * partly bound.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    // The base binding runs first, so the fields it owns are set before these.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: found once, cast into the activity field, kept in this
    // object, then given its listener.
    View view;
    // Views without a click only need the typed lookup; their sole reference is the activity
    // field.
    target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.bga_banner, "field 'bgaBanner'", BGABanner.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.userInfoTv = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfoTv'", TextView.class);
    target.userOffice = Utils.findRequiredViewAsType(source, R.id.user_office, "field 'userOffice'", TextView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TagContainerLayout.class);
    // Looked up untyped first because the one view serves both the less field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.less, "field 'less' and method 'onViewClicked'");
    target.less = Utils.castView(view, R.id.less, "field 'less'", TextView.class);
    viewLess = view;
    // DebouncingOnClickListener ignores any further click, on any debounced view, until the main
    // thread has run again after the first, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; every listener in this class calls the same method, so the view
        // is all that differs.
        target.onViewClicked(p0);
      }
    });
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TagContainerLayout.class);
    target.tag_introduce = Utils.findRequiredViewAsType(source, R.id.tag_introduce, "field 'tag_introduce'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat, "field 'chat' and method 'onViewClicked'");
    target.chat = Utils.castView(view, R.id.chat, "field 'chat'", LinearLayout.class);
    viewChat = view;
    // Same pattern for chat, which is checked as a LinearLayout rather than a TextView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edite, "field 'edite' and method 'onViewClicked'");
    target.edite = Utils.castView(view, R.id.edite, "field 'edite'", LinearLayout.class);
    viewEdite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llIndex = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'llIndex'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.personIntroduce = Utils.findRequiredViewAsType(source, R.id.person_introduce, "field 'personIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_person, "field 'morePerson' and method 'onViewClicked'");
    target.morePerson = Utils.castView(view, R.id.more_person, "field 'morePerson'", TextView.class);
    viewMorePerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    // timeTv and userInfoTv take their ids from time and user_info, so field and id names differ
    // here.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.houseList = Utils.findRequiredViewAsType(source, R.id.house_list, "field 'houseList'", RecyclerView.class);
    target.secondHandImage = Utils.findRequiredViewAsType(source, R.id.second_hand_image, "field 'secondHandImage'", RoundImageView.class);
    // The two second-hand items each have a collect view with its own listener; both, and the two
    // rows at ll_second_hand1 and ll_second_hand2, reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.second_hand_collect_num, "field 'secondHandCollectNum' and method 'onViewClicked'");
    target.secondHandCollectNum = Utils.castView(view, R.id.second_hand_collect_num, "field 'secondHandCollectNum'", TextView.class);
    viewSecondHandCollectNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondHandPrice = Utils.findRequiredViewAsType(source, R.id.second_hand_price, "field 'secondHandPrice'", TextView.class);
    target.secondHandBeforePrice = Utils.findRequiredViewAsType(source, R.id.second_hand_before_price, "field 'secondHandBeforePrice'", TextView.class);
    target.secondHandName = Utils.findRequiredViewAsType(source, R.id.second_hand_name, "field 'secondHandName'", TextView.class);
    target.secondHandImage2 = Utils.findRequiredViewAsType(source, R.id.second_hand_image2, "field 'secondHandImage2'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.second_hand_collect_num2, "field 'secondHandCollectNum2' and method 'onViewClicked'");
    target.secondHandCollectNum2 = Utils.castView(view, R.id.second_hand_collect_num2, "field 'secondHandCollectNum2'", TextView.class);
    viewSecondHandCollectNum2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondHandPrice2 = Utils.findRequiredViewAsType(source, R.id.second_hand_price2, "field 'secondHandPrice2'", TextView.class);
    target.secondHandBeforePrice2 = Utils.findRequiredViewAsType(source, R.id.second_hand_before_price2, "field 'secondHandBeforePrice2'", TextView.class);
    target.secondHandName2 = Utils.findRequiredViewAsType(source, R.id.second_hand_name2, "field 'secondHandName2'", TextView.class);
    target.secondHandRecyclerView = Utils.findRequiredViewAsType(source, R.id.second_hand_recyclerView, "field 'secondHandRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_second_hand1, "field 'llSecondHand1' and method 'onViewClicked'");
    target.llSecondHand1 = Utils.castView(view, R.id.ll_second_hand1, "field 'llSecondHand1'", LinearLayout.class);
    viewLlSecondHand1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_second_hand2, "field 'llSecondHand2' and method 'onViewClicked'");
    target.llSecondHand2 = Utils.castView(view, R.id.ll_second_hand2, "field 'llSecondHand2'", LinearLayout.class);
    viewLlSecondHand2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.houseLifestyle1 = Utils.findRequiredViewAsType(source, R.id.house_lifestyle1, "field 'houseLifestyle1'", RecyclerView.class);
    target.houseLifestyle2 = Utils.findRequiredViewAsType(source, R.id.house_lifestyle2, "field 'houseLifestyle2'", RecyclerView.class);
    target.llHouse = Utils.findRequiredViewAsType(source, R.id.ll_house, "field 'llHouse'", LinearLayout.class);
    target.llSecondhand = Utils.findRequiredViewAsType(source, R.id.ll_secondhand, "field 'llSecondhand'", LinearLayout.class);
    target.llLifestyle = Utils.findRequiredViewAsType(source, R.id.ll_lifestyle, "field 'llLifestyle'", LinearLayout.class);
    // refreshLayout must be a SmartRefreshLayout in the layout, or the type check throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'll_more' and method 'onViewClicked'");
    target.ll_more = Utils.castView(view, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    viewLlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // total2 is checked as a LinearLayout while total is a TextView; swapping either in the layout
    // breaks the bind.
    target.total2 = Utils.findRequiredViewAsType(source, R.id.total_2, "field 'total2'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TagContainerLayout.class);
    // Bound for the click only, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.like, "method 'onViewClicked'");
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the like view, top_share has only a listener and this object's reference.
    view = Utils.findRequiredView(source, R.id.top_share, "method 'onViewClicked'");
    viewTopShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // target was read before this check, so even if a step below throws, a later call fails here
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's references go first so it no longer holds any of the layout's views after
    // this.
    target.bgaBanner = null;
    target.name = null;
    target.userInfoTv = null;
    target.userOffice = null;
    target.language = null;
    target.less = null;
    target.tag = null;
    target.tag_introduce = null;
    target.scrollView = null;
    target.tvLike = null;
    target.chat = null;
    target.edite = null;
    target.llIndex = null;
    target.viewpager = null;
    target.personIntroduce = null;
    target.morePerson = null;
    target.total = null;
    target.timeTv = null;
    target.houseList = null;
    target.secondHandImage = null;
    target.secondHandCollectNum = null;
    target.secondHandPrice = null;
    target.secondHandBeforePrice = null;
    target.secondHandName = null;
    target.secondHandImage2 = null;
    target.secondHandCollectNum2 = null;
    target.secondHandPrice2 = null;
    target.secondHandBeforePrice2 = null;
    target.secondHandName2 = null;
    target.secondHandRecyclerView = null;
    target.llSecondHand1 = null;
    target.llSecondHand2 = null;
    target.houseLifestyle1 = null;
    target.houseLifestyle2 = null;
    target.llHouse = null;
    target.llSecondhand = null;
    target.llLifestyle = null;
    target.refreshLayout = null;
    target.ll_more = null;
    target.total2 = null;
    target.llShare = null;
    target.share = null;

    // Removing each listener stops a late click from calling onViewClicked on an activity whose
    // view fields are already null.
    viewLess.setOnClickListener(null);
    viewLess = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewEdite.setOnClickListener(null);
    viewEdite = null;
    viewMorePerson.setOnClickListener(null);
    viewMorePerson = null;
    viewSecondHandCollectNum.setOnClickListener(null);
    viewSecondHandCollectNum = null;
    viewSecondHandCollectNum2.setOnClickListener(null);
    viewSecondHandCollectNum2 = null;
    viewLlSecondHand1.setOnClickListener(null);
    viewLlSecondHand1 = null;
    viewLlSecondHand2.setOnClickListener(null);
    viewLlSecondHand2 = null;
    viewLlMore.setOnClickListener(null);
    viewLlMore = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewTopShare.setOnClickListener(null);
    viewTopShare = null;

    // The base binding is cleared last, after this class has released its own views.
    super.unbind();
  }
}
