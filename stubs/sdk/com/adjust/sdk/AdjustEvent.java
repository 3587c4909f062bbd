/*
 * Stand-in for the Adjust tracking SDK (not available here): one event with its partner
 * parameters.
 */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String mEventToken;
    final Map<String, String> mPartnerParameters = new LinkedHashMap<String, String>();

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    public void addPartnerParameter(String key, String value) {
        mPartnerParameters.put(key, value);
    }
}
