/*
 * Gives the popup's cancel, delete, share and edite views debouncing click listeners that all
 * forward to onViewClicked, which tells them apart by view id. Each of the four views is kept in
 * its own field so unbind can remove its listener. No target fields are set, because the popup
 * declares no bound views.
 */
package com.torrarel.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class EditeShareDeleteWindow_ViewBinding implements Unbinder {
  private EditeShareDeleteWindow target;

  private View view2131296635;

  private View view2131296675;

  private View view2131296829;

  private View view2131296487;

  public EditeShareDeleteWindow_ViewBinding(EditeShareDeleteWindow target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView throws if its id is missing from source, so the popup's layout must
    // contain all four views.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edite, "method 'onViewClicked'");
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // After the first unbind target is null, so a second call throws IllegalStateException before
    // touching the view fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
  }
}
