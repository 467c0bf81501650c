/*
 * Backs the profile screen behind an IProfileView: it requests memberships, VIP rights, wallet and
 * account balances, points, messages and several configuration switches, then hands each result to
 * the view. Several loaders (pickup entry config, site bill, surety money, insurance icon, latest
 * message) store flags and URLs in fields and then call refreshBusinessItems. That method rebuilds
 * the shared businessItems list from those fields and asks the view to redraw; getBusinessItems
 * hands the view that same list. The constructor registers a login observer, which reloads
 * memberships on login, and, when the app service exists, an app-event observer that asks the view
 * to update; detachView unregisters both. loadData starts the configuration loaders and builds a
 * first list from whatever the fields hold at that moment.
 */
package com.jaldedor.android.user.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.comonApi.CommonData;
import com.jaldedor.android.common.data.model.ConfigDetailModel;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.model.ConfigContentModel;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.common.model.UserAccountBalanceModel;
import com.jaldedor.android.common.service.IBizAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PreferencesUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.login.internal.LoginObserver;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.router.observer.AppObserver;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.controller.view.IProfileView;
import com.jaldedor.android.user.data.UserData;
import com.jaldedor.android.user.model.BeeAccountStatusModel;
import com.jaldedor.android.user.model.DingMsgModel;
import com.jaldedor.android.user.model.ProfileBusinessItemModel;
import com.jaldedor.android.user.model.VipDetailModel;
import com.jaldedor.android.user.model.VipPermissionModel;
import com.jaldedor.android.user.model.WalletBalanceModel;
import com.jaldedor.android.user.util.UserConstantUtils;
import com.jaldedor.android.user.util.VipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileController extends BaseController<IProfileView> {
    private static final String TAG = ProfileController.class.getSimpleName();
    /**
     * Cleared and refilled in place by refreshBusinessItems, and getBusinessItems returns this
     * same instance, so whoever holds it sees each rebuild without asking again.
     */
    private List<ProfileBusinessItemModel> businessItems = new ArrayList<>();
    /**
     * These three flags start false, so their entries stay out of the list until a loader reports
     * them; refreshBusinessItems reads them on every rebuild.
     */
    private boolean insuranceEnabled = false;
    private boolean suretyMoneyEnabled = false;
    private boolean siteBillEnabled = false;
    /**
     * Copied into the content of the matching entry only while its flag is true; the loaders reset
     * it to "" whenever they hide the entry.
     */
    private String siteBillUrl;
    private String suretyMoneyUrl;
    /**
     * When non-empty, replaces the insurance entry's title and sets its showRight, so the entry
     * shows this tip instead of its default title.
     */
    private String insuranceTip;
    private String insuranceUrl;
    /**
     * Returned by getMessageUrl; while null or empty, that method falls back to the help URL.
     */
    private String dingMsgUrl;
    /**
     * Set only by a successful loadMallLogistics reply, so it stays null until one arrives.
     */
    private String mallLogisticsUrl;
    /**
     * Set by loadDingMessage and cleared by getMessageUrl; while true, the help entry is built
     * with showRight and a replaced title.
     */
    private boolean hasNewMessage;
    /**
     * Changes only when the hardware config reply has status 1 and a non-null grey value;
     * otherwise it keeps its last value, which starts false.
     */
    private boolean hardwareNewVersion;
    /**
     * Chooses between the real-name pickup entry and the customer-center entry in
     * refreshBusinessItems.
     */
    private boolean realNamePickupEnabled;

    /**
     * Kept in a field so that detachView can unregister the same instance it registered; avatar
     * updates are ignored here, and each login triggers a fresh membership load.
     */
    private LoginObserver loginObserver = new LoginObserver() {
        @Override
        public void onLogin() {
            XNLog.d("onLogin");
            loadMemberShips();
        }

        @Override
        public void onAvatarUpdate(String avatarUrl) {

        }
    };
    /**
     * Stays null when no IBizAppService is available, which is how detachView knows there is
     * nothing to unregister.
     */
    private AppObserver appObserver;

    /**
     * Observers are registered at construction rather than on attach, so events can arrive while
     * no view is attached; the app-event callback checks for a view first and ignores the event
     * name and params.
     */
    public ProfileController() {
        XNLogin.registerObserver(loginObserver);
        IBizAppService appService = ServiceFactory.getService(IBizAppService.class);
        if (appService != null) {
            appObserver = new AppObserver() {
                @Override
                public void onAppEvent(String event, String params) {
                    if (getView() != null) {
                        getView().onProfileUpdate();
                    }
                }
            };
            appService.registerObserver(appObserver);
        }
    }

    /**
     * Must run while a view is attached, because getView() is used without a check; the account
     * avatar URL is used only when both the account info and its URL are non-null, otherwise the
     * bundled default avatar is shown.
     */
    public void updateAvatar() {
        ImageView avatarView = getView().getAvatarView();
        if (avatarView == null) {
            return;
        }
        if (XNLogin.getCnmAccountInfo() != null && XNLogin.getCnmAccountInfo().getAvatarUrl() != null) {
            ImageLoaderCompat.loadImage(avatarView, XNLogin.getCnmAccountInfo().getAvatarUrl());
        } else {
            avatarView.setImageResource(R.drawable.icon_person_avatar);
        }
    }

    /**
     * The app service is looked up again here; if it is no longer available, the app observer is
     * simply not unregistered.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (loginObserver != null)
            XNLogin.unregisterObserver(loginObserver);
        if (appObserver != null) {
            IBizAppService appService = ServiceFactory.getService(IBizAppService.class);
            if (appService != null) {
                appService.unregisterObserver(appObserver);
            }
        }
    }

    /**
     * Queries memberships for the current user id; a failure, a missing list and an empty list all
     * end in showMemberShips(null), so the view receives either null or a non-empty list.
     */
    public void loadMemberShips() {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("cnUserId", XNLogin.getUserId());
        CommonData.getMemberShips(param)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseListResponse<MemberShipsModel>>() {

                    @Override
                    public void handleError(Throwable exception) {
                        getView().showMemberShips(null);
                    }

                    @Override
                    public void handleNext(BaseListResponse<MemberShipsModel> data) {
                        LogUtils.d(TAG, "getMemberShips onSuccess date : " + data.toString());
                        // A size of zero counts as no memberships, the same as a null list.
                        if (data == null || data.getData() == null || data.getData().size() <= 0) {
                            if (getView() != null) {
                                getView().showMemberShips(null);
                            }
                        }else{
                            if (getView() != null) {
                                getView().showMemberShips(data.getData());
                            }
                        }

                    }


                });

    }


    /**
     * Every call builds fresh entry objects and refills the same list, so changes made to earlier
     * entries do not survive a rebuild. Worked example: with insurance on, perf mode off, pickup
     * off and site bill and surety off, the list becomes insurance, hardware, customer center,
     * invoice, institution info, business set, help and data point, eight entries in that order.
     */
    public void refreshBusinessItems() {
        businessItems.clear();
        ProfileBusinessItemModel insuranceBusinessItem = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_insure)
                .withIconResId(R.drawable.icon_baoxian)
                .withType(11).build();
        // The insurance entry carries the URL as its content and, when a tip exists, shows the tip
        // as its title with showRight set.
        if (!TextUtils.isEmpty(insuranceUrl)) {
            insuranceBusinessItem.content = insuranceUrl;
        }
        if (!TextUtils.isEmpty(insuranceTip)) {
            insuranceBusinessItem.showRight = true;
            insuranceBusinessItem.title = insuranceTip;
        }
        ProfileBusinessItemModel billBusinessItem = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_invoice)
                .withIconResId(R.drawable.icon_fapiao)
                .withType(12).build();
        ProfileBusinessItemModel customerCenterBusinessItem = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_customer)
                .withIconResId(R.drawable.icon_customer_center)
                .withType(0).build();
        ProfileBusinessItemModel realNamePickupItem = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_real_name_pick_up)
                .withIconResId(R.drawable.icon_real_name_picup)
                .withType(10).build();
        // The preference read here defaults to true, so the pickup entry carries the replaced
        // title and showRight unless the switch has been stored as false.
        if (OperateSharePerf.getInstance().getBoolean("real_name_pickup_update_switch", true)){
            realNamePickupItem.showRight = true;
            realNamePickupItem.title = "权益升级";
        }

        ProfileBusinessItemModel hardwareBusinessItem = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_hardware_manage)
                .withIconResId(R.drawable.icon_hardware_manage)
                .withType(1)
                .withEnabled(isMonitorJoinable())
                .build();
        ProfileBusinessItemModel userBillBusiness = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_site_bill)
                .withIconResId(R.drawable.icon_bill)
                .withType(14).build();
        ProfileBusinessItemModel suretyMoneyBusiness = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_pay_surety)
                .withIconResId(R.drawable.icon_surey_money)
                .withType(15).build();
        ProfileBusinessItemModel institutionInfoBusinessItem = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_institution_info)
                .withIconResId(R.drawable.icon_institution_info)
                .withType(2).build();
        ProfileBusinessItemModel businessSetBusinessItem = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_business_set)
                .withIconResId(R.drawable.icon_business_set)
                .withType(3).build();
        ProfileBusinessItemModel mayHelpBusinessItem = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_may_help)
                .withIconResId(R.drawable.icon_help)
                .withType(8).build();
        // Only hasNewMessage decides this badge; getMessageUrl clears the flag, and the badge goes
        // away on the next rebuild.
        if (hasNewMessage) {
            mayHelpBusinessItem.showRight = true;
            mayHelpBusinessItem.title = "新消息";
        }
        ProfileBusinessItemModel dataPointBusiness = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_data_point_title)
                .withIconResId(R.drawable.icon_point)
                .withType(13).build();

        // The order of the add calls below is the order of the list the view shows.
        if (insuranceEnabled) {
            businessItems.add(insuranceBusinessItem);
        }
        businessItems.add(hardwareBusinessItem);
        // Three outcomes: with perf mode off and pickup off, customer center is added; with pickup
        // on, the pickup entry is added whatever the perf mode; with perf mode on and pickup off,
        // neither is added.
        if (!BizPrefUtils.isPerfMode() && !realNamePickupEnabled) {
            businessItems.add(customerCenterBusinessItem);
        }else if (realNamePickupEnabled){
            businessItems.add(realNamePickupItem);
        }
        businessItems.add(billBusinessItem);
        // Each URL is copied into its entry only when its flag is on, so a hidden entry never
        // carries a stale link.
        if (siteBillEnabled){
            userBillBusiness.content = siteBillUrl;
            businessItems.add(userBillBusiness);
        }
        if (suretyMoneyEnabled){
            suretyMoneyBusiness.content = suretyMoneyUrl;
            businessItems.add(suretyMoneyBusiness);
        }
        // Perf mode hides institution info, just as it hides the customer-center entry above.
        if (!BizPrefUtils.isPerfMode()) {
            businessItems.add(institutionInfoBusinessItem);
        }
        businessItems.add(businessSetBusinessItem);
        businessItems.add(mayHelpBusinessItem);
        businessItems.add(dataPointBusiness);
        ProfileBusinessItemModel problemBusinessItem = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_problem_feedback)
                .withIconResId(R.drawable.icon_problem_feedback)
                .withType(4).build();
        ProfileBusinessItemModel primarySchoolBusinessItem = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_primary_school)
                .withIconResId(R.drawable.icon_primary_school)
                .withType(5).build();
        ProfileBusinessItemModel downloadBusinessItem = new ProfileBusinessItemModel.ProfileBusinessItemModelBuilder()
                .withTitleResId(R.string.text_profile_use_directory)
                .withIconResId(R.drawable.icon_use_directory)
                .withType(7).build();
        // The list is rebuilt even with no view attached; only the redraw request depends on the
        // view.
        if (getView() != null) {
            getView().updateRecyclerViewContent();
        }
    }

    /**
     * Reads a stored preference through the view's context; it returns false when no view is
     * attached or when the key was never stored.
     */
    public boolean isMonitorJoinable() {
        if (getView() == null) {
            return false;
        }
        return PreferencesUtils.getBoolean(getView().getContext(), "ifCanJoinMonitor", false);
    }

    public List<ProfileBusinessItemModel> getBusinessItems() {
        return businessItems;
    }

    /**
     * 检查 VIP 权限
     */
    public void checkVipPermission(final String unionCode) {
        // In perf mode this returns before any request, so the VIP buy flag in VipUtils keeps
        // whatever value it had.
        if (BizPrefUtils.isPerfMode()) {
            BizPrefUtils.perfLog("隐藏VIP");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", unionCode);
        UserData.checkVipBuyPermission(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<VipPermissionModel>>() {
                    @Override
                    public void handleError(Throwable exception) {
                    }

                    @Override
                    public void handleNext(BaseResponse<VipPermissionModel> response) {
                        if (getView() != null) {
                            if (response != null) {
                                // Only error code "40" is acted on: an enabled model sets the buy
                                // flag and chains loadVipDetails with the same unionCode, a null
                                // or disabled model clears the flag, and any other code or a
                                // failure changes nothing.
                                if (response.getErrorCode().equals("40")) {
                                    VipPermissionModel model = response.getData();
                                    if (model != null && model.isEnabled()) {
                                        VipUtils.enableUserBuyVip(true);
                                        loadVipDetails(unionCode);
                                    } else {
                                        VipUtils.enableUserBuyVip(false);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The loaders reply asynchronously, so the refreshBusinessItems call at the end builds from
     * the fields as they are now; each loader whose reply changes the fields rebuilds again. Site
     * bill and surety are requested only for site type 6, and for other types their flags keep
     * their earlier values.
     */
    public void loadData() {
        loadHardwareCenterConfig();
        loadPickupEntryConfig();
        if (XNUser.getInstance().getSiteType() == 6) {
            loadSiteBill();
            loadSuretyMoneyInfo();
        }
        loadInsuranceIcon();
        refreshBusinessItems();
    }

    /**
     * Asks the config service for one key; only the first returned model is read.
     */
    public void loadPickupEntryConfig(){

        Map<String, Object> params = new HashMap<>();
        List<String> keyList = new ArrayList<>();
        keyList.add("express_pickup_value_entry_point");
        params.put("keyList", keyList);
        CommonData.queryConfigContent(params).subscribe(new NetworkObserver<BaseResponse<List<ConfigContentModel>>>() {
            @Override
            public void handleError(Throwable exception) {

            }

            @Override
            public void handleNext(BaseResponse<List<ConfigContentModel>> response) {
                // An empty or missing reply changes nothing and triggers no rebuild, so the
                // previous pickup flag stays in effect.
                if (response == null || response.data == null
                        || response.data.size() <= 0){
                }else{
                    List<ConfigContentModel> models = response.data;
                    int isAll = models.get(0).getIsAll();
                    // isAll 1 turns the entry on for every site. Otherwise the entry is on only
                    // when the current union code appears in the values: values ["A","B"] with
                    // code "B" gives true, code "C" gives false, and a null or empty values list
                    // gives false.
                    if (isAll == 1){
                        realNamePickupEnabled = true;
                        refreshBusinessItems();
                    }else{
                        if (models.get(0).getValues() != null && models.get(0).getValues().size() > 0){
                            List<String> values = models.get(0).getValues();
                            String code = XNUser.getInstance().getUnionCode();
                            boolean enabled = false;
                            for (String value : values) {
                                if (code.equals(value)){
                                    enabled = true;
                                    break;
                                }
                            }
                            realNamePickupEnabled = enabled;
                            refreshBusinessItems();
                        }else{
                            realNamePickupEnabled = false;
                            refreshBusinessItems();
                        }
                    }

                }
            }
        });
    }

    /**
     * Shows the site bill entry only when the reply has isShow true and a non-empty billAmountUrl.
     * A failure or null data hides it and rebuilds, while a JSON parse failure is only logged and
     * leaves the fields unchanged.
     */
    public void loadSiteBill() {
        Map<String, Object> params = new HashMap<>();
      params.put("stationCode", XNUser.getInstance().getUnionCode());
        UserData.requestSiteBill(params)
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleError(Throwable exception) {
                        siteBillEnabled = false;
                        siteBillUrl = "";
                        refreshBusinessItems();
                    }

                    @Override
                    public void handleNext(BaseResponse response) {
                        if (response.data != null) {
                            try {
                                // Gson re-serializes the untyped data so that its fields can be
                                // read by name; optString gives "" and optBoolean gives false for
                                // a missing key, so a reply missing either field hides the entry.
                                JSONObject object = new JSONObject(new Gson().toJson(response.data));
                                String siteBillUrl = object.optString("billAmountUrl");
                                boolean isShow = object.optBoolean("isShow");
                                if (isShow && !TextUtils.isEmpty(siteBillUrl)) {
                                    // The local variable shadows the field, which is why the field
                                    // is reached through ProfileController.this.
                                    ProfileController.this.siteBillUrl = siteBillUrl;
                                    siteBillEnabled = true;
                                    refreshBusinessItems();
                                } else {
                                    siteBillEnabled = false;
                                    ProfileController.this.siteBillUrl = "";
                                    refreshBusinessItems();
                                }
                            } catch (JSONException e) {
                                XNLog.d(e.toString());
                            }
                        } else {
                            siteBillEnabled = false;
                            siteBillUrl = "";
                            refreshBusinessItems();
                        }
                    }
                });
    }

    /**
     * Uses the same pattern as loadSiteBill with the depositLink field: the entry shows only for
     * isShow true plus a non-empty link, a failure or null data hides it, and a parse failure is
     * only logged.
     */
    public void loadSuretyMoneyInfo() {
        Map<String, Object> params = new HashMap<>();
     params.put("stationCode", XNUser.getInstance().getUnionCode());
        UserData.requestSuretyMoneyInfo(params)
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleError(Throwable exception) {
                        suretyMoneyEnabled = false;
                        suretyMoneyUrl = "";
                        refreshBusinessItems();
                    }

                    @Override
                    public void handleNext(BaseResponse response) {
                        if (response.data != null) {
                            try {
                                JSONObject object = new JSONObject(new Gson().toJson(response.data));
                                String suretyMoneyUrl = object.optString("depositLink");
                                boolean isShow = object.optBoolean("isShow");
                                if (isShow && !TextUtils.isEmpty(suretyMoneyUrl)) {
                                    ProfileController.this.suretyMoneyUrl = suretyMoneyUrl;
                                    suretyMoneyEnabled = true;
                                    refreshBusinessItems();
                                } else {
                                    suretyMoneyEnabled = false;
                                    ProfileController.this.suretyMoneyUrl = "";
                                    refreshBusinessItems();
                                }
                            } catch (JSONException e) {
                                XNLog.d(e.toString());
                            }
                        } else {
                            suretyMoneyEnabled = false;
                            suretyMoneyUrl = "";
                            refreshBusinessItems();
                        }
                    }
                });
    }

    /**
     * 加载保险图标状态
     *
     * @see ProfileController#refreshBusinessItems()
     */
    public void loadInsuranceIcon() {
        // Failures are ignored, so the insurance state stays as it was.
        Map<String, Object> params = new HashMap<>();
      params.put("stationCode", XNUser.getInstance().getUnionCode());
        UserData.displayInsuranceIcon(params)
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleError(Throwable exception) {
                    }

                    @Override
                    public void handleNext(BaseResponse response) {
                        if (response.data != null) {
                            try {
                                JSONObject object = new JSONObject(new Gson().toJson(response.data));
                                String insuranceUrl = object.optString("url");
                                String insuranceTip = object.optString("tip");
                                // The tip is stored whenever the reply has data, even when the URL
                                // is empty; it reaches the screen only once a rebuild happens with
                                // insurance enabled.
                                if (!TextUtils.isEmpty(insuranceTip)) {
                                    ProfileController.this.insuranceTip = insuranceTip;
                                } else {
                                    ProfileController.this.insuranceTip = "";
                                }
                                // A non-empty URL always enables the entry and rebuilds. An empty
                                // URL or null data disables it and rebuilds only if it was
                                // enabled, so a reply that changes nothing causes no redraw.
                                if (!TextUtils.isEmpty(insuranceUrl)) {
                                    ProfileController.this.insuranceUrl = insuranceUrl;
                                    insuranceEnabled = true;
                                    refreshBusinessItems();
                                } else {
                                    if (insuranceEnabled) {
                                        insuranceEnabled = false;
                                        ProfileController.this.insuranceTip = "";
                                        refreshBusinessItems();
                                    }
                                }
                            } catch (JSONException e) {
                                XNLog.d(e.toString());
                            }
                        } else {
                            if (insuranceEnabled) {
                                insuranceEnabled = false;
                                insuranceTip = "";
                                refreshBusinessItems();
                            }
                        }
                    }
                });
    }

    /**
     * 加载硬件中心配置
     */
    public void loadHardwareCenterConfig() {
        // Only a successful reply whose model has status 1 and a non-null grey value updates
        // hardwareNewVersion; nothing is rebuilt here, and callers read the flag through
        // isHardwareNewVersion.
        CommonData.queryConfigDetail("jaldedor_iot_hardware_center_new_version", XNUser.getInstance().getUnionCode())
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<ConfigDetailModel>>() {
                    @Override
                    public void handleError(Throwable exception) {

                    }

                    @Override
                    public void handleNext(BaseResponse<ConfigDetailModel> response) {
                        if (response != null && response.isSuccess()) {
                            ConfigDetailModel model = response.getData();
                            if (model != null) {
                                Integer status = model.getStatus();
                                if (status != null && status == 1) {
                                    Boolean grey = model.getGrey();
                                    if (grey != null) {
                                        hardwareNewVersion = grey.booleanValue();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加载商城物流信息
     */
    public void loadMallLogistics() {
        // On success the reply's URL is stored for getMallLogisticsUrl; a failure or an
        // unsuccessful reply leaves the previous URL in place.
        Map<String, Object> params = new HashMap<>();
        params.put("type", 5);
        UserData.getMallLogistics(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<DingMsgModel>>() {
                    @Override
                    public void handleError(Throwable exception) {

                    }

                    @Override
                    public void handleNext(BaseResponse<DingMsgModel> response) {
                        if (response != null
                                && response.isSuccess()
                                && response.data != null) {
                            mallLogisticsUrl = response.data.getUrl();
                        }
                    }
                });
    }

    /**
     * 获取钱包余额
     */
    public void loadWalletBalance() {
        // In perf mode no request is made and the view's balance is never refreshed; otherwise the
        // view is updated only when the reply carries data, and failures are ignored.
        if (BizPrefUtils.isPerfMode()) {
            BizPrefUtils.perfLog("隐藏账户余额");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cnUserId", XNLogin.getUserId());
        UserData.getWalletBalance(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<WalletBalanceModel>>() {
                    @Override
                    public void handleError(Throwable exception) {

                    }

                    @Override
                    public void handleNext(BaseResponse<WalletBalanceModel> response) {
                        if (response != null && response.data != null) {
                            getView().refreshWalletBalance(response.data);
                        }
                    }
                });
    }

    /**
     * 获取用户的积分信息
     */
    public void loadIntegral() {
        // A failure shows 0 points; a reply passes its Integer through as it is, so the view may
        // receive null.
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        UserData.obtainIntegral(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Integer>>() {
                    @Override
                    public void handleError(Throwable exception) {
                        if (getView() != null) {
                            getView().bindIntegral(0);
                        }
                    }

                    @Override
                    public void handleNext(BaseResponse<Integer> response) {
                        Integer integral = response.getData();
                        if (getView() != null) {
                            getView().bindIntegral(integral);
                        }
                    }
                });
    }

    /**
     * 获取用户账号信息
     */
    public void loadUserAccount() {
        // In perf mode this returns without touching the view. For a bound site code the view gets
        // null with no request; otherwise it gets the model, or null on a failure or an empty
        // reply.
        if (BizPrefUtils.isPerfMode()) {
            BizPrefUtils.perfLog("隐藏账户信息");
            return;
        }
        if (XNUser.getInstance().isBoundSiteCode()) { //分拨数据，不需要去请求账号余额
            XNLog.i(TAG, "分拨不用去请求账号");
            getView().refreshUserAccountBalance(null);
            return;
        }

        UserData.getUserAccountBalance()
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<UserAccountBalanceModel>>() {
                    @Override
                    public void handleError(Throwable exception) {
                        getView().refreshUserAccountBalance(null);
                    }

                    @Override
                    public void handleNext(BaseResponse<UserAccountBalanceModel> response) {
                        if (response != null && response.getData() != null) {
                            UserAccountBalanceModel model = response.getData();
                            getView().refreshUserAccountBalance(model);
                        } else {
                            getView().refreshUserAccountBalance(null);
                        }
                    }
                });
    }

    /**
     * 加载会员信息
     *
     * @param unionCode 拨点code
     */
    public void loadVipDetails(String unionCode) {
        // Sends the site code with a fixed product code; only error code "40" binds the data to
        // the view and caches it in VipUtils, and the data passed on may be null.
        Map<String, Object> params = new HashMap<>();
        params.put("cpCode", unionCode);
        params.put("privilegeProductCode", "XN1586760349468Product");
        UserData.getVipDetails(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<VipDetailModel>>() {
                    @Override
                    public void handleError(Throwable exception) {

                    }

                    @Override
                    public void handleNext(BaseResponse<VipDetailModel> response) {
                        if (getView() != null) {
                            if (response != null) {
                                if (response.getErrorCode().equals("40")) {
                                    VipDetailModel data = response.getData();
                                    getView().bindVipDetails(data);
                                    //cache vip details
                                    VipUtils.cacheVipDetails(data);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends the login phone and user id; both the reply and any failure are ignored.
     */
    public void logoutDevice() {
        UserData.deviceLogout(XNUser.getInstance().getUserLoginPhone(), XNLogin.getUserId())
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<Object>>() {
                    @Override
                    public void handleError(Throwable exception) {

                    }

                    @Override
                    public void handleNext(BaseResponse<Object> response) {

                    }
                });
    }

    /**
     * 展示权限切换确认弹框
     *
     * @param fragmentManager fragment Manager
     */
    public void showSwitchManagerDialog(FragmentManager fragmentManager, XNSelectAlertDialog.SelectListener listener) {
        // Returns early when the manager has saved its state, because committing a fragment after
        // that point throws. An existing dialog found under the tag is reused, and it keeps the
        // listener it was given when built, since only a newly built dialog gets this listener.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag("SwitchPermissionTipsDialog");
        XNSelectAlertDialog selfDialog = null;
        if (fragment != null && fragment instanceof XNSelectAlertDialog) {
            selfDialog = (XNSelectAlertDialog) fragment;
        }
        if (selfDialog == null) {
            XNSelectAlertDialog.Builder builder = XNSelectAlertDialog.Builder.createDialog();
            builder.setTitle2("确认切换到管理模式？")
                    .setContent("站点老板和快递员暂不开放")
                    .setLeftText("暂不切换")
                    .setRightText("确认切换");
            selfDialog = builder.build();
            if (listener != null) {
                selfDialog.setSelectListener(listener);
            }
        }
        try {
            // The isAdded check stops the same dialog instance from being added twice; any
            // exception from show is swallowed, so the dialog just does not appear.
            if (!selfDialog.isAdded())
                selfDialog.show(fragmentManager, "SwitchPermissionTipsDialog");
        } catch (Exception e) {

        }
    }

    /** 检查 切换 模式权限 **/
    public void checkManagerMode() {
        // A failure shows a toast; a reply passes its data, which may be null, to
        // switchManagerMode only while a view is attached.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("cnUserId", XNLogin.getUserId());
        UserData.checkManagerModePermission(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<BeeAccountStatusModel>>() {
                    @Override
                    public void handleError(Throwable exception) {
                        XNToast.show("接口请求失败~");
                    }

                    @Override
                    public void handleNext(BaseResponse<BeeAccountStatusModel> data) {
                        if (getView() != null) {
                            if (data != null) {
                                getView().switchManagerMode(data.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Reflects the last value loadHardwareCenterConfig stored, and is false until a qualifying
     * reply arrives.
     */
    public boolean isHardwareNewVersion() {
        return hardwareNewVersion;
    }

    /**
     * 获取消息信息
     */
    public void loadDingMessage() {
        // Sends an empty parameter map. A reply is ignored when no view is attached; data present
        // stores the URL and unread flag and rebuilds, while missing data clears both with no
        // rebuild, and a failure clears only the URL.
        TreeMap<String, Object> params = new TreeMap<>();
        UserData.queryLatestDingImMsg(params)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<DingMsgModel>>() {
                    @Override
                    public void handleError(Throwable exception) {
                        dingMsgUrl = "";
                    }

                    @Override
                    public void handleNext(BaseResponse<DingMsgModel> data) {
                        if (getView() == null) return;
                        if (data != null && data.getData() != null) {
                            DingMsgModel model = data.getData();
                            dingMsgUrl = model.getUrl();
                            hasNewMessage = model.isHasNewUnreadMsg();
                            refreshBusinessItems();
                        } else {
                            dingMsgUrl = "";
                            hasNewMessage = false;
                        }
                    }
                });
    }

    /**
     * Clears the unread flag without rebuilding, so the help entry's badge stays until the next
     * refreshBusinessItems; a null or empty message URL falls back to the help URL.
     */
    public String getMessageUrl() {
        hasNewMessage = false;
        if (TextUtils.isEmpty(dingMsgUrl)) {
            return UserConstantUtils.getHelpUrl();
        }
        return dingMsgUrl;
    }

    /**
     * Returns null until loadMallLogistics has had a successful reply.
     */
    public String getMallLogisticsUrl() {
        return mallLogisticsUrl;
    }

    public void onResume() {

    }

}
