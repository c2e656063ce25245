/*
 * Holds one reply. It has the same fields as CommentBean plus a commentId and a second UserBean,
 * otherUser, but no children list, so replies form only one level under a comment. Serializable,
 * so it can travel in an Intent or Bundle.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * A reply to a comment; user wrote it to otherUser.
 */
public class CommentChildrenBean implements Serializable {
    private String id;
    /**
     * The one field that CommentBean lacks, and the only link from a reply to a comment.
     */
    private String commentId;
    private String userId;
    private String content;
    private String create;
    private int likeNum;
    private int isLike;
    private UserBean user;
    /**
     * A second user alongside user. It is null if never set.
     */
    private UserBean otherUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserBean getOtherUser() {
        return otherUser;
    }

    public void setOtherUser(UserBean otherUser) {
        this.otherUser = otherUser;
    }
}
