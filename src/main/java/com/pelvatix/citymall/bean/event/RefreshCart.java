package com.pelvatix.citymall.bean.event;

/**
 * EventBus event.
 */
public class RefreshCart {
}
