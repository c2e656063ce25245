/*
 * Binds HouseDesActivity's views in the Butter Knife manner. The constructor fills rightText,
 * areaUnit and tagAuto from the given root and routes clicks on switch_language, tag_add and
 * next_btn through debouncing listeners to target.onViewClicked. unbind nulls those fields,
 * detaches the listeners and then releases the base class bindings; it may be called only once.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.view.AutoLineFeedLayout;

public class HouseDesActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind, which uses it to detect a repeated call.
   */
  private HouseDesActivity target;

  private View switchLanguageClickView;

  private View tagAddClickView;

  private View nextBtnClickView;

  /**
   * Uses the window's decor view as the lookup root.
   */
  public HouseDesActivity_ViewBinding(HouseDesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseDesActivity_ViewBinding(final HouseDesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The switch_language view is both stored as rightText and made clickable.
    view = Utils.findRequiredView(source, R.id.switch_language, "field 'rightText' and method 'onViewClicked'");
    target.rightText = Utils.castView(view, R.id.switch_language, "field 'rightText'", TextView.class);
    switchLanguageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // areaUnit and tagAuto are bound as fields only, with no click listener.
    target.areaUnit = Utils.findRequiredViewAsType(source, R.id.area_unit, "field 'areaUnit'", TextView.class);
    target.tagAuto = Utils.findRequiredViewAsType(source, R.id.tag_auto, "field 'tagAuto'", AutoLineFeedLayout.class);
    // tag_add and next_btn need only click handling, so no target field is set.
    view = Utils.findRequiredView(source, R.id.tag_add, "method 'onViewClicked'");
    tagAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    nextBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HouseDesActivity target = this.target;
    // Throws if bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightText = null;
    target.areaUnit = null;
    target.tagAuto = null;

    // Detaching listeners stops the views from calling back into the released activity.
    switchLanguageClickView.setOnClickListener(null);
    switchLanguageClickView = null;
    tagAddClickView.setOnClickListener(null);
    tagAddClickView = null;
    nextBtnClickView.setOnClickListener(null);
    nextBtnClickView = null;

    super.unbind();
  }
}
