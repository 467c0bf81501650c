package com.jaldedor.android.operate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.activity.RfidSignActivity;
import com.jaldedor.android.operate.widget.dialog.SelectDeviceTypeDialog;
import com.jaldedor.android.router.OperateRouter;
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
import stationserver.ScanFlowApis;
import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeScanSearchTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** Home scan (/operate/HomeScan): a scanned waybill opens the home search with the code in its search box. */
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
        OperateTestSupport.pause();
        assertEquals("YT5550001112", ((EditText) search.findViewById(R.id.search_input_et)).getText().toString());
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

    /** Home scan: a smart terminal's code opens its device bind, a station web link the web page; an outside link is refused. */
    @Test
    public void scannedCodesOpenDeviceBindOrWebPage() {
        LoginManager.getInstance().login("13800000000", "station");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("com.jaldedor.android.iot.bind.DeviceBindActivity", scanned("SmartCore0001A2B3C4").getComponent().getClassName());
        Intent web = scanned("https://h5.parcel.example/jaldedor-web/station.html");
        assertEquals("com.jaldedor.android.windvane.ui.WvWebActivity", web.getComponent().getClassName());
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("h5.parcel.example/jaldedor-web/station.html"));

        // A link outside the station's hosts is a mistake the page checks for: it stays and says so.
        Activity scan = OperateTestSupport.open(ARouter.getInstance().build("/operate/HomeScan").withString("mainScanComeFrom", "0"));
        EventBus.getDefault().post(new PdaScanResultEvent("https://outside.example.org/pay", null));
        OperateTestSupport.waitFor(() -> "不支持的二维码".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("不支持的二维码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!scan.isFinishing());
    }

    /** Home scan at a station (site type 6): a light-bar package code opens the light-bar sign, which signs it once its
     * type is chosen; elsewhere the page knows no such code and says so. */
    @Test
    public void scannedLightBarPackageOpensLightBarSign() {
        LoginManager.getInstance().login("13800000000", "station");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String code = "20261215-LB880001-0001-0002-0003";
        int siteType = XNUser.getInstance().getSiteType();
        String unionCode = XNUser.getInstance().getUnionCode();
        try {
            XNUser.getInstance().saveSiteType(6);
            Intent sign = scanned(code);
            assertEquals(RfidSignActivity.class.getName(), sign.getComponent().getClassName());
            assertEquals(code, sign.getStringExtra(OperateRouter.EXTRA_PACKAGE_NO));
            XNUser.getInstance().saveUnionCode("ST-LBS"); // the station that signs for the package
            Map<String, Object> pack = ScanFlowApis.addLightBarPackage(code, 10);
            Activity page = OperateTestSupport.build(sign);
            OperateTestSupport.waitForFrames(() -> OperateTestSupport.shown(SelectDeviceTypeDialog.class) != null);
            ((ViewGroup) OperateTestSupport.shown(SelectDeviceTypeDialog.class).findViewById(R.id.device_type_list_container)).getChildAt(0).performClick();
            OperateTestSupport.waitForFrames(() -> pack.get("boundRole") != null);
            assertEquals("ST-LBS", pack.get("boundRole"));
            page.finish();

            XNUser.getInstance().saveSiteType(1);
            FragmentActivity scan = (FragmentActivity) OperateTestSupport.open(ARouter.getInstance()
                    .build("/operate/HomeScan").withString("mainScanComeFrom", "0"));
            EventBus.getDefault().post(new PdaScanResultEvent(code, null));
            Fragment[] dialog = new Fragment[1];
            OperateTestSupport.waitFor(() -> (dialog[0] = scan.getSupportFragmentManager()
                    .findFragmentByTag(XNSelectAlertDialog.TAG)) != null && dialog[0].getView() != null);
            assertTrue(OperateTestSupport.texts(dialog[0].getView()).toString(),
                    OperateTestSupport.texts(dialog[0].getView()).contains("请扫描运单条码、站点二维码或设备二维码"));
            assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            XNUser.getInstance().saveSiteType(siteType);
            XNUser.getInstance().saveUnionCode(unionCode);
            StationServer.table(ScanFlowApis.LIGHT_BAR_PACKAGES).remove(code);
        }
    }

    /** Home scan from the parcel list (come-from 1) with RFID mode on: a light-bar tag opens the waybill detail of the
     * in-station parcel that carries it; a tag on no parcel opens the light bar's own web page. */
    @Test
    public void scannedLightBarTagOpensItsWaybillDetail() {
        LoginManager.getInstance().login("13800000000", "station");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", "55521");
        bill.put("waybillNo", "YT5550002111");
        bill.put("receiverPhone", "13912345678");
        bill.put("status", OperateApis.IN);
        bill.put("rfid", "E85550002111");
        StationServer.table(OperateApis.WAYBILLS).put("YT5550002111", bill);
        boolean rfidOn = com.jaldedor.android.common.util.BizPrefUtils.isRfidEnabled();
        try {
            com.jaldedor.android.common.util.BizPrefUtils.setRfidOpened(true);
            Intent detail = scanned("E85550002111", "1");
            assertEquals("com.jaldedor.android.operate.activity.OrderDetailActivity", detail.getComponent().getClassName());
            assertEquals("55521", ((com.jaldedor.android.router.intent.OrderDetailIntentParams)
                    detail.getParcelableExtra("orderDetailRouterExtra")).getBillId());

            Intent web = scanned("E85550009999", "1");
            assertEquals("com.jaldedor.android.windvane.ui.WvWebActivity", web.getComponent().getClassName());
            assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("rfid=E85550009999"));
        } finally {
            com.jaldedor.android.common.util.BizPrefUtils.setRfidOpened(rfidOn);
            StationServer.table(OperateApis.WAYBILLS).remove("YT5550002111");
        }
    }

    private static Intent scanned(String code) {
        return scanned(code, "0");
    }

    /** Opens the home scan, scans the code and gives the page it starts (failing when none starts). */
    private static Intent scanned(String code, String comeFrom) {
        OperateTestSupport.open(ARouter.getInstance().build("/operate/HomeScan").withString("mainScanComeFrom", comeFrom));
        EventBus.getDefault().post(new PdaScanResultEvent(code, null));
        Intent[] started = new Intent[1];
        OperateTestSupport.waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue("nothing opened for " + code, started[0] != null);
        return started[0];
    }
}
