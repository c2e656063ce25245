/*
 * Binds SecondHandHomeFragment's annotated fields to views in its inflated layout and routes
 * clicks on six views to its onViewClicked. The constructor looks up each view by id, failing if a
 * required one is missing or of the wrong type, and keeps each clickable view in a field so unbind
 * can detach its listener. unbind may run only once; it nulls the fragment's view fields and
 * removes every click listener so the views no longer hold the fragment.
 */
package com.torrarel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;

public class SecondHandHomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private SecondHandHomeFragment target;

    /**
     * Each of these fields keeps one clickable view only so unbind can remove its listener later.
     */
    private View view7f0a053e;
    private View view7f0a04f6;
    private View view7f0a00c4;
    private View view7f0a0500;
    private View view7f0a0116;
    private View view7f0a011a;

    public SecondHandHomeFragment_ViewBinding(final SecondHandHomeFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view;
        // The share button is looked up once, cast for the field, and the same view also receives
        // the click listener.
        view = Utils.findRequiredView(source, R.id.share______, "field 'share' and method 'onViewClicked'");
        target.share = Utils.castView(view, R.id.share______, "field 'share'", ImageView.class);
        view7f0a053e = view;
        // DebouncingOnClickListener ignores a second click that arrives before the main thread has
        // finished with the first, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
        target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", ImageView.class);
        view7f0a0500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.screening, "field 'screening' and method 'onViewClicked'");
        target.screening = Utils.castView(view, R.id.screening, "field 'screening'", ImageView.class);
        view7f0a04f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close_address, "field 'closeAddress' and method 'onViewClicked'");
        target.closeAddress = Utils.castView(view, R.id.close_address, "field 'closeAddress'", ImageView.class);
        view7f0a0116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close_type, "field 'closeType' and method 'onViewClicked'");
        target.closeType = Utils.castView(view, R.id.close_type, "field 'closeType'", ImageView.class);
        view7f0a011a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        // The black view has a click binding but no field, so it is found and stored here but
        // never assigned on the fragment.
        view = Utils.findRequiredView(source, R.id.black, "method 'onViewClicked'");
        view7f0a00c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SecondHandHomeFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.share = null;
        target.search = null;
        target.searchBtn = null;
        target.screening = null;
        target.address = null;
        target.closeAddress = null;
        target.llAddress = null;
        target.type = null;
        target.closeType = null;
        target.llType = null;
        target.recyclerView = null;

        // Listeners are removed before the view references are dropped, so the views stop holding
        // listeners that point back to target.
        view7f0a053e.setOnClickListener(null);
        view7f0a053e = null;
        view7f0a0500.setOnClickListener(null);
        view7f0a0500 = null;
        view7f0a04f6.setOnClickListener(null);
        view7f0a04f6 = null;
        view7f0a0116.setOnClickListener(null);
        view7f0a0116 = null;
        view7f0a011a.setOnClickListener(null);
        view7f0a011a = null;
        view7f0a00c4.setOnClickListener(null);
        view7f0a00c4 = null;
    }
}
