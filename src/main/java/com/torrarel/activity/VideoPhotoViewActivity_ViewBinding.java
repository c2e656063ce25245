/*
 * Binds the photo and video viewer's pager and counter label to its activity and routes clicks on
 * the close view to onClick. unbind nulls both fields, detaches the close listener and may be
 * called only once.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.utils.fragment.FragmentPager1;

public class VideoPhotoViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoPhotoViewActivity target;

  /**
   * Kept only so unbind can remove the close listener, since the activity has no field for this
   * view.
   */
  private View closeView;

  public VideoPhotoViewActivity_ViewBinding(VideoPhotoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPhotoViewActivity_ViewBinding(final VideoPhotoViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fragmentPager = Utils.findRequiredViewAsType(source, R.id.fragment_continer, "field 'fragmentPager'", FragmentPager1.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
    // Debounced, so rapid repeat taps are dropped; onClick takes no view argument, and the clicked
    // view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoPhotoViewActivity target = this.target;
    // A second call throws, which signals that this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentPager = null;
    target.remark = null;

    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
