/*
 * Gathers the string names under which remote switches, thresholds, lists and addresses are looked
 * up. They are public static final fields, so callers share one spelling of each key. Most fields
 * hold a short key. ORANGE_APP_DOWNLOAD_URL and ORANGE_LOSS_URL_DEFAULT hold full https addresses
 * instead, and they are values rather than names to look up. OrangeHostAndPathConfig reads
 * pathConfig as the entry of its host-and-path group whose value it parses as a JSON map of paths.
 * The class keeps no state and has no methods, so there is no call order to keep.
 */
package com.jaldedor.android.common.orange;

/**
 * Each field is a compile-time constant, so Java copies its text into every class that reads it
 * when that class is compiled; after changing a value, rebuild the callers as well. The strings
 * are case-sensitive and mix styles: camelCase, snake_case, and a leading capital as in
 * "WebScheme" and "ApiSlsUploadSwitch". Several differ from their field names, such as
 * GRAY_USER_QUICK_SEARCH_MULTI_PKG holding "quickSearchMultiPkg". Copy a key from its string, not
 * from its field name, because a changed string points reads at a different remote entry.
 */
public class OrangeConstant {

    /**
     * Pda模糊检测等级
     */
    public static final String blurDetectLevel = "blurDetectLevel";

    /**
     * 移动端模糊检测开关
     */
    public static final String mobileBlurDetectSwitch = "mobileBlurDetectSwitch";

    /**
     * PDA模糊检测开关
     */
    public static final String pdaBlurDetectSwitch = "pdaBlurDetectSwitch";

    /**
     * pda空内容二次校验开关
     */
    public static final String pdaReScanBarcodeEmptySwitch = "pdaReScanBarcodeEmptySwitch";

    /**
     * pda判定结果拦截参数
     */
    public static final String pdaInterceptResultSwitch = "pdaInterceptResultSwitch";

    /**
     * pda中文码校验
     */
    public static final String pdaCnAlgorithmSwitch = "pdaCnAlgorithmSwitch";


    /**
     * pda-MOBY机型禁用系统输入法开关
     */
    public static final String pdaMobyDisableKeyboardSwitch = "pdaMobyDisableKeyboardSwitch";

    /**
     * 灰度用户开关
     **/
    public static final String GRAY_USER_QUICK_SEARCH_MULTI_PKG = "quickSearchMultiPkg";

    /**
     * 移动端ocr条码开关
     */
    public static final String mobileOcrBarcodeSwitch = "mobileOcrBarcodeSwitch";

    /**
     * ocr条码为空开关
     */
    public static final String ocrBarcodeEmptySwitch = "ocrBarcodeEmptySwitch";

    /**
     * 延迟轮训接口时间设置
     **/
    public static final String stationOcrTimeOut = "stationOcrTimeOut";

    /**
     * webview白名单设置
     **/
    public static final String whiteUrls = "whiteUrls";

    /**
     * webview跳转白名单设置
     **/
    public static final String webScheme = "WebScheme";

    /**
     * 赞赏功能开关
     * */
    public static final String patronsEnabled = "patronsEnabled";

    /**
     * No description is given here; the code fixes only the exact key "appSpecialGreyEnabled",
     * which has to match the remote entry name letter for letter for a read to find it.
     */
    public static final String appSpecialGreyEnabled = "appSpecialGreyEnabled";

    /**
     * Undocumented key spelled the same as its field, "localOcrFirstSwitch"; like the OCR switches
     * around it, it is only a name, and its meaning and default come from whatever code reads it.
     */
    public static final String localOcrFirstSwitch = "localOcrFirstSwitch";

    /**
     * 车辆震动阈值
     */
    public static final String ORANGE_ACCELEROMETER_SENSOR_THRESHOLD = "sensorThreshold";


    /**
     * The ORANGE_ prefix exists only in the Java name; the key itself is "alarmSettingEnabled",
     * and none of the ORANGE_ fields carries that prefix in its text.
     */
    public static final String ORANGE_ALARM_SETTING_ENABLED = "alarmSettingEnabled";

    /**
     * A key, not an address, even though its text "app_download_url" ends in _url; it uses
     * snake_case where most neighbouring keys use camelCase, so copy it exactly.
     */
    public static final String ORANGE_APP_DOWNLOAD_KEY = "app_download_url";

    /**
     * Unlike the fields around it, the text is a complete https address rather than a key, so it
     * belongs where a value is expected; used as a lookup name it would not reach the entry named
     * by ORANGE_APP_DOWNLOAD_KEY.
     */
    public static final String ORANGE_APP_DOWNLOAD_URL = "https://page.provider.example/station-web/app/download";

    /**
     * app https开关
     */
    public static final String ORANGE_APP_HTTPS_SWITCH = "app_https_switch";

    /**
     * Its text "app_orange_update_data" follows the snake_case of ORANGE_APP_DOWNLOAD_KEY and
     * ORANGE_APP_HTTPS_SWITCH rather than the camelCase of most keys, so match its underscores
     * exactly.
     */
    public static final String ORANGE_APP_UPDATE_DATA_KEY = "app_orange_update_data";



    /**
     * Key "getPhoneByExpressConfig" with no description; it sits beside
     * ORANGE_LOGISTICS_EXPRESS_CONFIG but names a separate entry, so changing one key does not
     * affect reads of the other.
     */
    public static final String ORANGE_GET_PHONE_BY_EXPRESS_CONFIG = "getPhoneByExpressConfig";

    /**
     * 物流查询yrn配置
     * */
    public static final String ORANGE_LOGISTICS_EXPRESS_CONFIG = "logisticsExpressConfig";


    /**
     * 网络拦截黑名单
     */
    public static final String ORANGE_API_BLACK_CONFIG = "slsBlackConfig";

    /**
     * 开放注册站点
     */
    public static final String ORANGE_OPEN_REGISTE_SITE = "openRegisteSite";

    /**
     * 运单规则-黑名单
     */
    public static final String ORANGE_WB_RULE_BLACK_LIST = "blackList";

    /**
     * 运单规则-单号 黑名单 规则开关
     */
    public static final String ORANGE_WB_RULE_BLACK_SWITCH = "appWBBlackRS";

    /**
     * 运单规则-最小单号位数
     */
    public static final String ORANGE_WB_RULE_MIN_LEN = "appWBMinLen";

    /**
     * 运单规则-最小单号位数 规则开关
     */
    public static final String ORANGE_WB_RULE_MIN_LEN_SWITCH = "appWBMinLenRS";

    /**
     * 运单规则-白名单单号
     */
    public static final String ORANGE_WB_RULE_WHITE_LIST = "whiteList";

    /**
     * 运单规则-白名单单号长度
     */
    public static final String ORANGE_WB_RULE_WHITE_LEN_LIST = "lengthList";

    /**
     * 运单规则-白名单单号及其长度 规则开关
     */
    public static final String ORANGE_WB_RULE_WHITE_LEN_SWITCH = "appWBWhiteAndLenRS";

    /**
     * 运单规则-伪码规则 列表
     */
    public static final String ORANGE_LIGHT_RFID_RULE_LIST ="rfidPatternRule";

    /**
     * 产品码规则-白名单包含规则产品码 列表
     */
    public static final String ORANGE_PRODUCT_CODE_RULE_LIST ="productCodeRule";

    /**
     * 开启二维码缩放时，是否使用ZBar库进行校验
     */
    public static final String ORANGE_USE_ZBAR_CHECK = "useZBarCheck";

    /**
     * 扫码连续重复拍照扫描时间间隔
     */
    public static final String ORANGE_SCAN_REPEAT_MIN_INTERVAL = "scanRepeatBillMinInterval";

    /**
     * 灰度用户最小打单阈值
     */
    public static final String ORANGE_GRAY_USER_THRESHOLD = "grayUserThreshold";

    /**
     * 帮助地址
     */
    public static final String ORANGE_HELP_URL = "helpUrl";

    /**
     * 摇一摇接口地址
     */
    public static final String ORANGE_SHAKE_URL = "shakeUrl";

    /**
     * 详情挂失接口接地址
     */
    public static final String ORANGE_LOSS_URL = "lossUrl";
    /**
     * 默认详情挂失接口接地址
     */
    public static final String ORANGE_LOSS_URL_DEFAULT = "https://operate.provider.example/cone/station/mv3/bee/privacyNumberApply";
    /**
     * 绩效分申述链接
     */
    public static final String ORANGE_STATION_SCORE_CONFIG = "stationScoreConfig";
    /**
     * mnn业务方黑名单配置
     */
    public static final String ORANGE_MNN_BLACK_CP_CODE_CONFIG = "MNNBlackCpCodeConfig";
    /**
     * mnn机型黑名单配置
     */
    public static final String ORANGE_MNN_BLACK_DEVICE_CONFIG = "MNNBlackDeviceConfig";
    /**
     * 静默OCR辅助识别纯手机号是否启用
     */
    public static final String ORANGE_SILENT_OCR_PHONE_ENABLE = "silentOcrPhoneEnable";
    /**
     * 扫码跳转播报间隔
     */
    public static final String ORANGE_SCAN_SUCCESS_MIN_INTERVAL = "appScanSuccessMinInterval";

    /**
     * 是否请求收入接口
     */
    public static final String ORANGE_REQUEST_INCOME_SWITCH = "isNeedRequestIncomeAPI";

    /**
     * 主表icb_action简过滤配置
     */
    public static final String filterSiteDesMatchSwitch = "filterSiteDesMatchSwitch";

    /**
     * 云ocr结构化选框识别开关
     */
    public static final String cloudStructOcrSwitch = "cloudStructOcrSwitch";

    /**
     * 云ocr使用sku接口开关
     */
    public static final String cloudUseStructOcrSwitch = "cloudUseStructOcrSwitch";

    /**
     * 云ocr收件人匹配分数
     */
    public static final String cloudNameConfScore = "cloudNameConfScore";

    /**
     * 云ocr收件地址匹配分数
     */
    public static final String cloudAddressConfScore = "cloudAddressConfScore";

    /**
     * 云ocr纯手机号分数
     */
    public static final String purePhoneConfScore = "purePhoneConfScore";

    /**
     * mnn local ocr开关
     */
    public static final String mnnLocalOcrSwitch = "mnnLocalOcrSwitch";

    /**
     * mnn yuv local ocr开关
     */
    public static final String mnnYuvOcrSwitch = "mnnYuvOcrSwitch";

    /**
     * 机型分流开关
     */
    public static final String purePhoneShuntSwitch = "purePhoneShuntSwitch";

    /**
     * pda运营主机使用local ocr开关
     */
    public static final String operateHostOcrSwitch = "operateHostOcrSwitch";

    /**
     * 业务协议地址
     */
    public static final String businessProtocolUrl = "businessProtocolUrl";

    /**
     * ocr badcase上传开关
     */
    public static final String ocrBadCaseUploadSwitch = "ocrBadCaseUploadSwitch";

    /**
     * path配置
     */
    public static final String pathConfig = "path_config";

    /**
     * 网络配置
     */
    public static final String networkConfig = "networkConfig";

    /**
     * 通知配置
     */
    public static final String notificationConfig = "notificationConfig";

    /**
     * 检测配置
     */
    public static final String diagnosticConfig = "diagnosticConfig";

    /**
     * nls配置
     */
    public static final String nlsConfig = "nlsConfig";

    /**
     * 营养品商城地址配置开关
     */
    public static final String logisticsMallUrl = "logisticsMallUrl";

    /**
     * 是否使用mtop方式请求后端
     */
    public static final String useMTop = "useMTop";

    /**
     * 站点详情联系方式地址
     */
    public static final String xnStationDetailContactUrl = "xnStationDetailContactUrl";

    /**
     * 站点详情营业时间地址
     */
    public static final String xnStationDetailTimeUrl = "xnStationDetailTimeUrl";

    /**
     * 站点详情信息地址
     */
    public static final String xnStationDetailInfoUrl = "xnStationDetailInfoUrl";


    /**
     * 站点详情门店品牌地址
     */
    public static final String xnStationDetailStoreBrandUrl = "xnStationDetailStoreBrandUrl";


    /**
     * 入库中文合成关闭开关
     */
    public static final String aacTextCheckIn = "aacTextCheckIn";

    /**
     * 更新中文合成关闭开关
     */
    public static final String aacTextUpdate = "aacTextUpdate";

    /**
     * 出库中文合成关闭开关
     */
    public static final String aacTextCheckOut = "aacTextCheckOut";

    /**
     * tts缓存功能是否打开
     */
    public static final String useTtsCache = "use_tts_cache";

    /**
     * 站点协议地址
     */
    public static final String stationProtocolUrl = "stationProtocolUrl";

    /**
     * 在线状态更新间隔时间
     */
    public static final String sessionOnlineUpdateInterval = "session_online_update_interval";

    /**
     * 上传ocr本地识别图片开关
     */
    public static final String uploadLocalOcrPic = "uploadLocalOcrPic";

    /**
     * 上传模糊检测图片开关
     */
    public static final String uploadBlurPicSwitch = "uploadBlurPicSwitch";

    /**
     * 上传read逻辑识别图片开关
     */
    public static final String barcodeErrorPicSwitch = "barcodeErrorPicSwitch";

    /**
     * 上传云ocr识别成功图片开关
     */
    public static final String cloudOcrSuccessPicSwitch = "cloudOcrSuccessPicSwitch";


    /**
     * 电池电量报警间隔时间
     */
    public static final String batteryTime = "battery_time";

    /**
     * 接口anr阈值
     */
    public static final String anrTime = "anr_time";

    /**
     * 接口anr轮询时间
     */
    public static final String anrLoopTime = "anr_loop_time";

    /**
     * 接口anr查找类型
     */
    public static final String anrFindType = "anr_find_type";

    /**
     * 弱网提示间隔
     */
    public static final String networkErrorHintInterval = "network_error_hint_interval";

    /**
     * 上传云ocr识别失败图片开关
     */
    public static final String cloudOcrFailedPicSwitch = "cloudOcrFailedPicSwitch";

    /**
     * 上传图片质量
     */
    public static final String ossPicQuality = "ossPicQuality";

    /**
     * 使用压缩图片识别开关
     */
    public static final String ocrPicQuality = "ocrPicQuality";

    /**
     * 上传ocr图片时，图片格式压缩开关
     */
    public static final String ocrUploadJpegSwitch = "ocrUploadJpegSwitch";

    /**
     * 帖纸检测NVR类型配置
     */
    public static final String detectNvrSwitchNew = "detectNvrSwitchNew";

    /**
     * 入库拍照首页切换开关
     */
    public static final String appHomeChangeSwitchShow = "appHomeChangeSwitchShow";

    /**
     * 入库首页模式选择开关
     */
    public static final String appHomeTypeConfig = "appHomeTypeConfig";

    /**
     * village pie hint
     */
    public static final String villagePieHint = "village_pie_hiht";

    /**
     * home search more hint
     */
    public static final String homeSearchMoreHint = "home_search_more_hint";

    /**
     * home search waybill hint
     */
    public static final String homeSearchWaybillHint = "home_search_waybill_hint";

    /**
     * deliver sign hint
     */
    public static final String deliverSignHintSwitch = "deliverSignHintSwitch";

    /**
     * shelf intercept
     */
    public static final String shelfInterceptSwitch = "shelfInterceptSwitch";

    /**
     * home menu sort
     */
    public static final String homeMenuSortSwitch = "homeMenuSortSwitch";

    /**
     * three part code
     * */
    public static final String threePartCode = "threePartCode";

    /**
     * 强制关闭配置
     */
    public static final String forcedShutdownConfig = "forcedShutdownConfig";

    /**
     * 上传 local ai 信息开关
     */
    public static final String uploadAlgorithmSwitch = "uploadAlgorithmSwitch";

    /**
     * station网络耗时数据上传开关
     */
    public static final String statSlsUploadSwitch = "statSlsUploadSwitch";

    /**
     * api上传sls开关
     */
    public static final String apiSlsUploadSwitch = "ApiSlsUploadSwitch";

    /**
     * 首页新用户引导页面开关
     */
    public static final String isNewHomeGuideShowSwitch = "isNewHomeGuideShowSwitch";
    /**
     * 阿里云电话录音开关
     */
    public static final String aliCallLogSwitch = "aliCallLogSwitch";

    /**
     * 显示收件人图片开关
     */
    public static final String showReceiversImageBitmap = "showReceiversImageBitmap";

    /**
     * 封件开关
     */
    public static final String sealPickupGeneralSwitch = "sealPickupGeneralSwitch";

    /**
     * 控制运单批量认领、取消认领最多数量
     */
    public static final String batchOperateMaxNum = "batchOperateMaxNum";

    /**
     * 多运单提示单号控制是否生效的数量
     */
    public static final String batchSmsMaxNum = "batchSmsMaxNum";

    /**
     * 过过圆标打印开关
     */
    public static final String printerGuoguoLableEnable = "printer_guoguo_lable_enable";

    /**
     * 过过自定义标签打印开关
     */
    public static final String printerGuoguoCustomizeEnable = "printer_guoguo_customize_enable";

    /**
     * 过过打印过滤sls上传开关
     */
    public static final String printerFilterSlsEnable = "printer_filter_sls_enable";

    /**
     * 遇到过过打标前过滤弹窗是否显示
     */
    public static final String printerFilterDialogEnable = "printer_filter_dialog_enable";

    /**
     * 打印 cpcode 和 device
     */
    public static final String printerFailedBlackDevices = "printer_failed_black_devices";

    /**
     * 种草打印商城
     */
    public static final String mallUrl = "mall_url";

    /**
     * 商城副标题
     */
    public static final String mallSubTitle = "mall_sub_title";

    /**
     * 一单多打透出模板开关
     */
    public static final String oneMoreBillTemplateSwitch = "oneMoreBillTemplateSwitch";

    /**
     * 隐藏系统模板开关
     */
    public static final String hideSystemTemplate = "hideSystemTemplate";

    /**
     * 合并结果模板link地址强制开关
     */
    public static final String templateLinkUrlSwitch = "templateLinkUrlSwitch";

    /**
     * 采集比对， 开关
     */
    public static final String collectionSourceFilterEnabled = "collection_source_filter_enabled";

    /**
     * 云OCR过滤采集比对运单
     */
    public static final String jdFilterRegx = "jdFilterRegx";

    /**
     * 扫描服务配置
     */
    public static final String xnScannerConfig = "xnScannerConfig";

    /**
     * XNOCRManager 配置服务配置
     */
    public static final String xnOcrConfig = "xnOcrConfig";

    /**
     * 取件码个数是0的合并模板开关
     */
    public static final String xnPickCodeNoneConfig = "xnPickCodeNoneConfig";

    /**
     * ocr黑名单用户
     */
    public static final String ocrBlackCustomerCode = "ocrBlackCustomerCode";
}
