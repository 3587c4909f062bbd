/*
 * Stand-in for the PingStart ad SDK (not available here): listener of a native ad.
 */
package com.pingstart.adsdk;

public interface NativeListener extends AdListener {
}
