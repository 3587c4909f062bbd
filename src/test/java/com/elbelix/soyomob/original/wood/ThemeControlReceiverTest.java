/*
 * Checks the manifest receiver that reacts to launcher broadcasts about the apply-theme flag kept
 * by ThemeUtils. Each test sets the flag with activeApplyThemeFlag or leaves it unset, then
 * delivers a broadcast through send. It then checks the flag with isApplyThemeActive, the
 * APPLY_THEME broadcasts recorded, and whether the process was killed.
 */
package com.elbelix.soyomob.original.wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.midenix.theme.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeControlReceiverTest {
    private static final String INACTIVE = "home.solo.launcher.free.action.INACTIVE_APPLY_THEME_FLAG";
    private final Context mContext = AppRunner.app();

    /** Delivers the broadcast, as the system does, to the receivers the manifest registers for it. */
    private void send(Intent intent) {
        // Exactly one receiver must be registered for the intent. Its onReceive is called directly
        // and synchronously, so the next assertion sees its effects.
        List<BroadcastReceiver> receivers = shadowOf(AppRunner.app()).getReceiversForIntent(intent);
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(mContext, intent);
    }

    @Test
    public void launcherStartWithTheFlagSetReappliesClearsAndKillsTheProcess() {
        // With the flag set, LAUNCHER_START is expected to do three things: send one APPLY_THEME
        // broadcast naming this package, clear the flag, and kill this process.
        ThemeUtils.activeApplyThemeFlag(mContext);
        send(new Intent("home.solo.launcher.free.action.LAUNCHER_START"));
        List<Intent> applied = AppRunner.broadcasts("home.solo.launcher.free.APPLY_THEME");
        assertEquals(1, applied.size());
        assertEquals(mContext.getPackageName(), applied.get(0).getStringExtra("EXTRA_PACKAGENAME"));
        assertEquals("", applied.get(0).getStringExtra("EXTRA_THEMENAME"));
        assertFalse(ThemeUtils.isApplyThemeActive(mContext));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void launcherStartWithoutTheFlagDoesNothing() {
        // With the flag unset, there is no APPLY_THEME broadcast and no kill.
        send(new Intent("home.solo.launcher.free.action.LAUNCHER_START"));
        assertTrue(AppRunner.broadcasts("home.solo.launcher.free.APPLY_THEME").isEmpty());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void inactiveFlagBroadcastClearsTheFlagUnlessItNamesThisTheme() {
        ThemeUtils.activeApplyThemeFlag(mContext);
        // There are three cases. An extra naming this package keeps the flag, an extra naming
        // another package clears it, and a broadcast with no extra clears it too. The flag is set
        // again before the last case because the second case cleared it.
        send(new Intent(INACTIVE).putExtra("EXTRA_ACTIVE_PACKAGENAME", mContext.getPackageName()));
        assertTrue(ThemeUtils.isApplyThemeActive(mContext));
        send(new Intent(INACTIVE).putExtra("EXTRA_ACTIVE_PACKAGENAME", "com.example.other.theme"));
        assertFalse(ThemeUtils.isApplyThemeActive(mContext));
        ThemeUtils.activeApplyThemeFlag(mContext);
        send(new Intent(INACTIVE));
        assertFalse(ThemeUtils.isApplyThemeActive(mContext));
    }

    @Test
    public void removingTheLauncherClearsTheFlag() {
        ThemeUtils.activeApplyThemeFlag(mContext);
        // Package broadcasts carry the package as a "package:" URI. Removing another package keeps
        // the flag, while removing home.solo.launcher.free clears it.
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other")));
        assertTrue(ThemeUtils.isApplyThemeActive(mContext));
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:home.solo.launcher.free")));
        assertFalse(ThemeUtils.isApplyThemeActive(mContext));
    }
}
