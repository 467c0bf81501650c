package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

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

/** Send-and-deliver (/operate/DeliverySender): the one co-delivery site and its courier are taken, a typed parcel is handed over into the batch; the same parcel again is refused. */
@RunWith(RobolectricTestRunner.class)
public class DeliverySenderTest {
    private static final String STATION = "ST-SND";
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(OperateApis.SITES).remove(STATION + "/N-YTO");
        StationServer.table(ScanFlowApis.POSTMEN).remove("D-YTO");
        StationServer.table(ScanFlowApis.DELIVERIES).remove("YT8800000001");
        StationServer.table(CollectApis.COLLECTED).remove("YT8800000001");
    }

    @Test
    public void typedParcelIsHandedOver() {
        signIn();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode(STATION);
        OperateApis.addSite(STATION, "N-YTO", "圆通城西网点");
        ((Map<String, Object>) StationServer.table(OperateApis.SITES).get(STATION + "/N-YTO")).put("departId", "D-YTO");
        ScanFlowApis.addPostman("D-YTO", "E3001", "赵六");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = open("/operate/DeliverySender");
        // The only site and its only postman are taken without asking.
        waitFor(() -> shows(page, "圆通城西网点") && shows(page, "赵六"));
        Assert.assertTrue(texts(page).toString(), shows(page, "圆通城西网点") && shows(page, "赵六"));

        type(page, "YT8800000001");
        Map<String, Object> deliveries = StationServer.table(ScanFlowApis.DELIVERIES);
        waitFor(() -> deliveries.containsKey("YT8800000001") && "1".equals(count(page)));
        Map<?, ?> parcel = (Map<?, ?>) deliveries.get("YT8800000001");
        Assert.assertNotNull(parcel);
        Assert.assertEquals("N-YTO", parcel.get("nodeCode"));
        Assert.assertEquals("E3001", parcel.get("employeeId"));
        Assert.assertEquals("发派", parcel.get("operation"));
        // The scanned count now holds the parcel.
        Assert.assertEquals("1", count(page));

        // Mistake: the same parcel typed again is refused and named in the top notice.
        waitFor(() -> false);
        type(page, "YT8800000001");
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("运单已派件扫描，请勿重复扫描"));
        Assert.assertTrue(texts(ShadowToast.getLatestToast().getView()).toString(),
                texts(ShadowToast.getLatestToast().getView()).contains("运单已派件扫描，请勿重复扫描"));
        Assert.assertSame(parcel, deliveries.get("YT8800000001"));
        Assert.assertEquals("1", count(page));
    }

    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.iv_input).performClick();
        waitFor(() -> input() != null);
        Dialog input = input();
        Assert.assertNotNull("no input dialog", input);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
    }

    private static String count(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_scan_number)).getText().toString();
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
