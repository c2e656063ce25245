/*
 * Wires PublishSubjectActivity's seven view fields from a source view through Butter Knife's
 * required lookups, which throw if an id is missing or the view has another type. The parent
 * binding runs first, and its unbind runs last, after this class has cleared its own fields and
 * listeners.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.view.AutoLineFeedLayout;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Binds PublishSubjectActivity's views and routes taps on add_video and delete to target.onClick.
 * Unbind undoes both. The header views (title, switch_language) are bound by BaseActivity_ViewBinding.
 */
public class PublishSubjectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null on unbind, so a second unbind throws.
   */
  private PublishSubjectActivity target;

  /**
   * Kept so unbind can detach the two click listeners.
   */
  private View addVideoViewRef;
  private View deleteViewRef;

  public PublishSubjectActivity_ViewBinding(PublishSubjectActivity target) {
    // The window's decor view serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public PublishSubjectActivity_ViewBinding(final PublishSubjectActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Found and cast in two steps so the same view both fills the field and takes the listener.
    view = Utils.findRequiredView(source, R.id.add_video, "field 'addVideo' and method 'onClick'");
    target.addVideo = Utils.castView(view, R.id.add_video, "field 'addVideo'", ImageView.class);
    addVideoViewRef = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // then passes the tapped view to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    // delete gets the same handling as add_video and also goes to onClick.
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'llPb'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ZzHorizontalProgressBar.class);
    target.tvPb = Utils.findRequiredViewAsType(source, R.id.tv_pb, "field 'tvPb'", TextView.class);
    target.autoLineFeedLayout = Utils.findRequiredViewAsType(source, R.id.autoLineFeedLayout, "field 'autoLineFeedLayout'", AutoLineFeedLayout.class);
  }

  @Override
  public void unbind() {
    PublishSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addVideo = null;
    target.videoPlay = null;
    target.delete = null;
    target.llPb = null;
    target.pb = null;
    target.tvPb = null;
    target.autoLineFeedLayout = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    addVideoViewRef.setOnClickListener(null);
    addVideoViewRef = null;
    deleteViewRef.setOnClickListener(null);
    deleteViewRef = null;

    // Called last so the parent clears its own fields after this class's.
    super.unbind();
  }
}
