/*
 * Looks up the image and cover views by id in the item view and stores them on the given holder.
 * unbind later clears both fields, so the holder no longer holds those views.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

public class SelectPhotoItems2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectPhotoItems2Adapter.ViewHolder target;

  public SelectPhotoItems2Adapter$ViewHolder_ViewBinding(SelectPhotoItems2Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.select_pic_img, "field 'image'", RoundImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.select_pic_cover, "field 'cover'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPhotoItems2Adapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind find null and throw, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.cover = null;
  }
}
