/*
 * Defines a chat message type for the io.rong imlib, registered under the tag RC:CustomMsg, whose
 * only payload is a content string. The string travels two ways. encode turns it into a UTF-8 JSON
 * object with a single content key, and the byte[] constructor parses that form back. For
 * in-process handoff, writeToParcel and the Parcel constructor use ParcelUtils to write and read
 * the same single string.
 */
package com.torrarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.torrarel.utils.LogUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:CustomMsg", flag = 1)
public class CustomInformationNotificationMessage extends MessageContent {

    private String content;

    /**
     * Builds a message around a given string; the no-argument constructor is protected, so outside
     * code creates instances here or by decoding.
     */
    public static CustomInformationNotificationMessage obtain(String content){
        CustomInformationNotificationMessage msg = new CustomInformationNotificationMessage();
        msg.setContent(content);
        return msg;
    }

    protected CustomInformationNotificationMessage(){}

    public CustomInformationNotificationMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
    }


    /**
     * If the bytes are not valid JSON the exception is caught and logged, and if the content key
     * is missing it is simply skipped; in both cases content stays null instead of the constructor
     * failing.
     */
    public CustomInformationNotificationMessage(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content"))
                setContent(jsonObj.getString("content"));
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("JSONException",e.getMessage());
        } catch (Exception je) {
            LogUtils.e("JSONException",je.getMessage());
        }

    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            // Android's JSONObject.put removes the key when the value is null, so a message with
            // null content encodes to an empty object.
            jsonObj.put("content",getContent());
        } catch (JSONException e) {
            LogUtils.e("JSONException",e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    public static final Creator<CustomInformationNotificationMessage> CREATOR = new Creator<CustomInformationNotificationMessage>() {

        @Override
        public CustomInformationNotificationMessage createFromParcel(Parcel source) {
            return new CustomInformationNotificationMessage(source);
        }

        @Override
        public CustomInformationNotificationMessage[] newArray(int size) {
            return new CustomInformationNotificationMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MsgBean{" +
                "content='" + content + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
