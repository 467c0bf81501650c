/*
 * Runs the home screen's station checks once the user's station info is known or has changed, and
 * reports results through IHomeStationCallBack, popups queued on PriorityControl, and web pages
 * opened with WindvaneRouter. handleStationChange either sends the user to the approval page when
 * a move verification is needed, or starts the entry flow and the study, start-work precheck and
 * income-popup chain, and then calls checkAppError. The entry flow starts the alert-window popup,
 * the optional order alert and the star or number entry request, each on its own asynchronous
 * request, so their results can arrive in any order. The instance flags studyChecked and
 * preCheckPending let the study query and the precheck run once, until their setters reset them.
 * exponentialUrl is static, so every instance shares the last entry URL stored by either entry
 * request.
 */
package com.jaldedor.android.app.util;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.jaldedor.android.app.data.HomeData;
import com.jaldedor.android.app.data.model.InComePopInfoModel;
import com.jaldedor.android.app.data.model.LearnedModel;
import com.jaldedor.android.app.data.model.StartWorkModel;
import com.jaldedor.android.app.data.model.StationNumberModel;
import com.jaldedor.android.app.data.model.StationStarModel;
import com.jaldedor.android.app.data.request.StarAlertWindowRequest;
import com.jaldedor.android.app.data.request.StarEntranceRequest;
import com.jaldedor.android.app.data.request.StarGrayRequest;
import com.jaldedor.android.app.data.response.StarAlertWindowResponse;
import com.jaldedor.android.app.data.response.StarEntranceResponse;
import com.jaldedor.android.app.data.response.StarGrayResponse;
import com.jaldedor.android.app.floater.HomePopOrderAlertFloater;
import com.jaldedor.android.app.floater.HomePopOtherFloater;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.docking.DataDockingClient;
import com.jaldedor.android.common.data.model.PanelErrorInfoModel;
import com.jaldedor.android.common.data.mtop.MtopListener;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ad.OrderAlertModel;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.priority.PriorityControl;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.station.ApproveInfoNewModel;
import com.jaldedor.android.common.station.StationHandleUtil;
import com.jaldedor.android.common.station.StationType;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HomeStationManager {

    private static final String TAG = "HomeStationAction";
    private final Activity activity;
    private final IHomeStationCallBack callback;
    private boolean studyChecked;
    /**
     * Starts true so that the first checkStartWork runs the precheck. It is cleared before that
     * request is sent, so later calls go straight to the income popup. handleStationChange also
     * reads it to set moveVerifyShown.
     */
    private boolean preCheckPending = true;
    /**
     * Read once at construction, so a later change to the stored preference is not seen by this
     * instance.
     */
    private boolean supportsPda;
    /**
     * Null until requestStarEntrance or requestStationNumber succeeds with data.
     * requestStarEntrance stores the URL even when it is null, while a failed request keeps the
     * previous value.
     */
    private static String exponentialUrl;
    /**
     * Set only when the move-verification page opens while the precheck is still pending.
     */
    private boolean moveVerifyShown;
    /**
     * True when the last app-error query returned a non-empty notice. It is false when the switch
     * is off or the request errors, and stays unchanged on an unsuccessful response.
     */
    private boolean appErrorShown;

    /**
     * handleStationChange and the popup callbacks check for a null activity or callback, but
     * handleStationEntry and the entry requests call callback directly, so that path needs a
     * non-null callback.
     */
    public HomeStationManager(Activity activity, IHomeStationCallBack callback) {
        this.activity = activity;
        this.callback = callback;
        supportsPda = BizPrefUtils.isSupportStationPDA();
    }

    /**
     * Passing false makes the next loadStudyInfo query the study info again instead of going
     * straight to checkStartWork.
     */
    public void setStudyChecked(boolean studyChecked) {
        this.studyChecked = studyChecked;
    }

    public static String getExponentialUrl() {
        return exponentialUrl;
    }

    /**
     * Passing true lets the next checkStartWork run the start-work precheck again.
     */
    public void setPreCheckPending(boolean checkPending) {
        this.preCheckPending = checkPending;
    }

    public boolean getAppErrorShown() {
        return appErrorShown;
    }

    /**
     * onStationNumber receives null whenever no entry should show, for example for a missing
     * station, a TYPE_3 or virtual station, or any failed entry request.
     */
    public interface IHomeStationCallBack {
        void onStationNumber(StationNumberModel stationNumberModel);

        void onChangeLevelRemind(String remindStr);

        void onLevelThree(boolean isThree);

        void onAppErrorNotice(String notice);
    }

    /**
     * Receives false for a failed request and for a missing or non-true flag, so the older
     * interfaces are the default.
     */
    private interface GrayCallback {
        void onGrayResult(boolean starPage);
    }

    /**
     * Does nothing without a callback. The change-level remind is pushed first, as "" for a null
     * model, and checkAppError runs after either branch.
     */
    public void handleStationChange(StationInfoModel stationInfoModel) {
        if (callback == null) {
            return;
        }
        callback.onChangeLevelRemind(stationInfoModel == null ? "" : stationInfoModel.getChangeLevelRemind());
        if (StationHandleUtil.isNeedMoveVerify(stationInfoModel)) {
            if (activity != null) {
                // The flag is raised only while the precheck has not yet run.
                if (preCheckPending) {
                    moveVerifyShown = true;
                }
                WindvaneRouter.launchWebActivity(activity, LinkUrlProvider.URL_STATION_APPROVE);
            }
            // The entry is cleared even when no activity was available to open the approval page.
            callback.onStationNumber(null);
        } else {
            handleStationEntry(stationInfoModel);
            loadStudyInfo(stationInfoModel);
        }
        checkAppError();
    }

    /**
     * Returns silently when no IUserService is registered, and ignores request errors. It changes,
     * in place, the station model cached by XNUser.
     */
    public void refreshApproveInfo(boolean checkChange) {
        IUserService iUserService = ServiceFactory.getService(IUserService.class);
        if (iUserService == null) {
            return;
        }
        iUserService.queryApproveInfo().subscribe(new NetworkObserver<BaseResponse<ApproveInfoNewModel>>() {
            @Override
            public void handleNext(BaseResponse<ApproveInfoNewModel> approveInfoModelBaseResponse) {
                StationInfoModel stationInfoModel = XNUser.getInstance().getStationInfoModel();
                if (approveInfoModelBaseResponse.isSuccess() && approveInfoModelBaseResponse.getData() != null) {
                    ApproveInfoNewModel approveInfoModel = approveInfoModelBaseResponse.getData();
                    // A station that is no longer in an approval flow gets its change-level remind
                    // cleared.
                    if (!approveInfoModel.isStationInFlow()) {
                        clearChangeLevelRemind(stationInfoModel);
                    }
                    // The flow scene is copied onto the cached model only when that model exists.
                    if (stationInfoModel != null) {
                        stationInfoModel.setFlowScene(approveInfoModel.getFlowScene());
                    }
                    handleApproveInfo(approveInfoModel, checkChange);
                } else {
                    String errorCode = approveInfoModelBaseResponse.getErrorCode();
                    // Among failed responses, only this error code clears the remind. Any other
                    // failure leaves it as it was.
                    if ("XNB-8055".equals(errorCode)) {
                        clearChangeLevelRemind(stationInfoModel);
                    }
                }
            }

            @Override
            public void handleError(Throwable t) {
            }
        });
    }

    /**
     * Clears both the on-screen text and the cached model, so a later handleStationChange with the
     * same model also passes "".
     */
    private void clearChangeLevelRemind(StationInfoModel stationInfoModel) {
        if (callback != null) {
            callback.onChangeLevelRemind("");
        }

        if (stationInfoModel != null) {
            stationInfoModel.setChangeLevelRemind("");
        }
    }

    /**
     * Navigates only when checkChange is true and an activity exists. The cancel check comes
     * first, so when both flags are set only the cancel page opens.
     */
    private void handleApproveInfo(ApproveInfoNewModel approveInfoModel, boolean checkChange) {
        if (activity == null || !checkChange) {
            return;
        }
        if (approveInfoModel != null) {
            if (approveInfoModel.isFlowCancelChange()) {
                // 站点变更已取消
                WindvaneRouter.launchWebActivity(activity, LinkUrlProvider.URL_STATION_CHANGE_CANCEL);
            } else if (approveInfoModel.isStationInFlow()) {
                // 站点处于审批流程中
                setStudyChecked(false);
                // Resetting studyChecked just before this means the next loadStudyInfo queries the
                // study info again after the approval page.
                WindvaneRouter.launchWebActivity(activity, LinkUrlProvider.URL_STATION_APPROVE);
            }
        }
    }

    /**
     * First step of the chain study page, then start-work page, then income popup. Each step that
     * opens a page ends the chain there. A null model stops everything, including the later steps.
     */
    public void loadStudyInfo(StationInfoModel stationInfoModel) {
        if (stationInfoModel == null) {
            return;
        }
        if (!studyChecked) {
            // Set before the request is sent, so a second call made while it is in flight skips
            // straight to checkStartWork.
            studyChecked = true;
            HomeData.getNodeStudyInfo(stationInfoModel.getNodeCode())
                    .subscribe(new NetworkObserver<BaseResponse<LearnedModel>>() {

                        @Override
                        public void handleNext(BaseResponse<LearnedModel> learnedModelBaseResponse) {
                            if (learnedModelBaseResponse != null && learnedModelBaseResponse.getData() != null) {
                                // When the study page should pop but there is no activity, the
                                // chain goes on to checkStartWork instead.
                                if (learnedModelBaseResponse.getData().isPop() && activity != null) {
                                    WindvaneRouter.launchWebActivity(activity, LinkUrlProvider.URL_STATION_STUDY);
                                } else {
                                    checkStartWork(stationInfoModel);
                                }
                            } else {
                                checkStartWork(stationInfoModel);
                            }
                        }

                        @Override
                        public void handleError(Throwable t) {
                            checkStartWork(stationInfoModel);
                        }
                    });
        } else {
            checkStartWork(stationInfoModel);
        }
    }

    /**
     * After the first call it only forwards to showIncomePop. On the first call, a null response
     * or null data ends the chain with no income popup, while a request error still falls through
     * to it.
     */
    private void checkStartWork(StationInfoModel stationInfoModel) {
        if (preCheckPending) {
            preCheckPending = false;
            HomeData.preCheck().subscribe(new NetworkObserver<BaseResponse<StartWorkModel>>() {
                @Override
                public void handleNext(BaseResponse<StartWorkModel> startWorkModelBaseResponse) {
                    if (startWorkModelBaseResponse != null) {
                        StartWorkModel startWorkModel = startWorkModelBaseResponse.data;
                        if (startWorkModel != null) {
                            // When the start-work page is shown, the income popup is skipped.
                            if (startWorkModel.isDisPlayStartWork()) {
                                XNLog.i("TAG", "展示开工页面~");
                                WindvaneRouter.launchWebActivity(activity, startWorkModel.getLink());
                            } else {
                                showIncomePop(stationInfoModel);
                            }
                        }
                    }
                }

                @Override
                public void handleError(Throwable t) {
                    showIncomePop(stationInfoModel);
                }
            });
        } else {
            showIncomePop(stationInfoModel);
        }
    }

    /**
     * A null model or an empty node code clears the entry and returns, before onLevelThree is
     * called.
     */
    public void handleStationEntry(StationInfoModel stationInfoModel) {
        if (stationInfoModel == null || TextUtils.isEmpty(stationInfoModel.getNodeCode())) {
            callback.onStationNumber(null);
            return;
        }
        StationType fetch = StationType.fetch(stationInfoModel.getLevel());
        callback.onLevelThree(fetch == StationType.TYPE_3);
        // TYPE_3 and virtual stations stop here, so no alert window, order alert or gray check is
        // requested for them.
        boolean isStar = fetch == StationType.TYPE_3 || stationInfoModel.isVirtualStation();
        if (isStar) {
            callback.onStationNumber(null);
            return;
        }

        // Started before the order alert and the gray check. All three are asynchronous, so their
        // results can come back in any order.
        requestAlertWindow(stationInfoModel.getNodeCode());

        // The order alert depends on a remote config switch.
        boolean orderAlertShow = OrangeConfigHelper.getXnBizConfig().isOrderAlertShow();
        if (orderAlertShow) {
            showOrderAlert(stationInfoModel.getNodeCode());
        }

        // 请求灰度接口来决定使用哪个入口
        checkStarGray(stationInfoModel);
    }

    /**
     * 检查灰度接口来决定使用哪个星级入口
     */
    private void checkStarGray(StationInfoModel stationInfoModel) {
        // 请求灰度接口检查星级入口灰度配置
        requestGrayFlag("mtop.milavan.tps.promotion.star.entrance", new GrayCallback() {
            // True selects the Mtop star entrance, and false, including any gray failure, selects
            // the older station-number request.
            @Override
            public void onGrayResult(boolean grayResult) {
                if (grayResult) {
                    // 灰度为true，使用Mtop星级入口接口
                    requestStarEntrance(stationInfoModel);
                } else {
                    // 灰度为false，使用原有接口
                    requestStationNumber(stationInfoModel);
                }
            }
        });
    }

    /**
     * 请求灰度接口
     */
    private void requestGrayFlag(String interfaceName, GrayCallback callback) {
        // Asks the server whether the named interface is enabled for this user.
        StarGrayRequest request = new StarGrayRequest();
        request.setInterfaceName(interfaceName);

        XnMtopImpl.requestMtop(0, request, new MtopListener<StarGrayResponse>() {
            @Override
            public void handleResult(StarGrayResponse response) {
                boolean grayResult = false;
                // The flag is nested two levels deep. It counts as true only when it is exactly
                // Boolean.TRUE, so a null, a false or a missing level all give false.
                if (response != null && response.getData() != null && response.getData().getData() != null) {
                    grayResult = Boolean.TRUE.equals(response.getData().getData());
                }
                if (callback != null) {
                    callback.onGrayResult(grayResult);
                }
            }

            @Override
            public void handleError(AsynEventException e) {
                XNLog.e(TAG, "灰度接口请求失败: " + (e != null ? e.getMessage() : "unknown"));
                // Errors are logged and mapped to false, so the caller always gets an answer
                // through the callback, as long as the callback is not null.
                if (callback != null) {
                    callback.onGrayResult(false);
                }
            }
        });
    }

    /**
     * 请求星级入口
     */
    private void requestStarEntrance(StationInfoModel stationInfoModel) {
        // The request is built with no station code from the model.
        StarEntranceRequest request = new StarEntranceRequest();

        XnMtopImpl.requestMtop(0, request, new MtopListener<StarEntranceResponse>() {
            @Override
            public void handleResult(StarEntranceResponse response) {
                // Both nested levels must be present. Otherwise the entry is cleared with null.
                if (response != null && response.getData() != null && response.getData().getData() != null) {
                    StarEntranceResponse.StarEntryData data = response.getData().getData();

                    // 构造 StationNumberModel 对象，将星级入口数据转换为统一格式
                    StationNumberModel starModel = new StationNumberModel();
                    // A missing type defaults to 0 so that the unified model always holds a
                    // number.
                    starModel.setType(data.getType() != null ? data.getType() : 0);
                    starModel.setStarValue(data.getStarValue());
                    starModel.setUrl(data.getUrl());

                    // Stored before the callback fires, so getExponentialUrl already returns the
                    // new URL while onStationNumber runs.
                    exponentialUrl = data.getUrl();
                    callback.onStationNumber(starModel);
                } else {
                    callback.onStationNumber(null);
                }
            }

            @Override
            public void handleError(AsynEventException e) {
                XNLog.e(TAG, "Mtop星级入口请求失败: " + (e != null ? e.getMessage() : "unknown"));
                callback.onStationNumber(null);
            }
        });
    }

    /**
     * 请求星级入口（原有接口，作为备用）
     */
    private void requestStationNumber(StationInfoModel stationInfoModel) {
        // Sends the node code under the key "stationCode".
        Map<String, Object> params = new HashMap<>();
        params.put("stationCode", stationInfoModel.getNodeCode());
        HomeData.getStationNumber(params).subscribe(new NetworkObserver<BaseResponse<StationNumberModel>>() {
            @Override
            public void handleNext(BaseResponse<StationNumberModel> stationNumberModelBaseResponse) {
                // Only a successful response that has data updates exponentialUrl and shows the
                // entry. Every other outcome sends null.
                if (stationNumberModelBaseResponse.isSuccess()) {
                    StationNumberModel resultData = stationNumberModelBaseResponse.getData();
                    if (resultData != null) {
                        exponentialUrl = resultData.getUrl();
                        callback.onStationNumber(resultData);
                        return;
                    }
                }
                callback.onStationNumber(null);
            }

            @Override
            public void handleError(Throwable t) {
                callback.onStationNumber(null);
            }
        });
    }

    /**
     * Uses the same gray pattern as checkStarGray, but with the alert-window interface name.
     */
    private void requestAlertWindow(String nodeCode) {
        // 请求灰度接口检查星级弹窗灰度配置
        requestGrayFlag("mtop.milavan.tps.promotion.alert.window", new GrayCallback() {
            @Override
            public void onGrayResult(boolean grayResult) {
                if (grayResult) {
                    // 灰度为true，使用Mtop接口
                    showStarAlertWindow(nodeCode);
                } else {
                    // 灰度为false，使用原有接口
                    showStationStarAlert(nodeCode);
                }
            }
        });
    }

    /**
     * 显示星级弹窗（使用Mtop接口）
     */
    private void showStarAlertWindow(String nodeCode) {
        // Returns with no popup when there is no activity or either nested data level is missing.
        StarAlertWindowRequest request = new StarAlertWindowRequest();

        XnMtopImpl.requestMtop(0, request, new MtopListener<StarAlertWindowResponse>() {
            @Override
            public void handleResult(StarAlertWindowResponse response) {
                if (activity == null || response == null || response.getData() == null
                        || response.getData().getData() == null) {
                    return;
                }

                StarAlertWindowResponse.AlertWindowData data = response.getData().getData();
                // The alert shows only when shouldAlert is exactly Boolean.TRUE. A null value
                // counts as false.
                boolean shouldAlert = Boolean.TRUE.equals(data.getShouldAlert());

                if (shouldAlert) {
                    XNLog.i(TAG, "展示星级更新弹框(Mtop)~");

                    // 构造 StationStarModel 对象，使其与原有接口保持一致
                    StationStarModel starModel = new StationStarModel();
                    // Always true here because this branch runs only when shouldAlert was true.
                    // The data is mapped to StationStarModel so the same floater shows both
                    // sources.
                    starModel.setShouldAlert(true);
                    starModel.setRightText(data.getRightText());
                    starModel.setStarValueText(data.getStarValueText());
                    starModel.setUrl(data.getUrl());

                    PriorityControl.add(new HomePopOtherFloater(activity, starModel));
                }
            }

            @Override
            public void handleError(AsynEventException e) {
                XNLog.e(TAG, "Mtop星级弹窗请求失败: " + (e != null ? e.getMessage() : "unknown"));
            }
        });
    }

    /**
     * 显示星级弹窗（使用原有接口）
     */
    private void showStationStarAlert(String nodeCode) {
        // Errors and unsuccessful responses produce no popup and no log.
        Map<String, Object> params = new HashMap<>();
        params.put("stationCode", nodeCode);
        HomeData.getStationStarUpdate(params).subscribe(new NetworkObserver<BaseResponse<StationStarModel>>() {
            @Override
            public void handleNext(BaseResponse<StationStarModel> starModelBaseResponse) {
                if (activity == null || !starModelBaseResponse.isSuccess()) {
                    return;
                }
                StationStarModel starModel = starModelBaseResponse.getData();
                if (starModel != null) {
                    // 显示星级更新弹框
                    if (starModel.isShouldAlert()) {
                        XNLog.i(TAG, "展示星级更新弹框~");
                        PriorityControl.add(new HomePopOtherFloater(activity, starModel));
                    }
                }
            }

            @Override
            public void handleError(Throwable t) {
            }
        });
    }

    /**
     * The popup needs a successful response, a non-empty remind list and a non-empty jump URL. For
     * example, two reminds with an empty jump URL show nothing.
     */
    public void showOrderAlert(String nodeCode) {
        HomeData.orderAlertRemind(nodeCode).subscribe(new NetworkObserver<BaseResponse<OrderAlertModel>>() {

            @Override
            public void handleNext(BaseResponse<OrderAlertModel> response) {
                if (activity == null || !response.isSuccess()) {
                    return;
                }
                OrderAlertModel data = response.getData();
                if (data != null && data.getTicketRemindList() != null && data.getTicketRemindList().size() > 0
                        && !TextUtils.isEmpty(data.getJumpUrl())) {
                    XNLog.i(TAG, "展示工单提醒弹框~");
                    PriorityControl.add(new HomePopOrderAlertFloater(
                            activity, data));
                }
            }

            @Override
            public void handleError(Throwable t) {
            }
        });
    }

    public void showIncomePop(StationInfoModel stationInfoModel) {
        // A null model or a station of type 15 gets no income popup.
        boolean isStation = stationInfoModel != null && stationInfoModel.getType() != 15;
        if (!isStation) {
            return;
        }

        // 支持PDA的站点不展示收益页面
        if (supportsPda) {
            return;
        }

        String stationCode = stationInfoModel.getNodeCode();
        if (TextUtils.isEmpty(stationCode)) {
            return;
        }

        HomeData.getInComePopInfo(stationCode).subscribe(new NetworkObserver<BaseResponse<InComePopInfoModel>>() {
            @Override
            public void handleNext(BaseResponse<InComePopInfoModel> response) {
                if (activity == null || response == null || !response.isSuccess()) {
                    return;
                }
                InComePopInfoModel incomeInfo = response.getData();
                // The page opens only when the server allows it and provides a non-empty link.
                // Errors are ignored.
                boolean isPop = incomeInfo != null && incomeInfo.isCanShow()
                        && !TextUtils.isEmpty(incomeInfo.getLinkUrl());
                if (isPop) {
                    XNLog.i(TAG, "展示收益H5页面~");
                    WindvaneRouter.launchWebActivity(activity, incomeInfo.getLinkUrl());
                }
            }

            @Override
            public void handleError(Throwable t) {
            }
        });
    }

    public void checkAppError() {
        // With the switch off, no request is made and the flag is reset. The callback is not told,
        // so any notice already on screen stays.
        if (!OrangeConfigHelper.getXnBizConfig().isAppErrorSwitch()) {
            appErrorShown = false;
            return;
        }

        // Sends an empty parameter map.
        DataDockingClient.getAppPanelErrorInfo(new TreeMap<>()).subscribe(
                new NetworkObserver<BaseResponse<PanelErrorInfoModel>>() {

                    @Override
                    public void handleNext(BaseResponse<PanelErrorInfoModel> response) {
                        if (response == null || !response.isSuccess()) {
                            return;
                        }

                        PanelErrorInfoModel data = response.getData();
                        // Data that is null or not open turns into "", which is still sent to the
                        // callback so the UI can clear an old notice.
                        String notice = data != null && data.isOpen() ? data.getNotice() : "";

                        appErrorShown = !TextUtils.isEmpty(notice);
                        if (callback != null) {
                            callback.onAppErrorNotice(notice);
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        appErrorShown = false;
                    }
                }
        );
    }
}
