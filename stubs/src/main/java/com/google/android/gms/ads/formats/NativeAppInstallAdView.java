// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.formats.NativeAppInstallAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Each asset setter and getter passes a fixed key, such as "icon", to the inherited setAssetView
 * or getAssetView.
 */
public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        setAssetView("icon", view);
    }

    public View getIconView() {
        return getAssetView("icon");
    }

    public void setPriceView(View view) {
        setAssetView("price", view);
    }

    public View getPriceView() {
        return getAssetView("price");
    }

    public void setStarRatingView(View view) {
        setAssetView("star_rating", view);
    }

    public View getStarRatingView() {
        return getAssetView("star_rating");
    }

    public void setStoreView(View view) {
        setAssetView("store", view);
    }

    public View getStoreView() {
        return getAssetView("store");
    }

    public void setMediaView(MediaView view) {
        setAssetView("media", view);
    }
}
