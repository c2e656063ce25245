/*
 * Connects ComplaintActivity to its layout: the constructor looks up the activity's four views and
 * assigns them to its fields. It then sends clicks on ll_switch and submit to onViewClicked
 * through DebouncingOnClickListener. unbind reverses this by nulling those fields and detaching
 * both listeners, and it works once per binding.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class ComplaintActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ComplaintActivity target;

  private View view7f0a02e0;

  private View view7f0a058b;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", EditText.class);
    target.selectPicRv = Utils.findRequiredViewAsType(source, R.id.select_pic_rv, "field 'selectPicRv'", RecyclerView.class);
    // Each clickable view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.ll_switch, "method 'onViewClicked'");
    view7f0a02e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view7f0a058b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    // target is nulled below, so a second unbind finds it cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivSwitch = null;
    target.detail = null;
    target.selectPicRv = null;

    view7f0a02e0.setOnClickListener(null);
    view7f0a02e0 = null;
    view7f0a058b.setOnClickListener(null);
    view7f0a058b = null;

    super.unbind();
  }
}
