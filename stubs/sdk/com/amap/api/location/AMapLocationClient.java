// Stand-in for AMap location's AMapLocationClient: there is no GPS or AMap positioning here, so
// startLocation reports, on the main looper, the position set by the system property
// "renting.location" ("lat,lng"), or else a failed fix (error code 13).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (started && listener != null) {
                listener.onLocationChanged(currentFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Posts one fix and never reads the option, unlike AMap, which by default keeps reporting at
     * the option's interval.
     */
    public void startLocation() {
        started = true;
        main.post(report);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation currentFix() {
        AMapLocation fix = new AMapLocation("lbs");
        String setting = System.getProperty("renting.location");
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            if (parts.length == 2) {
                fix.setLatitude(Double.parseDouble(parts[0].trim()));
                fix.setLongitude(Double.parseDouble(parts[1].trim()));
                fix.setTime(System.currentTimeMillis());
                return fix;
            }
        } catch (NumberFormatException ignored) {
            // reported below as a failed fix
        }
        fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        fix.setErrorInfo("No position: renting.location (\"lat,lng\") is not set or not valid");
        return fix;
    }
}
