// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.MobileAds.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /**
     * Nothing to set up: the stand-in ads need no app id.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
