/*
 * Robolectric tests of the page shown after a theme is applied. Each test serves the
 * configuration, installs a running launcher, launches main, taps apply and builds
 * ApplySuccessActivity from the intent that main started. They then check the page's native and
 * audience ads, the header that follows scrolling, the rating card, and how the back and home keys
 * depend on the server configuration and the launcher's state.
 */
package com.elbelix.soyomob.original.wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.NativeAdScrollView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ApplySuccessActivityTest {
    /**
     * As a rule, the server started by serve() is stopped after each test, even one that fails.
     */
    @Rule
    public final AppRunner.ConfigServer mServer = new AppRunner.ConfigServer();

    private static ApplySuccessActivity openResultPage() throws Exception {
        // By default the native ad that main already loaded is left in place for the page to
        // reuse.
        return openResultPage(true);
    }

    /** Applies the theme with the launcher running and opens the result page that main starts. */
    private static ApplySuccessActivity openResultPage(boolean mainKeepsItsNativeAd) throws Exception {
        // With the launcher already running, apply starts no launcher activity, so the next
        // started activity is the result page.
        AppRunner.installLauncher(true);
        AppRunner.launch().findViewById(R.id.theme_apply_btn).performClick();
        // Covers the 500 ms before the apply broadcast and the 500 ms before the result page is
        // started.
        AppRunner.idleFor(1000);
        if (!mainKeepsItsNativeAd) {
            // The field is static and shared across activities; clearing it makes the result page
            // load a native ad of its own.
            MainActivity.mPsNativeAd = null;
        }
        // Reading the intent consumes it, so later checks only see activities started after this
        // point.
        return Robolectric.buildActivity(ApplySuccessActivity.class, AppRunner.nextStarted()).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void resultPageShowsMainsNativeAdAndTheAudienceAds() throws Exception {
        mServer.serve();
        ApplySuccessActivity activity = openResultPage();
        LinearLayout nativeAd = (LinearLayout) activity.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        // The native container shows the ad's own text and its call-to-action label.
        assertEquals("Stand-in ad", text(nativeAd, R.id.content));
        assertEquals("Open", text(nativeAd, R.id.button_apply));
        assertTrue(((ImageView) nativeAd.findViewById(R.id.ad_image)).getDrawable() instanceof ColorDrawable);
        LinearLayout audience = (LinearLayout) activity.findViewById(R.id.mutil_native_ads_container);
        assertEquals(View.VISIBLE, audience.getVisibility());
        // Exactly one scroll view of audience ads is added, not one per ad.
        assertEquals(1, audience.getChildCount());
        assertTrue(audience.getChildAt(0) instanceof NativeAdScrollView);
        // Both ad slots count an impression once shown: FIRST for the native ad, SEC for the
        // audience ads.
        assertTrue(AppRunner.events().contains("onEvent THEME_RESULT_PAGE_AD_IMPRESSIONS_FIRST"));
        assertTrue(AppRunner.events().contains("onEvent THEME_RESULT_PAGE_AD_IMPRESSIONS_SEC"));

        // Tapping the ad's first child leads to the market and says so in a toast.
        nativeAd.getChildAt(0).performClick();
        assertEquals(activity.getString(R.string.open_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutMainsNativeAdTheResultPageLoadsItsOwn() throws Exception {
        mServer.serve();
        ApplySuccessActivity activity = openResultPage(false);
        LinearLayout nativeAd = (LinearLayout) activity.findViewById(R.id.native_ad_container);
        assertEquals("Stand-in ad", text(nativeAd, R.id.content));
        nativeAd.getChildAt(0).performClick();
        assertTrue(AppRunner.events().contains("onEvent THEME_RESULT_PAGE_AD_CLICKS_FIRST"));
    }

    @Test
    public void headerShrinksAndFadesWithTheScrollAndSnapsOnLift() throws Exception {
        mServer.serve();
        ApplySuccessActivity activity = openResultPage();
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.homepage_scrollView);
        // H, the header height in pixels, is the scroll distance over which logo and text fade;
        // for H = 200 px, a scrollY of 100 gives alpha 0.5.
        int header = activity.getResources().getDimensionPixelSize(R.dimen.animated_top_layout_height);
        scroll.scrollTo(0, header / 2);
        assertEquals(0.5f, activity.findViewById(R.id.animated_logo).getAlpha(), 0.01f);
        assertEquals(0.5f, activity.findViewById(R.id.animated_text).getAlpha(), 0.01f);

        // Lifting at H/4, below the halfway point, snaps the scroll back to 0.
        scroll.scrollTo(0, header / 4);
        lift(scroll);
        assertEquals(0, scroll.getScrollY());
        // Lifting at 3H/4, past halfway, snaps to H; in both cases idleFor lets the snap scroll
        // finish.
        scroll.scrollTo(0, header * 3 / 4);
        lift(scroll);
        assertEquals(header, scroll.getScrollY());
    }

    private static void lift(ScrollView scroll) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP is enough to trigger the snap; no DOWN or MOVE is needed.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        AppRunner.idleFor(1000);
    }

    @Test
    public void rateCardOpensTheMarketOrSaysThereIsNone() throws Exception {
        mServer.serve();
        ApplySuccessActivity activity = openResultPage();
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the first tap reports that no market exists.
        shadowOf(AppRunner.app()).checkActivities(true);
        activity.findViewById(R.id.stars).performClick();
        assertEquals(activity.getString(R.string.market_not_found), ShadowToast.getTextOfLatestToast());

        // Registering a resolver for this exact market intent, which names the launcher package,
        // lets the second tap start it.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=home.solo.launcher.free"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "com.example.store.Details";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        activity.findViewById(R.id.stars).performClick();
        assertEquals(market.getData(), AppRunner.nextStarted().getData());
    }

    @Test
    public void backShowsMainsInterstitialWhenTheServerAllowsIt() throws Exception {
        mServer.serve();
        // The key is delivered to onKeyDown directly; with a configuration entry for this version,
        // main's interstitial is shown and counted as the END impression.
        openResultPage().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppRunner.events().contains("onEvent THEME_INTERSTITIAL_AD_IMPRESSIONS_END"));
    }

    @Test
    public void backShowsNoInterstitialWhenTheServerLacksThisVersion() throws Exception {
        // The empty configuration makes the version request fail, so back shows no interstitial.
        mServer.serveNoVersion();
        openResultPage().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(AppRunner.events().contains("onEvent THEME_INTERSTITIAL_AD_IMPRESSIONS_END"));
    }

    @Test
    public void homeRestartsTheLauncherOnlyWhileItRuns() throws Exception {
        mServer.serve();
        ApplySuccessActivity activity = openResultPage();
        KeyEvent home = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME);
        // Home while the launcher process is listed starts the launcher activity again.
        activity.onKeyDown(KeyEvent.KEYCODE_HOME, home);
        assertEquals("home.solo.launcher.free.Launcher", AppRunner.nextStarted().getComponent().getClassName());
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Emptying the process list makes the launcher look stopped; the null below is reliable
        // because the earlier intents were already consumed.
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        activity.onKeyDown(KeyEvent.KEYCODE_HOME, home);
        assertNull(AppRunner.nextStarted());
    }
}
