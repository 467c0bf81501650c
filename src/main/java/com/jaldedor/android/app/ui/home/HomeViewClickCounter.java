/*
 * Records home-screen click events by forwarding a click text to ViewClickCounter under a fixed
 * page label. New-home clicks use a different label, "mine" clicks go to
 * ViewClickCounter.clickMine, and service-order clicks get a work-order prefix before passing
 * through click. Each method first checks the static $ipChange hook; when one is set, the method
 * hands its arguments to that hook instead of running its body. The constants are position names
 * for serviceOrderClick.
 */
package com.jaldedor.android.app.ui.home;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.ViewClickCounter;

public final class HomeViewClickCounter {
    public static transient volatile IpChange $ipChange;

    public static void serviceOrderClick(String clickPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0b4a0c0", new Object[]{clickPosition});
            return;
        }
        // Example: position home_menu is logged as the work-order prefix followed by home_menu,
        // under the home-page label.
        click("工单点击:" + clickPosition);
    }

    public static void click(String clickText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7808aa19", new Object[]{clickText});
            return;
        }
        ViewClickCounter.click("云雀首页", clickText);
    }

    public static void clickMine(String clickText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91a0164c", new Object[]{clickText});
        } else {
            ViewClickCounter.clickMine("云雀首页", clickText);
        }
    }

    public static void newHomeClick(String clickText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4beaa3fa", new Object[]{clickText});
            return;
        }
        ViewClickCounter.click("新首页", clickText);

    }

    public static final String SERVICE_ORDER_CLICK_HOME_DATA = "home_practice_data";
    public static final String SERVICE_ORDER_CLICK_HOME_MENU = "home_menu";
    public static final String SERVICE_ORDER_CLICK_HOME_DIALOG = "home_services_dialog";


}
