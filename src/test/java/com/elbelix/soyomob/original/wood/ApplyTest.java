/*
 * Robolectric tests of the main screen's apply button in three launcher states: installed but
 * stopped, running, and absent. They check the order of steps: start the launcher, broadcast at
 * 500 ms, then open the result page and finish main 500 ms later. They also check the download
 * dialog that appears instead when the launcher is missing.
 */
package com.elbelix.soyomob.original.wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.midenix.theme.utils.ThemeUtils;
import com.midenix.theme.view.DownloadDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {
    /**
     * Compared literally against ThemeUtils' action, so the two strings must stay equal.
     */
    private static final String APPLY_THEME = "home.solo.launcher.free.APPLY_THEME";

    @Rule
    public final AppRunner.ConfigServer mServer = new AppRunner.ConfigServer();

    /**
     * Every test here needs the configuration served before launch.
     */
    @Before
    public void setUp() throws Exception {
        mServer.serve();
    }

    @Test
    public void applyStartsTheLauncherThenBroadcastsThenOpensTheResultPage() throws Exception {
        // Installed but not running, so apply must start it first.
        AppRunner.installLauncher(false);
        MainActivity activity = AppRunner.launch();
        // Set beforehand so the test can see the click clear it.
        ThemeUtils.activeApplyThemeFlag(activity);
        activity.findViewById(R.id.theme_apply_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.applying_progress_layout).getVisibility());
        assertFalse(ThemeUtils.isApplyThemeActive(activity));
        assertEquals("home.solo.launcher.free.Launcher", AppRunner.nextStarted().getComponent().getClassName());

        // The broadcast falls at exactly 500 ms after the click: none after 499 ms, one after the
        // next millisecond.
        AppRunner.idleFor(499);
        assertTrue(AppRunner.broadcasts(APPLY_THEME).isEmpty());
        AppRunner.idleFor(1);
        List<Intent> applied = AppRunner.broadcasts(APPLY_THEME);
        assertEquals(1, applied.size());
        assertEquals(activity.getPackageName(), applied.get(0).getStringExtra("EXTRA_PACKAGENAME"));
        assertEquals("Launcher theme", applied.get(0).getStringExtra("EXTRA_THEMENAME"));
        // Main stays open until the result page is started.
        assertFalse(activity.isFinishing());

        // Another 500 ms starts the result page and finishes main.
        AppRunner.idleFor(500);
        Intent result = AppRunner.nextStarted();
        assertEquals(ApplySuccessActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyLeavesARunningLauncherAlone() throws Exception {
        AppRunner.installLauncher(true);
        AppRunner.launch().findViewById(R.id.theme_apply_btn).performClick();
        AppRunner.idleFor(1000);
        assertEquals(ApplySuccessActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutTheLauncherApplyOffersItsDownload() throws Exception {
        // With no launcher installed, the click shows a DownloadDialog and counts its impression
        // instead of applying.
        MainActivity activity = AppRunner.launch();
        activity.findViewById(R.id.theme_apply_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog);
        assertTrue(AppRunner.events().contains("onEvent THEME_LAUNCHER_INSTALL_IMPRESSIONS"));

        // Download sends the inactive-flag broadcast with this package, opens the tracker link,
        // sets the apply flag again and closes the dialog.
        dialog.findViewById(R.id.solo_download_txv).performClick();
        // Runs any work the click posted before the results are read.
        AppRunner.idle();
        List<Intent> inactive = AppRunner.broadcasts("home.solo.launcher.free.action.INACTIVE_APPLY_THEME_FLAG");
        assertEquals(activity.getPackageName(), inactive.get(0).getStringExtra("EXTRA_ACTIVE_PACKAGENAME"));
        assertEquals(Uri.parse("https://app.adjust.com/YOUR_TRACKER_TOKEN"), AppRunner.nextStarted().getData());
        assertTrue(ThemeUtils.isApplyThemeActive(activity));
        assertFalse(dialog.isShowing());
    }
}
