/*
 * Stand-in for the PingStart ad SDK (not available here): listener of a banner ad.
 */
package com.pingstart.adsdk;

public interface BannerListener extends AdListener {
}
