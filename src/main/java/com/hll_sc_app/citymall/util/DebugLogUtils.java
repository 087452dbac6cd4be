/*
 * Shows short toasts and writes debug log lines tagged with the calling context's class.
 */
package com.hll_sc_app.citymall.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public final class DebugLogUtils {

    private DebugLogUtils() {
    }

    /**
     * Shows the toast on the main thread, whatever thread asks.
     */
    public static void toast(Context context, String message) {
        // The toast is posted, not shown inline, so it appears after this method returns.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    public static void log(Context context, String message) {
        // Each context class gets its own tag, so an activity's lines carry its simple class name.
        Log.d(context.getClass().getSimpleName(), message);
    }
}
