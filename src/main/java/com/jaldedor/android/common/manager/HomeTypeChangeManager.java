/*
 * Decides whether the home screen uses the old layout (1) or the new layout (2), and which tab the
 * new layout shows, keeping both in SharedPrefUtil so they survive restarts. The singleton's
 * constructor resolves the home type once. A stored user-ID flag, written earlier by
 * handleUserIdConfig, forces the new layout. Otherwise a remote gray rule from OrangeConfigHelper
 * is checked against the last digit of the login phone, and an unmatched user falls back to the
 * stored type. notifyHomeTypeChanged does not change the type: it pushes the current value to the
 * home observers and logs it, so setHomeType must run first for observers to see a new value. The
 * tab type is loaded lazily by getNewHomeTabType, and isCollectTabVisible and getNewTabTitle
 * depend on that load.
 */
package com.jaldedor.android.common.manager;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.observer.XObservable;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ConfigContentModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.model.AppModule;
import com.jaldedor.android.router.observer.HomeChangeObserver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:新旧版首页管理类
 */
public class HomeTypeChangeManager {

    /**
     * When this static field holds an IpChange, each method other than the constructor hands its
     * call to ipc$dispatch with a fixed key and its arguments, returns that result and skips its
     * own body; while it is null, the code after each check runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 首页旧菜单
     */
    public static final int HOME_OLD = 1;

    /**
     * 首页新菜单
     */
    public static final int HOME_NEW = 2;

    /**
     * 需要过滤三级菜单的起始等级
     */
    public static final int HOME_MENU_FILTER_THREE_LEVEL = 5;

    /**
     * 新版首页更新了Tab标签--出入库
     */
    public static final int HOME_NEW_TAB_TYPE_COLLECT = 4;
    /**
     * 新版首页更新了Tab标签--派件
     */
    public static final int HOME_NEW_TAB_TYPE_PIE = 3;

    /**
     * 新版首页更新了Tab标签--寄件
     */
    public static final int HOME_NEW_TAB_TYPE_MAIL = 34;

    /**
     * Source-retention marker without members: it is dropped from the class file and does not
     * limit which ints setNewHomeTabType accepts; the tab values used here are 3, 4 and 34.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface HomeTabType {
    }

    /**
     * Same kind of marker for setHomeType, whose values here are HOME_OLD and HOME_NEW.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    public @interface OperateHomeType {
    }

    /**
     * 首页--出入库
     */
    public static final String HOME_TYPE_COLLECTION = "collection";

    /**
     * 首页--派件签收
     */
    public static final String HOME_TYPE_DELIVERY = "delivery";

    /**
     * 首页--寄件
     */
    public static final String HOME_TYPE_MAIL = "mail";

    /**
     * 切换来源--业务
     */
    public static final String HOME_CHANGE_FROM_BUSINESS = "business";

    /**
     * 切换来源--广告条
     */
    public static final String HOME_CHANGE_FROM_BANNER = "banner";
    /**
     * Preference key for a boolean that handleUserIdConfig sets and that only resolveHomeType
     * reads; true forces the new home.
     */
    private static final String KEY_USERID_CONFIG_CONTAINS = "home_userid_config_contains";

    /**
     * Preference key for the saved home type: setHomeType writes it, and restoreDefaultHomeType
     * reads it with HOME_NEW as the default when nothing is saved.
     */
    private static final String KEY_HOME_TYPE = "homeType_4.3.0";

    /**
     * Preference key for the new-home tab, written by setNewHomeTabType and read by
     * getNewHomeTabType with HOME_NEW_TAB_TYPE_COLLECT as the default.
     */
    private static final String KEY_NEW_HOME_TAB_TYPE = "newHomeTabType";

    private static final String TAG = HomeTypeChangeManager.class.getSimpleName();

    private static HomeTypeChangeManager instance;

    /**
     * Filled once in the constructor by resolveHomeType and afterwards only by setHomeType;
     * isNewHomeType, the observers and the log all read this field.
     */
    private int homeType;

    /**
     * Stays 0 until getNewHomeTabType or setNewHomeTabType runs; at 0, isCollectTabVisible returns
     * false and getNewTabTitle returns an empty string.
     */
    private int newHomeTabType;

    private HomeTypeChangeManager() {
        resolveHomeType();
    }

    public static HomeTypeChangeManager getInstance() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HomeTypeChangeManager) ipChange.ipc$dispatch("9eb215fe", new Object[0]);
        }

        // Built on first use, so the home type is resolved from the preferences and config present
        // at that moment and not again for the life of the instance.
        if (instance == null) {
            instance = new HomeTypeChangeManager();
        }

        return instance;
    }

    private void resolveHomeType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }

        //业务开关优先级最高
        if (SharedPrefUtil.instance().getBoolean(KEY_USERID_CONFIG_CONTAINS, false)) {
            // A true flag from handleUserIdConfig wins over any gray rule; because HOME_NEW is
            // also saved, later fallbacks through restoreDefaultHomeType read the new type too.
            XNLog.i(TAG, "userId命中：");
            XNUser.getInstance().setMatch(true);
            setHomeType(HOME_NEW);
        } else {
            //否则按配置的灰度规则匹配手机号末位，含逗号时为多个末位
            String grayType = OrangeConfigHelper.getAppHomeTypeConfig();
            // No rule configured: keep whatever setHomeType saved last, or HOME_NEW if nothing was
            // saved.
            if (TextUtils.isEmpty(grayType)) {
                restoreDefaultHomeType();
            } else {
                XNLog.i(TAG, "灰度类型：" + grayType);
                // A comma list holds several phone last digits. For example, with "3, 7," entries
                // are trimmed and blanks skipped, so a phone ending in 7 matches and gets
                // HOME_NEW.
                if (grayType.contains(",")) {
                    String[] grayTypes = grayType.split(",");
                    boolean isMatch = false;
                    String phone = XNLogin.getLoginPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        // Only the final character of the phone is compared, parsed as an int; for
                        // example, a phone ending in "0" yields 0.
                        int am = Integer.parseInt(phone.substring(phone.length() - 1));
                        for (String type : grayTypes) {
                            String trimmed = type.trim();
                            if (!trimmed.isEmpty() && am == Integer.parseInt(trimmed)) {
                                isMatch = true;
                                break;
                            }
                        }

                        if (isMatch) {
                            XNUser.getInstance().setMatch(true);
                            setHomeType(HOME_NEW);
                        } else {
                            restoreDefaultHomeType();
                        }
                    } else {
                        restoreDefaultHomeType();
                    }
                } else {
                    // A single value is parsed without trimming; the negative codes pick a fixed
                    // outcome and any other number is a last-digit match.
                    int type = Integer.parseInt(grayType);

                    // -3 keeps the saved type, -2 forces the old home and -1 forces the new home;
                    // both forced choices are also saved.
                    if (type == -3) {
                        //兜底：使用本地保存的首页类型
                        restoreDefaultHomeType();
                    } else if (type == -2) {
                        setHomeType(HOME_OLD);
                    } else if (type == -1) {
                        setHomeType(HOME_NEW);
                    } else {
                        String phone = XNLogin.getLoginPhone();
                        if (!TextUtils.isEmpty(phone)) {
                            int am = Integer.parseInt(phone.substring(phone.length() - 1));

                            // For example, rule "5" with a phone ending in 5 gives HOME_NEW and a
                            // matched user, while a phone ending in 6 falls back to the saved
                            // type.
                            if (am == type) {
                                XNUser.getInstance().setMatch(true);
                                setHomeType(HOME_NEW);
                            } else {
                                restoreDefaultHomeType();
                            }
                        } else {
                            restoreDefaultHomeType();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only reads: unlike setHomeType it writes nothing, so a fallback never changes what is saved.
     */
    private void restoreDefaultHomeType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
            return;
        }

        homeType = SharedPrefUtil.instance().getInt(KEY_HOME_TYPE, HOME_NEW);
    }

    /**
     * Updates the in-memory type and persists it but notifies nobody; observers learn of it only
     * through notifyHomeTypeChanged.
     */
    public void setHomeType(@OperateHomeType int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(type)});
            return;
        }

        this.homeType = type;
        SharedPrefUtil.instance().putInt(KEY_HOME_TYPE, type);
    }

    public void setNewHomeTabType(@HomeTabType int tabType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d66c3a", new Object[]{this, new Integer(tabType)});
            return;
        }

        this.newHomeTabType = tabType;
        SharedPrefUtil.instance().putInt(KEY_NEW_HOME_TAB_TYPE, tabType);
    }

    public int getNewHomeTabType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("56c6c5b", new Object[]{this})).intValue();
        }

        // Re-reads the saved tab on each call, so this call is also what loads the field that
        // isCollectTabVisible and getNewTabTitle use.
        newHomeTabType = SharedPrefUtil.instance().getInt(KEY_NEW_HOME_TAB_TYPE, HOME_NEW_TAB_TYPE_COLLECT);
        // A saved 2 is not one of the tab values (3, 4, 34); it is replaced with the collect tab
        // and the correction is saved, so the next read returns 4 directly.
        if (newHomeTabType == HOME_NEW) {
            newHomeTabType = HOME_NEW_TAB_TYPE_COLLECT;
            SharedPrefUtil.instance().putInt(KEY_NEW_HOME_TAB_TYPE, HOME_NEW_TAB_TYPE_COLLECT);
        }

        return newHomeTabType;
    }

    public void handleUserIdConfig(BaseResponse<List<ConfigContentModel>> response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
            return;
        }

        // Only the first config entry counts. A null or empty list leaves the saved flag as it is,
        // isAll 1 sets it true, and a missing or empty value list sets it false.
        List<ConfigContentModel> configContentModels = response.data;
        if (configContentModels == null || configContentModels.isEmpty()) {
            return;
        }
        if (configContentModels.get(0).getIsAll() == 1) {
            SharedPrefUtil.instance().putBoolean(KEY_USERID_CONFIG_CONTAINS, true);
        } else {
            if (configContentModels.get(0).getValues() != null
                    && configContentModels.get(0).getValues().size() > 0) {

                // Only the first value string is used, and an empty string leaves the flag
                // unchanged. Matching against the login user ID is exact and untrimmed:
                // "1001,1002" with user "1002" gives true, but "1001, 1002" gives false.
                String value = configContentModels.get(0).getValues().get(0);
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains(",")) {
                        String[] split = value.split(",");
                        boolean contains = false;
                        for (String s : split) {
                            if (XNLogin.getUserId().equals(s)) {
                                contains = true;
                                break;
                            }
                        }
                        // The flag is read only by resolveHomeType, which runs when the instance
                        // is created, so the current homeType does not change here.
                        SharedPrefUtil.instance().putBoolean(KEY_USERID_CONFIG_CONTAINS, contains);
                    } else {
                        SharedPrefUtil.instance().putBoolean(KEY_USERID_CONFIG_CONTAINS, XNLogin.getUserId().equals(value));
                    }
                }
            } else {
                SharedPrefUtil.instance().putBoolean(KEY_USERID_CONFIG_CONTAINS, false);
            }
        }
    }

    public void notifyHomeTypeChanged(String from) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, from});
            return;
        }

        XObservable<HomeChangeObserver> observable = AppModule.getHomeObservable();
        if (observable.hasObservers()) {
            // Walks a copy, so an observer that registers or unregisters during onHomeChanged does
            // not disturb this loop.
            ArrayList<HomeChangeObserver> observers = new ArrayList<>(observable.getObservers());
            for (HomeChangeObserver observer : observers) {
                // Observers receive the current homeType; this method never changes it.
                observer.onHomeChanged(homeType);
            }
        }

        // The log is sent whether or not any observer exists.
        reportHomeTypeChange(from);
    }

    private void reportHomeTypeChange(String from) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, from});
            return;
        }

        // A put failure is ignored, and the event is still sent with whatever fields were added,
        // for example {"switch":2,"from":"banner"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("switch", homeType);
            jsonObject.put("from", from);

        } catch (JSONException o) {
        }
        XNLog.sls("CHANGE_HOME", "首页切换", jsonObject);
    }

    public int getHomeType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
        }

        return this.homeType;
    }

    /**
     * 是否新版首页
     */
    public boolean isNewHomeType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("5889b6e", new Object[]{this});
        }

        // True only for HOME_NEW; HOME_OLD or any other value gives false.
        return this.homeType == HOME_NEW;
    }

    /**
     * 当前站点级别和首页类型下是否展示Tab--出入库
     */
    public boolean isCollectTabVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("596b2ef", new Object[]{this});
        }

        // Station level "3" hides the tab whatever the home type. Otherwise the tab needs the new
        // home and the collect tab in the field, which getNewHomeTabType or setNewHomeTabType must
        // have filled.
        if (XNUser.getInstance().getStationLevel().equals("3")) { //站点级别为3时不展示出入库
            return false;
        } else {
            return isNewHomeType() && newHomeTabType == HomeTypeChangeManager.HOME_NEW_TAB_TYPE_COLLECT; //新版首页且标签为出入库时展示
        }
    }

    public String getNewTabTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }

        String title = "";
        // Maps 4, 3 and 34 to their titles; any other value, including the unloaded 0, returns an
        // empty string.
        switch (newHomeTabType) {
            case HOME_NEW_TAB_TYPE_COLLECT:
                title = "出入库";
                break;
            case HOME_NEW_TAB_TYPE_PIE:
                title = "派件签收";
                break;
            case HOME_NEW_TAB_TYPE_MAIL:
                title = "寄件";
                break;
        }
        return title;
    }
}
