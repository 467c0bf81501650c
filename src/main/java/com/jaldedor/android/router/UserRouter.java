/*
 * Maps each user-center screen to a route path and offers static launch helpers. Each helper
 * builds a route with BaseRouter's build, attaches extras under the key constants declared here,
 * and navigates from the given context or activity. These path and key strings are the contract
 * with the screens that read the extras, so changing one side alone breaks the link. Only the
 * cooperate-delivery helper calls prepare before building. The user-info page is not a route at
 * all: it is opened as a web page through WindvaneRouter.
 */
package com.jaldedor.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.jaldedor.android.router.internal.BaseRouter;

/**
 * 个人中心路由
 *
 */
public class UserRouter extends BaseRouter {

    public static final String USER_SERVICE = "/user/user_service";

    public static final String URL_PERSON_MANAGER = "/user/PersonManage";

    public static final String URL_APP_VERSION_INFO = "/user/AppVersionInfo";

    public static final String URL_VOICE_REMIND = "/user/VoiceRemind";

    public static final String URL_NETWORK_TEST = "/user/NetWorkTest";

    public static final String URL_SYSTEM_AUTHORITY_SET = "/user/systemAuthoritySet";

    public static final String URL_CREATE_TICKET = "/user/createTicket";

    public static final String URL_PERSON_SCAN = "/user/PersonScan";
    public static final String URL_RETURN_REASON = "/user/ReturnReason";
    public static final String URL_BUSINESS_SETTING = "/user/BusinessSetting";
    public static final String URL_STATION_DETAIL_INFO = "/user/StationDetailInfo";
    public static final String URL_PROTECT_LAW = "/user/protectLaw";
    public static final String URL_PROFILE = "/user/Profile";
    public static final String URL_ACCOUNT_SAFE = "/user/accountSafe";
    public static final String APP_FORCE_UPDATE_KEY = "isAppForceUpdate";
    /**
     * Extras for the station detail screen, which must read them with these exact strings and
     * types: both codes as strings, the depart id as a long and the change flag as a boolean.
     */
    public static final String KEY_STATION_NODE_CODE = "stationNodeCode";
    public static final String KEY_STATION_POINT_CODE = "stationPointCode";
    public static final String KEY_STATION_DEPART_ID = "depart_id";
    public static final String KEY_STATION_CAN_CHANGE = "stationCanChange";
    /**
     * This flag travels as the string "true" or "false", not as a boolean, so the receiving screen
     * must read it as a string and parse it.
     */
    public static final String EXTRA_IS_PRIVACY_PAGE = "isPrivacyPage";
    public static final String PROXY_MAIN_LIFECYCLE_URL = "/user/MainLifecycle";
    public static final String PROXY_APP_LIFECYCLE_URL = "/user/ApplicationLifecycle";
    /**
     * 合作配送主页的入口
     */
    public static final String URL_COOPERATE_DELIVER = "/user/cooperateDeliver";


    /**
     * 图片路径
     */
    public static final String EXTRA_IMAGE_PATH = "imagePath";
    private static final String URL_PREFIX = "/user/";

    /**
     * 基于站点信息中心
     */
    public static void launchStationDetailActivity(@NonNull Context context, String stationNodeCode, String stationPointCode, long departId, boolean canChange) {
        // All four values are attached before navigation. A null code is passed on as is, with no
        // check here.
        build(context, URL_STATION_DETAIL_INFO)
                .withString(KEY_STATION_NODE_CODE, stationNodeCode)
                .withString(KEY_STATION_POINT_CODE, stationPointCode)
                .withLong(KEY_STATION_DEPART_ID, departId)
                .withBoolean(KEY_STATION_CAN_CHANGE, canChange)
                .navigation(context);
    }

    /**
     * Plain launchers like this one attach no extras. The target screen starts with nothing but
     * the route.
     */
    public static void launchPersonManageActivity(Activity activity) {
        build(activity, URL_PERSON_MANAGER).navigation(activity);
    }

    public static void launchReturnReasonActivity(Activity activity) {
        build(activity, URL_RETURN_REASON).navigation(activity);
    }

    /**
     * 扫一扫页面
     */
    public static void launchPersonScanActivity(Activity activity) {
        build(activity, URL_PERSON_SCAN).navigation(activity);
    }

    /**
     * 个人中心-业务设置
     */
    public static void launchBusinessSettingActivity(Activity activity) {
        // Delegates with isPrivacyPage set to false, so both overloads reach the same route.
        launchBusinessSettingActivity(activity, false);
    }

    /**
     * 个人中心-业务设置
     */
    public static void launchBusinessSettingActivity(Activity activity, boolean isPrivacyPage) {
        // String.valueOf turns the flag into text, so true is stored as "true" under
        // EXTRA_IS_PRIVACY_PAGE rather than as a boolean extra.
        build(activity, URL_BUSINESS_SETTING)
                .withString(EXTRA_IS_PRIVACY_PAGE, String.valueOf(isPrivacyPage))
                .navigation(activity);
    }

    /**
     * 个人中心-设置-网络测试
     */
    public static void launchNetWorkTestgActivity(Activity activity) {
        build(activity, URL_NETWORK_TEST).navigation(activity);
    }

    /**
     * 个人中心-设置-语音播报
     */
    public static void launchVoiceRemindActivity(Activity activity) {
        build(activity, URL_VOICE_REMIND).navigation(activity);
    }

    public static void launchProtectLawActivity(Activity activity) {
        build(activity, URL_PROTECT_LAW).navigation(activity);
    }

    /**
     * 个人中心-设置-创建工单
     */
    public static void launchCreateTicketActivity(Activity activity, String path) {
        // The image path is attached unchanged under EXTRA_IMAGE_PATH for the ticket screen to
        // read.
        build(activity, URL_CREATE_TICKET)
                .withString(EXTRA_IMAGE_PATH, path)
                .navigation(activity);
    }

    /**
     * 进入应用版本信息页面
     */
    public static void launchAppVersionActivity(@NonNull Context context, boolean isAppForceUpdate) {
        // FLAG_ACTIVITY_NEW_TASK lets this launch work when the context is not an Activity, such
        // as the application context. Android requires a new task in that case.
        build(context, URL_APP_VERSION_INFO)
                .withBoolean(APP_FORCE_UPDATE_KEY, isAppForceUpdate)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(context);
    }

    /**
     * 启动个人信息页面
     * @param isProd    是否是线上环境
     */
    public static void launchUserCenterActivity(@NonNull Context context, boolean isProd) {
        // isProd picks the production or the pre-release web address. The two-argument
        // launchWebActivity passes an empty title.
        WindvaneRouter.launchWebActivity(context, isProd ? "https://profile.example/setting/h5/userInfo.htm?cnSite=site2b#/"
                : "https://pre-profile.example/setting/h5/userInfo.htm?cnSite=site2b#/");
    }

    /**
     * 启动合作配送首页
     */
    public static void launchCooperateHomeActivity(Activity activity) {
        // prepare runs before build here, in the same order the WindvaneRouter launchers use. Keep
        // that order if this helper changes.
        prepare(activity);
        build(activity, URL_COOPERATE_DELIVER).navigation(activity);
    }

}
