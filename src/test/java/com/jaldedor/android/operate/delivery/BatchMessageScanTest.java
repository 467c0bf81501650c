package com.jaldedor.android.operate.delivery;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.InputScanDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Batch SMS scan (/operate/scanRelated?type=batchMessage): a parcel in the station joins the batch to notify; a number the station does not hold is refused. */
@RunWith(RobolectricTestRunner.class)
public class BatchMessageScanTest {
    @Rule
    public final SignedIn signedIn = new SignedIn();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        StationServer.table(OperateApis.WAYBILLS).remove("BM7700000001");
        StationServer.table(OperateApis.WAYBILLS).remove("BM7700000002");
        StationServer.table(ScanFlowApis.SMS_BATCHES).clear();
    }

    @Test
    public void parcelInStationJoinsBatch() {
        XNUser.getInstance().saveUnionCode("ST-BSM");
        waybill("BM7700000001", "13911115555", OperateApis.IN);
        StationServer.table(ScanFlowApis.SMS_BATCHES).clear();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = open(ARouter.getInstance().build("/operate/scanRelated").withString("type", "batchMessage"));
        Map<String, Object> batches = StationServer.table(ScanFlowApis.SMS_BATCHES);
        waitFor(() -> batches.size() == 1);
        Assert.assertTrue(texts(page).toString(), shows(page, "批量通知"));

        type(page, "BM7700000001");
        List<?> batch = (List<?>) batches.values().iterator().next();
        waitFor(() -> batch.contains("BM7700000001") && shows(page, "已扫 1 单"));
        Assert.assertEquals("[BM7700000001]", batch.toString());
        Assert.assertTrue(texts(page).toString(), shows(page, "已扫 1 单"));

        // Mistake: a number the station does not hold.
        waitFor(() -> false);
        type(page, "BM7700009999");
        waitFor(() -> shown(ScanErrorBottomDialog.class) != null);
        Dialog refusal = shown(ScanErrorBottomDialog.class);
        Assert.assertNotNull(refusal);
        Assert.assertTrue(texts(refusal.getWindow().getDecorView()).toString(),
                texts(refusal.getWindow().getDecorView()).contains("运单不存在"));
        Assert.assertEquals("[BM7700000001]", batch.toString());
    }

    @Test
    public void phoneTypedForParcelWithoutOne() {
        XNUser.getInstance().saveUnionCode("ST-BSM");
        Map<String, Object> bill = waybill("BM7700000002", "", OperateApis.IN);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        Activity page = open(ARouter.getInstance().build("/operate/scanRelated").withString("type", "batchMessage"));
        waitFor(() -> StationServer.table(ScanFlowApis.SMS_BATCHES).size() == 1);

        type(page, "BM7700000002");
        waitFor(() -> shown(InputScanDialog.class) != null);
        Dialog input = shown(InputScanDialog.class);
        Assert.assertNotNull("no phone dialog", input);
        // Mistake: too short a number stays in the dialog, nothing saved.
        ((EditText) input.findViewById(R.id.et_phone)).setText("1392222");
        input.findViewById(R.id.tv_complete).performClick();
        Assert.assertTrue(input.isShowing());
        waitFor(() -> false); // the button takes one tap in 300 ms
        ((EditText) input.findViewById(R.id.et_phone)).setText("13922226666");
        input.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> shows(page, "13922226666"));
        Assert.assertTrue(texts(page).toString(), shows(page, "13922226666"));
        Assert.assertEquals("13922226666", bill.get("receiverPhone"));
    }

    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.scan_related_input_btn).performClick();
        waitFor(() -> shown(NewInputScanDialog.class) != null);
        Dialog input = shown(NewInputScanDialog.class);
        Assert.assertNotNull("no input dialog", input);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
    }

    private static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
