/*
 * Non-cancelable waiting dialog with an animated progress image and an HTML-formatted message. The
 * constructor sets the layout and finds both views. It falls back to the app_name string when the
 * message is null or empty, then starts the frame animation held as the image's background.
 * setMessage updates the text with the same fallback, and show sizes the window before displaying
 * it.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrarel.R;

/**
 * 等待对话框
 */
public class HodingViewDialog extends Dialog {
    private Context mContext;
    private TextView tvHodingText;
    private ImageView ivProcess;

    public HodingViewDialog(Context context, String message) {
        super(context, R.style.dialogHodingView);
        setContentView(R.layout.layout_viewhandler);
        mContext = context;
        ivProcess = findViewById(R.id.iv_progressbar);
        tvHodingText = findViewById(R.id.tv_hodingtext);
        setCancelable(false);

        if (message == null || TextUtils.isEmpty(message)) {
            message = context.getResources().getString(R.string.app_name);
        }
        tvHodingText.setText(Html.fromHtml(message));
        // The cast requires the iv_progressbar background to be an AnimationDrawable; any other
        // drawable throws ClassCastException.
        AnimationDrawable scanAnimation = (AnimationDrawable) ivProcess.getBackground();
        scanAnimation.start();
    }


    public void setMessage(String text) {
        if ((mContext != null) && (tvHodingText != null)) {
            if (text == null || TextUtils.isEmpty(text)) {
                text = mContext.getResources().getString(R.string.app_name);
            }
            tvHodingText.setText(Html.fromHtml(text));
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width and height both take the display width, so the window is a square as wide as the
        // screen, for example 1080 by 1080 pixels on a display 1080 pixels wide; the attributes
        // are applied before super.show().
        p.width = display.getWidth();
        p.height = display.getWidth();
        window.setAttributes(p);
        super.show();
    }
}
