/*
 * Tests of startup work done by the Application alone, without an activity: Robolectric creates
 * the app's Application before each test, and its setup logs the configuration under the Adjust
 * tag and gives the news-feed search its app id. A second test tracks two events and checks
 * through the same tag that each is logged, with or without a partner parameter.
 */
package com.elbelix.soyomob.original.wood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midenix.search.SoloSearch;
import com.midenix.theme.utils.AdjustConstants;
import com.midenix.theme.utils.AdjustUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startConfiguresAdjustAndSoloSearch() {
        // No activity is launched here, so Application.onCreate alone must have logged the
        // configuration.
        assertTrue(AppRunner.app() instanceof ThemeApplication);
        assertTrue(AppRunner.logs("Adjust").contains(
                "onCreate token=YOUR_ADJUST_APP_TOKEN environment=production logLevel=VERBOSE"));
        // Starting the feed records an activity start, and its intent carries the app id set at
        // startup.
        SoloSearch.launchNewsFeed(AppRunner.app());
        assertEquals("YOUR_SOLOSEARCH_APP_ID", AppRunner.nextStarted().getStringExtra("app_id"));
    }

    @Test
    public void trackedEventsReachAdjustWithTheirPartnerParameter() {
        AdjustUtils.trackEvent(AdjustConstants.EventToken.THEME_APPLY_CLICKS);
        // The overload with a key and value attaches one partner parameter to the event.
        AdjustUtils.trackEvent(AdjustConstants.EventToken.THEME_SHARE_CLICKS, AdjustConstants.PartnerParameter.APP, "wood");
        List<String> logs = AppRunner.logs("Adjust");
        // Without a parameter, the logged map is empty rather than absent.
        assertTrue(logs.contains("trackEvent THEME_APPLY_CLICKS partnerParameters={}"));
        assertTrue(logs.contains("trackEvent THEME_SHARE_CLICKS partnerParameters={app=wood}"));
    }
}
