/*
 * Links the left and right views of a BrandPriceRemarkDialog to its onClick method, and removes
 * those links on unbind. The one-argument constructor looks them up in the dialog's window decor
 * view. Each view is kept in a field so its listener can be cleared later.
 */
package com.torrarel.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class BrandPriceRemarkDialog_ViewBinding implements Unbinder {
    private BrandPriceRemarkDialog target;

    private View view7f0a0294;
    private View view7f0a04c2;

    public BrandPriceRemarkDialog_ViewBinding(BrandPriceRemarkDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public BrandPriceRemarkDialog_ViewBinding(final BrandPriceRemarkDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no such id; the description string appears in the error
        // message.
        view = Utils.findRequiredView(source, R.id.left, "method 'onClick'");
        view7f0a0294 = view;
        // The debouncing listener ignores a rapid repeat tap that comes before the earlier one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right, "method 'onClick'");
        view7f0a04c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view7f0a0294.setOnClickListener(null);
        view7f0a0294 = null;
        view7f0a04c2.setOnClickListener(null);
        view7f0a04c2 = null;
    }
}
