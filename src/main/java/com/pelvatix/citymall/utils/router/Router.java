/*
 * Thin wrappers over ARouter that build a route path, optionally attach a string under EXTRA or an
 * object under OBJECT, and start the screen, either plainly or for a result delivered to the given
 * activity.
 */
package com.pelvatix.citymall.utils.router;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Starts screens by route path through ARouter. A string extra goes under "extra", an object under
 * "object" (as JSON, through the app's SerializationService).
 */
public final class Router {
    public static final String EXTRA = "extra";
    public static final String OBJECT = "object";

    private Router() {
    }

    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void navigateWithExtra(String path, String extra) {
        ARouter.getInstance().build(path).withString(EXTRA, extra).navigation();
    }

    public static void navigateWithObject(String path, Object object) {
        // withObject goes through the registered SerializationService, so the target reads the
        // object back from JSON under OBJECT.
        ARouter.getInstance().build(path).withObject(OBJECT, object).navigation();
    }

    public static void navigateForResult(String path, Activity activity, int requestCode) {
        // The result comes back to the activity's onActivityResult with requestCode.
        ARouter.getInstance().build(path).navigation(activity, requestCode);
    }

    public static void navigateForResult(String path, Activity activity, int requestCode, String extra) {
        ARouter.getInstance().build(path).withString(EXTRA, extra).navigation(activity, requestCode);
    }
}
