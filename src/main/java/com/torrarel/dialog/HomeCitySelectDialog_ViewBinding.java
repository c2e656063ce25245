/*
 * Connects HomeCitySelectDialog's annotated fields and slot click handler to the views of its
 * layout, and detaches them later. The one-argument constructor looks the views up in the dialog
 * window's decor view, so the content view must already be set. Each required lookup fails if its
 * id is missing or has the wrong type. The three slot containers get debounced listeners that
 * forward to target.onClick. Their references are kept here so unbind can remove those listeners.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

public class HomeCitySelectDialog_ViewBinding implements Unbinder {
  private HomeCitySelectDialog target;

  private View rl1View;

  private View rl2View;

  private View rl3View;

  public HomeCitySelectDialog_ViewBinding(HomeCitySelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each rlN view is held in a local and in a field, so the same object is stored on the dialog,
   * given a listener, and cleared in unbind.
   */
  public HomeCitySelectDialog_ViewBinding(final HomeCitySelectDialog target, View source) {
    this.target = target;

    View view;
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", RoundImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.check1 = Utils.findRequiredViewAsType(source, R.id.check1, "field 'check1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onClick'");
    target.rl1 = Utils.castView(view, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    rl1View = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bg1 = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'bg1'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", RoundImageView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.check2 = Utils.findRequiredViewAsType(source, R.id.check2, "field 'check2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl2, "field 'rl2' and method 'onClick'");
    target.rl2 = Utils.castView(view, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bg2 = Utils.findRequiredViewAsType(source, R.id.bg2, "field 'bg2'", TextView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", RoundImageView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.check3 = Utils.findRequiredViewAsType(source, R.id.check3, "field 'check3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl3, "field 'rl3' and method 'onClick'");
    target.rl3 = Utils.castView(view, R.id.rl3, "field 'rl3'", RelativeLayout.class);
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bg3 = Utils.findRequiredViewAsType(source, R.id.bg3, "field 'bg3'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Runs only once: target is cleared first, so a second call throws. Afterwards every bound field
   * on the dialog is null and the slots no longer react to clicks.
   */
  @Override
  public void unbind() {
    HomeCitySelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image1 = null;
    target.tv1 = null;
    target.check1 = null;
    target.rl1 = null;
    target.bg1 = null;
    target.image2 = null;
    target.tv2 = null;
    target.check2 = null;
    target.rl2 = null;
    target.bg2 = null;
    target.image3 = null;
    target.tv3 = null;
    target.check3 = null;
    target.rl3 = null;
    target.bg3 = null;
    target.recyclerView = null;

    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
  }
}
