/*
 * Binds HouseCertificationActicity's views in the Butter Knife manner. The constructor finds each
 * required view in the given root, fills the four view fields and routes clicks on rl_upload,
 * image, ll_agree and next_btn through debouncing listeners to target.onClick. unbind clears those
 * fields and listeners, then the base class bindings, and it can run only once.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class HouseCertificationActicity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind so the same target is cleared; null afterwards.
   */
  private HouseCertificationActicity target;

  /**
   * Each clickable view is kept so unbind can detach its listener.
   */
  private View rlUploadClickView;

  private View imageClickView;

  private View llAgreeClickView;

  private View nextBtnClickView;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public HouseCertificationActicity_ViewBinding(HouseCertificationActicity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HouseCertificationActicity_ViewBinding(final HouseCertificationActicity target,
      View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.rl_upload, "field 'rlUpload' and method 'onClick'");
    target.rlUpload = Utils.castView(view, R.id.rl_upload, "field 'rlUpload'", RelativeLayout.class);
    rlUploadClickView = view;
    // The debouncing listener drops rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two views are bound only as fields, with no click handling.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView'", RecyclerView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // ll_agree and next_btn get click handling only, with no field on the target.
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onClick'");
    llAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    nextBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HouseCertificationActicity target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlUpload = null;
    target.image = null;
    target.recyclerView = null;
    target.checkbox = null;

    // Listeners are removed so the views stop referring to the activity.
    rlUploadClickView.setOnClickListener(null);
    rlUploadClickView = null;
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    llAgreeClickView.setOnClickListener(null);
    llAgreeClickView = null;
    nextBtnClickView.setOnClickListener(null);
    nextBtnClickView = null;

    // Base class bindings are released last, after this class's own.
    super.unbind();
  }
}
