/*
 * A horizontal row that inflates an edit field and an eye icon into itself and copies android:hint
 * from the XML attributes onto the field. Each tap on the eye flips visible and calls
 * showPassword, which reapplies the input type, the icon's selected state and its alpha.
 * showPassword also runs once at construction, so the field starts masked. getCaption returns the
 * current text.
 */
package com.torrarel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrarel.R;

/**
 * 密码输入框，右侧眼睛图标切换明文/密文。提示文字取 android:hint
 */
public class IconInputPasswordLayout extends LinearLayout {

    private EditText editText;
    private ImageView eye;
    private boolean visible = false;

    public IconInputPasswordLayout(Context context) {
        this(context, null);
    }

    public IconInputPasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_icon_input_password, this, true);
        editText = findViewById(R.id.icon_input_password_edit);
        eye = findViewById(R.id.icon_input_password_eye);
        if (attrs != null) {
            // Only android:hint is requested, so index 0 of the array is the hint; recycle returns
            // the array once it has been read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            CharSequence hint = a.getText(0);
            if (hint != null) {
                editText.setHint(hint);
            }
            a.recycle();
        }
        eye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                visible = !visible;
                showPassword();
            }
        });
        showPassword();
    }

    private void showPassword() {
        // Switching the variation between VISIBLE_PASSWORD and PASSWORD is what shows or masks the
        // characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // The cursor is placed at the end of the text after each change of input type.
        editText.setSelection(editText.getText().length());
        // The selected state lets a selector drawable show the open eye, and alpha 0.4 dims the
        // icon while the password is masked.
        eye.setSelected(visible);
        eye.setAlpha(visible ? 1f : 0.4f);
    }

    /**
     * 输入的密码
     */
    public String getCaption() {
        return editText.getText().toString();
    }
}
