/*
 * Connects HomeDesActivity's recyclerView field to the view with id recyclerView5 when the binding
 * is created. It clears that field on unbind and delegates the rest to the base binding.
 */
package com.torrarel.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;

public class HomeDesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeDesActivity target;

  @UiThread
  public HomeDesActivity_ViewBinding(HomeDesActivity target) {
    // Uses the activity window's decor view as the root to search for the view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDesActivity_ViewBinding(HomeDesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView5, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeDesActivity target = this.target;
    // Unbinding works once only; target is nulled by the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
