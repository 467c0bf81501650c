/*
 * Decides whether to show a brand-switch tip dialog for a brand, using switch values fetched per
 * user and two comma-joined suppression lists kept in shared preferences. `loadBrandSwitch` fills
 * `switchValues` and reports a count to the caller, and `shouldShowTips` returns false until that
 * map exists. `showTipsDialog` attaches or reuses one dialog fragment and wires it to a shared
 * callback. That callback either appends the brand to a suppression list and persists it, or opens
 * the settings page. After the settings page, the `waitingForSettings` flag lets
 * `onSettingsReturned` reload the switches.
 */
package com.jaldedor.android.operate.collection.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.OperateConstant;
import com.jaldedor.android.operate.collection.model.CollectionBrandModel;
import com.jaldedor.android.operate.collection.widget.BrandSwitchTipsDialog;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.operate.utils.VoiceManager;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionBrandManager {

    private static final String TAG = "CollectionBrandManager";

    private static final String DIALOG_TAG = "BrandSwitchTipsDialog";

    private static final String NO_REMIND_KEY = "collection_brand_no_remind";
    private static final String REMIND_ONCE_KEY = "collection_brand_remind_once";

    /**
     * Reported through `onCountChanged` when a response arrives with a null data list.
     */
    private static final int DEFAULT_COUNT = 0;

    private final IBrandManagerCallBack callBack;
    /**
     * Comma-joined brand list, read from preferences in the constructor and extended by
     * `onCollectNotSet`, e.g. "A" then "A,B".
     */
    private String remindOnceBrands;
    private String noRemindBrands;
    private VoiceManager voiceManager;

    /**
     * Set by `openBrandSetting` or `setWaitingForSettings` and consumed once by
     * `onSettingsReturned`.
     */
    private boolean waitingForSettings;

    private BrandSwitchTipsDialog.ICollectTipsCallBack
            tipsCallBack;
    /**
     * Maps a brand code to its switch value and stays null until the first non-null data list
     * arrives. Later loads overwrite entries but never remove them, so a brand missing from a
     * newer response keeps its old value.
     */
    private Map<String, Integer> switchValues;

    public CollectionBrandManager(IBrandManagerCallBack callBack,
                                  Context context) {
        this.callBack = callBack;
        remindOnceBrands =
                OperateSharePerf.getInstance()
                        .getString("collection_brand_remind_once",
                                "");
        noRemindBrands =
                OperateSharePerf.getInstance()
                        .getString("collection_brand_no_remind",
                                "");
    }

    private void notifyCallBack(int count) {
        if (callBack != null) {
            callBack.onCountChanged(count);
        }
    }

    /**
     * A tip is due only when the brand's stored value is exactly 0. For example, 0 gives true, 1
     * gives false, and a brand with no entry gives false. Brands found inside the fixed
     * "JD,SF,WZKD" string, or in either suppression list, never get a tip.
     */
    public boolean shouldShowTips(String brand) {
        if (TextUtils.isEmpty(brand)
                || switchValues == null) {
            return false;
        }
        if ("JD,SF,WZKD".contains(brand)) {
            return false;
        }
        if (isSuppressed(brand)) {
            return false;
        }
        Integer value = switchValues.get(brand);
        if (null == value) {
            XNLog.i(TAG,
                    "代收回传value为空");
            return false;
        }
        return 0 == value;
    }

    /**
     * The no-remind list is checked before the remind-once list, and a match in either suppresses
     * the tip. Both lists are comma-joined strings, e.g. "A" then "A,B", matched by whole entry.
     */
    private boolean isSuppressed(String brand) {
        boolean noRemind =
                !TextUtils.isEmpty(noRemindBrands)
                        && Arrays.asList(noRemindBrands.split(",")).contains(brand);
        XNLog.i(TAG,
                brand + "不再提醒:" + noRemind);
        if (noRemind) {
            return true;
        }
        boolean remindOnce =
                !TextUtils.isEmpty(remindOnceBrands)
                        && Arrays.asList(remindOnceBrands.split(",")).contains(brand);
        XNLog.i(TAG,
                brand + "提醒一次:" + remindOnce);
        return remindOnce;
    }

    /**
     * Only the remind-once list is emptied, in memory and in preferences, so those brands can be
     * tipped again. The no-remind list is left as it is.
     */
    public void clearRemindOnce() {
        remindOnceBrands = "";
        OperateSharePerf.getInstance()
                .remove("collection_brand_remind_once");
    }

    public void setWaitingForSettings(boolean waitingForSettings) {
        this.waitingForSettings =
                waitingForSettings;
    }

    public void onSettingsReturned() {
        // The flag is reset before reloading, so a second call without a new settings visit does
        // nothing.
        if (waitingForSettings) {
            waitingForSettings = false;
            loadBrandSwitch();
        }
    }

    private void initTipsCallBack() {
        if (null == voiceManager) {
            voiceManager = new VoiceManager();
        }
        // `prepare` runs on every call, while the callback below is built only once and reused by
        // every dialog.
        voiceManager.prepare();
        if (null == tipsCallBack) {
            tipsCallBack =
                    new BrandSwitchTipsDialog.ICollectTipsCallBack() {

                        @Override
                        public void onOpenSwitch() {
                            openBrandSetting();
                            callBack.onCompleted();
                        }

                        @Override
                        public void onCollectNotSet(String brand) {
                            // Appends the brand to the remind-once list and saves the whole joined
                            // string under the same key the constructor reads.
                            if (TextUtils.isEmpty(remindOnceBrands)) {
                                remindOnceBrands = brand;
                            } else {
                                remindOnceBrands =
                                        String.format("%s,%s",
                                                remindOnceBrands,
                                                brand);
                            }
                            XNLog.i(TAG,
                                    "用户选择只提醒一次:" + remindOnceBrands);
                            OperateSharePerf.getInstance()
                                    .putString("collection_brand_remind_once",
                                            remindOnceBrands);
                            callBack.onCompleted();
                        }

                        @Override
                        public void onCollectNotRemind(String brand) {
                            // Same pattern as the remind-once branch, but for the list that
                            // `isSuppressed` checks first.
                            if (TextUtils.isEmpty(noRemindBrands)) {
                                noRemindBrands = brand;
                            } else {
                                noRemindBrands =
                                        String.format("%s,%s",
                                                noRemindBrands,
                                                brand);
                            }
                            XNLog.i(TAG,
                                    "用户选择了不再提醒:" + noRemindBrands);
                            OperateSharePerf.getInstance()
                                    .putString("collection_brand_no_remind",
                                            noRemindBrands);
                            callBack.onCompleted();
                        }
                    };
        }
    }

    // 打开品牌设置页，返回后重新拉取开关
    private void openBrandSetting() {
        // Set before launching the page, so the switches are fetched again once the caller reports
        // the return through `onSettingsReturned`.
        waitingForSettings = true;

        String url = OperateConstant.getCollectionBrandSettingUrl();
        WindvaneRouter.launchWebActivity(ContextUtil.getContext(),
                url,
                "");
    }

    public void showTipsDialog(Context context,
                               String title) {
        // Each early exit still calls `onCompleted`, so the caller is never left waiting for a
        // dialog that will not appear.
        if (context == null) {
            callBack.onCompleted();
            return;
        }
        FragmentManager manager = null;
        if (context instanceof FragmentActivity) {
            manager =
                    ((FragmentActivity) context)
                            .getSupportFragmentManager();
        }
        // A manager that has saved its state cannot safely take a new fragment, so the dialog is
        // skipped. Non-FragmentActivity contexts are skipped as well.
        if (manager == null || manager.isStateSaved()) {
            XNLog.d(TAG,
                    "FragmentManager is null");
            callBack.onCompleted();
            return;
        }

        initTipsCallBack();
        FragmentTransaction transaction =
                manager.beginTransaction();
        // Looking up the fragment by tag keeps at most one dialog attached. An existing one is
        // reused and only gets the new title and callback.
        Fragment f =
                manager.findFragmentByTag(DIALOG_TAG);
        BrandSwitchTipsDialog dialog = null;
        if (f instanceof BrandSwitchTipsDialog) {
            dialog = (BrandSwitchTipsDialog) f;
        }
        if (null == dialog) {
            dialog = new BrandSwitchTipsDialog();
            transaction.add(dialog, DIALOG_TAG);
            // The transaction is committed only when a new dialog was added.
            transaction.commitAllowingStateLoss();
        }
        dialog.updateTitle(title);
        dialog.setCallBack(tipsCallBack);
    }

    public void loadBrandSwitch() {
        String unionCode =
                XNUser.getInstance().getUnionCode();
        // Without a union code nothing is requested and `onCountChanged` is not called.
        if (TextUtils.isEmpty(unionCode)) {
            return;
        }
        OperateData.getCollectionBrandSwitch(unionCode)
                .subscribe(new NetworkObserver<BaseListResponse<CollectionBrandModel>>() {
                    @Override
                    public void handleNext(BaseListResponse<CollectionBrandModel> response) {
                        // A null response leaves both the map and the count untouched. A null data
                        // list still reports `DEFAULT_COUNT`.
                        if (null == response) {
                            return;
                        }
                        List<CollectionBrandModel> models =
                                response.getData();
                        if (null == models) {
                            notifyCallBack(DEFAULT_COUNT);
                            return;
                        }
                        if (null == switchValues) {
                            switchValues = new HashMap<>(models.size());
                        }
                        int count = 0;
                        for (CollectionBrandModel model : models) {
                            // Null entries are skipped, so they add neither a map entry nor a
                            // count.
                            if (null == model) {
                                continue;
                            }
                            switchValues.put(model.getCustomerCode(),
                                    model.getValue());
                            //统计值为1、4、6的品牌数
                            if (1 == model.getValue()
                                    || 4 == model.getValue()
                                    || 6 == model.getValue()) {
                                ++count;
                            }
                        }
                        // The count covers only this response. Entries kept from earlier loads are
                        // not counted again.
                        notifyCallBack(count);
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }
                });
    }

    /**
     * `onCountChanged` receives the count from `loadBrandSwitch`. `onCompleted` fires after any
     * dialog choice, or when `showTipsDialog` cannot show the dialog.
     */
    public interface IBrandManagerCallBack {
        void onCountChanged(int totalOpenSwitch);

        void onCompleted();
    }
}
