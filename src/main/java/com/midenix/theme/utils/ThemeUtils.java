/*
 * Static helpers for applying this theme through an external launcher: checking whether that
 * launcher package is installed or running, starting it, and sending it the apply and
 * inactive-flag broadcasts. They also keep a boolean apply flag and one-time animation markers in
 * a private preferences file, write a share image to external storage, look up version codes and
 * open a market URL. The class holds no fields of its own, and its persistent state is the
 * theme_prefs preferences plus the share image file.
 */
package com.midenix.theme.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.elbelix.soyomob.original.wood.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Helpers for the launcher's theme protocol, the apply flag, the share image and the market.
 */
public class ThemeUtils {
    /**
     * Package of the launcher that these helpers detect, start and address.
     */
    private static final String SOLO_LAUNCHER_PACKAGE = "home.solo.launcher.free";
    /**
     * Action of the broadcast that carries this app's package name and the theme name to apply.
     */
    private static final String ACTION_APPLY_THEME = "home.solo.launcher.free.APPLY_THEME";
    /**
     * Action of the broadcast that carries this app's package name in EXTRA_ACTIVE_PACKAGENAME.
     */
    private static final String ACTION_INACTIVE_APPLY_THEME_FLAG = "home.solo.launcher.free.action.INACTIVE_APPLY_THEME_FLAG";

    private static final String PREFS_NAME = "theme_prefs";
    /**
     * An unwritten key reads as false, so a fresh install counts as inactive.
     */
    private static final String KEY_APPLY_THEME_FLAG = "apply_theme_flag";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Pulses the view once to draw attention to it; key remembers that it was played.
     */
    public static void animateShuffleView(Activity activity, View view, String key) {
        SharedPreferences prefs = getPrefs(activity);
        // Once a key has been set to true below, later calls with the same key return here, so
        // each key animates at most once until app data is cleared.
        if (prefs.getBoolean(key, false)) {
            return;
        }
        // Scales from 100% to 130% around the view's centre.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // A repeat count of 3 with REVERSE gives four 300 ms passes (grow, shrink, grow, shrink),
        // 1.2 s in all, ending at normal size.
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
        // apply() updates the in-memory value at once and writes to disk later, so an immediate
        // second call already returns early.
        prefs.edit().putBoolean(key, true).apply();
    }

    public static String getShareImagePath(Context context) {
        // The result is <external storage>/<package name>/share_image.png; only
        // saveShareImageToSDCard creates that file.
        return new File(new File(Environment.getExternalStorageDirectory(), context.getPackageName()),
                "share_image.png").getPath();
    }

    public static boolean isShareImagePath(Context context) {
        return new File(getShareImagePath(context)).exists();
    }

    public static void saveShareImageToSDCard(Context context) {
        File file = new File(getShareImagePath(context));
        // The mkdirs result is ignored; if the directory cannot be made, the stream below throws
        // and the exception is printed, not rethrown.
        file.getParentFile().mkdirs();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_wallpaper_normal);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed reports version 0.
            return 0;
        }
    }

    public static void activeApplyThemeFlag(Context context) {
        getPrefs(context).edit().putBoolean(KEY_APPLY_THEME_FLAG, true).apply();
    }

    public static void inactiveApplyThemeFlag(Context context) {
        getPrefs(context).edit().putBoolean(KEY_APPLY_THEME_FLAG, false).apply();
    }

    public static boolean isApplyThemeActive(Context context) {
        return getPrefs(context).getBoolean(KEY_APPLY_THEME_FLAG, false);
    }

    public static boolean isSoloLauncherRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The platform may return null here, which the next check handles by returning false.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (SOLO_LAUNCHER_PACKAGE.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startSoloLauncher(Context context) {
        // The package's launch intent is preferred; if it has none, the intent names the Launcher
        // activity class directly.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(SOLO_LAUNCHER_PACKAGE);
        if (intent == null) {
            intent = new Intent().setClassName(SOLO_LAUNCHER_PACKAGE, "home.solo.launcher.free.Launcher");
        }
        // NEW_TASK is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendApplyThemeBroadcast(Context context, String packageName, String themeName) {
        Intent intent = new Intent(ACTION_APPLY_THEME);
        intent.putExtra("EXTRA_PACKAGENAME", packageName);
        intent.putExtra("EXTRA_THEMENAME", themeName);
        context.sendBroadcast(intent);
    }

    public static void sendInactiveThemeFlagBroadcast(Context context) {
        Intent intent = new Intent(ACTION_INACTIVE_APPLY_THEME_FLAG);
        // Sends this app's own package name, not the launcher's.
        intent.putExtra("EXTRA_ACTIVE_PACKAGENAME", context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void goToMarket(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets callers pass an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            // Flags 0 suffice because only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
