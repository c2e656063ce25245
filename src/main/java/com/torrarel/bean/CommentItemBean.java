/*
 * Carries one comment with its author details, a publish time, a count named googNum and a list of
 * replies, and makes both this class and its nested reply type Parcelable. The outer writeToParcel
 * writes the scalar fields first and the reply list last. The Parcel constructor reads them in
 * that same order and rebuilds the list through CommentReplyBean.CREATOR. Each reply writes and
 * reads its three strings in matching order.
 */
package com.torrarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentItemBean implements Parcelable {

    public int userId;
    public String userImg;
    public String userName;
    public String userDes;
    public String comment;
    public long publishTime;
    public int googNum;
    public List<CommentReplyBean> replyList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.userImg);
        dest.writeString(this.userName);
        dest.writeString(this.userDes);
        dest.writeString(this.comment);
        // publishTime is a long and is read back with readLong; reading it at any other width
        // would misalign every field after it.
        dest.writeLong(this.publishTime);
        dest.writeInt(this.googNum);
        // writeTypedList writes the list size and then each element; a null list is written as a
        // marker that createTypedArrayList turns back into null rather than into an empty list.
        dest.writeTypedList(this.replyList);
    }

    public CommentItemBean() {
    }

    protected CommentItemBean(Parcel in) {
        this.userId = in.readInt();
        this.userImg = in.readString();
        this.userName = in.readString();
        this.userDes = in.readString();
        this.comment = in.readString();
        this.publishTime = in.readLong();
        this.googNum = in.readInt();
        this.replyList = in.createTypedArrayList(CommentReplyBean.CREATOR);
    }

    public static final Parcelable.Creator<CommentItemBean> CREATOR = new Parcelable.Creator<CommentItemBean>() {
        @Override
        public CommentItemBean createFromParcel(Parcel source) {
            return new CommentItemBean(source);
        }

        @Override
        public CommentItemBean[] newArray(int size) {
            return new CommentItemBean[size];
        }
    };

    /**
     * Holds one reply's three strings; its CREATOR is what the outer class passes to
     * createTypedArrayList, so it has to stay public and static.
     */
    public static class CommentReplyBean implements Parcelable {

        public String replyName;
        public String content;
        public String userName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.replyName);
            dest.writeString(this.content);
            dest.writeString(this.userName);
        }

        public CommentReplyBean() {
        }

        protected CommentReplyBean(Parcel in) {
            this.replyName = in.readString();
            this.content = in.readString();
            this.userName = in.readString();
        }

        public static final Parcelable.Creator<CommentReplyBean> CREATOR = new Parcelable.Creator<CommentReplyBean>() {
            @Override
            public CommentReplyBean createFromParcel(Parcel source) {
                return new CommentReplyBean(source);
            }

            @Override
            public CommentReplyBean[] newArray(int size) {
                return new CommentReplyBean[size];
            }
        };
    }
}
