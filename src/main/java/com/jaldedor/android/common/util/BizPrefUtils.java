/*
 * Reads and writes app-wide flags and detects the handheld device type, all through static
 * methods. Boolean, int and string flags are kept under fixed keys spread over several preference
 * stores (CommonSharePerfUtil, SharedPrefUtil, SPUtils, PreferencesUtils), so each getter must
 * read the same store its setter writes. Some keys are prefixed with the current user's union
 * code, so each account keeps its own value. Device checks combine Build fields, manufacturer
 * matching, a downloaded station-PDA config and a simulation service; a positive station result
 * lets isAutoOpenPdaMode switch PDA mode on once. The last three methods store Serializable
 * objects as JSON, each in its own preferences file.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.orange.OrangeDownloadFileConfig;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;

import java.io.Serializable;

public class BizPrefUtils {

    /**
     * Class可以hook所有method
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 缓存文件名前缀
     **/
    private static final String BIZ_PRE_FILE_NAME = "xn_sp_file";

    /**
     * 是否是效率模式
     */
    public static final String PERF_MODE = "perf_mode";
    /**
     * 离港锁页
     */
    private static final String PREF_SORTER_DEPARTURES_LOCK_PAGE = "pref_sorter_departures_lock_page";
    /**
     * 包裹是否绑定了RFID
     */
    public static final String PREF_SORTER_PACKAGE_RFID = "pref_sorter_package_rfid_enabled";
    /**
     * 移位是否绑定了RFID
     */
    public static final String PREF_BOUND_MOVE_RFID = "pref_bound_move_rfid_enabled";
    /**
     * 移位时编码是否保持不变
     */
    public static final String PREF_MOVE_RFID_CODE_NO_CHANGE = "pref_move_rfid_code_no_change";
    /**
     * PDA模式开关
     */
    private static final String XN_PDA_SWITCH = "xn_pda_switch";
    /**
     * 灯条入库模式
     */
    public static final String CURRENT_LIGHT_BAR_CHECK_IN_MODE = "current_light_bar_check_in_mode";
    /**
     * 货架语音播报
     **/
    private static final String SHELF_VOICE_PLAY = "shelf_voice_play";
    /**
     * 扫描模式  精准模式/标准模式
     **/
    public static final String SCAN_MODE = "scan_mode";
    /**
     * PDA彩色模式开关
     */
    private static final String XN_PDA_COLOR_MODE_SWITCH = "xn_pda_color_mode_switch";

    /**
     * 是否在升级白名单中
     */
    public static final String KEY_IS_IN_UPGRADE_WHITE_LIST = "key_is_in_upgrade_white_list";
    /**
     * 协议是否已同意
     */
    public static final String KEY_AGREEMENT_HAS_AGREE = "key_agreement_has_agree";
    /**
     * RFID设置
     */
    private static final String RFID_SETTINGS = "rfid_settings";
    /**
     * RFID三方开放开关
     */
    private static final String RFID_THIRD_PARTY_ENABLED = "rfid_thirdparty_enabled";
    /**
     * rfid三方开放新ocr接口
     */
    private static final String RFID_THIRD_PARTY_OCR_ENABLED = "rfid_thirdparty_new_ocr_enabled_v2";
    /**
     * 标记三方揽收设置
     */
    private static final String MARK_THIRD_COLLECTION_SETTINGS = "third_collection_mark_settings";

    /**
     * 规则：{unionCode}_sorterPrefDevice
     **/
    private static final String PREF_KEY_SORTER_DEVICE = "_sorterPrefDevice";
    /**
     * 是否允许三方揽收
     */
    private static final String PREF_THIRD_COLLECT_ALLOWED = "_third_collect_allowed";
    /**
     * 是否允许普通三方揽收打印
     */
    private static final String PREF_ORDINARY_THIRD_COLLECT_PRINTER_ALLOWED = "_ordinary_third_collect_printer_allowed";
    //混合扫描并批量同步三方应用
    private static final String PREF_MIX_SCAN_AND_BATCH_SYNC_THIRD_APP = "_mix_scan_batch_sync_third_app";
    /**
     * 禁用语音播报
     */
    private static final String PREF_THIRD_VOICE_DISABLE = "third_collection_voice_disabled";
    /**
     * 是否开启三方揽件自动同步
     **/
    private static final String PREF_AUTO_SYNC_PICKUP_ACTIVATED = "activate_3rd_party_pickup_auto_sync";

    /**
     * 第三方收揽设备
     **/
    private static final String PREF_THIRD_COLLECT_DEVICE = "third_collection_device";
    /**
     * OCR识别手机号失败时是否强制提醒
     */
    public static final String OPERATE_OCR_PHONE_FAILED_REMIND = "xn_ocr_phone_failed_remind";

    /**
     * 商城副标题缓存
     **/
    private static final String CACHE_KEY_MALL_SUB_TITLE = "cacheMallSubTitle";

    /**
     * desc   : 设置效率模式
     */
    public static void setPerfMode(boolean perfMode) {


        // Stored in CommonSharePerfUtil; isPerfMode reads the same store and returns false when
        // nothing has been written yet.
        CommonSharePerfUtil.getInstance().setBoolean(PERF_MODE, perfMode);
    }

    /**
     * desc   : 是否为效率模式
     *
     */
    public static boolean isPerfMode() {
        return CommonSharePerfUtil.getInstance().getBoolean(PERF_MODE, false);
    }

    /**
     * The sorter RFID and lock-page flags live in SharedPrefUtil, a different store from the
     * perf-mode flag, so they must be read through the matching getters here.
     */
    public static void setSorterPackageRfidEnabled(boolean rfidEnabled) {
        SharedPrefUtil.instance().putBoolean(PREF_SORTER_PACKAGE_RFID, rfidEnabled);
    }

    public static boolean isSorterPackageRfidEnabled() {
        return SharedPrefUtil.instance().getBoolean(PREF_SORTER_PACKAGE_RFID, false);
    }

    public static void setSorterDeparturesLockPage(boolean rfidEnabled) {
        SharedPrefUtil.instance().putBoolean(PREF_SORTER_DEPARTURES_LOCK_PAGE, rfidEnabled);
    }

    public static boolean isSorterDeparturesLockPage() {
        return SharedPrefUtil.instance().getBoolean(PREF_SORTER_DEPARTURES_LOCK_PAGE, false);
    }

    public static void setBoundMoveRfidEnabled(boolean rfidEnabled) {
        SharedPrefUtil.instance().putBoolean(PREF_BOUND_MOVE_RFID, rfidEnabled);
    }

    public static boolean isBoundMoveRfidEnabled() {
        return SharedPrefUtil.instance().getBoolean(PREF_BOUND_MOVE_RFID, false);
    }

    public static void setMoveRfidCodeNoChange(boolean rfidCodeNoChange) {
        SharedPrefUtil.instance().putBoolean(PREF_MOVE_RFID_CODE_NO_CHANGE, rfidCodeNoChange);
    }

    public static boolean isMoveRfidCodeNoChange() {
        // Defaults to true, unlike the neighbouring sorter flags, so this flag reads as on until
        // false is explicitly stored.
        return SharedPrefUtil.instance().getBoolean(PREF_MOVE_RFID_CODE_NO_CHANGE, true);
    }

    public static boolean isA25() {
        // Matches only when Build.BRAND is exactly "Android" and the device code equals one of two
        // values, both compared case-sensitively.
        String deviceCode = Build.DEVICE;
        return "Android".equals(Build.BRAND) && ("A25".equals(deviceCode) || "XN25".equals(deviceCode));
    }

    public static boolean isIDataI3() {
        String deviceCode = Build.DEVICE;
        // The manufacturer match in isPDADevices ignores case, and the device code comparison here
        // ignores case too.
        return isPDADevices("idata") && "M116".equalsIgnoreCase(deviceCode);
    }

    public static boolean isIData95W() {
        String model = Build.MODEL;
        // Substring match on Build.MODEL, so any model name of that manufacturer containing "95"
        // qualifies, not one exact model.
        return isPDADevices("idata") && model.contains("95");
    }

    public static boolean isIData95ProPDA() {
        String deviceCode = Build.DEVICE;
        return isPDADevices("idata") && "95Pro-XN".equalsIgnoreCase(deviceCode);
    }

    public static boolean isSimulatePDA() {
        // The service may not be registered; a null lookup is treated as no simulated device and
        // gives false.
        IThirdCollectService collectService = ServiceFactory.getService(IThirdCollectService.class);
        if (collectService != null){
            return collectService.isSimulateDevice();
        }
        return false;
    }

    public static boolean isZltdBA1() {
        String model = Build.MODEL;
        String manufacturer = Build.BRAND;
        // Both fields are checked for emptiness first; the brand is lower-cased so any casing
        // matches, while "BA1" must appear in the model with exactly that casing.
        return !TextUtils.isEmpty(model) && model.contains("BA1")
                && !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().equals("zltd");
    }

    //iData新款PDA
    public static boolean isIDataNewPDA() {
        String model = Build.MODEL;
        String device = Build.DEVICE;
        // After the manufacturer matches, either the model name (case-insensitive) or one of four
        // device codes (case-sensitive) is enough.
        return isPDADevices("idata") && ("XN-k3s".equalsIgnoreCase(model) || "K3S".equals(device)
                || "T2S".equals(device) || "T3".equals(device) || "X118".equals(device));
    }

    //是否是IData系列特殊Pda
    public static boolean isIDataSeriesPDA() {
        // Evaluated left to right with short-circuit, so the first family that matches ends the
        // check.
        return isIDataNewPDA() || isA25() || isIData95W() || isIData95ProPDA()
                || isIDataI3();
    }

    public static boolean isMoByDataPDA() {
        // Compares Build.DEVICE against two lowercase codes with exact, case-sensitive equality.
        String model = Build.DEVICE;
        return isPDADevices("Mobydata") && ("m71".equals(model) || "m82".equals(model));
    }

    public static boolean isSupportStationPDA() {
        // Union of every station-capable family; isSimulatePDA comes last, so the service lookup
        // runs only when no hardware check matched. A true result is what lets isAutoOpenPdaMode
        // enable PDA mode by default.
        return isIDataSeriesPDA() || isNorbeToStationPDA() || isMoByDataPDA()
                || isCNBa1PDA() || isOtherStationPDA() || isSimulatePDA();
    }

    public static boolean isCNBa1PDA() {
        String model = Build.MODEL;
        // Either of two manufacturers with "BA1" in the model qualifies, and only when
        // AppUtils.isCnRom also reports a CN ROM.
        return (isPDADevices("zltd") || isPDADevices("SUNMI")
        ) && model.contains("BA1") && AppUtils.isCnRom();
    }

    public static boolean isNorbeToStationPDA() {
        // Here Build.MODEL, not Build.DEVICE, is compared against three exact model names.
        String device = Build.MODEL;
        return isPDADevices("norbeto") && ("K9".equals(device) || "K211".equals(device) || "W660".equals(device));
    }

    private static boolean isOtherStationPDA() {
        // One model is accepted outright, before the downloaded config is consulted.
        if ("L2s-pdd".equalsIgnoreCase(Build.MODEL)) {
            return true;
        }
        String deviceBrand = Build.BRAND;
        String deviceCode = Build.DEVICE;
        // Brand and device lists come from the downloaded station PDA config, so further devices
        // can be admitted through that config alone.
        String appBrand = OrangeDownloadFileConfig.getStationPdaConfigModel().getStationPdaBrand();
        String appDevice = OrangeDownloadFileConfig.getStationPdaConfigModel().getStationPdaDevice();
        // Containment runs config-contains-device, so a config value listing several codes matches
        // any of them; e.g. appDevice "K1,K2" with Build.DEVICE "K2" passes. Both config values
        // must be non-empty, otherwise the result is false.
        return !TextUtils.isEmpty(appBrand) && appBrand.contains(deviceBrand)
                && !TextUtils.isEmpty(appDevice) && appDevice.contains(deviceCode);
    }

    public static boolean isPDADevices(String manufacturer) {
        // Case-insensitive equality with Build.MANUFACTURER, so the caller's casing of the
        // manufacturer name does not matter.
        return Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
    }

    /***
     * 站点Pda默认打开PDA模式
     */
    public static void isAutoOpenPdaMode() {
        //判断为PDA
        if (BizPrefUtils.isSupportStationPDA()) {
            // Writes only when the key has never been stored, so a user who turned PDA mode off
            // keeps it off. On a supported PDA with no stored value, true is written once.
            if (!SPUtils.instance().containsKey(XN_PDA_SWITCH)) {
                setPdaModeOpened(true);
            }
        }
    }

    public static void setPdaModeOpened(boolean perfMode) {
        // PDA mode lives in SPUtils; isPdaModeOpened and the containsKey check in
        // isAutoOpenPdaMode both use this same store.
        SPUtils.instance().putBoolean(XN_PDA_SWITCH, perfMode);
    }

    public static boolean isPdaModeOpened() {
        return SPUtils.instance().getBoolean(XN_PDA_SWITCH, false);
    }

    public static void setPdaColorModeOpened(boolean colorMode) {
        CommonSharePerfUtil.getInstance().setBoolean(XN_PDA_COLOR_MODE_SWITCH, colorMode);
    }

    public static boolean isPdaColorModeOpened() {
        return CommonSharePerfUtil.getInstance().getBoolean(XN_PDA_COLOR_MODE_SWITCH, false);
    }

    //扫描精准模式默认打开
    public static boolean isScanAccurateMode() {
        // Defaults to true, so accurate scan mode reads as on until setScanAccurateMode(false) is
        // stored.
        return CommonSharePerfUtil.getInstance().getBoolean(SCAN_MODE, true);
    }

    //设置扫描精准模式的开启状态
    public static void setScanAccurateMode(boolean scanAccurate) {
        CommonSharePerfUtil.getInstance().setBoolean(SCAN_MODE, scanAccurate);
    }

    public static boolean isOcrFailedForceRemind() {
        // Defaults to true until setOcrFailedForceRemind(false) has been stored.
        return CommonSharePerfUtil.getInstance().getBoolean(OPERATE_OCR_PHONE_FAILED_REMIND, true);
    }

    public static void setOcrFailedForceRemind(boolean ocrFailedForceRemind) {
        CommonSharePerfUtil.getInstance().setBoolean(OPERATE_OCR_PHONE_FAILED_REMIND, ocrFailedForceRemind);
    }

    public static void perfLog(String text) {
        // Only writes a warning-level log entry under the tag "PerfMode" with a fixed prefix; no
        // preference is read or changed.
        XNLog.w("PerfMode", "效率模式: " + text);
    }

    /**
     * 根据{@link XNUser#getUnionCode()}保存用户上一次切换设备{或分拣机}设备类型
     */
    public static void savePrefSorterDevice(String text) {
        // The key is the union code followed by the suffix, e.g. union code "A1" gives
        // "A1_sorterPrefDevice", so each account keeps its own last device. A null union code
        // would become the text "null" in the key.
        PreferencesUtils.putString(XNUser.getInstance().getUnionCode() + PREF_KEY_SORTER_DEVICE, text);
    }

    public static String getPrefSorterDevice() {
        // Returns "" when this account has saved nothing yet; reads and writes both go through
        // PreferencesUtils.
        return PreferencesUtils.getString(XNUser.getInstance().getUnionCode() + PREF_KEY_SORTER_DEVICE, "");
    }

    public static void setRfidOpened(boolean rfidSettings) {
        // Stored as the string "true" or "false" in SPUtils, not as a boolean; isRfidEnabled
        // compares that string.
        SPUtils.instance().putString(RFID_SETTINGS, String.valueOf(rfidSettings));
    }

    public static boolean isShelfVoicePlay() {
        // Defaults to the string "true", so this reads as on until another value is stored; any
        // value other than exactly "true" counts as off.
        return SPUtils.instance().getString(SHELF_VOICE_PLAY, "true").equals("true");
    }

    public static boolean isRfidEnabled() {
        // The boolean in CommonSharePerfUtil serves only as the fallback default; once
        // setRfidOpened has written to SPUtils, that string decides the result.
        final boolean rfid = CommonSharePerfUtil.getInstance().getBoolean(RFID_SETTINGS, false);
        // Example: SPUtils has no entry and the other store holds true, so the default becomes
        // "true" and the result is true. After setRfidOpened(false), SPUtils holds "false" and the
        // result is false whatever the boolean says.
        return "true".equals(SPUtils.instance().
                getString(RFID_SETTINGS, String.valueOf(rfid)));
    }

    public static boolean isLightbarCheckinMode() {
        // Requires RFID enabled and a stored mode equal to 2; because getLightbarCheckinMode also
        // defaults to 2, enabling RFID alone makes this true until another mode is stored.
        return isRfidEnabled() && getLightbarCheckinMode() == 2;
    }

    public static int getLightbarCheckinMode() {
        return CommonSharePerfUtil.getInstance().getInt(CURRENT_LIGHT_BAR_CHECK_IN_MODE, 2);
    }

    public static void setLightbarCheckinMode(int mode) {
        CommonSharePerfUtil.getInstance().setInt(CURRENT_LIGHT_BAR_CHECK_IN_MODE, mode);
    }

    public static boolean isInUpgradeWhiteList() {
        return CommonSharePerfUtil.getInstance().getBoolean(KEY_IS_IN_UPGRADE_WHITE_LIST, false);
    }

    public static void setInUpgradeWhiteList(boolean whiteList) {
        CommonSharePerfUtil.getInstance().setBoolean(KEY_IS_IN_UPGRADE_WHITE_LIST, whiteList);
    }


    public static void setJaldedorMallSubTitle(String json) {
        // The JSON text is cached as-is without parsing; the getter below returns "" when nothing
        // has been cached.
        CommonSharePerfUtil.getInstance().setString(CACHE_KEY_MALL_SUB_TITLE, json);
    }


    public static String getJaldedorMallSubTitle() {
        return CommonSharePerfUtil.getInstance().getString(CACHE_KEY_MALL_SUB_TITLE, "");
    }

    public static boolean contain(String key) {
        // Checks only the CommonSharePerfUtil store, so keys held in SPUtils, SharedPrefUtil or
        // PreferencesUtils are not seen.
        return CommonSharePerfUtil.getInstance().hasKey(key);
    }

    public static void setAppAgreementAgreed(boolean hasAgree) {
        // Agreement state is stored in SPUtils and defaults to false, so a fresh install reads as
        // not agreed.
        SPUtils.instance().putBoolean(KEY_AGREEMENT_HAS_AGREE, hasAgree);
    }

    public static boolean isAppAgreementAgreed() {
        return SPUtils.instance().getBoolean(KEY_AGREEMENT_HAS_AGREE, false);
    }

    /**
     * @return 是否为支持三方揽收的PDA
     */
    public static boolean isSupportThirdCollectPda() {
        // This is a narrower set than isSupportStationPDA. Norbeto and the other iData models are
        // excluded.
        return isIData95ProPDA() || isMoByDataPDA() || "L2s-pdd".equalsIgnoreCase(Build.MODEL) ||
                isCNBa1PDA() || isSimulatePDA();

    }

    /**
     * 设置是否对三方开放RFID
     *
     */
    public static void setRfidThirdPartyEnabled(boolean rfidThirdParty) {
        // Stored as a boolean in SPUtils, while the related third-party OCR flag below is stored
        // in CommonSharePerfUtil.
        SPUtils.instance().putBoolean(RFID_THIRD_PARTY_ENABLED, rfidThirdParty);
    }

    /**
     * 是否对三方开放RFID
     *
     */
    public static boolean isRfidThirdPartyEnabled() {
        return SPUtils.instance().getBoolean(RFID_THIRD_PARTY_ENABLED, false);
    }

    /**
     * 第三方收揽程序
     *
     */
    public static void setThirdCollectDevice(boolean thirdCollectDevice) {
        CommonSharePerfUtil.getInstance().setBoolean(PREF_THIRD_COLLECT_DEVICE, thirdCollectDevice);
    }

    /**
     * 第三方收揽程序
     *
     */
    public static boolean isThirdCollectDevice() {
        return CommonSharePerfUtil.getInstance().getBoolean(PREF_THIRD_COLLECT_DEVICE, false);
    }

    /**
     * rfid三方开放新ocr接口
     *
     */
    public static void setRfidThirdPartyOcrEnabled(boolean rfidThirdParty) {
        CommonSharePerfUtil.getInstance().setBoolean(RFID_THIRD_PARTY_OCR_ENABLED, rfidThirdParty);
    }

    /**
     * rfid三方开放新ocr接口
     *
     */
    public static boolean isRfidThirdPartyOcrEnabled() {
        // Defaults to true, unlike the other third-party flags here, which default to false.
        return CommonSharePerfUtil.getInstance().getBoolean(RFID_THIRD_PARTY_OCR_ENABLED, true);
    }

    /**
     * 标记三方
     *
     */
    public static void setThirdCollectMarkEnabled(boolean thirdCollect) {
        CommonSharePerfUtil.getInstance().setBoolean(MARK_THIRD_COLLECTION_SETTINGS, thirdCollect);
    }

    /**
     * 标记三方
     *
     */
    public static boolean isThirdCollectMarkEnabled() {
        return CommonSharePerfUtil.getInstance().getBoolean(MARK_THIRD_COLLECTION_SETTINGS, false);
    }

    public static void setThirdPartyVoiceDisabled(boolean voiceDisabled) {
        // Saved as text through String.valueOf; the getter defaults to "false", so voice counts as
        // enabled until this method writes "true".
        SPUtils.instance().putString(PREF_THIRD_VOICE_DISABLE, String.valueOf(voiceDisabled));
    }

    public static boolean isThirdPartyVoiceDisabled() {
        return "true".equals(SPUtils.instance().getString(PREF_THIRD_VOICE_DISABLE, "false"));
    }

    public static boolean isAutoSyncPickupActivated() {
        return SharedPrefUtil.instance().getBoolean(PREF_AUTO_SYNC_PICKUP_ACTIVATED, false);
    }

    public static void setAutoSyncPickupActivated(boolean activated) {
        SharedPrefUtil.instance().putBoolean(PREF_AUTO_SYNC_PICKUP_ACTIVATED, activated);
    }

    public static void setThirdCollectAllowed(boolean allow) {
        // The key is prefixed with the current union code, so the flag is per account; after a
        // user switch, a different entry is read, and it defaults to false.
        final String key = XNUser.getInstance().getUnionCode() + PREF_THIRD_COLLECT_ALLOWED;
        CommonSharePerfUtil.getInstance().setBoolean(key, allow);
    }

    public static boolean isThirdCollectAllowed() {
        final String key = XNUser.getInstance().getUnionCode() + PREF_THIRD_COLLECT_ALLOWED;
        return CommonSharePerfUtil.getInstance().getBoolean(key, false);
    }

    public static void setOrdinaryThirdCollectPrinterAllowed(boolean allow) {
        final String key = XNUser.getInstance().getUnionCode() + PREF_ORDINARY_THIRD_COLLECT_PRINTER_ALLOWED;
        CommonSharePerfUtil.getInstance().setBoolean(key, allow);
    }

    public static boolean isOrdinaryThirdCollectPrinterAllowed() {
        final String key = XNUser.getInstance().getUnionCode() + PREF_ORDINARY_THIRD_COLLECT_PRINTER_ALLOWED;
        return CommonSharePerfUtil.getInstance().getBoolean(key, false);
    }

    /**
     * 设置是否允许混合扫描并批量同步三方应用
     */
    public static void setMixScanAndBatchSyncThirdAppEnabled(boolean canMixScanAndBatchSyncThird) {
        // Same per-account key scheme as the collect permissions above, so a value saved under one
        // union code is not visible under another.
        final String key = XNUser.getInstance().getUnionCode() + PREF_MIX_SCAN_AND_BATCH_SYNC_THIRD_APP;
        CommonSharePerfUtil.getInstance().setBoolean(key, canMixScanAndBatchSyncThird);
    }

    public static boolean canMixScanAndBatchSyncThirdApp() {
        final String key = XNUser.getInstance().getUnionCode() + PREF_MIX_SCAN_AND_BATCH_SYNC_THIRD_APP;
        return CommonSharePerfUtil.getInstance().getBoolean(key, false);
    }


    /**
     * desc   : 保存缓存
     */
    public static boolean saveCache(@NonNull Context context,
                                    @NonNull Serializable object, @NonNull String key) {
        // An empty key is rejected before any file is opened, and false is returned.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Each key gets its own preferences file, named by the fixed prefix plus the key, and the
        // key is reused as the entry name inside it; removeCache and getCache build the same name.
        SharedPreferences sp = context.getSharedPreferences(BIZ_PRE_FILE_NAME + key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            // If GsonUtils.toJson throws, the catch returns false and neither putString nor apply
            // runs, so nothing is written.
            editor.putString(key, GsonUtils.toJson(object));
            // apply() writes asynchronously, so true means the change was queued, not that it has
            // reached disk.
            editor.apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * desc   :  清除缓存
     */
    public static boolean removeCache(@NonNull Context context, @NonNull String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(BIZ_PRE_FILE_NAME + key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            // Only the entry is removed; the per-key preferences file itself is not deleted.
            editor.remove(key);
            editor.apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * desc   : 获取保存的缓存
     */
    public static <T> T getCache(@NonNull Context context, @NonNull String key, @NonNull Class<T> type) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(BIZ_PRE_FILE_NAME + key, Context.MODE_PRIVATE);
        // A missing entry comes back as the "" default and is mapped to null below, the same
        // result as an empty key.
        String json = sp.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            // Deserializes into the requested type, so callers must pass a class matching the
            // object that was saved.
            return GsonUtils.fromJson(json, type);
        } else {
            return null;
        }
    }

}
