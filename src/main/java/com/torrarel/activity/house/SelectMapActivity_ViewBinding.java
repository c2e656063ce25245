/*
 * Butter Knife binding for SelectMapActivity that finds the switch_language view and stores it in
 * rightText. It routes taps on that view and on next_btn to onViewClicked through debouncing
 * listeners. The two views are kept in fields so unbind can detach their listeners. unbind clears
 * the field and listeners once and throws IllegalStateException if called again.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class SelectMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectMapActivity target;

  private View view7f0a0592;

  private View view7f0a0348;

  @UiThread
  public SelectMapActivity_ViewBinding(SelectMapActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMapActivity_ViewBinding(final SelectMapActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switch_language, "field 'rightText' and method 'onViewClicked'");
    target.rightText = Utils.castView(view, R.id.switch_language, "field 'rightText'", TextView.class);
    view7f0a0592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    view7f0a0348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectMapActivity target = this.target;
    if (target == null) {
throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.rightText = null;

    view7f0a0592.setOnClickListener(null);
    view7f0a0592 = null;
    view7f0a0348.setOnClickListener(null);
    view7f0a0348 = null;

    super.unbind();
  }
}
