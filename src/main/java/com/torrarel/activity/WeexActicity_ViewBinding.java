/*
 * Finds the required RelativeLayout with id rootView under a source view and stores it in
 * target.rootView, then clears that field on unbind.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

public class WeexActicity_ViewBinding implements Unbinder {
  private WeexActicity target;

  public WeexActicity_ViewBinding(WeexActicity target) {
    // The window's decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WeexActicity_ViewBinding(WeexActicity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WeexActicity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
