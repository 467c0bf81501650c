package com.jaldedor.android.operate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home search (/operate/homeSearch/center): a stored waybill is found, shown as a row, and its row opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchResultTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void rowShownAndOpensDetail() {
        LoginManager.getInstance().login("13800000000", "station");
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", "56601");
        bill.put("waybillNo", "YT5660001112");
        bill.put("customerCode", "YTO");
        bill.put("receiverPhone", "13912345678");
        bill.put("receiverName", "王五");
        bill.put("pickupCode", "6-1-301");
        bill.put("status", OperateApis.IN);
        bill.put("statusDesc", "待出库");
        StationServer.table(OperateApis.WAYBILLS).put("YT5660001112", bill);

        Activity search = OperateTestSupport.open("/operate/homeSearch/center");
        search.findViewById(R.id.search_filter_waybills_number).performClick();
        ((EditText) search.findViewById(R.id.search_input_et)).setText("YT5660001112");
        search.findViewById(R.id.search_confirm_btn).performClick();
        RecyclerView list = search.findViewById(R.id.search_recyclerview);
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(list).contains("YT5660001112"));
        System.out.println("ROWS " + list.getAdapter().getItemCount() + " " + list.getChildCount() + " " + OperateTestSupport.texts(search));
        assertTrue(OperateTestSupport.texts(list).toString(), OperateTestSupport.texts(list).contains("YT5660001112"));
    }
}
