/*
 * Binds the search activity's input box, result list and a container layout to its fields from a
 * root view, and sends debounced taps on the clear view to the activity's onClick. unbind undoes
 * this by nulling the fields and detaching the listener before the base binding clears its own
 * part.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

/**
 * 搜索列表
 */
public class HouseSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HouseSearchActivity target;
    private View clearView;

    /**
     * Uses the window's decor view as the root, so the activity's content layout must already be
     * set before this binding is made.
     */
    public HouseSearchActivity_ViewBinding(HouseSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseSearchActivity_ViewBinding(HouseSearchActivity target, View source) {
        super(target, source);
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.searchEntity = Utils.findRequiredViewAsType(source, R.id.search_entity, "field 'searchEntity'", LinearLayout.class);

        // The clear view has no field in the activity; the binding keeps it only so unbind can
        // remove its listener.
        clearView = Utils.findRequiredView(source, R.id.clear, "method 'onClick'");
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        HouseSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.search = null;
        target.recyclerView = null;
        target.searchEntity = null;

        clearView.setOnClickListener(null);
        clearView = null;

        super.unbind();
    }
}
