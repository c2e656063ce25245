/*
 * Connects a HouseTypeDialog to views found in a source view tree. The list is assigned as a
 * field. Each of the four header and confirm views (sure, rent, type and tag) is looked up, cast
 * to TextView, stored in the target, and given a debouncing click listener that calls
 * target.onViewClicked. That one handler then tells the views apart by id. unbind reverses every
 * step exactly once: it nulls the target's fields, detaches each listener and drops the held
 * views. Calling it again throws, because the target reference has already been cleared.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class HouseTypeDialog_ViewBinding implements Unbinder {
    private HouseTypeDialog target;

    /**
     * These four fields hold the clickable views (sure, rent, type, tag in that order) so unbind
     * can remove their listeners.
     */
    private View view7f0a0590;
    private View view7f0a04bb;
    private View view7f0a0624;
    private View view7f0a0598;

    public HouseTypeDialog_ViewBinding(final HouseTypeDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Each view is found once and used both as the field and as the click source. A missing
        // view or one of the wrong type fails here with the given description.
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
        view7f0a0590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rent, "field 'rent' and method 'onViewClicked'");
        target.rent = Utils.castView(view, R.id.rent, "field 'rent'", TextView.class);
        view7f0a04bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onViewClicked'");
        target.type = Utils.castView(view, R.id.type, "field 'type'", TextView.class);
        view7f0a0624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tag, "field 'tag' and method 'onViewClicked'");
        target.tag = Utils.castView(view, R.id.tag, "field 'tag'", TextView.class);
        view7f0a0598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HouseTypeDialog target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.sure = null;
        target.rent = null;
        target.type = null;
        target.tag = null;

        // Detaching the listeners stops clicks that arrive after unbind from reaching a target
        // whose fields are now null.
        view7f0a0590.setOnClickListener(null);
        view7f0a0590 = null;
        view7f0a04bb.setOnClickListener(null);
        view7f0a04bb = null;
        view7f0a0624.setOnClickListener(null);
        view7f0a0624 = null;
        view7f0a0598.setOnClickListener(null);
        view7f0a0598 = null;
    }
}
