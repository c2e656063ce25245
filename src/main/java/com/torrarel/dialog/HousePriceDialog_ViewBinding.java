/*
 * Connects a HousePriceDialog to views found in a source view tree. The constructor assigns the
 * list and the min and max input fields into the target, and routes clicks on the sure view
 * through a debouncing listener to target.onViewClicked. unbind undoes all of this once: it clears
 * the fields and the click listener, and a second call throws.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class HousePriceDialog_ViewBinding implements Unbinder {
    private HousePriceDialog target;

    /**
     * Holds the sure view so unbind can detach the listener attached here.
     */
    private View view7f0a0590;

    public HousePriceDialog_ViewBinding(final HousePriceDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", EditText.class);
        target.max = Utils.findRequiredViewAsType(source, R.id.max, "field 'max'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sure, "method 'onViewClicked'");
        view7f0a0590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HousePriceDialog target = this.target;
        // A null target means unbind has already run, so a repeat call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.min = null;
        target.max = null;

        view7f0a0590.setOnClickListener(null);
        view7f0a0590 = null;
    }
}
