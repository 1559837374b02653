// Stand-in for the Amazon Mobile Ads SDK class com.amazon.device.ads.Ad.
package com.amazon.device.ads;

/**
 * Marker for every ad object that the SDK hands to its listener.
 */
public interface Ad {
}
