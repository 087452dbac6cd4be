package core.app.context;

import android.content.Context;

/**
 * The application context, set once by the Application so that code without a Context can reach it.
 */
public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }
}
