/*
 * Connects PublishSecondHandActivity's form views to its fields and forwards clicks on three
 * controls to its onClick. The constructor looks up the scroll view, the title, description and
 * both price EditTexts, the address and type labels, and the picture RecyclerView under the source
 * root. Each lookup throws if the id is missing or the view has a different type. The publish
 * button and the address and type rows get debounced listeners. unbind clears the fields and
 * listeners before the base class does its own cleanup.
 */
package com.torrarel.activity.second_hand;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class PublishSecondHandActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PublishSecondHandActivity target;

    private View view7f0900d0;
    private View view7f0901a9;
    private View view7f0901ba;

    /**
     * Uses the window's decor view as the search root, so call it only after the activity's layout
     * is in place.
     */
    public PublishSecondHandActivity_ViewBinding(PublishSecondHandActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PublishSecondHandActivity_ViewBinding(final PublishSecondHandActivity target, View source) {
        // The base bindings are resolved first, before this class sets its own fields.
        super(target, source);

        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.secondhandTitle = Utils.findRequiredViewAsType(source, R.id.secondhand_title, "field 'secondhandTitle'", EditText.class);
        target.describle = Utils.findRequiredViewAsType(source, R.id.describle, "field 'describle'", EditText.class);
        target.beforePrice = Utils.findRequiredViewAsType(source, R.id.before_price, "field 'beforePrice'", EditText.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.selectPicRv = Utils.findRequiredViewAsType(source, R.id.select_pic_rv, "field 'selectPicRv'", RecyclerView.class);
        View view;
        // These three views only carry click handlers, so they are kept in private fields just so
        // unbind can detach them.
        view = Utils.findRequiredView(source, R.id.publish, "method 'onClick'");
        view7f0900d0 = view;
        // Every listener calls the same onClick, which must branch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
        view7f0901a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
        view7f0901ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PublishSecondHandActivity target = this.target;
        // A repeat call throws here because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.secondhandTitle = null;
        target.describle = null;
        target.beforePrice = null;
        target.price = null;
        target.address = null;
        target.type = null;
        target.selectPicRv = null;

        // The listeners are removed before super.unbind, so the views stop referencing the
        // activity even if they outlive it.
        view7f0900d0.setOnClickListener(null);
        view7f0900d0 = null;
        view7f0901a9.setOnClickListener(null);
        view7f0901a9 = null;
        view7f0901ba.setOnClickListener(null);
        view7f0901ba = null;

        super.unbind();
    }
}
