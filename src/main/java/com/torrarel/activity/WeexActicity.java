package com.torrarel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.GlideEngine;
import com.torrarel.utils.LogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts one Weex page: renders the script asset named by the LoadFile extra, handing the page the
 * other extras (title, otherUserId, online, houseId) with userId and lang as its init data. The
 * Weex modules reach the page through the statics and RentingApplication.weexActicities.
 */
public class WeexActicity extends BaseActivity {

    /** The page in front, for modules that need an activity context. */
    public static WeexActicity weexActicity;
    /** Loading image of the page in front; LoadingModule hides it when the script has loaded. */
    public static ImageView gifImageView;
    /** The page's callback for the images picked through openImg. */
    public static JSCallback callback;
    /** Share address of a house list page, sent by HouseListModule. */
    public static String housListShareUrl;

    @BindView(R.id.rootView)
    RelativeLayout rootView;
    /** Upload progress shown by showPro, advanced and closed by UploadImageModule. */
    public ImageUploadDialog dialog;
    private ImageView loading;
    private WXSDKInstance mWXSDKInstance;

    @Override
    public int getContentView() {
        return R.layout.activity_weex;
    }

    @Override
    public void findView() {
        loading = findViewById(R.id.loading);
    }

    @Override
    public void initData() {
        // The statics always point at the page in front. They are set here and in onResume, and
        // handed back in onDestroy.
        weexActicity = this;
        gifImageView = loading;
        // Pages are kept in the order they opened, so the last entry is the newest page; onDestroy
        // relies on that.
        RentingApplication.weexActicities.add(this);

        String file = getIntent().getStringExtra("LoadFile");
        HashMap<String, String> data = HttpConstants.BaseHashMap(this);
        Bundle extras = getIntent().getExtras();
        // Extras overwrite base entries with the same key, and every value is turned into a
        // string. An extra holding null becomes "null".
        for (String key : extras.keySet()) {
            data.put(key, String.valueOf(extras.get(key)));
        }
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", file);

        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                // Below the loading image, which stays on top until the script hides it.
                rootView.addView(view, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
            }

            @Override
            public void onException(WXSDKInstance instance, String errCode, String msg) {
                // Hiding the loading image keeps it from covering the page for good after a failed
                // render.
                LogUtils.e("Weex " + file + ": " + errCode + " " + msg);
                loading.setVisibility(View.GONE);
            }
        });
        // The script is read from assets under the same name as bundleUrl. data reaches the page
        // as its JSON init data.
        mWXSDKInstance.render(file, WXFileUtils.loadAsset(file, this), options, new JSONObject(data).toString(),
                WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the front, e.g. when a page above is closed, makes this page the one the
        // modules reach again.
        weexActicity = this;
        gifImageView = loading;
    }

    /**
     * Lets the user pick up to count images; their paths go back to the page through callback as
     * {ret: true, data: [path, …]}.
     */
    public void openImg(int count) {
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("velrolor.dream.FileProvider")
                .setCount(count)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Only the file paths go back to the page; isOriginal is not passed on.
                        ArrayList<String> paths = new ArrayList<>();
                        for (Photo photo : photos) {
                            paths.add(photo.path);
                        }
                        Map<String, Object> param = new HashMap<>();
                        param.put("ret", true);
                        param.put("data", paths);
                        // Unless the page has set a callback, the picked paths are dropped.
                        if (callback != null) {
                            callback.invoke(param);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /** Shows the upload progress of count images. */
    public void showPro(int count) {
        dialog = new ImageUploadDialog(this, count);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (mWXSDKInstance != null) {
            // The Weex instance learns of the destroy before the dialog, the list and super are
            // handled.
            mWXSDKInstance.onActivityDestroy();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        RentingApplication.weexActicities.remove(this);
        // Only when this page was in front. Otherwise the statics already point at another live
        // page and stay.
        if (weexActicity == this) {
            // The page below, if any, is in front again.
            int n = RentingApplication.weexActicities.size();
            // For example, with pages A, B and C open, closing C makes B the front page. With none
            // left, both statics become null.
            weexActicity = n > 0 ? RentingApplication.weexActicities.get(n - 1) : null;
            gifImageView = weexActicity != null ? weexActicity.loading : null;
        }
        super.onDestroy();
    }
}
