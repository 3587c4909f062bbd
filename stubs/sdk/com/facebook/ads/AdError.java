/*
 * Stand-in for Facebook's Audience Network SDK (not available here): the error of a failed load.
 */
package com.facebook.ads;

public class AdError {
    static final AdError NETWORK_ERROR = new AdError();

    private AdError() {
    }
}
