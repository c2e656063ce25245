/*
 * Shows an event's image, title and taken places from the extras, loads the sign-up page into a
 * WebView, and shares or copies the event link. initData reads every extra and keeps url, title
 * and image in fields because the share callbacks run later and read them. The WebView is
 * destroyed in onDestroy.
 */
package com.torrarel.activity.house;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.GetTicketInfoBean;
import com.torrarel.dialog.SharePopWindow;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Sign-up for an event opened from its HouseWebActivity page: the event's image and title, the
 * places taken (infoBean), the H5 sign-up form of the event (articleId), and sharing the event
 * page (url).
 */
public class BaoMingActivity extends BaseActivity {

    private WebView webViews;
    private String url;
    private String eventTitle;
    private String image;

    @Override
    public int getContentView() {
        return R.layout.activity_bao_ming;
    }

    @Override
    public void findView() {
        webViews = findViewById(R.id.webViews);
        // Scripts and DOM storage are enabled so the loaded page can use them.
        webViews.getSettings().setJavaScriptEnabled(true);
        webViews.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // sending it to a browser.
        webViews.setWebViewClient(new WebViewClient());
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        eventTitle = getIntent().getStringExtra("title");
        image = getIntent().getStringExtra("image");
        GetTicketInfoBean infoBean = (GetTicketInfoBean) getIntent().getSerializableExtra("infoBean");
        setTitle(getString(R.string.aa_baoming_title));
        ((TextView) findViewById(R.id.event_title)).setText(eventTitle);
        Glide.with(this).load(image).error(R.mipmap.loading).placeholder(R.mipmap.loading)
                .into((ImageView) findViewById(R.id.image));
        // Without infoBean the places view keeps its layout text. With it, the string is filled
        // with order first, then number.
        if (infoBean != null) {
            ((TextView) findViewById(R.id.places)).setText(getString(R.string.aa_baoming_places, infoBean.getOrder(), infoBean.getNumber()));
        }
        // lang: 1 简体中文，2 英文，3 繁体中文
        webViews.loadUrl(HttpConstants.BaseH5URL + "index/app/baoming?id=" + getIntent().getStringExtra("articleId")
                + "&userId=" + UserInfoPreUtils.getInstance(this).getUsetId()
                + "&lang=" + HttpConstants.BaseHashMap(this).get("lang"));
    }

    private void share() {
        // The popup's listener handles three callbacks: a chosen platform, copying the link, and
        // the poster option.
        SharePopWindow popWindow = new SharePopWindow(this, 3, getResources().getString(R.string.share));
        popWindow.setOnSureListener(new SharePopWindow.OnSureListener() {
            @Override
            public void onItemClick(SHARE_MEDIA share_media) {
                // The shared link is the event url with &from=App appended, titled with the event
                // title.
                UMWeb web = new UMWeb(url + "&from=App");
                web.setTitle(eventTitle);
                // The image url becomes the thumbnail. Without an image extra the launcher icon is
                // used.
                if (image != null) {
                    web.setThumb(new UMImage(BaoMingActivity.this, image));
                } else {
                    web.setThumb(new UMImage(BaoMingActivity.this, R.mipmap.ic_launcher));
                }
                new ShareAction(BaoMingActivity.this).withMedia(web).setPlatform(share_media).share();
            }

            @Override
            public void onLinkClick() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same link that platform sharing uses, then confirms with a toast.
                clipboard.setPrimaryClip(ClipData.newPlainText("copy", url + "&from=App"));
                showToast(getString(R.string.copy_link_success));
            }

            @Override
            public void onPosterClick() {
            }
        });
        // The popup is anchored to the bottom of the whole window.
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources go with the screen.
        webViews.destroy();
        super.onDestroy();
    }
}
