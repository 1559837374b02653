package com.brinedor.adlib.ui.views;

import android.content.Context;

/**
 * Base of the native banner views. A class registered through ADManager.registerNativeBannerView
 * needs a (Context) constructor.
 */
public abstract class BaseNativeBannerView extends BaseNativeAdView {

    public BaseNativeBannerView(Context context) {
        super(context);
    }

    /**
     * Unregisters and destroys the ad this view shows.
     */
    public void destroy() {
        if (adProxy != null) {
            adProxy.unregisterView();
            adProxy.destroyAd();
            adProxy = null;
        }
    }
}
