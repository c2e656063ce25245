/*
 * Connects a SecondhandOperationPopWindow to its inflated view. It assigns the title field and
 * routes clicks on the edit, delete, share and cancel views to onViewClicked. Each clicked view is
 * kept in a field so unbind can detach its listener and drop the reference, after which this
 * binding cannot be used again.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class SecondhandOperationPopWindow_ViewBinding implements Unbinder {
  private SecondhandOperationPopWindow target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View view2131362182;

  private View view2131362142;

  private View view2131363133;

  private View view2131362024;

  public SecondhandOperationPopWindow_ViewBinding(SecondhandOperationPopWindow target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field or method when an id is absent from
    // source. The layout therefore has to contain the title and all four action views.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edite, "method 'onViewClicked'");
    view2131362182 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding the view
    // to onViewClicked, which tells the actions apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    view2131362142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    view2131363133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view2131362024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is cleared before the views are released. A second call therefore finds it null and
   * throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SecondhandOperationPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view2131362182.setOnClickListener(null);
    view2131362182 = null;
    view2131362142.setOnClickListener(null);
    view2131362142 = null;
    view2131363133.setOnClickListener(null);
    view2131363133 = null;
    view2131362024.setOnClickListener(null);
    view2131362024 = null;
  }
}
