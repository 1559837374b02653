// Stand-in for the DU Ad Platform SDK class com.duapps.ad.DuNativeAd.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A load answers on the main looper: texts and urls made from the placement id, or an error when
 * the id is not a positive number. Registered views report clicks to the listener.
 */
public class DuNativeAd {
    private final int pid;
    private DuAdListener listener;
    private final List<View> registeredViews = new ArrayList<>();

    public DuNativeAd(Context context, int pid) {
        this.pid = pid;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // This stub answers on the next main-looper turn without any network request, unlike the
        // real SDK, which fetches the ad from its servers; only a pid of zero or less fails.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (pid <= 0) {
                    listener.onError(DuNativeAd.this, new AdError(1001, "No fill: invalid placement id " + pid));
                } else {
                    listener.onAdLoaded(DuNativeAd.this);
                }
            }
        });
    }

    public String getTitle() {
        return "Title " + pid;
    }

    public String getShortDesc() {
        return "Body " + pid;
    }

    public String getCallToAction() {
        return "Action " + pid;
    }

    public String getIconUrl() {
        return "stub://" + pid + "/icon";
    }

    public String getImageUrl() {
        return "stub://" + pid + "/image";
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View container, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(DuNativeAd.this);
                    }
                }
            });
            registeredViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public void destory() {
        unregisterView();
        listener = null;
    }
}
