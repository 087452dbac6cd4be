/*
 * Builds and runs the settings screen: initItems fills a list of SettingItem rows, initView shows
 * them through SettingOptionsAdapter in a vertical RecyclerView, and ItemClickListener turns a tap
 * into an action chosen by the row's ItemType. That action can be a route, an execute override, an
 * update check, a cache clear, a phone call or a bundled web page. Logout goes through
 * SettingPresenter, whose success calls onLogout, and a sticky Logout event from EventBus reaches
 * the same method. onCreate binds views and attaches the presenter before initView, and registers
 * with EventBus last.
 */
package com.pelvatix.citymall.app.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hll_sc_app.citymall.util.ActivityUtils;
import com.hll_sc_app.citymall.util.CacheUtils;
import com.hll_sc_app.citymall.util.DebugLogUtils;
import com.hll_sc_app.citymall.util.SystemUtils;
import com.pelvatix.citymall.app.setting.adapters.SettingOptionsAdapter;
import com.pelvatix.citymall.app.setting.group.GroupSettingActivity;
import com.pelvatix.citymall.app.web.WebActivity;
import com.pelvatix.citymall.base.BaseLoadActivity;
import com.pelvatix.citymall.base.LineItemDecoration;
import com.pelvatix.citymall.bean.event.Logout;
import com.pelvatix.citymall.bean.greendao.UserBean;
import com.pelvatix.citymall.bean.setting.UpdateInfo;
import com.pelvatix.citymall.network.HostConfig;
import com.pelvatix.citymall.session.CachePaths;
import com.pelvatix.citymall.session.CartAnimHelper;
import com.pelvatix.citymall.session.UserSession;
import com.pelvatix.citymall.session.db.DbHelper;
import com.pelvatix.citymall.utils.glide.GlideUtils;
import com.pelvatix.citymall.utils.router.Router;
import com.pelvatix.upgrade.UpgradeViewModel;
import com.pelvatix.upgrade.misapi.CheckVersionParams;
import com.pelvatix.upgrade.misapi.CheckVersionResp;
import com.odm_mall_app_3.R;

import core.app.context.ContextHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lets ARouter open this screen by the path string instead of by class.
 */
@Route(path = "/activity/setting")
public class SettingActivity extends BaseLoadActivity implements SettingView {

    /**
     * Set by SettingActivity_ViewBinding when ButterKnife.bind runs in onCreate, and cleared again
     * by unbind in onDestroy.
     */
    @BindView(R.id.setting_options)
    RecyclerView mOptionsList;
    /**
     * Created only for a logged-in session, so it stays null otherwise.
     */
    private TextView logoutButton;

    private SettingOptionsAdapter adapter;
    private Unbinder unbinder;
    private SettingPresenter presenter;

    /**
     * Row models in display order, filled by initItems; refreshCacheSize searches this list for
     * the cache row.
     */
    private List<SettingItem> items = new ArrayList<>();

    /**
     * Asks the upgrade service whether a newer build exists. On a positive answer it builds an
     * UpdateInfo from the response properties and opens the upgrade screen; otherwise it shows the
     * up-to-date toast only when toast is true.
     */
    public static void checkUpdate(final AppCompatActivity context, final boolean toast) {
        UserBean user = DbHelper.getUser();
        String currVersion = SystemUtils.getVersionName(ContextHolder.context) + "." + SystemUtils.getVersionCode(ContextHolder.context);

        UpgradeViewModel viewModel = UpgradeViewModel.newInstance(context, false);
        // The purchaser ID falls back to "-1" when no user is stored, so the check also runs while
        // logged out.
        viewModel.checkVersion(
                new CheckVersionParams(
                        "1010",
                        currVersion,
                        user != null ? user.getPurchaserID() : "-1",
                        ""),
                resp -> {
                    if (resp.isNeedUpdate(currVersion)) {
                        CheckVersionResp.Properties properties = resp.getProperties();
                        UpdateInfo info = new UpdateInfo();
                        info.setVersionName(properties.getVersionNo());
                        info.setVersionDesc(properties.getUpdateRemark());
                        info.setAppUrl(properties.getDownloadUrl());
                        info.setForce(ActivityUtils.toBoolean(properties.isMustUpdate()));
                        startUpgrade(info);
                    } else if (toast) {
                        DebugLogUtils.toast(ContextHolder.context, "当前版本已是最新");
                    }
                    // Both callbacks are Kotlin function types, so each Java lambda must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                },
                error -> {
                    // A failed check takes no action here, so no toast appears even when toast is
                    // true.
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Opens the upgrade screen only when info is present and carries a non-empty download URL.
     */
    private static void startUpgrade(UpdateInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getAppUrl())) {
            UpgradeActivity.start(info);
        }
    }

    private String getVersionText() {
        return "v" + SystemUtils.getVersionName(ContextHolder.context) + "." + SystemUtils.getVersionCode(ContextHolder.context);
    }

    /**
     * Appends to items without clearing it, so a second call would add a full duplicate set of
     * rows.
     */
    private void initItems() {

        // A plain item keeps the default ROUTE type, so tapping it navigates to the route set
        // here.
        SettingItem accountManager = new SettingItem();
        accountManager.setTitle("账号管理");
        accountManager.setShowArrow(true);
        accountManager.setRoute("/activity/account/manager");
        items.add(accountManager);

        // An anonymous subclass with no route: the click listener finds the route empty and calls
        // execute. Inside it, getTitle resolves to this item's own title, while getString comes
        // from the activity.
        SettingItem purchaseSetting = new SettingItem() {
            @Override
            protected void execute() {
                GroupSettingActivity.startWithPermissions(getTitle(), getString(R.string.right_set_purchase_query), getString(R.string.right_set_purchase_update), 1);
            }
        };
        purchaseSetting.setTitle("采购模板设置");
        items.add(purchaseSetting);

        // Same pattern as the purchase row; only the number handed to GroupSettingActivity.start
        // differs among these rows.
        SettingItem supplierSetting = new SettingItem() {
            @Override
            protected void execute() {
                GroupSettingActivity.start(getTitle(), 5);
            }
        };
        supplierSetting.setTitle("合作供应商设置");
        items.add(supplierSetting);


        SettingItem autoReceiveSetting = new SettingItem() {
            @Override
            protected void execute() {
                GroupSettingActivity.start(getTitle(), 16);
            }
        };
        autoReceiveSetting.setTitle("自动收货设置");
        items.add(autoReceiveSetting);


        SettingItem orderSetting = new SettingItem() {
            @Override
            protected void execute() {
                GroupSettingActivity.start(getTitle(), 24);
            }
        };
        orderSetting.setTitle("订货设置");
        items.add(orderSetting);


        SettingItem clearCache = new SettingItem();
        clearCache.setTitle("清除缓存");
        clearCache.setShowArrow(true);
        // The size is measured once here, on the main thread during onCreate; refreshCacheSize
        // replaces it after a clear.
        clearCache.setSubtitle(getCacheSize());
        clearCache.setType(SettingItem.ItemType.CLEARCACHE);
        items.add(clearCache);

        SettingItem versionInfo = new SettingItem();
        versionInfo.setTitle("版本信息");
        versionInfo.setSubtitle(getVersionText());
        versionInfo.setType(SettingItem.ItemType.VERSION);
        items.add(versionInfo);

        SettingItem customerService = new SettingItem();
        customerService.setTitle("联系客服");
        customerService.setType(SettingItem.ItemType.LINK_CUSTOM);
        // The subtitle is also the number that the LINK_CUSTOM click branch dials.
        customerService.setSubtitle(getString(R.string.customer_phone));
        items.add(customerService);

        // The odm channel gets no separate user agreement row; its privacy row opens a combined
        // page instead.
        if (!isOdmChannel()) {
            SettingItem userAgreement = new SettingItem();
            userAgreement.setTitle("用户服务协议");
            userAgreement.setType(SettingItem.ItemType.AGREEMENT);
            items.add(userAgreement);
        }

        SettingItem privacyStatement = new SettingItem();
        privacyStatement.setTitle(isOdmChannel() ? "隐私政策和用户协议" : "隐私权政策");
        privacyStatement.setType(SettingItem.ItemType.PRIVACY_STATEMENT);
        items.add(privacyStatement);
    }

    /**
     * Needs mOptionsList, so it must run after ButterKnife.bind.
     */
    private void initView() {
        initItems();

        adapter = new SettingOptionsAdapter(this, items);
        mOptionsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mOptionsList.setAdapter(adapter);
        mOptionsList.addItemDecoration(new LineItemDecoration(1));

        adapter.setOnItemClickListener(new ItemClickListener(this));

        // The logout footer exists only for a logged-in session, and onLogout removes it again.
        if (UserSession.isLoggedIn()) {
            logoutButton = new TextView(this);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    CartAnimHelper.dp(40));
            logoutButton.setLayoutParams(layoutParams);
            layoutParams.leftMargin = layoutParams.rightMargin = CartAnimHelper.dp(15);
            layoutParams.topMargin = CartAnimHelper.dp(20);
            layoutParams.bottomMargin = CartAnimHelper.dp(20);
            logoutButton.setBackgroundResource(R.drawable.bg_button_large_white_solid);
            logoutButton.setGravity(Gravity.CENTER);
            logoutButton.setTextColor(ContextCompat.getColor(this, R.color.text_222));
            logoutButton.setTextSize(13);
            // A tap only starts presenter.logout; the screen closes once the server call succeeds.
            logoutButton.setOnClickListener(this::onLogoutClick);
            logoutButton.setText("退出登录");
            adapter.setFooterView(logoutButton);
        }
    }

    /**
     * Compares the channel string resource with "odm". The result decides which agreement rows
     * appear and which privacy page opens.
     */
    private boolean isOdmChannel() {
        return TextUtils.equals(getString(R.string.channel), "odm");
    }

    /**
     * Bound by SettingActivity_ViewBinding; returning true consumes the long press, so no plain
     * click follows it.
     */
    @OnLongClick(R.id.see_host)
    boolean longClick() {
        showToast(HostConfig.getHostInfo());
        return true;
    }

    private void onLogoutClick(View view) {
        presenter.logout();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come before initView, which uses mOptionsList; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        presenter = SettingPresenterImpl.create();
        // The view must be attached before any logout call, because the presenter reports back to
        // it.
        presenter.attachView(this);
        initView();
        // Registered last because a sticky Logout event is delivered during register, and onLogout
        // then needs the adapter that initView created.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops Logout events from reaching a destroyed activity; unbind clears the bound views
        // and throws if it runs twice.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Sticky, so a Logout posted before this screen opened still closes it as soon as it
     * registers.
     */
    @Subscribe(sticky = true)
    public void onSubscribe(Logout logout) {
        onLogout();
    }

    /**
     * Shared end point for a successful presenter call and the EventBus event. It clears the
     * session, drops the footer, returns RESULT_FIRST_USER to the caller and closes the screen.
     */
    @Override
    public void onLogout() {
        UserSession.logout();
        adapter.removeAllFooterView();
        setResult(RESULT_FIRST_USER);
        finish();
    }

    /**
     * Any exception yields a fixed failure label instead of a size, so the row always gets a
     * subtitle.
     */
    public String getCacheSize() {
        try {
            return CacheUtils.formatSize(
                    CacheUtils.getFolderSize(
                            new File(CachePaths.CACHE_DIR)));
        } catch (Exception exception) {
            exception.printStackTrace();
            return "获取失败";
        }
    }

    /**
     * Updates only the first CLEARCACHE row, then redraws the whole list.
     */
    public void refreshCacheSize() {
        for (SettingItem item : items) {
            if (item.getType().equals(SettingItem.ItemType.CLEARCACHE)) {
                item.setSubtitle(getCacheSize());
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Static and holding only a WeakReference, so a running task does not keep a closed activity
     * alive. Each step re-reads the reference and skips its work when the activity is gone.
     */
    static class ClearCacheTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<SettingActivity> activityRef;

        public ClearCacheTask(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute and onPostExecute run on the main thread, so the loading UI is touched
            // only there, and only while the activity is active.
            if (activityRef.get() != null && activityRef.get().isActive()) {
                activityRef.get().showLoading();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (activityRef.get() != null) {
                // Runs on a background thread, since Glide requires its disk cache to be cleared
                // off the main thread.
                GlideUtils.get(activityRef.get()).clearDiskCache();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (activityRef.get() != null && activityRef.get().isActive()) {
                activityRef.get().hideLoading();
                activityRef.get().showToast("清除成功");
                // Re-measures the cache folder so the row shows the size after clearing.
                activityRef.get().refreshCacheSize();
            }

        }
    }

    /**
     * Maps a tapped row to its action by ItemType. The title and url locals stay empty unless a
     * branch fills both, and only then does WebActivity open them.
     */
    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        private SettingActivity activity;

        public ItemClickListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The cast holds because initItems only adds SettingItem instances.
            SettingItem item = (SettingItem) adapter.getItem(position);
            String title = "";
            String url = "";
            switch (item.getType()) {
                case ROUTE:
                    if (!TextUtils.isEmpty(item.getRoute())) {
                        // The default requestCode is -1, which means a plain navigate; any value
                        // above it uses navigateForResult with that code. In both cases a null
                        // extra selects the overload without one.
                        if (item.getRequestCode() > -1) {
                            if (item.getExtra() == null) {
                                Router.navigateForResult(item.getRoute(), SettingActivity.this, item.getRequestCode());
                            } else {
                                Router.navigateForResult(item.getRoute(), SettingActivity.this, item.getRequestCode(), item.getExtra());
                            }
                        } else {
                            if (item.getExtra() == null) {
                                Router.navigate(item.getRoute());
                            } else {
                                Router.navigateWithExtra(item.getRoute(), item.getExtra());
                            }
                        }
                    } else {
                        // With no route set, the row's own execute override runs, as for the group
                        // setting rows.
                        item.execute();
                    }
                    break;
                case VERSION:
                    upgrade();
                    break;
                case CLEARCACHE:
                    // The task keeps only a weak reference to the activity passed here.
                    new ClearCacheTask(activity).execute();
                    break;
                case LINK_CUSTOM:
                    // Dials the number shown as the row's subtitle.
                    CartAnimHelper.callPhone(item.getSubtitle());
                    break;
                case AGREEMENT:
                    title = "用户服务协议";
                    url = "file:////android_asset/userAgreement.html";
                    break;
                case PRIVACY_STATEMENT:
                    // The odm channel gets the combined page; other channels get the privacy
                    // policy page alone.
                    if (isOdmChannel()) {
                        title = "隐私政策和用户协议";
                        url = "file:////android_asset/sealprotocol.html";
                    } else {
                        title = "隐私权政策";
                        url = "file:////android_asset/privacyPolicy.html";
                    }
                    break;
            }

            // The non-web branches leave both strings empty, so no page opens for them.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                WebActivity.start(title, url);
            }
        }

        /**
         * Passing toast true makes a manual tap confirm when the app is already current.
         */
        private void upgrade() {
            checkUpdate(activity, true);
        }
    }
}
