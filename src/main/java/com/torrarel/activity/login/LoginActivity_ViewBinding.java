package com.torrarel.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

/**
 * Binds the @BindView fields and @OnClick methods of LoginActivity to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so it must run after the layout is set. A missing
    // switch_language view throws.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.switchLanguage = Utils.findRequiredViewAsType(source, R.id.switch_language, "field 'switchLanguage'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchLanguage = null;

    // The parent's bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
