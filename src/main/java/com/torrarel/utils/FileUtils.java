/*
 * Builds per-app file locations and creates any missing directory before returning it. The house
 * image and small-video paths sit under getCacheDir, which picks external app storage when it is
 * mounted and the internal cache otherwise, while the compress folder always sits under the
 * external pictures directory.
 */
package com.torrarel.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
	
	public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

	public static File getCacheDir(Context context) {
	    // Read-only or unmounted external media fall back to the internal cache.
	    if (externalMemoryAvailable()) {
	        return context.getExternalFilesDir(null);
	    } else {
	        return context.getCacheDir();
	    }
	}


	public static File getHouseImageFile(Context context) {
		String basePath = getCacheDir(context).getAbsolutePath();

		File download = new File(basePath + "/house");
		if (!download.exists()) {
			download.mkdirs();
		}
		// The name is fixed, so every call returns the same file path.
		return new File(download, "houseimage.jpg");
	}
	public static String getCompressFilePath(Context context){
		String basePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
		File download = new File(basePath+"/compress");
		if(!download.exists()){
			download.mkdirs();
		}
		return download.getAbsolutePath();
	}

	public static String getCacheFilePath(Context context){
		String basePath = getCacheDir(context).getAbsolutePath();
		File download = new File(basePath+"/small_video");
		if(!download.exists()){
			download.mkdirs();
		}
        LogUtils.e(download.getAbsolutePath());
		return download.getAbsolutePath();
	}
}
