/*
 * Thin wrappers that write info and debug lines to the Android log under the caller's tag.
 */
package com.hll_sc_app.citymall.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
