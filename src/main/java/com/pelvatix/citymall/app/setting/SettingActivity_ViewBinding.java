/*
 * Connects SettingActivity to its layout. The constructor stores the options RecyclerView in
 * mOptionsList and forwards long presses on see_host to longClick. unbind reverses this once and
 * drops the target.
 */
package com.pelvatix.citymall.app.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.odm_mall_app_3.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View view;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.mOptionsList = Utils.findRequiredViewAsType(source, R.id.setting_options, "field 'mOptionsList'", RecyclerView.class);
        // findRequiredView throws if the id is missing from source, and the text describes this
        // binding in that error.
        view = Utils.findRequiredView(source, R.id.see_host, "method 'longClick'");
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.longClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind fails here, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOptionsList = null;

        view.setOnLongClickListener(null);
        view = null;
    }
}
