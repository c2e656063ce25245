/*
 * Links HomePublishWindow's remark field and onClick handler to views inside the given popup view,
 * and undoes this in unbind. The close, house, lifestyle and second_hand views are not fields on
 * the window. They are held here only so their debounced click listeners can be removed later.
 * Each required lookup fails if its id is absent.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class HomePublishWindow_ViewBinding implements Unbinder {
  private HomePublishWindow target;

  private View closeView;

  private View houseView;

  private View lifestyleView;

  private View secondHandView;

  /**
   * Takes the inflated popup view explicitly, matching the ButterKnife.bind(this, view) call in
   * the window's constructor.
   */
  public HomePublishWindow_ViewBinding(final HomePublishWindow target, View source) {
    this.target = target;

    View view;
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house, "method 'onClick'");
    houseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lifestyle, "method 'onClick'");
    lifestyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_hand, "method 'onClick'");
    secondHandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is cleared first. Afterwards remark is null and none of
   * the four views reacts to clicks.
   */
  @Override
  public void unbind() {
    HomePublishWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remark = null;

    closeView.setOnClickListener(null);
    closeView = null;
    houseView.setOnClickListener(null);
    houseView = null;
    lifestyleView.setOnClickListener(null);
    lifestyleView = null;
    secondHandView.setOnClickListener(null);
    secondHandView = null;
  }
}
