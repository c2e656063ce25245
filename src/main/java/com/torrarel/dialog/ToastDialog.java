/*
 * A centred message dialog that closes itself after five seconds. The constructor sets the text
 * and makes the dialog cancellable by the back key or an outside tap. It also posts a delayed
 * dismiss, which is skipped once the host activity is destroyed. show sizes the window from the
 * display before showing it.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;

public class ToastDialog extends Dialog {

    public Context context;

    public ToastDialog(Context context, String s) {
        super(context, R.style.transparent_dialogNoTitle);
        this.context = context;
        super.setContentView(R.layout.dialog_toast);
        TextView content = findViewById(R.id.content);
        content.setText(s);
        setCancelAble(true);

        // The timer starts at construction, not at show. The Handler posts to the looper of the
        // constructing thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The context must be a BaseActivity, or this cast throws when the timer fires.
                if (!((BaseActivity) context).isDestroyed()) {
                    dismiss();
                }
            }
        }, 5000);
    }

    public ToastDialog setCancelAble(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    public void show() {
        // set width, height and gravity from the display size
        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        // Full display width; for example, 1080 gives lp.width 1080.
        lp.width = (int) (d.getWidth() * 1.0);
        // Height is capped at 90% of the display width, not its height: with width 1080, any
        // height above 972 becomes 972. Negative WRAP_CONTENT or MATCH_PARENT values are never
        // above the cap, so they pass through unchanged.
        if (lp.height > d.getWidth() * 0.9) {
            lp.height = (int) (d.getWidth() * 0.9);
        }
        window.setAttributes(lp);

        super.show();
    }


}
