/*
 * Carries a new comment or reply: the target object, its type, the author and the text, plus the
 * comment, parent and other-user ids that place a reply. Content is the only field with a getter.
 */
package com.torrarel.bean.request;

import java.io.Serializable;

/**
 * Body for posting a comment or a reply.
 */
public class CommentStoreRequest implements Serializable {
    private String objId;
    private String type;
    private String userId;
    private String content;
    private String commentId;
    private String parentId;
    private String otherUserId;

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setType(String type) {
        this.type = type;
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

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    @Override
    public String toString() {
        // Each string is printed between single quotes, and a field never set prints as null, e.g.
        // objId='12', parentId='null'.
        return "CommentStoreRequest{" +
                "objId='" + objId + '\'' +
                ", type='" + type + '\'' +
                ", userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                ", commentId='" + commentId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", otherUserId='" + otherUserId + '\'' +
                '}';
    }
}
