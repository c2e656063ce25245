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
 * Shown when the server answers 503 (under maintenance). It stays up until the user closes it or
 * the screen goes; back does not close it.
 */
public class Remark404Dialog extends Dialog {

    public Remark404Dialog(Context context) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_remark_404);
        ((TextView) findViewById(R.id.content)).setText(R.string.screens_404);
        // Neither back nor an outside tap closes it. Only sure or the owning screen going away
        // does.
        setCancelable(false);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Full display width (the layout keeps its side margins); height at most 90% of the width.
     */
    @Override
    public void show() {
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = display.getWidth();
        // A fixed height above 90% of the width is cut, e.g. to 972 px on 1080 px. Negative size
        // constants are kept.
        if (lp.height > display.getWidth() * 0.9) {
            lp.height = (int) (display.getWidth() * 0.9);
        }
        window.setAttributes(lp);
        super.show();
    }
}
