/*
 * Callback for a transfer that receives byte counts while it runs, then a success flag and the
 * target file.
 */
package com.torrarel.listener;

import java.io.File;

public interface ReqProgressCallBack {
    void onProgress(long total, long progress);
    void onFinish(boolean finish, File file);
}
