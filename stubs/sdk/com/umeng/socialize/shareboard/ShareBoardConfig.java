// Stand-in for Umeng share's ShareBoardConfig: the texts of the share board.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public String cancelButtonText;
    public String titleText;

    public ShareBoardConfig setCancelButtonText(String text) {
        cancelButtonText = text;
        return this;
    }

    public ShareBoardConfig setTitleText(String text) {
        titleText = text;
        return this;
    }
}
