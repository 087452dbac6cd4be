package com.pelvatix.citymall.bean.event;

/**
 * A product went into the cart from the view at this window location; the add-cart animation
 * starts there.
 */
public class AddCartEvent {
    private final int[] startLocation;

    public AddCartEvent(int[] startLocation) {
        this.startLocation = startLocation;
    }

    public int[] getStartLocation() {
        return startLocation;
    }
}
