// Stand-in for the DU Ad Platform SDK class com.duapps.ad.base.DuAdNetwork.
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {
    private DuAdNetwork() {
    }

    /**
     * Nothing to set up: the stand-in ads need no placement config.
     */
    public static void init(Context context, String configJson) {
    }
}
