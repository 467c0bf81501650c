/*
 * Requests a scan result for a scan code and turns the server's answer into one of the view's
 * scanning states or a message. A login observer is registered when the controller is constructed
 * and removed in detachView, so between the two a logout puts the view back into its loading
 * state. The network request is bound to the controller's lifetime, and each view call checks that
 * a view is still attached.
 */
package com.jaldedor.android.user.controller;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.login.internal.LoginObserver;
import com.jaldedor.android.user.controller.view.IPersonalScanView;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.model.PersonalScanModel;

import java.util.TreeMap;

public class PersonalScanController extends BaseController<IPersonalScanView> {

    private LoginObserver loginObserver = new LoginObserver() {

        @Override
        public void onLogout() {
            if (getView() != null) {
                getView().showScanLoading();
            }
        }


    };

    public PersonalScanController() {
        XNLogin.registerObserver(loginObserver);
    }

    public void fetchScanResult(String scanCode, TreeMap<String, Object> params) {
        UserData.getScanResult(scanCode, params).compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<PersonalScanModel>>() {
                    @Override
                    public void handleNext(BaseResponse<PersonalScanModel> response) {
                        if (getView() != null && response != null) {
                            if (response.isSuccess()) {
                                // A true scan result starts scanning, while false shows the same
                                // fixed text that handleError uses for network failures.
                                if (response.getData().isScanResult()) {
                                    getView().startScanning();
                                } else {
                                    getView().showScanResult("赋权失败");
                                }
                            } else {
                                String errorCode = response.getErrorCode();
                                // Only XNA-1010 stops scanning and only XNA-1011 gets a fixed
                                // local message; XNA-1022 and every other code show the server's
                                // own error message.
                                if ("XNA-1010".equals(errorCode)) {
                                    getView().stopScanning();
                                } else if ("XNA-1022".equals(errorCode)) {
                                    getView().showScanResult(response.getErrorMsg());
                                } else if ("XNA-1011".equals(errorCode)) {
                                    getView().showScanResult("当前机构已绑定");
                                } else {
                                    getView().showScanResult(response.getErrorMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().showScanResult("赋权失败");
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregistering after the parent detach stops logout events from reaching this controller
        // once its view is gone.
        XNLogin.unregisterObserver(loginObserver);
    }
}
