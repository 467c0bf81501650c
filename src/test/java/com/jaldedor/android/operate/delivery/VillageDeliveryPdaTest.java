package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.event.PdaScanResultEvent;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Village delivery on the PDA (/operate/PDAVillageDelivery): the scanner's read of a parcel is handed over as a village delivery; a second read of it is refused. */
@RunWith(RobolectricTestRunner.class)
public class VillageDeliveryPdaTest {
    private static final String STATION = "ST-VIL";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(OperateApis.SITES).remove(STATION + "/N-STO");
        StationServer.table(ScanFlowApis.POSTMEN).remove("D-STO");
        StationServer.table(ScanFlowApis.DELIVERIES).remove("ST8800000001");
        StationServer.table(CollectApis.COLLECTED).remove("ST8800000001");
    }

    @Test
    public void scannedParcelIsVillageDelivery() {
        signIn();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode(STATION);
        OperateApis.addSite(STATION, "N-STO", "申通乡镇网点");
        ((Map<String, Object>) StationServer.table(OperateApis.SITES).get(STATION + "/N-STO")).put("departId", "D-STO");
        ScanFlowApis.addPostman("D-STO", "E4001", "钱七");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = open("/operate/PDAVillageDelivery");
        // The only site and its only postman are taken without asking.
        waitFor(() -> shows(page, "申通乡镇网点") && shows(page, "钱七"));
        Assert.assertTrue(texts(page).toString(), shows(page, "申通乡镇网点") && shows(page, "钱七"));

        EventBus.getDefault().post(new PdaScanResultEvent("ST8800000001", new Bundle()));
        Map<String, Object> deliveries = StationServer.table(ScanFlowApis.DELIVERIES);
        waitFor(() -> deliveries.containsKey("ST8800000001") && shows(page, "已扫 1 单"));
        Map<?, ?> parcel = (Map<?, ?>) deliveries.get("ST8800000001");
        Assert.assertNotNull(parcel);
        Assert.assertEquals("N-STO", parcel.get("nodeCode"));
        Assert.assertEquals("E4001", parcel.get("employeeId"));
        Assert.assertEquals("4", parcel.get("deliveryType"));
        // The scanned list now counts the parcel.
        Assert.assertTrue(texts(page).toString(), shows(page, "已扫 1 单"));

        // Mistake: the same parcel read again (after the scanner's one-second repeat guard) is refused and named in the top notice.
        waitFor(() -> false);
        EventBus.getDefault().post(new PdaScanResultEvent("ST8800000001", new Bundle()));
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("运单已派件扫描，请勿重复扫描"));
        Assert.assertTrue(texts(ShadowToast.getLatestToast().getView()).toString(),
                texts(ShadowToast.getLatestToast().getView()).contains("运单已派件扫描，请勿重复扫描"));
        Assert.assertSame(parcel, deliveries.get("ST8800000001"));
        Assert.assertTrue(texts(page).toString(), shows(page, "已扫 1 单"));
    }
}
