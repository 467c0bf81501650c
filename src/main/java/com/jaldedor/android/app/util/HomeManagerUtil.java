/*
 * Sets red-badge counts on home menu items from pending data, and records in shared preferences
 * the day a badge was shown. updateHomeMenuCount clears the shared countUpdated flag and then runs
 * the SMS and service-order updaters. Each updater returns early when its preference key already
 * holds today's date. Otherwise it passes its menu code to applyMenuCount, which totals the
 * matching pending entries and writes the count onto the first menu with that code. The file also
 * builds the no-site prompt whose highlighted label opens the scan screen.
 */
package com.jaldedor.android.app.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaldedor.android.app.data.model.AppMenuItemModel;
import com.jaldedor.android.app.data.model.HomePracticalModel;
import com.jaldedor.android.app.ui.home.HomeViewClickCounter;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.net.model.AppPracticalDataModel;
import com.jaldedor.android.router.OperateRouter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public class HomeManagerUtil {

    /**
     * applyMenuCount sets this whenever it writes a count; updateHomeMenuCount clears it first and
     * returns it, so the result tells whether either pass changed a menu.
     */
    private static boolean countUpdated;
    /**
     * Pending-data codes whose totals are summed into the SMS menu count, together with the three
     * keys below.
     */
    private static final String canNotSmsThreeDayKey =
        "TO_DELIVERY_SIGN_CAN_NOT_SMS_THREE_DAY";

    private static final String smsFailThreeDayKey =
        "TO_DELIVERY_SIGN_SMS_FAIL_THREE_DAY";

    private static final String smsFileCountThreeDayKey = "SMS_FILE_COUNT_THREE_DAY";

    private static final String canNotSmsCountThreeDayKey = "CAN_NOT_SMS_COUNT_THREE_DAY";

    /**
     * Pending-data code whose total becomes the service-order menu count.
     */
    public static final String SERVICE_WORK_ORDER = "SERVICE_WORK_ORDER";

    /**
     * Preference keys holding the date a badge was last shown; when one equals today, its updater
     * skips its menu.
     */
    public static final String SMS_SHOW_TODAY = "SMS_SHOW_TODAY";
    public static final String SERVICE_ORDER_SHOW_TODAY = "SERVICE_ORDER_SHOW_TODAY";

    public static final String MENU_CODE_SMS_SETTING = "tongzhishezhi";
    public static final String MENU_CODE_ORDER_SETTING = "fuwugongdan";

    public static boolean updateHomeMenuCount(HomePracticalModel model,
        List<AppMenuItemModel> menus) {
        countUpdated = false;
        updateSMSFailedCount(model, menus);
        updateServiceOrderCount(model, menus);
        return countUpdated;
    }

    /**
     * When SMS_SHOW_TODAY holds today's date, the menus and countUpdated are left unchanged; an
     * empty or older value lets the count through.
     */
    public static void updateSMSFailedCount(HomePracticalModel
        model,
        List<AppMenuItemModel> menus) {
        //因为更新红点数量后，会一种显示；但用户点击后就需要根据是否点击过控制红点的显示
        String showDateStr = SharedPrefUtil.instance().getString(SMS_SHOW_TODAY, "");
        if (!TextUtils.isEmpty(showDateStr)) {
            String todayDate = DateTransformUtil.getDefaultDateYMD();
            if (showDateStr.equals(todayDate)) {
                //今天显示过，就不在显示了
                return;
            }
        }
        applyMenuCount(model, menus, MENU_CODE_SMS_SETTING);
    }

    /**
     * Same once-per-day gate as the SMS updater, keyed by SERVICE_ORDER_SHOW_TODAY.
     */
    public static void updateServiceOrderCount(HomePracticalModel
        model,
        List<AppMenuItemModel> menus) {
        String showDateStr = SharedPrefUtil.instance().getString(SERVICE_ORDER_SHOW_TODAY, "");
        if (!TextUtils.isEmpty(showDateStr)) {
            String todayDate = DateTransformUtil.getDefaultDateYMD();
            if (showDateStr.equals(todayDate)) {
                //今天显示过，就不在显示了
                return;
            }
        }
        applyMenuCount(model, menus, MENU_CODE_ORDER_SETTING);
    }

    /**
     * Returns without changes on a null or empty menu list, an empty target code, a null model or
     * an empty pending list.
     */
    private static void applyMenuCount(HomePracticalModel model, List<AppMenuItemModel> menus, @MenuCode String targetMenuCode) {
        if (menus == null || menus.size() < 1 || TextUtils.isEmpty(targetMenuCode)
            || model == null || model.getPendingData() == null || model.getPendingData().size() < 1) {
            return;
        }

        //所有表示错单短信的数量
        int wrongSmsCount = 0;
        //表示工单的数量
        int serviceCount = 0;
        List<AppPracticalDataModel> list = model.getPendingData();
        // Both totals are computed on every call, though only the one for targetMenuCode is used.
        // Example: entries smsFailThreeDayKey=2 and canNotSmsThreeDayKey=3 give wrongSmsCount 5.
        // If SERVICE_WORK_ORDER appears twice, the later total replaces the earlier one instead of
        // adding to it.
        for (AppPracticalDataModel item : list) {
            if (canNotSmsThreeDayKey.equals(item.getCode()) || smsFailThreeDayKey.equals(item.getCode())
                || canNotSmsCountThreeDayKey.equals(item.getCode()) || smsFileCountThreeDayKey.equals(item.getCode())) {
                wrongSmsCount += item.getTotal();
            } else if (SERVICE_WORK_ORDER.equals(item.getCode())) {
                serviceCount = ParseUtils.parseInt("" + item.getTotal());
            }
        }

        // Only a menu whose code matches targetMenuCode is updated, and the loop stops at the
        // first one, so later duplicates keep their old count. If no menu matches, countUpdated
        // stays false.
        for (AppMenuItemModel menu : menus) {
            if (MENU_CODE_SMS_SETTING.equals(menu.getMenuCode()) && MENU_CODE_SMS_SETTING.equals(targetMenuCode)) {
                menu.setCount(wrongSmsCount);
                countUpdated = true;
                break;
            }
            if (MENU_CODE_ORDER_SETTING.equals(menu.getMenuCode()) && MENU_CODE_ORDER_SETTING.equals(targetMenuCode)) {
                menu.setCount(serviceCount);
                countUpdated = true;
                break;
            }
        }
    }

    /**
     * True when the code has no stored date or the stored date is not today; false for an empty
     * code.
     */
    public static boolean handleHomeMenuCountShow(String menuCode) {
        if (TextUtils.isEmpty(menuCode)) {
            return false;
        }
        String showDateStr = SharedPrefUtil.instance().getString(menuCode, "");
        if (TextUtils.isEmpty(showDateStr)) {
            return true;
        }
        String todayDate = DateTransformUtil.getDefaultDateYMD();
        return !todayDate.equals(showDateStr);
    }

    public static void saveHomeMenuTodayShow(String menuCode) {
        if (TextUtils.isEmpty(menuCode)) {
            return;
        }
        String todayStr = DateTransformUtil.getDefaultDateYMD();
        // The menu code itself is the preference key, so handleHomeMenuCountShow with the same
        // code returns false until the date changes.
        SharedPrefUtil.instance().putString(menuCode, todayStr);
    }

    /**
     * 获取无站点收件提示在《扫一扫》的跳转
     */
    public static SpannableStringBuilder getNoSiteSpannableText(Activity activity) {
        // Must contain clickText exactly, because the position indexOf finds for it bounds the
        // clickable span.
        String redTagText = "未绑定已启用站点，可点击【扫一扫】扫描站点app-我的-机构详情二维码加入";
        SpannableStringBuilder ssb = new SpannableStringBuilder(redTagText);
        String clickText = "【扫一扫】";
        int pos = redTagText.indexOf(clickText);
        ClickableSpan clickForDetail = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The span holds the activity it was given; with a null activity the click does
                // nothing.
                if (activity == null) {
                    return;
                }
                OperateRouter.launchHomeScanActivity(activity, 0, false, 9);
                HomeViewClickCounter.click("无站点扫一扫");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(clickForDetail, pos, pos + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Source-only annotation that limits targetMenuCode to the two menu codes at lint time; it has
     * no runtime effect.
     */
    @StringDef({MENU_CODE_ORDER_SETTING, MENU_CODE_SMS_SETTING})
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuCode {
    }
}
