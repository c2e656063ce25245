/*
 * Presents the user's invitation rewards and invite history from a MyInvitationInfo passed by the
 * caller, and shares an invitation as a WeChat mini-program card. ButterKnife binds the annotated
 * views, findView attaches an adapter over the shared list, and initData fills the texts, images
 * and list. Tapping share makes the hidden scrollView visible, waits 200 ms, and shareWx renders
 * it into shareBm, hides it again and hands the image to the share SDK. The share listener and
 * onDestroy recycle that bitmap.
 */
package com.torrarel.activity.user_fission;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.InvitationRecordAdapter;
import com.torrarel.bean.MyInvitationInfo;
import com.torrarel.dialog.InvitationRuleDialog;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.view.RoundImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends BaseActivity {
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.my_price)
    TextView myPrice;
    @BindView(R.id.other_price)
    TextView otherPrice;
    @BindView(R.id.person_total)
    TextView personTotal;
    @BindView(R.id.price_total)
    TextView priceTotal;
    @BindView(R.id.entity)
    TextView entity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.avator)
    RoundImageView avator;
    /**
     * Holds the rendered share image between shareWx and the share callback or onDestroy, which
     * recycle it.
     */
    private Bitmap shareBm;
    private InvitationRecordAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter by reference, so initData appends records
     * to it and notifies the adapter instead of creating a new list.
     */
    private List<MyInvitationInfo.RecordBean> list = new ArrayList<>();
    private MyInvitationInfo myInvitationInfo;

    @Override
    public void findView() {
        // Uses the bound recyclerView, so view binding must already have run.
        adapter = new InvitationRecordAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Read from the "MyInvitationInfo" extra; every line below dereferences it along with its
        // rule and amount, so all of them must be non-null.
        myInvitationInfo = (MyInvitationInfo) getIntent().getSerializableExtra("MyInvitationInfo");
        myPrice.setText(Constants.formatTosepara(myInvitationInfo.getRule().getInviter_free()));
        otherPrice.setText(Constants.formatTosepara(myInvitationInfo.getRule().getInvitee_free()));
        personTotal.setText(myInvitationInfo.getAmount().getInvited_user_count() + "");
        priceTotal.setText(Constants.formatTosepara(myInvitationInfo.getAmount().getInvited_user_amount()));
        // The lower price label repeats the invitee reward, not the inviter reward.
        price.setText(Constants.formatTosepara(myInvitationInfo.getRule().getInvitee_free()));
        Glide.with(this)
                .load(UserInfoPreUtils.getInstance(this).getAvatar())
                .error(R.mipmap.head_portrait)
                .placeholder(R.mipmap.head_portrait)
                .into(avator);
        Glide.with(this)
                .load(myInvitationInfo.getRule().getHeader())
                .error(R.mipmap.icon_invitation_top_bg)
                .placeholder(R.mipmap.icon_invitation_top_bg)
                .into(header);
        // A null or empty record list shows the entity placeholder text in place of the list.
        if (myInvitationInfo.getRecord() != null && myInvitationInfo.getRecord().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            entity.setVisibility(View.GONE);
            list.addAll(myInvitationInfo.getRecord());
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            entity.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getContentView() {
        return R.layout.activity_invitation;
    }


    @OnClick({R.id.Poster, R.id.circle, R.id.preferential01, R.id.preferential02, R.id.preferential03, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Poster:
                Intent intent = new Intent();
                intent.setClass(this, InvitationPosterActivity.class);
                // Passes the invitee reward on as a double; the poster screen falls back to its
                // own default when this extra is absent.
                intent.putExtra("invitee_free", myInvitationInfo.getRule().getInvitee_free());
                startActivity(intent);
                break;
            case R.id.circle:
                new InvitationRuleDialog(this, myInvitationInfo.getRule().getNotice()).show();
                break;
            case R.id.share:
                // The share image is drawn from scrollView, which must be visible and laid out
                // first; the 200 ms delay lets a layout pass run so its width and child heights
                // are non-zero, since Bitmap.createBitmap throws on a zero size.
                scrollView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareWx();
                    }
                }, 200);

                break;
            default:

        }
    }


    private void shareWx() {
        int h = 0;
        // Summing the children's heights captures the full content height rather than just the
        // visible viewport, and painting each child white makes transparent areas come out white
        // in the ARGB bitmap.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        shareBm = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBm);
        scrollView.draw(canvas);
        Matrix m = new Matrix();
        // Halves both sides, so 1080 by 3000 becomes 540 by 1500, which keeps the shared thumbnail
        // small; the full-size bitmap is dropped when shareBm is reassigned.
        m.postScale(0.5f, 0.5f); //长和宽放大缩小的比例
        shareBm = Bitmap.createBitmap(shareBm, 0, 0, shareBm.getWidth(), shareBm.getHeight(), m, true);
        // Hides the content again once it has been drawn.
        scrollView.setVisibility(View.GONE);

        // invitation_26 is used as a format string whose placeholder receives the user's name in
        // the title below.
        String text = getString(R.string.invitation_26);
        // The same userId query appears both in the web URL built from BaseURL and in the
        // mini-program path set below.
        UMMin umMin = new UMMin(HttpConstants.BaseURL + "/page/invite/page/index/index?userId=" + UserInfoPreUtils.getInstance(this).getUsetId());
        UMImage image = new UMImage(this, shareBm);
        umMin.setThumb(image);
        //小程序消息封面图片
        umMin.setTitle(String.format(text, UserInfoPreUtils.getInstance(this).getName()));
        //小程序消息title
        umMin.setPath("/page/invite/page/index/index?userId=" + UserInfoPreUtils.getInstance(this).getUsetId());
        //小程序页面路径
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        //小程序原始id


        new ShareAction(this).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).share();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles and clears the image if a share never reported a result.
        if (shareBm != null) {
                shareBm.recycle();
                shareBm = null;
            }

        // Releases the share SDK's per-activity state.
        UMShareAPI.get(this).release();
    }

    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Frees the image once the share reports a result; onError and onCancel leave it for
            // onDestroy.
            if (shareBm != null) {
                shareBm.recycle();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Logs the platform name followed by the error message.
            LogUtils.e(share_media.toString() + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Writes shareBm to the system image store, broadcasts a media-scan request, recycles the
     * bitmap and closes the activity; it needs shareBm to have been rendered by shareWx first.
     */
    public void save() {
        //保存图片
        MediaStore.Images.Media.insertImage(getContentResolver(), shareBm, "***" + System.currentTimeMillis(), "分享图片");
        //通知系统图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/Boohee/image.jpg"))));
        if (shareBm != null) {
            shareBm.recycle();
        }
        finish();
    }
}
