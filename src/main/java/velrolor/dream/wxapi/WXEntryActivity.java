/*
 * Handles WeChat callbacks. When WeChat asks the app to show a message, the extInfo JSON of its
 * app-extend object is parsed into an ExtInfoBean, and its path picks which screen to open; detail
 * screens also get the id from its params. Responses are passed to the superclass and logged.
 * onReq acts on the show-message command and leaves other request types to the superclass.
 */
package velrolor.dream.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.second_hand.SecondHandActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.activity.subject.LifestyleListActivity;
import com.torrarel.bean.ExtInfoBean;
import com.torrarel.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.lang.reflect.Type;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
        // Only COMMAND_SHOWMESSAGE_FROM_WX gets extra handling here; every other type ends at the
        // empty default after super.onReq.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
        // Logs the response under the tag "TAGG"; this class does nothing else with it.
        LogUtils.e("TAGG",resp.toString());

    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {

            WXMediaMessage wxMsg = showReq.message;
        // The cast expects the shared media object to be a WXAppExtendObject; any other media type
        // throws ClassCastException here.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer(); // 组织一条日志消息内容
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
        LogUtils.e("TAGG",msg.toString());


        Type type = new TypeToken<ExtInfoBean>(){}.getType();
        Gson gson = new Gson();
        // The JSON's path field chooses the destination below, and params supplies the id for
        // detail screens.
        ExtInfoBean info = gson.fromJson(obj.extInfo,type);
        final Intent intent = new Intent();
        // MainActivity is the default target, so "home", "houseList" and any unrecognised path all
        // open MainActivity with no extras.
        intent.setClass(this,MainActivity.class);
        if (info.getPath().equals("home")){
            intent.setClass(this,MainActivity.class);
        }else if (info.getPath().equals("userDetail")){
            intent.setClass(this,UserInfoActivity.class);
            // Each detail screen reads the id under its own extra key: for example, path
            // "userDetail" opens UserInfoActivity with the id under "userId", and "usedDetail"
            // uses "id".
            intent.putExtra("userId",info.getParams().getId());
        }else if (info.getPath().equals("lifestyleDetail")){
            intent.setClass(this, LifestyleDetailActivity.class);
            intent.putExtra("lifestyle_id",info.getParams().getId());
        }else if (info.getPath().equals("houseDetail")){
            intent.setClass(this, HouseDetailActivity.class);
            intent.putExtra("houseId",info.getParams().getId());
        }else if (info.getPath().equals("usedDetail")){
            intent.setClass(this,SecondHandDetailActivity.class);
            intent.putExtra("id",info.getParams().getId());
        }else if (info.getPath().equals("houseList")){
            // 房源列表仍打开 MainActivity
        }else if (info.getPath().equals("lifestyleList")){
            intent.setClass(this, LifestyleListActivity.class);
        }else if (info.getPath().equals("usedList")){
            intent.setClass(this,SecondHandActivity.class);
        }
        startActivity(intent);

    }
}
