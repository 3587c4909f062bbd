/*
 * Robolectric tests of the main screen after launch with the configuration served. They cover the
 * preview pager's page count and size, the page indicators, opening a preview full screen, the
 * launch and share interstitials with their analytics names, and the search entry. Each launches
 * through AppRunner, which waits for the configuration reply before any check runs.
 */
package com.elbelix.soyomob.original.wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final AppRunner.ConfigServer mServer = new AppRunner.ConfigServer();

    @Test
    public void mainScreenShowsTwoPreviewsSizedForTheLoadedBanner() throws Exception {
        mServer.serve();
        MainActivity activity = AppRunner.launch();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.preview_pager);
        // The pager holds the two theme previews.
        assertEquals(2, pager.getAdapter().getCount());
        LinearLayout banner = (LinearLayout) activity.findViewById(R.id.theme_top_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner only counts as loaded when it holds exactly one child ad view.
        assertEquals(1, banner.getChildCount());
        Resources res = activity.getResources();
        // Page height is 75% of the screen height left after the banner, and width is 0.5625
        // (9:16) of that height; for 800 px minus a 50 px banner, height 562.5 gives 562 and width
        // 316, computed from the unrounded height.
        double height = (res.getDisplayMetrics().heightPixels - res.getDimension(R.dimen.banner_height)) * 0.75;
        ViewGroup.LayoutParams page = pager.getChildAt(0).findViewById(R.id.page_layout).getLayoutParams();
        assertEquals((int) height, page.height);
        assertEquals((int) (height * 0.5625), page.width);

        // The indicators follow the selected page: after moving to page 1, only the second shows
        // as selected.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.theme_indicator_unselected, AppRunner.drawableRes(activity.findViewById(R.id.indicator_first)));
        assertEquals(R.drawable.theme_indicator_selected, AppRunner.drawableRes(activity.findViewById(R.id.indicator_second)));
        // Launch is counted exactly once, even though the pager and ads also load.
        assertEquals(1, Collections.frequency(AppRunner.events(), "onEvent THEME_LAUNCH_TIMES"));
    }

    @Test
    public void rebuildingThePagesAgainLeavesJustTheTwoPages() throws Exception {
        mServer.serve();
        ViewPager pager = (ViewPager) AppRunner.launch().findViewById(R.id.preview_pager);
        // Rebuilding the pages must replace the old views, not add to them, so two children
        // remain.
        pager.getAdapter().notifyDataSetChanged();
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void tappingAPreviewOpensItFullScreen() throws Exception {
        mServer.serve();
        ViewPager pager = (ViewPager) AppRunner.launch().findViewById(R.id.preview_pager);
        // Page order among the children is not relied on; the page whose image is the second
        // preview is found and tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.page_item_img);
            if (AppRunner.drawableRes(image) == R.drawable.theme_preview2) {
                image.performClick();
            }
        }
        Intent intent = AppRunner.nextStarted();
        // The tapped page passes its position, 1, which ThemePreviewActivity maps back to the same
        // drawable.
        assertEquals(1, intent.getIntExtra("index", -1));
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
        assertEquals(R.drawable.theme_preview2, AppRunner.drawableRes(preview.findViewById(R.id.image)));
    }

    @Test
    public void launchInterstitialIsShownAndCountedUnderTheLaunchNames() throws Exception {
        mServer.serve();
        AppRunner.launch();
        // The launch interstitial appears as a dialog, and tapping its content counts a click
        // under the BEGINNING name.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(AppRunner.events().contains("onEvent THEME_INTERSTITIAL_AD_IMPRESSIONS_BEGINNING"));
        assertTrue(AppRunner.events().contains("onEvent THEME_INTERSTITIAL_AD_CLICKS_BEGINNING"));
    }

    @Test
    public void shareLoadsAnInterstitialUnderTheShareNamesWhenTheServerAllowsIt() throws Exception {
        mServer.serve();
        AppRunner.launch().findViewById(R.id.theme_share_layout).performClick();
        AppRunner.idle();
        // Share loads its own interstitial under the share name, while the launch impression stays
        // at one.
        assertTrue(AppRunner.events().contains("onEvent THEME_SHARE_AD_IMPRESSIONS"));
        assertEquals(1, Collections.frequency(AppRunner.events(), "onEvent THEME_INTERSTITIAL_AD_IMPRESSIONS_BEGINNING"));
    }

    @Test
    public void shareLoadsNoInterstitialWhenTheServerLacksThisVersion() throws Exception {
        mServer.serveNoVersion();
        AppRunner.launch().findViewById(R.id.theme_share_layout).performClick();
        AppRunner.idle();
        // With no configuration for this version, share loads no ad, but the share click is still
        // counted.
        assertFalse(AppRunner.events().contains("onEvent THEME_SHARE_AD_IMPRESSIONS"));
        assertTrue(AppRunner.events().contains("onEvent THEME_SHARE_CLICKS"));
    }

    @Test
    public void searchStartsTheNewsFeed() throws Exception {
        mServer.serve();
        AppRunner.launch().findViewById(R.id.home_search).performClick();
        Intent intent = AppRunner.nextStarted();
        // The search button starts the news-feed action with the app id set at startup.
        assertEquals("com.midenix.search.action.NEWS_FEED", intent.getAction());
        assertEquals("YOUR_SOLOSEARCH_APP_ID", intent.getStringExtra("app_id"));
    }
}
