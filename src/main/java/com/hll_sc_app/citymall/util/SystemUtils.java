/*
 * Reads this app's version name and version code from the package manager.
 */
package com.hll_sc_app.citymall.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * The lookup uses the running app's own package name. NameNotFoundException is rethrown as
     * IllegalStateException, so callers need no checked handling.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }
}
