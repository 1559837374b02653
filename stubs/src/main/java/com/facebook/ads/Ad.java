// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.Ad.
package com.facebook.ads;

/**
 * Marker for every ad object that the SDK hands to its listeners.
 */
public interface Ad {
}
