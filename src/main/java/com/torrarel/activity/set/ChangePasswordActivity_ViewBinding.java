/*
 * Binder that fills the three password fields of ChangePasswordActivity from a root view and
 * clears them on unbind. It chains to BaseActivity_ViewBinding for the base class bindings.
 */
package com.torrarel.activity.set;

import android.view.View;

import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.view.IconInputPasswordLayout;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangePasswordActivity target;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // Uses the window decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        super(target,source);
        this.target = target;
        target.editText1 = Utils.findRequiredViewAsType(source, R.id.password1_edit, "field 'editText1'", IconInputPasswordLayout.class);
        target.editText2 = Utils.findRequiredViewAsType(source, R.id.password2_edit, "field 'editText2'", IconInputPasswordLayout.class);
        target.editText3 = Utils.findRequiredViewAsType(source, R.id.password3_edit, "field 'editText3'", IconInputPasswordLayout.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText1 = null;
        target.editText2 = null;
        target.editText3 = null;

        super.unbind();
    }
}
