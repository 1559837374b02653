// Stand-in for the Altamob SDK class com.altamob.sdk.AltamobNatived.
package com.altamob.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * loadAd answers on the main looper with the asked number of ads, or an error when the placement
 * id is empty. Registering an ad's views reports it shown; a click on them reports onClick.
 */
public class AltamobNatived {
    private final String placementId;
    private final int count;
    private AltamobAdListener listener;

    public AltamobNatived(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void loadAd(AltamobAdListener adListener) {
        this.listener = adListener;
        // This stub answers on the next main-looper turn without any network request, unlike the
        // real SDK, which fetches ads from its servers; destroy() before that turn drops the
        // answer.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(new AltamobError("No fill: empty placement id"), placementId);
                } else {
                    List<AD> ads = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        ads.add(new AD(placementId));
                    }
                    listener.onLoaded(ads, placementId);
                }
            }
        });
    }

    public void registerViewForInteraction(AD ad, View view) {
        registerViewForInteraction(ad, Collections.singletonList(view));
    }

    public void registerViewForInteraction(final AD ad, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(ad, placementId);
                    }
                }
            });
        }
        if (listener != null) {
            listener.onShowed(ad, placementId);
        }
    }

    public void destroy() {
        listener = null;
    }
}
