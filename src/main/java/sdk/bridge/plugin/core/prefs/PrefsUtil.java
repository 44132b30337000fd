/*
 * Reads and writes strings in one private SharedPreferences file named sdk_bridge_prefs. getString
 * returns the given default when the key has never been stored.
 */
package sdk.bridge.plugin.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the bridge's one SharedPreferences file.
 */
public class PrefsUtil {

    private static final String PREFS_NAME = "sdk_bridge_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getString right after this call already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }
}
