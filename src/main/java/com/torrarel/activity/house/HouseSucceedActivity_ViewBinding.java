/*
 * Binds HouseSucceedActivity's kefu layout and sends debounced taps on it to onViewClicked. unbind
 * clears the field and the listener before the base binding's cleanup, and throws if called a
 * second time.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class HouseSucceedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HouseSucceedActivity target;
    private View kefuView;

    public HouseSucceedActivity_ViewBinding(HouseSucceedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseSucceedActivity_ViewBinding(HouseSucceedActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding; castView then requires the view
        // to be a LinearLayout.
        view = Utils.findRequiredView(source, R.id.kefu, "field 'kefu' and method 'onViewClicked'");
        target.kefu = Utils.castView(view, R.id.kefu, "field 'kefu'", LinearLayout.class);
        // Kept apart from the activity field so unbind can still detach the listener after that
        // field is nulled.
        kefuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HouseSucceedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.kefu = null;

        kefuView.setOnClickListener(null);
        kefuView = null;

        super.unbind();
    }
}
