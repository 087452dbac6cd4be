/*
 * Runs the account management screen, where the user picks an account task and is routed to the
 * screen for it. onCreate inflates the layout, binds the views and click handler through
 * ButterKnife, then calls updateGroupOptions. That method registers the activity with EventBus and
 * picks which rows to show from the user stored in DbHelper. Each click maps the row's id to a
 * route path for Router. A Logout event closes the screen, and onDestroy releases the bindings and
 * the EventBus registration.
 */
package com.pelvatix.citymall.app.setting.accountmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.citymall.base.BaseLoadActivity;
import com.pelvatix.citymall.bean.event.Logout;
import com.pelvatix.citymall.bean.greendao.UserBean;
import com.pelvatix.citymall.session.db.DbHelper;
import com.pelvatix.citymall.utils.router.Router;
import com.odm_mall_app_3.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账号管理 界面
 */
@Route(path = "/activity/account/manager",extras = 1)
public class AccountManagerActivity extends BaseLoadActivity {
    @BindView(R.id.change_phone_number)
    LinearLayout mChangePhoneNumber;
    @BindView(R.id.change_login_psw)
    LinearLayout mChangeLoginPSW;
    @BindView(R.id.unbind_group)
    LinearLayout mUnbindGroup;
    private Unbinder unbinder;

    /**
     * Must run after ButterKnife.bind, since it touches the bound rows. A user with a non-empty
     * role name sees "unbind group" instead of "change phone". A missing user or an empty role
     * name gets the reverse.
     */
    private void updateGroupOptions() {
        // The check guards against registering twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        UserBean user = DbHelper.getUser();
        if (user != null && !TextUtils.isEmpty(user.getRoleName())) {
            mUnbindGroup.setVisibility(View.VISIBLE);
            mChangePhoneNumber.setVisibility(View.GONE);
        } else {
            mUnbindGroup.setVisibility(View.GONE);
            mChangePhoneNumber.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.change_phone_number, R.id.change_login_psw, R.id.unbind_group,R.id.third_account_manage})
    public void onClick(View view) {
        // Stays null for an id with no case, and the emptiness check below then skips navigation.
        String path = null;
        switch (view.getId()) {
            case R.id.change_phone_number:
                path = "/activity/change/group/phone";
                break;
            case R.id.change_login_psw:
                path = "/activity/change/group/pwd";
                break;
            case R.id.unbind_group:
                path = "/activity/unbind/group";
                break;
            case R.id.third_account_manage:
                path = "/activity/account/third";
                break;

        }
        if (!TextUtils.isEmpty(path)) {
            Router.navigate(path);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        unbinder = ButterKnife.bind(this);

        updateGroupOptions();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound fields and detaches the click listeners, so nothing may touch
        // the rows after this.
        unbinder.unbind();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery means a Logout posted before registration still arrives on register, so the
     * screen closes at once after a logout.
     */
    @Subscribe(sticky = true)
    public void onSubscribe(Logout event) { finish(); }
}
