/*
 * Binds SelectVideoPhotoActivity's views: the constructor looks up image1, image2 and recyclerView
 * into the target's fields and routes clicks on the publish view to onClick. unbind nulls those
 * fields, detaches the listener and then calls the base unbind. The target is cleared on the first
 * unbind, so a second call throws IllegalStateException.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class SelectVideoPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectVideoPhotoActivity target;

    private View publishView;

    public SelectVideoPhotoActivity_ViewBinding(SelectVideoPhotoActivity target) {
        // Without an explicit source, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SelectVideoPhotoActivity_ViewBinding(SelectVideoPhotoActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing, naming the field in the message.
        target.image1 = Utils.findRequiredViewAsType(source, R.id.iamge1, "field 'image1'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, R.id.iamge2, "field 'image2'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.publish, "method 'onClick'");
        publishView = view;
        // The debouncing listener drops repeated clicks that arrive before the first is handled,
        // so one tap finishes the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        SelectVideoPhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.image1 = null;
        target.image2 = null;
        target.recyclerView = null;

        // Detaching the listener stops the view from referencing the target after unbinding.
        publishView.setOnClickListener(null);
        publishView = null;

        super.unbind();
    }
}
