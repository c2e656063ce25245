/*
 * Binds the image field of a CountingDialog to the view with id image, searching the dialog
 * window's decor view by default. unbind clears the field and may run only once, since a second
 * call finds target null and throws IllegalStateException.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

public class CountingDialog_ViewBinding implements Unbinder {
  private CountingDialog target;

  public CountingDialog_ViewBinding(CountingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountingDialog_ViewBinding(CountingDialog target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CountingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
