/*
 * Takes the empty-state layout and the list view from the given view tree into the fragment's
 * fields. unbind nulls both fields and throws IllegalStateException if called after the bindings
 * are already gone, so it works only once.
 */
package com.torrarel.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;

public class CollectionSecondhandFragment_ViewBinding implements Unbinder {
  private CollectionSecondhandFragment target;

  @UiThread
  public CollectionSecondhandFragment_ViewBinding(CollectionSecondhandFragment target,
      View source) {
    this.target = target;

    // A lookup fails when no view has that id or the view found is not of the expected class.
    target.entity = Utils.findRequiredViewAsType(source, R.id.entity, "field 'entity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSecondhandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entity = null;
    target.recyclerView = null;
  }
}
