/*
 * Attaches InvitationPosterActivity's text, avatar, code and scroll views to its fields, and
 * routes share and save clicks through debouncing listeners to target.onClick. The two click views
 * are kept only in viewShare and viewSave, so unbind can detach them after nulling the fields;
 * unbind throws if called twice.
 */
package com.torrarel.activity.user_fission;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import androidx.core.widget.NestedScrollView;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.view.RoundImageView;

/**
 * Binds the @BindView fields and @OnClick methods of InvitationPosterActivity to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class InvitationPosterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvitationPosterActivity target;

  private View viewShare;

  private View viewSave;

  public InvitationPosterActivity_ViewBinding(InvitationPosterActivity target) {
    // The decor view is the lookup root, so the ids must be in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  public InvitationPosterActivity_ViewBinding(final InvitationPosterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", RoundImageView.class);
    // The field named scrollView is bound to the id NestedScrollView; renaming either side breaks
    // this lookup.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.NestedScrollView, "field 'scrollView'", NestedScrollView.class);
    // share and save get listeners but have no activity field.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvitationPosterActivity target = this.target;
    // Fails at once on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.avatar = null;
    target.code = null;
    target.scrollView = null;

    viewShare.setOnClickListener(null);
    viewShare = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    // The base binding is cleared after this class's own views.
    super.unbind();
  }
}
