// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AdError.
package com.facebook.ads;

import android.text.TextUtils;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * What a load tells its listener: loaded, or no fill for an empty placement id.
     */
    static void reportLoad(Ad ad, String placementId, AdListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(placementId)) {
            listener.onError(ad, new AdError(1001, "No fill: empty placement id"));
        } else {
            listener.onAdLoaded(ad);
        }
    }
}
