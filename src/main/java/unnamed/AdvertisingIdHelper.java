package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Advertising ID helper, it will fetch and cache ID.
 */
public final class AdvertisingIdHelper {
    private static String playServicesUtilClassName = "com.google.android.gms.common.GooglePlayServicesUtil";

    /**
     * Get the cached advertising ID, or "GAID_EMULATOR" when running on an emulator.
     * @param context Context
     * @return The cached advertising id or null
     */
    public static String getAdvertisingId(Context context) {
        // Emulators never read the cache, so no fetch result shows up here.
        if (AdFlags.isEmulator) {
            return "GAID_EMULATOR";
        }

        // Null until a fetch has saved an ID.
        return PreferenceUtil.getString(context, "Settings", "advertisingId", null);
    }

    /**
     * Get ID from Google Play Services client info.
     * @param clientInfo Client info
     * @return ID or null
     */
    private static String getIdFromClient(Object clientInfo) {
        // Stays null if getId is missing, throws or returns null.
        String advertisingId = null;
        try {
            advertisingId = (String)MethodHelper.create(clientInfo, "getId").invoke();
        } catch (Exception e) {
        }
        return advertisingId;
    }

    /*
     * @brief: using to refresh advertisingId.
     */
    public static void refreshAdvertisingId() {
        // The callbacks are empty, so the 500 ms timeout only cancels itself; nothing waits on
        // this refresh.
        final TimeoutTask timeout = new TimeoutTask(500).setCallback(new TimeoutTask.TimeoutCallback() {
            public final void onSuccess() {
                // nothing
            }

            public final void onFailure() {
                // nothing
            }
        });
        timeout.schedule();

        Context context = AppContext.getContext();
        fetchAdvertisingIdAsync(context, new Callback() {
            public final void onFinished() {
                timeout.finish(false);
            }
        });
    }
    /**
     * Fetch the advertising id.
     * @param context Context
     */
    private static void fetchAdvertisingIdAsync(Context context, Callback listener) {
        // find out whether or not we registered this device:
        SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // Both keys must exist. Saving a null ID removes "advertisingId", because putString with
        // null acts as remove, so the fetch repeats next time.
        boolean fetched = settings.contains("advertisingId") && settings.contains("isLimitAdTrackingEnabled");

        if (!fetched) {
            try {
                // try to fetch the id, note: if not found valid id, it will fetch each session.
                AdLog.d("get FetchAdvertisingInfoTask");
                TaskExecutor.execute(new AdvertisingIdTask(context, listener), new Void[0]);
            } catch (Exception e) {
                AdLog.logException(e);
                e.printStackTrace();
                // Still notify the listener so the caller's timeout is finished even when the task
                // cannot start.
                listener.onFinished();
            }
        } else {
            // call the listener as already fetched!
            listener.onFinished();
        }
    }

    /**
     * Save the advertising id.
     * @param context Context
     * @param clientInfo Client info to get ID
     */
    public static void saveAdvertisingInfo(Context context, Object clientInfo) {
        // Save without doing this would result in repeated requests:
        String advertisingId = getIdFromClient(clientInfo);
        // The flag is stored as a long, 1 or 0, not as a boolean.
        boolean isLimitAdTrackingEnabled = isLimitAdTrackingEnabledFrom(clientInfo);
        SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        settings.edit().putString("advertisingId", advertisingId)
                       .putLong("isLimitAdTrackingEnabled", isLimitAdTrackingEnabled ? 1 : 0)
                       .commit();
    }

    /**
     * Advertising ID callback
     */
    public interface Callback {
        /**
         * Call this when the advertising id got finished
         */
        void onFinished();
    }

    /**
     * Get ad tracking enabled info from Google Play Services client info.
     * @param clientInfo Client info
     * @return Whether or not enabled
     */
    private static boolean isLimitAdTrackingEnabledFrom(Object clientInfo) {
        boolean result = false;
        try {
            Boolean value = (Boolean) MethodHelper.create(clientInfo, "isLimitAdTrackingEnabled").invoke();
            // A missing method, an exception or a null result all count as false.
            result = (value != null) ? value : false;
        } catch (Exception e) {
        }
        return result;
    }

    /*
     * @brief: using to get advertisingId.
     */
    public static void requestAdvertisingId(final AdRequestHandler handler) {
        // Both paths post the same message, and TimeoutTask reports only once. The handler gets
        // exactly one MSG_ID_GAID_GOT_FINISHED, whether the fetch ends first or 500 ms pass.
        final TimeoutTask timeout = new TimeoutTask(500).setCallback(new TimeoutTask.TimeoutCallback() {
            public final void onSuccess() {
                handler.postMessage(MessageId.MSG_ID_GAID_GOT_FINISHED);
            }

            public final void onFailure() {
                handler.postMessage(MessageId.MSG_ID_GAID_GOT_FINISHED);
            }
        });
        timeout.schedule();

        Context context = AppContext.getContext();
        fetchAdvertisingIdAsync(context, new Callback() {
            public final void onFinished() {
                timeout.finish(false);
            }
        });
    }
}
