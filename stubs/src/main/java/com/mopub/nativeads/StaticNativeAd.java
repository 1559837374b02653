// Stand-in for the MoPub SDK class com.mopub.nativeads.StaticNativeAd.
package com.mopub.nativeads;

/**
 * Texts and urls made from the ad unit id.
 */
public class StaticNativeAd {
    private final String adUnitId;

    StaticNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getTitle() {
        return "Title " + adUnitId;
    }

    public String getText() {
        return "Body " + adUnitId;
    }

    public String getCallToAction() {
        return "Action " + adUnitId;
    }

    public String getIconImageUrl() {
        return "stub://" + adUnitId + "/icon";
    }

    public String getMainImageUrl() {
        return "stub://" + adUnitId + "/image";
    }
}
