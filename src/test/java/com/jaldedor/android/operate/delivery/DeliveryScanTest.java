package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stationserver.CollectApis;
import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Delivery scan (/operate/Delivery): the station's one courier site and postman are taken, a typed parcel joins the delivery batch; the same parcel again is refused. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryScanTest {
    private static final String STATION = "ST-DLV";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(OperateApis.SITES).remove(STATION + "/N-ZTO");
        StationServer.table(ScanFlowApis.POSTMEN).remove("D-ZTO");
        StationServer.table(ScanFlowApis.DELIVERIES).remove("ZT8800000001");
        StationServer.table(CollectApis.COLLECTED).remove("ZT8800000001");
    }

    @Test
    public void typedParcelJoinsDeliveryBatch() {
        signIn();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode(STATION);
        OperateApis.addSite(STATION, "N-ZTO", "中通城东网点");
        ((Map<String, Object>) StationServer.table(OperateApis.SITES).get(STATION + "/N-ZTO")).put("departId", "D-ZTO");
        ScanFlowApis.addPostman("D-ZTO", "E1001", "李四");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = open("/operate/Delivery");
        // The only site and its only postman are taken without asking.
        waitFor(() -> shows(page, "中通城东网点") && shows(page, "李四"));
        Assert.assertTrue(texts(page).toString(), shows(page, "中通城东网点") && shows(page, "李四"));

        type(page, "ZT8800000001");
        Map<String, Object> deliveries = StationServer.table(ScanFlowApis.DELIVERIES);
        waitFor(() -> deliveries.containsKey("ZT8800000001") && shows(page, "已扫 1 单"));
        Map<?, ?> parcel = (Map<?, ?>) deliveries.get("ZT8800000001");
        Assert.assertNotNull(parcel);
        Assert.assertEquals("N-ZTO", parcel.get("nodeCode"));
        Assert.assertEquals("E1001", parcel.get("employeeId"));
        // The scanned list now counts the parcel.
        Assert.assertTrue(texts(page).toString(), shows(page, "已扫 1 单"));

        // Mistake: the same parcel typed again is refused and named in the top notice.
        waitFor(() -> false);
        type(page, "ZT8800000001");
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("运单已派件扫描，请勿重复扫描"));
        Assert.assertTrue(texts(ShadowToast.getLatestToast().getView()).toString(),
                texts(ShadowToast.getLatestToast().getView()).contains("运单已派件扫描，请勿重复扫描"));
        Assert.assertSame(parcel, deliveries.get("ZT8800000001"));
        Assert.assertTrue(texts(page).toString(), shows(page, "已扫 1 单"));
    }

    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.scan_related_input_btn).performClick();
        waitFor(() -> input() != null);
        Dialog input = input();
        Assert.assertNotNull("no input dialog", input);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
    }

    private static Dialog input() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NewInputScanDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
