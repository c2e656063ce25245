/*
 * Keeps one process-wide waiting dialog. build returns the shared instance and setContext picks
 * the screen the dialog appears on. show either changes the text of the dialog already showing on
 * that same context, or closes it and opens a new one. hide dismisses the dialog if it is showing
 * and forgets it either way. The context set last stays held until it is replaced.
 */
package com.torrarel.view;

import android.app.Activity;
import android.content.Context;

import com.torrarel.dialog.HodingViewDialog;

/**
 * 全局唯一的等待框：HodingView.build().setContext(context).show(tip) 显示，HodingView.build().hide() 关闭
 */
public class HodingView {

    private static HodingView instance;

    private Context context;
    private HodingViewDialog dialog;
    private Context dialogContext;

    private HodingView() {
    }

    public static synchronized HodingView build() {
        if (instance == null) {
            instance = new HodingView();
        }
        return instance;
    }

    public HodingView setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 同一页面上已显示时只更新文字；换了页面则关闭旧的再显示新的
     */
    public void show(String tip) {
        // Nothing is shown without a context or over an activity that is finishing.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // On the same screen only the text changes, so repeated show calls do not stack dialogs.
        if (dialog != null && dialog.isShowing() && dialogContext == context) {
            dialog.setMessage(tip);
            return;
        }
        hide();
        dialog = new HodingViewDialog(context, tip);
        dialogContext = context;
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 所在页面已销毁
                }
            }
            // The reference is cleared even when the dialog was not showing, so the next show
            // always builds a new dialog.
            dialog = null;
            dialogContext = null;
        }
    }
}
