/*
 * Sets up every SDK the app uses when the process starts, and holds the app-wide instant-messaging
 * hooks. onCreate runs in a fixed order: crash reporting, then the Rong IM client with its push
 * channels, message types, conversation list filter and listeners. After that come the upload
 * client, a language report to the server, analytics and sharing, the short video environment, and
 * the Weex engine with its native modules. The IM listeners share static state with the rest of
 * the app: conversationsId mirrors the private conversation targets last sent to the server, and
 * msgCount holds the latest unread count. Sender profiles are cached through UserInfoPreUtils so
 * the user info provider can usually answer without a network call. A list of open activities can
 * be finished together, or finished before the process is killed.
 */
package com.torrarel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.torrarel.activity.ChatActivity;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.NoticeListActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.WeexActicity;
import com.torrarel.adapter.ImageAdapter;
import com.torrarel.bean.CustomInformationNotificationMessage;
import com.torrarel.bean.IMExtraBean;
import com.torrarel.bean.IsShowBean;
import com.torrarel.bean.MsgBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.UserIm;
import com.torrarel.fragment.NoticeListFragment;
import com.torrarel.network.CommonRequest;
import com.torrarel.provider.CustomizeMessageItemProvider;
import com.torrarel.provider.MyInfoNotificationMsgItemProvider;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.GetUserIMInfo;
import com.torrarel.utils.LogUtils;
import com.torrarel.weexmodule.HouseListModule;
import com.torrarel.weexmodule.IMEventModule;
import com.torrarel.weexmodule.LoadingModule;
import com.torrarel.weexmodule.LoginModule;
import com.torrarel.weexmodule.NavigationToRootModule;
import com.torrarel.weexmodule.PickerImageModule;
import com.torrarel.weexmodule.PushModule;
import com.torrarel.weexmodule.ShowPictureModule;
import com.torrarel.weexmodule.SignOnlineModule;
import com.torrarel.weexmodule.UpdateUserInfoModule;
import com.torrarel.weexmodule.UploadImageModule;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.yhx.video.VideoApplicatioin;

import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.DataProcessor;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.messgelist.provider.SightMessageItemProvider;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;
import io.rong.sight.SightExtensionModule;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VideoApplicatioin's own onCreate runs first, and this app's setup is layered on top of it.
 */
public class RentingApplication extends VideoApplicatioin {

    /**
     * Refers to the application object, so it outlives every activity; the unread observer and the
     * delayed verification request use it as their context.
     */
    public static Context context;
    private static RentingApplication mInstance;
    private VideoApplicatioin videoApplicatioin;
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // The creators are registered in a static initializer so they are in place when this
            // class loads, before any SmartRefreshLayout is inflated. A layout without its own
            // header gets a MaterialHeader whose primary colors are the app's primary color on
            // white.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new MaterialHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Each call overwrites the static loading label of ClassicsFooter with a string
            // resource, so every ClassicsFooter built afterwards shows that text. It then returns
            // a footer whose drawables are size 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                ClassicsFooter.REFRESH_FOOTER_LOADING = context.getResources().getString(R.string.rc_loadmore_loading);
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Returns the instance stored by onCreate, so it is null until the application's onCreate has
     * run.
     */
    public static RentingApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both statics are assigned before the SDK setup below, so later callbacks registered in
        // initRongIM can rely on context being non-null.
        context = this;
        mInstance = this;
        MultiDex.install(this);
        /*
         * Bugly的初始化
         */
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        /*
         * Rong 初始化
         */
        initRongIM();

        Configuration config = new Configuration.Builder()
                .resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V2) // 设置分片上传版本为 v2，必填！！！若不设置，则默认为 v1
                .useConcurrentResumeUpload(true)            // 使用并发分片上传
                .concurrentTaskCount(10)                    // 并发任务数量，非必须，默认为3个
                .connectTimeout(20)                          // 链接超时。默认10秒
                .useHttps(true)                             // 是否使用https上传域名
                .responseTimeout(20)                        // 服务器响应超时。默认60秒

                .build();
// 初始化 uploadManager
        if (uploadManager == null) {
            // uploadManager is static and shared with the upload code; an instance is built from
            // the configuration above only when none exists yet.
            uploadManager = new UploadManager(config);
        }

        // Reports the stored language to the server at every start; the request is asynchronous,
        // and its result is ignored.
        toServerLanguage();

        // preInit always runs. Full analytics initialization and the share platform keys below are
        // applied only when the stored privacy remark flag is false; when it is true, Umeng stays
        // pre-initialized only.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "umeng");
        boolean remark = UserInfoPreUtils.getInstance(this).getPrivacyRemark();
        if (!remark) {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
            // Umeng does not record uncaught exceptions; Bugly, initialized above, still does.
            MobclickAgent.setCatchUncaughtExceptions(false);
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            // Both share providers use the same FileProvider authority, which has to match a
            // provider declared in the manifest for shared files to open.
            PlatformConfig.setWXFileProvider("velrolor.dream.FileProvider");
            PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "https://sns.whalecloud.com/sina2/callback");
            PlatformConfig.setSinaFileProvider("velrolor.dream.FileProvider");
        }

        // The short video environment is prepared with the application context before any
        // recording screen can start.
        PLShortVideoEnv.init(this);

        // Weex is initialized before any module is registered, and the ImageAdapter loads images
        // for Weex image components. Each registerModule call maps the name a Weex page uses to a
        // native class, so renaming either side breaks those calls from the pages.
        WXSDKEngine.initialize(this, new InitConfig.Builder().setImgAdapter(new ImageAdapter(this)).build());
        WXSDKEngine.registerModule("HouseListModule", HouseListModule.class);
        WXSDKEngine.registerModule("IMEventModule", IMEventModule.class);
        WXSDKEngine.registerModule("LoadingModule", LoadingModule.class);
        WXSDKEngine.registerModule("LoginModule", LoginModule.class);
        WXSDKEngine.registerModule("NavigationToRootModule", NavigationToRootModule.class);
        WXSDKEngine.registerModule("PickerImageModule", PickerImageModule.class);
        WXSDKEngine.registerModule("PushModule", PushModule.class);
        WXSDKEngine.registerModule("ShowPictureModule", ShowPictureModule.class);
        WXSDKEngine.registerModule("SignOnlineModule", SignOnlineModule.class);
        WXSDKEngine.registerModule("UpdateUserInfoModule", UpdateUserInfoModule.class);
        WXSDKEngine.registerModule("UploadImageModule", UploadImageModule.class);


    }



    /**
     * The push config is set before RongIM.init so that init registers the chosen vendor channels:
     * Mi, Vivo and Oppo enabled, Huawei disabled.
     */
    private void initRongIM(){
        PushConfig config = new PushConfig.Builder().enableMiPush("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY")
                .enableHWPush(false)
                .enableVivoPush(true)
                .enableOppoPush("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
                .build();
        RongPushClient.setPushConfig(config);
        RongIM.init(this, "YOUR_RONG_APP_KEY", true);
        // The custom content classes are registered so that incoming messages of these types are
        // decoded into MsgBean and CustomInformationNotificationMessage; MyReceiveMessageListener
        // depends on MsgBean being decoded.
        RongIMClient.registerMessageType(MsgBean.class);
        RongIMClient.registerMessageType(CustomInformationNotificationMessage.class);

        // These item providers draw sight, info notification and custom messages inside a
        // conversation, and the sight extension adds short video capture to the input area.
        RongConfigCenter.conversationConfig().addMessageProvider(new SightMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new MyInfoNotificationMsgItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new CustomizeMessageItemProvider());
        RongExtensionManager.getInstance().registerExtensionModule(new SightExtensionModule());

        // Attaches the current user's info to outgoing messages, so receivers can read
        // getUserInfo() from the content; MyReceiveMessageListener falls back to the TextMessage
        // extra when that is null.
        RongIM.getInstance().setMessageAttachedUserInfo(true);

        RongConfigCenter.conversationListConfig().setDataProcessor(
                new DataProcessor<Conversation>() {
                    @Override
                    public Conversation.ConversationType[] supportedTypes() {
                        Conversation.ConversationType[] conversationTypes = { // 以下会话类型的会话列表会展现在第一页
                                Conversation.ConversationType.PRIVATE,
                                Conversation.ConversationType.GROUP,
                                Conversation.ConversationType.SYSTEM,
                                Conversation.ConversationType.APP_PUBLIC_SERVICE,
                                Conversation.ConversationType.PUBLIC_SERVICE};
                        return conversationTypes;
                    }
                    @Override
                    public boolean isGathered(Conversation.ConversationType type) {
                        // Every type, system included, returns false, so no conversation type is
                        // folded into a combined list entry.
                        if (type.equals(Conversation.ConversationType.SYSTEM))
                        {
                            return false;
                        }
                        else
                        {
                            //其它类型不折叠
                            return false;
                        }
                    }
                    @Override
                    public List<Conversation> filtered(List<Conversation> conversationList) {
                        // An explicit Iterator is used because entries are removed while walking
                        // the list; removing through the list inside a for-each loop would throw
                        // ConcurrentModificationException.
                        Iterator<Conversation> iterator = conversationList.iterator();
                        while (iterator.hasNext()) {
                            Conversation conversation = iterator.next();
                            // Conversations from this fixed sender id are taken off the main list
                            // and handed to the collect section of whichever notice screen has a
                            // live instance; if both NoticeListFragment and NoticeListActivity
                            // exist, both receive them.
                            if(conversation.getSenderUserId().equals("233de6bf3ac079357e8900684c7ff185")){
                                iterator.remove();
                                if(NoticeListFragment.intance!=null){
                                    NoticeListFragment.intance.initCollectData(conversation);
                                }
                                if(NoticeListActivity.intance!=null){
                                    NoticeListActivity.intance.initCollectData(conversation);
                                }
                            }else if(conversation.getSenderUserId().equals("b81f169c474f7fea0ff0498b27627404")){
                                // Conversations from the second fixed sender go to the comment
                                // section instead. For example, with [A from the first id, B
                                // ordinary, C from the second id], the list becomes [B], A goes to
                                // initCollectData and C goes to initCommentData.
                                iterator.remove();
                                if(NoticeListFragment.intance!=null){
                                    NoticeListFragment.intance.initCommentData(conversation);
                                }
                                if(NoticeListActivity.intance!=null){
                                    NoticeListActivity.intance.initCommentData(conversation);
                                }
                            }
                        }

                        // Returns the same list instance it received, changed in place.
                        return conversationList;

                    }
                });
        // Only the avatar tap is consumed: it opens UserInfoActivity with the tapped id under
        // "userId" and returns true so the kit's default action is skipped. The other callbacks
        // return false and keep the kit's default behaviour.
        RongConfigCenter.conversationListConfig().setBehaviorListener(new ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("userId", s);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, BaseUiConversation baseUiConversation) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, BaseUiConversation baseUiConversation) {
                return false;
            }
        });
        // Conversations opened by the kit are routed to ChatActivity instead of the kit's own
        // conversation screen.
        RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, ChatActivity.class);
        // The listeners and providers are installed only after RongIM.init and the configuration
        // above.
        msgListener();
    }

    /**
     * Static set of private conversation target ids last sent to /user/saveConversationList. When
     * a send or receive involves an id that is not in the set, the set is rebuilt and sent again.
     */
    public static HashSet<String> conversationsId = new HashSet<>();

    private void msgListener() {
        RongIM.getInstance().setMessageInterceptor(new MyMessageInterceptor());
        RongIM.setConnectionStatusListener(new MyConnectionStatusListener());

        RongIM.addOnReceiveMessageListener(new MyReceiveMessageListener());

        // Resolves an IM user id to a name and avatar in three steps: the own profile from
        // preferences, then the cached user list, then a server request that blocks until it
        // answers.
        RongIM.setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                UserInfo userInfo = null;
                // A null id is turned into an empty string so the equals comparisons below do not
                // throw.
                if (s == null) {
                    s = "";
                }
                // No info is returned while the preferences hold no user id or no cached user
                // list.
                if (UserInfoPreUtils.getInstance(getBaseContext()) == null) {
                    return null;
                }
                if (UserInfoPreUtils.getInstance(getBaseContext()).getUsetId() == null) {
                    return null;
                }
                if (UserInfoPreUtils.getInstance(getBaseContext()).getUserList() == null) {
                    return null;
                }
                if (s.equals(UserInfoPreUtils.getInstance(getBaseContext()).getUsetId())) {
                    userInfo = new UserInfo(s, UserInfoPreUtils.getInstance(getBaseContext()).getName(), Uri.parse(UserInfoPreUtils.getInstance(getBaseContext()).getAvatar()));
                } else {
                    ArrayList<UserIm> userList = UserInfoPreUtils.getInstance(getBaseContext()).getUserList();
                    // Linear search of the cached UserIm list by id; the first match wins, and a
                    // null icon gives a null portrait.
                    for (int i = 0; i < userList.size(); i++) {
                        if (userList.get(i).getId().equals(s)) {
                            userInfo = new UserInfo(userList.get(i).getId(), userList.get(i).getName(), userList.get(i).getIcon() == null ? null : Uri.parse(userList.get(i).getIcon()));
                            break;
                        }
                    }
                    // On a cache miss, the method waits on a latch of count one until the request
                    // callback counts it down. The provider therefore returns the fetched result
                    // synchronously.
                    if (userInfo == null) {
                        GetUserIMInfo getUserIMInfo = new GetUserIMInfo();
                        Type type = new TypeToken<ResponseBaseResult<JsonObject>>() {}.getType();
                        // A one-element array is used because the anonymous callback can only
                        // write through an effectively final reference.
                        final UserInfo[] ret = new UserInfo[1];
                        CountDownLatch cdl = new CountDownLatch(1);
                        String finalS = s;
                        getUserIMInfo.getUserIMInfo(s, new GetUserIMInfo.RequestCallListener() {
                            @Override
                            public void response(boolean isSuccess, ResponseBaseResult baseResult) {
                                try {
                                    if (isSuccess) {
                                        // Concatenating with "" turns the data object into JSON
                                        // text for org.json; a missing name or avatar makes get
                                        // throw JSONException, which is caught below.
                                        JSONObject jsonObject = new JSONObject("" + baseResult.getData());
                                        String name = jsonObject.get("name").toString();
                                        String avatar = jsonObject.get("avatar").toString();
                                        UserInfo userInfo = new UserInfo(finalS, name, Uri.parse(avatar));
                                        ret[0] =userInfo;
                                        UserIm userIm = new UserIm();
                                        userIm.setId(finalS);
                                        userIm.setIcon(avatar);
                                        userIm.setName(name);
                                        // The fetched profile is added to the cache, so the next
                                        // lookup for the same id is answered by the loop above.
                                        UserInfoPreUtils.getInstance(getBaseContext()).addUserIm(userIm);
                                    }
                                    // The latch is counted down whether or not the request
                                    // succeeded; on failure ret[0] stays null and the provider
                                    // returns null.
                                    cdl.countDown();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    cdl.countDown();
                                }

                            }
                        }, type);
                        try {
                            cdl.await();
                        } catch (InterruptedException e) {
                            // If the wait is interrupted, the latch is released and whatever
                            // ret[0] holds, possibly null, is returned.
                            cdl.countDown();
                        }
                        userInfo = ret[0];
                    }
                }
                return userInfo;
            }
        }, false);

        // Receives the combined unread count of private and system conversations, then updates the
        // launcher badge, the main screen if it is live, and msgCount.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new UnReadMessageManager.IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                LogUtils.e("RentingApplicationmessage"+count);
                ShortcutBadger.applyCount(context, count);
                if (MainActivity.intance != null) {
                    MainActivity.intance.setMessage(count);
                }
                msgCount = count;
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);

    }
    /**
     * Last unread count reported by the observer, 0 until its first callback;
     * interceptOnSentMessage reads it.
     */
    public static int msgCount;
    /**
     * 消息拦截器
     * <p>
     * 该类可以拦截发送、已发送和接收的消息，通过自己对消息的处理返回true
     * 这些消息将不会在UI和端内通知中进行展示，通过自己更改消息又可已使对应的UI界面进行展示
     * <p>
     * 该类是直接通过RongIM.getInstance().setMessageInterceptor()设置的
     */
    private class MyMessageInterceptor implements io.rong.imkit.MessageInterceptor {
        @Override
        public boolean interceptOnSendMessage(io.rong.imlib.model.Message message) {
            // For a private message whose target is not in conversationsId, the whole conversation
            // list is loaded asynchronously. The send itself does not wait for this.
            if(message.getConversationType()== Conversation.ConversationType.PRIVATE) {
                if(!conversationsId.contains(message.getTargetId())) {
                    RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                        @Override
                        public void onSuccess(List<Conversation> conversations) {
                            // The set is rebuilt from scratch so ids of conversations no longer
                            // listed drop out. The current target is added afterwards in case its
                            // conversation is not in the list yet.
                            conversationsId.clear();
                            if (conversations != null) {
                                for (Conversation t : conversations) {
                                    if (t.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                        conversationsId.add(t.getTargetId());
                                    }
                                }
                            }
                            conversationsId.add(message.getTargetId());
                            Type type = new TypeToken<ResponseBaseResult<Boolean>>() {
                            }.getType();
                            HashMap<String, String> stringStringHashMap = new HashMap<>();

                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("[");
                            // num starts at -1 so that it equals the index of the current id, and
                            // a comma follows every id but the last. For ids a and b the value is
                            // ["a","b"]. HashSet order is unspecified, so the order of ids can
                            // vary.
                            int num = -1;
                            for (String id : conversationsId) {
                                num += 1;
                                stringBuffer.append("\"" + id + "\"");
                                if (num != conversationsId.size() - 1) {
                                    stringBuffer.append(",");
                                }
                            }
                            stringBuffer.append("]");
                            stringStringHashMap.put("targetId", stringBuffer.toString());
                            stringStringHashMap.put("platform", "android");
                            // The response is ignored, and the set has already been updated. A
                            // failed upload is therefore not repeated until some id outside the
                            // set appears.
                            new CommonRequest(getApplicationContext()).requestByMap("/user/saveConversationList", stringStringHashMap, new CommonRequest.RequestCallListener() {
                                @Override
                                public void response(boolean isSuccess, ResponseBaseResult baseResult) {
                                }
                            }, type);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
            // Every outgoing message, of any type, carries an extra JSON with the sender's id,
            // language, avatar and name, plus a fixed gender "1" and isSystem "false". Receivers
            // parse this from TextMessage extras into IMExtraBean.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", UserInfoPreUtils.getInstance(getApplicationContext()).getUsetId());
                jsonObject.put("gender","1");
                jsonObject.put("language", UserInfoPreUtils.getInstance(getApplicationContext()).getLanguage());
                jsonObject.put("avatar", UserInfoPreUtils.getInstance(getApplicationContext()).getAvatar());
                jsonObject.put("isSystem" ,"false");
                jsonObject.put("name", UserInfoPreUtils.getInstance(getApplicationContext()).getName());
            } catch (JSONException e) {
                // If a put fails, the partly filled object is still attached below.
                e.printStackTrace();
            }
            message.setExtra(jsonObject.toString());
            // TextMessage has its own extra field, which is the one the receive path reads, so the
            // JSON is written there as well as on the message.
            if (message.getContent() instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message.getContent();
                textMessage.setExtra(jsonObject.toString());
            }
            // Returning false lets the send continue with the changed message.
            return false;
        }

        @Override
        public boolean interceptReceivedMessage(io.rong.imlib.model.Message message, int i, boolean b, boolean b1) {
            // Received messages pass through unchanged.
            return false;
        }

        @Override
        public boolean interceptOnSentMessage(io.rong.imlib.model.Message message) {

            // Runs only when the unread count is at most one, one second after the send. It asks
            // /tools/verifyOpenedSMS about this user and the target. If isShow comes back true, it
            // inserts a local incoming notice built from message_5 into that private conversation.
            if(msgCount<=1) {
                // A Handler made without arguments posts to the looper of the thread that calls
                // this method.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userId", UserInfoPreUtils.getInstance(context).getUsetId());
                        map.put("landlordUserId", message.getTargetId());
                        Type type = new TypeToken<ResponseBaseResult<IsShowBean>>() {
                        }.getType();
                        new CommonRequest(context).requestByMap("/tools/verifyOpenedSMS", map, new CommonRequest.RequestCallListener() {
                            @Override
                            public void response(boolean isSuccess, ResponseBaseResult baseResult) {
                                if (isSuccess) {
                                    if (((IsShowBean) baseResult.getData()).isIsShow()) {
                                        // The notice text is read through the chat activity held
                                        // in Constants, not through the application context.
                                        CustomInformationNotificationMessage message1 = CustomInformationNotificationMessage.obtain(Constants.chatActivity.getResources().getString(R.string.message_5));
                                        // The notice is only stored locally, timestamped now, with
                                        // the current user id given as sender; both result
                                        // callbacks ignore the outcome.
                                        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(), UserInfoPreUtils.getInstance(context).getUsetId(), new Message.ReceivedStatus(1),message1,System.currentTimeMillis(), new RongIMClient.ResultCallback<Message>() {
                                            @Override
                                            public void onSuccess(Message message) {

                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                    }
                                }
                            }

                        }, type);
                    }
                };
                handler.postDelayed(r, 1000);
            }
            // Returning false leaves sent messages displayed as normal.
            return false;
        }

    }
    /**
     * 链接状态的监听器，在这里可以监听当前IM状态和根据相应的状态做相应的处理
     */
    private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

        /**
         * Only a kick by a login on another client is handled: local user data is cleared and the
         * IM session is logged out. Other states fall through the switch untouched.
         */
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            switch (connectionStatus) {
                case KICKED_OFFLINE_BY_OTHER_CLIENT:
                    UserInfoPreUtils.getInstance(getApplicationContext()).logout();
                    RongIM.getInstance().logout();
                    break;
            }
        }
    }

    /**
     * 消息实时监听器
     */
    class MyReceiveMessageListener extends RongIMClient.OnReceiveMessageWrapperListener {

        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int left, boolean hasPackage, boolean offline) {
            // Same conversation sync as the send path: an unknown private target triggers a reload
            // of the list, a rebuild of conversationsId and an upload of it as a JSON array.
            if(message.getConversationType()== Conversation.ConversationType.PRIVATE) {
                if(!conversationsId.contains(message.getTargetId())) {
                    RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                        @Override
                        public void onSuccess(List<Conversation> conversations) {
                            conversationsId.clear();
                            if(conversations!=null) {
                                for (Conversation t : conversations) {
                                    if (t.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                        conversationsId.add(t.getTargetId());
                                    }
                                }
                            }
                            conversationsId.add(message.getTargetId());
                            Type type = new TypeToken<ResponseBaseResult<Boolean>>() {
                            }.getType();
                            HashMap<String, String> stringStringHashMap = new HashMap<>();

                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("[");
                            int num = -1;
                            for (String id : conversationsId) {
                                num += 1;
                                stringBuffer.append("\"" + id + "\"");
                                if (num != conversationsId.size() - 1) {
                                    stringBuffer.append(",");
                                }
                            }
                            stringBuffer.append("]");
                            stringStringHashMap.put("targetId", stringBuffer.toString());
                            stringStringHashMap.put("platform", "android");
                            new CommonRequest(getApplicationContext()).requestByMap("/user/saveConversationList", stringStringHashMap, new CommonRequest.RequestCallListener() {
                                @Override
                                public void response(boolean isSuccess, ResponseBaseResult baseResult) {
                                }

                            }, type);
                        }
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
            // While the main activity is live and its message count is not 1, "showMsgCount" is
            // set in the "msgCount" preferences; commit writes the value synchronously.
            if (MainActivity.intance != null) {
                if (MainActivity.intance.getMessageCount() != 1) {
                    SharedPreferences sharedPreferences = getSharedPreferences("msgCount", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("showMsgCount", true);
                    editor.commit();
                }
            }
            // The sender profile is cached next. MsgBean content carries the user as a JSON
            // string, which is parsed directly into a UserIm.
            if (message.getContent() instanceof MsgBean) {
                MsgBean m = (MsgBean) message.getContent();
                Log.e("TAG", "RentingApplication" + m.toString());

                UserIm userIm = new Gson().fromJson(m.getUser(), UserIm.class);
                UserInfoPreUtils.getInstance(getBaseContext()).addUserIm(userIm);
            }else {
                UserIm userIm = new UserIm();
                // Other content relies on the user info the sender attached. Without it, a
                // TextMessage falls back to the extra JSON written by interceptOnSendMessage, and
                // any other content is not cached.
                UserInfo userInfo = message.getContent().getUserInfo();
                Log.e("TAG", "message.getContent().getUserInfo()");
                if(userInfo==null){
                    if (message.getContent() instanceof TextMessage) {
                        TextMessage textMessage = (TextMessage)message.getContent();
                        IMExtraBean imExtraBean = new Gson().fromJson(textMessage.getExtra(),IMExtraBean.class);
                        // Gson returns null for a null extra, so text messages without an extra
                        // skip caching and return early.
                        if (imExtraBean == null) {
                            return false;
                        }
                        userIm.setId(message.getSenderUserId());
                        userIm.setIcon(imExtraBean.getAvatar());
                        userIm.setName(imExtraBean.getName());
                        UserInfoPreUtils.getInstance(getBaseContext()).addUserIm(userIm);
                        return false;
                    }else {
                        return false;
                    }
                }
                userIm.setId(message.getSenderUserId());
                // A missing portrait is stored as a null icon, which the provider's lookup loop
                // turns back into a null Uri.
                userIm.setIcon(userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
                userIm.setName(userInfo.getName());
                UserInfoPreUtils.getInstance(getBaseContext()).addUserIm(userIm);
            }
            // Every path returns false.
            return false;
        }
    }

    /**
     * Static upload client created in onCreate and reached from the upload code through the class.
     */
    public static UploadManager uploadManager;
    public static boolean isDataDone;
    public static List<WeexActicity> weexActicities = new ArrayList<>();

    private void toServerLanguage() {
        CommonRequest commonRequest = new CommonRequest(getApplicationContext());
        // Maps the stored language to a "lang" value. Null gives "1"; anything containing "en"
        // gives "2"; then "CN" gives "1" and "TW" gives "3"; anything else gives "2". For example,
        // "zh_TW" gives "3", while "en_TW" gives "2" because "en" is tested first.
        String language = UserInfoPreUtils.getInstance(RentingApplication.this).getLanguage();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        if (language == null) {
            stringStringHashMap.put("lang", "1");
        } else if (language.contains("en")) {
            stringStringHashMap.put("lang", "2");
        } else if (language.contains("CN")) {
            stringStringHashMap.put("lang", "1");
        } else if (language.contains("TW")) {
            stringStringHashMap.put("lang", "3");
        } else {
            stringStringHashMap.put("lang", "2");
        }

        Type type = new TypeToken<ResponseBaseResult>() {
        }.getType();
        // Uses the raw ResponseBaseResult type, and the response is ignored.
        commonRequest.requestByMap("/user/operationChangeLang", stringStringHashMap, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult baseResult) {
            }
        }, type);
    }

    /**
     * Activities appear here only if they call addActivity themselves, and they stay referenced
     * until removeActivity is called.
     */
    private List<Activity> mActivityList = new ArrayList<Activity>();
    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }
    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }
    /** 关闭所有Activity **/
    public void removeAllActivity() {
        // Finishes each listed activity and then clears the list, since finish does not remove
        // entries. An exception while finishing skips the clear.
        try {
            for (Activity activity : mActivityList) {
                if (null != activity) {
                    activity.finish();
                }
            }
            mActivityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Finishes every listed activity without clearing the list, then calls System.exit(0) in
     * finally, so the process ends even if finishing throws.
     */
    public void exit() {
        try {
            for (Activity activity : mActivityList) {
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }
}
