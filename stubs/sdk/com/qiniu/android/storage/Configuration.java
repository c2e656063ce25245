// Stand-in for Qiniu's Configuration: upload settings. The timeouts (seconds) apply to the HTTP
// upload; the stand-in always sends one form upload to the backend stand-in, so the resumable
// (chunked) settings and useHttps are kept but change nothing.
package com.qiniu.android.storage;

public final class Configuration {

    public static final int RESUME_UPLOAD_VERSION_V2 = 1;

    public final int resumeUploadVersion;
    public final boolean useConcurrentResumeUpload;
    public final int concurrentTaskCount;
    public final int connectTimeout;
    public final boolean useHttps;
    public final int responseTimeout;

    private Configuration(Builder b) {
        resumeUploadVersion = b.resumeUploadVersion;
        useConcurrentResumeUpload = b.useConcurrentResumeUpload;
        concurrentTaskCount = b.concurrentTaskCount;
        connectTimeout = b.connectTimeout;
        useHttps = b.useHttps;
        responseTimeout = b.responseTimeout;
    }

    /**
     * Only these six settings exist here. The real Builder also takes a zone, a chunk size and a
     * recorder, and none of those can be set on this one.
     */
    public static class Builder {

        private int resumeUploadVersion; // v1
        private boolean useConcurrentResumeUpload;
        private int concurrentTaskCount = 3;
        private int connectTimeout = 10;
        private boolean useHttps = true;
        private int responseTimeout = 60;

        public Builder resumeUploadVersion(int version) {
            resumeUploadVersion = version;
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean use) {
            useConcurrentResumeUpload = use;
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            concurrentTaskCount = count;
            return this;
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean use) {
            useHttps = use;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
