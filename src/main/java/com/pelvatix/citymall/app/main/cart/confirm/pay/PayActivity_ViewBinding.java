/*
 * The constructor looks up each PayActivity field by id in the source view and wires six views to
 * the activity's onViewClicked. unbind undoes all of it and may run only once. CLICK_IDS and
 * clickViews are kept parallel, so unbind clears exactly the listeners the constructor set.
 */
package com.pelvatix.citymall.app.main.cart.confirm.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.citymall.utils.glide.GlideImageView;
import com.pelvatix.citymall.wigdet.DelEventEditText;
import com.odm_mall_app_3.R;

/**
 * Binds PayActivity's views and sends its six clickable views to onViewClicked, in the form
 * ButterKnife's compiler gives (ButterKnife.bind finds it by name).
 */
public class PayActivity_ViewBinding implements Unbinder {
    /**
     * clickViews[i] holds the view for CLICK_IDS[i], so adding a clickable view only takes adding
     * its id here.
     */
    private static final int[] CLICK_IDS = {R.id.txt_confirm, R.id.txt_cancel, R.id.txt_pay_finish, R.id.view_top,
            R.id.txt_card_return, R.id.txt_card_pay_finish};

    /**
     * Becomes null once unbind has run, which is how a second unbind is detected.
     */
    private PayActivity target;
    private View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is of another class.
        // The quoted field name goes into that error message.
        target.mImgCardFail = Utils.findRequiredViewAsType(source, R.id.img_card_fail, "field 'mImgCardFail'", ImageView.class);
        target.mTxtPayCardFail = Utils.findRequiredViewAsType(source, R.id.txt_pay_card_fail, "field 'mTxtPayCardFail'", TextView.class);
        target.mTxtCardBalance = Utils.findRequiredViewAsType(source, R.id.txt_card_balance, "field 'mTxtCardBalance'", TextView.class);
        target.mTxtReturn = Utils.findRequiredViewAsType(source, R.id.txt_card_return, "field 'mTxtReturn'", TextView.class);
        target.mLlPayList = Utils.findRequiredViewAsType(source, R.id.ll_pay_list, "field 'mLlPayList'", LinearLayout.class);
        target.mLlCardPay = Utils.findRequiredViewAsType(source, R.id.ll_card_pay, "field 'mLlCardPay'", LinearLayout.class);
        target.mLlCardPayFail = Utils.findRequiredViewAsType(source, R.id.ll_card_pay_fail, "field 'mLlCardPayFail'", LinearLayout.class);
        target.mLlCardPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_card_pay_success, "field 'mLlCardPaySuccess'", LinearLayout.class);
        target.mImgCardPaySuccess = Utils.findRequiredViewAsType(source, R.id.img_success, "field 'mImgCardPaySuccess'", GlideImageView.class);
        target.mTxtCardAlert = Utils.findRequiredViewAsType(source, R.id.txt_card_alert, "field 'mTxtCardAlert'", TextView.class);
        target.mTxtShopName = Utils.findRequiredViewAsType(source, R.id.txt_shop_name, "field 'mTxtShopName'", TextView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRoot'", RelativeLayout.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        target.mLLPayResult = Utils.findRequiredViewAsType(source, R.id.frame_ll_pay_result, "field 'mLLPayResult'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txt_total_price, "field 'mTxtTotalPrice'", TextView.class);
        target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", FrameLayout.class);
        // The six code boxes become one list in order edt_1 to edt_6. The null filter drops none
        // of them, since each lookup is required.
        target.mEdtCodes = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.edt_1, "field 'mEdtCodes'", DelEventEditText.class),
                Utils.findRequiredViewAsType(source, R.id.edt_2, "field 'mEdtCodes'", DelEventEditText.class),
                Utils.findRequiredViewAsType(source, R.id.edt_3, "field 'mEdtCodes'", DelEventEditText.class),
                Utils.findRequiredViewAsType(source, R.id.edt_4, "field 'mEdtCodes'", DelEventEditText.class),
                Utils.findRequiredViewAsType(source, R.id.edt_5, "field 'mEdtCodes'", DelEventEditText.class),
                Utils.findRequiredViewAsType(source, R.id.edt_6, "field 'mEdtCodes'", DelEventEditText.class));
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // txt_card_return is also bound to mTxtReturn above, so that view is both a field and
            // a click source.
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            // The debouncing listener drops a second click that arrives before the first one has
            // been handled, so a quick double tap calls onViewClicked once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // This uses the final constructor parameter, not the field, so it would still
                    // reach the activity after unbind; unbind removes the listeners to prevent
                    // that.
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled first while the fields below are still
        // cleared through the local.
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgCardFail = null;
        target.mTxtPayCardFail = null;
        target.mTxtCardBalance = null;
        target.mTxtReturn = null;
        target.mLlPayList = null;
        target.mLlCardPay = null;
        target.mLlCardPayFail = null;
        target.mLlCardPaySuccess = null;
        target.mImgCardPaySuccess = null;
        target.mTxtCardAlert = null;
        target.mTxtShopName = null;
        target.mRoot = null;
        target.mLlContainer = null;
        target.mLLPayResult = null;
        target.mRecyclerView = null;
        target.mTxtTotalPrice = null;
        target.mWebContent = null;
        target.mEdtCodes = null;

        // The constructor either filled every slot or threw, so no entry is null here.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
