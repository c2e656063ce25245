// Stand-in for Umeng share's ShareAction: no platform app is here, so share() records the share in
// ShareAction.shared and reports success (onStart, then onResult) on the main looper. open() shows no
// board: it keeps the action as ShareAction.openedBoard, and the board listener is called only when
// a test picks a button with choose() or chooseButton().
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** Every share made, oldest first. */
    public static final List<ShareAction> shared = Collections.synchronizedList(new ArrayList<ShareAction>());
    /** The board last opened and not yet released. */
    public static ShareAction openedBoard;

    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<String> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private ShareBoardConfig boardConfig;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = Arrays.asList(platforms);
        return this;
    }

    public ShareAction addButton(String showWord, String keyWord, String icon, String grayIcon) {
        buttons.add(keyWord);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareBoardConfig getBoardConfig() {
        return boardConfig;
    }

    public void share() {
        shared.add(this);
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                listener.onResult(target);
            }
        });
    }

    public void open(ShareBoardConfig config) {
        boardConfig = config;
        openedBoard = this;
    }

    /** Test's tap on a platform of the opened board. */
    public void choose(SHARE_MEDIA media) {
        if (!displayList.contains(media)) {
            throw new IllegalStateException(media + " is not on the share board");
        }
        if (boardListener != null) {
            boardListener.onclick(new SnsPlatform(media.name().toLowerCase()), media);
        } else {
            setPlatform(media).share();
        }
    }

    /** Test's tap on a custom button of the opened board, named by its key word. */
    public void chooseButton(String keyWord) {
        if (!buttons.contains(keyWord)) {
            throw new IllegalStateException(keyWord + " is not on the share board");
        }
        if (boardListener != null) {
            boardListener.onclick(new SnsPlatform(keyWord), null);
        }
    }
}
