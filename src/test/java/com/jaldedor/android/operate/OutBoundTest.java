package com.jaldedor.android.operate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OutBoundTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    private static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void complete(Dialog input, String waybillNo) {
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
        OperateTestSupport.waitFor(() -> false);
    }

    /** Outbound (/operate/OutBound): the waybill typed leaves the station for the site picked; an unknown one is refused. */
    @Test
    public void typedWaybillLeavesForPickedSite() {
        LoginManager.getInstance().login("13800000000", "station");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OperateApis.addSite(XNUser.getInstance().getUnionCode(), "NODE-77", "城东驿站");
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", "77701");
        bill.put("waybillNo", "YT9990005678");
        bill.put("status", OperateApis.IN);
        StationServer.table(OperateApis.WAYBILLS).put("YT9990005678", bill);

        Activity page = OperateTestSupport.open("/operate/OutBound");
        OperateTestSupport.waitFor(() -> shown(DeliverySiteSelectDialog.class) != null
                && withText(shown(DeliverySiteSelectDialog.class).getWindow().getDecorView(), "城东驿站") != null);
        View row = withText(shown(DeliverySiteSelectDialog.class).getWindow().getDecorView(), "城东驿站");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        page.findViewById(R.id.iv_input).performClick();
        OperateTestSupport.waitFor(() -> shown(NewInputScanDialog.class) != null);
        Dialog input = shown(NewInputScanDialog.class);

        complete(input, "YT9990000000");
        assertTrue(ShadowDialog.getLatestDialog() != input && OperateTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请求失败"));

        complete(input, "YT9990005678");
        OperateTestSupport.waitFor(() -> OperateTestSupport.texts(page).toString().contains("YT9990005678"));
        assertEquals(ScanFlowApis.OUT, bill.get("status"));
        assertEquals("NODE-77", bill.get("targetUnionCode"));
        assertTrue(OperateTestSupport.texts(page).toString(), OperateTestSupport.texts(page).toString().contains("YT9990005678"));
    }
}
