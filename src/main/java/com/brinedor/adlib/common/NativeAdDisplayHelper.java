package com.brinedor.adlib.common;

import com.brinedor.adlib.nativead.NativeAdProxy;

/**
 * The host's part of showNativeAd: it shows the ad it is handed.
 */
public interface NativeAdDisplayHelper {
    void displayNativeAd(NativeAdProxy nativeAd);
}
