// Stand-in for the DU Ad Platform SDK class com.duapps.ad.DuAdListener.
package com.duapps.ad;

public interface DuAdListener {
    void onAdLoaded(DuNativeAd duNativeAd);

    void onError(DuNativeAd duNativeAd, AdError adError);

    void onClick(DuNativeAd duNativeAd);
}
