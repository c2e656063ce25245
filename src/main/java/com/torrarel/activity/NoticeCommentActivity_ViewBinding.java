/*
 * Butter Knife binding that fills entity and recyclerView from the layout when it is constructed,
 * and nulls them again in unbind.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;

public class NoticeCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeCommentActivity target;

  @UiThread
  public NoticeCommentActivity_ViewBinding(NoticeCommentActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeCommentActivity_ViewBinding(NoticeCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.entity = Utils.findRequiredViewAsType(source, R.id.entity, "field 'entity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NoticeCommentActivity target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.entity = null;
    target.recyclerView = null;

    super.unbind();
  }
}
