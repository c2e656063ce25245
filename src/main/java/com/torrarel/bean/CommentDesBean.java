/*
 * Carries one comment entry, with its ids, text, level, like count and like flag, together with
 * two nested user objects, and makes it Parcelable. Strings and ints are written in a fixed
 * sequence, followed by the two user objects. The Parcel constructor reads them back in exactly
 * that sequence, so any change to one side must be made on the other as well.
 */
package com.torrarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentDesBean implements Parcelable {
    public String id;
    public String commentId;
    public String userId;
    public String otherUserId;
    public String content;
    public int level;
    public int likeNum;
    public String create;
    public int isLike;
    public SubjectDesBean.UserBean user;
    public SubjectDesBean.UserBean otherUser;

    public static final Creator<CommentDesBean> CREATOR = new Creator<CommentDesBean>() {
        @Override
        public CommentDesBean createFromParcel(Parcel in) {
            return new CommentDesBean(in);
        }

        @Override
        public CommentDesBean[] newArray(int size) {
            return new CommentDesBean[size];
        }
    };

    public CommentDesBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.commentId);
        dest.writeString(this.userId);
        dest.writeString(this.otherUserId);
        dest.writeString(this.content);
        dest.writeInt(this.level);
        dest.writeInt(this.likeNum);
        dest.writeString(this.create);
        dest.writeInt(this.isLike);
        // writeParcelable records the object's class along with its data, and a null user or
        // otherUser is written as a null marker that comes back as null.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.otherUser, flags);
    }

    protected CommentDesBean(Parcel in) {
        this.id = in.readString();
        this.commentId = in.readString();
        this.userId = in.readString();
        this.otherUserId = in.readString();
        this.content = in.readString();
        this.level = in.readInt();
        this.likeNum = in.readInt();
        this.create = in.readString();
        this.isLike = in.readInt();
        // The UserBean class loader is passed so that the nested Parcelable can be found and built
        // when reading; both user fields use the same loader.
        this.user = in.readParcelable(SubjectDesBean.UserBean.class.getClassLoader());
        this.otherUser = in.readParcelable(SubjectDesBean.UserBean.class.getClassLoader());
    }
}
