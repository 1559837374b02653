// Stand-in for the MoPub SDK class com.mopub.nativeads.NativeAd.
package com.mopub.nativeads;

import android.view.View;

/**
 * prepare(view) reports the impression and makes a click on the view report onClick.
 */
public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final StaticNativeAd staticNativeAd;
    private final MoPubStaticNativeAdRenderer renderer;
    private MoPubNativeEventListener eventListener;

    NativeAd(StaticNativeAd staticNativeAd, MoPubStaticNativeAdRenderer renderer) {
        this.staticNativeAd = staticNativeAd;
        this.renderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public Object getBaseNativeAd() {
        return staticNativeAd;
    }

    public void prepare(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClick(v);
                }
            }
        });
        // The impression is reported at once here, while the MoPub SDK waits until the view has
        // been on screen long enough.
        if (eventListener != null) {
            eventListener.onImpression(view);
        }
    }

    public void renderAdView(View view) {
        if (renderer != null) {
            renderer.renderAdView(view, staticNativeAd);
        }
    }

    public void clear(View view) {
        view.setOnClickListener(null);
    }

    public void destroy() {
        eventListener = null;
    }
}
