/*
 * Loads organisation tab data and refreshes the login token for a PanguView, and both use the same
 * pipeline. A PanGuData request is bound to the controller's destroy lifecycle, its response is
 * checked by a validate method, failures pass through retryWhen, and a NetworkObserver hands the
 * result to the view or to the login manager. All three validate methods keep one rule: a null
 * response, or null data without the error code PANGU-BUC-1001, throws so RetryWithDelay can
 * react, while that code makes the view show its load error and still passes the response on.
 * Token refresh runs on a separate timer kept in a CompositeDisposable, which clearDisposables
 * cancels.
 */
package com.jaldedor.android.windvane.pangu;

import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.login.BucLoginManager;
import com.jaldedor.android.common.tlog.XNLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PanguController extends BaseController<PanguView> {

    private static final long REFRESH_INTERVAL_MS = 8100000L;

    /**
     * Created lazily by scheduleTokenRefresh; it holds the pending timer tasks so that
     * clearDisposables can cancel them.
     */
    private CompositeDisposable disposables;

    private static final String TAG = "PanguController";

    public static String getTag() {
        return TAG;
    }



    /**
     * Requests the home org tabs and ends in showOrgTabs either way: with the response data on
     * success, or with null once an error reaches handleError, so the view can leave its loading
     * state in both cases.
     */
    public void loadHomeOrgTab() {
        PanGuData.getHomeOrgTab()
                .compose(bindUntilDestroy())
                .map(this::validateOrgTabResponse)
                .retryWhen(new RetryWithDelay(2, 100))
                .subscribe(new NetworkObserver<BaseResponse<PanguOrgTabModel>>() {

                    @Override
                    public void handleNext(BaseResponse<PanguOrgTabModel> response) {
                        if (response == null) {
                            return;
                        }
                        LogUtils.d(getTag(), "getNavTabList onSuccess...");
                        getView().showOrgTabs(response.getData());
                    }

                    @Override
                    public void handleError(Throwable t) {
                        LogUtils.d(getTag(), "getNavTabList onFailure...");
                        getView().showOrgTabs(null);
                    }
                });

    }

    /**
     * When the error code is PANGU-BUC-1001 the response is returned even if its data is null, so
     * handleNext then passes that possibly null data to showOrgTabs right after showLoadError. Any
     * other response with null data becomes an IllegalStateException, which turns an empty body
     * into an error that retryWhen receives.
     */
    private BaseResponse<PanguOrgTabModel> validateOrgTabResponse(BaseResponse<PanguOrgTabModel> navigationTabsResponse) throws Exception {
        if (navigationTabsResponse == null) {
            throw new IllegalStateException();
        }
        if ("PANGU-BUC-1001".equals(navigationTabsResponse.getErrorCode())) {
            getView().showLoadError();
        } else if (navigationTabsResponse.getData() == null) {
            throw new IllegalStateException();
        }
        return navigationTabsResponse;
    }

    /**
     * Same flow as loadHomeOrgTab, but for the tabs behind the given department address.
     */
    public void loadOrgTabByDept(String url) {
        PanGuData.getHomeOrgTabByDept(url)
                .compose(bindUntilDestroy())
                .map(this::validateDeptOrgTabResponse)
                .retryWhen(new RetryWithDelay(2, 100))
                .subscribe(new NetworkObserver<BaseResponse<PanguOrgTabModel>>() {

                    @Override
                    public void handleNext(BaseResponse<PanguOrgTabModel> response) {
                        if (response == null) {
                            return;
                        }
                        LogUtils.d(getTag(), "getNavTabList onSuccess...");
                        getView().showOrgTabs(response.getData());
                    }

                    @Override
                    public void handleError(Throwable t) {
                        LogUtils.d(getTag(), "getNavTabList onFailure...");
                        getView().showOrgTabs(null);
                    }
                });
    }

    /**
     * Same rule as validateOrgTabResponse, kept as a separate method for the department request.
     */
    private BaseResponse<PanguOrgTabModel> validateDeptOrgTabResponse(BaseResponse<PanguOrgTabModel> navigationTabsResponse) throws Exception {
        if (navigationTabsResponse == null) {
            throw new IllegalStateException();
        }
        if ("PANGU-BUC-1001".equals(navigationTabsResponse.getErrorCode())) {
            getView().showLoadError();
        } else if (navigationTabsResponse.getData() == null) {
            throw new IllegalStateException();
        }
        return navigationTabsResponse;
    }


    /**
     * Schedules a single token refresh 60000 ms later on the main thread. It fires once and does
     * not repeat, so each further refresh needs another call, and two calls in a row leave two
     * pending refreshes.
     */
    public void scheduleTokenRefresh() {
        if (disposables == null){
            disposables = new CompositeDisposable();
        }
        Disposable disposable = AndroidSchedulers.mainThread().scheduleDirect(this::refreshBucToken,
                60000L, TimeUnit.MILLISECONDS);
        disposables.add(disposable);
    }

    private void refreshBucToken() {
        XNLog.i(TAG," 开始刷新 buc token");
        fetchBucToken();
    }

    /**
     * clear() cancels the pending refreshes but, unlike dispose(), leaves the container usable for
     * later scheduleTokenRefresh calls.
     */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Sends the token currently held by BucLoginManager and stores the new one on success. A
     * failure, null data or an empty new token leaves the stored token unchanged.
     */
    public void fetchBucToken() {
        PanGuData.getBucToken(BucLoginManager.getInstance().getToken())
                .compose(bindUntilDestroy())
                .map(this::validateBucTokenResponse)
                .retryWhen(new RetryWithDelay(2, 100))
                .subscribe(new NetworkObserver<BaseResponse<BucLoginModel>>() {

                    @Override
                    public void handleNext(BaseResponse<BucLoginModel> response) {
                        if (response == null) {
                            return;
                        }
                        LogUtils.d(getTag(), "get token onSuccess...");
                        BucLoginModel data = response.getData();
                        // Data can be null here when the error code was PANGU-BUC-1001, because
                        // the validator lets that case through; this check keeps an empty token
                        // from being stored.
                        if (data == null || TextUtils.isEmpty(data.getNewToken())){
                            return;
                        }
                        LogUtils.d(getTag(), "get token onSuccess...token received");
                        BucLoginManager.getInstance().setToken(data.getNewToken());
                    }

                    @Override
                    public void handleError(Throwable t) {
                        LogUtils.d(getTag(), "get token onFailure...");
                    }
                });
    }

    /**
     * Same rule as the tab validators, so a PANGU-BUC-1001 code on a token request also makes the
     * view show its load error.
     */
    private BaseResponse<BucLoginModel> validateBucTokenResponse(BaseResponse<BucLoginModel> navigationTabsResponse) throws Exception {
        if (navigationTabsResponse == null) {
            throw new IllegalStateException();
        }
        if ("PANGU-BUC-1001".equals(navigationTabsResponse.getErrorCode())) {
            getView().showLoadError();
        } else if (navigationTabsResponse.getData() == null) {
            throw new IllegalStateException();
        }
        return navigationTabsResponse;
    }

}
