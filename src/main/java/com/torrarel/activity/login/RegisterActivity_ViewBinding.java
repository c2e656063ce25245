/*
 * Binds RegisterActivity's views and click handlers. The constructor looks up each required view
 * in the source tree, assigns it to the matching activity field, and sends clicks on seven views
 * to the activity's single onClick method through debouncing listeners. It keeps each click view
 * in a private field so that unbind can detach its listener. unbind clears the activity fields and
 * these references, then calls the base unbind, and it may run only once.
 */
package com.torrarel.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.view.IconInputPasswordLayout;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the listener. getAuthCode is the one view that is both an
   * activity field and a click target.
   */
  private View viewGetAuthCode;

  private View viewSwitchLanguage;

  private View viewChooseCountry;

  private View viewLlAgree;

  private View viewNextBtn;

  private View viewPrivacy;

  private View viewCantGetCode;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit source, views are looked up in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // The base class binds its own views before this class binds RegisterActivity's.
    super(target, source);

    this.target = target;

    // Binding fails, with the quoted field name in the message, when the id is absent from source
    // or the view is of another type.
    target.country = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'country'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'code'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.authCodeEdit = Utils.findRequiredViewAsType(source, R.id.authCode_edit, "field 'authCodeEdit'", EditText.class);
    View view;
    // getAuthCode is found once as a plain View and then cast, so the same instance serves as both
    // the field and the click target.
    view = Utils.findRequiredView(source, R.id.getAuthCode, "field 'getAuthCode' and method 'onClick'");
    target.getAuthCode = Utils.castView(view, R.id.getAuthCode, "field 'getAuthCode'", TextView.class);
    viewGetAuthCode = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.password1Edit = Utils.findRequiredViewAsType(source, R.id.password1_edit, "field 'password1Edit'", IconInputPasswordLayout.class);
    target.password2Edit = Utils.findRequiredViewAsType(source, R.id.password2_edit, "field 'password2Edit'", IconInputPasswordLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_language, "method 'onClick'");
    viewSwitchLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseCountry, "method 'onClick'");
    viewChooseCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onClick'");
    viewLlAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cantgetcode, "method 'onClick'");
    viewCantGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws instead of doing nothing, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country = null;
    target.code = null;
    target.phoneEdit = null;
    target.authCodeEdit = null;
    target.getAuthCode = null;
    target.nameEdit = null;
    target.password1Edit = null;
    target.password2Edit = null;
    target.checkbox = null;
    target.remark = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    viewGetAuthCode.setOnClickListener(null);
    viewGetAuthCode = null;
    viewSwitchLanguage.setOnClickListener(null);
    viewSwitchLanguage = null;
    viewChooseCountry.setOnClickListener(null);
    viewChooseCountry = null;
    viewLlAgree.setOnClickListener(null);
    viewLlAgree = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewCantGetCode.setOnClickListener(null);
    viewCantGetCode = null;

    // The base unbind runs last, after this class's own references are cleared.
    super.unbind();
  }
}
