/*
 * Binds the activity's fields and click handlers to its layout, looking each view up by id and
 * failing if a required view is missing or of the wrong type. The hot, new_tag, post and share
 * views all forward clicks to the activity's onClick through a debouncing listener. Those views
 * are kept so that unbind can detach their listeners. unbind clears every bound field and
 * listener, then the base bindings, and may run only once.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LifestyleTagListActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private LifestyleTagListActivity target;

    /**
     * Clickable views held only so unbind can remove their listeners.
     */
    private View hotView;
    private View newTagView;
    private View postView;
    private View shareView;

    @UiThread
    public LifestyleTagListActivity_ViewBinding(LifestyleTagListActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LifestyleTagListActivity_ViewBinding(final LifestyleTagListActivity target, View source) {
        // The base binding runs first, then this class binds its own fields.
        super(target, source);

        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.seeTotal = Utils.findRequiredViewAsType(source, R.id.see_total, "field 'seeTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hot, "field 'hot' and method 'onClick'");
        target.hot = Utils.castView(view, R.id.hot, "field 'hot'", TextView.class);
        hotView = view;
        // The debouncing listener ignores a repeat click until the current one has been handled,
        // then forwards to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_tag, "field 'newTag' and method 'onClick'");
        target.newTag = Utils.castView(view, R.id.new_tag, "field 'newTag'", TextView.class);
        newTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tvTag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.post, "field 'post' and method 'onClick'");
        target.post = Utils.castView(view, R.id.post, "field 'post'", LinearLayout.class);
        postView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The share view has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        LifestyleTagListActivity target = this.target;
        // A second unbind throws instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.seeTotal = null;
        target.hot = null;
        target.newTag = null;
        target.tvTag = null;
        target.post = null;

        hotView.setOnClickListener(null);
        hotView = null;
        newTagView.setOnClickListener(null);
        newTagView = null;
        postView.setOnClickListener(null);
        postView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        // Base bindings are released last, after this class's own.
        super.unbind();
    }
}
