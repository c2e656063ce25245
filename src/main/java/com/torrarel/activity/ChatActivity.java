/*
 * Hosts a one-to-one chat screen built on the RongIM kit and routes taps inside that chat to the
 * app's own screens. findView reads the target id from the intent, sets the title and header
 * actions, and sends a "read conversation" analytics event. It also installs a message click
 * listener on the kit's global conversation config and adds a "translate" long-press action to the
 * process-wide action manager. onMessageLongClick stores the pressed bubble in mItemMessageView,
 * and the translate action later reads that view to append the translated text. onDestroy removes
 * the action again.
 */
package com.torrarel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.apply.MyApplyActivity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.house.HouseWebActivity;
import com.torrarel.activity.house.MyFaBuHouseActivity;
import com.torrarel.activity.second_hand.MySecondhandActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.set.SetingActivity;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.activity.subject.MyLifestyleActivity;
import com.torrarel.activity.tixian.MoneyManageActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.MsgBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.TranslateRequest;
import com.torrarel.bean.TranslateResult;
import com.torrarel.bean.request.EventRequest;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.DeviceInfoUtil;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.NotificationUtil;
import com.torrarel.utils.SpUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * 会话页面
 */
public class ChatActivity extends BaseActivity {
    /**
     * 目标 Id
     */
    private String mTargetId;
    /**
     * Fragment that renders the message list; initData places it into the R.id.conversation
     * container, replacing whatever was there.
     */
    public ConversationFragment conversation ;
    boolean inBlackList;
    HashSet<String> conversationsId = new HashSet<>();
    /**
     * Bubble view of the most recently long-pressed message. onMessageLongClick writes it and the
     * translate action reads it, so it is null until the first long press.
     */
    private View mItemMessageView;
    /**
     * Kept so onDestroy can remove exactly the instance this screen added to the shared manager.
     */
    private MessageItemLongClickAction mTranslateAction;
    @Override
    public void initData() {
        // A new fragment is created each time, and replace() drops any fragment already in the
        // container.
        conversation = new ConversationFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.conversation, conversation);
        fragmentTransaction.commit();
        notificationCheck();

        // Publishes this screen through a static field on Constants so code outside the activity
        // can reach it.
        Constants.chatActivity = this;

    }

    @Override
    public void findView() {
        Intent intent = getIntent();
        // mTargetId must be set here before event() runs below, because the analytics spot string
        // embeds it.
        mTargetId = intent.getStringExtra("targetId");
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(mTargetId);
        // Falls back to the raw target id when the kit has no cached profile for it, for example
        // before user info has been fetched.
        setTitle(userInfo == null ? mTargetId : userInfo.getName());
        event();
        // The listener is an inner class, so every message, portrait and link tap it handles opens
        // screens from this activity instance.
        RongConfigCenter.conversationConfig().setConversationClickListener(new MyConversationClickListener());
        rightText.setText(getString(R.string.a70));
        rightText.setVisibility(View.VISIBLE);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(ChatActivity.this, UserInfoActivity.class);
                intent2.putExtra("userId", mTargetId);
                startActivity(intent2);
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complaint screen opens only after the blacklist query succeeds, whatever
                // status it returns; on error nothing happens.
                RongIM.getInstance().getBlacklistStatus(mTargetId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                    @Override
                    public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                        Intent intent = new Intent(ChatActivity.this, ComplaintActivity.class);
                        intent.putExtra("complainedUserId", mTargetId);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });

            }
        });
        // The long-click action is added to a process-wide manager each time findView runs and
        // removed again in onDestroy.
        MessageItemLongClickActionManager messageItemClickActionManager = MessageItemLongClickActionManager.getInstance();
        MessageItemLongClickAction messageItemLongClickAction = new MessageItemLongClickAction.Builder()
                .titleResId(R.string.translate) //要显示的标题
                .actionListener(new MessageItemLongClickAction.MessageItemLongClickListener() {
                    @Override
                    public boolean onMessageItemLongClick(Context context, UiMessage message) {
                        LogUtils.e(message.getMessage().toString());
                        // It acts on the chat screen it was pressed in, where onMessageLongClick
                        // stored the pressed bubble.
                        ChatActivity chat = (ChatActivity) context;
                        // rc_text is the text view inside the stored bubble, and the translation
                        // is appended to it. If no bubble was stored, mItemMessageView is null.
                        TextView tv = chat.mItemMessageView.findViewById(R.id.rc_text);
                        // The cast holds because the filter below offers this action only for
                        // TextMessage content.
                        chat.translate(((TextMessage) message.getContent()).getContent(), tv);
                        //这里的 return 为 true，会拦截事件，不再往下进行；如果为 false，则还会走内置的长按弹窗逻辑
                        return false;
                    }
                })
                .showFilter(new MessageItemLongClickAction.Filter() {
                    @Override
                    public boolean filter(UiMessage message) {
                        if ((message.getContent() instanceof TextMessage) ) { //只有文本消息才显示这个 item
                            return true;   //返回 true，代表这个会话页面中这个消息会显示这个 item
                        }
                        return false;  //返回 false，代表这个会话页面中这个消息不会显示这个 item
                    }
                })
                .build();
        messageItemClickActionManager.addMessageItemLongClickAction(messageItemLongClickAction);
        mTranslateAction = messageItemLongClickAction;
    }

    @Override
    protected void onDestroy() {
        if (mTranslateAction != null) {
            MessageItemLongClickActionManager.getInstance().removeMessageItemLongClickAction(mTranslateAction);
        }
        super.onDestroy();
    }
/**
 * Shows at most one of two prompts. If system notifications are off, it shows a throttled prompt
 * that leads to the system settings. If they are on but the in-app push setting is off, it shows a
 * one-time prompt that opens SetingActivity.
 */
private  void  notificationCheck(){
                if (!NotificationUtil.isNotificationEnabled(this)) {
                    long lastTime  = SpUtils.getNoticeTime(ChatActivity.this);
                    long currentTime= new Date().getTime();
                    // Skips the prompt while fewer than 889032704 milliseconds have passed since
                    // the stored time. On first use the stored value is whatever SpUtils returns
                    // by default.
                    if(currentTime - lastTime < 889032704L){
                        return ;
                    }
                    // The time is saved before the dialog appears, so the wait restarts whether or
                    // not the user accepts.
                    SpUtils.putNoticeTime(ChatActivity.this,currentTime);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("").setMessage(getString(R.string.update_tip)).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NotificationUtil.gotoSet(ChatActivity.this);
                        }
                    }).setNegativeButton(R.string.cancle,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }else {
                    if (!UserInfoPreUtils.getInstance(this.getBaseContext()).getUserSettingPush()){
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("").setMessage(getString(R.string.s11)).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(ChatActivity.this,SetingActivity.class));
                            }
                        }).setNegativeButton(R.string.cancle,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        // The flag is set as soon as the dialog is shown, so this prompt never
                        // repeats, even if the user cancels.
                        UserInfoPreUtils.getInstance(this.getBaseContext()).setUserSettingPush(true);
                    }
                }
            }

    /**
     * Sends the text to the translate endpoint with source "auto" and appends the result below the
     * bubble's existing text. The result is delivered on the main thread and dropped if the
     * activity is destroyed first.
     */
    public void translate(String content,TextView tv) {
        LogUtils.e("TAG",content);
        VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        TranslateRequest translateRequest = new TranslateRequest();
        translateRequest.setContent(content);
        translateRequest.setFrom("auto");
        String l = UserInfoPreUtils.getInstance(this).getLanguage();
        // When no language is stored, the device locale tag is saved for later calls, but this
        // request goes out with no target language set.
        if (l == null) {
            UserInfoPreUtils.getInstance(this).setLanguage(Locale.getDefault().toLanguageTag());
        } else {
            // Any stored tag containing "en" gets "en", and every other tag gets "zh-CHS". For
            // example, "en-US" gives "en", and "zh-TW" gives "zh-CHS".
            if (l.contains("en")) {
                translateRequest.setTo("en");
            } else {
                translateRequest.setTo("zh-CHS");
            }
        }
        services.translate(translateRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<TranslateResult>>(this) {
                    @Override
                    public void success(BaseResponse<TranslateResult> response) {
                        if (response.getData() != null) {
                            tv.setVisibility(View.VISIBLE);
                            // The text is appended after a newline, so translating the same bubble
                            // twice adds a second copy.
                            tv.setText(tv.getText().toString()+"\n"+response.getData().getTranslation());
                        }
                    }
                });
    }

    /**
     * Routes the kit's chat click events to app screens. Each handler returns a boolean to the
     * kit.
     */
    private class MyConversationClickListener implements ConversationClickListener {
        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
            Intent intent = new Intent(ChatActivity.this, UserInfoActivity.class);
            // Opens the profile of whoever's portrait was tapped, which may be either side of the
            // chat.
            intent.putExtra("userId", userInfo.getUserId());
            startActivity(intent);
            return false;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
            return false;
        }

        @Override
        public boolean onMessageClick(Context context, View view, Message message) {
            // Custom messages first ask the server about the signed-in user's message status. The
            // notice screen for the message's target opens only when the returned value is not 1,
            // and nothing happens on failure.
            if (message.getObjectName().equals("RC:CustomMsg")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                Type type1 = new TypeToken<ResponseBaseResult<Integer>>() {
                }.getType();
                CommonRequest commonRequest = new CommonRequest(RentingApplication.context);
                commonRequest.requestByMap("/tools/getMessageOneStatus", map, new CommonRequest.RequestCallListener() {
                    @Override
                    public void response(boolean success, ResponseBaseResult result) {
                        if (success) {
                            // The type token passed below makes the result data an Integer, so
                            // this unboxing cast matches it.
                            int data = (Integer) result.getData();
                            if (data != 1) {
                                Intent intent = new Intent(ChatActivity.this, MessageNoticeActivity.class);
                                intent.putExtra("ladlordUserId", message.getTargetId());
                                startActivity(intent);
                            }
                        }
                    }
                }, type1);
            } else {
                if (message.getContent() instanceof MsgBean) {
                    MsgBean msgBean = (MsgBean) message.getContent();
                    LogUtils.e("TAG", "MsgBean" + msgBean.toString());
                    // Dispatches on the MsgBean type code; any code not listed here does nothing.
                    // Some codes share a destination: 3, 17, 19, 21 and 22 all open the
                    // published-houses list.
                    if (msgBean.getType() == 2) {
                        Intent intent = new Intent(ChatActivity.this, HouseDetailActivity.class);
                        intent.putExtra("houseId", msgBean.getHouseId());
                        startActivity(intent);
                    } else if (msgBean.getType() == 3) {
                        startActivity(new Intent(ChatActivity.this, MyFaBuHouseActivity.class));
                    } else if (msgBean.getType() == 4) {
                        startActivity(new Intent(ChatActivity.this, MyApplyActivity.class));
                    } else if (msgBean.getType() == 5) {
                        startActivity(new Intent(ChatActivity.this, MoneyManageActivity.class));
                    } else if (msgBean.getType() == 8) {
                        startActivity(new Intent(ChatActivity.this, MyLifestyleActivity.class));
                    } else if (msgBean.getType() == 9) {
                        startActivity(new Intent(ChatActivity.this, MyLifestyleActivity.class));
                    } else if (msgBean.getType() == 10) {
                        Intent intent = new Intent(ChatActivity.this, LifestyleDetailActivity.class);
                        intent.putExtra("lifestyle_id", msgBean.getSubject());
                        startActivity(intent);
                    } else if (msgBean.getType() == 11) {
                        Intent intent = new Intent(ChatActivity.this, LifestyleDetailActivity.class);
                        intent.putExtra("lifestyle_id", msgBean.getSubject());
                        startActivity(intent);
                    } else if (msgBean.getType() == 12 || msgBean.getType() == 13) {
                        Intent intent = new Intent(ChatActivity.this, MySecondhandActivity.class);
                        startActivity(intent);
                    } else if (msgBean.getType() == 14 || msgBean.getType() == 15) {
                        Intent intent = new Intent(ChatActivity.this, SecondHandDetailActivity.class);
                        intent.putExtra("id", msgBean.getUsedId());
                        startActivity(intent);
                    } else if (msgBean.getType() == 16) {
                        Intent intent = new Intent(getApplicationContext(), HouseWebActivity.class);
                        intent.putExtra("articleId", msgBean.getArticleId());
                        intent.putExtra("url", msgBean.getUrl());
                        // articleType holds comma-separated titles, and the stored language picks
                        // the index. With no language stored, or a tag containing "TW", index 0 is
                        // used. A tag containing "en" uses 1, one containing "CN" uses 2, and
                        // anything else uses 1. For example, "zh-CN" gives title[2]. Fewer than
                        // three parts makes the higher indexes fail.
                        String[] title = msgBean.getArticleType().split(",");
                        String lan = UserInfoPreUtils.getInstance(ChatActivity.this).getLanguage();
                        if (lan == null) {
                            intent.putExtra("title", title[0]);
                        } else {
                            if (lan.contains("en")) {

                                intent.putExtra("title", title[1]);

                            } else if (lan.contains("CN")) {
                                intent.putExtra("title", title[2]);
                            } else if (lan.contains("TW")) {
                                intent.putExtra("title", title[0]);
                            } else {
                                intent.putExtra("title", title[1]);
                            }
                        }
                        intent.putExtra("image",msgBean.getImg());
                        startActivity(intent);
                    } else if (msgBean.getType() == 17 || msgBean.getType() == 19) {
                        startActivity(new Intent(ChatActivity.this, MyFaBuHouseActivity.class));
                    } else if (msgBean.getType() == 21 || msgBean.getType() == 22) {

                        startActivity(new Intent(ChatActivity.this, MyFaBuHouseActivity.class));
                    }
                }
            }
            // The kit always gets false from this handler, even after a screen was opened.
            return false;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            // Stores the bubble on the activity that owns the event, falling back to this one,
            // because the translate action reads it from the context it receives.
            ChatActivity chat = context instanceof ChatActivity ? (ChatActivity) context : ChatActivity.this;
            chat.mItemMessageView =view;
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s,Message message) {
            // Checks run in order and the first match wins, so a house link never reaches the
            // generic web branches. For example, a link ending in com/rent-apartment/123 opens
            // house 123.
            if (s.contains("com/rent-apartment/")) {
                Intent intent = new Intent(ChatActivity.this, HouseDetailActivity.class);
                // Takes the text after "apartment/"; a link ending there yields an empty id.
                intent.putExtra("houseId", s.split("apartment/", -1)[1]);
                startActivity(intent);
                return true;
            } else if ((s.contains("rent-apartment")||s.contains("Rent-Apartment")) && isWebLink(s)) {
                Intent intent = new Intent(ChatActivity.this, StrategyWebActivity.class);
                intent.putExtra("url", s);
                startActivity(intent);
                return true;
            } else if (s.contains("lifestyle")) {
                Intent intent = new Intent(ChatActivity.this, LifestyleDetailActivity.class);
                if (s.contains("id=")) {
                    // Takes the text after the first "id=", up to a second "id=" if there is one.
                    // Without "id=", the text after the last "/" is used, so …/lifestyle/42 yields
                    // "42".
                    intent.putExtra("lifestyle_id", s.split("id=")[1]);
                } else {
                    LogUtils.e("lifestyle_id", s.substring(s.lastIndexOf("/")));
                    intent.putExtra("lifestyle_id", s.substring(s.lastIndexOf("/") + 1));
                }
                startActivity(intent);
                return true;
            } else if (s.contains("second-hand") && s.contains("id=")) {
                Intent intent = new Intent(ChatActivity.this, SecondHandDetailActivity.class);
                // These branches are taken only when "id=" is present.
                intent.putExtra("id", s.split("id=")[1]);
                startActivity(intent);
                return true;
            } else if (s.contains("used/detail") && s.contains("id=")) {
                Intent intent = new Intent(ChatActivity.this, SecondHandDetailActivity.class);
                // Query parameters after "&" are cut off here. For example, "id=7&from=chat" gives
                // "7".
                intent.putExtra("id", s.split("id=")[1].split("&")[0]);
                startActivity(intent);
                return true;
            } else if (s.contains("personal") && s.contains("id=")) {
                Intent intent = new Intent(ChatActivity.this, UserInfoActivity.class);
                intent.putExtra("userId", s.split("id=")[1]);
                startActivity(intent);
                return true;
            } else if (s.contains("article") && s.contains("id=")) {
                Intent intent = new Intent(ChatActivity.this, HouseWebActivity.class);
                intent.putExtra("articleId", s.split("id=")[1]);

                intent.putExtra("title",getResources().getString(R.string.home_tansuo));
                startActivity(intent);
                return true;
            } else if (s.contains("activity") && s.contains("id=")) {
                Intent intent = new Intent(ChatActivity.this, HouseWebActivity.class);
                intent.putExtra("articleId", s.split("id=")[1].split("&")[0]);
                intent.putExtra("title",getResources().getString(R.string.home_tiyan));
                startActivity(intent);
                return true;
            } else if (s.startsWith("http://") || s.startsWith("https://")) {
                Intent intent = new Intent(ChatActivity.this, WebActivity.class);
                intent.putExtra("url", s);
                startActivity(intent);
                return true;
            } else if (isWebLink(s)) {
                // This branch opens the page but, unlike the others, returns false to the kit.
                Intent intent = new Intent(ChatActivity.this, WebActivity.class);
                intent.putExtra("url", s);
                startActivity(intent);
            }
            return false;
        }

        @Override
        public boolean onReadReceiptStateClick(Context context, Message message) {
            return false;
        }
    }
    /**
     * Accepts text with no scheme at all, such as a bare host and path, and also http or https in
     * any letter case. Every other scheme is rejected.
     */
    private static boolean isWebLink(String s) {
        String scheme = Uri.parse(s).getScheme();
        return scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public  void  event(){
        VelrolorServices userService = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        EventRequest eventRequest = new EventRequest();
        eventRequest.setDid(Constants.EuipmentID);
        eventRequest.setWid(UserInfoPreUtils.getInstance(this).getUsetId());
        eventRequest.setEvent("click_read_conversation");
        eventRequest.setUser_agent( "android-app/" + DeviceInfoUtil.getAppVersionName(this));
        // Reads mTargetId, so this call must come after findView has taken it from the intent.
        eventRequest.setSpot("conversation://from/"+mTargetId+"/to/"+UserInfoPreUtils.getInstance(this).getUsetId());
        userService.event(eventRequest).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).
                subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {

                    }
                });
    }


    @Override
    public int getContentView() {
        return R.layout.activity_chat;
    }

}
