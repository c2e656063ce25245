/*
 * Looks up the main image and the two background views of a photo row by id and stores them in a
 * VideoPhotoAdapter.ViewHolder; unbind nulls all three fields.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

public class VideoPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoPhotoAdapter.ViewHolder target;

  public VideoPhotoAdapter$ViewHolder_ViewBinding(VideoPhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with an IllegalStateException naming the quoted field if an id is absent or the view
    // is not an ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imageBg1 = Utils.findRequiredViewAsType(source, R.id.image_bg1, "field 'imageBg1'", ImageView.class);
    target.imageBg2 = Utils.findRequiredViewAsType(source, R.id.image_bg2, "field 'imageBg2'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoPhotoAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.imageBg1 = null;
    target.imageBg2 = null;
  }
}
