/*
 * Backs the business page: it loads a station's income, fans, tools and invite entries plus the
 * user's RidInfo through BusinessData, and hands each result to the attached view. It also
 * schedules an image banner and a popup from the ads service on the main thread. The constructor
 * registers an app observer whose events update the station and reload its details. Network
 * streams end through bindUntilDestroy, while ad tasks and ad loads share one CompositeDisposable.
 * detachView clears that composite and unregisters the observer.
 */
package com.jaldedor.android.business.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;

import com.milavan.wireless.task.BootManager;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.business.controller.view.IBusinessView;
import com.jaldedor.android.business.data.BusinessData;
import com.jaldedor.android.business.data.model.FansModel;
import com.jaldedor.android.business.data.model.IncomeModel;
import com.jaldedor.android.business.data.model.RidInfo;
import com.jaldedor.android.business.data.model.ToolModel;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.service.IAdsService;
import com.jaldedor.android.common.service.IBizAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.observer.AppObserver;
import com.jaldedor.android.ui.widget.ControlFrameLayout;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BusinessController extends BaseController<IBusinessView> {

    private static final String TAG = "BusinessController";

    /**
     * Holds pending banner and popup tasks and the disposables returned by ad loads, so detachView
     * can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private RidInfo ridInfo;

    /**
     * Kept as a field so detachView unregisters the same instance that was registered.
     */
    private AppObserver appObserver;

    public BusinessController() {
        IBizAppService service = ServiceFactory.getService(IBizAppService.class);
        // With no IBizAppService available, appObserver stays null and detachView skips
        // unregistering.
        if (service != null) {
            appObserver = new AppObserver() {
                @Override
                public void onAppEvent(String s, String stationId) {
                    // Events that arrive once the view is detached are dropped.
                    if (getView() != null) {
                        getView().onStationChanged(stationId);
                        // The reload uses the event's first argument, while the view receives
                        // stationId.
                        loadStationDetails(s);
                    }
                }
            };
            service.registerObserver(appObserver);
        }
    }

    /**
     * 首次进入：收益、粉丝、工具和广告
     */
    public void loadData(String stationId) {
        // refreshIncome reaches loadStationDetails, which itself ends by calling loadRidInfo.
        refreshIncome(stationId);
        loadRidInfo();
    }

    /**
     * 下拉或重新可见：只刷新站点数据
     */
    public void refreshData(String stationId) {
        loadStationDetails(stationId);
    }

    /**
     * 刷新广告位，needDelay为true时等广告初始化
     */
    public void refresh(boolean needDelay) {
        scheduleImageBanner(needDelay);
    }

    public void onPageResume() {
        scheduleBusinessPop();
    }

    @SuppressLint("CheckResult")
    public void refreshIncome(String stationId) {

        // The chain waits 100 ms and fires the station requests, then waits another 100 ms before
        // scheduling the ads, so the ad tasks start roughly 200 ms after the call, plus their own
        // delay.
        Single.just(true)
                .compose(bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .delay(100, TimeUnit.MILLISECONDS)
                .flatMap(aBoolean -> refreshStationData(stationId, aBoolean))

                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(aBoolean -> refreshAds(aBoolean))
                .subscribe(BusinessController::onRefreshComplete, e -> handleError(e))
        ;
    }

    /**
     * It only starts the requests and returns at once, so the chain never waits for the station
     * responses.
     */
    private SingleSource<Boolean> refreshStationData(String stationId, Boolean o) throws Exception {
        XNLog.i(TAG, "刷新收益页数据");
        loadStationDetails(stationId);
        return Single.just(true);
    }

    private SingleSource<Boolean> refreshAds(Boolean o) throws Exception {
        scheduleImageBanner(false);
        scheduleBusinessPop();
        return Single.just(true);
    }

    private static void onRefreshComplete(Boolean o) throws Exception {
        XNLog.e(TAG, "---收益页刷新完成---");
    }

    public void scheduleBusinessPop() {
        IAdsService service = ServiceFactory.getService(IAdsService.class);
        if (service == null) {
            return;
        }
        String taskName = service.getAdsModuleTaskName();
        // For example, a ready ads module shows the popup after 100 ms; an uninitialised one waits
        // 500 ms.
        int delayTime = 100;
        if (!BootManager.getInstance().isInited(taskName)) {
            delayTime = 500;
        }
        // scheduleDirect returns a Disposable, and adding it lets detachView cancel a popup that
        // has not run yet.
        Disposable disposable = AndroidSchedulers.mainThread()
                .scheduleDirect(() -> {
                    showBusinessPop(service);
                }, delayTime, TimeUnit.MILLISECONDS);
        disposables.add(disposable);
    }

    private void showBusinessPop(IAdsService service) {
        ControlFrameLayout controlFrameLayout = getView().getControlFrameLayout();
        // Old popup content is removed first, so repeated resumes do not stack popups in the
        // container.
        controlFrameLayout.removeAllViews();
        Disposable d = service.loadBusinessPopImage(controlFrameLayout, false);
        // A load may return no disposable, so only a non-null one is tracked.
        if (d != null) {
            disposables.add(d);
        }
    }

    public void scheduleImageBanner(boolean  needDelay) {
        Activity activity = getView().getHostActivity();
        // No banner is scheduled while the host activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        IAdsService service = ServiceFactory.getService(IAdsService.class);
        if (service == null) {
            return;
        }
        String taskName = service.getAdsModuleTaskName();
        // When the ads module is ready, the task is still posted to the main thread, with no
        // delay; otherwise it waits 500 ms.
        int delayTime = 0;
        if (!BootManager.getInstance().isInited(taskName)) {
            delayTime = 500;
        }
        Disposable disposable = AndroidSchedulers.mainThread()
                .scheduleDirect(() -> {
                    showImageBanner(service, needDelay);
                }, delayTime, TimeUnit.MILLISECONDS);
        disposables.add(disposable);
    }

    private void showImageBanner(IAdsService service, boolean needDelay) {
        // The task runs later than it was scheduled, so the view is checked again here.
        if (getView() == null) {
            return;
        }
        ViewGroup container = getView().getImageBannerContainer();
        if (container != null) {
            // needDelay is passed straight through to the ads service.
            Disposable d = service.loadImageBanner(container, 368, false, needDelay);
            if (d != null) {
                disposables.add(d);
            }
        }
    }

    /**
     * 获取收益页面信息
     *
     * @param stationId 站点id
     */
    public void loadStationDetails(String stationId) {
        //收入明细
        BusinessData.getStationIncomeDetail(stationId)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<IncomeModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<IncomeModel> response) {
                        // When the response is null, this section of the view stays unchanged;
                        // otherwise getData is passed on as it is.
                        if (response != null) {
                            List<IncomeModel> list = response.getData();
                            getView().onIncomeDetailReady(list);
                        }
                    }

                    // A failed request is ignored, and the section keeps its previous content.
                    @Override
                    public void handleError(Throwable e) {

                    }
                });

        //粉丝明细
        BusinessData.getStationFansDetail(stationId)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<FansModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<FansModel> response) {
                        // Handled the same way as the income list: a null response skips the
                        // update.
                        if (response != null) {
                            List<FansModel> list = response.getData();
                            getView().onFansDetailReady(list);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });

        BusinessData.getStationToolsDetail(stationId)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<ToolModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<ToolModel> response) {
                        // Tool entries go to their own view callback.
                        if (response != null) {
                            List<ToolModel> list = response.getData();
                            getView().onToolsDetailReady(list);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });

        // Invite entries arrive as ToolModel lists too, but they are reported through a separate
        // callback.
        BusinessData.getInviteEntrence(stationId)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<ToolModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<ToolModel> response) {
                        if (response != null) {
                            List<ToolModel> list = response.getData();
                            getView().onInviteEntranceDataReady(list);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });
        // Each station reload also refreshes RidInfo.
        loadRidInfo();
    }

    public void loadRidInfo() {
        // The request is keyed by the logged-in user's id, not by the station.
        BusinessData.getRidInfo(XNLogin.getUserId())
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<RidInfo>>() {
                    @Override
                    public void handleNext(BaseResponse<RidInfo> response) {
                        // The data may be null, and it is forwarded to the view unchanged.
                        if (response != null) {
                            RidInfo data = response.getData();
                            getView().onRidInfoReady(data);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        if (disposables != null) {
            // clear cancels pending tasks but leaves the composite usable, so a later schedule
            // call can still add to it.
            disposables.clear();
        }
        if (appObserver != null) {
            // The service is looked up again here, so unregistering depends on it still being
            // available at detach.
            IBizAppService service = ServiceFactory.getService(IBizAppService.class);
            if (service != null) {
                service.unregisterObserver(appObserver);
            }
        }
    }

    private static void handleError(Throwable e) throws Exception {
    }
}
