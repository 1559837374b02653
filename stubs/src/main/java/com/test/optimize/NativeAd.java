// Stand-in for the fotoad SDK class com.test.optimize.NativeAd.
package com.test.optimize;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/**
 * loadAd answers on the main looper with texts and urls made from the app id given to
 * OptHelpr.init, or onFailed when that id is empty. A click on the registered view reports
 * onClicked.
 */
public class NativeAd {

    public interface NativeAdListener {
        void onSuccess(NativeAd nativeAd);

        void onFailed();

        void onClicked();
    }

    private String appId;
    private NativeAdListener listener;
    private View registeredView;

    public NativeAd(Context context) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        appId = OptHelpr.appId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed();
                } else {
                    listener.onSuccess(NativeAd.this);
                }
            }
        });
    }

    public String getTitle() {
        return "Title " + appId;
    }

    public String getBody() {
        return "Body " + appId;
    }

    public String getAction() {
        return "Action " + appId;
    }

    public String getIconImageUrl() {
        return "stub://" + appId + "/icon";
    }

    public String getCoverImageUrl() {
        return "stub://" + appId + "/cover";
    }

    public void registImpressionWithView(View view) {
        unregistImpression();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked();
                }
            }
        });
    }

    public void unregistImpression() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    public void destoryAd() {
        unregistImpression();
        listener = null;
    }
}
