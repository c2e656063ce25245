/*
 * Takes the dialog's progress bar and percentage label from a view tree and assigns them to its
 * fields. unbind clears them again. The one-argument constructor uses the dialog window's decor
 * view as that tree. unbind may run only once, and a second call throws.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class UploadAppDialog_ViewBinding implements Unbinder {
  private UploadAppDialog target;

  @UiThread
  public UploadAppDialog_ViewBinding(UploadAppDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadAppDialog_ViewBinding(UploadAppDialog target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the named type.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ZzHorizontalProgressBar.class);
    target.tvPb = Utils.findRequiredViewAsType(source, R.id.tv_pb, "field 'tvPb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadAppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.tvPb = null;
  }
}
