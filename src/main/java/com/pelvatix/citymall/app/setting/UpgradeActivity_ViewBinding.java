/*
 * Connects UpgradeActivity to its layout. The constructor stores the cbox_redown checkbox and the
 * update text in fields, and sends clicks on the update text and the close image to the same
 * onViewClicked. That method receives the clicked view, so it can tell the two apart. unbind
 * clears the fields and listeners, and works only once.
 */
package com.pelvatix.citymall.app.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.odm_mall_app_3.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
    private UpgradeActivity target;

    private View txtUpdateView;
    private View closeView;

    @UiThread
    public UpgradeActivity_ViewBinding(UpgradeActivity target, View source) {
        this.target = target;

        target.mCboxRedown = Utils.findRequiredViewAsType(source, R.id.cbox_redown, "field 'mCboxRedown'", CheckBox.class);
        // The update text is both a field and a click source, so it is looked up once as a View
        // and then cast to TextView.
        txtUpdateView = Utils.findRequiredView(source, R.id.txt_update, "field 'mTxtUpdate' and method 'onViewClicked'");
        target.mTxtUpdate = Utils.castView(txtUpdateView, R.id.txt_update, "field 'mTxtUpdate'", TextView.class);
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap reaches onViewClicked once.
        txtUpdateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        closeView = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeActivity target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCboxRedown = null;
        target.mTxtUpdate = null;

        txtUpdateView.setOnClickListener(null);
        txtUpdateView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
