package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments with the total comment count.
 */
public class CommentBeanList implements Serializable {
    /**
     * count is the total number of comments, while list holds only this page.
     */
    private int count;
    private List<CommentBean> list;

    public int getCount() {
        return count;
    }

    public List<CommentBean> getList() {
        return list;
    }
}
