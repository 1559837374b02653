package com.brinedor.adlib.ui.views;

import android.content.Context;

import com.brinedor.adlib.nativead.NativeAdProxy;

/**
 * Holds an SDK ad layout that its proxy has already bound and added as this view's child.
 */
public class NativeAdViewCotainer extends BaseNativeAdView {

    public NativeAdViewCotainer(Context context) {
        super(context);
    }

    @Override
    public void displayNativeAd(NativeAdProxy proxy) {
        // Nothing left to bind: the child layout was filled by the proxy.
    }
}
