/*
 * Stand-in for the PingStart ad SDK (not available here): listener of an interstitial ad.
 */
package com.pingstart.adsdk;

public interface InterstitialListener extends AdListener {
    void onAdClosed();
}
