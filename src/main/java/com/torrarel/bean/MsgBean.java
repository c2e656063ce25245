/*
 * Carries one custom IM message as a type number plus ten optional strings. It converts that
 * message both to a UTF-8 JSON byte payload (encode and the byte[] constructor) and to an Android
 * Parcel (writeToParcel and the Parcel constructor). All four paths walk the strings in KEYS order
 * through set and values, so the ten strings always move as one array.
 */
package com.torrarel.bean;

import android.os.Parcel;

import com.torrarel.utils.LogUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own IM message: a text line (type 1) or a card with image, title and content whose type says
 * which screen a click opens, with the ids that screen needs. The sender's IM info comes as JSON in user.
 */
@MessageTag(value = "App:MsgBean", flag = 3)
public class MsgBean extends MessageContent {

    /**
     * Index i of KEYS names slot i of both set and values; reordering or adding a key means
     * changing all three together, or fields land in the wrong slot.
     */
    private static final String[] KEYS = {"title", "content", "img", "houseId", "subject", "url", "usedId",
            "articleId", "articleType", "user"};

    private int type;
    private String title;
    private String content;
    private String img;
    private String houseId;
    private String subject;
    private String url;
    private String usedId;
    private String articleId;
    private String articleType;
    private String user;

    protected MsgBean() {
    }

    public MsgBean(Parcel in) {
        // Reads type first, then exactly ten strings, matching the order writeToParcel writes
        // them.
        type = in.readInt();
        String[] values = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            values[i] = ParcelUtils.readFromParcel(in);
        }
        set(values);
    }

    /**
     * Decodes the UTF-8 JSON payload produced by encode; missing keys stay null (type 0).
     */
    public MsgBean(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            type = json.optInt("type");
            String[] values = new String[KEYS.length];
            for (int i = 0; i < KEYS.length; i++) {
                // A key absent from the JSON leaves its field null, so an object encoded with
                // title null decodes with title null again.
                values[i] = json.has(KEYS[i]) ? json.getString(KEYS[i]) : null;
            }
            set(values);
        } catch (JSONException e) {
            // On a parse error the message is only logged and every string field stays null,
            // because set runs only after all ten keys have been read.
            LogUtils.e("JSONException", e.getMessage());
        }
    }

    private void set(String[] v) {
        title = v[0];
        content = v[1];
        img = v[2];
        houseId = v[3];
        subject = v[4];
        url = v[5];
        usedId = v[6];
        articleId = v[7];
        articleType = v[8];
        user = v[9];
    }

    private String[] values() {
        return new String[]{title, content, img, houseId, subject, url, usedId, articleId, articleType, user};
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            String[] values = values();
            for (int i = 0; i < KEYS.length; i++) {
                // org.json drops a key whose value is null, so null fields are left out of the
                // payload and the byte[] constructor reads them back as null.
                json.put(KEYS[i], values[i]);
            }
        } catch (JSONException e) {
            LogUtils.e("JSONException", e.getMessage());
        }
        // Even after a put fails, the keys already added are still encoded and returned.
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        for (String value : values()) {
            ParcelUtils.writeToParcel(dest, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MsgBean> CREATOR = new Creator<MsgBean>() {
        @Override
        public MsgBean createFromParcel(Parcel source) {
            return new MsgBean(source);
        }

        @Override
        public MsgBean[] newArray(int size) {
            return new MsgBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getSubject() {
        return subject;
    }

    public String getUrl() {
        return url;
    }

    public String getUsedId() {
        return usedId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getUser() {
        return user;
    }

    @Override
    public String toString() {
        // Lists only type, title and content; the other eight strings are left out.
        return "MsgBean{type=" + type + ", title='" + title + "', content='" + content + "'}";
    }
}
