package com.jaldedor.android.operate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.operate.activity.HomeSearchActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeScanSearchTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** Home scan (/operate/HomeScan): a scanned waybill opens the home search, which lists it from the backend. */
    @Test
    public void scannedWaybillIsSearched() {
        LoginManager.getInstance().login("13800000000", "station");
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", "55501");
        bill.put("waybillNo", "YT5550001112");
        bill.put("receiverPhone", "13912345678");
        bill.put("receiverName", "李四");
        bill.put("pickupCode", "5-1-201");
        bill.put("status", OperateApis.IN);
        StationServer.table(OperateApis.WAYBILLS).put("YT5550001112", bill);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity scan = OperateTestSupport.open(ARouter.getInstance().build("/operate/HomeScan").withString("mainScanComeFrom", "0"));
        EventBus.getDefault().post(new PdaScanResultEvent("YT5550001112", null));
        Intent[] started = new Intent[1];
        OperateTestSupport.waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(HomeSearchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());

        Activity search = Robolectric.buildActivity(HomeSearchActivity.class, next).setup().get();
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(search).toString().contains("5-1-201"));
        String shown = OperateTestSupport.texts(search).toString();
        assertTrue(shown, shown.contains("YT5550001112") && shown.contains("5-1-201"));
    }

    /** PDA scan (/operate/PdaScan): a code typed into the scan box and confirmed opens the home search for it. */
    @Test
    public void pdaTypedCodeOpensSearch() {
        LoginManager.getInstance().login("13800000000", "station");
        Activity pda = OperateTestSupport.open("/operate/PdaScan");
        EditText box = pda.findViewById(R.id.inputEditText);
        box.setText("YT5550001113");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent[] started = new Intent[1];
        OperateTestSupport.waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(HomeSearchActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("YT5550001113", started[0].getStringExtra("last_scan"));
    }
}
