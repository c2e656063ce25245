/*
 * Attaches debouncing click listeners to the cancel and delete views found in the source view,
 * each forwarding the click to the popup's onViewClicked. It keeps both views so unbind can remove
 * their listeners.
 */
package com.torrarel.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class DeletePhotoPopWindow_ViewBinding implements Unbinder {
  private DeletePhotoPopWindow target;

  private View view2131296635;

  private View view2131296815;

  public DeletePhotoPopWindow_ViewBinding(DeletePhotoPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the inflated layout must contain both
    // cancel and delete.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The first unbind sets target to null, so any repeat call throws IllegalStateException.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
  }
}
