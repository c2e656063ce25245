// Stand-in for Umeng share's SnsPlatform: one button of the share board; mKeyword names it (a
// platform, or the key word of a custom button).
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    public String mKeyword;

    public SnsPlatform(String keyword) {
        mKeyword = keyword;
    }
}
