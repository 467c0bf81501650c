/*
 * Drives a station verification screen. It picks the station the signed-in user should verify,
 * shows it, and loads its approval info into an IStationVerifyView. updateStation either binds a
 * given station or fetches the full station list and picks one by priority. bindStation then
 * either ends the flow through showFinished or requests approval info. stationInfo and approveInfo
 * are shared by the login observer, refreshApproveInfo, agreeStationPrivacy and the getters. The
 * login observer is registered in the constructor and only removed in onDestroy.
 */
package com.jaldedor.android.user.controller;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.AllStationsModel;
import com.jaldedor.android.common.model.ApproveInfoModel;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.service.IBizAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.station.StationType;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.login.internal.LoginObserver;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.controller.view.IStationVerifyView;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.util.UserSharePerfUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StationVerifyController extends BaseController<IStationVerifyView> {

    /**
     * The station currently shown. It is set only by bindStation and cleared on logout, and it
     * supplies the node code used by getNodeCode, bindStation and agreeStationPrivacy.
     */
    private StationInfoModel stationInfo;
    /**
     * The latest approval data from loadApproveInfo. It is cleared on logout, and
     * refreshApproveInfo does nothing while it is null.
     */
    private ApproveInfoModel approveInfo;

    private final LoginObserver loginObserver = new LoginObserver() {

        @Override
        public void onLogin() {
            // After login the flow re-runs with the current station. When none is bound, for
            // example after onLogout cleared it, updateStation fetches the whole list instead.
            updateStation(stationInfo);
        }

        @Override
        public void onLogout() {
            // Both fields are cleared so the getters return null and refreshApproveInfo stays
            // inactive until a new station is bound.
            approveInfo = null;
            stationInfo = null;
            if (getView() != null) {
                getView().showDefault();
            }
        }
    };

    public StationVerifyController() {
        // Pairs with the unregister call in onDestroy, so each controller instance must be
        // destroyed to stop receiving login events.
        XNLogin.registerObserver(loginObserver);
    }

    /**
     * refresh station data, loading the station list when no station is given
     */
    public void updateStation(StationInfoModel transferStation) {
        // A null station leads to loadStations, whose handler ends either in bindStation or in
        // showFinished(true).
        if (transferStation == null) {
            loadStations();
        } else {
            bindStation(transferStation);
        }
    }

    private void bindStation(@NonNull StationInfoModel bind) {
        // isChangeType is read again further down after this block, and the level may be rewritten
        // in between.
        boolean apply = bind.isChangeType();
        String currentLevel = bind.getLevel();
        // A change request on a level "1" or "3" station is treated as level "2". The passed model
        // is modified in place and its first-verify flag is reset. Example: level "3" with
        // isChangeType true becomes level "2" with the flag false, so verification starts over.
        boolean isTakeToTask = "1".equals(currentLevel) || "3".equals(currentLevel);

        if (apply && isTakeToTask) {
            bind.setLevel("2");
            UserSharePerfUtil.setStationFirstVerifyDone(bind.getNodeCode(), false);
        }

        // Stored before any view call, so getNodeCode and agreeStationPrivacy already see this
        // station while the view reacts.
        stationInfo = bind;
        getView().showStationInfo(stationInfo);

        // Uses the level after the possible rewrite above, so a rewritten station is typed from
        // level "2".
        StationType stationType = StationType.fetch(bind.getLevel());
        // A station without a change request that is TYPE_1, or is a distribution station, skips
        // approval and finishes with false.
        final boolean notApproved = !bind.isChangeType() && (stationType == StationType.TYPE_1 || bind.isDistribution());
        if (notApproved) {
            getView().showFinished(false);
            return;
        }

        // The flow finishes only when the server reports the station approved and the local
        // first-verify flag is set. Example: a TYPE_2 station with approveStatus "99" but the flag
        // still false goes on to loadApproveInfo.
        boolean stationApproved = isStationApproved(bind);
        boolean firstVerifyDone = UserSharePerfUtil.isStationFirstVerifyDone(bind.getNodeCode());
        if (stationApproved && firstVerifyDone) {
            getView().showFinished(false);
        } else {
            loadApproveInfo(stationInfo.getNodeCode());
        }
    }

    public void loadStations() {
        // Without an IBizAppService nothing is requested and the view gets no callback at all.
        IBizAppService bizAppService = ServiceFactory.getService(IBizAppService.class);
        if (bizAppService != null) {
            // checkStationResponse turns a missing response or missing data into an error, which
            // reaches retryWhen with RetryWithDelay(10, 100). An error that gets past it lands in
            // handleError.
            bizAppService.getStationList()
                    .compose(bindToLifecycle())
                    .map(this::checkStationResponse)
                    .retryWhen(new RetryWithDelay(10, 100))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkObserver<BaseResponse<AllStationsModel>>() {
                        @Override
                        public void handleNext(BaseResponse<AllStationsModel> baseResponse) {
                            // Data can only be null here on the XNB-1203 path, which finishes
                            // the flow on the main thread.
                            if (baseResponse != null) {
                                // Data can be null here only on the XNB-1203 path allowed by
                                // checkStationResponse.
                                AllStationsModel allStations = baseResponse.data;
                                if (allStations == null) {
                                    getView().showFinished(true);
                                    return;
                                }
                                // On XNB-1203 with data present, the flow is reported finished but
                                // station selection still continues, so bindStation may update the
                                // view afterwards.
                                if (TextUtils.equals("XNB-1203", baseResponse.getErrorCode())) {
                                    getView().showFinished(true);
                                }
                                List<StationInfoModel> deliverStations = allStations.getDistribution();
                                List<StationInfoModel> commonStations = allStations.getCommonStation();
                                List<StationInfoModel> departments = allStations.getDeliverDepartment();

                                // First pass: the first station that still needs verification,
                                // searching common stations, then departments, then delivery
                                // stations.
                                StationInfoModel transferStation = findStationNeedingAction(commonStations);
                                if (transferStation == null) {
                                    transferStation = findStationNeedingAction(departments);
                                    if (transferStation == null) {
                                        transferStation = findStationNeedingAction(deliverStations);
                                    }
                                }

                                // Second pass, same list order: an approved station whose local
                                // first-verify step is not yet done.
                                if (transferStation == null) {
                                    transferStation = findPendingStation(commonStations);
                                    if (transferStation == null) {
                                        transferStation = findPendingStation(departments);
                                        if (transferStation == null) {
                                            transferStation = findPendingStation(deliverStations);
                                        }
                                    }
                                }

                                if (transferStation == null) {
                                    // Third pass matches the user's local union code against node
                                    // codes. This pass searches delivery stations first, unlike
                                    // the two passes above.
                                    String localUnionCode = XNUser.getInstance().getLocalUnionCode();
                                    if (!TextUtils.isEmpty(localUnionCode)) {
                                        transferStation = findStationByCode(localUnionCode, deliverStations);
                                        if (transferStation == null) {
                                            transferStation = findStationByCode(localUnionCode, commonStations);
                                        }
                                        if (transferStation == null) {
                                            transferStation = findStationByCode(localUnionCode, departments);
                                        }
                                    }

                                    // Last fallback takes the first element of the first non-empty
                                    // list, in the order delivery, common, departments.
                                    if (transferStation == null) {
                                        if (deliverStations != null && !deliverStations.isEmpty()) {
                                            transferStation = deliverStations.get(0);
                                        } else if (commonStations != null && !commonStations.isEmpty()) {
                                            transferStation = commonStations.get(0);
                                        } else if (departments != null && !departments.isEmpty()) {
                                            transferStation = departments.get(0);
                                        }
                                    }

                                }

                                // When nothing was found the flow finishes.
                                if (transferStation != null) {
                                    bindStation(transferStation);
                                } else {
                                    getView().showFinished(true);
                                }
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            getView().showFinished(true);
                        }
                    });
        }
    }

    /**
     * This runs before observeOn, on the thread the request emits on, so it does not touch the view.
     * XNB-1203 returns the response even when data is null. Any other null data throws.
     */
    private BaseResponse<AllStationsModel> checkStationResponse(BaseResponse<AllStationsModel> response) throws Exception {
        // A null response throws, so it goes through the retry in the pipeline.
        if (response == null) {
            throw new IllegalStateException();
        } else {
            String errorCode = response.getErrorCode();
            // 免验证
            if (TextUtils.equals("XNB-1203", errorCode)) {
                // XNB-1203 records that this session passes verification and lets the response
                // through even when its data is null.
                UserSharePerfUtil.setNewUserPassVerifyFlag(XNLogin.getUserSession());
                return response;
            } else if (response.data == null) {
                throw new IllegalStateException();
            }
        }
        return response;
    }

    private StationInfoModel findStationByCode(@NonNull String localUnionCode, List<StationInfoModel> factoryStations) {
        // Returns the first station whose node code equals localUnionCode. It returns null for a
        // null list, an empty list or no match.
        StationInfoModel model = null;
        if (factoryStations != null && !factoryStations.isEmpty()) {
            for (StationInfoModel factoryStation : factoryStations) {
                if (TextUtils.equals(localUnionCode, factoryStation.getNodeCode())) {
                    model = factoryStation;
                    break;
                }
            }
        }
        return model;
    }

    /**
     * 查找尚未认证 待认证的站点
     */
    private StationInfoModel findStationNeedingAction(List<StationInfoModel> unionStations) {
        // Returns the first station in list order that needsVerifyAction accepts, or null for a
        // null or empty list.
        StationInfoModel model = null;
        if (unionStations != null && !unionStations.isEmpty()) {
            for (StationInfoModel stationInfoModel : unionStations) {
                if (needsVerifyAction(stationInfoModel)) {
                    model = stationInfoModel;
                    break;
                }
            }
        }
        return model;
    }

    /**
     * 查找已认证但流程未走完的站点
     */
    private StationInfoModel findPendingStation(List<StationInfoModel> unionStations) {
        // Returns the first approved station whose first-verify flag is still false for its node
        // code. Approved stations with the flag set are passed over.
        StationInfoModel model = null;
        if (unionStations != null && !unionStations.isEmpty()) {
            for (StationInfoModel stationInfoModel : unionStations) {
                if (isStationApproved(stationInfoModel)) {
                    String nodeCode = stationInfoModel.getNodeCode();
                    boolean stationFirstVerifyDone = UserSharePerfUtil.isStationFirstVerifyDone(nodeCode);
                    if (!stationFirstVerifyDone) {
                        model = stationInfoModel;
                        break;
                    }
                }
            }
        }
        return model;
    }

    /**
     * @return 是否需要认证
     */
    private boolean needsVerifyAction(StationInfoModel stationInfoModel) {
        StationType stationType = StationType.fetch(stationInfoModel.getLevel());
        String approveStatus = stationInfoModel.getApproveStatus();
        String secondApproveStatus = stationInfoModel.getSecondApproveStatus();

        // Status "99" counts only for TYPE_2 and "19" only for TYPE_3. Example: a TYPE_3 station
        // with second status "19" needs no action, while any other second status does.
        boolean stationTypeTwo = stationType == StationType.TYPE_2 && !TextUtils.equals("99", approveStatus);
        boolean stationTypeThree = stationType == StationType.TYPE_3 && !TextUtils.equals("19", secondApproveStatus);

        boolean needsAction = stationTypeTwo || stationTypeThree;
        return needsAction;
    }

    /**
     * @return 是否已认证
     */
    private boolean isStationApproved(StationInfoModel stationInfoModel) {
        StationType stationType = StationType.fetch(stationInfoModel.getLevel());
        String approveStatus = stationInfoModel.getApproveStatus();
        String secondApproveStatus = stationInfoModel.getSecondApproveStatus();

        // For TYPE_2 and TYPE_3 this is the exact opposite of needsVerifyAction. Any other type is
        // neither approved nor needing action, so both finder passes skip it. Example: a TYPE_1
        // station returns false from both.
        boolean stationTypeTwo = stationType == StationType.TYPE_2 && TextUtils.equals("99", approveStatus);
        boolean stationTypeThree = stationType == StationType.TYPE_3 && TextUtils.equals("19", secondApproveStatus);

        boolean stationApproved = stationTypeTwo || stationTypeThree;
        return stationApproved;
    }

    /**
     * try to refresh approve status
     */
    public void refreshApproveInfo() {
        // The request needs both a bound station and earlier approval info. It queries with the
        // union code from approveInfo, not the station node code. TYPE_1 and distribution stations
        // are skipped, matching the early finish in bindStation.
        if (stationInfo != null && approveInfo != null) {
            String currentLevel = stationInfo.getLevel();
            boolean isDistribution = stationInfo.isDistribution();
            StationType levelType = StationType.fetch(currentLevel);
            if (levelType != StationType.TYPE_1
                    && !isDistribution) {
                loadApproveInfo(approveInfo.getUnionCode());
            }
        }
    }

    public void loadApproveInfo(String unionCode) {
        // A null or empty code returns at once, without any view callback.
        if (TextUtils.isEmpty(unionCode)) {
            return;
        }
        // Uses the same retry pipeline as loadStations. checkApproveResponse turns a missing
        // response or missing data into an error.
        UserData.getApproveInfo(unionCode)
                .compose(this.<BaseResponse<ApproveInfoModel>>bindToLifecycle())
                .map(StationVerifyController::checkApproveResponse)
                .retryWhen(new RetryWithDelay(10, 100))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<ApproveInfoModel>>() {
                    @Override
                    public void handleNext(BaseResponse<ApproveInfoModel> approveResponse) {
                        if (approveResponse != null) {
                            // Each response replaces the stored approval info that the getters and
                            // refreshApproveInfo read.
                            approveInfo = approveResponse.getData();
                            // Approval status "99" together with agreement ends the flow with
                            // false. Any other combination shows the approval details so the user
                            // can act on them.
                            boolean needsVerify = approveInfo != null
                                    && TextUtils.equals("99", approveInfo.getApproveStatus())
                                    // 是否已经同意
                                    && approveInfo.isAgree();

                            if (needsVerify) {
                                getView().showFinished(false);
                            } else {
                                getView().showApproveInfo(approveInfo);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        getView().showFinished(true);
                    }
                });
    }

    /**
     * Static so it can be passed as a method reference to map. A missing response and missing data
     * both become the same IllegalStateException.
     */
    private static BaseResponse<ApproveInfoModel> checkApproveResponse(BaseResponse<ApproveInfoModel> response) throws Exception {
        if (response == null || response.data == null) {
            throw new IllegalStateException();
        } else {
            return response;
        }
    }

    public void agreeStationPrivacy() {
        // With no bound station the code is empty and no request is sent.
        String unionCode = stationInfo != null ? stationInfo.getNodeCode() : "";
        if (TextUtils.isEmpty(unionCode)) {
            return;
        }

        TreeMap<String, Object> body = new TreeMap<>();
        body.put("unionCode", unionCode);
        // Both the result and any error of this request are ignored by the handlers below.
        UserData.postStationPrivacyAgree(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse baseResponse) {

                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });
    }

    /**
     * Null until approval info has loaded, and again after logout.
     */
    public String getKojiPhone() {
        if (approveInfo == null) {
            return null;
        }
        return approveInfo.getKojiPhone();
    }

    /**
     * Reads approveInfo the same way as getKojiPhone, with the same null cases.
     */
    public String getKojiName() {
        if (approveInfo == null) {
            return null;
        }
        return approveInfo.getKojiName();
    }

    /**
     * @return 站点编号
     */
    public String getNodeCode() {
        // Returns the bound station's node code, or null when no station is bound.
        if (stationInfo != null) {
            return stationInfo.getNodeCode();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in the constructor, so login and logout no longer reach
        // this controller.
        XNLogin.unregisterObserver(loginObserver);
    }


    public void cancelStationChange(Activity activity) {
        Map<String, Object> body = new HashMap<>();
        // The body carries the user's union code from XNUser, not the node code of the bound
        // station.
        body.put("code", XNUser.getInstance().getUnionCode());
        UserData.cancelStationChangeApply(body)
                .compose(this.<BaseResponse<ApproveInfoModel>>bindToLifecycle())
                .subscribe(new NetworkObserver<BaseResponse<ApproveInfoModel>>() {
                    @Override
                    public void handleNext(BaseResponse<ApproveInfoModel> baseResponse) {
                        // Only a successful response with data opens the cancel page. A failed or
                        // empty response shows the server's error message instead.
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            String employeeName = baseResponse.getData().getEmployeeName();
                            // Without an IBizAppService the successful result is dropped without
                            // any message.
                            IBizAppService appService = ServiceFactory.getService(IBizAppService.class);
                            if (appService != null) {
                                String destUrl = appService.getChangeStationCancelUrl();
                                // The URL from the service is used as a format pattern, and the
                                // employee name fills its placeholder.
                                destUrl = String.format(destUrl, employeeName);
                                WindvaneRouter.launchWebActivity(activity, destUrl);
                            }
                        } else {
                            XNToast.show(baseResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Any request failure shows the same fixed network-error toast.
                        XNToast.show("网络错误，请稍后再试");
                    }
                });
    }

}
