/*
 * Submits a house listing to the server as a flat string map. It creates the listing at
 * "/house/add", or updates it at "/house/update" when the launching intent carries isUpdate=1 and
 * HouseDesActivity.getHouseInfo is set. commit shows a spinner, fills the map from the bean's
 * selected tags, scalar fields and its subway, image and device maps, then posts it through
 * CommonRequest. On the reply the spinner is dismissed: success opens HouseSucceedActivity with
 * the house id and clears cached data through SpUtils.clearDate, and failure toasts the server
 * message.
 */
package com.torrarel.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.house.HouseDesActivity;
import com.torrarel.activity.house.HouseSucceedActivity;
import com.torrarel.bean.HouseDesBean;
import com.torrarel.bean.HouseId;
import com.torrarel.bean.HouseTag;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.SpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PublishHouseControl {

    /**
     * Spinner for the current submission; each commit call replaces it, and the request callback
     * dismisses whatever instance the field holds when the reply arrives.
     */
    private ProgressDialog mpDialog;

    public void commit(BaseActivity context, HouseDesBean bean){
        mpDialog = new ProgressDialog(context);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setCancelable(true);
        mpDialog.setTitle(context.getResources().getString(R.string.publishing));
        mpDialog.show();
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // Tags become indexed keys holding the tag's id, or its free text when the id is empty.
        // For example, a tag with an empty id and text "quiet" followed by a tag with id "7" gives
        // tags[0]=quiet and tags[1]=7.
        for (int i = 0;i < bean.getSelectTag().size();i++){
            HouseTag tag = bean.getSelectTag().get(i);
            if(TextUtils.isEmpty(tag.getId()))
                map.put("tags["+i+"]",tag.getTag());
            else
                map.put("tags["+i+"]",tag.getId());
        }
        map.putAll(map);
        map.put("rentTypeId", bean.rentTypeId);
        map.put("timeTypeId", bean.timeTypeId);
        map.put("floor", bean.floor);
        map.put("cityId", bean.cityId);
        map.put("districtId", bean.districtId);
        map.put("address", bean.address);
        map.put("bedroom", bean.bedroom);
        map.put("bathroom", bean.bathroom);
        map.put("area", bean.area);
        // subways and devices may be null, but imgs is added below with no null test, so bean.imgs
        // must be non-null. Keys from these maps share one LinkedHashMap, so a repeated key
        // overwrites the earlier value in place.
        if (bean.subways != null)
            map.putAll(bean.subways);
        map.put("rent", bean.rent);
        map.put("deposit", bean.deposit);
        map.put("longitude", bean.longitude);
        map.put("latitude", bean.latitude);
        map.put("desc", bean.desc);
        map.put("personalDesc", bean.personalDesc);
        map.put("areaUnit", bean.areaUnit);
        map.put("currencyUnit", bean.currencyUnit);
        map.put("video",bean.video);
        map.putAll(bean.imgs);
        if (bean.devices != null)
            map.putAll(bean.devices);

        // Gson target type for the reply; the house-release-state request below also uses it.
        Type type = new TypeToken<ResponseBaseResult<HouseId>>(){}.getType();

        String url="";
        // Update mode needs both isUpdate=1 on the launching intent and a non-null static
        // HouseDesActivity.getHouseInfo. The callback tests both again when the reply comes, so it
        // takes the same branch only if that static value has not changed in between.
        if(context.getIntent().getIntExtra("isUpdate", 0)==1&&HouseDesActivity.getHouseInfo!=null){
            url = "/house/update";
            map.put("houseId", HouseDesActivity.getHouseInfo.getId());
            // Before sending, the house id's key in the private houseShareList preferences is set
            // to false and written synchronously with commit.
            SharedPreferences share = context.getSharedPreferences("houseShareList", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = share.edit();
            edit.putBoolean(HouseDesActivity.getHouseInfo.getId(),false);
            edit.commit();
        }else{
            url = "/house/add";
        }

        Gson gson = new Gson();
        gson.toJson(map);
        new CommonRequest(context).requestByMap(url, map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucceed, ResponseBaseResult result) {
                mpDialog.dismiss();
                LogUtils.e(result.toString());
                if (context.getIntent().getIntExtra("isUpdate", 0) == 1 && HouseDesActivity.getHouseInfo != null) {
                    // In update mode success depends on the message being exactly "success" rather
                    // than on isSucceed, and the id passed on comes from getHouseInfo, not from
                    // the reply.
                    if(result.getMsg().equals("success")){
                        Intent intent = new Intent(context, HouseSucceedActivity.class);
                        intent.putExtra("HouseId", HouseDesActivity.getHouseInfo.getId());
                        context.startActivity(intent);
                        //清除缓存
                        SpUtils.clearDate(context);
                    }else{
                        Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    if(isSucceed){
                        // For a new listing the reply data is cast to HouseId, and its watermark
                        // images are saved before HouseSucceedActivity opens with the returned
                        // house id.
                        HouseId data = (HouseId)result.getData();
                        //保存水印
                        Constants.saveImg(data.getWatermarkImages());
                        Intent intent = new Intent(context, HouseSucceedActivity.class);
                        intent.putExtra("HouseId", data.getHouseId());
                        context.startActivity(intent);
                        //清除缓存
                        SpUtils.clearDate(context);
                    }else{
                        Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        },type);

        // Sent straight after the publish request without waiting for its reply, reporting the
        // stored user id with state "2" to /user/houseReleaseState.
        HashMap<String,String> state = new HashMap<>();
        state.put("userId", UserInfoPreUtils.getInstance(context).getUsetId());
        state.put("state","2");
        new CommonRequest(context).requestByMap("/user/houseReleaseState", state, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucceed, ResponseBaseResult result) {

            }
        },type);
    }
}
