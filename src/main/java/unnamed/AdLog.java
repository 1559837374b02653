/*
 * Routes the ct SDK's log lines to android.util.Log under one tag, only while AdFlags.logEnabled
 * is on.
 */
package unnamed;

import android.util.Log;

/**
 * The ct SDK's log: prints through android.util.Log while AdFlags.logEnabled is on.
 */
public final class AdLog {

    private static final String TAG = "CtAdSdk";

    public static void d(String message) {
        if (AdFlags.logEnabled) {
            // String.valueOf turns a null message into "null" before it is logged.
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void e(String message) {
        if (AdFlags.logEnabled) {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void format(String format, Object... args) {
        // The string is formatted even when logging is off.
        d(String.format(format, args));
    }

    public static void logException(Throwable t) {
        if (AdFlags.logEnabled) {
            Log.e(TAG, String.valueOf(t.getMessage()), t);
        }
    }
}
