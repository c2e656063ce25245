/*
 * Binds the map screen's views into the activity's fields: the map, the city and price labels with
 * their icons, and a house card with its images, labels and tags. Only the city and price rows
 * react to taps, and both go to the activity's onViewClicked(View), which must distinguish them by
 * the view it receives. unbind clears the activity's fields, then the two listeners, then the base
 * binding, and it may run only once.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.tag.TagContainerLayout;
import com.torrarel.view.AutoLineFeedLayout;

public class HouseMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  private HouseMapActivity target;

  private View rlCityView;
  private View rlPriceView;

  public HouseMapActivity_ViewBinding(HouseMapActivity target) {
    // Searches the window's decor view, so the activity must set its layout before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public HouseMapActivity_ViewBinding(final HouseMapActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another class makes the lookup throw, and the quoted field name
    // appears in the message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    // rlCity is both stored on the activity and given a debounced listener; the same view is also
    // kept in rlCityView for unbind.
    View view = Utils.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onViewClicked'");
    target.rlCity = Utils.castView(view, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    rlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The listener captures target, so it keeps the activity reachable until unbind removes it.
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onViewClicked'");
    target.rlPrice = Utils.castView(view, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    rlPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.autoLineFeedLayout = Utils.findRequiredViewAsType(source, R.id.autoLineFeedLayout, "field 'autoLineFeedLayout'", AutoLineFeedLayout.class);
    target.houseInfo = Utils.findRequiredViewAsType(source, R.id.house_info, "field 'houseInfo'", LinearLayout.class);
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
    // On this screen address is a plain text field with no listener attached.
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseMapActivity target = this.target;
    // A repeated unbind fails here instead of dereferencing listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.city = null;
    target.ivCity = null;
    target.price = null;
    target.ivPrice = null;
    target.rlCity = null;
    target.rlPrice = null;
    target.autoLineFeedLayout = null;
    target.houseInfo = null;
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

    // Only the two rows had listeners, so only they need clearing; removing those listeners
    // releases the activity they captured.
    rlCityView.setOnClickListener(null);
    rlCityView = null;
    rlPriceView.setOnClickListener(null);
    rlPriceView = null;

    // The base binding is released after this screen's own fields.
    super.unbind();
  }
}
