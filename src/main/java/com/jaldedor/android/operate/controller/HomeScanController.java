/*
 * Handles codes scanned on a home scan screen. It filters repeated scans, tests a code against
 * several kinds (dynamic-deploy JSON, a fixed maintenance marker, access-control, NVR and prefixed
 * Base64 bind codes), and runs the matching handler. Each handler calls a backend observable and
 * reports the outcome through the attached IHomeScanView or a toast. The requests in submitScan,
 * handleRfidScan and loadStations end when the controller is destroyed, because they pass through
 * bindUntilDestroy. The constructor registers a login observer and detachView unregisters it, so
 * every instance must be detached to release that registration.
 */
package com.jaldedor.android.operate.controller;

import android.text.TextUtils;
import android.util.Base64;

import com.taobao.update.datasource.UpdateDataSource;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.AllStationsModel;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.service.IBizAppService;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.login.internal.LoginObserver;
import com.jaldedor.android.operate.controller.view.IHomeScanView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.PersonalScanModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.router.WindvaneRouter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScanController extends BaseController<IHomeScanView> {
    /**
     * Starts empty, so the first scan of any non-empty code is accepted.
     */
    private String lastScanCode = "";
    /**
     * Set at construction, so the two-second window in acceptScan counts from creation until the
     * first accepted scan.
     */
    private long lastScanTime = System.currentTimeMillis();

    /**
     * On logout, closes any open scan dialog; it stays registered from the constructor until
     * detachView.
     */
    private LoginObserver loginObserver = new LoginObserver() {
        @Override
        public void onLogout() {
            if (getView() != null) {
                getView().hideScanDialog();
            }
        }
    };

    public HomeScanController() {
        super();

        XNLogin.registerObserver(loginObserver);
    }

    /**
     * Drops a code equal to the last accepted one if it arrives within 2000 ms of that acceptance.
     * Example: "A" at t=0 is accepted, "A" at t=1500 is rejected, "B" at t=1500 is accepted. A
     * rejected scan leaves the stored time alone, so repeating "A" at t=1500 and again at t=2100
     * gets the second one accepted.
     */
    public boolean acceptScan(String scanCode) {
        if (lastScanCode.equals(scanCode) && System.currentTimeMillis() - lastScanTime < 2000) {
            return false;
        }

        lastScanCode = scanCode;
        lastScanTime = System.currentTimeMillis();

        return true;
    }

    /**
     * Sends the code with the caller's params and maps the response onto the view: success clears
     * the input or shows a failure tip, and known error codes each get their own reaction.
     */
    public void submitScan(String scanCode, TreeMap<String, Object> params) {
        OperateData.getScanResult(scanCode, params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<PersonalScanModel>>() {
                    @Override
                    public void handleNext(BaseResponse<PersonalScanModel> personalScanModelBaseResponse) {
                        if (getView() == null) {
                            return;
                        }

                        if (personalScanModelBaseResponse == null) {
                            return;
                        }

                        if (personalScanModelBaseResponse.isSuccess()) {
                            // The request can succeed while the scan result is false; that case
                            // shows the same failure tip as a network error.
                            if (personalScanModelBaseResponse.getData().isScanResult()) {
                                getView().clearScanInput();
                            } else {
                                getView().showScanTip("赋权失败");
                            }
                        } else {
                            // Error codes other than these three leave the view unchanged.
                            String errorCode = personalScanModelBaseResponse.getErrorCode();
                            if ("XNA-1010".equals(errorCode)) {
                                getView().resumeScanning();
                            } else if ("XNA-1022".equals(errorCode)) {
                                getView().showScanTip(personalScanModelBaseResponse.getErrorMsg());
                            } else if ("XNA-1011".equals(errorCode)) {
                                getView().showScanTip("当前机构已绑定");
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if (getView() != null) {
                            getView().showScanTip("赋权失败");
                        }
                    }
                });
    }

    /**
     * Only a cheap check: the code must start with "{" and contain the key text somewhere. Whether
     * it is valid JSON is left to applyDynamicDeploy.
     */
    public boolean isDynamicDeployCode(String scanCode) {
        if (!scanCode.startsWith("{") || !scanCode.contains("dynamicdeploy")) {
            return false;
        }
        return true;
    }

    public boolean isMaintenanceCode(String scanCode) {
        // Plain substring test, so the marker may appear anywhere in the code.
        return scanCode.contains("kjjfgksdffk");
    }

    public boolean isAccessControlCode(String scanCode) {
        if (TextUtils.isEmpty(scanCode)) {
            return false;
        }

        // Case-sensitive substring test after the null-or-empty guard.
        return scanCode.contains("ACCESS_CONTROL");
    }

    public boolean isNvrQrCode(String scanCode) {
        if (TextUtils.isEmpty(scanCode)) {
            return false;
        }

        // Uses find, so a match anywhere counts. "abc/12P&x" matches, while "/P&" and "/12p&" do
        // not.
        boolean isNVRQrCode = matchesPattern(scanCode, "/\\d+P&");

        XNLog.i("isNVRQrCode", scanCode + " = isisNVRQrCode = " + isNVRQrCode);

        return isNVRQrCode;
    }

    public boolean applyDynamicDeploy(String scanCode) {
        try {
            JSONObject dynamicDeployRootJSONObject = new JSONObject(scanCode);
            JSONObject dynamicDeployJSONObject = dynamicDeployRootJSONObject.optJSONObject("dynamicdeploy");
            if (dynamicDeployJSONObject != null) {
                String url = dynamicDeployJSONObject.optString("url");
                if (!TextUtils.isEmpty(url) && url.startsWith("https://")) {
                    UpdateDataSource.getInstance().addUpdateInfo(url);
                    XNToast.show("正在应用补丁");
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void handleRfidScan(String rfidEpc, String scanParam) {
        // A scanParam of "0" shows an error for the EPC at once, with no request.
        if ((String.valueOf(0)).equals(scanParam)) {
            getView().showScanError(rfidEpc);
            return ;
        }

        // The lookup is keyed by the tag EPC and the current user's union code.
        Map<String, Object> param = new HashMap<>();
        param.put("rfid", rfidEpc);
        param.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.rfidQuery(param)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<WaybillResultModel> waybillResultModelBaseResponse) {
                        // A missing response, missing data or empty waybill id all count as no
                        // match and show the EPC as an error. A match shows a warning with the
                        // waybill id instead.
                        if (waybillResultModelBaseResponse == null || waybillResultModelBaseResponse.getData() == null
                                || TextUtils.isEmpty(waybillResultModelBaseResponse.getData().getId())) {
                            getView().showScanError(rfidEpc);
                        } else {
                            WaybillResultModel waybillResultModel = waybillResultModelBaseResponse.getData();
                            getView().showScanWarning(waybillResultModel.getId());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        getView().showScanError(rfidEpc);
                    }
                });
    }

    /**
     * If the biz app service is unavailable, nothing happens and no dialog is shown. Otherwise the
     * station list decides whether the dialog marks the scanned code as a valid station.
     */
    public void loadStations(String scanCode) {
        IBizAppService bizAppService = ServiceFactory.getService(IBizAppService.class);
        if (bizAppService != null) {
            // If the list does not arrive within 2000 ms, the stream switches on the main thread
            // to the fallback below. That fallback shows the dialog marked invalid and emits
            // nothing to the observer.
            bizAppService.getStationList()
                    .timeout(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(),
                            new Observable<BaseResponse<AllStationsModel>>() {
                                @Override
                                public void subscribeActual(Observer<? super BaseResponse<AllStationsModel>> observer) {
                                    getView().showScanDialog(scanCode, false);
                                }
                            })
                    .compose(this.<BaseResponse<AllStationsModel>>bindUntilDestroy())
                    .subscribe(new NetworkObserver<BaseResponse<AllStationsModel>>() {
                        @Override
                        public void handleNext(BaseResponse<AllStationsModel> allStationsModelBaseResponse) {

                            AllStationsModel allStationsModel = allStationsModelBaseResponse.data;
                            if (allStationsModel == null) {
                                getView().showScanDialog(scanCode, false);
                                return;
                            }

                            List<StationInfoModel> distribution = allStationsModel.getDistribution();
                            List<StationInfoModel> commonStation = allStationsModel.getCommonStation();
                            List<StationInfoModel> deliverDepartment = allStationsModel.getDeliverDepartment();
                            List<StationInfoModel> collectionPoint = allStationsModel.getCollectionPoint();

                            // The code is valid when it equals a node code in any of the four
                            // station groups. For example, "S01" present only in commonStation
                            // still gives true.
                            boolean validateStationCode = containsStation(scanCode, distribution)
                                    || containsStation(scanCode, commonStation)
                                    || containsStation(scanCode, deliverDepartment)
                                    || containsStation(scanCode, collectionPoint);
                            getView().showScanDialog(scanCode, validateStationCode);
                        }

                        @Override
                        public void handleError(Throwable e) {
                            getView().showScanDialog(scanCode, false);
                        }
                    });
        }
    }

    /**
     * A null or empty list returns false. Matching is exact and case-sensitive on each entry's
     * node code.
     */
    private boolean containsStation(String scanCode, List<StationInfoModel> infoList) {
        if (infoList == null || infoList.size() == 0) {
            return false;
        }

        for (int i = 0; i < infoList.size(); i++) {
            StationInfoModel stationInfoModel = infoList.get(i);
            if (scanCode.equals(stationInfoModel.getNodeCode())) {
                return true;
            }
        }

        return false;
    }

    public void handleBindQrCode(String bindCode) {
        // The payload after the 6-character prefix is Base64-encoded JSON
        String code = bindCode.substring(6);
        try {
            // NO_WRAP decoding followed by UTF-8. Bad Base64 or bad JSON also falls to the outer
            // catch.
            String jsonStr = new String(Base64.decode(code, Base64.NO_WRAP),"utf-8");
            JSONObject object = new JSONObject(jsonStr);
            String option = object.optString("option");
            String deviceId = object.optString("deviceId");
            String snCode = object.optString("snCode");
            String appType = object.optString("appType");
            String status = object.optString("status");
            String timestamp = object.optString("timestamp");
            long currentTime = System.currentTimeMillis();
            // The timestamp is compared with currentTimeMillis, so it is read as epoch
            // milliseconds.
            long parseTime = ParseUtils.parseLong(timestamp);
            // Codes older than ten minutes are rejected
            if (currentTime - parseTime > 10*60*1000) {
                XNToast.show("二维码过期");
                return;
            }

            // Options other than "bind" and "unbind" pass the expiry check but are then silently
            // ignored.
            if (TextUtils.equals(option, "bind") || TextUtils.equals(option, "unbind")) {
                IIoTService iIoTService = ServiceFactory.getService(IIoTService.class);
                if (iIoTService != null) {
                    // The role is looked up with the user's jvCode and union code. Only the role
                    // value "deviceRegister" opens a page; any other value shows the no-permission
                    // dialog.
                    iIoTService.getUserRole(XNUser.getInstance().getJvCode(), XNUser.getInstance().getUnionCode())
                        .subscribe(new NetworkObserver<BaseResponse<String>>() {
                            @Override
                            public void handleNext(BaseResponse<String> response) {
                                // An unsuccessful or null response shows nothing; only a thrown
                                // error gives the toast.
                                if (response != null && response.success) {
                                    String data = response.data;
                                    if (TextUtils.equals(data, "deviceRegister")) {
                                        if (TextUtils.equals(option, "bind")) {
                                            launchDeploymentPage(appType, deviceId);
                                        } else if (TextUtils.equals(option, "unbind")) {
                                            launchEquipmentPage(deviceId, status);
                                        }
                                    } else {
                                        showNoPermissionDialog();
                                    }
                                }
                            }

                            @Override
                            public void handleError(Throwable e) {
                                XNToast.show("操作异常");
                            }
                        });
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A blank input returns false before the regex is compiled. The pattern is compiled again on
     * every call, and find accepts a match anywhere in the input.
     */
    public boolean matchesPattern(String requestUrl, String regex) {
        String input = requestUrl;
        if (StringUtils.isBlank(input)) {
            return false;
        }

        Pattern pattern = Pattern.compile(regex);
        boolean find = pattern.matcher(input).find();
        return find;
    }

    /**
     * Builds the management page URL from the web base address, with deviceId as a query parameter
     * and a hash route, opens it from the scan activity, then closes the scan dialog.
     */
    private void launchEquipmentPage(String deviceId,String statusId) {
        if (getView() == null) {
            return;
        }
        String url = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-iot-new/"
                + "index.html?fullScreen=YES&deviceId=" + deviceId + "#/equManagement_auto";

        WindvaneRouter.launchWebActivity(getView().getScanActivity(), url);
        getView().hideScanDialog();
    }
    /**
     * Same flow as launchEquipmentPage, but with the device-deployment hash route.
     */
    private void launchDeploymentPage(String deviceModeCode, String deviceId) {
        if (getView() == null) {
            return;
        }
        String url = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + "jaldedor-web/xn-h5-iot-new/"
                + "index.html?fullScreen=YES&deviceId=" + deviceId + "#/device-deployment";;
        WindvaneRouter.launchWebActivity(getView().getScanActivity(), url);
        getView().hideScanDialog();
    }

    private void showNoPermissionDialog() {
        if (getView() == null) {
            return;
        }
        // Two-button alert: the left button only closes it, and the right button starts a phone
        // call to the support number.
        CommonDialogHelper.showXNMiddleAlertDialog(getView().getScanActivity(),
            "操作提醒",
            "无权限，请在售后钉群联系示例技术支持，或拨打4000000000联系售后",
            "关闭", "联系售后",
            0, 0, true, false, new XNSelectAlertDialog.SelectListener() {
                @Override
                public void onRightSelect() {
                    SystemUtil.callPhone(ContextUtil.getContext(), "4000000000");
                }
            });
    }

    /**
     * Also drops the login observer added in the constructor, so a detached controller no longer
     * reacts to logout.
     */
    @Override
    public void detachView() {
        super.detachView();

        XNLogin.unregisterObserver(loginObserver);
    }
}
