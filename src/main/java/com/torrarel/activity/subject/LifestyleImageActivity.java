/*
 * Renders a post as a poster screen and exports it as a bitmap. initData fills the cover, title,
 * text and author from the serialized entity. Saving and sharing both call shot, which draws the
 * scroll content into a new bitmap. save hands that bitmap to the media store and frees it, while
 * sharing scales it to 40% and passes it to the share action, keeping the scaled copy in shareBm
 * until onDestroy recycles it.
 */
package com.torrarel.activity.subject;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.view.RoundImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * The share poster of a post (entity): its cover, title, text and author drawn as one image,
 * which can be saved to the gallery or shared as a picture.
 */
public class LifestyleImageActivity extends BaseActivity {

    private NestedScrollView scrollView;
    /**
     * The scaled bitmap passed to the share action; it is not recycled after sharing, only in
     * onDestroy.
     */
    private Bitmap shareBm;

    @Override
    public int getContentView() {
        return R.layout.activity_lifestyle_image;
    }

    @Override
    public void findView() {
        scrollView = findViewById(R.id.NestedScrollView);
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
        // The caller must pass the entity; every view below is filled from it.
        LifestyleEntity entity = (LifestyleEntity) getIntent().getSerializableExtra("entity");
        // The cover of a video post, else its first photo.
        String cover = null;
        if (entity.getCover() != null && entity.getCover().getCover() != null) {
            cover = entity.getCover().getCover();
        } else if (entity.getImgs() != null && entity.getImgs().size() > 0) {
            cover = entity.getImgs().get(0);
        }
        // A null cover, when the post has neither a video cover nor photos, leaves Glide showing
        // the loading image.
        Glide.with(this).load(cover).error(R.mipmap.loading).placeholder(R.mipmap.loading)
                .into((ImageView) findViewById(R.id.image));
        ((TextView) findViewById(R.id.lifestyle_title)).setText(entity.getTitle());
        ((TextView) findViewById(R.id.content)).setText(entity.getContent());
        // Without a user, the name and avatar views keep their layout defaults.
        if (entity.getUser() != null) {
            ((TextView) findViewById(R.id.name)).setText(entity.getUser().getName());
            Glide.with(this).load(entity.getUser().getAvatar()).error(R.mipmap.head_portrait)
                    .placeholder(R.mipmap.head_portrait).into((RoundImageView) findViewById(R.id.avatar));
        }
    }

    /**
     * Draws the whole scroll content, also the part scrolled off screen, on a white background.
     */
    private Bitmap shot() {
        // The height is summed over the children, not taken from the scroll view, which is only as
        // tall as its window; one child of 2400 px inside a 1600 px view gives a 2400 px bitmap.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 2400 capture needs about 10 MB.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void save() {
        Bitmap bitmap = shot();
        // insertImage stores a copy of the bitmap in the shared image store under this title and
        // description, which is why the bitmap can be recycled right after.
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "***" + System.currentTimeMillis(), "分享图片");
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));
        bitmap.recycle();
        showToast(getResources().getString(R.string.save_success));
    }

    private void shareAction() {
        SharePopWindow window = new SharePopWindow(this, 2, getResources().getString(R.string.share_poster));
        window.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA media) {
                Bitmap full = shot();
                Matrix m = new Matrix();
                // Shared at 40% size to keep the payload small.
                m.postScale(0.4f, 0.4f);
                shareBm = Bitmap.createBitmap(full, 0, 0, full.getWidth(), full.getHeight(), m, true);
                // The full-size capture is freed once the scaled copy exists; a 1080 by 2400 shot
                // becomes 432 by 960.
                full.recycle();
                UMImage image = new UMImage(LifestyleImageActivity.this, shareBm);
                // The same image is used as its own thumbnail.
                image.setThumb(image);
                new ShareAction(LifestyleImageActivity.this).withMedia(image)
                        .setPlatform(media)
                        .share();
            }

            @Override
            public void onLinkClick() {
            }

            @Override
            public void onPosterClick() {
            }
        });
        // Anchored to the decor view so the picker opens at the bottom of the window.
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareBm != null) {
            shareBm.recycle();
            shareBm = null;
        }
    }
}
