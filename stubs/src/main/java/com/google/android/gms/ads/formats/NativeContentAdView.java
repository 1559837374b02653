// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.formats.NativeContentAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Image, logo and advertiser views go through the inherited setAssetView and getAssetView under
 * fixed keys.
 */
public class NativeContentAdView extends NativeAdView {

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(View view) {
        setAssetView("image", view);
    }

    public View getImageView() {
        return getAssetView("image");
    }

    public void setLogoView(View view) {
        setAssetView("logo", view);
    }

    public View getLogoView() {
        return getAssetView("logo");
    }

    public void setAdvertiserView(View view) {
        setAssetView("advertiser", view);
    }

    public View getAdvertiserView() {
        return getAssetView("advertiser");
    }
}
