/*
 * Shows a profile summary card built from a LoginUserInfo passed in the intent, then offers to
 * share it. initData fills the avatar and four count rows, and onResume schedules the share popup
 * 1.5 seconds later. When a target is picked, the scroll view is rendered into a bitmap and scaled
 * down. WeChat receives it as a mini-program card through the social share SDK; any other choice
 * saves it to the gallery. The bitmap in shareBm is shared by the popup callback, the share
 * listener, save and onDestroy.
 */
package com.torrarel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.bean.LoginUserInfo;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.io.File;

/**
 * 转发个人信息分享
 */
public class UserInfoShareActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.house_total)
    TextView houseTotal;
    @BindView(R.id.lifestyle_total)
    TextView lifestyleTotal;
    @BindView(R.id.second_hand_total)
    TextView secondHandTotal;
    @BindView(R.id.collection_total)
    TextView collectionTotal;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.house)
    LinearLayout house;
    @BindView(R.id.lifestyle)
    LinearLayout lifestyle;
    @BindView(R.id.second_hand)
    LinearLayout secondHand;
    @BindView(R.id.collection)
    LinearLayout collection;
    private LoginUserInfo loginUserInfo;


    @Override
    public void findView() {

    }

    @Override
    public void initData() {
        // Assumes the "LoginUserInfo" extra is present; the id and name used later when sharing
        // come from this same object.
        loginUserInfo = (LoginUserInfo) getIntent().getSerializableExtra("LoginUserInfo");
        Glide.with(UserInfoShareActivity.this).load(loginUserInfo.getAvatar())
                .centerCrop()
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading).into(image);
        // Each count row follows one rule: a positive count is shown as text and the row is made
        // visible, so a house_num of 3 shows "3". A count of 0 or less hides the row with GONE, so
        // it takes no space in the rendered image.
        if (loginUserInfo.getHouse_num() > 0) {
            houseTotal.setText(loginUserInfo.getHouse_num() + "");
            house.setVisibility(View.VISIBLE);
        } else {
            house.setVisibility(View.GONE);
        }

        if (loginUserInfo.getLifestyle_num() > 0) {
            lifestyleTotal.setText(loginUserInfo.getLifestyle_num() + "");
            lifestyle.setVisibility(View.VISIBLE);
        } else {
            lifestyle.setVisibility(View.GONE);
        }

        if (loginUserInfo.getUsed_num() > 0) {
            secondHandTotal.setText(loginUserInfo.getUsed_num() + "");
            secondHand.setVisibility(View.VISIBLE);
        } else {
            secondHand.setVisibility(View.GONE);
        }

        if (loginUserInfo.getLike_num() > 0) {
            collectionTotal.setText(loginUserInfo.getLike_num() + "");
            collection.setVisibility(View.VISIBLE);
        } else {
            collection.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_user_image;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen, for example from the share target,
        // schedules another popup 1.5 seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareAction();
            }
        }, 1500);
    }

    private void shareAction() {
        final SharePopWindow sharePopWindow = new SharePopWindow(UserInfoShareActivity.this, 2, getResources().getString(R.string.shareNow));
        sharePopWindow.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA share_media) {
                // The height is the sum of the scroll view's children's heights, so the bitmap
                // covers the whole scrollable content, not just the visible part. Each child is
                // given a white background before drawing.
                int h = 0;
                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    h += scrollView.getChildAt(i).getHeight();
                    scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
                }
                shareBm = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(shareBm);
                scrollView.draw(canvas);
                Matrix matrix = new Matrix();
                matrix.postScale(0.4f,0.4f); //长和宽放大缩小的比例
                // Scaling by 0.4 on each axis keeps 40 percent of each dimension, so a 1080 x 3000
                // capture becomes 432 x 1200; shareBm now refers to this scaled copy.
                shareBm = Bitmap.createBitmap(shareBm, 0, 0, shareBm.getWidth(), shareBm.getHeight(), matrix, true);
                // Only WeChat gets the mini-program card; every other choice from the popup,
                // including other platforms, saves the image instead.
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    String description = getString(R.string.share_lifestyle_remark1);
                    UMMin umMin = new UMMin(HttpConstants.BaseURL + "/page/user/detail/index?id=" + loginUserInfo.getId());
                    umMin.setThumb(new UMImage(UserInfoShareActivity.this, shareBm));
                    // The title format string takes the user's name as its argument.
                    umMin.setTitle(String.format(description, loginUserInfo.getName()));
                    umMin.setPath("/page/user/detail/index?id=" + loginUserInfo.getId());
                    umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                    new ShareAction(UserInfoShareActivity.this).withMedia(umMin)
                            .setPlatform(share_media)
                            .setCallback(shareListener).share();
                } else {
                    save();
                }

            }

            @Override
            public void onLinkClick() {

            }

            @Override
            public void onPosterClick() {

            }
        });

        // Skips the popup when the delayed runnable fires after the activity was destroyed,
        // because a window can no longer be attached then.
        if (!isDestroyed()) {
            sharePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

    }

    private Bitmap shareBm;
    /**
     * onResult recycles the bitmap after a completed share; onError only logs the platform and
     * message, and start and cancel do nothing.
     */
    UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (shareBm != null) {
                shareBm.recycle();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e(platform.toString() + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareBm != null) {
            shareBm.recycle();
            shareBm = null;
        }
        // Releases the share SDK's references to this activity.
        UMShareAPI.get(this).release();

    }

    /**
     * 保存到相册
     */
    public void save() {
        // Inserts the scaled bitmap into the system image store with a timestamped title, then
        // recycles it and closes the screen, so save must be the last use of shareBm.
        MediaStore.Images.Media.insertImage(getContentResolver(), shareBm, "***" + System.currentTimeMillis(), "分享图片");
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));
        if (shareBm != null) {
            shareBm.recycle();
        }
        finish();
    }
}
