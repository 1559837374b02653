package unnamed;

import android.content.Context;

/**
 * The application context the ct SDK works with, set by AdManager.init.
 */
public final class AppContext {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    static void setContext(Context appContext) {
        context = appContext;
    }
}
