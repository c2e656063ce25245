/*
 * Exposes a Weex JS method that takes image paths joined by "&&&", keeps entries starting with
 * "http" as finished URLs and wraps the rest in ImageBean items for ImageUpload. The upload
 * listener appends the returned URLs after the kept ones and answers through the stored JSCallback
 * with a ret flag and the data list. A progress dialog on the newest Weex activity is shown,
 * updated and dismissed only when more than one image is queued.
 */
package com.torrarel.weexmodule;

import android.text.TextUtils;

import com.torrarel.RentingApplication;
import com.torrarel.bean.ImageBean;
import com.torrarel.utils.ImageUpload;
import com.torrarel.utils.LogUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadImageModule extends WXSDKEngine.DestroyableModule {
    // 要上传图片的本地路径
    private ArrayList<String> loadPath = new ArrayList<>();
    private int imageTotal = 0;
    // 返回数据
    private ArrayList<String> urlPath = new ArrayList<>();
    private ImageUpload imageUpload;
    private JSCallback callback;

    @JSMethod(uiThread = true)
    public void openURL(String result, JSCallback callback) {
        LogUtils.i("UploadImageModule:" + result);
        // Kept in a field because the listener replies later; a second call before the first
        // finishes replaces it.
        this.callback = callback;
        // Cleared so paths and URLs from an earlier call do not leak into this reply.
        loadPath.clear();
        urlPath.clear();
        // 拆分图片路径
        String[] split = result.split("&&&");
        for (int i = 0; i < split.length; i++) {
            if (!split[i].startsWith("http")) {
                loadPath.add(split[i]);
            } else {
                if (!TextUtils.isEmpty(split[i]))
                    urlPath.add(split[i]);
            }
        }
        // 图片上传
        if (loadPath.size() > 0) {
            updateImgAll();
        } else {
            Map<String, Object> param = new HashMap<>();
            param.put("ret", true);
            param.put("data", urlPath);
            callback.invoke(param);
        }
    }

    private void updateImgAll() {
        final ArrayList<ImageBean> arrs = new ArrayList<>();
        for (int i = 0; i < loadPath.size(); i++) {
            ImageBean bean = new ImageBean();
            bean.path = loadPath.get(i);
            arrs.add(bean);
        }
        if (arrs.size() > 1) {
            // The dialog belongs to the last entry of weexActicities; a single image gets no
            // dialog.
            RentingApplication.weexActicities.get(RentingApplication.weexActicities.size() - 1).showPro(arrs.size());
        }
        imageUpload = new ImageUpload(RentingApplication.context, arrs);
        imageUpload.setListener(new ImageUpload.UpdateListener() {
            @Override
            public void onListener(ArrayList<ImageBean> ret) {
                if (ret.size() > 1) {
                    RentingApplication.weexActicities.get(RentingApplication.weexActicities.size() - 1).dialog.dismiss();
                }
                for (int i = 0; i < ret.size(); i++) {
                    // Uploaded URLs follow the http entries, in the order ImageUpload returns
                    // them.
                    urlPath.add(ret.get(i).url);
                }
                Map<String, Object> param = new HashMap<>();
                param.put("ret", true);
                param.put("data", urlPath);
                UploadImageModule.this.callback.invoke(param);

            }

            @Override
            public void onProgressListener(int progress) {
                if (arrs.size() > 1) {
                    RentingApplication.weexActicities.get(RentingApplication.weexActicities.size() - 1).dialog.setProgress(progress);
                }
            }

            @Override
            public void failure() {
                if (arrs.size() > 1) {
                    RentingApplication.weexActicities.get(RentingApplication.weexActicities.size() - 1).dialog.dismiss();
                }
                Map<String, Object> param = new HashMap<>();
                // On failure no data key is sent.
                param.put("ret", false);
                UploadImageModule.this.callback.invoke(param);
            }
        });

    }

    @Override
    public void destroy() {

    }
}
