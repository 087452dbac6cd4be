/*
 * Thin wrapper that returns Glide's shared instance for the given context.
 */
package com.pelvatix.citymall.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    private GlideUtils() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }
}
