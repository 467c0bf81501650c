/*
 * Keeps the collection screen's settings: inbound system type, self-pickup versus home-delivery
 * mode and package type. It reads them from shared preferences in the constructor and refreshes
 * two server flags with network requests. A settings popup is built on the first showSettingPopup
 * call. Each row click either opens a choice dialog or launches a web page. A dialog's options
 * come from buildOptions, and the chosen tag goes to an apply method that updates the field, saves
 * it where needed, and pushes it to the popup and the callback. Callers call setCallback to get
 * the current mode, setPackageTypeEnabled before the package dialog opens, and onResumeRefresh on
 * resume so config reloads after the delivery-home web page.
 */
package com.jaldedor.android.operate.collection.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.BottomSelectedModel;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.dialog.XnBottomSelectDialog;
import com.jaldedor.android.common.widget.dialog.XnBottomSelectItemCenterDialog;
import com.jaldedor.android.operate.OperateConstant;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CollectionConfigModel;
import com.jaldedor.android.operate.collection.widget.PackageTypeTipsDialog;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.widget.CollectSettingPopWindow;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上门设置管理器。
 * <p>
 * 管理入库系统类型、入库类型（上门/自提）、品牌设置、滞留设置、上门设置、包裹类型（大件/文件）等采集设置项。
 */
public class DeliveryHomeTypeSettingManager {

    /**
     * Log tag used by loadCollectionConfig; the three keys below are only compared in memory to
     * pick an option set in buildOptions and an apply method, never used as preference keys.
     */
    private static final String logTag = "CollectionSettingManager";
    private static final String deliveryHomeKey = "DELIVERY_HOME";
    private static final String packageTypeKey = "PACKAGE_TYPE";
    private static final String inBoundSystemTypeKey = "inBoundSystemType";

    // ===== 入库系统类型常量 =====
    /** 入库系统类型：0-本系统入库 */
    public static final int IN_BOUND_XN_APP_TYPE = 0;
    /** 入库系统类型：1-三方入库系统 */
    public static final int IN_BOUND_THIRD_APP_TYPE = 1;

    // ===== 上门/自提类型常量 =====
    /** 自提：仅配置的指定类型包裹上门 */
    public static final int DELIVERY_HOME_SELF = 1;
    /** 上门：扫入的包裹都上门 */
    public static final int DELIVERY_HOME_AUTO = 2;

    /**
     * Used to build the popup and dialogs; onMoreClick casts it to Activity and
     * showPackageTypeTips needs it to be a FragmentActivity.
     */
    private Context context;
    /**
     * Set by openDeliveryHomeSettings and cleared by onResumeRefresh, so the config reloads once
     * per visit to that page.
     */
    private boolean pendingSettingsReturn;

    /**
     * 0 means the app's own system, 1 the third-party one; saved through OperateSharePerf only
     * when it changes.
     */
    private int inBoundSystemType;
    private int deliveryHomeType;
    private CollectSettingPopWindow popWindow;
    private XnBottomSelectDialog bottomSelectDialog;

    /**
     * Cached so that a popup created later still gets the count in showSettingPopup.
     */
    private int brandCount;

    /**
     * Written only by a successful loadDeliveryHomeConfig response; false until then and not
     * cleared when the mode switches to auto.
     */
    private boolean deliveryHomeFlag;

    private XnBottomSelectItemCenterDialog itemCenterDialog;

    // 包裹类型支持
    private boolean mixScanSwitch;               // 灯条混扫开关（云端配置）
    /**
     * Reread from BizPrefUtils each time the popup opens, because the local setting can change
     * between openings.
     */
    private boolean lightbarCheckinMode;         // 灯条打卡模式（本地配置）
    /**
     * Gates the big and file options in buildOptions; false until setPackageTypeEnabled is called.
     */
    private boolean packageTypeEnabled;          // 大件/文件包裹类型权限
    // 包裹类型：1-大件，2-文件，4-非文件/默认，默认 4（非文件）
    public static final int PACKAGE_TYPE_BIG = 1;
    public static final int PACKAGE_TYPE_FILE = 2;
    public static final int PACKAGE_TYPE_DEFAULT = 4;
    /**
     * Held in memory only: the constructor resets it to PACKAGE_TYPE_DEFAULT and it is never
     * saved.
     */
    private int packageType;

    public int getInBoundSystemType() {
        return inBoundSystemType;
    }

    public boolean isInBoundSystemVisible() {
        // Both must be true; mixScanSwitch stays false until the config response arrives, so early
        // calls return false.
        return mixScanSwitch && lightbarCheckinMode;
    }

    private IDeliveryHomeManagerCallback callback;

    public interface IDeliveryHomeManagerCallback {
        void onDeliveryHomeTypeChanged(int type);

        void onSettingsChanged();
    }

    public DeliveryHomeTypeSettingManager(Context context) {
        this.context = context;
        // The saved mode decides startup work: self-pickup fetches the delivery-home flag, auto
        // shows the warning dialog on every construction, and any other value does neither.
        deliveryHomeType = OperateSharePerf.getDeliveryHomeType();
        if (deliveryHomeType == DELIVERY_HOME_SELF) {
            loadDeliveryHomeConfig();
        } else if (deliveryHomeType == DELIVERY_HOME_AUTO) {
            showAutoTypeConfirmDialog();
        }
        // 初始化包裹类型默认值
        packageType = PACKAGE_TYPE_DEFAULT;
        // Runs after packageType gets its default and starts the mix-scan config request.
        loadSettings();
    }

    /**
     * 加载设置
     */
    private void loadSettings() {
        inBoundSystemType = OperateSharePerf.getInBoundSystemSpValue();
        lightbarCheckinMode = BizPrefUtils.isLightbarCheckinMode();
        loadCollectionConfig();
    }

    public void setCallback(IDeliveryHomeManagerCallback callback) {
        this.callback = callback;
        // The callback is invoked at once with the current mode so the caller syncs without
        // waiting for a change; a null argument throws here.
        callback.onDeliveryHomeTypeChanged(deliveryHomeType);
    }

    public int getDeliveryHomeType() {
        return deliveryHomeType;
    }

    public boolean isDeliveryHomeFlag() {
        return deliveryHomeFlag;
    }

    public void setBrandCount(int brandCount) {
        this.brandCount = brandCount;
        // The popup may not exist yet; showSettingPopup pushes brandCount again when it opens.
        if (popWindow != null) {
            popWindow.setBrandCount(brandCount);
        }
    }

    /**
     * 加载采集配置（灯条混扫开关）
     */
    private void loadCollectionConfig() {
        String unionCode = XNUser.getInstance().getUnionCode();
        // With no union code no request is sent and mixScanSwitch keeps its previous value.
        if (TextUtils.isEmpty(unionCode)) {
            XNLog.i(logTag, "获取站点编码空");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", unionCode);
        OperateData.getCollectionConfigInfo(params).subscribe(new NetworkObserver<BaseResponse<CollectionConfigModel>>() {
            @Override
            public void handleNext(BaseResponse<CollectionConfigModel> baseResponse) {
                // A failed or null response leaves mixScanSwitch unchanged; a success with null
                // data sets it false.
                if (baseResponse != null && baseResponse.isSuccess()) {
                    CollectionConfigModel data = baseResponse.getData();
                    mixScanSwitch = data != null && data.isMixScanSwitch();
                    XNLog.i(logTag, "灯条混扫开关" + mixScanSwitch + " 灯条模式:" + lightbarCheckinMode);
                }
            }

            @Override
            public void handleError(Throwable e) {

            }
        });
    }

    /**
     * 加载是否是入库上门信息
     */
    private void loadDeliveryHomeConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode",
                XNUser.getInstance().getUnionCode());
        OperateData.getDeliveryHomeConfig(params).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isSuccess()) {
                    // The data object is turned into a string and parsed again as JSON. A missing
                    // key yields false, and a JSONException leaves the previous flag in place.
                    String s = baseResponse.getData().toString();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        deliveryHomeFlag = jsonObject
                                .optBoolean("deliveryHomeFlag", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void handleError(Throwable e) {

            }
        });
    }

    public void showSettingPopup(View anchor) {
        // The popup and its click callback are created once and reused; later calls only reshow it
        // and refresh its values.
        if (popWindow == null) {
            popWindow = new CollectSettingPopWindow(context);
            popWindow.setCallback(new CollectSettingPopWindow.CollectSettingCallback() {
                @Override
                public void onBrandClick() {
                    // onSettingsChanged fires right after the page is launched, not when the user
                    // returns from it.
                    openBrandSettingPage();
                    if (callback != null) {
                        callback.onSettingsChanged();
                    }
                }

                @Override
                public void onCollectSystemClick() {
                    showBottomSelectDialog(inBoundSystemTypeKey);
                }

                @Override
                public void onCollectTypeClick() {
                    showItemCenterDialog(deliveryHomeKey);
                }

                @Override
                public void onHintClick() {
                    openDeliveryHomeSettings();
                }

                @Override
                public void onTimeoutClick() {
                    openDetentionSettings();
                }

                @Override
                public void onPackageTypeClick() {
                    showItemCenterDialog(packageTypeKey);
                }

                @Override
                public void onMoreClick() {
                    // Requires context to be an Activity, otherwise the cast throws
                    // ClassCastException.
                    UserRouter.launchBusinessSettingActivity((Activity)context, false);
                }
            });
        }
        // Values are pushed after every show so the popup reflects changes made through the
        // dialogs and preferences since it was last open.
        popWindow.showAtLocation(anchor);
        popWindow.setDeliveryHomeType(deliveryHomeType);
        popWindow.setBrandCount(brandCount);
        popWindow.setPackageType(packageType);

        // 初始化入库系统类型显示（双条件判断：混扫开关 + 灯条模式）
        lightbarCheckinMode = BizPrefUtils.isLightbarCheckinMode();
        // The inbound-system row appears only when the cloud mix-scan switch and the local
        // lightbar mode are both on.
        popWindow.showInBoundSystemLayout(mixScanSwitch && lightbarCheckinMode);
        popWindow.setInBoundSystemType(inBoundSystemType);

        // The hint row appears only in self-pickup mode.
        popWindow.setShowDeliveryHomeType(deliveryHomeType == DELIVERY_HOME_SELF ? View.VISIBLE : View.GONE);
        // Clears a preference flag every time the popup opens.
        OperateSharePerf.getInstance().putBoolean("key_collect_set_show_once_switch", false);
    }

    private void showItemCenterDialog(String dialogType) {
        // One dialog serves both the delivery and package keys, so the callback is replaced on
        // each call to capture the current dialogType.
        if (itemCenterDialog == null) {
            itemCenterDialog = new XnBottomSelectItemCenterDialog(context);
        }
        itemCenterDialog.setItemSelectedCallback((bottomSelectedModel, position) -> {
            onItemCenterSelected(dialogType, bottomSelectedModel, position);
        });
        itemCenterDialog.setCancelVisibility(View.VISIBLE);
        itemCenterDialog.show();
        // Options are rebuilt on every opening so the selected marks follow the current field
        // values.
        List<BottomSelectedModel> bottomSelectedModels = buildOptions(dialogType);
        itemCenterDialog.setData(bottomSelectedModels);
    }

    private void onItemCenterSelected(String dialogType, BottomSelectedModel model, int index) {
        if (TextUtils.equals(deliveryHomeKey, dialogType)) {
            applyDeliveryHomeType(model);
        } else if (TextUtils.equals(packageTypeKey, dialogType)) {
            applyPackageType(model);
        }
    }

    /**
     * The options always come from the inbound-system set; a selection is applied only when
     * dialogType is inBoundSystemTypeKey, so other keys show the list but change nothing.
     */
    public void showBottomSelectDialog(String dialogType) {
        if (bottomSelectDialog == null) {
            bottomSelectDialog = new XnBottomSelectDialog(context);
        }
        bottomSelectDialog.setItemSelectedCallback((bottomSelectedModel, position) -> {
            onBottomItemSelected(dialogType, bottomSelectedModel, position);
        });
        bottomSelectDialog.setBottomCancelVisibility(View.VISIBLE);
        bottomSelectDialog.show();
        List<BottomSelectedModel> bottomSelectedModels = buildOptions(inBoundSystemTypeKey);
        bottomSelectDialog.setData(bottomSelectedModels);
    }

    private void onBottomItemSelected(String dialogType, BottomSelectedModel model, int index) {
        if (TextUtils.equals(inBoundSystemTypeKey, dialogType)) {
            applyInBoundSystemType(model);
        }
    }

    private void applyInBoundSystemType(BottomSelectedModel model) {
        if (model == null) {
            return;
        }
        // Tags are numeric strings from buildOptions; for example, "混扫入库" carries "1", which
        // parses to IN_BOUND_THIRD_APP_TYPE. The preference is written only on change, while the
        // field and popup are always updated.
        int systemType = ParseUtils.parseInt(model.getTag());
        if (systemType != inBoundSystemType) {
            OperateSharePerf.saveInBoundSystemType(systemType);
        }
        inBoundSystemType = systemType;
        if (popWindow != null) {
            popWindow.setInBoundSystemType(inBoundSystemType);
        }
    }

    /**
     * 应用包裹类型选择结果
     */
    private void applyPackageType(BottomSelectedModel model) {
        if (model == null) {
            return;
        }
        // Picking "大件" (tag "1") for the first time gives pkgType 1, which is not the default,
        // while the flag is still true. The tips dialog opens and packageType stays unchanged
        // until confirm. Picking "普通" (4) is always applied directly.
        int pkgType = ParseUtils.parseInt(model.getTag());

        boolean isFirstClick = OperateSharePerf.getInstance().getBoolean(
                "first_click_package_type", true);
        if (pkgType != PACKAGE_TYPE_DEFAULT && isFirstClick) {
            showPackageTypeTips(pkgType);
            return;
        }

        packageType = pkgType;
        if (popWindow != null) {
            popWindow.setPackageType(packageType);
        }
    }

    /**
     * 获取当前包裹类型值（1-大件，2-文件，4-默认/非文件）
     */
    public int getPackageType() {
        return packageType;
    }

    private void showPackageTypeTips(int pkgType) {
        // Without a FragmentActivity no tips appear and the choice is dropped, leaving packageType
        // unchanged.
        FragmentActivity activity = null;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }

        FragmentManager fragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An existing fragment with this tag is reused so repeated taps do not add a second
        // dialog; the transaction is committed only when a new fragment is added.
        Fragment dialog = fragmentManager.findFragmentByTag("PackageTypeTipsDialog");

        PackageTypeTipsDialog dialogFragment =
                dialog instanceof PackageTypeTipsDialog ? (PackageTypeTipsDialog) dialog : null;
        if (dialogFragment == null) {
            dialogFragment = new PackageTypeTipsDialog();
            ft.add(dialogFragment, "PackageTypeTipsDialog");
            ft.commitAllowingStateLoss();
        }
        // The type and callback are set on both new and reused fragments, so a reused dialog
        // carries the latest choice.
        dialogFragment.setPackageType(pkgType);
        dialogFragment.setCallBack(new PackageTypeTipsDialog.TipsCallBack() {
            @Override
            public void onConfirm() {
                // Either button clears the first-click flag so later choices apply directly; only
                // confirm applies the pending type.
                OperateSharePerf.getInstance().putBoolean("first_click_package_type", false);
                packageType = pkgType;
                if (popWindow != null) {
                    popWindow.setPackageType(packageType);
                }
            }

            @Override
            public void onCancel() {
                OperateSharePerf.getInstance().putBoolean("first_click_package_type", false);
            }
        });
    }

    private void applyDeliveryHomeType(BottomSelectedModel model) {
        if (model == null) {
            return;
        }
        // The local variable shadows the field. The value is saved and sent to the callback and
        // popup before the mode-specific side effects below.
        int deliveryHomeType = ParseUtils.parseInt(model.getTag());
        this.deliveryHomeType = deliveryHomeType;
        OperateSharePerf.saveDeliveryHomeType(this.deliveryHomeType);
        if (callback != null) {
            callback.onDeliveryHomeTypeChanged(this.deliveryHomeType);
        }
        if (popWindow != null) {
            popWindow.setDeliveryHomeType(deliveryHomeType);
        }
        // Self-pickup refetches deliveryHomeFlag. Auto shows the warning only the first time it is
        // chosen here, guarded by a preference flag, unlike the constructor, which shows it on
        // every start in auto mode.
        if (deliveryHomeType == DELIVERY_HOME_SELF) {
            loadDeliveryHomeConfig();
        }
        // 上门
        if (deliveryHomeType == DELIVERY_HOME_AUTO && OperateSharePerf.isFirstChooseAutoType()) {
            OperateSharePerf.setFirstChooseAutoType(false);
            showAutoTypeConfirmDialog();
        }
    }

    private List<BottomSelectedModel> buildOptions(String dialogType) {
        List<BottomSelectedModel> models = new ArrayList<>();
        if (TextUtils.equals(deliveryHomeKey, dialogType)) {
            // Tags "1" and "2" equal DELIVERY_HOME_SELF and DELIVERY_HOME_AUTO, so parsing the
            // chosen tag yields the constant. If the mode is neither, no option is marked.
            BottomSelectedModel bottomSelectedModel = new BottomSelectedModel("【自提】仅配置的指定类型包裹上门",
                    "", "1");
            BottomSelectedModel bottomSelectedModel2 = new BottomSelectedModel("【送货上门】扫入的包裹都上门",
                    "", "2");
            if (deliveryHomeType == DELIVERY_HOME_SELF) {
                bottomSelectedModel.setSelected(true);
            } else if (deliveryHomeType == DELIVERY_HOME_AUTO) {
                bottomSelectedModel2.setSelected(true);
            }
            models.add(bottomSelectedModel);
            models.add(bottomSelectedModel2);
        } else if (TextUtils.equals(packageTypeKey, dialogType)) {
            // 始终展示"普通"选项，不受权限限制
            BottomSelectedModel bottomSelectedModel3 = new BottomSelectedModel("普通", "", String.valueOf(PACKAGE_TYPE_DEFAULT));
            models.add(bottomSelectedModel3);

            if (packageType == PACKAGE_TYPE_DEFAULT) {
                bottomSelectedModel3.setSelected(true);
            }

            // 大件/文件受权限控制
            if (packageTypeEnabled) {
                BottomSelectedModel bottomSelectedModel = new BottomSelectedModel("大件", "", String.valueOf(PACKAGE_TYPE_BIG));
                BottomSelectedModel bottomSelectedModel2 = new BottomSelectedModel("文件", "", String.valueOf(PACKAGE_TYPE_FILE));
                // Inside the whitelist, both big and file are offered with their marks. Outside
                // it, only big is offered, and any other type marks "普通". For example, packageType
                // 2 outside the whitelist gives [普通 selected, 大件].
                if (BizPrefUtils.isInUpgradeWhiteList()) {
                    if (packageType == PACKAGE_TYPE_BIG) {
                        bottomSelectedModel.setSelected(true);
                    } else if (packageType == PACKAGE_TYPE_FILE) {
                        bottomSelectedModel2.setSelected(true);
                    }
                    models.add(bottomSelectedModel);
                    models.add(bottomSelectedModel2);
                } else {
                    if (this.packageType == PACKAGE_TYPE_BIG) {
                        bottomSelectedModel.setSelected(true);
                    } else {
                        bottomSelectedModel3.setSelected(true);
                    }
                    models.add(bottomSelectedModel);
                }
            }
        } else if (TextUtils.equals(inBoundSystemTypeKey, dialogType)) {
            // The third-party option comes first; the tags "1" and "0" match the two inbound
            // constants.
            BottomSelectedModel thirdSystem = new BottomSelectedModel("混扫入库",
                    "根据配置用多系统回传入库", String.valueOf(IN_BOUND_THIRD_APP_TYPE));
            models.add(thirdSystem);
            BottomSelectedModel ownSystem = new BottomSelectedModel("青禾入库",
                    "全部用青禾回传入库", String.valueOf(IN_BOUND_XN_APP_TYPE));
            models.add(ownSystem);
            if (inBoundSystemType == IN_BOUND_THIRD_APP_TYPE) {
                thirdSystem.setSelected(true);
            } else if (inBoundSystemType == IN_BOUND_XN_APP_TYPE) {
                ownSystem.setSelected(true);
            }
        }
        return models;
    }

    private void showAutoTypeConfirmDialog() {
        // Only the right-hand choice, "改回自提", is handled here. It switches back to self-pickup,
        // saves and notifies, updates the popup and refetches the delivery-home flag, so choosing
        // "继续扫上门" keeps the auto mode.
        OperateDialogHelper.showSelectAlertDialog(context,
                "已开启上门包裹扫描",
                "扫入的包裹，都将对外表达即将送货上门，不上门容易有投诉哦~",
                "继续扫上门", "改回自提", 0, 0, false, false, new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onRightSelect() {
                        XNToast.show("修改成功");
                        deliveryHomeType = DELIVERY_HOME_SELF;
                        OperateSharePerf.saveDeliveryHomeType(deliveryHomeType);
                        if (callback != null) {
                            callback.onDeliveryHomeTypeChanged(deliveryHomeType);
                        }
                        if (popWindow != null) {
                            popWindow.setDeliveryHomeType(deliveryHomeType);
                            // packageType is pushed again unchanged so the popup shows it next to
                            // the new mode.
                            popWindow.setPackageType(packageType);
                        }
                        // 重新获取上门配置
                        loadDeliveryHomeConfig();
                    }
                });
    }

    private void openBrandSettingPage() {
        String brandSettingUrl = OperateConstant.getCollectionBrandSettingUrl();
        // Launched with the context from ContextUtil rather than the field, unlike the detention
        // and delivery-home pages.
        WindvaneRouter.launchWebActivity(ContextUtil.getContext(), brandSettingUrl, "");
    }

    private void openDetentionSettings() {
        String detentionUrl = OperateConstant.getDetentionSettingUrl();
        WindvaneRouter.launchWebActivity(context, detentionUrl, context.getResources().getString(R.string.mine_express_detained_setting));
    }

    private void openDeliveryHomeSettings() {
        // 标记已跳转Web设置页，返回后刷新配置
        pendingSettingsReturn = true;
        String settingUrl = OperateConstant.getDeliveryHomeSettingUrl();
        // The page title reuses the same string resource as the detention page.
        WindvaneRouter.launchWebActivity(context, settingUrl, context.getResources().getString(R.string.mine_express_detained_setting));
    }

    /**
     * 从Web设置页返回后刷新上门配置
     */
    public void onResumeRefresh() {
        if (pendingSettingsReturn) {
            // The flag is cleared before reloading so a second resume does not reload again.
            pendingSettingsReturn = false;
            loadDeliveryHomeConfig();
        }
    }

    /**
     * 设置包裹类型权限
     */
    public void setPackageTypeEnabled(boolean enabled) {
        // Read only in buildOptions, so it takes effect the next time the package dialog opens; an
        // already chosen packageType is not reset.
        this.packageTypeEnabled = enabled;
    }

    /**
     * 首次进入时展示代收后上门提示弹窗
     */
    public static void showAutoTipDialog(Activity mContext, XNSelectAlertDialog.SelectListener listener) {
        // The preference flag is cleared before the dialog shows, so it appears at most once even
        // if dismissed; the caller's listener handles both buttons.
        if (!OperateSharePerf.isFirstIntoForDeliveryHome()) {
            return;
        }
        OperateSharePerf.setFirstIntoForDeliveryHome(false);
        OperateDialogHelper.showSelectAlertDialog(mContext,
                "代收后上门上线啦~",
                "点击右上角设置，【入库类型】=自提，则设置的指定类型包裹上门；若【入库类型】=上门，则扫入的包裹都上门",
                "我知道了", "打开设置", 0, 0, false, false, listener);
    }

}
