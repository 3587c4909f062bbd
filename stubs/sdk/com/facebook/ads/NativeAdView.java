/*
 * Stand-in for Facebook's Audience Network SDK (not available here): the heights of a native ad
 * view, in dp.
 */
package com.facebook.ads;

public class NativeAdView {
    public enum Type {
        HEIGHT_300(300);

        final int mHeight;

        Type(int height) {
            mHeight = height;
        }
    }
}
