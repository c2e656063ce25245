/*
 * Connects SubjectListActivity's annotated fields to views in its layout and sends clicks from the
 * add button and the three filter rows to onViewClicked. The one-argument constructor looks the
 * views up under the activity's window decor view, and the two-argument one does all lookups and
 * listener setup. unbind clears the activity's view fields and the click listeners, and it may be
 * called only once.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class SubjectListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SubjectListActivity target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners.
   */
  private View addClickView;

  private View rlCityClickView;

  private View rlLabelClickView;

  private View rlSortClickView;

  public SubjectListActivity_ViewBinding(SubjectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubjectListActivity_ViewBinding(final SubjectListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not found under source, and the message names the field
    // and method; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.share______, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.share______, "field 'add'", ImageView.class);
    addClickView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", TextView.class);
    target.ivSort = Utils.findRequiredViewAsType(source, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onViewClicked'");
    target.rlCity = Utils.castView(view, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    rlCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_label, "field 'rlLabel' and method 'onViewClicked'");
    target.rlLabel = Utils.castView(view, R.id.rl_label, "field 'rlLabel'", RelativeLayout.class);
    rlLabelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sort, "field 'rlSort' and method 'onViewClicked'");
    target.rlSort = Utils.castView(view, R.id.rl_sort, "field 'rlSort'", RelativeLayout.class);
    rlSortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SubjectListActivity target = this.target;
    // A second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add = null;
    target.city = null;
    target.ivCity = null;
    target.label = null;
    target.ivLabel = null;
    target.sort = null;
    target.ivSort = null;
    target.rlCity = null;
    target.rlLabel = null;
    target.rlSort = null;

    // Removing the listeners stops these views from holding the activity through the forwarding
    // callbacks.
    addClickView.setOnClickListener(null);
    addClickView = null;
    rlCityClickView.setOnClickListener(null);
    rlCityClickView = null;
    rlLabelClickView.setOnClickListener(null);
    rlLabelClickView = null;
    rlSortClickView.setOnClickListener(null);
    rlSortClickView = null;
  }
}
