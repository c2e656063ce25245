/*
 * Binds MainActivity's four tab fields and its release layout from the view tree, and sends taps
 * on release to the activity's onClick. unbind undoes each assignment and the listener, then lets
 * the base binding clear its own views.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.utils.fragment.FragmentTab;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View releaseClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without a root, lookups search the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", FragmentTab.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", FragmentTab.class);
    View view;
    // One lookup feeds both the release field and its click listener; the description names both
    // for the error a missing view raises.
    view = Utils.findRequiredView(source, R.id.release, "field 'release' and method 'onClick'");
    target.release = Utils.castView(view, R.id.release, "field 'release'", LinearLayout.class);
    releaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", FragmentTab.class);
    target.mine = Utils.findRequiredViewAsType(source, R.id.mine, "field 'mine'", FragmentTab.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home = null;
    target.message = null;
    target.release = null;
    target.collection = null;
    target.mine = null;

    releaseClickView.setOnClickListener(null);
    releaseClickView = null;

    super.unbind();
  }
}
