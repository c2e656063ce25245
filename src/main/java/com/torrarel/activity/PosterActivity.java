/*
 * Fetches a poster image for the type and id given in the intent and shows it inside a scroll
 * view. The user can save the rendered scroll content to the gallery or share a scaled copy of it.
 * poster shows a progress bar, which the Glide listener hides once the image loads or fails. Both
 * save and share sum the heights of the scroll view's children, paint them white and draw the
 * whole view into a bitmap of that size. share keeps its bitmap in shareBm so the share listener
 * and onDestroy can recycle it.
 */
package com.torrarel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torrarel.R;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.PosterBean;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.dialog.UploadAppDialog;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class PosterActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.NestedScrollView)
    NestedScrollView scrollView;
    private Bitmap shareBm;
    UploadAppDialog dialog;

    private String type;
    private String id;

    @Override
    public void findView() {
        // From Lollipop on, content is laid out under a transparent, drawn status bar with
        // light-bar flags; on KitKat the translucent status flag is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initData() {
        // Both extras are read before poster(), which sends them with the request.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        poster();
    }

    @OnClick({R.id.save, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                save(scrollView);
                break;
            case R.id.share:
                shareAction();
                break;

        }
    }

    public void poster() {
        // Hidden again by the Glide listener below when the image finishes loading or fails.
        showProgressBar("");
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL)
                .poster(type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<PosterBean>>(this) {
                    @Override
                    public void success(BaseResponse<PosterBean> response) {
                        // With null data no image is requested.
                        if (response.getData() != null) {
                            LogUtils.e(response.getData().getImage());
                            Glide.with(PosterActivity.this).load(response.getData().getImage())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            hideProgressBar();
                                            // Returning false lets Glide carry on with its default
                                            // handling of the target.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            hideProgressBar();
                                            return false;
                                        }
                                    })
                                    .into(image);
                        }
                    }
                });
    }

    public void save(NestedScrollView scrollView) {
        // The height is summed over all children, not the visible area, so the bitmap holds the
        // whole scrollable content. Example: children 1200 and 300 px tall at width 1080 give a
        // 1080x1500 ARGB_8888 bitmap of 6,480,000 bytes.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // A new ARGB bitmap starts transparent, so the children get a white background before
            // drawing.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        // The title is a fixed prefix plus the current time in milliseconds, so repeated saves get
        // different names.
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "***" + System.currentTimeMillis(), "分享图片");
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));
        // Recycled right after insertImage, which has already taken its own copy of the pixels.
        if (bitmap != null) {
            bitmap.recycle();
        }
        showToast(getResources().getString(R.string.save_success));
    }



    private void shareAction() {
        SharePopWindow window = new SharePopWindow(this, 2, getResources().getString(R.string.share_poster));
        window.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA stp) {
                // Renders the content the same way save does, again on every share.
                int h = 0;
                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    h += scrollView.getChildAt(i).getHeight();
                    scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
                }
                shareBm = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(shareBm);
                scrollView.draw(c);

                Matrix m = new Matrix();
                // Scaled to 40% before sharing. Example: 1080x1500 becomes 432x600, and filtering
                // is on for the resize.
                m.postScale(0.4f, 0.4f);
                //重建图片   
                shareBm = Bitmap.createBitmap(shareBm, 0, 0, shareBm.getWidth(), shareBm.getHeight(), m, true);

                UMImage image = new UMImage(PosterActivity.this, shareBm);
                // The scaled image also serves as its own thumbnail.
                image.setThumb(image);
                new ShareAction(PosterActivity.this).withMedia(image)
                        .setPlatform(stp)
                        .setCallback(shareListener).share();
            }

            @Override
            public void onLinkClick() {

            }

            @Override
            public void onPosterClick() {

            }

        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_poster;
    }

    /**
     * Recycles shareBm when a share reports a result; onDestroy also recycles it and clears the
     * field.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            if (shareBm != null) {
                shareBm.recycle();
            }
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            LogUtils.i(media.toString() + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
        }



    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareBm != null) {
            shareBm.recycle();
            shareBm = null;
        }
        // Releases the share SDK's resources held for this activity.
        UMShareAPI.get(this).release();
    }
}
