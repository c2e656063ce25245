package com.torrarel.utils;

/**
 * 文本中链接的点击回调；返回 true 表示已处理
 */
public interface LinkClickListener {
    /**
     * Returning false lets LinkMovementMethodEx fall back to default link handling.
     */
    boolean onLinkClick(String url);
}
