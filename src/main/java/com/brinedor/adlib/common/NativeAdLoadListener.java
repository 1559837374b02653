/*
 * Receives a loaded native ad, or an error code and message.
 */
package com.brinedor.adlib.common;

import com.brinedor.adlib.nativead.NativeAdProxy;

public interface NativeAdLoadListener {
    void onLoaded(NativeAdProxy nativeAd);

    void onFailed(int errCode, String message);
}
