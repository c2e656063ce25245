/*
 * Connects the left and right views of a BrandPriceInsufficientDialog to its onClick method and
 * detaches them on unbind. The one-argument constructor searches the dialog's window decor view.
 * Both found views are kept so their listeners can be cleared later.
 */
package com.torrarel.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class BrandPriceInsufficientDialog_ViewBinding implements Unbinder {
    private BrandPriceInsufficientDialog target;

    private View view7f0a0294;
    private View view7f0a04c2;

    public BrandPriceInsufficientDialog_ViewBinding(BrandPriceInsufficientDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public BrandPriceInsufficientDialog_ViewBinding(final BrandPriceInsufficientDialog target, View source) {
        this.target = target;

        View view;
        // If the left id is not in the layout, this throws; the text names onClick in the error
        // message.
        view = Utils.findRequiredView(source, R.id.left, "method 'onClick'");
        view7f0a0294 = view;
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled.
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
        // A second unbind throws rather than clearing the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view7f0a0294.setOnClickListener(null);
        view7f0a0294 = null;
        view7f0a04c2.setOnClickListener(null);
        view7f0a04c2 = null;
    }
}
