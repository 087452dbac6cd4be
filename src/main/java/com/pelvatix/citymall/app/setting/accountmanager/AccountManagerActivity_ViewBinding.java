/*
 * Binds the account manager layout to its activity and wires its click handling. The constructor
 * looks up four required views by id. It stores three of them in the activity's LinearLayout
 * fields and gives all four a debounced listener that forwards to the activity's onClick. Each
 * view is also kept here so unbind can later remove its listener, clear the activity's fields and
 * drop the target reference.
 */
package com.pelvatix.citymall.app.setting.accountmanager;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.odm_mall_app_3.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; null marks them cleared.
     */
    private AccountManagerActivity target;

    /**
     * Kept only so unbind can detach the listeners installed in the constructor.
     */
    private View phoneNumberView;
    private View loginPswView;
    private View unbindGroupView;
    private View thirdAccountView;

    @UiThread
    public AccountManagerActivity_ViewBinding(AccountManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source. The description string names
        // the field and method that needed it, for the error message.
        view = Utils.findRequiredView(source, R.id.change_phone_number, "field 'mChangePhoneNumber' and method 'onClick'");
        target.mChangePhoneNumber = Utils.castView(view, R.id.change_phone_number, "field 'mChangePhoneNumber'", LinearLayout.class);
        phoneNumberView = view;
        // The debouncing listener keeps rapid repeated taps from reaching onClick several times in
        // a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_login_psw, "field 'mChangeLoginPSW' and method 'onClick'");
        target.mChangeLoginPSW = Utils.castView(view, R.id.change_login_psw, "field 'mChangeLoginPSW'", LinearLayout.class);
        loginPswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.unbind_group, "field 'mUnbindGroup' and method 'onClick'");
        target.mUnbindGroup = Utils.castView(view, R.id.unbind_group, "field 'mUnbindGroup'", LinearLayout.class);
        unbindGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // This row has no field in the activity and only receives a click listener.
        view = Utils.findRequiredView(source, R.id.third_account_manage, "method 'onClick'");
        thirdAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountManagerActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChangePhoneNumber = null;
        target.mChangeLoginPSW = null;
        target.mUnbindGroup = null;

        // Removing each listener drops the anonymous listeners, which hold a reference to the
        // activity.
        phoneNumberView.setOnClickListener(null);
        phoneNumberView = null;
        loginPswView.setOnClickListener(null);
        loginPswView = null;
        unbindGroupView.setOnClickListener(null);
        unbindGroupView = null;
        thirdAccountView.setOnClickListener(null);
        thirdAccountView = null;
    }
}
