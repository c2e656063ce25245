/*
 * Looks up the list screen's views in the layout and stores them in the activity's fields. Taps on
 * eight of these views go to the activity's single onViewClicked(View) handler, which must tell
 * them apart by the view it is passed. Each clickable view is also kept in a private field here so
 * that unbind can detach its listener. unbind releases things in order: the activity's fields
 * first, then the listeners, then the base binding, and it can run only once.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class HouseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which then treats a null value as proof that the bindings were already
   * released.
   */
  private HouseListActivity target;

  /**
   * These click targets are kept only so their listeners can be removed later; share, address,
   * type, price and map have no activity field of their own.
   */
  private View searchView;
  private View messageView;
  private View ivMessageView;
  private View shareView;
  private View addressView;
  private View typeView;
  private View priceView;
  private View mapView;

  public HouseListActivity_ViewBinding(HouseListActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public HouseListActivity_ViewBinding(final HouseListActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is absent or the view is not of the requested class, and
    // the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    // The debounced listener ignores a tap that arrives before ButterKnife has reset after the
    // previous one. It captures target, which is why unbind has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", RelativeLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.msgTotal = Utils.findRequiredViewAsType(source, R.id.msg_total, "field 'msgTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pop = Utils.findRequiredViewAsType(source, R.id.pop, "field 'pop'", LinearLayout.class);
    // The address, type and price text fields come from the tv_ ids, while the taps for those
    // three filters are bound below to the separate address, type and price ids.
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'type'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    // Bound only for its click, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "method 'onViewClicked'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "method 'onViewClicked'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price, "method 'onViewClicked'");
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map, "method 'onViewClicked'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseListActivity target = this.target;
    // A second unbind throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.search = null;
    target.message = null;
    target.msgTotal = null;
    target.ivMessage = null;
    target.pop = null;
    target.address = null;
    target.type = null;
    target.price = null;
    target.recyclerView = null;

    // Removing each listener drops the reference it holds to the activity, so a view that outlives
    // the screen does not keep the activity reachable.
    searchView.setOnClickListener(null);
    searchView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    mapView.setOnClickListener(null);
    mapView = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
