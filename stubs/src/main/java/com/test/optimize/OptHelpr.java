// Stand-in for the fotoad SDK class com.test.optimize.OptHelpr.
package com.test.optimize;

import android.content.Context;

import java.util.Map;

/**
 * Holds the app id given to init; NativeAd loads fail while it is empty, as it is fotoad's unit id.
 */
public class OptHelpr {

    public interface EventListener {
        String getGAID();

        void logEvent(String event, String labelLeft, String labelRight);

        void logException(Throwable t);

        boolean sendGCMMessage(Map<String, String> map);
    }

    static String appId;

    private OptHelpr() {
    }

    public static void init(Context context, String id, String token, EventListener listener) {
        appId = id;
    }

    public static void initWhenAppUsed(Context context) {
    }
}
