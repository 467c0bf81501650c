package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jaldedor.android.app.Ui;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.dialog.XnSimpleModeDialog;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.BusinessSettingActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;
import stationserver.UserApis;

/** Profile → business settings (/user/BusinessSetting): the station's sign-synchronisation switch
 *  is kept by the backend; switched on before a station is chosen, it is refused and stays off. */
@RunWith(RobolectricTestRunner.class)
public class BusinessSettingTest {
    private int siteType;
    private String unionCode;
    private String added = "";

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void signSyncSwitchIsKeptForTheStation() {
        LoginManager.getInstance().login("13800001414", "station");
        siteType = XNUser.getInstance().getSiteType();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveSiteType(6);
        XNUser.getInstance().saveStationLevel("1");
        XNUser.getInstance().saveUnionCode("");

        ToggleButton toggle = open();
        toggle.setChecked(true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络错误，请稍后再请稍后再试试", ShadowToast.getTextOfLatestToast());
        assertFalse(open().isChecked());

        XNUser.getInstance().saveUnionCode("ST1414");
        open().setChecked(true);
        waitFor(() -> Boolean.TRUE.equals(StationServer.table(UserApis.STATION_SWITCHES).get("ST1414/stationSignSynchSwitch")));
        ToggleButton reopened = open();
        waitFor(reopened::isChecked);
        assertTrue(reopened.isChecked());
    }

    /** The 风险件 switch: a finger on the switch where it is shown turns it on at the backend, and reopening shows it on. */
    @Test
    public void riskSwitchTapIsKeptOnReopen() {
        LoginManager.getInstance().login("13800001515", "station");
        siteType = XNUser.getInstance().getSiteType();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveSiteType(6);
        XNUser.getInstance().saveStationLevel("1");
        XNUser.getInstance().saveUnionCode("ST1515");
        stationserver.ShellApis.addStation("ST1515", "青年路驿站", 1);

        Activity page = page();
        waitFor(() -> page.findViewById(R.id.risk_bill_layout).getVisibility() == View.VISIBLE);
        ToggleButton risk = page.findViewById(R.id.risk_toggle);
        assertFalse(risk.isChecked());
        scrollTo(page, risk);
        Ui.tap(risk);
        waitFor(risk::isChecked);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        Activity reopened = page();
        waitFor(() -> reopened.findViewById(R.id.risk_bill_layout).getVisibility() == View.VISIBLE);
        assertTrue(((ToggleButton) reopened.findViewById(R.id.risk_toggle)).isChecked());
    }

    /** 禁收件设置 (不可入库 while none is saved) → 强制入库不回传 → 确认: shown at once and on reopening. */
    @Test
    public void forbidMethodChosenIsShownOnReopen() {
        station("13800001616", 6, "ST1616");
        Activity page = page();
        View row = page.findViewById(R.id.collect_prohibit_layout);
        TextView method = page.findViewById(R.id.collect_prohibit_switch);
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        assertEquals("禁收件设置\n不可入库\n", Ui.text(row));
        scrollTo(page, row);
        Ui.tap(row);
        Ui.tap(Ui.rowWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "强制入库不回传"));
        DialogFragment[] ask = new DialogFragment[1];
        waitFor(() -> (ask[0] = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag(XNSelectAlertDialog.TAG)) != null && ask[0].getView() != null);
        Ui.tap(ask[0].getView().findViewById(R.id.leftTv)); // 确认
        waitFor(() -> "强制入库不回传".equals(method.getText().toString()));
        assertEquals("禁收件设置\n强制入库不回传\n", Ui.text(row));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        TextView reopened = page().findViewById(R.id.collect_prohibit_switch);
        waitFor(() -> "强制入库不回传".equals(reopened.getText().toString()));
        assertEquals("强制入库不回传", reopened.getText().toString());
    }

    /** 禁收件设置 → 强制入库不回传 asks first, showing its warning with the middle part in red. */
    @Test
    public void forceInboundAsksWithItsWarning() {
        station("13800002020", 6, "ST2020");
        FragmentActivity page = (FragmentActivity) page();
        View row = page.findViewById(R.id.collect_prohibit_layout);
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        scrollTo(page, row);
        Ui.tap(row);
        Ui.tap(Ui.rowWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "强制入库不回传"));
        DialogFragment[] ask = new DialogFragment[1];
        waitFor(() -> (ask[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(XNSelectAlertDialog.TAG)) != null && ask[0].getView() != null);
        TextView warning = ask[0].getView().findViewById(R.id.tv_content);
        assertTrue(warning.isShown());
        assertEquals("注意！包裹强制入库后，代收、签收的轨迹无法回传快递公司，需在快递公司系统操作签收，是否确认开启？", warning.getText().toString());
        ForegroundColorSpan[] red = ((Spanned) warning.getText()).getSpans(3, 41, ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(page.getResources().getColor(R.color.red_0), red[0].getForegroundColor());
    }

    /** The brand counts, the allocation switch and the new-customer way read in their titled rows; a tap on a
     *  count opens the page of what it counts (揽收设置, the station's 共配账号). */
    @Test
    public void valuesReadInTheirTitledRowsAndCountsOpenTheirPages() {
        station("13800001818", 6, "ST1818");
        Activity page = page();
        TextView collect = page.findViewById(R.id.collect_count_tv);
        TextView account = page.findViewById(R.id.account_count_tv);
        waitFor(() -> "0个品牌".equals(collect.getText().toString()) && "0个品牌".equals(account.getText().toString()));
        assertEquals("揽收品牌设置\n0个品牌\n", Ui.text((View) collect.getParent()));
        assertEquals("共配账号\n0个品牌\n", Ui.text((View) account.getParent()));
        TextView allocation = page.findViewById(R.id.collect_allocation_switch);
        assertEquals("揽收分配设置\n" + allocation.getText() + "\n", Ui.text((View) allocation.getParent()));
        TextView newCustomer = page.findViewById(R.id.collect_new_customer_switch);
        assertEquals("新客户电联设置\n" + newCustomer.getText() + "\n", Ui.text((View) newCustomer.getParent()));

        Ui.clearStarted();
        scrollTo(page, collect);
        Ui.tap(collect);
        assertTrue(Ui.nextStarted(page).getStringExtra("windvane_url").endsWith("/xn_h5_collection_setup/index.html"));
        scrollTo(page, account);
        Ui.tap(account);
        assertTrue(Ui.nextStarted(page).getStringExtra("windvane_url").contains("/xn-h5-returned-expresses-type/index.html?fullScreen=YES&nodeCode=ST1818&"));
    }

    /** A bound site's 车签号 dialog, white and worded: its clear control and 取消 work; empty text and a number off the
     *  dialog's format are refused, a right one is saved, shown on the row and on reopening. The station-only 签收同步
     *  switch is not on its page. */
    @Test
    public void containerNumberIsSavedAndShownOnReopen() {
        station("13800001717", 15, "ST1717");
        Activity page = page();
        TextView number = page.findViewById(R.id.yto_car_sign_number);
        waitFor(() -> "无车签号".equals(number.getText().toString()));
        assertFalse(page.findViewById(R.id.sign_asyn_toggle).isShown());
        scrollTo(page, page.findViewById(R.id.yto_car_sign_number_layout));
        Ui.tap(page.findViewById(R.id.yto_car_sign_number_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Drawable sheet = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground();
        assertTrue(sheet instanceof ColorDrawable && ((ColorDrawable) sheet).getColor() == Color.WHITE);
        EditText field = dialog.findViewById(R.id.editext_content);
        Ui.tap(dialog.findViewById(R.id.tv_save));
        assertEquals("车签号不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("12345");
        Ui.tap(dialog.findViewById(R.id.tv_save));
        TextView error = dialog.findViewById(R.id.text_error);
        waitFor(() -> "车签号格式不正确".equals(error.getText().toString()));
        assertEquals("车签号格式不正确", error.getText().toString());
        field.setText("YT2024050101");
        Ui.tap(dialog.findViewById(R.id.tv_save));
        waitFor(() -> number.getText().toString().endsWith(" YT2024050101"));
        assertFalse(dialog.isShowing());

        Activity again = page();
        TextView reopened = again.findViewById(R.id.yto_car_sign_number);
        waitFor(() -> reopened.getText().toString().endsWith(" YT2024050101"));
        assertTrue(reopened.getText().toString(), reopened.getText().toString().endsWith(" YT2024050101"));
        scrollTo(again, again.findViewById(R.id.yto_car_sign_number_layout));
        Ui.tap(again.findViewById(R.id.yto_car_sign_number_layout));
        Dialog next = ShadowDialog.getLatestDialog();
        EditText typed = next.findViewById(R.id.editext_content);
        typed.setText("YT1");
        ImageView clear = next.findViewById(R.id.iv_clear);
        assertNotNull(clear.getDrawable());
        Ui.tap(clear);
        assertEquals("", typed.getText().toString());
        TextView cancel = next.findViewById(R.id.tv_cancle);
        assertEquals("取消", cancel.getText().toString());
        Ui.tap(cancel);
        assertFalse(next.isShowing());
    }

    /** 什么是极简模式？ opens the explanation over the whole page, closed by a tap anywhere on it or on its close icon. */
    @Test
    public void simpleModeExplanationFillsThePageAndClosesOnATap() {
        station("13800001919", 6, "ST1919");
        FragmentActivity page = (FragmentActivity) page();
        View link = page.findViewById(R.id.simple_mode_show_tv);
        for (int i = 0; i < 2; i++) {
            scrollTo(page, link);
            Ui.tap(link);
            DialogFragment[] shown = new DialogFragment[1];
            waitFor(() -> (shown[0] = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(XnSimpleModeDialog.TAG)) != null
                    && shown[0].getView() != null && shown[0].getView().getHeight() > 0);
            Dialog dialog = shown[0].getDialog();
            TextView text = dialog.findViewById(R.id.container);
            ImageView close = dialog.findViewById(R.id.close_iv);
            assertTrue(text.getText().toString().startsWith("极简模式只保留出入库等实操功能"));
            assertTrue(text.getText().toString().endsWith("重启APP生效。"));
            assertTrue(text.getHeight() > page.getResources().getDisplayMetrics().heightPixels / 2);
            assertNotNull(close.getDrawable());
            assertTrue(close.isShown() && close.getHeight() > 0);
            Ui.tap(i == 0 ? text : close);
            waitFor(() -> !dialog.isShowing());
            assertFalse(dialog.isShowing());
        }
    }

    @After
    public void restoreStation() {
        XNUser.getInstance().saveUnionCode(unionCode);
        XNUser.getInstance().saveSiteType(siteType);
        StationServer.table(UserApis.STATION_SWITCHES).clear();
        StationServer.table(UserApis.Settings.CONFIGS).clear();
        StationServer.table(UserApis.Settings.CONTAINERS).clear();
        StationServer.table(stationserver.ShellApis.STATIONS).remove(added);
    }

    /** Signs in to a station of that site type (6 a station, 15 a bound site) the backend holds. */
    private void station(String phone, int siteType, String code) {
        LoginManager.getInstance().login(phone, "station");
        this.siteType = XNUser.getInstance().getSiteType();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveSiteType(siteType);
        XNUser.getInstance().saveStationLevel("1");
        XNUser.getInstance().saveUnionCode(code);
        stationserver.ShellApis.addStation(added = code, "青年路驿站", 1);
    }

    /** Drags the page up until the view is on the screen. */
    static void scrollTo(Activity page, View view) {
        int[] at = new int[2];
        for (int i = 0; i < 20; i++) {
            view.getLocationInWindow(at);
            if (at[1] + view.getHeight() < view.getResources().getDisplayMetrics().heightPixels) {
                return;
            }
            Ui.drag(page.findViewById(android.R.id.content), -150);
        }
    }

    /** Opens business settings and waits for the station's switch to be shown. */
    private static ToggleButton open() {
        Activity page = page();
        waitFor(() -> page.findViewById(R.id.sign_asyn_layout).getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.mine_business_setting), ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
        return page.findViewById(R.id.sign_asyn_toggle);
    }

    /** Opens business settings from the profile's route. */
    private static Activity page() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchBusinessSettingActivity(host);
        return Robolectric.buildActivity(BusinessSettingActivity.class, VoiceRemindTest.nextStarted(host)).setup().visible().get();
    }
}
