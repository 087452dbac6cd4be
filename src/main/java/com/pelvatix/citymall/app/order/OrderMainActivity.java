/*
 * Opens the order center with a flag for orders still to be paid, and shows a title text chosen by
 * that flag.
 */
package com.pelvatix.citymall.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvatix.citymall.base.BaseLoadActivity;

/**
 * The order center. With "toPay" it opens on the orders still to be paid.
 */
public class OrderMainActivity extends BaseLoadActivity {

    public static void start(Activity activity, boolean toPay) {
        activity.startActivity(new Intent(activity, OrderMainActivity.class).putExtra("toPay", toPay));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // A missing extra reads as false, so the screen then shows the all-orders title.
        text.setText(getIntent().getBooleanExtra("toPay", false) ? "待支付订单" : "全部订单");
        setContentView(text);
    }
}
