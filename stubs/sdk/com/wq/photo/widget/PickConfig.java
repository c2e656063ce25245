// Stand-in for the com.wq.photo picker module's PickConfig (com.wq.photo.widget), which no Maven repository
// serves: the Builder's build() opens MediaChoseActivity with startActivityForResult(..., 10607); the picked
// file paths come back in the result's "data" string-list extra.
package com.wq.photo.widget;

import android.app.Activity;
import android.content.Intent;

import com.wq.photo.MediaChoseActivity;

public class PickConfig {

    public static final int PICK_REQUEST_CODE = 10607;
    public static final int MODE_MULTIP_PICK = 2;
    private static final int MODE_SINGLE_PICK = 1;

    public static final String EXTRA_MAX_PICK_SIZE = "max_pick_size";
    public static final String EXTRA_SPAN_COUNT = "span_count";
    public static final String EXTRA_ACTION_BAR_COLOR = "action_bar_color";
    public static final String EXTRA_STATUS_BAR_COLOR = "status_bar_color";

    private PickConfig(Activity activity, Builder builder) {
        Intent intent = new Intent(activity, MediaChoseActivity.class);
        intent.putExtra(EXTRA_MAX_PICK_SIZE, builder.pickMode == MODE_MULTIP_PICK ? builder.maxPickSize : 1);
        intent.putExtra(EXTRA_SPAN_COUNT, builder.spanCount);
        intent.putExtra(EXTRA_ACTION_BAR_COLOR, builder.actionBarColor);
        intent.putExtra(EXTRA_STATUS_BAR_COLOR, builder.statusBarColor);
        activity.startActivityForResult(intent, PICK_REQUEST_CODE);
    }

    public static class Builder {
        private final Activity activity;
        private int maxPickSize = 9;
        private int spanCount = 3;
        private int actionBarColor = 0xFF333333;
        private int statusBarColor = 0xFF333333;
        private int pickMode = MODE_SINGLE_PICK;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        /** The camera entry is not offered by this picker. */
        public Builder isneedcamera(boolean needCamera) {
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder actionBarcolor(int color) {
            actionBarColor = color;
            return this;
        }

        public Builder statusBarcolor(int color) {
            statusBarColor = color;
            return this;
        }

        /** Cropping is not offered by this picker. */
        public Builder isneedcrop(boolean needCrop) {
            return this;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        /** Opens the picker. */
        public PickConfig build() {
            return new PickConfig(activity, this);
        }
    }
}
