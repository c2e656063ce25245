/*
 * Describes one comment notice as two int kinds plus two nested objects: the comment itself and
 * its author, known by id and name.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * A comment notice: the comment, who wrote it, what kind of object and of comment it is.
 */
public class NoticeComment implements Serializable {
    private int type;
    private int commentType;
    /**
     * comment and fromUser stay null when the answer omits them, so callers check them before
     * reading their ids.
     */
    private Comment comment;
    private FromUser fromUser;

    public int getType() {
        return type;
    }

    public int getCommentType() {
        return commentType;
    }

    public Comment getComment() {
        return comment;
    }

    public FromUser getFromUser() {
        return fromUser;
    }

    /**
     * The comment the notice is about.
     */
    public static class Comment implements Serializable {
        private String id;
        /**
         * Comment carries both id and commentId, plus objId for the object commented on and
         * userId; they are kept as separate strings.
         */
        private String commentId;
        private String objId;
        private String userId;
        private int isLike;

        public String getId() {
            return id;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getObjId() {
            return objId;
        }

        public String getUserId() {
            return userId;
        }

        public int getIsLike() {
            return isLike;
        }

        /**
         * isLike is an int, not a boolean, and it is the only value of the notice with a setter.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }
    }

    /**
     * The user who wrote the comment.
     */
    public static class FromUser implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
