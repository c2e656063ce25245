/*
 * Connects HouseDesPicActivity's seven view fields to its layout and routes taps on four views to
 * onViewClicked. unbind clears every field and listener and throws if it runs twice.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Binds the @BindView fields and @OnClick methods of HouseDesPicActivity to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class HouseDesPicActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This is non-null while bound; null marks that unbind has already run.
   */
  private HouseDesPicActivity target;

  /**
   * One stored view is kept per click-bound id so unbind can detach its listener. That includes
   * next_btn, which has no field.
   */
  private View viewAddVideo;

  private View viewDelete;

  private View viewSwitchLanguage;

  private View viewNextBtn;

  public HouseDesPicActivity_ViewBinding(HouseDesPicActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public HouseDesPicActivity_ViewBinding(final HouseDesPicActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is looked up once and then cast, so it becomes both the addVideo field and a click
    // source. The description string appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.add_video, "field 'addVideo' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView.
    target.addVideo = Utils.castView(view, R.id.add_video, "field 'addVideo'", ImageView.class);
    viewAddVideo = view;
    // Every listener here forwards the tapped view to onViewClicked, and the debouncing base drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", LinearLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pb, tvPb and llPb are plain lookups with no listener.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ZzHorizontalProgressBar.class);
    target.tvPb = Utils.findRequiredViewAsType(source, R.id.tv_pb, "field 'tvPb'", TextView.class);
    target.llPb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'llPb'", LinearLayout.class);
    // The field is rightText but the id is switch_language, so searching by one name will not find
    // the other.
    view = Utils.findRequiredView(source, R.id.switch_language, "field 'rightText' and method 'onViewClicked'");
    target.rightText = Utils.castView(view, R.id.switch_language, "field 'rightText'", TextView.class);
    viewSwitchLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // next_btn has only a click binding; its view is held only in viewNextBtn.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseDesPicActivity target = this.target;
    // A second unbind throws here instead of failing on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in binding order, and each new binding needs a matching line here.
    target.addVideo = null;
    target.videoPlay = null;
    target.delete = null;
    target.pb = null;
    target.tvPb = null;
    target.llPb = null;
    target.rightText = null;

    // Removing the listeners releases the closures that capture target.
    viewAddVideo.setOnClickListener(null);
    viewAddVideo = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewSwitchLanguage.setOnClickListener(null);
    viewSwitchLanguage = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;

    super.unbind();
  }
}
