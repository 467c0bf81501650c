/*
 * Holds the app's global remote settings from the Orange group xn_app_global_config as static
 * fields and hands them out through static getters. Values arrive only through parseConfig:
 * loadFromCache feeds it from a local cache, and getAppGlobalOrangeConfig feeds it straight from
 * Orange and through a listener that also rewrites that cache. parseConfig passes one FixedMap to
 * six section parsers, which turn string entries into booleans, numbers, strings or model objects,
 * mostly with a fallback per key. A few values are also written to preference stores, and their
 * getters read those stores rather than a field. Until the first parse, fields keep their
 * static-block values or the Java defaults of null, false and 0.
 */
package com.jaldedor.android.common.orange;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.jaldedor.android.base.FixedMap;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.orange.model.JDRegxModel;
import com.jaldedor.android.common.orange.model.NlsConfig;
import com.jaldedor.android.common.orange.model.SlsBlackConfig;
import com.jaldedor.android.common.orange.model.StationScoreConfigModel;
import com.jaldedor.android.common.orange.model.WaybillOcrBlackConfig;
import com.jaldedor.android.common.orange.model.XNOcrConfig;
import com.jaldedor.android.common.orange.model.XnBizConfig;
import com.jaldedor.android.common.orange.model.XnScannerConfig;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.GrayUserUtils;

import java.util.Map;

/**
 * All state and behaviour are static, so the settings are process-wide and shared by every caller.
 * The class is used only through its static methods; no instance state is involved.
 */
public class OrangeConfigHelper {
    // Instant-patch hook: when set, every call is redirected to the patch.
    public static transient volatile IpChange $ipChange;
    /**
     * Raw string from MNNBlackCpCodeConfig. It stays null until parseScanConfig runs, after which
     * an absent key gives an empty string.
     */
    private static String mnnBlackCpCode;
    private static String mnnBlackDeviceConfig;
    /**
     * No static-block value, so it is false until the first parse. After that, an absent
     * uploadAlgorithmSwitch key also gives false.
     */
    private static boolean uploadAlgorithmResult;
    /**
     * Starts at the Java default 0. getBatchOperateMaxNum treats 0 as unset and replaces it with
     * 5000 on read.
     */
    private static int batchOperateMaxNum;
    /**
     * Same 0-means-unset rule as batchOperateMaxNum, applied in getBatchSmsMaxNum.
     */
    private static int batchSmsMaxNum;
    private static String phoneByExpressConfig;
    /**
     * Final but assigned in the static block. The listener logs under it through getTag.
     */
    private static final String TAG;
    /**
     * Blacklist text from printer_failed_black_devices. isPrintFailedBlackDevice matches device
     * names against it by substring, so its exact separator format does not matter to that check.
     */
    private static String printerFailedBlackDevices;
    /**
     * Null before the first parse. After that, an absent key gives the string "-3". It is kept and
     * returned as text, not parsed as a number.
     */
    private static String appHomeTypeConfig;
    /**
     * This and the next three strings are set only by parseStringConfigs, with an empty-string
     * fallback. They are null until that runs and are returned without any parsing.
     */
    private static String forcedShutdownConfig;
    private static String networkConfig;
    private static String notificationConfig;
    private static String diagnosticConfig;
    /**
     * Replaced by a new object on every parse instead of being updated in place, so a reference a
     * caller kept from an earlier getNlsConfig call does not see later updates.
     */
    private static NlsConfig nlsConfig;
    /**
     * Not set in the static block, so it reads false before the first parse, even though
     * parseScanConfig falls back to "true" when the key is absent.
     */
    private static boolean useMTop;
    /**
     * Null until parseScanConfig runs. After that, an absent key gives the fixed default address
     * written there.
     */
    private static String lossUrl;
    private static String aacTextCheckIn;
    private static String aacTextUpdate;
    private static String aacTextCheckOut;
    /**
     * The pda* switches here get no static-block value. They are false until parsed, and their
     * parse fallbacks are also false.
     */
    private static boolean pdaBlurDetectSwitch;
    private static boolean pdaReScanBarcodeEmptySwitch;
    private static boolean pdaMobyDisableKeyboardSwitch;
    private static boolean uploadBlurPicSwitch;
    private static boolean uploadBarcodeErrorPic;
    private static boolean uploadCloudOcrSuccessPic;
    private static boolean parcelDeliverSignHintSwitch;
    private static final String APP_GLOBAL_CONFIG_GROUP = "xn_app_global_config";
    /**
     * Defaults to true here and again in parseBaseConfig, so it stays true unless the config
     * explicitly turns it off.
     */
    private static boolean patronsEnabled;
    private static boolean appSpecialGreyEnabled;
    /**
     * Null before the first parse, and an empty string once parsed without the whiteUrls key.
     * Callers that test for emptiness must handle both.
     */
    private static String whiteUrls;
    private static String webScheme;
    private static String businessProtocolUrl;
    private static String stationProtocolUrl;
    private static int reservedInt;
    /**
     * Zero until parseScanConfig runs. After that, an absent appScanSuccessMinInterval gives 500.
     */
    private static long scanSuccessMinInterval;
    /**
     * This and the next two model objects are created once in the static block and are never
     * reassigned. Each parse calls parse on the same instance, so a reference taken earlier sees
     * the new values.
     */
    private static StationScoreConfigModel stationScoreConfigModel;
    private static XnBizConfig xnBizConfig;
    private static SlsBlackConfig slsBlackConfig;
    private static boolean openRegisteSite;
    private static String jaldedorMallUrl;
    private static String jaldedorMallSubTitle;
    private static boolean sealPickupGeneralSwitch;
    private static boolean statSlsUploadSwitch;
    private static boolean apiSlsUploadSwitch;
    private static boolean newHomeGuideShow;
    private static boolean aliCallLogSwitch;
    private static String helpUrl;
    private static String shakeUrl;
    private static long scanRepeatBillMinInterval;
    private static int averageSensorThreshold;
    private static boolean showReceiversImageBitmap;
    private static boolean filterSiteDesMatchSwitch;
    private static boolean cloudStructOcrSwitch;
    private static boolean cloudUseStructOcrSwitch;
    /**
     * Confidence thresholds are kept as doubles. The static values 0.7, 0.7 and 0.9 match the
     * parse fallbacks, so behaviour is the same before and after a parse with missing keys.
     */
    private static double cloudStructNameConfScore;
    private static double cloudStructAddressConfScore;
    private static double purePhoneConfScore;
    private static boolean purePhoneShuntSwitch;
    private static boolean operateHostOcrSwitch;
    private static boolean mnnLocalOcrSwitch;
    private static boolean mnnYuvOcrSwitch;
    private static boolean ocrBadCaseUploadSwitch;
    private static boolean localOcrFirstSwitch;
    private static boolean hideOneMoreBillTemplate;
    private static String hideSystemTemplate;
    private static boolean collectionSourceFilterEnabled;
    private static boolean silentOcrPhoneSwitch;
    private static XnScannerConfig xnScannerConfig;
    private static XNOcrConfig xnOcrConfig;
    /**
     * Integer level, 1 by default. It is read in parseScanConfig with the one-argument parseInt,
     * which takes no explicit fallback.
     */
    private static int blurDetectLevel;
    private static boolean mobileBlurDetectSwitch;
    private static boolean pdaInterceptResultSwitch;
    private static boolean pdaUseCnAlgorithmSwitch;
    private static boolean mobileOcrBarcodeSwitch;
    private static boolean mobileOcrBarcodeEmptySwitch;
    private static long stationOcrTimeOut;
    /**
     * Created once and updated in place by parseScanConfig from jdFilterRegx. When that key is
     * absent, null is passed to its parse method.
     */
    private static JDRegxModel jdSubBillRegxModel;
    private static boolean alarmSettingEnabled;
    private static boolean useZBarCheck;
    private static boolean requestInComeSwitch;
    private static boolean uploadLocalOcrPic;
    private static boolean uploadCloudOcrFailedPic;
    /**
     * JPEG-style quality integer. The static value 50 and the parse fallback 50 agree, and the
     * parse does not clamp it to any range.
     */
    private static int ossPicQuality;
    /**
     * Starts false here, but parseOcrPicConfig falls back to true when ocrUploadJpegSwitch is
     * absent. Its value before and after the first parse can therefore differ even with no key
     * set.
     */
    private static boolean ocrUploadJpegSwitch;
    /**
     * Quality integer with 80 both here and as the parse fallback. No range is enforced.
     */
    private static int ocrPicQuality;
    /**
     * Empty here. After a parse without village_pie_hiht it holds the escaped-text fallback given
     * in parseScanConfig.
     */
    private static String villagePieTopHint;
    private static String homeSearchMoreHint;
    private static String homeSearchWaybillHint;
    private static boolean shelfInterceptSwitch;
    private static String xnLogisticsMallUrl;
    private static boolean printerGuoguoCustomizeEnable;
    private static boolean printerLableGuoguoEnable;
    private static boolean filterThirdPrinterSls;
    private static boolean filterThirdPrinterDialog;
    private static boolean detectNvrEnable;
    private static boolean appHomeChangeSwitchShow;
    /**
     * The static values of batteryTime, anrTime, anrFindType, netWorkErrorHintInterval and
     * anrLoopTime match the parseBaseConfig fallbacks (600000, 0, 0, 60, 500). No unit conversion
     * is done on them here.
     */
    private static long batteryTime;
    private static long anrTime;
    private static long anrFindType;
    private static long netWorkErrorHintInterval;
    private static long anrLoopTime;
    private static boolean pickCodeNoneShow;
    private static String xnStationDetailContactUrl;
    private static String xnStationDetailTimeUrl;
    private static String xnStationDetailInfoUrl;
    private static String xnStationDetailStoreBrandUrl;
    private static boolean useTtsCache;

    static {
        // Fields not assigned below keep the Java defaults: null strings, false booleans, 0
        // numbers and a null nlsConfig. Their getters return those values until parseConfig has
        // run.
        TAG = "OrangeConfigHelper";
        patronsEnabled = true;
        // These instances are the ones the getters return for the whole process. Later parses
        // mutate them instead of replacing them.
        stationScoreConfigModel = new StationScoreConfigModel();
        xnBizConfig = new XnBizConfig();
        slsBlackConfig = new SlsBlackConfig();
        openRegisteSite = false;
        jaldedorMallUrl = "";
        jaldedorMallSubTitle = "";
        sealPickupGeneralSwitch = true;
        statSlsUploadSwitch = true;
        apiSlsUploadSwitch = true;
        newHomeGuideShow = true;
        aliCallLogSwitch = true;
        helpUrl = "";
        shakeUrl = "";
        // Matches the parse fallback of 2000, so a config without this key leaves the value
        // unchanged.
        scanRepeatBillMinInterval = 2000L;
        averageSensorThreshold = 50;
        showReceiversImageBitmap = true;
        filterSiteDesMatchSwitch = true;
        cloudStructOcrSwitch = true;
        cloudUseStructOcrSwitch = true;
        cloudStructNameConfScore = 0.7;
        cloudStructAddressConfScore = 0.7;
        purePhoneConfScore = 0.9;
        purePhoneShuntSwitch = true;
        operateHostOcrSwitch = true;
        mnnLocalOcrSwitch = true;
        mnnYuvOcrSwitch = true;
        ocrBadCaseUploadSwitch = true;
        localOcrFirstSwitch = false;
        hideOneMoreBillTemplate = true;
        hideSystemTemplate = "";
        collectionSourceFilterEnabled = true;
        silentOcrPhoneSwitch = true;
        xnScannerConfig = new XnScannerConfig();
        xnOcrConfig = new XNOcrConfig();
        // Starts at level 1, the same value the parse falls back to.
        blurDetectLevel = 1;
        mobileBlurDetectSwitch = true;
        pdaInterceptResultSwitch = true;
        pdaUseCnAlgorithmSwitch = true;
        mobileOcrBarcodeSwitch = true;
        mobileOcrBarcodeEmptySwitch = true;
        stationOcrTimeOut = 1000L;
        jdSubBillRegxModel = new JDRegxModel();
        alarmSettingEnabled = true;
        useZBarCheck = true;
        requestInComeSwitch = true;
        uploadLocalOcrPic = false;
        uploadCloudOcrFailedPic = false;
        ossPicQuality = 50;
        ocrUploadJpegSwitch = false;
        ocrPicQuality = 80;
        villagePieTopHint = "";
        homeSearchMoreHint = "";
        homeSearchWaybillHint = "";
        shelfInterceptSwitch = true;
        // Same address as the logisticsMallUrl fallback in parseScanConfig, so a parse without
        // that key keeps it unchanged.
        xnLogisticsMallUrl = "https://page.station.example/parcel-shipping?type=5";
        printerGuoguoCustomizeEnable = true;
        printerLableGuoguoEnable = true;
        filterThirdPrinterSls = true;
        filterThirdPrinterDialog = true;
        detectNvrEnable = true;
        appHomeChangeSwitchShow = true;
        batteryTime = 600000L;
        // Both ANR values start at 0, the same as their parse fallbacks.
        anrTime = 0L;
        anrFindType = 0L;
        netWorkErrorHintInterval = 60L;
        anrLoopTime = 500L;
        pickCodeNoneShow = false;
        xnStationDetailContactUrl = "";
        xnStationDetailTimeUrl = "";
        xnStationDetailInfoUrl = "";
        xnStationDetailStoreBrandUrl = "";
        // Starts true. parseScanConfig reads use_tts_cache with a "true" string default through
        // the one-argument parseBoolean.
        useTtsCache = true;
    }

    /**
     * The listener inside getAppGlobalOrangeConfig logs through this getter rather than reading
     * TAG directly, so a patch installed on the hook also controls that tag.
     */
    public static String getTag() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // A patched result is cast to String, so the patch must return a String or null.
            return (String) change.ipc$dispatch("aff6e538", new Object[0]);
        }
        return TAG;
    }

    /**
     * Public entry that the Orange listener calls. It forwards the map unchanged to the private
     * parseConfig, which returns quietly when the map is null.
     */
    public static void updateConfig(FixedMap map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5b2ba098", new Object[]{map});
            return;
        }
        parseConfig(map);
    }

    /**
     * Returns false before the first parse, because the field has no static value.
     */
    public static boolean isUseMTop() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Boolean results from the hook are cast to Boolean and auto-unboxed. A patch that
            // returns null here would throw a NullPointerException instead of giving false.
            return (Boolean) change.ipc$dispatch("52679550", new Object[0]);
        }
        return useMTop;
    }

    /**
     * Returns null until parseScanConfig has run at least once.
     */
    public static String getLossUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("22d3cda3", new Object[0]);
        }
        return lossUrl;
    }

    /**
     * Restores the last saved global group. In this class the cache is written only by the
     * listener in getAppGlobalOrangeConfig, so calling this earlier has nothing to apply until
     * that listener has stored a map.
     */
    public static void loadFromCache() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("aa6dbb39", new Object[0]);
            return;
        }
        // A null result means nothing has been cached for the group. In that case the fields are
        // left exactly as they were.
        Map map = OrangeCacheUtils.loadFromCache("xn_app_global_config");
        if (map != null) {
            // The cached Map is wrapped in a FixedMap because parseConfig and every section parser
            // take that type and use its getOrDefault.
            parseConfig(new FixedMap<>(map));
        }
    }

    /**
     * Loads the global group now if Orange already has it, and registers a listener for later
     * updates.
     */
    public static void getAppGlobalOrangeConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1b3ade25", new Object[0]);
            return;
        }
        // getConfigs may return null if Orange has not loaded the group yet. The fields then keep
        // their current values until the listener fires.
        Map configs = OrangeConfig.getInstance().getConfigs("xn_app_global_config");
        // This branch parses once and does not write the cache. Only the listener refreshes the
        // cache.
        if (configs != null) {
            // Goes straight to parseConfig, skipping updateConfig, so a patch on updateConfig does
            // not apply to this first read.
            parseConfig(new FixedMap<>(configs));
        }
        {
            // The listener is registered whether or not a config was available at call time.
            OrangeConfig.getInstance().registerListener(new String[]{"xn_app_global_config"}, new OConfigListener() {
                // The anonymous listener has its own hook field, separate from the outer class's,
                // so its callback can be patched on its own.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConfigUpdate(String groupName, Map<String, String> map) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("4f2fc4ea", new Object[]{this, groupName, map});
                        return;
                    }
                    // Compares the name without regard to case, so a callback for any other group
                    // name is ignored.
                    if ("xn_app_global_config".equalsIgnoreCase(groupName)) {
                        // Reads the current configs from Orange again instead of using the map
                        // passed to the callback. What gets stored is whatever Orange holds at
                        // this moment.
                        Map configs = OrangeConfig.getInstance().getConfigs("xn_app_global_config");
                        if (configs != null) {
                            // Parsing runs before saving, so if a section parser throws, the
                            // exception leaves this callback before saveToCache and a map that
                            // fails to parse does not replace the cached one.
                            OrangeConfigHelper.updateConfig(new FixedMap(configs));
                            OrangeCacheUtils.saveToCache("xn_app_global_config", configs);
                        } else {
                            // A null read leaves both the fields and the cache unchanged; only an
                            // error is logged.
                            XNLog.e(OrangeConfigHelper.getTag(), "APP Config map null Happens!");
                        }
                    }
                }
            }, true);
        }
    }

    /**
     * Applies one config map to every section in a fixed order. Each section reads its own keys,
     * so one call refreshes all the settings from the same map.
     */
    private static void parseConfig(FixedMap<String, String> map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("242c97d9", new Object[]{map});
            return;
        }
        // A null map is a no-op. Fields keep their previous values rather than being reset to
        // fallbacks.
        if (map == null) {
            return;
        }
        // There is no try/catch here, so an exception in an earlier section stops the later ones,
        // and the settings are left partly from the new map and partly from before. Only
        // parseNlsConfig handles its own parse errors.
        parseBaseConfig(map);
        parseScanConfig(map);
        parseMallConfig(map);
        parsePrinterConfig(map);
        parseStringConfigs(map);
        parseNlsConfig(map);
    }

    /**
     * Copies four opaque strings with an empty-string fallback. They are stored as-is, and their
     * format is left to whoever reads them.
     */
    private static void parseStringConfigs(FixedMap<String, String> map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ed2d8f1a", new Object[]{map});
            return;
        }
        forcedShutdownConfig = map.getOrDefault("forcedShutdownConfig", "");
        networkConfig = map.getOrDefault("networkConfig", "");
        notificationConfig = map.getOrDefault("notificationConfig", "");
        diagnosticConfig = map.getOrDefault("diagnosticConfig", "");
    }

    private static void parseNlsConfig(FixedMap<String, String> map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b62e865b", new Object[]{map});
            return;
        }
        // The raw JSON text, or an empty string when the key is absent.
        String orDefault = map.getOrDefault("nlsConfig", "");
        if (!TextUtils.isEmpty(orDefault)) {
            try {
                // Deserialised with fastjson into a new NlsConfig. Any exception, for example
                // malformed JSON, falls through to a default-constructed object instead of keeping
                // the old one.
                nlsConfig = JSON.parseObject(orDefault, NlsConfig.class);
            } catch (Exception e) {
                nlsConfig = new NlsConfig();
            }
        } else {
            // A blank or absent value also resets to a new default object, so a config that
            // removes the key clears the previous NLS settings.
            nlsConfig = new NlsConfig();
        }
    }

    /**
     * Null before parseStringConfigs runs, and an empty string afterwards when the key is absent.
     */
    public static String getForcedShutdownConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9583cc72", new Object[0]);
        }
        return forcedShutdownConfig;
    }

    public static String getNetworkConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b39effdf", new Object[0]);
        }
        return networkConfig;
    }

    public static String getNotificationConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b2b160d6", new Object[0]);
        }
        return notificationConfig;
    }

    public static String getDiagnosticConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("1793a31a", new Object[0]);
        }
        return diagnosticConfig;
    }

    /**
     * Null until the first parse, because the static block does not create an NlsConfig. After a
     * parse it holds either the parsed object or a default one.
     */
    public static NlsConfig getNlsConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (NlsConfig) change.ipc$dispatch("e9303770", new Object[0]);
        }
        return nlsConfig;
    }

    /**
     * Mixes in-memory fields with values written to SharedPrefUtil and GrayUserUtils. Those writes
     * happen on every parse, even when the value is unchanged.
     */
    private static void parseBaseConfig(FixedMap<String, String> map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7f2f7d9c", new Object[]{map});
            return;
        }
        // The HTTPS switch is stored only in SharedPrefUtil, not in a field, so its readers go
        // through the preference rather than this class.
        boolean parseBoolean = ParseUtils.parseBoolean(map.getOrDefault("app_https_switch", "true"), true);
        SharedPrefUtil.instance().putBoolean("app_https_switch", parseBoolean);
        String orDefault = map.getOrDefault("app_download_url", "");
        SharedPrefUtil.instance().putString("app_download_url", orDefault);
        // The appUpdateVO key is stored under the preference name app_orange_update_data, so its
        // readers must use that name, not the config key.
        String orDefault1 = map.getOrDefault("appUpdateVO", "");
        SharedPrefUtil.instance().putString("app_orange_update_data", orDefault1);
        alarmSettingEnabled = ParseUtils.parseBoolean(map.getOrDefault("alarmSettingEnabled", "true"), true);
        openRegisteSite = ParseUtils.parseBoolean(map.getOrDefault("openRegisteSite", "false"), false);
        // Passes null rather than an empty string when stationScoreConfig is absent. The model's
        // parse decides what null means.
        String orDefault2 = map.getOrDefault("stationScoreConfig", null);
        stationScoreConfigModel.parse(orDefault2);
        // The homeMenuSortSwitch value goes into xnBizConfig, so the config key name and the model
        // receiving it differ.
        String orDefault3 = map.getOrDefault("homeMenuSortSwitch", "");
        xnBizConfig.parse(orDefault3);
        String orDefault4 = map.getOrDefault("slsBlackConfig", null);
        slsBlackConfig.parse(orDefault4);
        // Gets the raw string, or an empty string. How it is turned into a threshold is up to
        // GrayUserUtils.
        GrayUserUtils.setGrayUserThreshold(map.getOrDefault("grayUserThreshold", ""));
        statSlsUploadSwitch = ParseUtils.parseBoolean(map.getOrDefault("statSlsUploadSwitch", "true"), true);
        // The config key starts with a capital A (ApiSlsUploadSwitch). A key written
        // apiSlsUploadSwitch would not match and the fallback true would apply.
        apiSlsUploadSwitch = ParseUtils.parseBoolean(map.getOrDefault("ApiSlsUploadSwitch", "true"), true);
        newHomeGuideShow = ParseUtils.parseBoolean(map.getOrDefault("isNewHomeGuideShowSwitch", "true"), true);
        aliCallLogSwitch = ParseUtils.parseBoolean(map.getOrDefault("aliCallLogSwitch", "true"), true);
        GrayUserUtils.setQuickSearchMultiPkgThresh(map.getOrDefault("quickSearchMultiPkg", ""));
        businessProtocolUrl = map.getOrDefault("businessProtocolUrl", "");
        stationProtocolUrl = map.getOrDefault("stationProtocolUrl", "");
        useZBarCheck = ParseUtils.parseBoolean(map.getOrDefault("useZBarCheck", "true"), true);
        whiteUrls = map.getOrDefault("whiteUrls", "");
        // Read from the capitalised key WebScheme. Absence gives an empty string.
        webScheme = map.getOrDefault("WebScheme", "");
        patronsEnabled = ParseUtils.parseBoolean(map.getOrDefault("patronsEnabled", "true"), true);
        appSpecialGreyEnabled = ParseUtils.parseBoolean(map.getOrDefault("appSpecialGreyEnabled", "false"), false);
        // Each long pairs a string default with the same typed fallback. For example, an absent
        // battery_time reads "600000" and yields 600000L, and unparsable text falls back to
        // 600000L as well.
        batteryTime = ParseUtils.parseLong(map.getOrDefault("battery_time", "600000"), 600000L);
        anrTime = ParseUtils.parseLong(map.getOrDefault("anr_time", "0"), 0L);
        anrLoopTime = ParseUtils.parseLong(map.getOrDefault("anr_loop_time", "500"), 500L);
        anrFindType = ParseUtils.parseLong(map.getOrDefault("anr_find_type", "0"), 0L);
        // An absent network_error_hint_interval gives 60L, the same as the static value.
        netWorkErrorHintInterval = ParseUtils.parseLong(map.getOrDefault("network_error_hint_interval", "60"), 60L);
        helpUrl = map.getOrDefault("helpUrl", "");
        shakeUrl = map.getOrDefault("shakeUrl", "");
    }

    /**
     * Covers voice texts, scan timing, OCR and scanner models, template flags and several UI
     * strings, then calls parseOcrPicConfig at the end. Several results are also written to
     * OrangeSharePref.
     */
    private static void parseScanConfig(FixedMap<String, String> map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("483074dd", new Object[]{map});
            return;
        }
        aacTextCheckIn = map.getOrDefault("aacTextCheckIn", "");
        aacTextUpdate = map.getOrDefault("aacTextUpdate", "");
        aacTextCheckOut = map.getOrDefault("aacTextCheckOut", "");
        // Uses the one-argument parseBoolean, so no explicit fallback is given for unparsable
        // text; only the absent-key string "true" is supplied.
        useMTop = ParseUtils.parseBoolean(map.getOrDefault("useMTop", "true"));
        lossUrl = map.getOrDefault("lossUrl", "https://operate.station.example/privacyNumberApply");
        averageSensorThreshold = ParseUtils.parseInt(map.getOrDefault("sensorThreshold", "50"), 50);
        // A missing appScanSuccessMinInterval gives 500, replacing the 0 the field held before any
        // parse.
        scanSuccessMinInterval = ParseUtils.parseLong(map.getOrDefault("appScanSuccessMinInterval", "500"), 500L);
        scanRepeatBillMinInterval = ParseUtils.parseLong(map.getOrDefault("scanRepeatBillMinInterval", "2000"), 2000L);
        showReceiversImageBitmap = ParseUtils.parseBoolean(map.getOrDefault("showReceiversImageBitmap", "true"), true);
        silentOcrPhoneSwitch = ParseUtils.parseBoolean(map.getOrDefault("silentOcrPhoneEnable", "true"), true);
        phoneByExpressConfig = map.getOrDefault("getPhoneByExpressConfig", "");
        // The scanner and OCR models get null when their keys are absent, and they update the same
        // shared instances in place.
        String orDefault = map.getOrDefault("xnScannerConfig", null);
        xnScannerConfig.parse(orDefault);
        String orDefault1 = map.getOrDefault("xnOcrConfig", null);
        xnOcrConfig.parse(orDefault1);
        // Uses the one-argument parseBoolean. The absent-key default is "true", while the field's
        // static value is false, so the first parse can flip it.
        pickCodeNoneShow = ParseUtils.parseBoolean(map.getOrDefault("xnPickCodeNoneConfig", "true"));
        useTtsCache = ParseUtils.parseBoolean(map.getOrDefault("use_tts_cache", "true"));
        // With the one-argument parseInt and a "1000" default, an absent key gives 1000. A result
        // of 0 is later read as 5000 by the getter.
        batchOperateMaxNum = ParseUtils.parseInt(map.getOrDefault("batchOperateMaxNum", "1000"));
        batchSmsMaxNum = ParseUtils.parseInt(map.getOrDefault("batchSmsMaxNum", "1000"));
        hideOneMoreBillTemplate = ParseUtils.parseBoolean(map.getOrDefault("oneMoreBillTemplateSwitch", "true"), true);
        hideSystemTemplate = map.getOrDefault("hideSystemTemplate", "");
        // Persisted through OrangeSharePref as well as kept in the field. getHideSystemTemplate
        // reads the persisted copy, so it has a value across restarts before any parse.
        OrangeSharePref.putStringOrangeConfig("hideSystemTemplate", hideSystemTemplate);
        // An empty-string default is passed, so an absent or blank key depends on the parseBoolean
        // fallback of true. The result is only persisted; there is no field for it.
        OrangeSharePref.putBooleanOrangeConfig("templateLinkUrlSwitch",
                ParseUtils.parseBoolean(map.getOrDefault("templateLinkUrlSwitch", ""), true));
        // Unlike its neighbours, this uses get instead of getOrDefault, so an absent key reaches
        // parseBoolean without a string default, and the result relies on its fallback argument of
        // true.
        collectionSourceFilterEnabled = ParseUtils.parseBoolean(map.get("collection_source_filter_enabled"), true);
        // Parsed into WaybillOcrBlackConfig's own static state rather than a field of this class.
        WaybillOcrBlackConfig.parse(map.getOrDefault("ocrBlackCustomerCode", ""));
        // One-argument parseInt with a "1"-string default for an absent key.
        blurDetectLevel = ParseUtils.parseInt(map.getOrDefault("blurDetectLevel", "1"));
        mobileBlurDetectSwitch = ParseUtils.parseBoolean(map.getOrDefault("mobileBlurDetectSwitch", "true"), true);
        pdaBlurDetectSwitch = ParseUtils.parseBoolean(map.getOrDefault("pdaBlurDetectSwitch", "false"), false);
        pdaReScanBarcodeEmptySwitch = ParseUtils.parseBoolean(map.getOrDefault("pdaReScanBarcodeEmptySwitch", "false"), false);
        pdaInterceptResultSwitch = ParseUtils.parseBoolean(map.getOrDefault("pdaInterceptResultSwitch", "true"), true);
        pdaUseCnAlgorithmSwitch = ParseUtils.parseBoolean(map.getOrDefault("pdaCnAlgorithmSwitch", "true"), true);
        pdaMobyDisableKeyboardSwitch = ParseUtils.parseBoolean(map.getOrDefault("pdaMobyDisableKeyboardSwitch", "false"), false);
        mobileOcrBarcodeSwitch = ParseUtils.parseBoolean(map.getOrDefault("mobileOcrBarcodeSwitch", "true"), true);
        mobileOcrBarcodeEmptySwitch = ParseUtils.parseBoolean(map.getOrDefault("ocrBarcodeEmptySwitch", "true"), true);
        stationOcrTimeOut = ParseUtils.parseLong(map.getOrDefault("stationOcrTimeOut", "1000"), 1000L);
        localOcrFirstSwitch = ParseUtils.parseBoolean(map.getOrDefault("localOcrFirstSwitch", "false"), false);
        filterSiteDesMatchSwitch = ParseUtils.parseBoolean(map.getOrDefault("filterSiteDesMatchSwitch", "true"), true);
        requestInComeSwitch = ParseUtils.parseBoolean(map.getOrDefault("isNeedRequestIncomeAPI", "true"), true);
        // Persisted only. getLogisticsExpressConfig reads it back from OrangeSharePref.
        OrangeSharePref.putStringOrangeConfig("logisticsExpressConfig", map.getOrDefault("logisticsExpressConfig", ""));
        ocrBadCaseUploadSwitch = ParseUtils.parseBoolean(map.getOrDefault("ocrBadCaseUploadSwitch", "true"), true);
        uploadAlgorithmResult = ParseUtils.parseBoolean(map.getOrDefault("uploadAlgorithmSwitch", "false"), false);
        cloudStructOcrSwitch = ParseUtils.parseBoolean(map.getOrDefault("cloudStructOcrSwitch", "true"), true);
        cloudUseStructOcrSwitch = ParseUtils.parseBoolean(map.getOrDefault("cloudUseStructOcrSwitch", "true"), true);
        // Config keys and field names differ here: cloudNameConfScore feeds
        // cloudStructNameConfScore, and cloudAddressConfScore feeds cloudStructAddressConfScore.
        cloudStructNameConfScore = ParseUtils.parseDouble(map.getOrDefault("cloudNameConfScore", "0.7"), 0.7);
        cloudStructAddressConfScore = ParseUtils.parseDouble(map.getOrDefault("cloudAddressConfScore", "0.7"), 0.7);
        purePhoneConfScore = ParseUtils.parseDouble(map.getOrDefault("purePhoneConfScore", "0.9"), 0.9);
        mnnLocalOcrSwitch = ParseUtils.parseBoolean(map.getOrDefault("mnnLocalOcrSwitch", "true"), true);
        mnnYuvOcrSwitch = ParseUtils.parseBoolean(map.getOrDefault("mnnYuvOcrSwitch", "true"), true);
        purePhoneShuntSwitch = ParseUtils.parseBoolean(map.getOrDefault("purePhoneShuntSwitch", "true"), true);
        operateHostOcrSwitch = ParseUtils.parseBoolean(map.getOrDefault("operateHostOcrSwitch", "true"), true);
        // Both MNN blacklist keys are capitalised in the config (MNNBlackDeviceConfig,
        // MNNBlackCpCodeConfig) and stored as raw strings.
        mnnBlackDeviceConfig = map.getOrDefault("MNNBlackDeviceConfig", "");
        mnnBlackCpCode = map.getOrDefault("MNNBlackCpCodeConfig", "");
        // Passes null to the regex model when jdFilterRegx is absent.
        String orDefault2 = map.getOrDefault("jdFilterRegx", null);
        jdSubBillRegxModel.parse(orDefault2);
        appHomeChangeSwitchShow = ParseUtils.parseBoolean(map.getOrDefault("appHomeChangeSwitchShow", "true"), true);
        // The fallback is the literal string "-3", kept as text.
        appHomeTypeConfig = map.getOrDefault("appHomeTypeConfig", "-3");
        // The config key is spelled village_pie_hiht. The fallback is a fixed Unicode-escaped text
        // used when the key is absent.
        villagePieTopHint = map.getOrDefault("village_pie_hiht",
                "\u3010\u5706\u901a\u3011\u56de\u4f20\u4e61\u9547\u4ef6\uff0c\u5176\u4ed6\u54c1\u724c\u56de\u4f20\u6d3e\u4ef6");
        homeSearchMoreHint = map.getOrDefault("home_search_more_hint", "*3\u4e2a\u6708\u524d\u8fd0\u5355\u67e5\u8be2\u5f00\u53d1\u4e2d");
        homeSearchWaybillHint = map.getOrDefault("home_search_waybill_hint", "");
        // Same fallback address as the static block, so the value stays stable when the key is
        // missing.
        xnLogisticsMallUrl = map.getOrDefault("logisticsMallUrl",
                "https://page.station.example/parcel-shipping?type=5");
        parcelDeliverSignHintSwitch = ParseUtils.parseBoolean(map.getOrDefault("deliverSignHintSwitch", "true"), true);
        shelfInterceptSwitch = ParseUtils.parseBoolean(map.getOrDefault("shelfInterceptSwitch", "true"), true);
        xnStationDetailContactUrl = map.getOrDefault("xnStationDetailContactUrl", "");
        xnStationDetailTimeUrl = map.getOrDefault("xnStationDetailTimeUrl", "");
        xnStationDetailInfoUrl = map.getOrDefault("xnStationDetailInfoUrl", "");
        xnStationDetailStoreBrandUrl = map.getOrDefault("xnStationDetailStoreBrandUrl", "");
        // Runs after all the scan settings above, so the picture-upload switches are refreshed in
        // the same pass.
        parseOcrPicConfig(map);
    }

    /**
     * Picture-upload switches and quality levels. Four of the upload switches fall back to false,
     * so uploads stay off unless the config enables them.
     */
    private static void parseOcrPicConfig(FixedMap<String, String> map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("11316c1e", new Object[]{map});
            return;
        }
        uploadLocalOcrPic = ParseUtils.parseBoolean(map.getOrDefault("uploadLocalOcrPic", "false"), false);
        uploadBlurPicSwitch = ParseUtils.parseBoolean(map.getOrDefault("uploadBlurPicSwitch", "false"), false);
        // The config keys are barcodeErrorPicSwitch and cloudOcrSuccessPicSwitch, not the field
        // names.
        uploadBarcodeErrorPic = ParseUtils.parseBoolean(map.getOrDefault("barcodeErrorPicSwitch", "false"), false);
        uploadCloudOcrSuccessPic = ParseUtils.parseBoolean(map.getOrDefault("cloudOcrSuccessPicSwitch", "false"), false);
        uploadCloudOcrFailedPic = ParseUtils.parseBoolean(map.getOrDefault("cloudOcrFailedPicSwitch", "false"), false);
        ossPicQuality = ParseUtils.parseInt(map.getOrDefault("ossPicQuality", "50"), 50);
        ocrPicQuality = ParseUtils.parseInt(map.getOrDefault("ocrPicQuality", "80"), 80);
        // Falls back to true when the key is absent, which differs from the field's static value
        // of false.
        ocrUploadJpegSwitch = ParseUtils.parseBoolean(map.getOrDefault("ocrUploadJpegSwitch", "true"), true);
    }

    /**
     * Mall settings. The subtitle is also mirrored into BizPrefUtils so it is available there.
     */
    private static void parseMallConfig(FixedMap<String, String> map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("da32635f", new Object[]{map});
            return;
        }
        // An absent sealPickupGeneralSwitch leaves the switch on.
        OrangeConfigHelper.sealPickupGeneralSwitch = ParseUtils.parseBoolean(map.getOrDefault("sealPickupGeneralSwitch", "true"), true);
        jaldedorMallUrl = map.getOrDefault("mall_url", "");
        jaldedorMallSubTitle = map.getOrDefault("mall_sub_title", "");
        // Written on every parse, so an absent mall_sub_title stores an empty subtitle in
        // BizPrefUtils.
        BizPrefUtils.setJaldedorMallSubTitle(jaldedorMallSubTitle);
    }

    /**
     * Printer switches all fall back to true. The failed-device blacklist falls back to an empty
     * string, which makes isPrintFailedBlackDevice match only its fixed device name.
     */
    private static void parsePrinterConfig(FixedMap<String, String> map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a3335aa0", new Object[]{map});
            return;
        }
        printerLableGuoguoEnable = ParseUtils.parseBoolean(map.getOrDefault("printer_guoguo_lable_enable", "true"), true);
        printerGuoguoCustomizeEnable = ParseUtils.parseBoolean(map.getOrDefault("printer_guoguo_customize_enable", "true"), true);
        filterThirdPrinterSls = ParseUtils.parseBoolean(map.getOrDefault("printer_filter_sls_enable", "true"), true);
        filterThirdPrinterDialog = ParseUtils.parseBoolean(map.getOrDefault("printer_filter_dialog_enable", "true"), true);
        // Read from the key detectNvrSwitchNew, not detectNvrEnable.
        detectNvrEnable = ParseUtils.parseBoolean(map.getOrDefault("detectNvrSwitchNew", "true"), true);
        printerFailedBlackDevices = map.getOrDefault("printer_failed_black_devices", "");
    }

    /**
     * Numeric results from the hook go through Number, so a patch may return any numeric box type
     * (Integer, Long, Double) and it is converted here.
     */
    public static long getNetWorkErrorHintInterval() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("f1c29d7", new Object[0])).longValue();
        }
        return netWorkErrorHintInterval;
    }

    public static long getAnrFindType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("1e4d67dd", new Object[0])).longValue();
        }
        return anrFindType;
    }

    public static long getAnrLoopTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5dcfdfdb", new Object[0])).longValue();
        }
        return anrLoopTime;
    }

    public static long getAnrTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("ca7c1897", new Object[0])).longValue();
        }
        return anrTime;
    }

    /**
     * Returns 600000 until a parse sets a different value.
     */
    public static long getBatteryTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("92852fbf", new Object[0])).longValue();
        }
        return batteryTime;
    }

    /**
     * Boolean getters like this one cast the hook result to Boolean and unbox it, so a patch must
     * return a non-null Boolean.
     */
    public static boolean isOcrBadCaseUploadSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("80c2eb61", new Object[0]);
        }
        return ocrBadCaseUploadSwitch;
    }

    public static boolean isUploadAlgorithmResult() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("5b546e2c", new Object[0]);
        }
        return uploadAlgorithmResult;
    }

    /**
     * Returns the shared regex model, which each parseScanConfig call updates in place.
     */
    public static JDRegxModel getJDSubBillRegxModel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (JDRegxModel) change.ipc$dispatch("107deeef", new Object[0]);
        }
        return jdSubBillRegxModel;
    }

    public static boolean isSealPickupGeneralSwitchOpen() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("65ea304e", new Object[0]);
        }
        return sealPickupGeneralSwitch;
    }

    public static boolean isShowReceiversImageBitmap() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("1a0ddb58", new Object[0]);
        }
        return showReceiversImageBitmap;
    }

    public static boolean isCloudStructOcrSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("164d627d", new Object[0]);
        }
        return cloudStructOcrSwitch;
    }

    public static boolean isCloudUseStructOcrSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("3696a7ac", new Object[0]);
        }
        return cloudUseStructOcrSwitch;
    }

    public static double getCloudStructNameConfScore() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("cc9fbfa4", new Object[0])).doubleValue();
        }
        return cloudStructNameConfScore;
    }

    public static double getCloudStructAddressConfScore() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("243df703", new Object[0])).doubleValue();
        }
        return cloudStructAddressConfScore;
    }

    public static double getPurePhoneConfScore() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("12412c83", new Object[0])).doubleValue();
        }
        return purePhoneConfScore;
    }

    public static boolean isPurePhoneShuntSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("8d9ac3f9", new Object[0]);
        }
        return purePhoneShuntSwitch;
    }

    public static boolean isOperateHostOcrSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("8142adb", new Object[0]);
        }
        return operateHostOcrSwitch;
    }

    public static boolean isMnnLocalOcrSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("b7461695", new Object[0]);
        }
        return mnnLocalOcrSwitch;
    }

    public static boolean isMnnYuvOcrSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("119a8246", new Object[0]);
        }
        return mnnYuvOcrSwitch;
    }

    /**
     * Null before the first parse, and an empty string after a parse without MNNBlackDeviceConfig.
     */
    public static String getMNNBlackDeviceConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("66a09719", new Object[0]);
        }
        return mnnBlackDeviceConfig;
    }

    public static String getMNNBlackCpCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("c013ab97", new Object[0]);
        }
        return mnnBlackCpCode;
    }

    public static boolean isPdaBlurDetectSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("d001634c", new Object[0]);
        }
        return pdaBlurDetectSwitch;
    }

    public static boolean isMobileBlurDetectSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("e5f6e3d5", new Object[0]);
        }
        return mobileBlurDetectSwitch;
    }

    /**
     * Returns 1 until a parse replaces it.
     */
    public static int getBlurDetectLevel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("c32a27fe", new Object[0])).intValue();
        }
        return blurDetectLevel;
    }

    public static boolean isPdaReScanBarcodeEmptySwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("efb082bf", new Object[0]);
        }
        return pdaReScanBarcodeEmptySwitch;
    }

    public static boolean isPdaInterceptResultSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("ffdcc87b", new Object[0]);
        }
        return pdaInterceptResultSwitch;
    }

    public static boolean isPdaUseCnAlgorithmSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("ca5c8c5f", new Object[0]);
        }
        return pdaUseCnAlgorithmSwitch;
    }

    public static boolean isPdaMobyDisableKeyboardSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("68436df2", new Object[0]);
        }
        return pdaMobyDisableKeyboardSwitch;
    }

    public static boolean isMobileOcrBarcodeSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("bdfba16d", new Object[0]);
        }
        return mobileOcrBarcodeSwitch;
    }

    public static boolean isMobileOcrBarcodeEmptySwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("3fbe3fe", new Object[0]);
        }
        return mobileOcrBarcodeEmptySwitch;
    }

    public static boolean isSilentOcrPhoneSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("b5f22d4e", new Object[0]);
        }
        return silentOcrPhoneSwitch;
    }

    public static String getPhoneByExpressConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("8384e9f6", new Object[0]);
        }
        return phoneByExpressConfig;
    }

    public static boolean isStatSlsUploadSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("6211e07c", new Object[0]);
        }
        return statSlsUploadSwitch;
    }

    /**
     * Backed by apiSlsUploadSwitch, which is read from the ApiSlsUploadSwitch key.
     */
    public static boolean issOtherApiResponseUploadSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("4e2b7cb4", new Object[0]);
        }
        return apiSlsUploadSwitch;
    }

    public static boolean isNewHomeGuideShow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("6174ec0f", new Object[0]);
        }
        return newHomeGuideShow;
    }

    public static boolean isAliCallLogSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("3f3738b1", new Object[0]);
        }
        return aliCallLogSwitch;
    }

    public static boolean isOpenRegisteSite() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("b1f02fed", new Object[0]);
        }
        return openRegisteSite;
    }

    /**
     * Reads the persisted templateLinkUrlSwitch with a fallback of false, while parseScanConfig
     * stores true when the key is absent. Before any parse has ever stored it, this returns false;
     * after one such parse it returns true.
     */
    public static boolean isHideTemplateLinkUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("511eab1a", new Object[0]);
        }
        return OrangeSharePref.getBooleanOrangeConfig("templateLinkUrlSwitch", false);
    }

    /**
     * Reads the persisted copy rather than the hideSystemTemplate field, so it can return a value
     * saved in an earlier run before the first parse of this run.
     */
    public static String getHideSystemTemplate() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("6054b9f8", new Object[0]);
        }
        return OrangeSharePref.getStringOrangeConfig("hideSystemTemplate", "");
    }

    public static int getAverageSensorThreshold() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("36acf464", new Object[0])).intValue();
        }
        return averageSensorThreshold;
    }

    /**
     * Only reads the persisted value. parseScanConfig writes it, and an empty string is returned
     * when nothing was stored.
     */
    public static String getLogisticsExpressConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("c8d58ba4", new Object[0]);
        }
        return OrangeSharePref.getStringOrangeConfig("logisticsExpressConfig", "");
    }

    /**
     * Returns the shared model instance. Callers see the next parse's values through the same
     * reference.
     */
    public static StationScoreConfigModel getStationScoreConfigModel() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (StationScoreConfigModel) change.ipc$dispatch("8507104c", new Object[0]);
        }
        return stationScoreConfigModel;
    }

    public static XnBizConfig getXnBizConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (XnBizConfig) change.ipc$dispatch("c0134b60", new Object[0]);
        }
        return xnBizConfig;
    }

    public static SlsBlackConfig getSlsBlackConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (SlsBlackConfig) change.ipc$dispatch("f18b64c4", new Object[0]);
        }
        return slsBlackConfig;
    }

    public static long getScanSuccessMinInterval() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("1dee7282", new Object[0])).longValue();
        }
        return scanSuccessMinInterval;
    }

    public static long getScanRepeatBillMinInterval() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("148ad1dd", new Object[0])).longValue();
        }
        return scanRepeatBillMinInterval;
    }

    public static boolean isHideOneMoreBillTemplate() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("aabb337b", new Object[0]);
        }
        return hideOneMoreBillTemplate;
    }

    public static String getWhiteUrls() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("e1af0162", new Object[0]);
        }
        return whiteUrls;
    }

    public static String getWebScheme() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("5b452b76", new Object[0]);
        }
        return webScheme;
    }

    public static boolean isCollectionSourceFilterEnabled() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("47769151", new Object[0]);
        }
        return collectionSourceFilterEnabled;
    }

    /**
     * Example: before any parse the field is 0, so the first call returns 5000 and stores it.
     * After a parse with no batchOperateMaxNum key the field is 1000 and 1000 is returned. A
     * configured "0" also ends up as 5000.
     */
    public static int getBatchOperateMaxNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("84d6a27c", new Object[0])).intValue();
        }
        // 0 means the value was never configured
        if (batchOperateMaxNum == 0) {
            batchOperateMaxNum = 5000;
        }
        return batchOperateMaxNum;
    }

    public static int getBatchSmsMaxNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("5eee1e11", new Object[0])).intValue();
        }
        // Same rule as getBatchOperateMaxNum: 0 is replaced by 5000 and written back, so later
        // reads skip this branch until a parse sets the field to 0 again.
        if (batchSmsMaxNum == 0) {
            batchSmsMaxNum = 5000;
        }
        return batchSmsMaxNum;
    }

    /**
     * Returns 1000 until a parse sets stationOcrTimeOut to something else.
     */
    public static long getStationOcrTimeOut() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("d21b81dc", new Object[0])).longValue();
        }
        return stationOcrTimeOut;
    }

    public static String getJaldedorMallUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("245327ce", new Object[0]);
        }
        return jaldedorMallUrl;
    }

    public static String getJaldedorMallSubTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9a21f99d", new Object[0]);
        }
        return jaldedorMallSubTitle;
    }

    public static boolean isPrinterLableGuoguoEnable() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("8ee1344", new Object[0]);
        }
        return printerLableGuoguoEnable;
    }

    public static boolean isFilterThirdPrinterSls() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("77dbf3f0", new Object[0]);
        }
        return filterThirdPrinterSls;
    }

    public static boolean isFilterThirdPrinterDialog() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("1678eac8", new Object[0]);
        }
        return filterThirdPrinterDialog;
    }

    public static boolean isPrinterGuoguoCustomizeEnable() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("c3441301", new Object[0]);
        }
        return printerGuoguoCustomizeEnable;
    }

    public static boolean isDetectNvrEnable() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("785c9c6b", new Object[0]);
        }
        return detectNvrEnable;
    }

    /**
     * Returns the shared scanner model, which parseScanConfig updates in place.
     */
    public static XnScannerConfig getXnScannerConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (XnScannerConfig) change.ipc$dispatch("763c2d8a", new Object[0]);
        }
        return xnScannerConfig;
    }

    /**
     * Returns false before the first parse. An absent key makes parseScanConfig set it to true.
     */
    public static boolean isPickCodeNoneShow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("ef81e578", new Object[0]);
        }
        return pickCodeNoneShow;
    }

    public static boolean isUseTtsCache() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("e1a9faf7", new Object[0]);
        }
        return useTtsCache;
    }

    public static String getXnLogisticsMallUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ca8dd45", new Object[0]);
        }
        return xnLogisticsMallUrl;
    }

    public static XNOcrConfig getXnOcrConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (XNOcrConfig) change.ipc$dispatch("e6304caa", new Object[0]);
        }
        return xnOcrConfig;
    }

    /**
     * Unregisters listeners for both xn_app_global_config and xn_waybill_rules in one call. After
     * this, the global group's fields stay at their last parsed values.
     */
    public static void unRegisterOrangeListener() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b1444a05", new Object[0]);
            return;
        }
        OrangeConfig.getInstance().unregisterListener(new String[]{"xn_app_global_config", "xn_waybill_rules"});
    }

    /**
     * True by default, and stays true after parses without patronsEnabled.
     */
    public static boolean isPatronsEnabled() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("8b5628f1", new Object[0]);
        }
        return patronsEnabled;
    }

    /**
     * False unless the config explicitly enables it.
     */
    public static boolean isAppSpecialGreyEnable() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a79c998f", new Object[0]);
        }
        return appSpecialGreyEnabled;
    }

    public static String getBusinessProtocolUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b68388f8", new Object[0]);
        }
        return businessProtocolUrl;
    }

    public static String getStationProtocolUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("4b8ca8c0", new Object[0]);
        }
        return stationProtocolUrl;
    }

    public static boolean isLocalOcrFirstSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("370751d2", new Object[0]);
        }
        return localOcrFirstSwitch;
    }

    public static boolean isFilterSiteDesMatchSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("1d63f67b", new Object[0]);
        }
        return filterSiteDesMatchSwitch;
    }

    public static boolean isAlarmSettingEnabled() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("44104e83", new Object[0]);
        }
        return alarmSettingEnabled;
    }

    public static boolean isUseZBarCheck() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("d3ff375d", new Object[0]);
        }
        return useZBarCheck;
    }

    public static boolean isRequestInComeSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("8c03608d", new Object[0]);
        }
        return requestInComeSwitch;
    }

    public static boolean isUploadLocalOcrPic() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("de4f6897", new Object[0]);
        }
        return uploadLocalOcrPic;
    }

    public static boolean isUploadBarcodeErrorPic() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("466e30c2", new Object[0]);
        }
        return uploadBarcodeErrorPic;
    }

    public static boolean isUploadBlurPicSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a267b937", new Object[0]);
        }
        return uploadBlurPicSwitch;
    }

    public static boolean isUploadCloudOcrSuccessPic() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("b95046", new Object[0]);
        }
        return uploadCloudOcrSuccessPic;
    }

    public static boolean isUploadCloudOcrFailedPic() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("ba209ee4", new Object[0]);
        }
        return uploadCloudOcrFailedPic;
    }

    /**
     * Returns 50 both before any parse and after a parse without ossPicQuality.
     */
    public static int getOssPicQuality() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a3ac2648", new Object[0])).intValue();
        }
        return ossPicQuality;
    }

    public static int getOcrPicQuality() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("30b2de17", new Object[0])).intValue();
        }
        return ocrPicQuality;
    }

    /**
     * Returns false before the first parse and true after a parse without the ocrUploadJpegSwitch
     * key.
     */
    public static boolean isOcrUploadJpegSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("46af625c", new Object[0]);
        }
        return ocrUploadJpegSwitch;
    }

    /**
     * Returns null before the first parse, and the text "-3" after a parse without
     * appHomeTypeConfig.
     */
    public static String getAppHomeTypeConfig() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("7c0ed193", new Object[0]);
        }
        return appHomeTypeConfig;
    }

    public static boolean isAppHomeChangeSwitchShow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("7fe16b62", new Object[0]);
        }
        return appHomeChangeSwitchShow;
    }

    public static boolean isParcelDeliverSignHintSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("fbec1235", new Object[0]);
        }
        return parcelDeliverSignHintSwitch;
    }

    public static boolean isShelfInterceptSwitch() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("ff9e9ce1", new Object[0]);
        }
        return shelfInterceptSwitch;
    }

    /**
     * Returns an empty string before the first parse and the escaped fallback text after one
     * without the key.
     */
    public static String getVillagePieTopHint() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9e979753", new Object[0]);
        }
        return villagePieTopHint;
    }

    public static String getHomeSearchMoreHint() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("3b1aa6a0", new Object[0]);
        }
        return homeSearchMoreHint;
    }

    public static String getHomeSearchWaybillHint() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("86e21779", new Object[0]);
        }
        return homeSearchWaybillHint;
    }

    /**
     * Checks in three steps: an empty name gives false, one fixed device name gives true whatever
     * the config says, and otherwise the name is looked for as a substring of the configured
     * blacklist.
     */
    public static boolean isPrintFailedBlackDevice(String deviceName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("6e06722a", new Object[]{deviceName});
        }
        if (TextUtils.isEmpty(deviceName)) {
            return false;
        }
        // Matched before the configured list is looked at, so this device is treated as
        // blacklisted even when printer_failed_black_devices is empty or null.
        if (TextUtils.equals("HM-A300-4314", deviceName)) {
            return true;
        }
        // Substring match, not whole-entry match. For example, with the list "XP-1,QR-9", the name
        // "QR" returns true and "QR-10" returns false. A null or empty list gives false.
        return !TextUtils.isEmpty(printerFailedBlackDevices) && printerFailedBlackDevices.contains(deviceName);
    }

    public static String getHelpUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("88e2dbc1", new Object[0]);
        }
        return helpUrl;
    }

    /**
     * Overwrites the field directly. The next parseBaseConfig resets it from helpUrl, or to an
     * empty string when that key is absent.
     */
    public static void setHelpUrl(String helpUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9a7c253d", new Object[]{helpUrl});
            return;
        }
        OrangeConfigHelper.helpUrl = helpUrl;
    }

    public static String getShakeUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("663c9e5a", new Object[0]);
        }
        return shakeUrl;
    }

    /**
     * A value set here lasts only until the next parseBaseConfig, which reassigns shakeUrl.
     */
    public static void setShakeUrl(String shakeUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ec34875c", new Object[]{shakeUrl});
            return;
        }
        OrangeConfigHelper.shakeUrl = shakeUrl;
    }

    public static String getXnStationDetailContactUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("69a8b0d1", new Object[0]);
        }
        return xnStationDetailContactUrl;
    }

    /**
     * This and the other station-detail setters are overwritten by the next parseScanConfig, which
     * reassigns all four station-detail URLs.
     */
    public static void setXnStationDetailContactUrl(String xnStationDetailContactUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c421bd2d", new Object[]{xnStationDetailContactUrl});
            return;
        }
        OrangeConfigHelper.xnStationDetailContactUrl = xnStationDetailContactUrl;
    }

    public static String getXnStationDetailTimeUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("cb313a90", new Object[0]);
        }
        return xnStationDetailTimeUrl;
    }

    public static void setXnStationDetailTimeUrl(String xnStationDetailTimeUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c1706ce6", new Object[]{xnStationDetailTimeUrl});
            return;
        }
        OrangeConfigHelper.xnStationDetailTimeUrl = xnStationDetailTimeUrl;
    }

    public static String getXnStationDetailInfoUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("adbcf971", new Object[0]);
        }
        return xnStationDetailInfoUrl;
    }

    public static void setXnStationDetailInfoUrl(String xnStationDetailInfoUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("305c8a25", new Object[]{xnStationDetailInfoUrl});
            return;
        }
        OrangeConfigHelper.xnStationDetailInfoUrl = xnStationDetailInfoUrl;
    }

    public static String getXnStationDetailStoreBrandUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b8148529", new Object[0]);
        }
        return xnStationDetailStoreBrandUrl;
    }

    public static void setXnStationDetailStoreBrandUrl(String xnStationDetailStoreBrandUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8dfcfc6d", new Object[]{xnStationDetailStoreBrandUrl});
            return;
        }
        OrangeConfigHelper.xnStationDetailStoreBrandUrl = xnStationDetailStoreBrandUrl;
    }

    /**
     * These three texts are empty-string fallbacks after a parse and null before one.
     */
    public static String getAacPotentialVoiceTextCheckIn() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("cf076da", new Object[0]);
        }
        return aacTextCheckIn;
    }

    public static String getAacPotentialVoiceTextUpdate() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("76cc9202", new Object[0]);
        }
        return aacTextUpdate;
    }

    public static String getAacPotentialVoiceTextCheckOut() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("fa4bfd45", new Object[0]);
        }
        return aacTextCheckOut;
    }
}
