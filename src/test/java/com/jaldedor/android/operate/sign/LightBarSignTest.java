package com.jaldedor.android.operate.sign;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.ScanRelatedActivity;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.widget.dialog.BottomAlertDialog;
import com.jaldedor.android.operate.widget.dialog.SelectDeviceTypeDialog;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

import stationserver.ScanFlowApis;
import stationserver.StationServer;

/**
 * Light-bar sign (/operate/rfidSign): the operator picks the asset type, a package number the backend does not know is
 * refused with the "cannot add" sheet, a delivered light-bar package is signed and bound to the station.
 */
@RunWith(RobolectricTestRunner.class)
public class LightBarSignTest {
    private String unionCode;
    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        if (unionCode != null) {
            XNUser.getInstance().saveUnionCode(unionCode);
        }
        StationServer.table(ScanFlowApis.LIGHT_BAR_PACKAGES).remove("LB8800000001");
    }

    @Test
    public void deliveredPackageIsBoundToStation() {
        FlowTestSupport.signIn();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode("ST-RFID");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Map<String, Object> pack = ScanFlowApis.addLightBarPackage("LB8800000001", 10);
        SignTestSupport.resetRouter();

        Activity page = FlowTestSupport.open("/operate/rfidSign");
        // The asset types load and the page asks which type is signed.
        OperateTestSupport.waitForFrames(() -> OperateTestSupport.shown(SelectDeviceTypeDialog.class) != null);
        Dialog types = OperateTestSupport.shown(SelectDeviceTypeDialog.class);
        ViewGroup list = types.findViewById(R.id.device_type_list_container);
        list.getChildAt(0).performClick();
        OperateTestSupport.waitForFrames(() -> !types.isShowing() && FlowTestSupport.shows(page, "灯条"));

        // The scanner reads a package number the backend does not know.
        ((ScanRelatedActivity<?, ?>) page).handleWaybillScan("LB8800009999");
        OperateTestSupport.waitForFrames(() -> OperateTestSupport.shown(BottomAlertDialog.class) != null);
        Dialog refusal = OperateTestSupport.shown(BottomAlertDialog.class);
        Assert.assertTrue(FlowTestSupport.texts(refusal.getWindow().getDecorView()).toString(),
                FlowTestSupport.texts(refusal.getWindow().getDecorView()).contains("灯条无法添加"));
        refusal.findViewById(R.id.dialog_bottom_confirm_btn).performClick();
        OperateTestSupport.waitForFrames(() -> !refusal.isShowing());

        ((ScanRelatedActivity<?, ?>) page).handleWaybillScan("LB8800000001");
        String station = "ST-RFID";
        OperateTestSupport.waitForFrames(() -> station.equals(pack.get("boundRole")) && FlowTestSupport.shows(page, "LB8800000001"));
        Assert.assertEquals(station, pack.get("boundRole"));
        Assert.assertTrue(FlowTestSupport.texts(page).toString(), FlowTestSupport.shows(page, "已扫 1 个"));
        page.finish();
    }
}
