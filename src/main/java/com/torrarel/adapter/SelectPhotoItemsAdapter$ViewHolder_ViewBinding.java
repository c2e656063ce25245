/*
 * Binds the image and cover views of a photo tile onto its holder by id, and nulls the same two
 * fields when unbind is called. Unbinding also drops the holder reference itself.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

public class SelectPhotoItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectPhotoItemsAdapter.ViewHolder target;

  public SelectPhotoItemsAdapter$ViewHolder_ViewBinding(SelectPhotoItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.select_pic_img, "field 'image'", RoundImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.select_pic_cover, "field 'cover'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectPhotoItemsAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so calling unbind twice throws rather than silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.cover = null;
  }
}
