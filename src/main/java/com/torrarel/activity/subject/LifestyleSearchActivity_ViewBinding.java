/*
 * Connects LifestyleSearchActivity's annotated fields and its click handler to the views of its
 * layout. The constructor looks up each view by id in the given root, assigns it to the activity
 * and sends clicks on the delete and clear views to the activity's onClick. unbind reverses this
 * by nulling the fields and detaching the listeners, and it can succeed only once.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.tag.TagContainerLayout;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class LifestyleSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LifestyleSearchActivity target;

  private View deleteView;

  private View clearView;

  @UiThread
  public LifestyleSearchActivity_ViewBinding(LifestyleSearchActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifestyleSearchActivity_ViewBinding(final LifestyleSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteView = view;
    // DebouncingOnClickListener forwards clicks to doClick but drops clicks that come in quick
    // succession; both views share onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TagContainerLayout.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LifestyleSearchActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.delete = null;
    target.tag = null;
    target.history = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    clearView.setOnClickListener(null);
    clearView = null;

    super.unbind();
  }
}
