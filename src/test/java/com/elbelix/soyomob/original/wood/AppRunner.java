/*
 * Robolectric helpers shared by the app's tests. A test registers ConfigServer as a rule and calls
 * serve(), which points MainActivity's static configuration URL at a local server. launch() then
 * builds the manifest's launcher activity and pumps the main looper until its Volley request
 * settles. The remaining helpers read what the app did through Robolectric shadows (logs,
 * broadcasts, started activities, drawables) or set device state such as installed packages,
 * running processes and connectivity.
 */
package com.elbelix.soyomob.original.wood;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.midenix.theme.server.ThemeConfigServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Starts the app as Android does, against the configuration stand-in, and reads what it logged. */
class AppRunner {
    /**
     * Same package name as ThemeUtils' launcher constant, so installing it here makes the app see
     * its launcher.
     */
    static final String LAUNCHER = "home.solo.launcher.free";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The configuration stand-in of one test: serve() starts it, the end of the test stops it. */
    static class ConfigServer extends ExternalResource {
        /**
         * Null until serve() runs, which is why after() checks it.
         */
        private ThemeConfigServer mServer;

        /** Serves stubs/server/theme-config.json. */
        void serve() throws Exception {
            // Relative path, resolved against the test's working directory.
            serve(new File("stubs/server/theme-config.json"));
        }

        /** Serves no version, so the app's request fails with 404. */
        void serveNoVersion() throws Exception {
            // deleteOnExit removes the temporary file only when the JVM ends, not after each test.
            File empty = File.createTempFile("theme-config", ".json");
            empty.deleteOnExit();
            Files.write(empty.toPath(), "{}".getBytes());
            serve(empty);
        }

        private void serve(File file) throws Exception {
            // Passes port 0 and reads the resulting address back through getThemeUrl.
            mServer = new ThemeConfigServer(file, 0);
            // THEMEURL is static, so serve() must run before launch() for the activity's request
            // to reach this server; each test overwrites the value.
            MainActivity.THEMEURL = mServer.getThemeUrl();
        }

        @Override
        protected void after() {
            if (mServer != null) {
                mServer.stop();
            }
        }
    }

    /** Starts the manifest's MAIN/LAUNCHER activity and waits for the configuration answer. */
    static MainActivity launch() throws Exception {
        // The class comes from the manifest's launch intent, not a fixed name; asSubclass throws
        // ClassCastException if it is not a MainActivity.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends MainActivity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        // setup() drives create, start, resume and visible, which queues the configuration
        // request.
        MainActivity activity = Robolectric.buildActivity(cls, intent).setup().get();
        awaitConfiguration(activity);
        return activity;
    }

    /** Runs the main looper until Volley has delivered the configuration answer or its error. */
    static void awaitConfiguration(MainActivity activity) throws Exception {
        // Both fields are private, so they are read by reflection: the activity's RequestQueue and
        // Volley's set of requests not yet finished.
        RequestQueue queue = (RequestQueue) field(MainActivity.class, "mRequestQueue").get(activity);
        Collection<?> pending = (Collection<?>) field(RequestQueue.class, "mCurrentRequests").get(queue);
        // A 10 s wall-clock limit; a reply that never arrives fails the test instead of hanging
        // it.
        long deadline = System.currentTimeMillis() + 10000;
        while (!pending.isEmpty()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no configuration answer");
            }
            // Volley delivers responses by posting to the main looper, so the request leaves the
            // set only while that looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the network threads time to receive the reply between idles.
            Thread.sleep(10);
        }
    }

    static Field field(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The messages logged under tag, e.g. "onEvent THEME_LAUNCH_TIMES" for MobclickAgent. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        // ShadowLog captures android.util.Log calls, so this lists every message logged under the
        // tag since the test began.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static List<String> events() {
        return logs("MobclickAgent");
    }

    /** The resource a view's drawable was made from. */
    static int drawableRes(View view) {
        // Throws ClassCastException for a view that is not an ImageView.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static void idle() {
        // Runs only tasks already due; the clock does not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Advances the looper clock and runs every task that falls due, e.g. the app's 500 ms
        // delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Installs a package; with an activity name, that activity too. */
    static void install(String pkg, String activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // With a null activity name, only the package is registered.
        if (activity != null) {
            ActivityInfo activityInfo = new ActivityInfo();
            activityInfo.packageName = pkg;
            activityInfo.name = activity;
            info.activities = new ActivityInfo[] {activityInfo};
        }
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    static void installLauncher(boolean running) {
        install(LAUNCHER, LAUNCHER + ".Launcher");
        if (running) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.processName = LAUNCHER;
            ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
            // Replaces the whole process list with the launcher alone, so the running check finds
            // it.
            shadowOf(am).setProcesses(Collections.singletonList(process));
        }
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static List<Intent> broadcasts(String action) {
        List<Intent> intents = new ArrayList<Intent>();
        // Holds every broadcast sent since the test began; filtering by action keeps the unrelated
        // ones out.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                intents.add(intent);
            }
        }
        return intents;
    }

    static Intent nextStarted() {
        // Removes the intent it returns and gives null when none is left, so each started activity
        // can be read only once.
        return shadowOf(app()).getNextStartedActivity();
    }
}
