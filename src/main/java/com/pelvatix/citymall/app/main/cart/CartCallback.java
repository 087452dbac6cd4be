package com.pelvatix.citymall.app.main.cart;

import com.pelvatix.citymall.bean.event.AddCartEvent;

import java.util.List;

/**
 * What a product list asks of its screen about the cart.
 */
public interface CartCallback {
    /**
     * A product went into the cart: play the add-cart animation.
     */
    void getAddCart(AddCartEvent addCartEvent);

    void showCartList(List products);
}
