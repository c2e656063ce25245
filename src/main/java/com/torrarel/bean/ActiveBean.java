/*
 * Carries one activity entry's text and image fields plus a comment count, and flattens it into an
 * Android Parcel. writeToParcel and the Parcel constructor are a pair: they must list the fields
 * in the same order and with the same types. Android rebuilds instances through CREATOR.
 */
package com.torrarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActiveBean implements Parcelable{
    public String img;
    public String subject;
    public String detailUrl;
    public String id;
    public String userImg;
    public String userName;
    public String state;
    public String comment;
    public int commentNum;


    /**
     * Android looks this static field up by name when unparcelling; it hands each Parcel to the
     * protected constructor.
     */
    public static final Creator<ActiveBean> CREATOR = new Creator<ActiveBean>() {
        @Override
        public ActiveBean createFromParcel(Parcel in) {
            return new ActiveBean(in);
        }

        @Override
        public ActiveBean[] newArray(int size) {
            return new ActiveBean[size];
        }
    };

    public ActiveBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.subject);
        dest.writeString(this.detailUrl);
        dest.writeString(this.id);
        dest.writeString(this.userImg);
        dest.writeString(this.userName);
        dest.writeString(this.state);
        // commentNum is written before comment, and the reader reads an int before the last
        // string; changing the order on one side only shifts every later read.
        dest.writeInt(this.commentNum);
        dest.writeString(this.comment);
    }

    protected ActiveBean(Parcel in) {
        this.img = in.readString();
        this.subject = in.readString();
        this.detailUrl = in.readString();
        this.id = in.readString();
        this.userImg = in.readString();
        this.userName = in.readString();
        this.state = in.readString();
        this.commentNum = in.readInt();
        this.comment = in.readString();
    }
}
