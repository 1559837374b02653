// Stand-in for the Amazon Mobile Ads SDK class com.amazon.device.ads.AdProperties.
package com.amazon.device.ads;

/**
 * Handed to onAdLoaded; the callers read nothing from it.
 */
public class AdProperties {
}
