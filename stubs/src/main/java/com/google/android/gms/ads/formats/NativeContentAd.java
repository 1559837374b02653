// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.formats.NativeContentAd.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public NativeContentAd(String adUnitId, AdListener adListener) {
        super(adUnitId, adListener);
    }

    /**
     * A logo is always given here, while the Google Mobile Ads SDK gives null when the ad has
     * none.
     */
    public Image getLogo() {
        return new Image("stub://" + adUnitId + "/logo", 0xFF3FBF7F);
    }

    public CharSequence getAdvertiser() {
        return "Advertiser " + adUnitId;
    }
}
