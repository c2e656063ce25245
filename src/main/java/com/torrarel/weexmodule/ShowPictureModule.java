/*
 * Weex module that previews pictures or plays a video from a message. A string starting with
 * "http" is shown as a single image. Otherwise the message is read as JSON: a non-empty "imgs"
 * array becomes a gallery, and an empty array falls back to the "video" path played in
 * PLVideoViewActivity. Images open in ImagePreview on the static WeexActicity.weexActicity, with
 * download and click-to-close turned off and the close button and drag-to-close turned on.
 */
package com.torrarel.weexmodule;

import android.content.Intent;
import android.text.TextUtils;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.torrarel.activity.WeexActicity;
import com.torrarel.utils.LogUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.yhx.video.activity.PLVideoViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowPictureModule extends WXSDKEngine.DestroyableModule {
    @JSMethod(uiThread = true)
    public void openURL(String msg){
        LogUtils.e(msg);
        if(msg.startsWith("http")){
            List<ImageInfo> list = new ArrayList<>();
            ImageInfo imageInfo = new ImageInfo();
            // The same fixed query suffix is added to both the origin and thumbnail url, so both
            // point at the same address.
            imageInfo.setOriginUrl(msg+"?imageView2/0/w/1350/h/620");
            imageInfo.setThumbnailUrl(msg+"?imageView2/0/w/1350/h/620");
            list.add(imageInfo);
            ImagePreview.getInstance()
                    .setContext(WeexActicity.weexActicity)
                    .setImageInfoList(list)
                    .setShowDownButton(false)
                    .setShowCloseButton(true)
                    .setEnableDragClose(true)
                    .setEnableClickClose(false)
                    .start();
        }else {
            try {
                JSONObject jsonObject=new JSONObject(msg);
                JSONArray jsonArray=jsonObject.getJSONArray("imgs");
                // Only an empty imgs array reaches the video branch; a missing "imgs" key throws,
                // and the exception is only printed.
                if(jsonArray.length()>0){
                    List<ImageInfo> list = new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++){
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setOriginUrl(jsonArray.getString(i)+"?imageView2/0/w/1350/h/620");
                        imageInfo.setThumbnailUrl(jsonArray.getString(i)+"?imageView2/0/w/1350/h/620");
                        list.add(imageInfo);
                    }
                    ImagePreview.getInstance()
                            .setContext(WeexActicity.weexActicity)
                            .setImageInfoList(list)
                            .setShowDownButton(false)
                            .setShowCloseButton(true)
                            .setEnableDragClose(true)
                            .setEnableClickClose(false)
                            .start();
                }else {
                    // An empty video value opens nothing. The path goes to the player as the
                    // "path" extra, and the player is started from the activity, so no new-task
                    // flag is set.
                    String urlpath=jsonObject.getString("video");
                    if(!TextUtils.isEmpty(urlpath)){
                        Intent intent=new Intent(WeexActicity.weexActicity, PLVideoViewActivity.class);
                        intent.putExtra("path", urlpath);
                        WeexActicity.weexActicity.startActivity(intent);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    @Override
    public void destroy() {

    }
}
