/*
 * Each call builds a new AdjustEvent from the given token, optionally adds one partner parameter
 * key and value, and tracks it immediately.
 */
package com.midenix.theme.utils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AdjustUtils {
    public static void trackEvent(String eventToken) {
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);
    }

    public static void trackEvent(String eventToken, String key, String value) {
        AdjustEvent event = new AdjustEvent(eventToken);
        event.addPartnerParameter(key, value);
        Adjust.trackEvent(event);
    }
}
