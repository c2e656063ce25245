package com.torrarel.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Binds the @BindView fields and @OnClick methods of ImageUploadDialog to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class ImageUploadDialog_ViewBinding implements Unbinder {
  private ImageUploadDialog target;

  public ImageUploadDialog_ViewBinding(ImageUploadDialog target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, and the message
    // names the field.
    target.tvPb = Utils.findRequiredViewAsType(source, R.id.tv_pb, "field 'tvPb'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ZzHorizontalProgressBar.class);
    target.llPb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'llPb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImageUploadDialog target = this.target;
    // Unbinding twice throws, so the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPb = null;
    target.pb = null;
    target.llPb = null;
  }
}
