// Stand-in for the Google Mobile Ads SDK: the part shared by NativeAppInstallAdView and
// NativeContentAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the asset views by name. setNativeAd makes this view and every asset view report clicks
 * to the ad.
 */
public abstract class NativeAdView extends FrameLayout {
    private final Map<String, View> assetViews = new HashMap<>();

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setAssetView(String name, View view) {
        assetViews.put(name, view);
    }

    View getAssetView(String name) {
        return assetViews.get(name);
    }

    public void setHeadlineView(View view) {
        setAssetView("headline", view);
    }

    public View getHeadlineView() {
        return getAssetView("headline");
    }

    public void setBodyView(View view) {
        setAssetView("body", view);
    }

    public View getBodyView() {
        return getAssetView("body");
    }

    public void setCallToActionView(View view) {
        setAssetView("call_to_action", view);
    }

    public View getCallToActionView() {
        return getAssetView("call_to_action");
    }

    /**
     * Only clicks are wired here, while the Google Mobile Ads view also records the impression and
     * opens the ad's destination on a click.
     */
    public void setNativeAd(final NativeAd nativeAd) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd.reportClick();
            }
        };
        setOnClickListener(clickListener);
        for (View view : assetViews.values()) {
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
    }
}
