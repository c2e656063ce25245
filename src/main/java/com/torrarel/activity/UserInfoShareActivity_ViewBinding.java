/*
 * Looks up ten required views of the share screen in source and assigns them, by type, to the
 * activity's fields; unbind clears them all. No click listeners are attached, so unbind has
 * nothing to detach before calling the base class.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.torrarel.R;

public class UserInfoShareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserInfoShareActivity target;

  public UserInfoShareActivity_ViewBinding(UserInfoShareActivity target) {
    // The single-argument form roots the lookup at the decor view, so the ids can sit anywhere in
    // the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoShareActivity_ViewBinding(UserInfoShareActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so the layout
    // must supply all ten views with matching types.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.houseTotal = Utils.findRequiredViewAsType(source, R.id.house_total, "field 'houseTotal'", TextView.class);
    target.lifestyleTotal = Utils.findRequiredViewAsType(source, R.id.lifestyle_total, "field 'lifestyleTotal'", TextView.class);
    target.secondHandTotal = Utils.findRequiredViewAsType(source, R.id.second_hand_total, "field 'secondHandTotal'", TextView.class);
    target.collectionTotal = Utils.findRequiredViewAsType(source, R.id.collection_total, "field 'collectionTotal'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.house = Utils.findRequiredViewAsType(source, R.id.house, "field 'house'", LinearLayout.class);
    target.lifestyle = Utils.findRequiredViewAsType(source, R.id.lifestyle, "field 'lifestyle'", LinearLayout.class);
    target.secondHand = Utils.findRequiredViewAsType(source, R.id.second_hand, "field 'secondHand'", LinearLayout.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoShareActivity target = this.target;
    // A second unbind throws instead of passing silently; this.target is cleared first, before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.houseTotal = null;
    target.lifestyleTotal = null;
    target.secondHandTotal = null;
    target.collectionTotal = null;
    target.scrollView = null;
    target.house = null;
    target.lifestyle = null;
    target.secondHand = null;
    target.collection = null;

    super.unbind();
  }
}
