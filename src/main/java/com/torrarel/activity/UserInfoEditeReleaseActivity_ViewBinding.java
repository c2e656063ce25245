/*
 * Binds the edit-profile screen's views into the activity's fields and wires five clickable views
 * to its single onViewClicked handler, then reverses all of it on unbind. The constructor looks up
 * each required view in source, casts it to the field's type and stores it on the target. Views
 * that carry a click handler are also kept in private fields so unbind can detach their listeners.
 * unbind must run at most once and only after construction, because it clears the target reference
 * before clearing fields and calling the base binding.
 */
package com.torrarel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.AutoLineFeedLayout;
import com.torrarel.view.RoundImageView;

public class UserInfoEditeReleaseActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private UserInfoEditeReleaseActivity target;

  /**
   * Each of these five fields keeps a clicked view only so unbind can remove its listener; avatar,
   * man and woman are also stored on the target, while language_add and next exist only here.
   */
  private View avatarView;
  private View manView;
  private View womanView;
  private View languageAddView;
  private View nextView;

  public UserInfoEditeReleaseActivity_ViewBinding(UserInfoEditeReleaseActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be present somewhere in
    // the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoEditeReleaseActivity_ViewBinding(final UserInfoEditeReleaseActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", RoundImageView.class);
    avatarView = view;
    // All five listeners pass the clicked view to the same onViewClicked, so that method must tell
    // them apart by the view's id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.man, "field 'man' and method 'onViewClicked'");
    target.man = Utils.castView(view, R.id.man, "field 'man'", TextView.class);
    manView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.woman, "field 'woman' and method 'onViewClicked'");
    target.woman = Utils.castView(view, R.id.woman, "field 'woman'", TextView.class);
    womanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.languageAuto = Utils.findRequiredViewAsType(source, R.id.language_auto, "field 'languageAuto'", AutoLineFeedLayout.class);
    target.zhiye = Utils.findRequiredViewAsType(source, R.id.zhiye, "field 'zhiye'", EditText.class);
    target.form = Utils.findRequiredViewAsType(source, R.id.form, "field 'form'", EditText.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", EditText.class);
    view = Utils.findRequiredView(source, R.id.language_add, "method 'onViewClicked'");
    languageAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoEditeReleaseActivity target = this.target;
    // A second call throws rather than doing nothing, so each binding must be paired with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.man = null;
    target.woman = null;
    target.languageAuto = null;
    target.zhiye = null;
    target.form = null;
    target.info = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    manView.setOnClickListener(null);
    manView = null;
    womanView.setOnClickListener(null);
    womanView = null;
    languageAddView.setOnClickListener(null);
    languageAddView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
