/*
 * Returns one string from the named app-private SharedPreferences file, or defaultValue when the
 * key is absent.
 */
package unnamed;

import android.content.Context;

public final class PreferenceUtil {

    public static String getString(Context context, String name, String key, String defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
