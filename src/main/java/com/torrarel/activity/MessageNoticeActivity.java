/*
 * Shows a message price fetched for a landlord and a chat number from a message configuration,
 * then hands payment to MessagePayActivity. initData picks a language-specific image, reads the
 * landlord id from the intent and starts two independent requests: one for price entries, whose
 * first entry is kept in messageTC, and one for the configuration. The next button proceeds only
 * once the price request has filled messageTC.
 */
package com.torrarel.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.house.MessagePayActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.MessageOneConfigBean;
import com.torrarel.bean.MessageTC;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MessageNoticeActivity extends BaseActivity {

    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.total)
    TextView total;
    /**
     * First entry of the price response; stays null until that request succeeds with a non-empty
     * list.
     */
    private MessageTC messageTC;
    @BindView(R.id.image)
    ImageView image;
    private String ladlordUserId;

    @Override
    public int getContentView() {
        return R.layout.activity_message_notice02;
    }

    @Override
    public void findView() {

    }

    @Override
    public void initData() {
        setTitle(getString(R.string.message_1));
        String language = UserInfoPreUtils.getInstance(MessageNoticeActivity.this).getLanguage();
        // Checks run in order, so a value containing "en" wins before "CN", "TW" or "HK"; a value
        // matching none keeps the layout's image.
        if (language.contains("en")) {
            image.setImageResource(R.mipmap.message_en);
        }else if (language.contains("CN")) {
            image.setImageResource(R.mipmap.message_zh);
        }else if (language.contains("TW")||language.contains(("HK"))) {
            image.setImageResource(R.mipmap.message_tw);
        }
        // The intent extra is read under the key "ladlordUserId" but sent to the server as
        // "landlordUserId".
        ladlordUserId = getIntent().getStringExtra("ladlordUserId");

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
        hashMap.put("landlordUserId", ladlordUserId);
        // The type token lets the response data be parsed as a list of MessageTC, which the
        // callback then casts back.
        Type type = new TypeToken<ResponseBaseResult<List<MessageTC>>>() {}.getType();
        LogUtils.e(new Gson().toJson(hashMap));
        new CommonRequest(RentingApplication.context)
                .requestByMap("/tools/getMessageOnePriceCycle", hashMap, new CommonRequest.RequestCallListener() {
                    @Override
                    public void response(boolean success, ResponseBaseResult result) {
                        if (success){
                            if ((List<MessageTC>) result.getData() != null){
                                if(((List) result.getData()).size() > 0){
                                    // Only the first entry is used; a failed call or an empty list
                                    // leaves messageTC null and the price text unchanged.
                                    messageTC = ((List<MessageTC>) result.getData()).get(0);
                                    price.setText("￥ " + messageTC.getPrice());
                                }
                            }
                        }
                    }
                }, type);
        getMessageOneConfig();
    }

    public void getMessageOneConfig() {
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL)
                .getMessageOneConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<MessageOneConfigBean>>(this) {
                    @Override
                    public void success(BaseResponse<MessageOneConfigBean> data) {
                    if (data.getData() != null){
                        String format = getString(R.string.message_8);
                        // The chat number is turned into a string and placed into the message_8
                        // format text.
                        total.setText(String.format(format, "" + data.getData().getChatNumber()));
                    }
                    }
                });
    }

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        // Until the price request fills messageTC, a tap does nothing.
        if (messageTC == null) {
            return;
        }
        Intent intent = new Intent(this, MessagePayActivity.class);
        intent.putExtra("money", messageTC.getPrice());
        intent.putExtra("applyId", messageTC.getId());
        intent.putExtra("landlordUserId", ladlordUserId);
        startActivity(intent);
        // The activity finishes after launching payment, so returning from it skips this screen.
        finish();
    }
}
