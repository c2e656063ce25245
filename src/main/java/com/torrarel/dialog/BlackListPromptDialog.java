/*
 * Shows a message with the given text and a single button that signs the user out and ends the
 * app. The back key and outside touches cannot close it, so the button is the user's only way to
 * close it.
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
import com.torrarel.RentingApplication;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;

import io.rong.imkit.RongIM;

/**
 * 黑名单提示
 */
public class BlackListPromptDialog extends Dialog {

    private Context context;

    public BlackListPromptDialog(Context context, String text) {
        super(context, R.style.cp_dialogNoTitle);
        this.context = context;

        super.setContentView(R.layout.dialog_blacklist_prompt);

        ((TextView) findViewById(R.id.text)).setText(text);

        // The order is: clear the stored user info (using the application context, not the
        // dialog's), log out of the RongIM client, reset Constants.hasget, call the application's
        // exit, then dismiss.
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行注销操作
                UserInfoPreUtils.getInstance(RentingApplication.context).logout();
                RongIM.getInstance().logout();
                Constants.hasget = false;
                RentingApplication.getInstance().exit();
                dismiss();
            }
        });

        setCancelAble(false);// 默认按返回键无效

    }

    public BlackListPromptDialog setCancelAble(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }


    @Override
    public void show() {
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        // Same sizing as the other dialogs: full display width, and any height above 90% of the
        // display width is cut down to that.
        attributes.width = (int) (1 * display.getWidth());
        if (attributes.height > display.getWidth() * 0.9) { //如果设置高度
            attributes.height = (int) (0.9 * display.getWidth());
        }

        window.setAttributes(attributes);

        super.show();
    }


}
