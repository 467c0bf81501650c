package com.jaldedor.android.operate.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.activity.BatchUnbindLightBarActivity;
import com.jaldedor.android.operate.pda.ui.BatchUnbindLightBarPdaActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

/** Batch unbind of light bars (/operate/BatchUnbindLightBar, the PDA page in PDA mode): a code that is no light bar is refused; a light bar of the receiver's parcel is taken off it. */
@RunWith(RobolectricTestRunner.class)
public class BatchUnbindLightBarTest {
    @Rule
    public final FlowTestSupport.SignedIn signedIn = new FlowTestSupport.SignedIn();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        BizPrefUtils.setPdaModeOpened(false);
        StationServer.table(OperateApis.WAYBILLS).remove("LB7200000001");
        StationServer.table(OperateApis.WAYBILLS).remove("LB7200000002");
    }

    @Test
    public void lightBarOfReceiverIsUnbound() {
        Map<String, Object> first = FlowTestSupport.waybill("LB7200000001", "13911118888", OperateApis.IN);
        first.put("rfid", "E81000000001");
        Map<String, Object> second = FlowTestSupport.waybill("LB7200000002", "13911118888", OperateApis.IN);
        second.put("rfid", "E81000000002");
        BizPrefUtils.setPdaModeOpened(true);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = FlowTestSupport.open(ARouter.getInstance().build("/operate/BatchUnbindLightBar")
                .withString("phoneNum", "13911118888").withString("userName", "张三").withString("lastTotalCount", "2"));
        Assert.assertTrue(page instanceof BatchUnbindLightBarPdaActivity);

        FlowTestSupport.scan(page, "LB7200000001");
        FlowTestSupport.waitFor(() -> false);
        Assert.assertTrue(FlowTestSupport.toast().toString(), FlowTestSupport.toast().contains("请输入正确的灯条码"));
        Assert.assertEquals("E81000000001", first.get("rfid"));

        FlowTestSupport.scan(page, "E81000000001");
        FlowTestSupport.waitFor(() -> false);
        FlowTestSupport.waitFor(() -> !first.containsKey("rfid") && FlowTestSupport.toast().contains("已解绑"));
        Assert.assertFalse(first.containsKey("rfid"));
        Assert.assertEquals("E81000000002", second.get("rfid"));
        Assert.assertTrue(FlowTestSupport.toast().toString(), FlowTestSupport.toast().contains("已解绑"));
        page.finish();
    }

    /** The prompt on the receiver's last lit parcel keeps its texts when the page is recreated (a rotation). */
    @Test
    public void lastLightBarPromptSurvivesRecreation() {
        FlowTestSupport.waybill("LB7200000001", "13911118888", OperateApis.IN).put("rfid", "E81000000001");
        BizPrefUtils.setPdaModeOpened(true);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/operate/BatchUnbindLightBar").withString("phoneNum", "13911118888")
                .withString("userName", "张三").withString("lastTotalCount", "1").navigation(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        FlowTestSupport.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<BatchUnbindLightBarPdaActivity> page = Robolectric.buildActivity(BatchUnbindLightBarPdaActivity.class, next[0]).setup();

        FlowTestSupport.scan(page.get(), "E81000000001");
        String message = "这是该用户最后一个亮灯包裹，请先取下包裹";
        FlowTestSupport.waitFor(() -> prompt().contains(message));
        page.recreate();
        FlowTestSupport.waitFor(() -> false);
        Assert.assertTrue(prompt().toString(), prompt().contains(message) && prompt().contains("继续解绑"));
        page.get().finish();
    }

    /** The texts of the dialogs on screen. */
    private static List<String> prompt() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            texts.addAll(dialog.isShowing() ? FlowTestSupport.texts(dialog.getWindow().getDecorView()) : Collections.emptyList());
        }
        return texts;
    }

    /** With PDA mode off the route opens the phone page: the camera's read of a code that is no light bar is refused; the light bar's read unbinds it. */
    @Test
    public void phonePageUnbindsLightBar() {
        Map<String, Object> first = FlowTestSupport.waybill("LB7200000001", "13911118888", OperateApis.IN);
        first.put("rfid", "E81000000001");
        FlowTestSupport.waybill("LB7200000002", "13911118888", OperateApis.IN).put("rfid", "E81000000002");
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);

        Activity page = FlowTestSupport.open(ARouter.getInstance().build("/operate/BatchUnbindLightBar")
                .withString("phoneNum", "13911118888").withString("userName", "张三").withString("lastTotalCount", "2"));
        Assert.assertTrue(page instanceof BatchUnbindLightBarActivity);

        ((BatchUnbindLightBarActivity) page).handleWaybillScan("LB7200000001");
        FlowTestSupport.waitFor(() -> false);
        Assert.assertTrue(FlowTestSupport.toast().toString(), FlowTestSupport.toast().contains("请输入正确的灯条码"));
        Assert.assertEquals("E81000000001", first.get("rfid"));

        ((BatchUnbindLightBarActivity) page).handleWaybillScan("E81000000001");
        FlowTestSupport.waitFor(() -> !first.containsKey("rfid") && FlowTestSupport.toast().contains("已解绑"));
        Assert.assertFalse(first.containsKey("rfid"));
        page.finish();
    }
}
