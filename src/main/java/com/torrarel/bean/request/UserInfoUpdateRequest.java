/*
 * Carries the edited profile back: plain details plus tag groups cut down to id and name pairs,
 * since TagsBean has no selection flags. Every field has a setter, and language_list alone also
 * has a getter, so a caller can read back or extend the list it set.
 */
package com.torrarel.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 * Body for updating the user's profile and tag groups.
 */
public class UserInfoUpdateRequest implements Serializable {
    private String name;
    private String avatar;
    private String gender;
    /**
     * age is a boxed Integer, unlike the int in UserInfoUpdate, so it can be left null instead of
     * defaulting to 0.
     */
    private Integer age;
    /**
     * from_country and language_list differ from the from and language names in UserInfoUpdate, so
     * copying between the two classes must map these names by hand.
     */
    private String from_country;
    private String occupation;
    private String introduce;
    private List<String> album;
    private List<TagsBean> language_list;
    private List<TagsBean> tags;
    private List<TagsBean> motion;
    private List<TagsBean> cate;
    private List<TagsBean> reading;
    private List<TagsBean> footprint;
    private List<TagsBean> share;

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setFrom_country(String from_country) {
        this.from_country = from_country;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public List<TagsBean> getLanguage_list() {
        return language_list;
    }

    public void setLanguage_list(List<TagsBean> language_list) {
        this.language_list = language_list;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setMotion(List<TagsBean> motion) {
        this.motion = motion;
    }

    public void setCate(List<TagsBean> cate) {
        this.cate = cate;
    }

    public void setReading(List<TagsBean> reading) {
        this.reading = reading;
    }

    public void setFootprint(List<TagsBean> footprint) {
        this.footprint = footprint;
    }

    public void setShare(List<TagsBean> share) {
        this.share = share;
    }

    /**
     * A chosen tag.
     */
    public static class TagsBean implements Serializable {
        /**
         * A tag carries only an id and a name; either stays null if its setter is not called.
         */
        private String id;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
