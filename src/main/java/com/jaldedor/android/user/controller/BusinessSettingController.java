/*
 * Backs a business settings screen. It sends network requests for switch, allocation, gray,
 * delivery brand, collect and station sign-sync settings, and pushes each result to the
 * IBusinessSetView returned by getView(). loadInitialData and refreshData start groups of these
 * loaders, and each result reaches the view through its own observer callback. loadCarSignNumber
 * and loadBusinessSettingSwitch cache per-customer configs and the risk switch in fields.
 * saveCarSignNumber and getRiskRecordId read those cached values back. openAllocationErrorSetting
 * and openCollectAllocation set pending flags, and resumePendingRefresh consumes each flag once to
 * reload the matching config.
 */
package com.jaldedor.android.user.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.listener.CustomerCountCallBack;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.service.IOperateService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.station.StationType;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.CollectAllocationModel;
import com.jaldedor.android.operate.data.model.GrayModel;
import com.jaldedor.android.operate.model.DeliveryBrandConfigModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.user.controller.view.IBusinessSetView;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.model.AllocationConfigModel;
import com.jaldedor.android.user.model.BusinessSettingSwitchModel;
import com.jaldedor.android.user.model.ForbidCollectModel;
import com.jaldedor.android.user.model.JVCenterConfigNumberModel;
import com.jaldedor.android.user.util.UserConstantUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds mutable state written from several places: the car-sign configs, their error messages, the
 * risk switch and allocationErrorSwitch are written by network callbacks, while the two pending
 * flags are set by the open methods and cleared by resumePendingRefresh. Nothing here resets the
 * cached configs apart from a later response for the same customer code.
 */
public class BusinessSettingController extends BaseController<IBusinessSetView> {

    /**
     * When this static field holds an IpChange, every method of the class passes a fixed string
     * key and its arguments (this first) to ipc$dispatch and skips its own body. When the field is
     * null, the body runs. Each anonymous observer below declares its own field of the same name,
     * which shadows this one inside its callbacks.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 隐私政策
     */
    private String privacyUrl = "https://pages.example/cn/docs/?spm=a2d5h.12421324.0.0#/content/app_privacy_updated";

    /**
     * 站点管理规范
     */
    private String sitePolicyUrl = "https://pages.example/cn/docs/?spm=tars.cms-article.0.0.75a03053BMegEs#/content/sitepolicy_zh";

    /**
     * 圆通配置
     */
    private JVCenterConfigNumberModel ytoConfig;

    /**
     * 极兔配置
     */
    private JVCenterConfigNumberModel jtConfig;

    /**
     * 韵达配置
     */
    private JVCenterConfigNumberModel yundaConfig;

    /**
     * 风控开关
     */
    private BusinessSettingSwitchModel.RiskSwitchResponseDTO riskSwitchResponse;

    /**
     * The three error messages below come from the last car-sign-number response for each customer
     * code. Each is copied whether or not that response carried data, so it can be null, and a
     * message from an old failure is replaced by the next response.
     */
    private String ytoErrorMsg = null;
    private String jtErrorMsg = null;
    private String yundaErrorMsg = null;

    /**
     * allocation error switch from the last allocation config query
     */
    private boolean allocationErrorSwitch;
    /**
     * reload allocation config after returning from the allocation error setting page
     */
    private boolean pendingAllocationRefresh;

    /**
     * reload collection config after returning from the collect allocation page
     */
    private boolean pendingCollectRefresh;

    /**
     * Starts four requests one after another without waiting on them. Each result reaches the view
     * through its own callback, so the view must not rely on any order between the sign-sync
     * state, the switches, the allocation flag and the gray flag.
     */
    public void loadInitialData() {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the dispatched call replaces the whole body, so none of the four
        // loaders below starts.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        loadStationAsyncSignConfig();
        loadBusinessSettingSwitch();
        loadAllocationConfig();
        loadDeliveryGray();
    }

    /**
     * Reloads the collect allocation, collect-forbid and delivery brand configs. It shares no
     * loader with loadInitialData, so a screen that wants every setting must call both.
     */
    public void refreshData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        loadCollectConfig();
        loadCollectForbidConfig();
        loadDeliveryBrandConfig();
    }

    public String getJtErrorMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("43881515", new Object[]{this});
        }
        // Null until loadCarSignNumber receives a response for "JT". After that it holds that
        // response's error message, even when data came back.
        return jtErrorMsg;
    }

    public String getYtoErrorMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return ytoErrorMsg;
    }

    public String getYundaErrorMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("50938a53", new Object[]{this});
        }
        return yundaErrorMsg;
    }

    /**
     * True only after the last YTO car-sign-number response carried data. A later response with
     * null data makes this false again, because the field is overwritten with whatever getData
     * returns.
     */
    public boolean hasYtoConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("5c0f972", new Object[]{this});
        }
        return ytoConfig != null;
    }

    public boolean hasJtConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("5cf10f3", new Object[]{this});
        }
        return jtConfig != null;
    }

    public boolean hasYundaConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("5dd2874", new Object[]{this});
        }
        return yundaConfig != null;
    }

    /**
     * Matches the customer code case-insensitively against the three known codes and returns the
     * id of that code's cached config. An unknown code, or a code whose config has not loaded,
     * gives null. For example, "yto" after a YTO response with id 7 gives 7. A null customerCode
     * throws NullPointerException, because equalsIgnoreCase is called on it.
     */
    public Integer getConfigId(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer) ipChange.ipc$dispatch("eb7402d9", new Object[]{this, customerCode});
        }
        if (customerCode.equalsIgnoreCase("YTO")) {
            return ytoConfig != null ? ytoConfig.getId() : null;
        }
        if (customerCode.equalsIgnoreCase("JT")) {
            return jtConfig != null ? jtConfig.getId() : null;
        }
        if (customerCode.equalsIgnoreCase("YUNDA")) {
            return yundaConfig != null ? yundaConfig.getId() : null;
        }
        return null;
    }

    /**
     * Same lookup as getConfigId, but returns the version. saveCarSignNumber sends this version
     * back together with the id.
     */
    public Integer getConfigVersion(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer) ipChange.ipc$dispatch("78142dda", new Object[]{this, customerCode});
        }
        if (customerCode.equalsIgnoreCase("YTO")) {
            return ytoConfig != null ? ytoConfig.getVersion() : null;
        }
        if (customerCode.equalsIgnoreCase("JT")) {
            return jtConfig != null ? jtConfig.getVersion() : null;
        }
        if (customerCode.equalsIgnoreCase("YUNDA")) {
            return yundaConfig != null ? yundaConfig.getVersion() : null;
        }
        return null;
    }

    /**
     * Reads the record id from the risk switch that loadBusinessSettingSwitch stored. It returns
     * null when nothing was stored, and also when the stored model's getRiskSwitchResponse gave
     * null.
     */
    public Long getRiskRecordId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("ee66b904", new Object[]{this});
        }
        return riskSwitchResponse == null ? null : riskSwitchResponse.getRecordId();
    }

    /**
     * 获取滞留设置的URL地址
     *
     * @return {@link String}
     */
    public String getDetentionUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f1302f6e", new Object[]{this});
        }
        // Asks UserConstantUtils for the URL on every call instead of caching it, so any change it
        // reports shows up at the next call.
        return UserConstantUtils.getDetentionSettingUrl();
    }

    /**
     * 获取扫描上传时间设置的URL地址
     *
     * @return {@link String}
     */
    public String getScanUploadTimeUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("77b5ea0d", new Object[]{this});
        }
        return UserConstantUtils.getScanUploadTimeSetUrl();
    }

    /**
     * 获取揽收配置的URL
     *
     * @return {@link String}
     */
    public String getCollectionSettingUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fe3ba4ac", new Object[]{this});
        }
        return UserConstantUtils.getCollectionSettingUrl();
    }

    /**
     * 获取取件配置的URL
     *
     * @return {@link String}
     */
    public String getPickupSettingUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("84c15f4b", new Object[]{this});
        }
        return UserConstantUtils.getPickupSettingUrl();
    }

    /**
     * Like the other UserConstantUtils-backed getters, it delegates on every call and keeps
     * nothing in this controller.
     */
    public String getZtoSignOpenUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b4719ea", new Object[]{this});
        }
        return UserConstantUtils.getZtoSignOpenUrl();
    }

    public String getPrivacyUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("91ccd489", new Object[]{this});
        }
        // Returns the field as assigned at construction. No method in this class reassigns
        // privacyUrl or sitePolicyUrl.
        return privacyUrl;
    }

    public String getSitePolicyUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("18528f28", new Object[]{this});
        }
        return sitePolicyUrl;
    }

    /**
     * 获取站点协议地址，未配置时使用默认地址
     *
     * @return {@link String}
     */
    public String getStationAgreementUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9ed849c7", new Object[]{this});
        }
        // Reads the protocol URL from OrangeConfigHelper on every call.
        String url = OrangeConfigHelper.getStationProtocolUrl();
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the built-in
        // URL. Any non-empty configured value is returned unchanged.
        return TextUtils.isEmpty(url) ? "https://station.example/wow/z/app/default/i2J5mhiHbKGGrSdPCAfC" : url;
    }

    /**
     * 获取配送灰度信息
     */
    public void loadDeliveryGray() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66a137a", new Object[]{this});
            return;
        }

        // Exactly one key is sent, and both choices carry the same union code. Only the parameter
        // name depends on the bound-site check.
        TreeMap<String, Object> params = new TreeMap<>();
        // When OperateCommonUtil reports a bound site code, the union code goes under scCode;
        // otherwise it goes under unionCode.
        if (OperateCommonUtil.isBoundSiteCode()) {
            params.put("scCode", XNUser.getInstance().getUnionCode());
        } else {
            params.put("unionCode", XNUser.getInstance().getUnionCode());
        }
        // compose(bindUntilDestroy()) applies the controller's lifecycle binding before
        // subscribing. Every request in this class is built the same way.
        OperateData.getDeliveryGray(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<GrayModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<GrayModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }

                        // Drops the result when the view is gone or the response or its data is
                        // null. Otherwise isIsGray sets whether saving is enabled, so a gray flag
                        // of true calls setSaveEnabled(true).
                        if (getView() == null || response == null || response.data == null) {
                            return;
                        }
                        getView().setSaveEnabled(response.data.isIsGray());
                    }

                    // Outside the dispatch case a failed gray query does nothing, and the save
                    // state keeps whatever value it had.
                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        }
                    }
                });
    }

    /**
     * 获取揽收分配配置
     */
    public void loadCollectConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6782afb", new Object[]{this});
            return;
        }

        TreeMap<String, Object>
            params = new TreeMap<>();
        // Only the union code is sent. Unlike loadDeliveryGray, there is no bound-site check here.
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.getCollectionConfig(params)
            .compose(bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse<CollectAllocationModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<CollectAllocationModel> response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        return;
                    }
                    // A failed, null or empty response returns without touching the view.
                    // hideLoading runs only when allocationSwitch is true, so with the switch off
                    // any loading indicator stays as it was.
                    if (response == null || !response.success || response.data == null ) {
                        return;
                    }
                    if(response.data.isAllocationSwitch()){
                        getView().hideLoading();
                    }
                }


                // Errors are dropped here, and refreshData's other loaders are not affected.
                @Override
                public void handleError(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                    }
                }
            });
    }

    /**
     * 获取客户数量
     */
    public void loadCustomerCount(String type) {
        // Looks up IOperateService from ServiceFactory on every call. When no service is returned
        // (null), no request is made and the view never gets showSwitchError.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, type});
            return;
        }

        IOperateService operateService = ServiceFactory.getService(IOperateService.class);
        if (operateService != null) {
            operateService.getCustomerCount(type, new CustomerCountCallBack() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCountReceived(int count) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a821939b", new Object[]{this, count});
                        return;
                    }

                    if (getView() == null) {
                        return;
                    }

                    // The type argument is captured by the callback and handed back with the
                    // count. This lets showSwitchError receive both values for the same request,
                    // even when several counts are loading at once.
                    getView().showSwitchError(count, type);
                }
            });
        }
    }

    /**
     * Asks for the brand config of the current node, with the fixed optCode "2100" and the current
     * employee id as postmanId.
     */
    public void loadDeliveryBrandConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ccb801", new Object[]{this});
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("nodeCode", XNUser.getInstance().getUnionCode());
        param.put("optCode", "2100");
        param.put("postmanId", XNUser.getInstance().getEmployeeId());
        OperateData.getDeliveryBrandConfig(param)
            .compose(bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse<DeliveryBrandConfigModel>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<DeliveryBrandConfigModel> response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        return;
                    }
                    // Only a successful response with data reaches showBrandConfig. A failure,
                    // empty data or an error leaves the view unchanged.
                    if (response != null && response.isSuccess() && response.data != null) {
                        getView().showBrandConfig(response.data);
                    }
                }

                @Override
                public void handleError(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                    }
                }
            });
    }

    /**
     * Writes the stationSignSynchSwitch setting with the same nodeCode, siteType and switchType
     * keys that loadStationAsyncSignConfig reads, plus value. isChecked is a boxed Boolean and
     * HashMap accepts null, so a null argument is sent as a null value.
     */
    public void saveStationSignSync(Boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ba62f9e5", new Object[]{this, isChecked});
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("nodeCode", XNUser.getInstance().getUnionCode());
        params.put("siteType", XNUser.getInstance().getSiteType());
        params.put("switchType", "stationSignSynchSwitch");
        params.put("value", isChecked);
        UserData.setRequestStationSyncSignConfig(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // A save counts as successful only when data is a Boolean true. Null,
                        // non-Boolean and false data all show the error toast. On success nothing
                        // is shown and the switch is not reloaded.
                        if (response == null || response.getData() == null || !(response.getData() instanceof Boolean) || !(Boolean)response.getData()) {
                            XNToast.show("网络错误，请稍后再请稍后再试试");
                            return;
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        } else {
                            // A request error shows a toast only. The view is not told to revert
                            // the switch.
                            XNToast.show("网络错误，请稍后再试");
                        }
                    }
                });
    }

    public void loadStationAsyncSignConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a97c48", new Object[]{this});
            return;
        }
        // Only station site codes whose station level differs from StationType.TYPE_3's code
        // qualify. equals is called on the constant's code, so a null station level counts as not
        // TYPE_3 and still qualifies. Any other user returns before a request is built.
        boolean isStation = XNUser.getInstance().isStationSiteCode() && !StationType.TYPE_3.getCode()
                .equals(XNUser.getInstance().getStationLevel());
        if (!isStation) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("nodeCode", XNUser.getInstance().getUnionCode());
        params.put("siteType", XNUser.getInstance().getSiteType());
        params.put("switchType", "stationSignSynchSwitch");
        UserData.getStationAsynSignConfig(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // Null or non-Boolean data is ignored. A Boolean is passed to
                        // setLoadingState as the current sign-sync state.
                        if (response == null || response.getData() == null || !(response.getData() instanceof Boolean)) {
                            return;
                        }
                        getView().setLoadingState((Boolean)response.getData());
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        }
                    }
                });
    }

    /**
     * Loads the car sign number config for one customer code. When a response arrives for one of
     * the three known codes, it replaces that code's cached config and error message.
     */
    public void loadCarSignNumber(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, customerCode});
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("customerCode", customerCode);
        UserData.getCarSignNumberData(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<JVCenterConfigNumberModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<JVCenterConfigNumberModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }

                        if (response == null) {
                            return;
                        }
                        // Each comparison is made on the constant string, so a null customerCode
                        // matches no branch. Any other code is still requested, but its response
                        // is thrown away without reaching the view. The cache is overwritten even
                        // when getData is null, which clears a config loaded earlier.
                        if ("YTO".equalsIgnoreCase(customerCode)) {
                            ytoErrorMsg = response.getErrorMsg();
                            ytoConfig = response.getData();
                            getView().showConfigNumber(customerCode, ytoConfig, response.getErrorMsg());
                        } else if ("JT".equalsIgnoreCase(customerCode)) {
                            jtErrorMsg = response.getErrorMsg();
                            jtConfig = response.getData();
                            getView().showConfigNumber(customerCode, jtConfig, response.getErrorMsg());
                        } else if ("YUNDA".equalsIgnoreCase(customerCode)) {
                            yundaErrorMsg = response.getErrorMsg();
                            yundaConfig = response.getData();
                            getView().showConfigNumber(customerCode, yundaConfig, response.getErrorMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        }
                    }
                });
    }

    /**
     * Saves a container number for one customer code. It sends back the id and version cached by
     * loadCarSignNumber, if they exist.
     */
    public void saveCarSignNumber(String carSignNumber, String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9378d7c", new Object[]{this, carSignNumber, customerCode});
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("customerCode", customerCode);
        // id and version are added only when the cached config has them. Before a config has
        // loaded, the request carries just unionCode, customerCode and containerNo. For example, a
        // cached JT config with id 12 and version 3 adds id 12 and version 3.
        if (getConfigId(customerCode) != null) {
            params.put("id", getConfigId(customerCode));
        }
        if (getConfigVersion(customerCode) != null) {
            params.put("version", getConfigVersion(customerCode));
        }
        params.put("containerNo", carSignNumber);
        UserData.saveCarSignNumber(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<Object> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }

                        // A null response and a request error both lead to the same showMessage
                        // text.
                        if (response == null) {
                            getView().showMessage("接口请求失败，请稍后重试");
                            return;
                        }
                        // Boolean data chooses the result: true passes a null error to
                        // showBusinessResult, and false passes errorMsg. Null data passes errorMsg
                        // whatever its value. The cast expects data to be a Boolean whenever it is
                        // present.
                        if (response.data != null) {
                            boolean isSuccess = (Boolean) response.data;
                            getView().showBusinessResult(customerCode, isSuccess ? null : response.errorMsg,
                                carSignNumber);
                        } else {
                            getView().showBusinessResult(customerCode, response.errorMsg, carSignNumber);
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        } else {
                            getView().showMessage("接口请求失败，请稍后重试");
                        }
                    }
                });
    }


    /**
     * Loads every business switch for the union code and keeps its risk-switch part for
     * getRiskRecordId.
     */
    public void loadBusinessSettingSwitch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3b793c9", new Object[]{this});
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        UserData.getBusinessSettingSwitchConfig(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<BusinessSettingSwitchModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<BusinessSettingSwitchModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }

                        // A null response, a failed response and an error are all reported to the
                        // view as a null model, so showSwitchSettings has to accept null.
                        if (response == null || !response.isSuccess()) {
                            getView().showSwitchSettings((BusinessSettingSwitchModel) null);
                            return;
                        }
                        // A successful response with null data still calls showSwitchSettings with
                        // null, but riskSwitchResponse keeps its earlier value. A non-null model
                        // overwrites it, even with null.
                        BusinessSettingSwitchModel switchModel = response.getData();
                        if (switchModel != null) {
                            riskSwitchResponse = switchModel.getRiskSwitchResponse();
                        }
                        getView().showSwitchSettings(switchModel);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        } else {
                            getView().showSwitchSettings((BusinessSettingSwitchModel) null);
                        }
                    }
                });
    }

    /**
     * Sends the new risk bill value for record id. The view's switch then follows what the server
     * returns rather than isChecked.
     */
    public void updateRiskBillStatus(Long id, boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c04730d", new Object[]{this, id, isChecked});
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("id", id);
        params.put("configPropertyValue", isChecked);
        UserData.updateRiskBillStatus(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<Boolean> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }

                        // The switch is enabled only when the server returns a non-null true. A
                        // failed response, null data, false data and a request error all pass
                        // false, so a false result looks exactly like a failed call.
                        if (response == null || !response.isSuccess()) {
                            getView().setSwitchEnabled(false);
                            return;
                        }
                        Boolean isChecked = response.getData();
                        if (isChecked != null) {
                            getView().setSwitchEnabled(isChecked);
                        } else {
                            getView().setSwitchEnabled(false);
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        } else {
                            getView().setSwitchEnabled(false);
                        }
                    }
                });
    }

    /**
     * Sends an empty parameter map. The query takes no union code from this controller.
     */
    public void loadAllocationConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c5ab4a", new Object[]{this});
            return;
        }

        UserData.queryAllocationConfig(new HashMap<>())
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<AllocationConfigModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<AllocationConfigModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }

                        // With no view, the result is dropped and allocationErrorSwitch keeps its
                        // old value. Otherwise the field follows the server flag, falls back to
                        // false for empty data or an error, and setRefreshEnabled always gets the
                        // same value as the field.
                        if (getView() == null) {
                            return;
                        }
                        if (response == null || response.getData() == null) {
                            allocationErrorSwitch = false;
                            getView().setRefreshEnabled(false);
                            return;
                        }
                        AllocationConfigModel result = response.getData();
                        allocationErrorSwitch = result.isAllocationErrorSwitch();
                        getView().setRefreshEnabled(allocationErrorSwitch);
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                        } else {
                            allocationErrorSwitch = false;
                            getView().setRefreshEnabled(false);
                        }
                    }
                });
    }

    /**
     * opens the allocation error setting page and marks a refresh as pending.
     */
    public void openAllocationErrorSetting(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("68a25ba", new Object[]{this, activity});
            return;
        }

        // The flag is set before the web page opens, so a later resumePendingRefresh reloads the
        // allocation config once.
        pendingAllocationRefresh = true;
        WindvaneRouter.launchWebActivity(activity, UserConstantUtils.getAllocationErrorSettingUrl());
    }

    /**
     * Works like openAllocationErrorSetting, but marks the collect config for reload and opens the
     * URL from Constants.
     */
    public void openCollectAllocation(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3fdb367b", new Object[]{this, activity});
            return;
        }

        pendingCollectRefresh = true;
        WindvaneRouter.launchWebActivity(activity, Constants.getCollectAllcationUrl());
    }

    public void loadCollectForbidConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d3c2cb", new Object[]{this});
            return;
        }

        // Reads only the forbid method for the union code, and no other field of the model reaches
        // the view.
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        UserData.queryCollectForbidConfig(params)
            .compose(bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse<ForbidCollectModel>>() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<ForbidCollectModel> response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        return;
                    }

                    if (getView() == null) {
                        return;
                    }

                    // forbidMethod from the response is shown through showSwitchCount.
                    // saveCollectForbidConfig makes the same call with its own argument after a
                    // successful save, so both paths show values of the same kind.
                    if (response != null && response.getData() != null) {
                        getView().showSwitchCount(response.data.getForbidMethod());
                    }

                }

                @Override
                public void handleError(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                    }
                }
            });
    }

    /**
     * isAllow is sent as forbidMethod without change. After a successful save, the view is updated
     * with that same value instead of reloading it from the server.
     */
    public void saveCollectForbidConfig(int isAllow) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, isAllow});
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("forbidMethod", isAllow);
        UserData.setCollectForbidConfig(params).compose(bindUntilDestroy())
            .subscribe(new NetworkObserver<BaseResponse>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        return;
                    }

                    if (getView() == null) {
                        return;
                    }

                    // Only response.success decides the outcome, and the response data is never
                    // read. A missing response is treated the same as a failure.
                    if (response != null && response.success) {
                        getView().showSwitchCount(isAllow);
                        XNToast.show("设置成功");
                    } else {
                        XNToast.show("网络错误，请重试");
                    }
                }

                @Override
                public void handleError(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                    } else {
                        // An error shows the same toast as an unsuccessful response, and the view
                        // keeps its previous count.
                        XNToast.show("网络错误，请重试");
                    }
                }
            });
    }

    /**
     * reloads the configs whose setting pages were opened, after coming back from them.
     */
    public void resumePendingRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e1da4c", new Object[]{this});
            return;
        }

        // Each flag is cleared before its reload starts, so a second call without a new open call
        // sends nothing. The two checks are independent, so both configs reload when both pages
        // were opened.
        if (pendingAllocationRefresh) {
            pendingAllocationRefresh = false;
            loadAllocationConfig();
        }

        if (pendingCollectRefresh) {
            pendingCollectRefresh = false;
            loadCollectConfig();
        }
    }

}
