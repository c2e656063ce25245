/*
 * Looks up the image, collect count, title and comment views of a row by resource id and stores
 * them in a UserinfoLifestyleAdapter2.ViewHolder, which the adapter uses for every position after
 * the first; unbind nulls them again.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

public class UserinfoLifestyleAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private UserinfoLifestyleAdapter2.ViewHolder target;

  public UserinfoLifestyleAdapter2$ViewHolder_ViewBinding(UserinfoLifestyleAdapter2.ViewHolder target, View source) {
    this.target = target;

    // Lookups throw an IllegalStateException naming the quoted field when the id is missing or the
    // view has another class.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.collectNum = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'collectNum'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    UserinfoLifestyleAdapter2.ViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.collectNum = null;
    target.name = null;
    target.comment = null;
  }
}
