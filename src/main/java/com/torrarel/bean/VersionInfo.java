package com.torrarel.bean;

import java.io.Serializable;

/**
 * Latest app version info.
 */
public class VersionInfo implements Serializable {
    private AndroidVersion android;

    /**
     * Null unless filled, so check it before reading the version.
     */
    public AndroidVersion getAndroid() {
        return android;
    }

    /**
     * Latest Android version: version code, download address and file hash.
     */
    public static class AndroidVersion implements Serializable {
        private int version;
        private String downloadUrl;
        private String hashCode;

        public int getVersion() {
            return version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        /**
         * A plain getter; it does not override Object.hashCode.
         */
        public String getHashCode() {
            return hashCode;
        }
    }
}
