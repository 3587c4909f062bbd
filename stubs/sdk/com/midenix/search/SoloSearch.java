/*
 * Stand-in for the search SDK (not available here): it keeps the app id that initialize gives and
 * starts the news feed screen by an intent that carries it; before initialize it does nothing.
 */
package com.midenix.search;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SoloSearch {
    private static String sAppId;

    public static void initialize(Context context, String appId) {
        sAppId = appId;
    }

    public static void launchNewsFeed(Context context) {
        if (sAppId == null) {
            return;
        }
        Intent intent = new Intent("com.midenix.search.action.NEWS_FEED");
        intent.putExtra("app_id", sAppId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("SoloSearch", "no news feed screen", e);
        }
    }
}
