package com.brinedor.adlib.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.brinedor.adlib.nativead.NativeAdProxy;

/**
 * A view that shows one native ad. setNativeAd keeps the proxy and hands it to displayNativeAd.
 */
public abstract class BaseNativeAdView extends FrameLayout {

    protected NativeAdProxy adProxy = null;

    public BaseNativeAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAdProxy proxy) {
        adProxy = proxy;
        displayNativeAd(proxy);
    }

    public abstract void displayNativeAd(NativeAdProxy proxy);
}
