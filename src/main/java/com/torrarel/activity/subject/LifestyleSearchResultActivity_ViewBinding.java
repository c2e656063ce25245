/*
 * Connects LifestyleSearchResultActivity's annotated fields to the search box, grid, refresh
 * layout and empty-result view in its layout. It sends clicks on the clear view to the activity's
 * no-argument onClick. The constructor looks up each view by id, and unbind nulls the fields and
 * detaches the listener; a second unbind call throws.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LifestyleSearchResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LifestyleSearchResultActivity target;

  private View clearView;

  @UiThread
  public LifestyleSearchResultActivity_ViewBinding(LifestyleSearchResultActivity target) {
    // Searches the window's decor view, so the layout must already be attached before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifestyleSearchResultActivity_ViewBinding(final LifestyleSearchResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchEntity = Utils.findRequiredViewAsType(source, R.id.search_entity, "field 'searchEntity'", LinearLayout.class);
    View view;
    // The clear view is wired for clicks only and has no activity field, so it is kept here for
    // unbind to detach.
    view = Utils.findRequiredView(source, R.id.clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LifestyleSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any repeat unbind fail the check above instead of
    // clearing twice.
    this.target = null;

    target.search = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.searchEntity = null;

    clearView.setOnClickListener(null);
    clearView = null;

    super.unbind();
  }
}
