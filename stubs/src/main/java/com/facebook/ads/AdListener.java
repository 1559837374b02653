// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AdListener.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    /**
     * A default, as FbNativeAdListener implements the listener without it and the slots override
     * it.
     */
    default void onLoggingImpression(Ad ad) {
    }
}
