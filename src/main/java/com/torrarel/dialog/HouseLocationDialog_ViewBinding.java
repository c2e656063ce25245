/*
 * Connects HouseLocationDialog's view fields to the views in an inflated layout, and routes clicks
 * on the area, subway and sure views to its onViewClicked. ButterKnife.bind finds this class
 * through the target's class name, and unbind reverses the wiring.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class HouseLocationDialog_ViewBinding implements Unbinder {
  private HouseLocationDialog target;

  /**
   * Kept so that unbind can remove the click listeners again.
   */
  private View areaView;
  private View subwayView;
  private View sureView;

  public HouseLocationDialog_ViewBinding(HouseLocationDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source, using the quoted text to name the field and method;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'onViewClicked'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", TextView.class);
    areaView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, then passes on the clicked view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subway, "field 'subway' and method 'onViewClicked'");
    target.subway = Utils.castView(view, R.id.subway, "field 'subway'", TextView.class);
    subwayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseLocationDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area = null;
    target.subway = null;
    target.recyclerView = null;
    target.sure = null;

    // Removing the listeners stops the views from holding a reference to the dialog.
    areaView.setOnClickListener(null);
    areaView = null;
    subwayView.setOnClickListener(null);
    subwayView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
