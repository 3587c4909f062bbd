/*
 * Handles three broadcasts to keep this theme's applied flag in step with the launcher: a launcher
 * start, a notice that some package's theme was applied, and a package removal. Each branch calls
 * ThemeUtils.inactiveApplyThemeFlag when its condition holds.
 */
package com.midenix.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class ThemeControlReceiver extends BroadcastReceiver {
    private static final String TAG = "ThemeControlReceiver";
    private static final boolean DEBUG = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("home.solo.launcher.free.action.LAUNCHER_START")) {
            //接收到场景启动广播
            if (ThemeUtils.isApplyThemeActive(context)) {
                // 场景启动场景换肤进程清除当前场景换肤标示
                ThemeUtils.sendApplyThemeBroadcast(context, context.getPackageName(), "");
                ThemeUtils.inactiveApplyThemeFlag(context);
                // Ending the process comes last, after the broadcast and the flag reset, because
                // nothing after killProcess runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else if (action.equals("home.solo.launcher.free.action.INACTIVE_APPLY_THEME_FLAG")) {
            //接收到所有场景换肤广播
            String activePackgeName = intent.getStringExtra("EXTRA_ACTIVE_PACKAGENAME");
            // A missing extra counts as another package's name, so the flag is cleared then as
            // well.
            if (activePackgeName == null || !activePackgeName.equals(context.getPackageName())) {
                // 清除当前场景换肤标示
                ThemeUtils.inactiveApplyThemeFlag(context);
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            //桌面被卸载时清除换肤标示
            String packageName = intent.getDataString();
            // getDataString gives a package: URI, not the bare name, so contains is used rather
            // than equals.
            if (!TextUtils.isEmpty(packageName) && packageName.contains("home.solo.launcher.free")) {
                ThemeUtils.inactiveApplyThemeFlag(context);
            }
        }
    }
}
