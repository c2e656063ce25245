/*
 * ButterKnife binding for BrandAccountDetailActivity. The constructor finds each annotated view in
 * source by id, casts it into the activity's field, and sends clicks on record1, record2 and
 * chongzhi to the activity's onClick. Each listener is a DebouncingOnClickListener, which drops
 * repeat clicks that come before the first has been handled. unbind may run only once: it nulls
 * the fields, detaches the three listeners and then lets the base binding clear its own.
 */
package com.torrarel.activity.brand;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BrandAccountDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BrandAccountDetailActivity target;

  private View record1ClickView;

  private View record2ClickView;

  private View chongzhiClickView;

  public BrandAccountDetailActivity_ViewBinding(BrandAccountDetailActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public BrandAccountDetailActivity_ViewBinding(final BrandAccountDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without any of these views fails at bind time rather than later.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    View view;
    // record1 is both a field and a click source, so it is found once, cast for the field, and
    // kept in record1ClickView for unbind.
    view = Utils.findRequiredView(source, R.id.record1, "field 'record1' and method 'onClick'");
    target.record1 = Utils.castView(view, R.id.record1, "field 'record1'", TextView.class);
    record1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record2, "field 'record2' and method 'onClick'");
    target.record2 = Utils.castView(view, R.id.record2, "field 'record2'", TextView.class);
    record2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refreshLayout1, "field 'refreshLayout1'", SmartRefreshLayout.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.llRecord1 = Utils.findRequiredViewAsType(source, R.id.ll_record1, "field 'llRecord1'", LinearLayout.class);
    target.noRecord = Utils.findRequiredViewAsType(source, R.id.no_record, "field 'noRecord'", TextView.class);
    target.refreshLayout2 = Utils.findRequiredViewAsType(source, R.id.refreshLayout2, "field 'refreshLayout2'", SmartRefreshLayout.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.llRecord2 = Utils.findRequiredViewAsType(source, R.id.ll_record2, "field 'llRecord2'", LinearLayout.class);
    // chongzhi has no field; only its view is kept, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.chongzhi, "method 'onClick'");
    chongzhiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrandAccountDetailActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.record1 = null;
    target.record2 = null;
    target.refreshLayout1 = null;
    target.recyclerView1 = null;
    target.llRecord1 = null;
    target.noRecord = null;
    target.refreshLayout2 = null;
    target.recyclerView2 = null;
    target.llRecord2 = null;

    // Removing the listeners drops their references to the activity.
    record1ClickView.setOnClickListener(null);
    record1ClickView = null;
    record2ClickView.setOnClickListener(null);
    record2ClickView = null;
    chongzhiClickView.setOnClickListener(null);
    chongzhiClickView = null;

    // The base binding clears its part last, after this class is done.
    super.unbind();
  }
}
