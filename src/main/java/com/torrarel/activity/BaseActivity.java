/*
 * Provides the shared setup that app screens extend. onCreate fixes portrait orientation and
 * keyboard behaviour, inflates the subclass layout, binds the optional header views, and wires
 * their back buttons to finish(). It then records the night-mode flag, registers the screen with
 * the application, and calls the subclass hooks findView() then initData(). Before any of that,
 * attachBaseContext picks the locale from the saved language and rewrites the saved value to a
 * normalised form. Three prompt dialogs are created lazily and released in onDestroy, and a
 * horizontal swipe that starts at a screen edge closes the screen.
 */
package com.torrarel.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.magicwindow.Session;

import com.torrarel.MyContextWrapper;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.dialog.BlackListPromptDialog;
import com.torrarel.dialog.Remark404Dialog;
import com.torrarel.dialog.RemarkNoAddressDialog;
import com.torrarel.dialog.ToastDialog;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.statusbarutil.StatusBarHelper;
import com.torrarel.view.HodingView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.picture.tools.ScreenUtils;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Holds the runtime class name, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getName();

    protected Remark404Dialog remark404Dialog;
    protected RemarkNoAddressDialog remarkNoAddressDialog;
    protected BlackListPromptDialog blackListPromptDialog;

    /**
     * The four header views are optional, so they stay null when the layout lacks their ids or
     * getContentView() returns 0.
     */
    @Nullable
    @BindView(R.id.ll_back)
    public LinearLayout llBack;
    @Nullable
    @BindView(R.id.black)
    public ImageView black;
    @Nullable
    @BindView(R.id.title)
    public TextView title;
    @Nullable
    @BindView(R.id.switch_language)
    public TextView rightText;

    /**
     * Keeps the restore bundle from onCreate so subclass hooks can read it; it is null on a fresh
     * start.
     */
    protected Bundle savedInstanceState;

    private AudioManager mAudioMgr;
    /**
     * Stays null, so focus is requested and abandoned without a change callback.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A return value of 0 skips both inflation and binding, which leaves every bound field
        // null.
        if (getContentView() != 0) {
            setContentView(getContentView());
            ButterKnife.bind(this);
        }
        // This must run after ButterKnife.bind, because the fields are only filled in by binding.
        if (llBack != null) {
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (black != null) {
            black.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        //设置状态栏白底黑字
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
            StatusBarHelper.statusBarLightMode(this, true);
            Constants.isDark =false;
        } else {
            Constants.isDark =true;
        }
        RentingApplication.getInstance().addActivity(this);
        // Subclass hooks run last, after the layout, bindings and back handlers are ready.
        findView();
        initData();
    }
    public abstract int getContentView();
    public abstract void findView();
    public abstract void initData();

    public void setTitle(String title) {
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the locale applies to every resource the screen loads.
        final UserInfoPreUtils userInfoPreUtils = UserInfoPreUtils.getInstance(newBase);

        Locale targetLocale;
        String language = userInfoPreUtils.getLanguage();
        if (language == null) {
            targetLocale = Locale.getDefault();
            //是否第一次启动登录，如果第一次跟随系统语言
            UserInfoPreUtils.getInstance(this).setLanguage(Locale.getDefault().toLanguageTag());
        } else if (language.contains("en")) {
            targetLocale = Locale.ENGLISH;
            UserInfoPreUtils.getInstance(this).setLanguage("en");
        } else if (language.contains("CN")) {
            UserInfoPreUtils.getInstance(this).setLanguage("CN");
            targetLocale = Locale.CHINESE;
        } else if (language.contains("TW") || language.contains("HK")) {
            UserInfoPreUtils.getInstance(this).setLanguage("TW");
            targetLocale = Locale.TAIWAN;
        } else {
            targetLocale = Locale.getDefault();
            UserInfoPreUtils.getInstance(this).setLanguage(Locale.getDefault().toLanguageTag());
        }
        super.attachBaseContext(MyContextWrapper.wrap(newBase, targetLocale));
    }


    @Override
    public void onResume() {
        // MobclickAgent and Session are notified before the superclass resume. onPause uses the
        // same order.
        MobclickAgent.onResume(this);
        Session.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        Session.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁404弹窗
        hide404();
        hideNoAddress();
        hideBlackListDialog();
        UMShareAPI.get(this).release();
    }

    /**
     * The dialog is created once and reused, and it is only shown if it is not already visible.
     * Calls after destruction are ignored.
     */
    public void show404() {
        if (isDestroyed()) {
            return;
        }
        if (remark404Dialog == null) {
            remark404Dialog = new Remark404Dialog(this);
        }
        if (!remark404Dialog.isShowing()){
            remark404Dialog.show();
        }
    }

    public void hide404() {
        // Dismiss errors are swallowed, and the field is nulled so the next show builds a new
        // dialog.
        if (remark404Dialog != null) {
            try {
                remark404Dialog.dismiss();
            } catch (Exception e) {
            }
            remark404Dialog = null;
        }
    }

    public void showNoAddress() {
        if (isDestroyed()) {
            return;
        }
        if (remarkNoAddressDialog == null) {
            remarkNoAddressDialog = new RemarkNoAddressDialog(this);
        }
        if (!remarkNoAddressDialog.isShowing()){
            remarkNoAddressDialog.show();
        }
    }

    public void hideNoAddress() {
        if (remarkNoAddressDialog != null) {
            try {
                remarkNoAddressDialog.dismiss();
            } catch (Exception e) {
            }
            remarkNoAddressDialog = null;
        }

    }

    public void showBlackListDialog(String dialogType) {
        if (isDestroyed()) {
            return;
        }
        // dialogType only takes effect when the dialog is created. A later call with a different
        // type reuses the existing dialog until hideBlackListDialog clears it.
        if (blackListPromptDialog == null) {
            blackListPromptDialog = new BlackListPromptDialog(this, dialogType);
        }
        if (!blackListPromptDialog.isShowing()){
            blackListPromptDialog.show();
        }
    }


    public void hideBlackListDialog() {
        if (blackListPromptDialog != null) {
            try {
                blackListPromptDialog.dismiss();
            } catch (Exception e) {
            }
            blackListPromptDialog = null;
        }
    }


    public void showToast(String text) {
        // Each call builds a new ToastDialog, so rapid calls can stack several of them.
        if (!isDestroyed()) {
            new ToastDialog(this, text).show();
        }
    }

    /**
     * 显示进度条提示框
     */
    public void showProgressBar(String tip) {
        HodingView.build().setContext(this).show(tip);
    }

    public void hideProgressBar() {
        HodingView.build().hide();
    }


    /**
     * 请求音频焦点
     */
    public void requestAudioFocus() {
        // The AudioManager is fetched lazily and cached until abandonAudioFocus clears it.
        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }
        if (mAudioMgr == null) {
            mAudioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioMgr != null) {
            LogUtils.e(TAG, "Request audio focus");
            // Requests transient focus on the music stream. A refusal is only logged.
            int result = mAudioMgr.requestAudioFocus(mAudioFocusChangeListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                LogUtils.e(TAG, "request audio focus fail. " + result);
            }
        }
    }

    /**
     * 释放音频焦点
     */
    public void abandonAudioFocus() {
        if (Build.VERSION.SDK_INT <= 7) {
            return;
        }
        if (null != mAudioMgr) {
            mAudioMgr.abandonAudioFocus(mAudioFocusChangeListener);
            // Clearing the manager lets the next request fetch it again.
            mAudioMgr = null;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = ScreenUtils.getScreenWidth(BaseActivity.this);
        // The edge zone is 4.5% of the screen width. For example, a 1080 px screen gives 48.6 px.
        double space = width *0.045;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 当手指按下的时候
            x1 = ev.getX();
            y1 = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 当手指离开的时候
            x2 = ev.getX();
            y2 = ev.getY();
            // 从屏幕边缘开始的横向滑动关闭页面
            if(x1<space || width -x1 <space) {
                if (x1 - x2 > 100 || x2-x1 >100) {
                LogUtils.e("TAGG", "左右滑动");
                    finish();
                }
            }
        }
        // The event is always passed on, even when the swipe has finished the screen.
        return super.dispatchTouchEvent(ev);
    }


}
