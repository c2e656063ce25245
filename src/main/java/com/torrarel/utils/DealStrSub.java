/*
 * Collects every match of a regular expression in a string, in order, and returns an empty list
 * for a null input.
 */
package com.torrarel.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按正则截取字符串
 */
public class DealStrSub {

    /**
     * 返回 soap 中与正则 rgex 匹配的各段；有分组时取第一个分组
     */
    public static List<String> getSubUtil(String soap, String rgex) {
        List<String> list = new ArrayList<>();
        if (soap == null) {
            return list;
        }
        Matcher m = Pattern.compile(rgex).matcher(soap);
        while (m.find()) {
            // For "(\d+)px" on "10px 20px" this adds "10" and "20". Group 1 is null when it took
            // no part in a match.
            list.add(m.groupCount() > 0 ? m.group(1) : m.group());
        }
        return list;
    }
}
