/*
 * Shows how many times a published house has been viewed: the caller sets the count text with
 * setText, and show sizes the window to the display width and centres it. Sure dismisses the
 * dialog.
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
 * How many times a published house has been viewed.
 */
public class ViewCountDialog extends Dialog {

    private TextView count;

    public ViewCountDialog(Context context) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_view_count);
        // setText writes into this view, so it works only after the constructor has looked it up;
        // it may be called before or after show.
        count = findViewById(R.id.count);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setText(String text) {
        count.setText(text);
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
        // A WRAP_CONTENT (-2) or MATCH_PARENT (-1) height is negative and passes unchanged. A
        // fixed height is capped: on a display 1080 pixels wide the limit is 972.
        if (lp.height > display.getWidth() * 0.9) {
            lp.height = (int) (display.getWidth() * 0.9);
        }
        window.setAttributes(lp);
        super.show();
    }
}
