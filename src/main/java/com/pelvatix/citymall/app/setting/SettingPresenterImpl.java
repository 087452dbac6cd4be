/*
 * Performs logout for a SettingView. logout reads the stored user, and requestLogout wraps the
 * user's token in a LogoutReq sent through UserService. The outcome goes to the view, which must
 * first be attached through attachView. Loading is shown on subscribe and hidden when the stream
 * ends, whether it succeeds or fails.
 */
package com.pelvatix.citymall.app.setting;

import com.pelvatix.citymall.base.ApiException;
import com.pelvatix.citymall.bean.BaseReq;
import com.pelvatix.citymall.bean.greendao.UserBean;
import com.pelvatix.citymall.bean.login.LogoutReq;
import com.pelvatix.citymall.network.ApiObserver;
import com.pelvatix.citymall.network.ApiTransformers;
import com.pelvatix.citymall.network.ResponseMapper;
import com.pelvatix.citymall.network.service.UserService;
import com.pelvatix.citymall.session.db.DbHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class SettingPresenterImpl implements SettingPresenter {
    private SettingView view;

    public static SettingPresenter create() {
        return new SettingPresenterImpl();
    }

    @Override
    public void attachView(SettingView view) {
        this.view = view;
    }

    /**
     * Both helpers declare throws Exception to fit RxJava's doOnSubscribe and doFinally callbacks.
     */
    private void onSubscribeLoading(Disposable disposable) throws Exception {
        view.showLoading();
    }

    private void hideLoading() throws Exception {
        if (view.isActive()) view.hideLoading();
    }

    @Override
    public void logout() {
        UserBean user = DbHelper.getUser();
        // With no stored user there is no token to send, so the method returns before any loading
        // is shown.
        if (user == null) {
            return;
        }

        requestLogout(user)
                .doOnSubscribe(this::onSubscribeLoading)
                .doFinally(this::hideLoading)
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onFailure(ApiException e) {
                        // Each callback checks isActive, since the screen may have closed while
                        // the request was running.
                        if (view.isActive()) view.showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (view.isActive()) view.onLogout();
                    }
                });
    }

    /**
     * Static, so the request can be built without a presenter; the response passes through
     * ApiTransformers.applySchedulers and ResponseMapper before it is emitted.
     */
    public static Observable<Object> requestLogout(UserBean userBean) {
        BaseReq<LogoutReq> req = new BaseReq<>();
        LogoutReq reqData = new LogoutReq();
        reqData.setAccessToken(userBean.getToken());
        req.setData(reqData);
        return UserService
                .INSTANCE
                .logout(req)
                .compose(ApiTransformers.applySchedulers())
                .map(new ResponseMapper<>());
    }
}
