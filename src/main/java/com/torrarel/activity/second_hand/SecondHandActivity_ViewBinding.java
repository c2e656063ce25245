/*
 * Finds the views of SecondHandActivity's layout, stores them in the activity's fields, and sends
 * taps on four of them to the activity's single onClick(View), which tells them apart by the view
 * it receives. Views that carry a click keep a reference here, so unbind can detach their
 * listeners. unbind then nulls every field it set and calls the base class last. A binding is
 * meant to be unbound once; a second unbind throws.
 */
package com.torrarel.activity.second_hand;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.activity.BaseActivity_ViewBinding;

/**
 * Binds the @BindView fields and @OnClick methods of SecondHandActivity to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class SecondHandActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This becomes null after unbind, which is how a repeated unbind is detected.
   */
  private SecondHandActivity target;

  private View viewLlType;

  private View viewLlAddress;

  private View viewPost;

  private View viewShare;

  public SecondHandActivity_ViewBinding(SecondHandActivity target) {
    // With no source given, the window's decor view is searched, which covers the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SecondHandActivity_ViewBinding(final SecondHandActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    // ll_type is both a field and a click target, so it is found once as a View, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onClick'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    viewLlType = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // post and share have no field in the activity; they are kept only in viewPost and viewShare
    // so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.post, "method 'onClick'");
    viewPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecondHandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.recyclerView = null;
    target.llType = null;
    target.type = null;
    target.llAddress = null;
    target.address = null;

    // Clearing the listeners stops these views from calling into the released activity.
    viewLlType.setOnClickListener(null);
    viewLlType = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewPost.setOnClickListener(null);
    viewPost = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    super.unbind();
  }
}
