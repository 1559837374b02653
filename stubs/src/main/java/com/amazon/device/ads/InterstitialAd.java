// Stand-in for the Amazon Mobile Ads SDK class com.amazon.device.ads.InterstitialAd.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * showAd() shows at once and reports onAdDismissed on the next main-looper turn.
 */
public class InterstitialAd implements Ad {
    private AdListener listener;
    private boolean loading;
    private boolean ready;
    private boolean showing;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isShowing() {
        return showing;
    }

    public void loadAd() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                AdError error = AdRegistration.checkAppKey();
                ready = error == null;
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onAdLoaded(InterstitialAd.this, new AdProperties());
                } else {
                    listener.onAdFailedToLoad(InterstitialAd.this, error);
                }
            }
        });
    }

    /**
     * Returns false when no ad is ready or one is already showing.
     */
    public boolean showAd() {
        if (!ready || showing) {
            return false;
        }
        ready = false;
        showing = true;
        // This stub dismisses itself on the next main-looper turn with nothing on screen, unlike
        // the real SDK, where onAdDismissed waits for the user to close the full-screen ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showing = false;
                if (listener != null) {
                    listener.onAdDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
