// Stand-in for the Altamob SDK class com.altamob.sdk.AltamobAdSDK.
package com.altamob.sdk;

import android.content.Context;

public class AltamobAdSDK {
    private static final AltamobAdSDK INSTANCE = new AltamobAdSDK();

    private AltamobAdSDK() {
    }

    public static AltamobAdSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing to set up for the stand-in ads.
     */
    public void init(Context context) {
    }
}
