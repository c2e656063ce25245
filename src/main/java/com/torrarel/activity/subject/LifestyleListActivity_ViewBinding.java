/*
 * Attaches LifestyleListActivity's view fields and click handling to the views under a root. The
 * constructor resolves each id with a class check, fills the activity fields, and gives five views
 * a debouncing listener that forwards to target.onClick; those five are also kept in the view*
 * fields. unbind nulls the activity fields, removes those listeners, then lets the base binding
 * clean up, and throws if called again.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torrarel.activity.BaseActivity_ViewBinding;

/**
 * Binds the @BindView fields and @OnClick methods of LifestyleListActivity to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class LifestyleListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private LifestyleListActivity target;

  private View viewLlCity;

  private View viewMessage;

  private View viewIvMessage;

  private View viewSearch;

  private View viewPost;

  public LifestyleListActivity_ViewBinding(LifestyleListActivity target) {
    // Binds against the whole window, so every id below must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public LifestyleListActivity_ViewBinding(final LifestyleListActivity target, View source) {
    // Base bindings run before this class assigns its own fields.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another class throws here, with the quoted field name in the
    // message.
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onClick'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    viewLlCity = view;
    // Every listener passes the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.msgTotal = Utils.findRequiredViewAsType(source, R.id.msg_total, "field 'msgTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", RelativeLayout.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    viewIvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // search and post carry clicks only; the activity has no field for them, so viewSearch and
    // viewPost are their only references here.
    view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post, "method 'onClick'");
    viewPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LifestyleListActivity target = this.target;
    // A second call throws rather than running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.city = null;
    target.llCity = null;
    target.msgTotal = null;
    target.message = null;
    target.ivMessage = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewLlCity.setOnClickListener(null);
    viewLlCity = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewPost.setOnClickListener(null);
    viewPost = null;

    // Base cleanup runs last, the reverse of construction.
    super.unbind();
  }
}
