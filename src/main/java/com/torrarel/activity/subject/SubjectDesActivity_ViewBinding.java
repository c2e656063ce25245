/*
 * Fills SubjectDesActivity's tag layout, scroll root and complaint fields from a source view after
 * the parent binding has run, and sends debounced complaint taps to onViewClicked. Unbind reverses
 * this and throws if called twice.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.view.AutoLineFeedLayout;

public class SubjectDesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubjectDesActivity target;

  /**
   * Held only so unbind can remove the complaint listener.
   */
  private View complaintViewRef;

  public SubjectDesActivity_ViewBinding(SubjectDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubjectDesActivity_ViewBinding(final SubjectDesActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.autoLineFeedLayout = Utils.findRequiredViewAsType(source, R.id.autoLineFeedLayout, "field 'autoLineFeedLayout'", AutoLineFeedLayout.class);
    // Like every lookup here, this throws if the id is missing or the view is not a LinearLayout.
    target.scrollview_rootview = Utils.findRequiredViewAsType(source, R.id.scrollview_rootview, "field 'scrollview_rootview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.complaint, "field 'complaint' and method 'onViewClicked'");
    target.complaint = Utils.castView(view, R.id.complaint, "field 'complaint'", LinearLayout.class);
    complaintViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, since onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubjectDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoLineFeedLayout = null;
    target.scrollview_rootview = null;
    target.complaint = null;

    complaintViewRef.setOnClickListener(null);
    complaintViewRef = null;
    // The parent unbind runs after this class has cleared its own state.
    super.unbind();
  }
}
