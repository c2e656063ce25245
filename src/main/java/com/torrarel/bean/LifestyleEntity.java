/*
 * Holds one lifestyle post with its cover, video and author, passed between screens as one
 * Serializable object. Several fields are public as well as having getters, so code may read or
 * write them directly. Only the collect count and collect flag also have setters.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A lifestyle post with its author, cover and video; passed between screens.
 */
public class LifestyleEntity implements Serializable {
    public String id;
    private String user_id;
    public String title;
    public String content;
    private String location;
    private List<String> imgs;
    /**
     * collect_num and is_collect change independently. Un-collecting a post with 5 collects means
     * setting is_collect to false and collect_num to 4.
     */
    public int collect_num;
    private int comment_num;
    private int views_num;
    /**
     * A boolean here, whereas the house types keep their collect flag as an int.
     */
    public boolean is_collect;
    /**
     * is_draft, status, audit_status and title_is_custom are kept as raw int codes, each 0 when
     * not filled.
     */
    private int is_draft;
    private int status;
    private int audit_status;
    private int title_is_custom;
    private String share_title;
    /**
     * cover, video and user are nested objects that may be null. Check them before reading
     * cover.cover, video.video or user.name.
     */
    public Cover cover;
    public Video video;
    public User user;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getViews_num() {
        return views_num;
    }

    public boolean getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_draft() {
        return is_draft;
    }

    public int getStatus() {
        return status;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public int getTitle_is_custom() {
        return title_is_custom;
    }

    public String getShare_title() {
        return share_title;
    }

    public Cover getCover() {
        return cover;
    }

    public Video getVideo() {
        return video;
    }

    public User getUser() {
        return user;
    }

    /**
     * The cover image.
     */
    public static class Cover implements Serializable {
        public String cover;

        public String getCover() {
            return cover;
        }
    }

    /**
     * The video and the frame its preview starts at.
     */
    public static class Video implements Serializable {
        public String video;
        private int video_preview_start;

        public String getVideo() {
            return video;
        }

        public int getVideo_preview_start() {
            return video_preview_start;
        }
    }

    /**
     * The author.
     */
    public static class User implements Serializable {
        /**
         * Within User, name, avatar and gender are public fields. id, age, from_country and
         * language_list are reachable only through their getters.
         */
        private String id;
        public String name;
        public String avatar;
        public String gender;
        private int age;
        private String from_country;
        /**
         * A list of language strings that may be null or empty.
         */
        private List<String> language_list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public String getFrom_country() {
            return from_country;
        }

        public List<String> getLanguage_list() {
            return language_list;
        }
    }
}
