/*
 * Fetches the advertising ID on a background thread and stores it through
 * AdvertisingIdHelper.saveAdvertisingInfo. It first calls the Play Services AdvertisingIdClient's
 * static getAdvertisingIdInfo(Context) by reflection. If that throws or returns null, it asks
 * FallbackIdHelper instead. onPostExecute then notifies the listener whatever the outcome.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Task works to get advertising id.
 */
public final class AdvertisingIdTask extends AsyncTask<Void, Void, Void> {
    private static String clientClassName = "com.google.android.gms.ads.identifier.AdvertisingIdClient";
    private Context context;
    private AdvertisingIdHelper.Callback listener;

    /**
     * Construction
     * @param context Context
     * @param listener Event listener
     */
    public AdvertisingIdTask(Context context, AdvertisingIdHelper.Callback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        if (context != null) {
            try {
                // attempt #1:
                Reflect.MethodInvoker invoker = MethodHelper.create(null, "getAdvertisingIdInfo");
                Class clientClass = Class.forName(clientClassName);
                // The invoker was created with a null target, so targetClass must be set by hand;
                // isStatic makes invoke pass a null receiver.
                invoker.isStatic = true;
                invoker.targetClass = clientClass;
                Object info = invoker.addParam(Context.class, context).invoke();
                if (info != null) {
                    AdvertisingIdHelper.saveAdvertisingInfo(context, info);
                    return null;
                }
            } catch (Exception e) {
                AdLog.d("Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo()");
            }

            // Failures here are swallowed, so nothing is saved but the listener still fires.
            try {
                // attempt #2:
                FallbackIdHelper.Info info = FallbackIdHelper.fetch(context);
                AdvertisingIdHelper.saveAdvertisingInfo(context, info);
            } catch (Exception e) {
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Void aVoid) {
        if (listener != null) {
            listener.onFinished();
        }
    }
}
