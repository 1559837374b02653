// Stand-in for the Mobvista SDK class com.salmon.sdk.SDK.
package com.salmon.sdk;

import android.content.Context;

public class SDK {
    private SDK() {
    }

    /**
     * Nothing to start: the project makes no Mobvista ads.
     */
    public static void startSDK(Context context, int appId, String appKey) {
    }
}
