/*
 * Shows a contract web page and, depending on a mode passed in the launching intent, offers one
 * action button under it. BaseActivity calls getContentView for the layout, findView to look up
 * the WebView and button, and initData to load the page and wire the button. Both actions read
 * their request values from the same intent when the button is tapped. They post those values
 * through CommonRequest, whose callback either runs the success path or shows the server's
 * message.
 */
package com.torrarel.activity.qianyue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.apply.MyApplyActivity;
import com.torrarel.bean.OperationApplyBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The contract H5 page ("url"). "isShow" decides the button under it: 1 lets the tenant agree
 * and apply for the house with the chosen dates ("houseId", "occupyTime", "quitTime"), 2 lets the
 * landlord accept a waiting application ("applyId"), any other value only shows the contract.
 */
public class ContractDesActivity extends BaseActivity {

    private WebView webView;
    private Button sureBtn;

    @Override
    public int getContentView() {
        return R.layout.activity_contract_des;
    }

    @Override
    public void findView() {
        webView = findViewById(R.id.webView);
        sureBtn = findViewById(R.id.sure_btn);
        // JavaScript is turned on for the contract page. A plain WebViewClient makes link
        // navigation load inside this WebView instead of being handed to a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.act_b_contract_title));
        webView.loadUrl(getIntent().getStringExtra("url"));
        // A missing extra reads as 0, which falls to the else branch and hides the button, so a
        // caller that passes no mode gets a read-only contract.
        int isShow = getIntent().getIntExtra("isShow", 0);
        if (isShow == 1) {
            sureBtn.setVisibility(View.VISIBLE);
            sureBtn.setText(getString(R.string.act_b_apply));
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apply();
                }
            });
        } else if (isShow == 2) {
            sureBtn.setVisibility(View.VISIBLE);
            sureBtn.setText(getString(R.string.act_b_accept));
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accept();
                }
            });
        } else {
            sureBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the tenant's application; on success the applications list opens in place of this
     * page.
     */
    private void apply() {
        HashMap<String, String> params = new HashMap<>();
        // The extras are read when the button is tapped. A missing extra is stored in the map as a
        // null value.
        params.put("houseId", getIntent().getStringExtra("houseId"));
        params.put("occupyTime", getIntent().getStringExtra("occupyTime"));
        params.put("quitTime", getIntent().getStringExtra("quitTime"));
        // The TypeToken keeps the generic type so the response data is parsed as an
        // OperationApplyBean; this callback only looks at success and the message.
        Type type = new TypeToken<ResponseBaseResult<OperationApplyBean>>() {
        }.getType();
        new CommonRequest(this).requestByMap("/house/operationApply", params, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success) {
                    showToast(getString(R.string.act_b_applied));
                    // Calling finish() after startActivity removes the contract from the back
                    // stack, so Back from the list does not return to an Apply button that was
                    // already used.
                    startActivity(new Intent(ContractDesActivity.this, MyApplyActivity.class));
                    finish();
                } else if (result != null && result.getMsg() != null) {
                    showToast(result.getMsg());
                }
            }
        }, type);
    }

    /**
     * The landlord accepts the application; the page closes when the backend agrees.
     */
    private void accept() {
        HashMap<String, String> params = new HashMap<>();
        params.put("applyId", getIntent().getStringExtra("applyId"));
        // The raw ResponseBaseResult type is enough here, because the agree call only needs the
        // success flag.
        Type type = new TypeToken<ResponseBaseResult>() {
        }.getType();
        new CommonRequest(this).requestByMap("/house/operationAgree", params, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success) {
                    finish();
                } else if (result != null && result.getMsg() != null) {
                    showToast(result.getMsg());
                }
            }
        }, type);
    }
}
