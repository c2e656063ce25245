/*
 * Wires UserInfoEdite2Activity to its layout. Seven AutoLineFeedLayout containers and the save
 * text go into activity fields, and nine clickable views get debouncing listeners that all call
 * onViewClicked with the clicked view. The clickable views are kept in this object's fields
 * because only save also has an activity field, and unbind needs them to remove the listeners.
 * unbind clears fields, then listeners, then the base binding, and throws if called twice.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.AutoLineFeedLayout;

/**
 * Binds the @BindView fields and @OnClick methods of UserInfoEdite2Activity to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class UserInfoEdite2Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; nulled by unbind, which lets a second call be detected.
   */
  private UserInfoEdite2Activity target;

  /**
   * The save view, held here as well as in the activity field so its listener can be removed.
   */
  private View viewSave;

  /**
   * The add buttons and next have no activity field; these are their only references from the
   * binding.
   */
  private View viewLanguageAdd;

  private View viewTagAdd;

  private View viewBookAdd;

  private View viewCityAdd;

  private View viewFoodAdd;

  private View viewSpotAdd;

  private View viewShareAdd;

  private View viewNext;

  /**
   * Looks up in the window's decor view, so setContentView must have run first.
   */
  public UserInfoEdite2Activity_ViewBinding(UserInfoEdite2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong type throws IllegalStateException
   * whose message names the field or method, and fields set before the failure stay set.
   */
  public UserInfoEdite2Activity_ViewBinding(final UserInfoEdite2Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The seven containers only need typed lookups; the activity field is their only reference.
    target.languageAuto = Utils.findRequiredViewAsType(source, R.id.language_auto, "field 'languageAuto'", AutoLineFeedLayout.class);
    target.tagAuto = Utils.findRequiredViewAsType(source, R.id.tag_auto, "field 'tagAuto'", AutoLineFeedLayout.class);
    target.spotAuto = Utils.findRequiredViewAsType(source, R.id.spot_auto, "field 'spotAuto'", AutoLineFeedLayout.class);
    target.foodAuto = Utils.findRequiredViewAsType(source, R.id.food_auto, "field 'foodAuto'", AutoLineFeedLayout.class);
    target.bookAuto = Utils.findRequiredViewAsType(source, R.id.book_auto, "field 'bookAuto'", AutoLineFeedLayout.class);
    target.cityAuto = Utils.findRequiredViewAsType(source, R.id.city_auto, "field 'cityAuto'", AutoLineFeedLayout.class);
    target.shareAuto = Utils.findRequiredViewAsType(source, R.id.share_auto, "field 'shareAuto'", AutoLineFeedLayout.class);
    // save is the one view both stored in a field and clicked, so it is looked up untyped first
    // and cast once.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    viewSave = view;
    // Debouncing means a second click on any debounced view is ignored until the main thread has
    // run again, so a double tap triggers one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add buttons and next are bound for clicks only; each listener passes its own view, which
    // is all that differs between them in the shared method.
    view = Utils.findRequiredView(source, R.id.language_add, "method 'onViewClicked'");
    viewLanguageAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_add, "method 'onViewClicked'");
    viewTagAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.book_add, "method 'onViewClicked'");
    viewBookAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_add, "method 'onViewClicked'");
    viewCityAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.food_add, "method 'onViewClicked'");
    viewFoodAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spot_add, "method 'onViewClicked'");
    viewSpotAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_add, "method 'onViewClicked'");
    viewShareAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and cleared before anything else, so a failure later in unbind still makes a
    // repeat call throw.
    UserInfoEdite2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageAuto = null;
    target.tagAuto = null;
    target.spotAuto = null;
    target.foodAuto = null;
    target.bookAuto = null;
    target.cityAuto = null;
    target.shareAuto = null;
    // save is nulled here along with the containers; its listener goes in the next block.
    target.save = null;

    // Listeners come off so no click reaches an activity whose fields are already null.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewLanguageAdd.setOnClickListener(null);
    viewLanguageAdd = null;
    viewTagAdd.setOnClickListener(null);
    viewTagAdd = null;
    viewBookAdd.setOnClickListener(null);
    viewBookAdd = null;
    viewCityAdd.setOnClickListener(null);
    viewCityAdd = null;
    viewFoodAdd.setOnClickListener(null);
    viewFoodAdd = null;
    viewSpotAdd.setOnClickListener(null);
    viewSpotAdd = null;
    viewShareAdd.setOnClickListener(null);
    viewShareAdd = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    // The base binding is released last.
    super.unbind();
  }
}
