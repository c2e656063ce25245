// Stand-in for Umeng analytics' MobclickAgent: nothing is reported to Umeng; page resumes and pauses and
// the settings are kept in memory so they can be read back.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    /** Page events in order, e.g. "resume com.example.MainActivity". */
    public static final List<String> events = new ArrayList<>();
    public static EScenarioType scenarioType;
    public static boolean catchUncaughtExceptions = true;

    public static void onResume(Context context) {
        events.add("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        events.add("pause " + context.getClass().getName());
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
        catchUncaughtExceptions = enable;
    }
}
