package com.pelvatix.citymall.session;

import core.app.context.ContextHolder;

/**
 * Where the app caches files; its size is what the settings screen shows and clears.
 */
public final class CachePaths {
    public static final String CACHE_DIR = ContextHolder.context.getCacheDir().getAbsolutePath();

    private CachePaths() {
    }
}
