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
 * Notice about an event, e.g. that sign-up is closed or full; sure closes it.
 */
public class NoticeRemarkDialog extends Dialog {

    public NoticeRemarkDialog(Context context, String text) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_notice_remark);
        ((TextView) findViewById(R.id.content)).setText(text);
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
        // Width in pixels of the whole display. Side gaps come only from the layout's margins.
        lp.width = display.getWidth();
        // A negative height (WRAP_CONTENT, MATCH_PARENT) never exceeds the cap. Only a fixed
        // height is cut, e.g. 1200 to 972 on a 1080 px display.
        if (lp.height > display.getWidth() * 0.9) {
            lp.height = (int) (display.getWidth() * 0.9);
        }
        window.setAttributes(lp);
        super.show();
    }
}
