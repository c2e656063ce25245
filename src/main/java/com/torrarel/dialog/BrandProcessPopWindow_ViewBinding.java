/*
 * Binds the type and phone text views of a BrandProcessPopWindow and sends clicks on copy,
 * call_phone and next to its onClick method. There is only the constructor that takes a source
 * view; the popup passes its inflated content view to it. Unbind nulls both text fields and
 * removes the three click listeners.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class BrandProcessPopWindow_ViewBinding implements Unbinder {
    private BrandProcessPopWindow target;

    private View view7f0a013d;
    private View view7f0a00e5;
    private View view7f0a0347;

    public BrandProcessPopWindow_ViewBinding(final BrandProcessPopWindow target, View source) {
        this.target = target;

        View view;
        // Both fields are set before any listener. The popup constructor uses phone and type right
        // after binding, so a missing id stops construction with an exception.
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.copy, "method 'onClick'");
        view7f0a013d = view;
        // Each view gets its own debouncing listener; a quick repeated tap is dropped, so the
        // copy, dial or next action runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_phone, "method 'onClick'");
        view7f0a00e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
        view7f0a0347 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the popup's fields be cleared after this.target is nulled; calling
        // unbind again throws.
        BrandProcessPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.type = null;
        target.phone = null;

        view7f0a013d.setOnClickListener(null);
        view7f0a013d = null;
        view7f0a00e5.setOnClickListener(null);
        view7f0a00e5 = null;
        view7f0a0347.setOnClickListener(null);
        view7f0a0347 = null;
    }
}
