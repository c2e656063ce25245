/*
 * Fills the finish and recyclerView fields of an AddressSelectDialog from its layout and sends
 * finish clicks to onViewClicked. The finish view is kept so unbind can detach its listener;
 * unbind also nulls both dialog fields.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class AddressSelectDialog_ViewBinding implements Unbinder {
    private AddressSelectDialog target;

    private View view7f0a01ab;

    public AddressSelectDialog_ViewBinding(AddressSelectDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddressSelectDialog_ViewBinding(final AddressSelectDialog target, View source) {
        this.target = target;

        View view;
        // The same view is found once as a plain View for the click and then cast to TextView for
        // the field; castView throws if the view has another type.
        view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
        target.finish = Utils.castView(view, R.id.finish, "field 'finish'", TextView.class);
        view7f0a01ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local first, so its fields can still be cleared after
        // this.target is set to null.
        AddressSelectDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.finish = null;
        target.recyclerView = null;

        view7f0a01ab.setOnClickListener(null);
        view7f0a01ab = null;
    }
}
