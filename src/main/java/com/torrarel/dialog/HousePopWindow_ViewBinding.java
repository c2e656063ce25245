/*
 * Assigns HousePopWindow's bound fields from the views of an inflated card layout, and clears them
 * again on unbind. There are no click bindings, so only the target needs to be kept.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.tag.TagContainerLayout;

public class HousePopWindow_ViewBinding implements Unbinder {
  private HousePopWindow target;

  /**
   * Each lookup throws if the id is absent from source or the view is not of the given type, and
   * the quoted text names the field in the message. The lookups are independent of one another, so
   * their order does not matter.
   */
  public HousePopWindow_ViewBinding(HousePopWindow target, View source) {
    this.target = target;

    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", LinearLayout.class);
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", ImageView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.la = Utils.findRequiredViewAsType(source, R.id.la, "field 'la'", TextView.class);
    target.gh1 = Utils.findRequiredViewAsType(source, R.id.gh1, "field 'gh1'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.gh2 = Utils.findRequiredViewAsType(source, R.id.gh2, "field 'gh2'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.gg1 = Utils.findRequiredViewAsType(source, R.id.gg1, "field 'gg1'", TextView.class);
    target.gg2 = Utils.findRequiredViewAsType(source, R.id.gg2, "field 'gg2'", TextView.class);
    target.gg3 = Utils.findRequiredViewAsType(source, R.id.gg3, "field 'gg3'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TagContainerLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    HousePopWindow target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the target's references to the card's views.
    target.surface = null;
    target.avator = null;
    target.name1 = null;
    target.name2 = null;
    target.la = null;
    target.gh1 = null;
    target.time = null;
    target.gh2 = null;
    target.image1 = null;
    target.gg1 = null;
    target.gg2 = null;
    target.gg3 = null;
    target.image2 = null;
    target.image3 = null;
    target.tag = null;
    target.address = null;
  }
}
