/*
 * Holds the cart badge count in one process-wide instance that screens read and write.
 */
package com.pelvatix.citymall.session;

/**
 * The number shown on the cart badge.
 */
public final class SessionCounter {
    private static final SessionCounter INSTANCE = new SessionCounter();
    /**
     * Starts at zero until setCount is called.
     */
    private int count;

    private SessionCounter() {
    }

    public static SessionCounter getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
