/*
 * Holds one top-level comment: its id, the writer's id and UserBean, the text, a creation string,
 * a like count and an int isLike flag, and its replies as CommentChildrenBean objects. Being
 * Serializable lets it be put into an Intent or Bundle.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A top-level comment with its replies; also built locally to show a new comment at once.
 */
public class CommentBean implements Serializable {
    private String id;
    private String userId;
    private String content;
    /**
     * Kept as the string it arrives as. Nothing here parses it.
     */
    private String create;
    private int likeNum;
    /**
     * An int flag rather than a boolean. Its values are not interpreted in this class.
     */
    private int isLike;
    private UserBean user;
    /**
     * Has no default list, so it stays null until a list is set.
     */
    private List<CommentChildrenBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public List<CommentChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<CommentChildrenBean> children) {
        this.children = children;
    }
}
