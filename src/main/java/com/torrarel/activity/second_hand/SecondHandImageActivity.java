/*
 * Builds a shareable poster for a second-hand item from the detail passed in the launching intent.
 * initData fills the poster views. save and shareAction both turn the laid-out poster view into a
 * bitmap through drawPoster, so the image matches what is on screen. Saving writes a full-size
 * copy to the media store and recycles it straight away. Sharing keeps a 40% copy in shareBm until
 * the next share or onDestroy. The share listener reports the share to the server as soon as a
 * share starts.
 */
package com.torrarel.activity.second_hand;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.SecondHandDetail;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.sp.Constants;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.SecondHandServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Poster of one second-hand item, built from the "SecondHandDetail" the detail screen passes:
 * photo, title, price, place, seller and link. The poster can be saved to the gallery or shared
 * as an image.
 */
public class SecondHandImageActivity extends BaseActivity {

    private LinearLayout poster;
    private ImageView image;
    private TextView posterTitle;
    private TextView posterPrice;
    private TextView posterAddress;
    private ImageView avatar;
    private TextView name;
    private TextView posterLink;
    private SecondHandDetail detail;
    /**
     * This holds the last scaled share image; it is recycled before being replaced and in
     * onDestroy.
     */
    private Bitmap shareBm;

    @Override
    public int getContentView() {
        return R.layout.activity_second_hand_image;
    }

    @Override
    public void findView() {
        poster = findViewById(R.id.poster);
        image = findViewById(R.id.image);
        posterTitle = findViewById(R.id.poster_title);
        posterPrice = findViewById(R.id.poster_price);
        posterAddress = findViewById(R.id.poster_address);
        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        posterLink = findViewById(R.id.poster_link);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAction();
            }
        });
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.shc_image_title));
        // Every later step reads this field, so the caller must pass the detail under this key.
        detail = (SecondHandDetail) getIntent().getSerializableExtra("SecondHandDetail");
        // The cover is the item's first photo; an item without a cover falls back to its photos.
        String cover = detail.getCover();
        // An empty cover with photos [a, b] uses a. With no photos the cover stays empty, and
        // R.mipmap.loading, set as both placeholder and error, is what shows.
        if (TextUtils.isEmpty(cover) && detail.getImgs() != null && !detail.getImgs().isEmpty()) {
            cover = detail.getImgs().get(0);
        }
        Glide.with(this).load(cover)
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading)
                .into(image);
        posterTitle.setText(detail.getTitle());
        // formatTosepara formats the present price for display; the unit goes first, followed by a
        // space.
        posterPrice.setText(detail.getCurrencyUnit() + " " + Constants.formatTosepara(detail.getPresentPrice()));
        // City and district are joined by one space.
        posterAddress.setText(detail.getCity() + " " + detail.getDistrict());
        // With no user, the name and avatar views keep what the layout gives them.
        if (detail.getUser() != null) {
            name.setText(detail.getUser().getName());
            Glide.with(this).load(detail.getUser().getAvatar())
                    .error(R.mipmap.head_portrait)
                    .placeholder(R.mipmap.head_portrait)
                    .into(avatar);
        }
        posterLink.setText(detail.getShareUrl());
    }

    /**
     * Draws the poster at its laid-out size into a new bitmap.
     */
    private Bitmap drawPoster() {
        // This needs the poster to be laid out, because its measured width and height set the
        // bitmap size. ARGB_8888 keeps full color and alpha.
        Bitmap bitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void save() {
        Bitmap bitmap = drawPoster();
        // The title is followed by the current time in milliseconds, so repeated saves of one item
        // get distinct names; the title alone is used as the description.
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, detail.getTitle() + System.currentTimeMillis(), detail.getTitle());
        bitmap.recycle();
        showToast(getString(R.string.save_success));
    }

    /**
     * Shares the poster scaled to 40% as an image; poster and link rows are hidden in the sheet.
     */
    private void shareAction() {
        SharePopWindow window = new SharePopWindow(this, 2, getString(R.string.share_poster));
        window.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA media) {
                // A new bitmap is drawn on each tap, so the share shows the poster as it is at
                // that moment.
                Bitmap full = drawPoster();
                Matrix m = new Matrix();
                // The image is scaled to 0.4 on both axes, so a 1000×1600 poster becomes 400×640;
                // filter=true smooths the downscale.
                m.postScale(0.4f, 0.4f);
                // The previous share copy is freed before the field points at the new one.
                if (shareBm != null) {
                    shareBm.recycle();
                }
                shareBm = Bitmap.createBitmap(full, 0, 0, full.getWidth(), full.getHeight(), m, true);
                // The full-size drawing is recycled once the scaled copy exists.
                full.recycle();
                UMImage umImage = new UMImage(SecondHandImageActivity.this, shareBm);
                // The image serves as its own thumbnail.
                umImage.setThumb(umImage);
                new ShareAction(SecondHandImageActivity.this).withMedia(umImage)
                        .setPlatform(media)
                        .setCallback(shareListener).share();
            }

            @Override
            public void onPosterClick() {

            }

            @Override
            public void onLinkClick() {

            }
        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Counts the share on the item, as the detail screen does when a share starts.
     */
    private void shareSuccess() {
        // The success callback below is empty; the call only records the share on the item's id.
        SecondHandServices services = RetrofitUtils.createApi(SecondHandServices.class, SecondHandServices.REQUEST_URL);
        services.shareSuccess(detail.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse data) {
                    }
                });
    }

    /**
     * The count is triggered in onStart rather than onResult, so a share that starts and is then
     * cancelled or fails has already been counted.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            shareSuccess();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.i(platform.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.i(platform.toString() + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onDestroy() {
        // Frees the last share bitmap; save never leaves one behind, because it recycles its own
        // bitmap right away.
        super.onDestroy();
        if (shareBm != null) {
            shareBm.recycle();
            shareBm = null;
        }
    }
}
