/*
 * Reads and writes string settings in one private shared-preferences file named mall_prefs. The
 * file is reached through ContextHolder.context, which must be set before any call.
 */
package common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import core.app.context.ContextHolder;

/**
 * Key-value settings kept in the app's shared preferences.
 */
public final class PreferenceUtil {
    private static final String NAME = "mall_prefs";

    private PreferenceUtil() {
    }

    private static SharedPreferences prefs() {
        // The file is looked up on each call rather than cached in a field.
        return ContextHolder.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk in the background, and the new value is readable through
        // getString at once.
        prefs().edit().putString(key, value).apply();
    }
}
