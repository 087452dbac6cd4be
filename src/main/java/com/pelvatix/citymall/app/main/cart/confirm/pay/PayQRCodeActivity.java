/*
 * Shows the amount and code text of the pay order passed to start() and polls its pay status until
 * it is paid. Polling runs on a main-thread handler. onCreate posts the first query two seconds
 * in. Each unpaid answer or failure posts the next query while isActive() holds. A paid answer
 * sets RESULT_OK and finishes, and onDestroy drops any query still pending.
 */
package com.pelvatix.citymall.app.main.cart.confirm.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hll_sc_app.citymall.util.ActivityUtils;
import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.cart.PayQRCodeParams;
import com.pelvatix.citymall.network.ApiObserver;
import com.pelvatix.citymall.network.ApiTransformers;
import com.pelvatix.citymall.network.ResponseMapper;
import com.pelvatix.citymall.network.api.ApiService;
import com.pelvatix.citymall.base.BaseLoadActivity;

import java.util.Collections;
import java.util.Map;

/**
 * Shows a pay order's amount and code, and asks every two seconds whether it is paid; once it is,
 * the screen returns RESULT_OK.
 */
public class PayQRCodeActivity extends BaseLoadActivity {
    /**
     * Delay between one answer and the next query, not a fixed rate: a slow answer pushes the next
     * query back.
     */
    private static final long POLL_MILLIS = 2000;
    /**
     * Bound to the main looper, so each query starts and its answer is handled on the UI thread;
     * onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PayQRCodeParams params;

    public static void start(Activity activity, int requestCode, PayQRCodeParams params) {
        activity.startActivityForResult(new Intent(activity, PayQRCodeActivity.class).putExtra("params", params), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start() always puts the params here; the amount, code and pay order number all come from
        // this object.
        params = getIntent().getParcelableExtra("params");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView amount = new TextView(this);
        amount.setText("¥" + ActivityUtils.formatMoney(params.getAmount()));
        root.addView(amount);
        TextView code = new TextView(this);
        code.setText(params.getCodeUrl());
        root.addView(code);
        setContentView(root);
        // The first query also waits one interval, so the code is on screen for two seconds before
        // the first status check.
        handler.postDelayed(this::queryPaid, POLL_MILLIS);
    }

    private void queryPaid() {
        BaseReq<Map<String, Object>> req = new BaseReq<>();
        // Only the pay order number is sent, unlike PayPresenter's requests, which also carry the
        // purchaser id.
        req.setData(Collections.singletonMap("payOrderNo", params.getPayOrderNo()));
        ApiService.INSTANCE.queryPayStatus(req)
                .compose(ApiTransformers.applySchedulers())
                .map(new ResponseMapper<>())
                .subscribe(new ApiObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean paid) {
                        if (Boolean.TRUE.equals(paid)) {
                            // setResult must come before finish so that the caller's
                            // onActivityResult receives RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        } else if (isActive()) {
                            handler.postDelayed(PayQRCodeActivity.this::queryPaid, POLL_MILLIS);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        // Failures are retried at the same pace instead of being shown, so a
                        // dropped connection only delays the check.
                        if (isActive()) {
                            handler.postDelayed(PayQRCodeActivity.this::queryPaid, POLL_MILLIS);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removes the pending query; without this a posted queryPaid could still run after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
