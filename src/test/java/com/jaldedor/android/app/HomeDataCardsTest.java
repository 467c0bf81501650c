package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.login.XNLogin;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.ShellApis;
import stationserver.StationServer;

/** Home tab data cards: a collection point's figures counted over its waybills by the backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataCardsTest {
    private final Map<String, Object> stations = new LinkedHashMap<>();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    private static void bill(String no, String status, String inTime) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("waybillNo", no);
        bill.put("unionCode", "CP6001");
        bill.put("status", status);
        bill.put("inTime", inTime);
        bill.put("gmtModifiedDesc", LocalDate.now() + " 10:00:00");
        StationServer.table(OperateApis.WAYBILLS).put(no, bill);
    }

    @After
    public void restore() {
        StationServer.table(ShellApis.STATIONS).clear();
        StationServer.table(ShellApis.STATIONS).putAll(stations);
        StationServer.table(ShellApis.MENUS).remove("menu6001");
        for (String no : new String[]{"HD1", "HD2", "HD3", "HD4"}) {
            StationServer.table(OperateApis.WAYBILLS).remove(no);
        }
        XNLogin.logout();
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", 0L);
    }

    @Test
    public void homeShowsStationFigures() {
        stations.putAll(StationServer.table(ShellApis.STATIONS));
        StationServer.table(ShellApis.STATIONS).clear();
        ShellApis.addStation("CP6001", "河畔驿站", 6);
        // a station without menus is taken as not in service, and shows no figures
        ShellApis.addMenu("menu6001", "包裹管理", "xn://parcel/manager/center?parcelManagerFrom=1", 1, 6);
        String today = LocalDate.now() + " 09:00:00";
        bill("HD1", OperateApis.IN, today);
        bill("HD2", OperateApis.IN, LocalDate.now().minusDays(5) + " 09:00:00");
        bill("HD3", OperateApis.SIGNED, today);
        bill("HD4", OperateApis.IN, today);
        LoginManager.getInstance().login("13800006666", "secret");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/bizapp/main").navigation(host);
        Intent next = Ui.nextStarted(host);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // today: 3 checked in, 1 signed out; 3 in the station, 1 of them over three days
        Ui.waitForTexts(main, "3\n今日入库", "1\n今日出库", "3\n在库", "滞留超3天");
    }
}
