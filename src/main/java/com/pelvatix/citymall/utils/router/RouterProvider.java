package com.pelvatix.citymall.utils.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The provider a Postcard carries for routes that the app starts itself.
 */
public class RouterProvider implements IProvider {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
