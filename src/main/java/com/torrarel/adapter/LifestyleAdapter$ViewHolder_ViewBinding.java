/*
 * Fills the six view fields of a LifestyleAdapter.ViewHolder, including its PLVideoTextureView
 * player, from the row view, and sets them back to null on unbind.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.torrarel.R;
import com.torrarel.view.RoundImageView;

/**
 * Binding for the fields of LifestyleAdapter.ViewHolder; every view is required.
 */
public class LifestyleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LifestyleAdapter.ViewHolder target;

  /**
   * Each lookup throws with the field's name when the id is absent or holds another view class;
   * the video view must be a PLVideoTextureView because the adapter calls player methods on it.
   */
  public LifestyleAdapter$ViewHolder_ViewBinding(LifestyleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", PLVideoTextureView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.collectNum = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'collectNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // Only the holder's references are cleared; unbinding does not stop playback. Clearing target
    // first makes a second unbind throw.
    LifestyleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.video = null;
    target.title = null;
    target.avatar = null;
    target.name = null;
    target.collectNum = null;
  }
}
