/*
 * Stand-in for the Adjust tracking SDK (not available here): the app token, environment and log
 * level that Adjust.onCreate takes.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String mAppToken;
    final String mEnvironment;
    LogLevel mLogLevel = LogLevel.INFO;

    public AdjustConfig(Context context, String appToken, String environment) {
        mAppToken = appToken;
        mEnvironment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        mLogLevel = logLevel;
    }
}
