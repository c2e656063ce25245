/*
 * Carries one topic post and its author across Android Parcels. writeToParcel flattens every field
 * in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in the same order. The nested UserBean does the same for the author and is written inside the
 * post with writeParcelable.
 */
package com.torrarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable topic post with its author; fields are public and filled directly, tags go through
 * accessors.
 */
public class SubjectDesBean implements Parcelable {
    /**
     * These fields are public and have no accessors; only tag and tagName are private, with tag
     * settable and tagName read-only.
     */
    public String id;
    public String userId;
    public String title;
    public String content;
    public String cover;
    public String video;
    public String location;
    public List<String> imgs;
    public int collectNum;
    public int commentCount;
    public int lookNum;
    public int isCollect;
    public int isDraft;
    public int status;
    public int subjectStatus;
    public UserBean user;
    private List<String> tag;
    private List<String> tagName;

    /**
     * Android requires a public static CREATOR on every Parcelable; this one rebuilds a post from
     * a Parcel through the protected constructor.
     */
    public static final Creator<SubjectDesBean> CREATOR = new Creator<SubjectDesBean>() {
        @Override
        public SubjectDesBean createFromParcel(Parcel in) {
            return new SubjectDesBean(in);
        }

        @Override
        public SubjectDesBean[] newArray(int size) {
            return new SubjectDesBean[size];
        }
    };

    /**
     * The empty constructor leaves every field null or 0 for a caller to fill.
     */
    public SubjectDesBean() {
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getTagName() {
        return tagName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here must mirror the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is strings, the imgs list, seven ints, the author, then tag and tagName.
        // Moving any line here without moving its read in the constructor shifts every later
        // value, so that, for example, collectNum would be read as commentCount.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.cover);
        dest.writeString(this.video);
        dest.writeString(this.location);
        dest.writeStringList(this.imgs);
        dest.writeInt(this.collectNum);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.lookNum);
        dest.writeInt(this.isCollect);
        dest.writeInt(this.isDraft);
        dest.writeInt(this.status);
        dest.writeInt(this.subjectStatus);
        // writeParcelable also writes the class name, so readParcelable can recreate a UserBean; a
        // null user is written and read back as null.
        dest.writeParcelable(this.user, flags);
        dest.writeStringList(this.tag);
        dest.writeStringList(this.tagName);
    }

    protected SubjectDesBean(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.cover = in.readString();
        this.video = in.readString();
        this.location = in.readString();
        // createStringArrayList returns null for a list written as null, so imgs, tag and tagName
        // can come back null rather than empty.
        this.imgs = in.createStringArrayList();
        this.collectNum = in.readInt();
        this.commentCount = in.readInt();
        this.lookNum = in.readInt();
        this.isCollect = in.readInt();
        this.isDraft = in.readInt();
        this.status = in.readInt();
        this.subjectStatus = in.readInt();
        // UserBean's own class loader is passed so that the nested class can be found when the
        // Parcel is read in another context.
        this.user = in.readParcelable(UserBean.class.getClassLoader());
        this.tag = in.createStringArrayList();
        this.tagName = in.createStringArrayList();
    }

    /**
     * Parcelable author of a post or comment.
     */
    public static class UserBean implements Parcelable {
        public String id;
        public String name;
        public String avatar;
        public String gender;
        public String from;
        public String occupation;
        public List<String> language;

        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel in) {
                return new UserBean(in);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };

        public UserBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.avatar);
            dest.writeString(this.gender);
            dest.writeString(this.from);
            dest.writeString(this.occupation);
            dest.writeStringList(this.language);
        }

        /**
         * Reads the six strings and then the language list, in the order writeToParcel writes
         * them.
         */
        protected UserBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.avatar = in.readString();
            this.gender = in.readString();
            this.from = in.readString();
            this.occupation = in.readString();
            this.language = in.createStringArrayList();
        }
    }
}
