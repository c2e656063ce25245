/*
 * Connects BrandDataActivity's two image fields to their views and routes taps on three views to
 * its onClick. unbind undoes all of it and may run only once.
 */
package com.torrarel.activity.brand;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

/**
 * Binds the @BindView fields and @OnClick methods of BrandDataActivity to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class BrandDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This is non-null while bound; unbind clears it and uses null to reject a second call.
   */
  private BrandDataActivity target;

  private View viewNoPhotoCard;

  private View viewNoPhotoLicense;

  private View viewNext;

  public BrandDataActivity_ViewBinding(BrandDataActivity target) {
    // Binds against the window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public BrandDataActivity_ViewBinding(final BrandDataActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not an
    // ImageView.
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", ImageView.class);
    target.license = Utils.findRequiredViewAsType(source, R.id.license, "field 'license'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.no_photo_card, "method 'onClick'");
    viewNoPhotoCard = view;
    // The debouncing listener ignores rapid repeat taps. All three views call the same onClick,
    // which has to tell them apart by the view passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_photo_license, "method 'onClick'");
    viewNoPhotoLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrandDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.license = null;

    // Detaching the listeners drops the closures that hold target.
    viewNoPhotoCard.setOnClickListener(null);
    viewNoPhotoCard = null;
    viewNoPhotoLicense.setOnClickListener(null);
    viewNoPhotoLicense = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    // Base bindings are released last.
    super.unbind();
  }
}
