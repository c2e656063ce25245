/*
 * Connects UpdateDeleteWindow's four text entries to views in its layout and sends every click on
 * them to onViewClicked. For each id the constructor finds the required view, casts it into the
 * target field, keeps its own reference and attaches a debouncing listener. unbind clears the
 * fields and listeners and may run only once.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class UpdateDeleteWindow_ViewBinding implements Unbinder {
  /**
   * unbind nulls this reference, and the null value is how a repeat call is detected.
   */
  private UpdateDeleteWindow target;

  /**
   * Each entry's view is kept here so its listener can be removed after the target field is
   * nulled.
   */
  private View unbindUpdateView;

  private View unbindEditeView;

  private View unbindDeleteView;

  private View unbindCancelView;

  public UpdateDeleteWindow_ViewBinding(final UpdateDeleteWindow target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView. The quoted string names the field
    // and method in the error message.
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", TextView.class);
    unbindUpdateView = view;
    // Each debouncing listener passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edite, "field 'edite' and method 'onViewClicked'");
    target.edite = Utils.castView(view, R.id.edite, "field 'edite'", TextView.class);
    unbindEditeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    unbindDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    unbindCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDeleteWindow target = this.target;
    // A second call throws IllegalStateException because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.update = null;
    target.edite = null;
    target.delete = null;
    target.cancel = null;

    // Removing each listener drops its captured reference to target, so the views stop referencing
    // the popup.
    unbindUpdateView.setOnClickListener(null);
    unbindUpdateView = null;
    unbindEditeView.setOnClickListener(null);
    unbindEditeView = null;
    unbindDeleteView.setOnClickListener(null);
    unbindDeleteView = null;
    unbindCancelView.setOnClickListener(null);
    unbindCancelView = null;
  }
}
