/*
 * Shows a remark text in a centered dialog that cannot be cancelled by default and closes only
 * through its close view. The text comes from the constructor and can be replaced later through
 * setMessage. Before displaying, show() widens the window to the display width and limits its
 * height.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrarel.R;

/**
 * 备注dialog
 */
public class RemarkDialog extends Dialog {
    private Context context;
    private TextView content;

    private RemarkDialog.OnSureListener onSureListener;

    public void setOnSureListener(RemarkDialog.OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }


    /**
     * The layout is set before any findViewById call so the lookups resolve. str goes straight
     * into the content view, and a null str shows as empty text.
     */
    public RemarkDialog(Context context, String str) {
        super(context, R.style.cp_dialogNoTitle);
        this.context = context;
        super.setContentView(R.layout.dialog_remark);
        content = findViewById(R.id.content);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemarkDialog.this.dismiss();
            }
        });
        ((TextView)findViewById(R.id.content)).setText(str);
        // The back key is ignored until a caller runs setCancelAble(true), which returns this so
        // calls can be chained.
        setCancelAble(false);
    }

    public RemarkDialog setCancelAble(boolean b){
        setCancelable(b);
        return this;
    }

    public void setMessage(String message) {
        content.setText(message);
    }


    @Override
    public void show() {
        Window dialogWindow = getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) (display.getWidth() * 1); //设置宽度
        // Caps the height at 0.9 of the display width, so a 1080 px wide display allows at most
        // 972 px. A WRAP_CONTENT height is negative, never exceeds the cap and is left unchanged.
        if (lp.height > (display.getWidth() * 0.9))
            lp.height = (int) (display.getWidth() * 0.9);
        dialogWindow.setAttributes(lp);
        super.show();
    }

    public interface OnSureListener {
        public void onSureListener();
    }
}
