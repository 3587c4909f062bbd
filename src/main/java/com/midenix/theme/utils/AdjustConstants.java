/*
 * Holds string constants for analytics tracking in three nested holder classes: an app token,
 * event tokens and partner parameter keys. Callers pass an EventToken value to
 * AdjustUtils.trackEvent, or to MobclickAgent.onEvent as AudienceAd does. A PartnerParameter key
 * goes to the three-argument trackEvent.
 */
package com.midenix.theme.utils;

public final class AdjustConstants {
    /**
     * These holders are inner, non-static classes, but their fields are compile-time constants, so
     * they are read through the class name with no instance.
     */
    public final class AppToken {
        public static final String SOLO_THEME_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";
    }

    public final class EventToken {
        /**
         * Each event token's value is its own field name, so the same string works as the Adjust
         * token and as the id for other analytics calls.
         */
        public static final String THEME_APPLY_CLICKS = "THEME_APPLY_CLICKS";
        public static final String THEME_SHARE_CLICKS = "THEME_SHARE_CLICKS";
        public static final String THEME_SHARE_FB_CLICKS = "THEME_SHARE_FB_CLICKS";
        public static final String THEME_LAUNCHER_INSTALL_CLICKS = "THEME_LAUNCHER_INSTALL_CLICKS";
        public static final String THEME_SHUFFLE_ICON_CLICKS = "THEME_SHUFFLE_ICON_CLICKS";
        public static final String THEME_RESULT_PAGE_IMPRESSIONS = "THEME_RESULT_PAGE_IMPRESSIONS";

        public static final String THEME_INTERSTITIAL_AD_CLICKS_BEGINNING = "THEME_INTERSTITIAL_AD_CLICKS_BEGINNING";
        public static final String THEME_INTERSTITIAL_AD_IMPRESSIONS_BEGINNING = "THEME_INTERSTITIAL_AD_IMPRESSIONS_BEGINNING";
        public static final String THEME_INTERSTITIAL_AD_CLICKS_END = "THEME_INTERSTITIAL_AD_CLICKS_END";
        public static final String THEME_INTERSTITIAL_AD_IMPRESSIONS_END = "THEME_INTERSTITIAL_AD_IMPRESSIONS_END";
        public static final String THEME_SHUFFLE_AD_CLICKS = "THEME_SHUFFLE_AD_CLICKS";
        public static final String THEME_SHUFFLE_AD_IMPRESSIONS = "THEME_SHUFFLE_AD_IMPRESSIONS";
        public static final String THEME_RESULT_PAGE_AD_IMPRESSIONS_FIRST = "THEME_RESULT_PAGE_AD_IMPRESSIONS_FIRST";
        public static final String THEME_RESULT_PAGE_AD_CLICKS_FIRST = "THEME_RESULT_PAGE_AD_CLICKS_FIRST";
        public static final String THEME_RESULT_PAGE_AD_IMPRESSIONS_SEC = "THEME_RESULT_PAGE_AD_IMPRESSIONS_SEC";
        public static final String THEME_RESULT_PAGE_AD_CLICKS_SEC = "THEME_RESULT_PAGE_AD_CLICKS_SEC";
        public static final String THEME_LAUNCH_TIMES = "THEME_LAUNCH_TIMES";
        public static final String THEME_LAUNCHER_INSTALL_IMPRESSIONS = "THEME_LAUNCHER_INSTALL_IMPRESSIONS";
        public static final String THEME_SHARE_AD_IMPRESSIONS = "THEME_SHARE_AD_IMPRESSIONS";
        public static final String THEME_SHARE_AD_CLICKS = "THEME_SHARE_AD_CLICKS";
        public static final String THEME_BANNER_AD_IMPRESSIONS = "THEME_BANNER_AD_IMPRESSIONS";
        public static final String THEME_BANNER_AD_CLICKS = "THEME_BANNER_AD_CLICKS";
    }

    public final class PartnerParameter {
        /**
         * Key under which the three-argument trackEvent attaches a partner parameter; the caller
         * supplies the value.
         */
        public static final String APP = "app";
    }
}
