/*
 * Stand-in for the Adjust tracking SDK (the real SDK and its servers are not available here).
 * Everything it would send goes to android.util.Log under the tag "Adjust", at the configured log
 * level; events are dropped until onCreate has had a config.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig sConfig;

    public static void onCreate(AdjustConfig config) {
        sConfig = config;
        log("onCreate token=" + config.mAppToken + " environment=" + config.mEnvironment
                + " logLevel=" + config.mLogLevel);
    }

    public static void onResume() {
        log("onResume");
    }

    public static void onPause() {
        log("onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        log("trackEvent " + event.mEventToken + " partnerParameters=" + event.mPartnerParameters);
    }

    private static void log(String message) {
        if (sConfig != null) {
            Log.println(sConfig.mLogLevel.mPriority, TAG, message);
        }
    }
}
