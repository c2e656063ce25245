/*
 * Binds the one image field of a SelectPhotoAdapter.ViewHolder and clears it on unbind, keeping
 * the holder only until then.
 */
package com.torrarel.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

/**
 * Binding for the fields of SelectPhotoAdapter.ViewHolder; every view is required.
 */
public class SelectPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectPhotoAdapter.ViewHolder target;

  public SelectPhotoAdapter$ViewHolder_ViewBinding(SelectPhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws unless the layout has a RoundImageView with id image.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    SelectPhotoAdapter.ViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
