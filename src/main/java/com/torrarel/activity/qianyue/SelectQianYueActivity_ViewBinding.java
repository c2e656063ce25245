/*
 * Binds the kefu LinearLayout into SelectQianYueActivity and routes its clicks, through a
 * debouncing listener, to onViewClicked; unbind reverses both steps and then lets the base binding
 * clear its own views.
 */
package com.torrarel.activity.qianyue;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class SelectQianYueActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectQianYueActivity target;

  private View kefuView;

  public SelectQianYueActivity_ViewBinding(SelectQianYueActivity target) {
    // Uses the window's decor view as the root for finding R.id.kefu.
    this(target, target.getWindow().getDecorView());
  }

  public SelectQianYueActivity_ViewBinding(final SelectQianYueActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.kefu, "field 'kefu' and method 'onViewClicked'");
    target.kefu = Utils.castView(view, R.id.kefu, "field 'kefu'", LinearLayout.class);
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectQianYueActivity target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kefu = null;

    kefuView.setOnClickListener(null);
    kefuView = null;

    super.unbind();
  }
}
