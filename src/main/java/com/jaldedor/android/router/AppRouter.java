/*
 * Collects the main app's route paths, extra keys and request codes, and offers static launchers
 * that build a route with BaseRouter.build, attach extras, flags and transitions, and navigate.
 * Most launchers call initRouter first; launchCreateStationActivity and the two choose-status
 * launchers go straight to build. Three launchers target URL_MAIN with different flags, and the
 * two site pickers start for one shared request code, so their results return through the calling
 * activity's onActivityResult. The main and Pangu jumps pass a NavCallback that only logs arrival
 * or interception, and every method first yields to the static $ipChange hook when it is set.
 */
package com.jaldedor.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.router.internal.BaseRouter;

import java.io.Serializable;

/**
 * @noinspection WeakerAccess
 */
public class AppRouter extends BaseRouter {
   /**
    * Static hook; when it is non-null, each launcher passes its arguments to ipc$dispatch and
    * returns without navigating.
    */
   public static transient volatile IpChange $ipChange;
    /**
     * Prefix used only by APP_SERVICE; every other route constant in this class is built on
     * BIZ_APP_PATH.
     */
    private static final String MAIN_APP_PATH = "/mainapp/";
    private static final String BIZ_APP_PATH = "/bizapp/";

    /**
     * An action string in the app's package namespace, not a route path.
     */
    public static final String ACTION_FINISH_SPLASH_ACTIVITY = "com.jaldedor.android.finishsplash";

    // 服务
    public static final String APP_SERVICE = MAIN_APP_PATH + "app_service";

    /**
     * Uses the same "app_service" name as APP_SERVICE; only the /bizapp/ prefix tells the two
     * apart.
     */
    public static final String BIZ_APP_SERVICE = BIZ_APP_PATH + "app_service";
    /**
     * These five keys are bare strings with no path prefix, unlike the route constants around
     * them.
     */
    public static final String PARAM_SHOW_INDEX = "showindex";
    public static final String PARAM_GRID_ROLE_LIST = "gridrolelist";
    public static final String STATION_JV_LISTS = "stationjvlist";
    public static final String STATION_CAN_VIEW_DETAIL = "stationCanViewDetail";
    public static final String STATION_NAV_STATUS = "stationStatus";

    /**
     * 代理Application生命周期
     */
    public static final String PROXY_APP_LIFECYCLE_URL = BIZ_APP_PATH + "ApplicationLifecycle";
    /**
     * 代理各页面生命周期
     */
    public static final String PROXY_MAIN_LIFECYCLE_URL = BIZ_APP_PATH + "MainLifecycle";

    /**
     * Target of launchMainActivity, launchMainActivityWithParams and launchMainWithoutAnimation,
     * which differ in their flags, extras and callback.
     */
    public static final String URL_MAIN = BIZ_APP_PATH + "main";

    public static final String URL_SPLASH = BIZ_APP_PATH + "splash";
    public static final String URL_GUIDE = BIZ_APP_PATH + "guide";

    //网点选择
    public static final String URL_SITE_SELECT = BIZ_APP_PATH + "SiteSelect";
    /**
     * 0x1001 is 4097. Both launchSiteSelectActivity and launchSimpleSiteSelectActivity start for
     * this code, so the request code alone cannot tell their results apart.
     */
    public static final int REQUEST_CODE_STATION_SELECT = 0x1001;
    //h5 网点选择
    public static final int REQUEST_CODE_H5_STATION_SELECT = 0x1002;
    //首页菜单排序
    public static final int REQUEST_CODE_H5_HOME_MENU_SORT = 0x1003;

    public static final String URL_MINE_SITE_SELECT = BIZ_APP_PATH + "mineSiteSelect";


    /**
     * 0x1004 is 4100, continuing the 0x1001 to 0x1003 sequence above.
     */
    public static final int REQUEST_CODE_H5_HOME_PRACTICE_DATA_SORT = 0x1004;


    /**
     * Extra key for the comeFrom int that both site-select launchers pass; the three values below
     * are the named origins 1, 2 and 3.
     */
    public static final String MAIN_SITE_STATION_COME_FROM = "main_station_come_from";
    public static final int MAIN_SITE_STATION_FROM_HOME = 1;

    public static final int MAIN_SITE_STATION_FROM_MINE = 2;

    public static final int MAIN_SITE_STATION_FROM_VERIFY = 3;

    public static final String MAIN_SITE_STATION_LIST = "main_station_List";

    public static final String MAIN_STATION_SELECT_ITEM_MODEL = "main_station_select_item_model";

    /**
     * Extra key for nodeCode, attached only by launchSiteSelectActivity; the simple picker leaves
     * it out.
     */
    public static final String MAIN_STATION_SELECT_NODE_CODE = "main_station_select_node_code";


    /**
     * CHOOSE_STATUS and NEW_CHOOSE_STATUS are opened with the same extras and differ only in
     * route.
     */
    public static final String CHOOSE_STATUS = BIZ_APP_PATH + "chooseStatus";

    public static final String NEW_CHOOSE_STATUS = BIZ_APP_PATH + "newChooseStatus";

    public static final String CREATE_STATION = BIZ_APP_PATH + "createStation";

    /**
     * Extra key for the Serializable users payload sent by both choose-status launchers.
     */
    public static final String MAIN_LOGIN_CHOOSE_STATUS = "main_login_choose_status";

    /**
     * Whatever the name suggests, this key carries the mobile argument.
     */
    public static final String MAIN_LOGIN_CHOOSE_STATUS_FROM = "main_login_choose_status_from";

    /**
     * 跳转到启动页
     *
     * @param context  context
     * @param flags    intent flags
     */
    public static void launchSplashActivity(@NonNull Context context, int flags) {
        // Runs initRouter before build. withFlags makes the caller's flags the whole flag set, so
        // passing 0 opens splash with no flags.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ada6316b", new Object[]{context, flags});
            return;
        }
        initRouter(context);
        build(context, URL_SPLASH).withFlags(flags).navigation(context);
    }

    public static void launchGuideActivity(@NonNull Context context) {
        // Same pattern as the splash launcher, with no flags or extras.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("38544ae9", new Object[]{context});
            return;
        }
        initRouter(context);
        build(context, URL_GUIDE).navigation(context);
    }

    /**
     * 跳转到app主界面 同时带上uri
     *
     * @param context  context
     * @param type     uri type
     * @param params   uri params
     */
    public static void launchMainActivityWithParams(@NonNull Context context, int type, String params) {
        // Adds FLAG_ACTIVITY_CLEAR_TOP, so a main instance already in the task is brought forward
        // and the activities above it are finished. Passes type and params under the literal keys
        // "type" and "params". No NavCallback is given, so this jump logs nothing.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("265b2cd3", new Object[]{context, type, params});
            return;
        }
        initRouter(context);
        build(context, URL_MAIN)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withInt("type", type)
                .withString("params", params)
                .withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit)
                .navigation(
                        context

                );
    }

    /**
     * 跳转到app主界面
     *
     * @param context  context
     */
    public static void launchMainActivity(@NonNull Context context) {
        // Same flag and transition as launchMainActivityWithParams but without extras. Its
        // callback logs on arrival and on interception, and the interception message refers to
        // site review.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("210933c6", new Object[]{context});
            return;
        }
        initRouter(context);
        build(context, URL_MAIN)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit)
                .navigation(
                        context,
                        new NavCallback() {
                            // The anonymous callback has its own $ipChange field, so its two
                            // methods are redirected separately from AppRouter's hook.
                            public transient volatile IpChange $ipChange;

                            @Override
                            public void onArrival(Postcard postcard) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("504f9b41", new Object[]{this, postcard});
                                    return;
                                }
                                LogUtils.i("XN_ROUTER", "跳转首页成功");
                            }

                            // Runs when a router interceptor stops the navigation; it only writes
                            // a log line.
                            @Override
                            public void onInterrupt(Postcard postcard) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("9f171657", new Object[]{this, postcard});
                                    return;
                                }
                                LogUtils.i("XN_ROUTER", "拦截跳转首页，进入站点审核");
                            }
                        }
                );
    }

    //盘古页面
    /**
     * 跳转到盘古页面
     *
     * @param context  context
     */
    public static void launchPanguActivity(@NonNull Context context) {
        // Navigates to the literal path "/windvane/pangu" rather than a constant, with the same
        // CLEAR_TOP flag and transition as the main launchers.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a22230fa", new Object[]{context});
            return;
        }
        initRouter(context);
        build(context, "/windvane/pangu") //路由路径
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit)//过渡动画
                .navigation(
                        context,
                        new NavCallback() {
                            public transient volatile IpChange $ipChange;

                            @Override
                            public void onArrival(Postcard postcard) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("504f9b41", new Object[]{this, postcard});
                                    return;
                                }
                                LogUtils.i("XN_ROUTER", "跳转盘古成功");
                            }

                            @Override
                            public void onInterrupt(Postcard postcard) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("9f171657", new Object[]{this, postcard});
                                    return;
                                }
                                // The interception log reuses the main-page message text.
                                LogUtils.i("XN_ROUTER", "拦截跳转首页，进入站点审核");
                            }
                        }
                );
    }

    /**
     * Uses withFlags, so NO_ANIMATION replaces any flags instead of being added to them, and
     * CLEAR_TOP is not set. The enter and exit transition resources are still attached, and the
     * callback matches launchMainActivity's.
     */
    public static void launchMainWithoutAnimation(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("24e27e59", new Object[]{context});
            return;
        }
        initRouter(context);
        build(context, URL_MAIN)
                .withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .withTransition(R.anim.anim_activity_enter, R.anim.anim_activity_exit)//过渡动画
                .navigation(
                        context,
                        new NavCallback() {
                            public transient volatile IpChange $ipChange;

                            @Override
                            public void onArrival(Postcard postcard) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("504f9b41", new Object[]{this, postcard});
                                    return;
                                }
                                LogUtils.i("XN_ROUTER", "跳转首页成功");
                            }

                            @Override
                            public void onInterrupt(Postcard postcard) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("9f171657", new Object[]{this, postcard});
                                    return;
                                }
                                LogUtils.i("XN_ROUTER", "拦截跳转首页，进入站点审核");
                            }
                        }
                );
    }


    /**
     * Starts the picker for result with REQUEST_CODE_STATION_SELECT, passing comeFrom (for example
     * MAIN_SITE_STATION_FROM_HOME, 1) and nodeCode; the result comes back to this activity's
     * onActivityResult.
     */
    public static void launchSiteSelectActivity(Activity activity, int comeFrom, String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b29b088f", new Object[]{activity, comeFrom, nodeCode});
            return;
        }
        initRouter(activity);
        build(activity, URL_SITE_SELECT)
                .withInt(MAIN_SITE_STATION_COME_FROM, comeFrom)
                .withString(MAIN_STATION_SELECT_NODE_CODE, nodeCode)
                .navigation(activity, REQUEST_CODE_STATION_SELECT);
    }

    /**
     * Opens the mine-site picker with only comeFrom, under the same request code 0x1001 as
     * launchSiteSelectActivity.
     */
    public static void launchSimpleSiteSelectActivity(Activity activity, int comeFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("732dcfb3", new Object[]{activity, comeFrom});
            return;
        }
        initRouter(activity);
        build(activity, URL_MINE_SITE_SELECT)
                .withInt(MAIN_SITE_STATION_COME_FROM, comeFrom)
                .navigation(activity, REQUEST_CODE_STATION_SELECT);
    }


    /**
     * Skips initRouter, unlike most launchers here, and navigates from the activity with no extras
     * or flags.
     */
    public static void launchCreateStationActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("315b596d", new Object[]{activity});
            return;
        }
        build(activity, CREATE_STATION).navigation(activity);
    }

    /**
     * Calls navigation() without the activity, so the activity is used only by build. users is
     * attached as a Serializable and mobile as a string.
     */
    public static void launchChooseStatusActivity(Activity activity, Serializable users, String mobile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f06a122", new Object[]{activity, users, mobile});
            return;
        }
        build(activity, CHOOSE_STATUS)
                .withSerializable(MAIN_LOGIN_CHOOSE_STATUS, users)
                .withString(MAIN_LOGIN_CHOOSE_STATUS_FROM, mobile)
                .navigation();
    }

    /**
     * Identical to launchChooseStatusActivity except that it uses the NEW_CHOOSE_STATUS route.
     */
    public static void launchNewChooseStatusActivity(Activity activity, Serializable users, String mobile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("acdd32dc", new Object[]{activity, users, mobile});
            return;
        }
        build(activity, NEW_CHOOSE_STATUS)
                .withSerializable(MAIN_LOGIN_CHOOSE_STATUS, users)
                .withString(MAIN_LOGIN_CHOOSE_STATUS_FROM, mobile)
                .navigation();
    }

    /**
     * Always throws InstantReloadException naming the string, its hash code and this class's path;
     * the router and os arguments are ignored.
     */
    public static Object ipc$super(AppRouter router, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/router/AppRouter"));
    }



}
