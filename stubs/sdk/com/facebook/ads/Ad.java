/*
 * Stand-in for Facebook's Audience Network SDK (not available here): any ad.
 */
package com.facebook.ads;

public interface Ad {
}
