/*
 * Binds the see, delete and cancel views of a SeeDeleteWindow. Each one becomes a field and also a
 * click source routed to onViewClicked. unbind nulls the fields and detaches the listeners, and
 * throws if it is called a second time.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class SeeDeleteWindow_ViewBinding implements Unbinder {
  private SeeDeleteWindow target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131363104;

  private View view2131362142;

  private View view2131362024;

  public SeeDeleteWindow_ViewBinding(SeeDeleteWindow target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. castView then requires the view to
    // be a TextView and fails with the field name in its message otherwise.
    view = Utils.findRequiredView(source, R.id.see, "field 'see' and method 'onViewClicked'");
    target.see = Utils.castView(view, R.id.see, "field 'see'", TextView.class);
    view2131363104 = view;
    // The debouncing listener suppresses rapid repeat clicks before handing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    view2131362142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    view2131362024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeeDeleteWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.see = null;
    target.delete = null;
    target.cancel = null;

    view2131363104.setOnClickListener(null);
    view2131363104 = null;
    view2131362142.setOnClickListener(null);
    view2131362142 = null;
    view2131362024.setOnClickListener(null);
    view2131362024 = null;
  }
}
