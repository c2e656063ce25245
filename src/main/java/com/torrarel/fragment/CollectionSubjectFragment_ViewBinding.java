/*
 * Fills the fragment's empty-state layout and list view from the given view tree. unbind sets both
 * fields to null and, by clearing its own target, rejects a second call with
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

public class CollectionSubjectFragment_ViewBinding implements Unbinder {
  private CollectionSubjectFragment target;

  @UiThread
  public CollectionSubjectFragment_ViewBinding(CollectionSubjectFragment target, View source) {
    this.target = target;

    // A lookup fails when the id is missing from the tree or the view found has a different type.
    target.entity = Utils.findRequiredViewAsType(source, R.id.entity, "field 'entity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entity = null;
    target.recyclerView = null;
  }
}
