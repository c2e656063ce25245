/*
 * Shows a remark in the same centered, non-cancelable dialog as the address version, but inflates
 * the no-address layout and starts with no text. The message arrives only through setMessage, and
 * show() sizes the window against the display before displaying.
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
 * 备注dialog（无地址）
 */
public class RemarkNoAddressDialog extends Dialog {
    private Context context;
    private TextView content;

    private RemarkNoAddressDialog.OnSureListener onSureListener;

    public void setOnSureListener(RemarkNoAddressDialog.OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }


    /**
     * The content view is kept in a field so setMessage can write to it at any time after
     * construction, even before show().
     */
    public RemarkNoAddressDialog(Context context) {
        super(context, R.style.cp_dialogNoTitle);
        this.context = context;
        super.setContentView(R.layout.dialog_remark_no_address);
        content = findViewById(R.id.content);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemarkNoAddressDialog.this.dismiss();
            }
        });
        // Only the close view or an explicit setCancelAble(true) lets the user leave.
        setCancelAble(false);
    }

    public RemarkNoAddressDialog setCancelAble(boolean b){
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
        // A height above 0.9 of the display width is cut down to it, so 720 px wide gives a 648 px
        // limit. Negative WRAP_CONTENT or MATCH_PARENT values pass unchanged.
        if (lp.height > (display.getWidth() * 0.9))
            lp.height = (int) (display.getWidth() * 0.9);
        dialogWindow.setAttributes(lp);
        super.show();
    }

    public interface OnSureListener {
        public void onSureListener();
    }
}
