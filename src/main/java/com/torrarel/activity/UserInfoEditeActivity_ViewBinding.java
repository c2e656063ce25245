/*
 * Binds UserInfoEditeActivity's annotated fields to views found in the layout and sends clicks on
 * save, man, woman and next to its onViewClicked through debouncing listeners. unbind reverses
 * this by clearing the fields and listeners, and it can run only once per binding.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class UserInfoEditeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private UserInfoEditeActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View saveView;

  private View manView;

  private View womanView;

  private View nextView;

  @UiThread
  public UserInfoEditeActivity_ViewBinding(UserInfoEditeActivity target) {
    // Uses the window's decor view as the root in which all views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoEditeActivity_ViewBinding(final UserInfoEditeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required view must exist with the expected type, or the lookup fails with a message
    // naming the field.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    // The debouncing listener ignores rapid repeated taps, so a quick double tap cannot start two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.man, "field 'man' and method 'onViewClicked'");
    target.man = Utils.castView(view, R.id.man, "field 'man'", TextView.class);
    manView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.woman, "field 'woman' and method 'onViewClicked'");
    target.woman = Utils.castView(view, R.id.woman, "field 'woman'", TextView.class);
    womanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    target.zhiye = Utils.findRequiredViewAsType(source, R.id.zhiye, "field 'zhiye'", EditText.class);
    target.form = Utils.findRequiredViewAsType(source, R.id.form, "field 'form'", EditText.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", EditText.class);
    // Next is only wired to onViewClicked, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoEditeActivity target = this.target;
    // A second unbind call fails here instead of clearing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save = null;
    target.recyclerView = null;
    target.name = null;
    target.man = null;
    target.woman = null;
    target.age = null;
    target.zhiye = null;
    target.form = null;
    target.info = null;

    // Listeners are removed so the views no longer reach the released activity.
    saveView.setOnClickListener(null);
    saveView = null;
    manView.setOnClickListener(null);
    manView = null;
    womanView.setOnClickListener(null);
    womanView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
