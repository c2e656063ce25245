/*
 * Connects MyLifestyleActivity's six view fields to views found under a root view and routes
 * clicks on R.id.post to target.onClick(). unbind undoes both. The single-argument constructor
 * uses the window's decor view as the root, so it can only find these views after the content view
 * has been set. Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyLifestyleActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyLifestyleActivity target;

    private View view7f0a03ac;

    public MyLifestyleActivity_ViewBinding(MyLifestyleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyLifestyleActivity_ViewBinding(final MyLifestyleActivity target, View source) {
        // The base class binds its own members first, before this class fills in the subclass
        // fields.
        super(target, source);

        this.target = target;

        target.entity = Utils.findRequiredViewAsType(source, R.id.entity, "field 'entity'", LinearLayout.class);
        target.ivEntity = Utils.findRequiredViewAsType(source, R.id.iv_entity, "field 'ivEntity'", ImageView.class);
        target.lifestyle1 = Utils.findRequiredViewAsType(source, R.id.lifestyle1, "field 'lifestyle1'", RecyclerView.class);
        target.lifestyle2 = Utils.findRequiredViewAsType(source, R.id.lifestyle2, "field 'lifestyle2'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.post, "method 'onClick'");
        view7f0a03ac = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so
        // one tap cannot start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyLifestyleActivity target = this.target;
        // Bindings can be cleared only once. A second unbind call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.entity = null;
        target.ivEntity = null;
        target.lifestyle1 = null;
        target.lifestyle2 = null;
        target.scrollView = null;
        target.refreshLayout = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the
        // button no longer keeps it alive.
        view7f0a03ac.setOnClickListener(null);
        view7f0a03ac = null;

        super.unbind();
    }
}
