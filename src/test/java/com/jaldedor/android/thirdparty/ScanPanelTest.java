package com.jaldedor.android.thirdparty;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.common.db.XNDBFactory;
import com.jaldedor.android.common.db.impl.ThirdPartyCollectionDaoImpl;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.thirdparty.collection.R;
import com.jaldedor.android.thirdparty.collection.window.ScanPanelWindow;
import com.jaldedor.android.thirdparty.collection.window.SelectPackageTypeWindow;
import com.jaldedor.android.thirdparty.collection.window.intf.IWindow;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stationserver.OperateApis;
import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The quick bar's scan button opens the light-bar scan panel over the courier apps: the scanner's
 * codes bind a parcel of the station to the scanned light bar (a parcel before any light bar is
 * refused), with the package type chosen on the panel, and the light bar is unbound again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPanelTest {
    private static final String STATION = "ST-PANEL-1";
    private static final String WAYBILL = "YT6610000001";
    private static final String LIGHT = "E86610000042";

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void panelBindsParcelToLightBarAndUnbinds() {
        LoginManager.getInstance().login("13800006161", "station");
        String unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode(STATION);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", "66100001");
        bill.put("waybillNo", WAYBILL);
        bill.put("unionCode", STATION);
        bill.put("status", OperateApis.IN);
        StationServer.table(OperateApis.WAYBILLS).put(WAYBILL, bill);
        // the courier app's collection of this parcel, with the pickup code it gave
        ThirdPartyCollectionDaoImpl dao = XNDBFactory.getInstance().getThirdPartyCollectionDao();
        dao.upsert(WAYBILL, "YTO", 0, "", "A1-5", "A1");
        IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);
        try {
            ShadowSettings.setCanDrawOverlays(true);
            service.showLightFloatWindow(FloatWindowType.QUICK_BAR);
            floating().get(0).findViewById(R.id.bar_open_btn).performClick();
            assertTrue(service.isShowingScanPanelWindow());
            View panel = floating().get(0);
            assertTrue(panel instanceof ScanPanelWindow);

            // mistake: the parcel before its light bar
            scan(WAYBILL);
            waitFor(() -> "请先扫灯条".equals(ShadowToast.getTextOfLatestToast()));

            scan(LIGHT);
            assertEquals("灯:**0042", text(panel, R.id.panel_rfid_tv));

            panel.findViewById(R.id.panel_type_btn).performClick();
            SelectPackageTypeWindow types = (SelectPackageTypeWindow) floating().get(1);
            RecyclerView list = types.findViewById(R.id.bottom_recyclerview);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if ("大件".equals(text(row, R.id.tv_title))) {
                    row.performClick();
                }
            }
            assertEquals("包裹类型：大件", text(panel, R.id.panel_package_type_tv));

            scan(WAYBILL);
            waitFor(() -> "包:**0001".equals(text(panel, R.id.panel_waybill_tv)));
            assertEquals("已绑:1", text(panel, R.id.panel_bind_count_tv));
            assertEquals("取:A1-5", text(panel, R.id.panel_pick_code_tv));
            assertEquals(LIGHT, bill.get("rfid"));
            waitFor(() -> Integer.valueOf(1).equals(bill.get("shelfType")));

            panel.findViewById(R.id.panel_unbind_btn).performClick();
            waitFor(() -> "灯条已解绑".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(bill.get("rfid"));
            assertEquals("灯:待扫描", text(panel, R.id.panel_rfid_tv));
        } finally {
            service.showLightFloatWindow(FloatWindowType.NONE);
            StationServer.table(OperateApis.WAYBILLS).remove(WAYBILL);
            dao.deleteByWaybillNo(WAYBILL);
            XNUser.getInstance().saveUnionCode(unionCode);
        }
    }

    private static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", code));
        ShadowLooper.idleMainLooper();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<View> floating() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        views.removeIf(v -> !(v instanceof IWindow));
        return views;
    }
}
