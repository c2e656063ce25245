/*
 * Connects the confirm and cancel views of an AbandonPayDialog to its onClick method, and detaches
 * them again on unbind. The one-argument constructor searches the dialog's window decor view. Each
 * view it finds is kept in a field so unbind can clear that view's listener.
 */
package com.torrarel.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class AbandonPayDialog_ViewBinding implements Unbinder {
    private AbandonPayDialog target;

    private View view7f0a003a;
    private View view7f0a00ed;

    public AbandonPayDialog_ViewBinding(AbandonPayDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public AbandonPayDialog_ViewBinding(final AbandonPayDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout; the text names the bound method
        // in that error message.
        view = Utils.findRequiredView(source, R.id.abandon, "method 'onClick'");
        view7f0a003a = view;
        // The debouncing listener ignores a repeated click that arrives before the previous one
        // has been handled, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancle, "method 'onClick'");
        view7f0a00ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view7f0a003a.setOnClickListener(null);
        view7f0a003a = null;
        view7f0a00ed.setOnClickListener(null);
        view7f0a00ed = null;
    }
}
