package com.brinedor.adlib.common;

import com.brinedor.adlib.nativead.NativeAdProxy;

/**
 * Told by the interstitial activity when it shows and closes a native ad.
 */
public interface NativeInterstitialAdDisplayListener {
    void onInterstitialDisplayed(NativeAdProxy nativeAd);

    void onInterstitialDismissed(NativeAdProxy nativeAd);
}
