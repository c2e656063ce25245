/*
 * Tells the user that the server session has expired and offers one button that logs out and
 * returns to the login screen. The dialog cannot be cancelled by default, so that button is the
 * way out. show() stretches the window to the display width and caps its height.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;

import io.rong.imkit.RongIM;

/**
 * 服务器session过期提示
 */
public class SessionPromptDialog extends Dialog {
    private Context context;

    public SessionPromptDialog(Context context) {
        super(context, R.style.cp_dialogNoTitle);
        this.context = context;
        super.setContentView(R.layout.dialog_session_timeout_prompt);
        // Clears the stored user info, logs out of the RongIM client and resets Constants.hasget
        // before opening LoginActivity, then dismisses.
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoPreUtils.getInstance(RentingApplication.context).logout();
                RongIM.getInstance().logout();
                Constants.hasget = false;
                Intent intent = new Intent(RentingApplication.context, LoginActivity.class);
                // The activity is started from the application context rather than an activity,
                // and Android allows that only with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RentingApplication.context.startActivity(intent);
                dismiss();
            }
        });
        // Back-key cancellation is off, so the user cannot return to the expired session without
        // going through the logout above.
        setCancelAble(false);
    }

    public SessionPromptDialog setCancelAble(boolean b){
        setCancelable(b);
        return this;
    }


    @Override
    public void show() {
        Window dialogWindow = getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) (display.getWidth() * 1); //设置宽度
        // A height above 0.9 of the display width is capped, so 1080 px wide allows at most 972
        // px. WRAP_CONTENT heights are negative and left unchanged.
        if (lp.height > (display.getWidth() * 0.9))
            lp.height = (int) (display.getWidth() * 0.9);
        dialogWindow.setAttributes(lp);
        super.show();
    }

}
