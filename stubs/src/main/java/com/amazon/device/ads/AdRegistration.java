// Stand-in for the Amazon Mobile Ads SDK class com.amazon.device.ads.AdRegistration.
package com.amazon.device.ads;

import android.text.TextUtils;

/**
 * Holds the app key; loads fail while it is empty, as the app key is Amazon's unit id.
 */
public class AdRegistration {
    private static String appKey;

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    static AdError checkAppKey() {
        return TextUtils.isEmpty(appKey) ? new AdError(1, "No app key registered") : null;
    }

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }
}
