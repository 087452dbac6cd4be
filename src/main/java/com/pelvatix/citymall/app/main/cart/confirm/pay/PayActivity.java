/*
 * Runs the checkout payment screen. It reads the PayBean that ARouter injects, asks PayPresenter
 * for the cash desk and the list of pay methods, and sends each tapped method to the matching
 * presenter call. Presenter callbacks then open WeChat, Alipay, an H5 page, a QR-code screen or
 * the six-box card password panel. Results come back through onActivityResult, a sticky WeChat
 * EventBus event or onResume, and these show the result panel once payOrderNo is known. Every exit
 * goes through finishWithResult, which puts a boolean "result" extra on the returned intent.
 */
package com.pelvatix.citymall.app.main.cart.confirm.pay;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hll_sc_app.citymall.util.ActivityUtils;
import com.hll_sc_app.citymall.util.DebugLogUtils;
import com.hll_sc_app.citymall.util.LogUtils;
import com.hll_sc_app.citymall.util.ViewUtils;
import com.pelvatix.citymall.MyApplication;
import com.pelvatix.citymall.app.order.OrderMainActivity;
import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.base.BaseLoadActivity;
import com.pelvatix.citymall.base.statusbar.StatusBarHelper;
import com.pelvatix.citymall.bean.cart.CardPayStatusResp;
import com.pelvatix.citymall.bean.cart.CashDeskResp;
import com.pelvatix.citymall.bean.cart.PayBean;
import com.pelvatix.citymall.bean.cart.PayListItem;
import com.pelvatix.citymall.bean.cart.PayListResp;
import com.pelvatix.citymall.bean.cart.PayQRCodeParams;
import com.pelvatix.citymall.bean.event.WXAppPaySuccess;
import com.pelvatix.citymall.session.JsonUtils;
import com.pelvatix.citymall.session.CartAnimHelper;
import com.pelvatix.citymall.utils.glide.GlideImageView;
import com.pelvatix.citymall.utils.router.Router;
import com.pelvatix.citymall.wigdet.ContentView;
import com.pelvatix.citymall.wigdet.DelEventEditText;
import com.pelvatix.citymall.wigdet.EditTextUtils;
import com.pelvatix.jsbridge.BridgeWebView;
import com.pelvatix.jsbridge.BridgeWebViewClient;
import com.odm_mall_app_3.R;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/activity/order/pay", extras = 1)
public class PayActivity extends BaseLoadActivity implements PayView, ContentView.Callback {
    /**
     * ARouter.inject fills this in onCreate from the extra named "parcelable", and onCreate reads
     * it right after that.
     */
    @Autowired(name = "parcelable", required = true)
    PayBean payBean;

    @BindView(R.id.img_card_fail)
    ImageView mImgCardFail;
    @BindView(R.id.txt_pay_card_fail)
    TextView mTxtPayCardFail;
    @BindView(R.id.txt_card_balance)
    TextView mTxtCardBalance;
    @BindView(R.id.txt_card_return)
    TextView mTxtReturn;
    @BindView(R.id.ll_pay_list)
    LinearLayout mLlPayList;
    @BindView(R.id.ll_card_pay)
    LinearLayout mLlCardPay;
    @BindView(R.id.ll_card_pay_fail)
    LinearLayout mLlCardPayFail;
    @BindView(R.id.ll_card_pay_success)
    LinearLayout mLlCardPaySuccess;
    /**
     * Six boxes bound in layout order; EditTextUtils joins their input into the password passed to
     * submitCardPassword, and index 0 gets focus when the card panel opens.
     */
    @BindViews({R.id.edt_1, R.id.edt_2, R.id.edt_3, R.id.edt_4, R.id.edt_5, R.id.edt_6})
    List<DelEventEditText> mEdtCodes;
    @BindView(R.id.img_success)
    GlideImageView mImgCardPaySuccess;
    @BindView(R.id.txt_card_alert)
    TextView mTxtCardAlert;
    @BindView(R.id.txt_shop_name)
    TextView mTxtShopName;
    @BindView(R.id.rl)
    RelativeLayout mRoot;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.frame_ll_pay_result)
    FrameLayout mLLPayResult;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_total_price)
    TextView mTxtTotalPrice;
    @BindView(R.id.web_content)
    FrameLayout mWebContent;
    /**
     * Built with the application context in initWebView and destroyed and nulled in
     * releaseWebView; openWechatPay builds it again when it is null.
     */
    private BridgeWebView webView;
    private PayMethodAdapter payMethodAdapter;

    private PayPresenter presenter;

    /**
     * Copied from payBean in onCreate and used both for the price label and as the amount each
     * wallet balance is compared with.
     */
    private String totalPrice;
    private String payee;
    private String payType;
    /**
     * Sub-bill ids sent with every submit call except the card-pay branch, which reads
     * payBean.getmSubBillIDs() directly.
     */
    private List<String> subBillIds;
    /**
     * The last tapped pay method, null until the first tap. The adapter highlights it by
     * reference, and onResume and the result buttons branch on its id.
     */
    private PayListItem selectedItem;
    /**
     * Set from each cash desk response; showPayResult does nothing while it is empty, and the
     * status queries send it.
     */
    private String payOrderNo;
    /**
     * Stored by showCardPayStatus and sent back with the password, so that callback must have run
     * before the password is entered.
     */
    private CardPayStatusResp cardPayStatus;
    /**
     * Watches the content root and reports to this activity as its Callback; it is registered in
     * initViews and removed in onDestroy.
     */
    private ContentView inputBoardHelper;

    private boolean isWxAppInstalled() {
        return MyApplication.getInstance().getWxApi().isWXAppInstalled();
    }

    /**
     * Items with ids 4 and 12 go to the cash desk with code "6", and the result panel then queries
     * credit status for them instead of the normal status.
     */
    private boolean isCreditPayItem(PayListItem item) {
        return TextUtils.equals("4", item.getId()) || TextUtils.equals("12", item.getId());
    }

    /**
     * Only txt_open is registered as a clickable child, in PayMethodAdapter.convert, so this
     * handles the wallet activation button.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.txt_open:
                // 点击【开通】跳转至开通钱包页面
                openWalletEnter();
                break;
        }
    }

    private void submitCardPassword(String password) {
        // Runs from the input listener set in initViews, and sends the status saved by the last
        // showCardPayStatus call together with the password.
        presenter.verifyCardPassword(this.payBean, cardPayStatus, password);
    }

    /**
     * Shows the result panel only after a cash desk response has supplied payOrderNo; before that
     * the call is ignored, so the status buttons are not offered without an order number.
     */
    private void showPayResult() {
        if (TextUtils.isEmpty(payOrderNo)) {
            return;
        }
        mLLPayResult.setVisibility(View.VISIBLE);
        mLlContainer.setVisibility(View.GONE);
    }

    /**
     * Hides the container and passes the cashier URL to Alipay by putting it in place of {urlCode}
     * in a scheme URI parsed with URI_INTENT_SCHEME. A parse error puts the exception message in
     * the toast, while ActivityNotFoundException keeps the install prompt. Both end in a toast and
     * return early, so the last toast only reports an empty URL or a missing app.
     */
    private void openAlipayUrl(String cashierUrl) {
        String tip;
        if (TextUtils.isEmpty(cashierUrl)) {
            tip = "收银台信息返回为空";
        } else if (isAlipayInstalled()) {
            setContainerVisible(true);
            String certificateUrl = "alipays://platformapi/startapp?saId=10000007&qrcode={urlCode}?_s=web-other";
            certificateUrl = certificateUrl.replace("{urlCode}", cashierUrl);
            String message = "请确认手机是否安装支付宝";
            try {
                Intent intent = Intent.parseUri(certificateUrl, Intent.URI_INTENT_SCHEME);
                startActivity(intent);
                return;
            } catch (URISyntaxException e) {
                message = "打开支付宝失败：\n" + e.getMessage();
            } catch (ActivityNotFoundException ignored) {
            }
            showToast(message);
            return;
        } else {
            tip = "本机未安装支付宝";
        }
        showToast(tip);
    }

    private void payWithWallet(PayListItem item) {
        // Any status other than 3 or 5 sends the user to wallet activation. Otherwise the balance
        // must cover totalPrice: a balance of 100.00 against 80.50 gives 19.50 >= 0, so the pay
        // goes out with code "2"; 50 against 80.50 gives -30.50 and shows the shortfall toast. An
        // exact match gives 0 and still pays.
        if (!TextUtils.equals("3", item.getStatus()) && !TextUtils.equals("5", item.getStatus())) {
            openWalletEnter();
        } else if (ActivityUtils.subtract(
                ActivityUtils.toBigDecimal(item.getMoney()),
                ActivityUtils.toBigDecimal(totalPrice)).doubleValue() >= 0) {
            presenter.submitPay(subBillIds, "2", getPayExtra());
        } else {
            showToast("余额不足");
        }
    }

    private void openWalletEnter() {
        Router.navigate("/activity/wallet/enter/new");
    }

    private boolean isAlipayInstalled() {
        // Asks the package manager whether any activity handles the alipays scheme; a null
        // component means none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    private boolean isUnionPayItem(PayListItem item) {
        return TextUtils.equals("17", item.getId()) || TextUtils.equals("18", item.getId());
    }

    @Override
    public void onError(ApiException e) {
        showToast(e.getMessage());
    }

    @Override
    public void showPayList(PayListResp resp) {
        // Fills the adapter and shows the pay list container again, hiding any result panel left
        // from an earlier attempt.
        this.payMethodAdapter.setNewData(resp.getRecords());
        this.mLLPayResult.setVisibility(View.GONE);
        this.mLlContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCashDeskLoaded(CashDeskResp resp, String payId) {
        // payOrderNo is saved before branching so that every route can show the result panel
        // later. Code 6 opens WeChat. Codes 7 and any unknown code open the H5 pay page with
        // request code 101. Codes 3 and 4 hide the root and start PayQRCodeActivity with request
        // code 2. Code 8 goes to Alipay.
        payOrderNo = resp.getPayOrderNo();
        if (TextUtils.equals("6", payId)) {
            openWechatPay(resp.getCashierUrl());
        } else if (TextUtils.equals("7", payId)) {
            Router.navigateForResult("/activity/h5/pay", this, 101, resp.getCashierUrl());
        } else if (TextUtils.equals(payId, "3") || TextUtils.equals(payId, "4")) {
            mRoot.setVisibility(View.GONE);
            // getTotalAmount must be numeric text; Double.parseDouble throws on null or on
            // anything it cannot parse.
            PayQRCodeParams params = new PayQRCodeParams(payId, resp.getCashierUrl(), Double.parseDouble(resp.getTotalAmount()), resp.getPayOrderNo());
            PayQRCodeActivity.start(this, 2, params);
        } else if (TextUtils.equals(payId, "8")) {
            openAlipayUrl(resp.getCashierUrl());
        } else {
            Router.navigateForResult("/activity/h5/pay", this, 101, resp.getCashierUrl());
        }
    }

    @Override
    public void onCancelPay() {
        // A cancel still returns RESULT_OK; the caller can only tell it apart by the false
        // "result" extra.
        finishWithResult(false);
    }

    @Override
    public void onFailure(ApiException e) {
        super.onFailure(e);
        // After the base class has handled the failure, the screen closes as cancelled.
        onCancelPay();
    }

    @Override
    public void resetCardPayMargin() {
        // Undoes setCardPayBottomMargin by setting the card panel's bottom margin back to 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlCardPay.getLayoutParams();
        layoutParams.bottomMargin = 0;
        mLlCardPay.setLayoutParams(layoutParams);
    }

    @Override
    public void onPaySuccess() {
        finishWithResult(true);
    }

    @Override
    public void showCardPaySuccess() {
        // Plays the success GIF once by setting its loop count when the resource is ready.
        // Returning false from both listener methods lets Glide still put the image or the error
        // into the view. After that, only the success panel stays visible.
        ViewUtils.hideNavigationBar(getWindow().getDecorView());
        Glide.with(this)
                .asGif()
                .load(R.drawable.ic_qrcode_pay_success)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A failure to set the loop count is ignored so that the image is still
                        // shown.
                        try {
                            // 只播放一次
                            resource.setLoopCount(1);
                        } catch (Throwable ignore) {
                        }
                        return false;
                    }
                }).into(mImgCardPaySuccess);

        mLlPayList.setVisibility(View.GONE);
        mLlCardPay.setVisibility(View.GONE);
        mLlCardPayFail.setVisibility(View.GONE);
        mLlCardPaySuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCardAlert(String message) {
        this.mTxtCardAlert.setText(message);
        this.mTxtCardAlert.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    public void showCardPayStatus(CardPayStatusResp resp) {
        // Saves the status for the later password check and shows the first shop name, so
        // getShopName must not be empty. It then swaps the pay list for the password panel with
        // the cursor in the first box.
        cardPayStatus = resp;
        this.mTxtShopName.setText(payBean.getShopName().get(0));
        this.mLlPayList.setVisibility(View.GONE);
        this.mLlCardPayFail.setVisibility(View.GONE);
        this.mLlCardPay.setVisibility(View.VISIBLE);
        this.mEdtCodes.get(0).requestFocus();

        ViewUtils.hideNavigationBar(getWindow().getDecorView());
    }

    @Override
    protected void initStatusBar() {
        StatusBarHelper.apply(this);
    }

    @Override
    public void onCardPayError(ApiException e) {
        // Every error first clears all six boxes and resets the alert. The first code keeps the
        // panel open with an orange retry message. The second code switches to the failure panel
        // and parses e.getMessage() as the balance, so that message must be numeric. Any other
        // code goes back to the pay list and shows the message in a toast.
        for (EditText text : mEdtCodes) {
            text.setText("");
        }
        showCardAlert("");
        if (TextUtils.equals("00120113158", e.getCode())) {
            this.mTxtCardAlert.setText("密码错误，请重新输入！");
            this.mTxtCardAlert.setTextColor(Color.parseColor("#F5A623"));
        } else if (TextUtils.equals("00120113159", e.getCode())) {
            this.mLlPayList.setVisibility(View.GONE);
            this.mLlCardPay.setVisibility(View.GONE);
            this.mLlCardPayFail.setVisibility(View.VISIBLE);
            this.mTxtCardBalance.setText("当前余额：¥" + ActivityUtils.formatMoney(Double.parseDouble(e.getMessage())));
            this.mTxtReturn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            ViewUtils.hideNavigationBar(getWindow().getDecorView());
            this.mLlPayList.setVisibility(View.VISIBLE);
            this.mLlCardPay.setVisibility(View.GONE);
            this.mLlCardPayFail.setVisibility(View.GONE);
            showToast(e.getMessage());
        }
    }

    @Override
    public void setCardPayBottomMargin(int bottomMargin) {
        // Raises the card password panel by the given margin; the layout params are set again so
        // the new margin takes effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlCardPay.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        mLlCardPay.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the H5 pay page, and only RESULT_OK shows the result panel. Request 2 is
        // PayQRCodeActivity: success closes this screen as paid, and any other result shows the
        // root again, which onCashDeskLoaded hid before starting that screen.
        if (resultCode == RESULT_OK && requestCode == 101) {
            showPayResult();
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                finishWithResult(true);
            } else {
                mRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. inject fills payBean before the fields are copied from it,
        // setContentView comes before ButterKnife.bind, and the view is attached to the presenter
        // before start and loadCashDesk. Registering with EventBus also delivers any sticky
        // WXAppPaySuccess that was already posted.
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        this.totalPrice = payBean.getTotalPrice();
        this.payee = payBean.getPayee();
        this.payType = payBean.getPayType();
        this.subBillIds = payBean.getmSubBillIDs();
        this.presenter = PayPresenter.newInstance();
        this.presenter.attachView(this);
        this.presenter.start();
        this.presenter.loadCashDesk(this.payee, this.payType, this.payBean.getGroupList());
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Takes the WebView out of its container before destroying it, then undoes the EventBus
        // and ContentView registrations made in onCreate and initViews.
        super.onDestroy();
        mWebContent.removeAllViews();
        mWebContent = null;
        releaseWebView();
        EventBus.getDefault().unregister(this);
        inputBoardHelper.removeCallback(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(WXAppPaySuccess event) {
        EventBus.getDefault().removeStickyEvent(event);
        showPayResult();
    }

    @Override
    protected void onPause() {
        // Passing 0, 0 turns off the transition animation when this screen is left.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return from an outside app with a credit or card item selected, false makes the
        // container visible. showPayResult then hides it again if payOrderNo is set, so the user
        // sees either the list or the result panel.
        if (this.selectedItem != null && (isCreditPayItem(this.selectedItem) || isCardPayItem(this.selectedItem))) {
            setContainerVisible(false);
            showPayResult();
        }
    }

    private String getPayExtra() {
        return null;
    }

    private void initViews() {
        // Runs after ButterKnife.bind because it uses the bound views. The adapter starts with
        // null data until showPayList supplies records. The WebView is added to its container
        // here, before any https cashier URL is loaded.
        this.mTxtTotalPrice.setText(String.format("¥%s", this.totalPrice));
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        payMethodAdapter = new PayMethodAdapter(null);
        payMethodAdapter.setOnItemClickListener(new PayItemClickListener());
        payMethodAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        mRecyclerView.setAdapter(payMethodAdapter);
        initWebView();
        inputBoardHelper = new ContentView(findViewById(android.R.id.content));
        inputBoardHelper.setCallback(this);
        EditTextUtils.setOnInputListener(mEdtCodes, password -> submitCardPassword(password));
    }

    private boolean isCardPayItem(PayListItem item) {
        return TextUtils.equals("19", item.getId()) || TextUtils.equals("20", item.getId());
    }

    @OnClick({R.id.txt_confirm, R.id.txt_cancel, R.id.txt_pay_finish, R.id.view_top, R.id.txt_card_return, R.id.txt_card_pay_finish})
    public void onViewClicked(View view) {
        // Confirm and finish hide the result panel and query the status for payOrderNo, using the
        // credit query when the selected item is a credit item. Card return goes back to the pay
        // list. Card finish closes as paid, and cancel or a tap on the top view closes as
        // cancelled.
        switch (view.getId()) {
            case R.id.txt_confirm:
            case R.id.txt_pay_finish:
                mLLPayResult.setVisibility(View.GONE);
                if (isCreditPayItem(selectedItem)) {
                    this.presenter.queryCreditPayStatus(this.payOrderNo);
                } else {
                    this.presenter.queryPayStatus(this.payOrderNo);
                }
                break;
            case R.id.txt_card_return:
                mLlPayList.setVisibility(View.VISIBLE);
                mLlCardPay.setVisibility(View.GONE);
                mLlCardPayFail.setVisibility(View.GONE);
                break;
            case R.id.txt_card_pay_finish:
                finishWithResult(true);
                break;
            case R.id.txt_cancel:
            case R.id.view_top:
                onCancelPay();
                break;
            default:
                break;
        }
    }

    /**
     * 打开微信支付
     *
     * @param cashierUrl 收银台链接
     */
    private void openWechatPay(String cashierUrl) {
        String tip;
        // An empty URL or a missing WeChat app falls through to the last toast. An https URL loads
        // in the WebView with a Referer header and a loading indicator that the WebView callbacks
        // hide. Any other value is parsed as JSON, and its signData field becomes a PayReq sent
        // through the WeChat API. All paths for an installed app return early.
        if (TextUtils.isEmpty(cashierUrl)) {
            tip = "收银台信息返回为空";
        } else if (isWxAppInstalled()) {
            setContainerVisible(true);
            if (cashierUrl.startsWith("https://")) {
                if (this.webView == null) {
                    initWebView();
                }
                showLoading();
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", "http://scm.mall.example/");
                this.webView.loadUrl(cashierUrl, headers);
            } else {
                Map signMap = JsonUtils.fromJson(cashierUrl, Map.class);
                // A null parse result, or a map without signData, ends in the missing-payment-info
                // toast.
                if (signMap != null && signMap.get("signData") != null) {
                    PayReq request = JsonUtils.fromJson(signMap.get("signData").toString(), PayReq.class);
                    MyApplication.getInstance().getWxApi().sendReq(request);
                } else {
                    tip = "没有获取到支付信息";
                    showToast(tip);
                }
            }
            return;
        } else {
            tip = "本机未安装微信";
        }
        showToast(tip);
    }

    private void setContainerVisible(boolean hide) {
        // Passing true hides mLlContainer and false shows it.
        mLlContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    private void finishWithResult(boolean result) {
        // The activity always returns RESULT_OK; whether the pay succeeded or was cancelled is
        // carried only in the boolean "result" extra.
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void releaseWebView() {
        // Returns early when the WebView was already released, so repeated calls do nothing.
        if (webView == null) {
            return;
        }
        this.webView.stopLoading();
        this.webView.removeAllViews();
        this.webView.destroy();
        this.webView = null;
    }

    private void initWebView() {
        // The application context keeps the WebView from holding a reference to this activity;
        // JavaScript is enabled because the cashier page and the injected error check need it.
        this.webView = new BridgeWebView(getApplicationContext());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (isActive()) {
                    hideLoading();
                }
                // After each page load, injects a script that runs only when the page has both an
                // errpage element and an element with id 111; it logs that element's text and
                // passes it to mdbApp.onErrorPay.
                view.loadUrl("javascript:var errpage = document.getElementById('errpage');var title = document.getElementById('111');if (errpage != undefined && title != undefined) {console.log(title.innerHTML);mdbApp.onErrorPay(title.innerHTML);}");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log("WECHAT", url);
                if (url.startsWith("weixin://wap")) {
                    if (isWxAppInstalled()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        showToast("请确认手机是否安装微信");
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.log("WECHAT", consoleMessage.message());
                // Error-level messages also hide the loading indicator. Other messages are logged
                // as errors only when their text matches the Uncaught...Error pattern. Every
                // message is still passed to the default handling.
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    if (isActive()) {
                        hideLoading();
                    }
                    DebugLogUtils.log(PayActivity.this, "js error : " + consoleMessage.message() + " source : " + consoleMessage.sourceId() + "(" + consoleMessage.lineNumber() + ")");
                } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR || Pattern.compile("^Uncaught.*Error.*").matcher(consoleMessage.message()).matches()) {
                    DebugLogUtils.log(PayActivity.this, "js error : " + consoleMessage.message() + " source : " + consoleMessage.sourceId() + "(" + consoleMessage.lineNumber() + ")");
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the loading indicator at full progress as well as in onPageFinished, in
                // both cases only while isActive() is true.
                if (newProgress == 100 && isActive()) {
                    hideLoading();
                }
            }
        });
        this.mWebContent.addView(this.webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * Records the tapped item, then sends the pay to a presenter call with a code chosen by the
     * item's id; ids that match no branch get the unsupported toast. notifyDataSetChanged at the
     * end redraws the rows so the highlight follows selectedItem.
     */
    private class PayItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            PayListItem item = (PayListItem) adapter.getItem(position);
            if (item == null) {
                return;
            }
            selectedItem = item;
            if (TextUtils.equals("6", item.getId()) || TextUtils.equals("14", item.getId())) {
                payWithWallet(item);
            } else if (TextUtils.equals("5", item.getId()) || TextUtils.equals("13", item.getId())) {
                presenter.submitPay(subBillIds, "1", getPayExtra());
            } else if (isCreditPayItem(item)) {
                presenter.submitCashDeskPay(subBillIds, "6");
            } else if (isUnionPayItem(item)) {
                presenter.submitCashDeskPay(subBillIds, "7");
            } else if (TextUtils.equals("9", item.getId())) {
                presenter.submitQrPay(subBillIds, "3");
            } else if (TextUtils.equals("10", item.getId())) {
                presenter.submitQrPay(subBillIds, "4");
            } else if (TextUtils.equals("1", item.getId()) || TextUtils.equals("7", item.getId())) {
                presenter.submitPay(subBillIds, "4", getPayExtra());
            } else if (TextUtils.equals("2", item.getId()) || TextUtils.equals("8", item.getId())) {
                presenter.submitPay(subBillIds, "3", getPayExtra());
            } else if (TextUtils.equals("15", item.getId()) || TextUtils.equals("16", item.getId())) {
                // With several groups, the card-fail panel is reused as a notice and no card pay
                // is submitted. The fail icon is hidden, and the balance text is restyled as a
                // button that opens the order center.
                if (payBean.isMutipleGroupOnline()) {
                    // 提示到订单中心分别支付
                    mLlPayList.setVisibility(View.GONE);
                    mLlCardPay.setVisibility(View.GONE);
                    mImgCardFail.setVisibility(View.GONE);
                    mLlCardPayFail.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTxtPayCardFail.getLayoutParams();
                    layoutParams.setMargins(0, CartAnimHelper.dp(57), 0, 0);
                    mTxtPayCardFail.setText("您当前有多店铺订单\n使用储值卡支付需分别进行支付");
                    mTxtCardBalance.setBackgroundResource(R.drawable.bg_button_large_primary_solid);
                    mTxtCardBalance.setWidth(CartAnimHelper.dp(230));
                    mTxtCardBalance.setHeight(CartAnimHelper.dp(30));
                    mTxtCardBalance.setTextColor(Color.parseColor("#ffffff"));
                    mTxtCardBalance.setText("前往订单中心，分别支付");
                    mTxtCardBalance.setOnClickListener(clickedView -> goToOrderCenter(clickedView));
                    mTxtReturn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    presenter.submitCardPay(payBean.getmSubBillIDs());
                }
            } else if (TextUtils.equals("19", item.getId()) || TextUtils.equals("20", item.getId())) {
                presenter.submitPay(subBillIds, "8", getPayExtra());
            } else {
                showToast("暂时不支持此种支付方式");
            }
            payMethodAdapter.notifyDataSetChanged();
        }

        private void goToOrderCenter(View view) {
            OrderMainActivity.start(PayActivity.this, true);
        }
    }


    /**
     * Rows use item_payway_select; the data starts null and is replaced by showPayList.
     */
    private class PayMethodAdapter extends BaseQuickAdapter<PayListItem, BaseViewHolder> {

        PayMethodAdapter(@Nullable List<PayListItem> data) {
            super(R.layout.item_payway_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayListItem item) {
            ((GlideImageView) helper.getView(R.id.img_imgPath)).setImageURL(item.getImgPath());
            helper.addOnClickListener(R.id.txt_open)
                    .setText(R.id.txt_payMethodName, item.getPayMethodName())
                    .getView(R.id.txt_payMethodName).setSelected(item == selectedItem);
            TextView statusTextView = helper.getView(R.id.txt_payMethodStatus);
            TextView openTextView = helper.getView(R.id.txt_open);
            // Only ids 6 and 14 show a status. With status 3 or 5 the open button is hidden, and a
            // red shortfall note appears when the balance is below totalPrice, e.g. 30 against 45
            // gives -15. Any other status shows the grey not-opened note and the open button. All
            // other ids hide both views, which matters because rows are reused.
            if (TextUtils.equals("6", item.getId())
                    || TextUtils.equals("14", item.getId())) {
                if (TextUtils.equals("3", item.getStatus())
                        || TextUtils.equals("5", item.getStatus())) {

                    openTextView.setVisibility(View.GONE);
                    // 显示支付金额是否足够
                    if (ActivityUtils.subtract(
                            ActivityUtils.toBigDecimal(item.getMoney()),
                            ActivityUtils.toBigDecimal(totalPrice)).doubleValue() >= 0) {
                        statusTextView.setVisibility(View.GONE);
                    } else {
                        statusTextView.setVisibility(View.VISIBLE);
                        statusTextView.setTextColor(0xffed5655);
                        statusTextView.setText(String.format("（¥%s 金额不足）", item.getMoney()));
                    }
                } else {
                    openTextView.setVisibility(View.VISIBLE);
                    statusTextView.setVisibility(View.VISIBLE);
                    statusTextView.setTextColor(0xffaeaeae);
                    statusTextView.setText("（尚未开通）");
                }
            } else {
                statusTextView.setVisibility(View.GONE);
                openTextView.setVisibility(View.GONE);
            }
        }
    }
}
