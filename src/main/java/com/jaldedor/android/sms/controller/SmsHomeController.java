/*
 * Fetches the user's SMS account balance and hands it to the home view, keeping two values from
 * the last successful response for later calls. checkAccountBalance skips the network for users
 * with a bound site code and reports zero balances. Otherwise it asks the IUserService and
 * delivers the result on the main thread, either as shared-account info or as balance figures.
 * openFrozenRedirect relies on checkAccountBalance having already stored a non-empty redirect URL,
 * so it does nothing before that.
 */
package com.jaldedor.android.sms.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ShareAccountInfoModel;
import com.jaldedor.android.common.model.UserAccountBalanceModel;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.sms.controller.view.ISmsHomeView;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SmsHomeController extends BaseController<ISmsHomeView> {

    /**
     * Starts false and is set only when a response carries data. The bound-site and null-data
     * paths leave it at its previous value.
     */
    private boolean existFlowAccount;

    /**
     * Overwritten by every response that has data, including with null or empty, which disables
     * openFrozenRedirect.
     */
    private String frozenRedirectUrl;

    public boolean isExistFlowAccount() {
        return existFlowAccount;
    }

    /**
     * Silently does nothing when the URL is null or empty or when no context is given.
     */
    public void openFrozenRedirect(Context context) {
        if (!TextUtils.isEmpty(frozenRedirectUrl) && context != null) {
            RouterDispatcher.launchWithAllRedirectUrl(context, frozenRedirectUrl);
        }
    }

    public void checkAccountBalance() {
        // Bound-site users get balance 0, frozen 0 and no flow account without a request, and the
        // cached fields are not touched.
        if (XNUser.getInstance().isBoundSiteCode()) {
            // 绑定网点渲染短信余额为0
            getView().onCheckAccountBalanceResult(0, 0, false);
            return;
        }
        IUserService userService = ServiceFactory.getService(IUserService.class);
        // If no user service is registered, no request is made and the view gets no callback at
        // all.
        if (userService != null) {
            userService.getUserAccountBalance()
                    .compose(bindUntilDestroy())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkObserver<BaseResponse<UserAccountBalanceModel>>() {
                        @Override
                        public void handleError(Throwable e) {
                            // Only a toast is shown on failure. The view is not told, so it keeps
                            // whatever it showed before.
                            XNToast.show("接口请求失败");
                        }

                        @Override
                        public void handleNext(BaseResponse<UserAccountBalanceModel> response) {
                            // A null response or a detached view drops the result without any
                            // callback.
                            if (response != null && getView() != null) {
                                UserAccountBalanceModel data = response.getData();
                                if (data == null) {
                                    getView().onCheckAccountBalanceResult(0, 0, false);
                                    return;
                                }
                                // Both cached fields are stored before the branch below, so they
                                // update even when shared-account info is shown instead of the
                                // balance.
                                existFlowAccount = data.isExistFlowAccount();
                                long frozenBalance = data.getFrozenBalance();
                                frozenRedirectUrl = data.getFrozenRedirectUrl();
                                ShareAccountInfoModel shareAccountInfo = data.getShareAccountInfoDTO();
                                //共享账采用新的交互
                                if (shareAccountInfo != null && shareAccountInfo.isShareFlag()) {
                                    getView().onGetShareInfo(shareAccountInfo);
                                } else {
                                    getView().onCheckAccountBalanceResult(data.getBalance(), frozenBalance, existFlowAccount);
                                }
                            }
                        }
                    });
        }
    }


}
