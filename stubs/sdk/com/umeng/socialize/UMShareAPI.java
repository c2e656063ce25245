// Stand-in for Umeng share's UMShareAPI: third-party sign-in (WeChat, Facebook, ...) cannot be had
// here, so getPlatformInfo answers onError ("not available") unless a test has set the signed-in
// account for that platform with setSignedInAccount; then it answers onComplete with that profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action code Umeng passes to UMAuthListener for a profile request. */
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();

    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test setting: the profile a platform answers with (e.g. "unionid" for WEIXIN, "id" for FACEBOOK); null signs out. */
    public static synchronized void setSignedInAccount(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            accounts.remove(platform);
        } else {
            accounts.put(platform, new HashMap<>(profile));
        }
    }

    public void setShareConfig(UMShareConfig shareConfig) {
        config = shareConfig;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            profile = accounts.containsKey(platform) ? new HashMap<>(accounts.get(platform)) : null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (profile != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, profile);
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new Throwable("Sign-in with " + platform + " is not available"));
                }
            }
        });
    }

    /** Nothing waits for a platform app's result here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the share board still open for the finishing screen. */
    public void release() {
        ShareAction.openedBoard = null;
    }
}
