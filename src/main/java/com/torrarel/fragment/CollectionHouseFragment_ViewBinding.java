/*
 * Finds the fragment's empty-state layout and list view in the given view tree and assigns them to
 * its fields. unbind sets both fields back to null and may run only once; a second call throws
 * IllegalStateException.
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

public class CollectionHouseFragment_ViewBinding implements Unbinder {
  private CollectionHouseFragment target;

  @UiThread
  public CollectionHouseFragment_ViewBinding(CollectionHouseFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type.
    target.entity = Utils.findRequiredViewAsType(source, R.id.entity, "field 'entity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionHouseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entity = null;
    target.recyclerView = null;
  }
}
