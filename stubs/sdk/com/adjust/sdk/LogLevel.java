/*
 * Stand-in for the Adjust tracking SDK (not available here): how loud its log is.
 */
package com.adjust.sdk;

import android.util.Log;

public enum LogLevel {
    VERBOSE(Log.VERBOSE), INFO(Log.INFO);

    final int mPriority;

    LogLevel(int priority) {
        mPriority = priority;
    }
}
