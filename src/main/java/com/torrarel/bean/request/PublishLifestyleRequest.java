/*
 * Carries a lifestyle post to publish or update: title, text, cover, images, tags, location and an
 * optional video with a start frame, plus a draft flag. Every member is a setter, so the caller
 * builds it field by field.
 */
package com.torrarel.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 * Body for publishing or updating a lifestyle post.
 */
public class PublishLifestyleRequest implements Serializable {
    private String title;
    private String content;
    private String cover;
    private List<String> imgs;
    private List<String> tags;
    private String location;
    private String video;
    /**
     * Both ints default to 0, so a request built without setVideo_cut_start_frame or setIs_draft
     * holds 0 for them.
     */
    private int video_cut_start_frame;
    private int is_draft;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_cut_start_frame(int video_cut_start_frame) {
        this.video_cut_start_frame = video_cut_start_frame;
    }

    public void setIs_draft(int is_draft) {
        this.is_draft = is_draft;
    }
}
