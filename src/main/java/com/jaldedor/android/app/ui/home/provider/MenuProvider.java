/*
 * Turns server menu items into MenuModel entries for the home menu and records menu taps.
 * fetchTarget runs each AppMenuItemModel through buildMenuModel and keeps only visible results, in
 * input order. buildMenuModel picks a drawable by matching the redirect URL against known route
 * paths, and hides unknown routes unless a remote http icon is supplied. Separately,
 * saveImportData stores a menu's text in preferences under a per-route key and reports the tap
 * through reportMenuClick, using different names in PDA mode. Every method checks the static
 * $ipChange hook first and forwards the call to it when it is set.
 */
package com.jaldedor.android.app.ui.home.provider;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.data.model.AppMenuItemModel;
import com.jaldedor.android.common.monitor.ut.XNUserTracker;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuProvider {

    public static transient volatile IpChange $ipChange;
    /**
     * Written as a regular expression: the backslashes escape the question mark, so it matches the
     * literal "?linkurl=" only in regex-based calls such as split or replaceAll, not in contains.
     */
    public static final String WEB_LINK_URL_MASK = "\\?linkurl=";
    /**
     * Splits the two parcel-manager variants: if present, it selects the piece-manager icon and
     * the report name 派件管理; if absent, the income-manager icon and 代收管理.
     */
    private static final String PARCEL_MANAGER_FROM = "parcelManagerFrom=1";
    public static final String MENU_SMS = "menu03";
    public static final String MENU_CPA = "menu19";
    public static final String MENU_OUTBOUND = "menu20";
    public static final String MENU_COLLECTION = "menu031";
    public static final String MENU_COLLECT = "memu020";
    public static final String MENU_PLATFORM = "menu291";
    public static final String MENU_DELIVERY = "memu027";
    public static final String MENU_DELIVERY_SCAN = "memu021";
    public static final String MENU_SIGN = "memu022";
    public static final String MENU_HOME_SCAN = "deliveryHomeScan1";
    public static final String MENU_HEZUO = "hezuozhandian";

    public static List<MenuModel> fetchTarget(List<AppMenuItemModel> models) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("ce331f04", new Object[]{models});
        }

        final List<MenuModel> menus = new ArrayList<>();
        // Null and empty input both give a new empty list, never null.
        if (models == null || models.isEmpty()) {
            return menus;
        }
        for (AppMenuItemModel model : models) {
            MenuModel menu = buildMenuModel(model);
            // Skips items that buildMenuModel rejects outright (null input or the primarySchool
            // route) and those left invisible; the models that remain keep their input order.
            if (menu == null || !menu.isVisible()) {
                continue;
            }
            menus.add(menu);
        }
        return menus;
    }

    private static MenuModel buildMenuModel(AppMenuItemModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MenuModel) ipChange.ipc$dispatch("8ee3da46", new Object[]{model});
        }

        if (model == null) {
            return null;
        }
        final MenuModel.Builder builder = new MenuModel.Builder();
        // 根据跳转路径来做不同的匹配
        String redirectUrl = model.getRedirectUrl();
        // Branches are tested in order and the first path found wins, so a URL holding two of
        // these paths gets the icon of the earlier one.
        if (!TextUtils.isEmpty(redirectUrl)) {
            if (redirectUrl.contains("/inScan/center")) {
                builder.setIconRes(R.drawable.icon_in_scan);
            } else if (redirectUrl.contains("/outScan/center")) {
                builder.setIconRes(R.drawable.icon_out_scan);
            } else if (redirectUrl.contains("/problemScan/center")) {
                // The problem-scan route shares the out-scan drawable.
                builder.setIconRes(R.drawable.icon_out_scan);
            } else if (redirectUrl.contains("/pieScan/center")) {
                builder.setIconRes(R.drawable.icon_scan_codew);
            } else if (redirectUrl.contains("/operate/DeliverySender")) {
                builder.setIconRes(R.drawable.icon_delivery_sender_scan);
            } else if (redirectUrl.contains("/collectScan/center")) {
                builder.setIconRes(R.drawable.icon_income_bank);
            } else if (redirectUrl.contains("/deliveryHomeScan/center")) {
                builder.setIconRes(R.drawable.icon_delivery_home);
            } else if (redirectUrl.contains("/signScan/center")) {
                builder.setIconRes(R.drawable.icon_sign_scan);
            } else if (redirectUrl.contains("/bounceScan/center")) {
                builder.setIconRes(R.drawable.icon_bounce_scan_menu);
            } else if (redirectUrl.contains("/parcel/manager/center")) {
                if (redirectUrl.contains(PARCEL_MANAGER_FROM)) {
                    builder.setIconRes(R.drawable.icon_piece_manager);
                } else {
                    builder.setIconRes(R.drawable.icon_income_manager);
                }
            } else if (redirectUrl.contains("/cpaTool/center")) {
                builder.setIconRes(R.drawable.icon_new_guest);
            } else if (redirectUrl.contains("/primarySchool/center")) {
                // Returns before the mobile-icon check, so this route is dropped even when an http
                // icon is supplied.
                return null;
            } else if (redirectUrl.contains("/sms/platform/center")) {
                builder.setIconRes(R.drawable.icon_messager_manager);
            } else if (redirectUrl.contains("/operate/InventoryStarter")) {
                builder.setIconRes(R.drawable.icon_inventory_scan);
            } else if (redirectUrl.contains("/operate/SecondCollection")) {
                builder.setIconRes(R.drawable.icon_second_collection);
            } else if (redirectUrl.contains("/warehouseMove/center")) {
                builder.setIconRes(R.drawable.icon_move_bound);
            } else {
                // 未匹配的跳转路径默认不显示
                builder.setVisible(false);
            }
        } else {
            // A null or empty redirect URL hides the entry in the same way as an unknown path.
            builder.setVisible(false);
        }

        // A remote icon starting with http undoes any earlier hiding: for example, redirect
        // "/other/page" with a mobile icon beginning with http gives a visible model with iconRes
        // 0 and that icon.
        if (!TextUtils.isEmpty(model.getMobileIcon()) && model.getMobileIcon().startsWith("http")) {
            builder.setVisible(true);
            builder.setMobileIcon(model.getMobileIcon());
        }

        // These fields are copied unchanged whichever route matched; redirectUrl keeps the full
        // original string, query included.
        builder.setId(model.getId())
                .setPermissionId(model.getPermissionId())
                .setMenuCode(model.getMenuCode())
                .setText(model.getText())
                .setCount(model.getCount())
                .setRedirectUrl(model.getRedirectUrl());

        return builder.build();
    }

    private static boolean canShowCollectPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("56c6c6c", new Object[0]);
        }

        // True only when the user's isCollectionPoint value is exactly 0 and hasCollectPoint is
        // true.
        return XNUser.getInstance().getIsCollectionPoint() == 0
                && XNUser.getInstance().getHasCollectPoint();
    }

    public static void saveImportData(String url, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("74a52867", new Object[]{url, text});
            return;
        }

        // An empty or null URL stores and reports nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // PDA mode only changes the reported name, never the preference key.
        boolean isPda = BizPrefUtils.isPdaModeOpened();

        // As in buildMenuModel, the first matching path wins, but the set of routes differs:
        // DeliverySender reports without storing text, transitScan stores text without reporting,
        // and a URL matching none of them does nothing.
        if (url.contains("/inScan/center")) {
            // Each call overwrites the text saved earlier under the route's key.
            SPUtils.instance().putString("in_scan", text);
            if (isPda) {
                reportMenuClick("PDA分拨入");
            } else {
                reportMenuClick("分拨入");
            }
        } else if (url.contains("/outScan/center")) {
            SPUtils.instance().putString("out_scan", text);
            if (isPda) {
                reportMenuClick("PDA分拨出");
            } else {
                reportMenuClick("分拨出");
            }
        } else if (url.contains("/pieScan/center")) {
            SPUtils.instance().putString("scan_codew", text);
            if (isPda) {
                reportMenuClick("PDA派件扫描");
            } else {
                reportMenuClick("派件扫描");
            }
        } else if (url.contains("/operate/DeliverySender")) {
            if (isPda) {
                reportMenuClick("PDA发派合一扫描");
            } else {
                reportMenuClick("发派合一扫描");
            }
        } else if (url.contains("/collectScan/center")) {
            SPUtils.instance().putString("income_bank", text);
            if (isPda) {
                reportMenuClick("PDA代收扫描");
            } else {
                reportMenuClick("代收扫描");
            }
        } else if (url.contains("/signScan/center")) {
            SPUtils.instance().putString("sign_scan", text);
            reportMenuClick("签收扫描");
        } else if (url.contains("/parcel/manager/center")) {
            // Both parcel-manager variants share this key, so the later tap's text replaces the
            // other's.
            SPUtils.instance().putString("piece_manager", text);
            if (url.contains(PARCEL_MANAGER_FROM)) {
                reportMenuClick("派件管理");
            } else {
                reportMenuClick("代收管理");
            }
        } else if (url.contains("/sms/platform/center")) {
            SPUtils.instance().putString("messager_manager", text);
            reportMenuClick("通知平台");
        } else if (url.contains("/bounceScan/center")) {
            SPUtils.instance().putString("bounce_scan", text);
            reportMenuClick("退件出库");
        } else if (url.contains("/dataPlatform/center")) {
            SPUtils.instance().putString("data_panel", text);
            reportMenuClick("数据看板");
        } else if (url.contains("/transitScan/center")) {
            SPUtils.instance().putString("transit_scan", text);
        }
    }

    private static void reportMenuClick(String menuName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{menuName});
            return;
        }

        // Each event carries one entry, keyed main_menu_name, and is sent as a Menu_click node
        // click.
        Map<String, String> map = new HashMap<>(1);
        map.put("main_menu_name", menuName);
        XNUserTracker.sendNodeClickPoint("Menu_click", map);
    }

}
