/*
 * Binds content to the TextView with id content and sends clicks on left, through a debouncing
 * listener, to the dialog's onClick. unbind clears content, detaches the listener from left, and
 * may be called only once.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class FaBuHouseRemarkDialog_ViewBinding implements Unbinder {
  private FaBuHouseRemarkDialog target;

  private View view2131296727;

  public FaBuHouseRemarkDialog_ViewBinding(FaBuHouseRemarkDialog target) {
    // The one-argument form searches the dialog window's decor view, so the dialog's content view
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FaBuHouseRemarkDialog_ViewBinding(FaBuHouseRemarkDialog target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left, "method 'onClick'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaBuHouseRemarkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    view2131296727.setOnClickListener(null);
    view2131296727 = null;
  }
}
