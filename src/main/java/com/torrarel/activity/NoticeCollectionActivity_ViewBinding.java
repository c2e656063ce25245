/*
 * Binds NoticeCollectionActivity's empty-state layout and recycler view by id, failing if either
 * is missing; unbind nulls both and then runs the base unbind.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;

public class NoticeCollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeCollectionActivity target;

  public NoticeCollectionActivity_ViewBinding(NoticeCollectionActivity target) {
    // Lookups default to the window's decor view, which must already hold the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeCollectionActivity_ViewBinding(NoticeCollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.entity = Utils.findRequiredViewAsType(source, R.id.entity, "field 'entity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeCollectionActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entity = null;
    target.recyclerView = null;

    super.unbind();
  }
}
