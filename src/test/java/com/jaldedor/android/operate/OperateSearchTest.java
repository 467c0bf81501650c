package com.jaldedor.android.operate;

import android.app.Activity;
import android.widget.EditText;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OperateSearchTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** Operate search (/operate/Search) refuses an empty number, then finds a stored waybill by part of its number. */
    @Test
    public void findsWaybillByNumber() {
        LoginManager.getInstance().login("13800000000", "station");
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", "8801");
        bill.put("waybillNo", "SF1234567890");
        bill.put("receiverPhone", "13700001111");
        bill.put("pickupCode", "5-1-203");
        bill.put("status", OperateApis.IN);
        StationServer.table(OperateApis.WAYBILLS).put("SF1234567890", bill);

        Activity page = OperateTestSupport.open("/operate/Search");
        page.findViewById(R.id.tv_search_btn).performClick();
        OperateTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入运单号哦~", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_search)).setText("4567890");
        page.findViewById(R.id.tv_search_btn).performClick();
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).toString().contains("SF1234567890"));
        assertTrue(OperateTestSupport.texts(page).toString(), OperateTestSupport.texts(page).toString().contains("SF1234567890"));
        assertFalse(page.isFinishing());
    }
}
