package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ToggleButton;

import com.jaldedor.android.app.Ui;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.BusinessSettingActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;
import stationserver.UserApis;

/** Profile → business settings (/user/BusinessSetting): the station's sign-synchronisation switch
 *  is kept by the backend; switched on before a station is chosen, it is refused and stays off. */
@RunWith(RobolectricTestRunner.class)
public class BusinessSettingTest {
    private int siteType;
    private String unionCode;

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

    /** The 风险件 switch: a tap on its row turns it on at the backend, and reopening shows it on. */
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
        Ui.tap(page.findViewById(R.id.risk_layout_mask));
        waitFor(risk::isChecked);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        Activity reopened = page();
        waitFor(() -> reopened.findViewById(R.id.risk_bill_layout).getVisibility() == View.VISIBLE);
        assertTrue(((ToggleButton) reopened.findViewById(R.id.risk_toggle)).isChecked());
    }

    @After
    public void restoreStation() {
        XNUser.getInstance().saveUnionCode(unionCode);
        XNUser.getInstance().saveSiteType(siteType);
        StationServer.table(UserApis.STATION_SWITCHES).clear();
        StationServer.table(UserApis.Settings.CONFIGS).clear();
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
