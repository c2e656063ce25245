/*
 * Tracks one image with a path, a url, an isUpdateDone flag and a select flag, and makes it
 * Parcelable. The three-argument constructor leaves select false. Both booleans are written as
 * single bytes, 1 or 0, and read back in the same order.
 */
package com.torrarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageBean implements Parcelable{

    public String path;
    public String url;
    public boolean isUpdateDone;
    public boolean select;

    public ImageBean() {
    }

    public ImageBean(String path, String url, boolean isUpdateDone) {
        this.path = path;
        this.url = url;
        this.isUpdateDone = isUpdateDone;
    }

    @Override
    public String toString() {
        return "ImageBean{" +
                "path='" + path + '\'' +
                ", url='" + url + '\'' +
                ", isUpdateDone=" + isUpdateDone +
                ", select=" + select +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.url);
        dest.writeByte(this.isUpdateDone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    protected ImageBean(Parcel in) {
        this.path = in.readString();
        this.url = in.readString();
        // Reading tests for non-zero, so any byte other than 0 becomes true; the order path, url,
        // isUpdateDone, select has to match writeToParcel.
        this.isUpdateDone = in.readByte() != 0;
        this.select = in.readByte() != 0;
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
