// Stand-in for the Amazon Mobile Ads SDK class com.amazon.device.ads.AdLayout.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner view: loadAd answers on the main looper, a click on the view reports onAdExpanded.
 */
public class AdLayout extends FrameLayout implements Ad {
    private AdListener listener;

    public AdLayout(Context context, AdSize adSize) {
        super(context);
        init();
    }

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdExpanded(AdLayout.this);
                }
            }
        });
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This stub answers without any network request, unlike the real SDK; success or failure
        // depends only on whether AdRegistration holds a non-empty app key.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                AdError error = AdRegistration.checkAppKey();
                if (error != null) {
                    listener.onAdFailedToLoad(AdLayout.this, error);
                } else {
                    listener.onAdLoaded(AdLayout.this, new AdProperties());
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
