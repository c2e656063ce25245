/*
 * Finds the eight views a video or photo tile uses by id and stores them on its holder. These are
 * the image, the add icon and its label, the remark panel, the select_photo row, and the progress
 * bar with its percentage text and the row around them. unbind nulls the same eight fields.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class SelectVideoPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectVideoPhotoAdapter.ViewHolder target;

  public SelectVideoPhotoAdapter$ViewHolder_ViewBinding(SelectVideoPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is absent or the view has
    // another type, so a layout that lacks one of these views fails at bind time.
    target.image = Utils.findRequiredViewAsType(source, R.id.select_pic_img, "field 'image'", RoundImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", LinearLayout.class);
    target.select_photo = Utils.findRequiredViewAsType(source, R.id.select_photo, "field 'select_photo'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ZzHorizontalProgressBar.class);
    target.tvPb = Utils.findRequiredViewAsType(source, R.id.tv_pb, "field 'tvPb'", TextView.class);
    target.llPb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'llPb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectVideoPhotoAdapter.ViewHolder target = this.target;
    // The target is cleared first, so a repeated unbind finds null and throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ivAdd = null;
    target.tvAdd = null;
    target.remark = null;
    target.select_photo = null;
    target.pb = null;
    target.tvPb = null;
    target.llPb = null;
  }
}
