/*
 * Platform-neutral view of one loaded native ad. It exposes text, drawables or image URLs, the
 * source platform and a default view built from a layout id. It also lets the caller register or
 * unregister views for interaction and destroy the ad.
 */
package com.brinedor.adlib.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.views.BaseNativeAdView;

import java.util.List;

public interface NativeAdProxy {
    String getAdAction();

    String getAdBody();

    Drawable getAdCoverDrawable();

    String getAdCoverUrl();

    Drawable getAdIconDrawable();

    String getAdIconUrl();

    AdPlatform getAdPlatform();

    String getAdTitle();

    BaseNativeAdView getDefaultView(Context context, int layoutId);

    /**
     * Returns the platform's own ad object, typed only as Object.
     */
    Object getNativeAd();

    void registerViewForInteraction(View view);

    void registerViewForInteraction(View view, List<View> list);

    void unregisterView();

    void destroyAd();
}
