/*
 * Builds an invitation poster from the user's name and avatar, the invitee reward and a
 * server-generated QR code, and lets the user save the poster to the gallery or share it as an
 * image. initData fills the texts and starts generate, whose asynchronous reply loads the decoded
 * QR bytes into code. Save and share both measure the scrollView's full content and draw it into a
 * bitmap. Save then stores that bitmap, while share scales it and hands it to the platform picked
 * in a SharePopWindow. The share bitmap stays in shareBm until the share listener or onDestroy
 * recycles it.
 */
package com.torrarel.activity.user_fission;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.QrcodeBean;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.InvitationServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.view.RoundImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class InvitationPosterActivity extends BaseActivity {
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.code)
    RoundImageView code;
    @BindView(R.id.NestedScrollView)
    NestedScrollView scrollView;
    /**
     * Reward amount from the "invitee_free" extra; it is 25 when the extra is missing.
     */
    private double invitee_free;
    private Bitmap shareBm;

    @Override
    public void initData() {
        invitee_free = getIntent().getDoubleExtra("invitee_free", 25);
        // invitation_29, invitation_30 and invitation_33 are format strings; the user's name fills
        // the first, and the formatted reward fills the other two.
        text1.setText(String.format(getString(R.string.invitation_29), UserInfoPreUtils.getInstance(this).getName()));
        text2.setText(String.format(getString(R.string.invitation_30), Constants.formatTosepara(invitee_free)));
        text3.setText(String.format(getString(R.string.invitation_33), Constants.formatTosepara(invitee_free)));
        Glide.with(this)
                .load(UserInfoPreUtils.getInstance(this).getAvatar())
                .error(R.mipmap.head_portrait)
                .placeholder(R.mipmap.head_portrait)
                .into(avatar);
        // The QR request starts only after the texts are set; if the poster is saved or shared
        // before the code arrives, the loading image is drawn in its place.
        generate();
    }

    @Override
    public void findView() {
        // On Lollipop and later the layout extends under a transparent status bar with dark icons;
        // on KitKat only a translucent status bar is set; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置Window属性
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_invitation_poster;
    }


    @OnClick({R.id.share, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share:
                shareAction();
                break;
            case R.id.save:
                save(scrollView);
                break;
            default:

        }
    }

    public void generate() {
        InvitationServices kjServices = RetrofitUtils.createApi(InvitationServices.class, InvitationServices.REQUEST_URL);
        HashMap<String, String> map = new HashMap<>();
        try {
            // scene and page are URL-encoded before going into the map, so "userId=7" becomes
            // "userId%3D7" and each slash in the page becomes %2F.
            map.put("scene", URLEncoder.encode("userId=" + UserInfoPreUtils.getInstance(this).getUsetId(), "utf-8"));
            map.put("page", URLEncoder.encode("page/invite/page/index/index", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the platform, so this catch is not expected to run.
            e.printStackTrace();
        }
        // Requests a code 210 pixels wide.
        map.put("width", "210");

        // Runs the call on the io scheduler, delivers the result on the main thread, and disposes
        // at ON_DESTROY so the callback never touches destroyed views.
        kjServices.generate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<QrcodeBean>>(this) {
                    @Override
                    public void success(BaseResponse<QrcodeBean> baseResponse) {
                        if (baseResponse.getData() != null) {
                            String base64 = baseResponse.getData().getQr_code();
                            // Keeps only the text between the first and second comma of qr_code
                            // and Base64-decodes it; a value with no comma makes index 1 throw
                            // ArrayIndexOutOfBoundsException.
                            byte[] bytes = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
                            Glide.with(InvitationPosterActivity.this)
                                    .load(bytes)
                                    .error(R.mipmap.loading)
                                    .placeholder(R.mipmap.loading)
                                    .into(code);
                        }
                    }
                });
    }

    /**
     * The parameter shadows the field, and onClick passes the field itself; drawing uses the
     * summed child heights, so content scrolled out of view is included.
     */
    public void save(NestedScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        //保存图片
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "***" + System.currentTimeMillis(), "分享图片");
        //通知系统图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));
        // The bitmap is recycled as soon as it is stored, since nothing else keeps it.
        if (bitmap != null) {
            bitmap.recycle();
        }
        showToast(getResources().getString(R.string.save_success));
    }


    private void shareAction() {
        SharePopWindow mSharePopWindow = new SharePopWindow(this, 4, getResources().getString(R.string.share_poster));
        mSharePopWindow.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA share_media) {
                // The image is rendered at tap time, so it reflects the current texts and whatever
                // QR code has loaded.
                int h = 0;
                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    h += scrollView.getChildAt(i).getHeight();
                }
                shareBm = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(shareBm);
                scrollView.draw(canvas);
                Matrix m = new Matrix();
                // Scales to 40 percent, so 1080 by 2500 becomes 432 by 1000, before sharing.
                m.postScale(0.4f, 0.4f); //长和宽放大缩小的比例
                shareBm = Bitmap.createBitmap(shareBm, 0, 0, shareBm.getWidth(), shareBm.getHeight(), m, true);
                UMImage image = new UMImage(InvitationPosterActivity.this, shareBm);
                // The scaled image also serves as its own thumbnail.
                image.setThumb(image);  //缩略图
                new ShareAction(InvitationPosterActivity.this).withMedia(image)
                        .setPlatform(share_media)
                        .setCallback(shareListener).share();


            }

            @Override
            public void onLinkClick() {

            }

            @Override
            public void onPosterClick() {

            }
        });
        // Shows the chooser anchored to the bottom of the window.
        mSharePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles an image left over from a share that never reported a result.
        if (shareBm != null) {
            shareBm.recycle();
            shareBm = null;
        }
    }

    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Frees the image as soon as the share reports a result; errors and cancels leave it
            // for onDestroy.
            if (shareBm != null) {
                shareBm.recycle();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Logs the platform name followed by the error message.
            LogUtils.i(share_media.toString() + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };
}
