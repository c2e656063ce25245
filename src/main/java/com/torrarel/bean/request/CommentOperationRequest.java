/*
 * Carries the comment id and the user id for a comment action; both are set through setters and
 * never read back here.
 */
package com.torrarel.bean.request;

import java.io.Serializable;

/**
 * Body for liking or deleting a comment.
 */
public class CommentOperationRequest implements Serializable {
    private String commentId;
    private String userId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
