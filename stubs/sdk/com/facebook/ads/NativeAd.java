/*
 * Stand-in for Facebook's Audience Network NativeAd (the real SDK is not available here): one
 * plain ad with a title.
 */
package com.facebook.ads;

public class NativeAd implements Ad {
    public enum MediaCacheFlag {
        ALL
    }

    final String mTitle;

    NativeAd(String title) {
        mTitle = title;
    }
}
