/*
 * Wires MySecondhandActivity's views to its fields and click handler through ButterKnife's Utils
 * lookups. The two-argument constructor finds the entity container, the XRecyclerView and the
 * share image under the given root. It sends taps on share and post to the activity's single
 * onClick. unbind undoes all of this and can run only once per binding.
 */
package com.torrarel.activity.second_hand;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class MySecondhandActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MySecondhandActivity target;

    private View view7f0900f5;
    private View view7f0900f7;

    /**
     * Uses the activity window's decor view as the lookup root, so the content view must already
     * be set.
     */
    public MySecondhandActivity_ViewBinding(MySecondhandActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MySecondhandActivity_ViewBinding(final MySecondhandActivity target, View source) {
        super(target, source);

        this.target = target;

        target.entity = Utils.findRequiredViewAsType(source, R.id.entity, "field 'entity'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        View view;
        // Share is stored on the activity and also kept here, so unbind can later detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
        view7f0900f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Post only needs a click handler, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.post, "method 'onClick'");
        view7f0900f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MySecondhandActivity target = this.target;
        // target is nulled first, so a second unbind throws this exception instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.entity = null;
        target.recyclerView = null;
        target.share = null;

        // Detaching the listeners drops the anonymous classes' references to the activity.
        view7f0900f5.setOnClickListener(null);
        view7f0900f5 = null;
        view7f0900f7.setOnClickListener(null);
        view7f0900f7 = null;

        super.unbind();
    }
}
