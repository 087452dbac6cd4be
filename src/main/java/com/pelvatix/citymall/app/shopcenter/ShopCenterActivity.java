/*
 * Opens a shop page through ARouter with a group id and a shop id, and shows the two ids as text.
 */
package com.pelvatix.citymall.app.shopcenter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.citymall.base.BaseLoadActivity;

/**
 * A supplier shop's page, opened with the supplier group and shop ids.
 */
@Route(path = "/activity/shop/center")
public class ShopCenterActivity extends BaseLoadActivity {

    public static void start(String groupId, String shopId) {
        ARouter.getInstance().build("/activity/shop/center")
                .withString("groupId", groupId)
                .withString("shopId", shopId)
                .navigation();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // String concatenation turns a missing extra into the text "null".
        text.setText(getIntent().getStringExtra("groupId") + " / " + getIntent().getStringExtra("shopId"));
        setContentView(text);
    }
}
