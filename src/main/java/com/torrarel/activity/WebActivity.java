/*
 * findView sets up the WebView, its clients and the progress bar before initData chooses the
 * address, so the first load already runs with JavaScript, DOM storage and in-page links. initData
 * picks url, or builds an H5 address from htmlString and the lang entry of the common request map,
 * and sends either through Constants.updateWebUrl before loading. Back walks the page history
 * before leaving.
 */
package com.torrarel.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torrarel.R;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;

/**
 * In-app browser: shows url under the given title, or the app's own H5 page named by htmlString
 * (e.g. "qa", the FAQ) in the user's language. Without a title the page's own title is shown.
 */
public class WebActivity extends BaseActivity {

    private WebView webViews;
    private ProgressBar progressBar;
    /**
     * The title extra, kept so pages only name the screen when it is empty.
     */
    private String title;

    @Override
    public int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    public void findView() {
        webViews = findViewById(R.id.webViews);
        progressBar = findViewById(R.id.progressBar);
        webViews.getSettings().setJavaScriptEnabled(true);
        webViews.getSettings().setDomStorageEnabled(true);
        webViews.getSettings().setUseWideViewPort(true);
        // Links stay in this page instead of opening an outside browser.
        webViews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView the load was handled here.
                return true;
            }
        });
        webViews.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar hides; a later load below 100 shows it again.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        setTitle(title);
        String url = getIntent().getStringExtra("url");
        String htmlString = getIntent().getStringExtra("htmlString");
        // htmlString wins over url when both are given.
        if (htmlString != null) {
            // lang: 1 简体中文，2 英文，3 繁体中文
            url = HttpConstants.BaseH5URL + "index/app/" + htmlString + "?lang=" + HttpConstants.BaseHashMap(this).get("lang");
        }
        // With neither extra the WebView loads nothing and stays blank.
        if (url != null) {
            webViews.loadUrl(Constants.updateWebUrl(url));
        }
    }

    @Override
    public void onBackPressed() {
        if (webViews.canGoBack()) {
            webViews.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webViews.destroy();
        super.onDestroy();
    }
}
