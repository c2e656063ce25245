/*
 * Attaches PublishLifestyleActivity's twelve view fields to views under a root view and sends
 * clicks from four views (ll_address, create_tag, publish, add_tag) to the activity's single
 * onClick(View). That method must tell them apart by the view it receives. ll_address and
 * create_tag are both fields and click targets, so each is found once and the same view serves
 * both roles. unbind clears every field and detaches all four listeners.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class PublishLifestyleActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PublishLifestyleActivity target;

    private View view7f0a0147;
    private View view7f0a02b1;
    private View view7f0a0089;
    private View view7f0a03c9;

    public PublishLifestyleActivity_ViewBinding(PublishLifestyleActivity target) {
        // This constructor uses the window's decor view as the root, so it only works after the
        // activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public PublishLifestyleActivity_ViewBinding(final PublishLifestyleActivity target, View source) {
        super(target, source);

        this.target = target;

        // The scrollView field is bound to the id subject_des_root_vg, not to an id of the same
        // name. Renaming the layout id breaks this lookup.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.subject_des_root_vg, "field 'scrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.describle = Utils.findRequiredViewAsType(source, R.id.describle, "field 'describle'", EditText.class);
        target.separated = Utils.findRequiredViewAsType(source, R.id.separated, "field 'separated'", TextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        View view;
        // One required lookup supplies both the click target and the field. castView checks that
        // the found view is a LinearLayout and throws otherwise.
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
        target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        view7f0a02b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through as p0, so the shared onClick can branch on
                // its id.
                target.onClick(p0);
            }
        });
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.create_tag, "field 'createTag' and method 'onClick'");
        target.createTag = Utils.castView(view, R.id.create_tag, "field 'createTag'", TextView.class);
        view7f0a0147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llCreateTag = Utils.findRequiredViewAsType(source, R.id.ll_create_tag, "field 'llCreateTag'", ConstraintLayout.class);
        // publish has no field in the activity. The view is kept only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.publish, "method 'onClick'");
        view7f0a03c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // add_tag, like publish, is bound only for its click listener.
        view = Utils.findRequiredView(source, R.id.add_tag, "method 'onClick'");
        view7f0a0089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PublishLifestyleActivity target = this.target;
        // A second unbind throws, because target has already been set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field references are cleared before the listeners are removed. Order among them does not
        // matter, because each one only drops a reference.
        target.scrollView = null;
        target.recyclerView = null;
        target.etTitle = null;
        target.describle = null;
        target.separated = null;
        target.total = null;
        target.rv = null;
        target.address = null;
        target.llAddress = null;
        target.name = null;
        target.createTag = null;
        target.llCreateTag = null;

        // Each anonymous listener captures target, so it must be detached to release the activity.
        // The stored views are then nulled.
        view7f0a02b1.setOnClickListener(null);
        view7f0a02b1 = null;
        view7f0a0147.setOnClickListener(null);
        view7f0a0147 = null;
        view7f0a03c9.setOnClickListener(null);
        view7f0a03c9 = null;
        view7f0a0089.setOnClickListener(null);
        view7f0a0089 = null;

        // The base class unbinds last, after this class has released its own fields and listeners.
        super.unbind();
    }
}
