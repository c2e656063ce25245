/*
 * Connects StrategyWebActivity's share icon to its field and sends clicks on it and on the publish
 * view to onViewClicked; unbind undoes this once.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class StrategyWebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StrategyWebActivity target;

  private View view7f0903d7;

  private View view7f090114;

  @UiThread
  public StrategyWebActivity_ViewBinding(StrategyWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyWebActivity_ViewBinding(final StrategyWebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView checks that the view is
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.share______, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share______, "field 'share'", ImageView.class);
    view7f0903d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish, "method 'onViewClicked'");
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StrategyWebActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share = null;

    // Clearing the listeners stops the views from holding the activity.
    view7f0903d7.setOnClickListener(null);
    view7f0903d7 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;

    super.unbind();
  }
}
