/*
 * Binds twenty views of the promotion analysis layout into the activity's fields, matching its
 * @BindView declarations id for id. No listeners are attached, so unbind only has to null those
 * fields and then release the base binding. unbind may run only once.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.tag.TagContainerLayout;
import com.torrarel.view.ViewPagerNotSlide;

public class HousePromoteAnalysisActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbind has run; unbind uses that to refuse a second call.
   */
  private HousePromoteAnalysisActivity target;

  public HousePromoteAnalysisActivity_ViewBinding(HousePromoteAnalysisActivity target) {
    // Looks inside the window's decor view, so the layout must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public HousePromoteAnalysisActivity_ViewBinding(HousePromoteAnalysisActivity target,
      View source) {
    // The base binding runs before any of this screen's own lookups.
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the given class, and the
    // message names the field. The activity's init writes to these fields without null checks.
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
    target.releaseTime = Utils.findRequiredViewAsType(source, R.id.release_time, "field 'releaseTime'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.gg1 = Utils.findRequiredViewAsType(source, R.id.gg1, "field 'gg1'", TextView.class);
    target.gg2 = Utils.findRequiredViewAsType(source, R.id.gg2, "field 'gg2'", TextView.class);
    target.gg3 = Utils.findRequiredViewAsType(source, R.id.gg3, "field 'gg3'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TagContainerLayout.class);
    target.consultingTotal = Utils.findRequiredViewAsType(source, R.id.consulting_total, "field 'consultingTotal'", TextView.class);
    target.ev = Utils.findRequiredViewAsType(source, R.id.ev, "field 'ev'", TextView.class);
    target.understand = Utils.findRequiredViewAsType(source, R.id.understand, "field 'understand'", TextView.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", TextView.class);
    target.seeTotal = Utils.findRequiredViewAsType(source, R.id.see_total, "field 'seeTotal'", TextView.class);
    target.collectionTotal = Utils.findRequiredViewAsType(source, R.id.collection_total, "field 'collectionTotal'", TextView.class);
    // The pager is bound as ViewPagerNotSlide, the type the activity calls setScanScroll on.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPagerNotSlide.class);
    target.index1 = Utils.findRequiredViewAsType(source, R.id.index1, "field 'index1'", ImageView.class);
    target.index2 = Utils.findRequiredViewAsType(source, R.id.index2, "field 'index2'", ImageView.class);
  }

  @Override
  public void unbind() {
    HousePromoteAnalysisActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object is still
    // reachable.
    target.avator = null;
    target.name = null;
    target.language = null;
    target.releaseTime = null;
    target.image1 = null;
    target.gg1 = null;
    target.gg2 = null;
    target.gg3 = null;
    target.image2 = null;
    target.image3 = null;
    target.tag = null;
    target.consultingTotal = null;
    target.ev = null;
    target.understand = null;
    target.collection = null;
    target.seeTotal = null;
    target.collectionTotal = null;
    target.viewPager = null;
    target.index1 = null;
    target.index2 = null;

    // The base binding is released after this screen's fields.
    super.unbind();
  }
}
