/*
 * Connects HouseDetailActivity's 53 view fields to its layout and wires 17 views to onViewClicked;
 * three of those, share, collection and chat, have no field. The constructor binds the base class
 * first. It then looks up each id in turn, casting the view to the field's type and attaching a
 * debouncing listener where a click is bound. unbind reverses this: it rejects a second call,
 * nulls every field in the same order, detaches all 17 listeners and releases the base bindings
 * last.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.amap.api.maps.MapView;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.tag.TagContainerLayout;
import com.torrarel.view.MapContainer;
import com.torrarel.view.RoundImageView;

/**
 * Binds the @BindView fields and @OnClick methods of HouseDetailActivity to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class HouseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This is held only between construction and unbind. The null check in unbind relies on it being
   * cleared there.
   */
  private HouseDetailActivity target;

  /**
   * Each click-bound id keeps its view in a field like this one, so unbind can detach the listener
   * even where the target has no matching field.
   */
  private View viewLlUserinfo;

  private View viewMore;

  private View viewLess;

  private View viewQianyu;

  private View viewGaikuang2;

  private View viewLlMessage1;

  private View viewLlMessage2;

  private View viewMiaoshu2;

  private View viewSheshi2;

  private View viewDitu2;

  private View viewGaikuang;

  private View viewMiaoshu;

  private View viewSheshi;

  private View viewDitu;

  /**
   * viewShare, viewCollection and viewChat belong to ids with no target field, so these are the
   * only handles unbind has on those views.
   */
  private View viewShare;

  private View viewCollection;

  private View viewChat;

  /**
   * Binds against the window's decor view, so the activity's content must be set first or the
   * required lookups throw.
   */
  public HouseDetailActivity_ViewBinding(HouseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseDetailActivity_ViewBinding(final HouseDetailActivity target, View source) {
    // Base fields are bound before any field of this class.
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw IllegalStateException, quoting the description string, if the id is
    // absent or the view has a different type.
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapcontainer, "field 'mapContainer'", MapContainer.class);
    // The field is typed as the AMap MapView, so a layout holding another class fails here at bind
    // time.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.llIndex = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'llIndex'", LinearLayout.class);
    // An id bound to both a field and a click is looked up once with a description naming both. It
    // is then cast, stored and given a listener, in that order.
    view = Utils.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout.
    target.llUserinfo = Utils.castView(view, R.id.ll_userinfo, "field 'llUserinfo'", LinearLayout.class);
    viewLlUserinfo = view;
    // Every listener in this class forwards the tapped view to the same onViewClicked, so the
    // target must tell views apart by id. The debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six fields from avator to personIntroduce are plain lookups with no listener.
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
    target.personIntroduce = Utils.findRequiredViewAsType(source, R.id.person_introduce, "field 'personIntroduce'", TextView.class);
    // more and less are each both a field and a click source, and each has its own stored view.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.less, "field 'less' and method 'onViewClicked'");
    target.less = Utils.castView(view, R.id.less, "field 'less'", TextView.class);
    viewLess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six text fields from type through floor are field only.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", TextView.class);
    target.metro = Utils.findRequiredViewAsType(source, R.id.metro, "field 'metro'", TextView.class);
    target.deposit = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'deposit'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", TextView.class);
    // tag must be a TagContainerLayout in the layout, or binding fails.
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TagContainerLayout.class);
    target.describle = Utils.findRequiredViewAsType(source, R.id.describle, "field 'describle'", TextView.class);
    // recyclerView, address and scrollView get no listener here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tablayout1 = Utils.findRequiredViewAsType(source, R.id.tablayout1, "field 'tablayout1'", LinearLayout.class);
    // ivCollection and collectionTotal are plain fields. The collection id itself is bound further
    // down as a click with no field.
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.collectionTotal = Utils.findRequiredViewAsType(source, R.id.collection_total, "field 'collectionTotal'", TextView.class);
    // qianyu is cast to LinearLayout and is also clickable.
    view = Utils.findRequiredView(source, R.id.qianyu, "field 'qianyu' and method 'onViewClicked'");
    target.qianyu = Utils.castView(view, R.id.qianyu, "field 'qianyu'", LinearLayout.class);
    viewQianyu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From viewpager down to bottomSeparated, the bindings are field only.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rent = Utils.findRequiredViewAsType(source, R.id.rent, "field 'rent'", TextView.class);
    target.seeTotal = Utils.findRequiredViewAsType(source, R.id.see_total, "field 'seeTotal'", TextView.class);
    // llTitle is the only RelativeLayout field, so a change of its layout class must be matched in
    // the field type.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.msgTotal = Utils.findRequiredViewAsType(source, R.id.msg_total, "field 'msgTotal'", TextView.class);
    target.llRented = Utils.findRequiredViewAsType(source, R.id.ll_rented, "field 'llRented'", LinearLayout.class);
    // The four containers llGaikuang to llDitu are field only. The views gaikuang to ditu and
    // their 2-suffixed copies are bound as clicks.
    target.llGaikuang = Utils.findRequiredViewAsType(source, R.id.ll_gaikuang, "field 'llGaikuang'", LinearLayout.class);
    target.llMiaoshu = Utils.findRequiredViewAsType(source, R.id.ll_miaoshu, "field 'llMiaoshu'", LinearLayout.class);
    target.llSheshi = Utils.findRequiredViewAsType(source, R.id.ll_sheshi, "field 'llSheshi'", LinearLayout.class);
    target.llDitu = Utils.findRequiredViewAsType(source, R.id.ll_ditu, "field 'llDitu'", LinearLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.bottomSeparated = Utils.findRequiredViewAsType(source, R.id.bottom_separated, "field 'bottomSeparated'", TextView.class);
    // gaikuang2 is the first of four ids with a 2 suffix. miaoshu2, sheshi2 and ditu2 follow after
    // tablayout2 and the two cursor images.
    view = Utils.findRequiredView(source, R.id.gaikuang2, "field 'gaikuang2' and method 'onViewClicked'");
    target.gaikuang2 = Utils.castView(view, R.id.gaikuang2, "field 'gaikuang2'", TextView.class);
    viewGaikuang2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llMessage1 and llMessage2 are separate click sources that reach the same handler.
    view = Utils.findRequiredView(source, R.id.ll_message1, "field 'llMessage1' and method 'onViewClicked'");
    target.llMessage1 = Utils.castView(view, R.id.ll_message1, "field 'llMessage1'", LinearLayout.class);
    viewLlMessage1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message2, "field 'llMessage2' and method 'onViewClicked'");
    target.llMessage2 = Utils.castView(view, R.id.ll_message2, "field 'llMessage2'", LinearLayout.class);
    viewLlMessage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dividing uses the untyped lookup, so it is a plain View and any view class satisfies it.
    target.dividing = Utils.findRequiredView(source, R.id.dividing, "field 'dividing'");
    // tablayout2 and the two header cursor images are field only.
    target.tablayout2 = Utils.findRequiredViewAsType(source, R.id.tablayout2, "field 'tablayout2'", LinearLayout.class);
    target.ivHeaderCursor = Utils.findRequiredViewAsType(source, R.id.iv_header_cursor, "field 'ivHeaderCursor'", ImageView.class);
    // The two cursor images are separate fields, and both must exist in the layout.
    target.ivHeaderCursor2 = Utils.findRequiredViewAsType(source, R.id.iv_header_cursor2, "field 'ivHeaderCursor2'", ImageView.class);
    // The remaining three suffixed ids repeat the find, cast, store and listen pattern.
    view = Utils.findRequiredView(source, R.id.miaoshu2, "field 'miaoshu2' and method 'onViewClicked'");
    target.miaoshu2 = Utils.castView(view, R.id.miaoshu2, "field 'miaoshu2'", TextView.class);
    viewMiaoshu2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sheshi2, "field 'sheshi2' and method 'onViewClicked'");
    target.sheshi2 = Utils.castView(view, R.id.sheshi2, "field 'sheshi2'", TextView.class);
    viewSheshi2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ditu2, "field 'ditu2' and method 'onViewClicked'");
    target.ditu2 = Utils.castView(view, R.id.ditu2, "field 'ditu2'", TextView.class);
    viewDitu2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The unsuffixed ids gaikuang to ditu follow the same pattern and add four more dual bindings.
    view = Utils.findRequiredView(source, R.id.gaikuang, "field 'gaikuang' and method 'onViewClicked'");
    target.gaikuang = Utils.castView(view, R.id.gaikuang, "field 'gaikuang'", TextView.class);
    viewGaikuang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.miaoshu, "field 'miaoshu' and method 'onViewClicked'");
    target.miaoshu = Utils.castView(view, R.id.miaoshu, "field 'miaoshu'", TextView.class);
    viewMiaoshu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sheshi, "field 'sheshi' and method 'onViewClicked'");
    target.sheshi = Utils.castView(view, R.id.sheshi, "field 'sheshi'", TextView.class);
    viewSheshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ditu, "field 'ditu' and method 'onViewClicked'");
    target.ditu = Utils.castView(view, R.id.ditu, "field 'ditu'", TextView.class);
    viewDitu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // share, collection and chat bind only a click; their stored views are the only references
    // this class keeps to them.
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "method 'onViewClicked'");
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat, "method 'onViewClicked'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind must be called at most once. Its order is: reject a repeat, clear target, null the
   * fields, detach the listeners, then release the base.
   */
  @Override
  public void unbind() {
    HouseDetailActivity target = this.target;
    // A second call throws here instead of failing on a null stored view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so the check trips on later calls even if a step
    // below throws.
    this.target = null;

    // All 53 fields set in the constructor are nulled here in the same order, so a new binding
    // needs a matching line.
    target.mapContainer = null;
    target.mapView = null;
    target.llIndex = null;
    target.llUserinfo = null;
    target.avator = null;
    target.name = null;
    target.sex = null;
    target.userInfo = null;
    target.language = null;
    target.personIntroduce = null;
    target.more = null;
    target.less = null;
    target.type = null;
    target.room = null;
    target.metro = null;
    target.deposit = null;
    target.size = null;
    target.floor = null;
    target.tag = null;
    target.describle = null;
    target.recyclerView = null;
    target.address = null;
    target.scrollView = null;
    target.tablayout1 = null;
    target.ivCollection = null;
    target.collectionTotal = null;
    target.qianyu = null;
    target.viewpager = null;
    target.rent = null;
    target.seeTotal = null;
    target.llTitle = null;
    target.msgTotal = null;
    target.llRented = null;
    target.llGaikuang = null;
    target.llMiaoshu = null;
    target.llSheshi = null;
    target.llDitu = null;
    target.bottom = null;
    target.bottomSeparated = null;
    target.gaikuang2 = null;
    target.llMessage1 = null;
    target.llMessage2 = null;
    // dividing, the untyped binding, is cleared like the rest.
    target.dividing = null;
    target.tablayout2 = null;
    target.ivHeaderCursor = null;
    target.ivHeaderCursor2 = null;
    target.miaoshu2 = null;
    target.sheshi2 = null;
    target.ditu2 = null;
    target.gaikuang = null;
    target.miaoshu = null;
    target.sheshi = null;
    target.ditu = null;

    // Detaching each listener releases the closure that captures target; the stored view is then
    // dropped.
    viewLlUserinfo.setOnClickListener(null);
    viewLlUserinfo = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewLess.setOnClickListener(null);
    viewLess = null;
    viewQianyu.setOnClickListener(null);
    viewQianyu = null;
    viewGaikuang2.setOnClickListener(null);
    viewGaikuang2 = null;
    viewLlMessage1.setOnClickListener(null);
    viewLlMessage1 = null;
    viewLlMessage2.setOnClickListener(null);
    viewLlMessage2 = null;
    viewMiaoshu2.setOnClickListener(null);
    viewMiaoshu2 = null;
    viewSheshi2.setOnClickListener(null);
    viewSheshi2 = null;
    viewDitu2.setOnClickListener(null);
    viewDitu2 = null;
    viewGaikuang.setOnClickListener(null);
    viewGaikuang = null;
    viewMiaoshu.setOnClickListener(null);
    viewMiaoshu = null;
    viewSheshi.setOnClickListener(null);
    viewSheshi = null;
    viewDitu.setOnClickListener(null);
    viewDitu = null;
    // The three click-only views are detached like the others.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    // This nulls the last stored view. After this line no listener set by this class remains.
    viewChat.setOnClickListener(null);
    viewChat = null;

    // Base bindings are released last, mirroring the constructor, where they were bound first.
    super.unbind();
  }
}
