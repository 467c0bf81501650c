package com.jaldedor.android.operate.misc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.autodispatch.AutoDispatcherConstants;
import com.jaldedor.android.operate.autodispatch.AutoDispatcherPdaActivity;
import com.jaldedor.android.operate.autodispatch.AutoDispatcherScanActivity;
import com.jaldedor.android.operate.autodispatch.AutoDispatcherScanFragment;
import com.jaldedor.android.operate.autodispatch.widget.AutoDispatcherSettingWindow;
import com.jaldedor.android.operate.flows.FlowTestSupport;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.Supplier;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Auto dispatch (/operate/AutoDispatch: the PDA page in PDA mode, else the camera page): a scan needs a dispatch plan; with one chosen in its setting window the parcel is dispatched. */
@RunWith(RobolectricTestRunner.class)
public class AutoDispatchTest {
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        BizPrefUtils.setPdaModeOpened(false);
        AutoDispatcherConstants.context = null;
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(ScanFlowApis.DISPATCHES).clear();
        StationServer.table(ScanFlowApis.DISPATCH_PLANS).clear();
        StationServer.table(OperateApis.WAYBILLS).remove("AD7100000001");
    }

    @Test
    public void scanWithPlanDispatchesParcel() {
        FlowTestSupport.signIn();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode("AD7001");
        ScanFlowApis.addDispatchPlan("AD7001", "PL1", "按片区分发");
        Map<String, Object> bill = FlowTestSupport.waybill("AD7100000001", "13911117777", OperateApis.IN);
        BizPrefUtils.setPdaModeOpened(true);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = FlowTestSupport.open("/operate/AutoDispatch");
        Assert.assertTrue(page instanceof AutoDispatcherPdaActivity);
        AutoDispatcherConstants.getContext().setAutoDispatchPlanId("");

        scan(page, "AD7100000001");
        Assert.assertEquals("没有选择分发方案", ShadowToast.getTextOfLatestToast());
        Assert.assertFalse(StationServer.table(ScanFlowApis.DISPATCHES).containsKey("AD7100000001"));

        // The plan is chosen in the page's setting window (设置), from the station's plans.
        ((AutoDispatcherPdaActivity) page).getRightText().performClick();
        choosePlan(() -> ((AutoDispatcherPdaActivity) page).settingWindow);
        Assert.assertEquals("PL1", AutoDispatcherConstants.getContext().getAutoDispatchPlanId());
        scan(page, "AD7100000001");
        FlowTestSupport.waitFor(() -> StationServer.table(ScanFlowApis.DISPATCHES).containsKey("AD7100000001"));
        Map<?, ?> dispatch = (Map<?, ?>) StationServer.table(ScanFlowApis.DISPATCHES).get("AD7100000001");
        Assert.assertEquals("PL1", dispatch.get("planId"));
        Assert.assertEquals(bill.get("pickupCode"), dispatch.get("thirdCode"));
        FlowTestSupport.waitFor(() -> FlowTestSupport.texts(ShadowToast.getLatestToast().getView()).contains(bill.get("pickupCode")));
        Assert.assertTrue(FlowTestSupport.texts(ShadowToast.getLatestToast().getView()).contains(bill.get("pickupCode")));
        // the toast's codes (site;postman or area;pickup code) have none empty
        String codes = FlowTestSupport.texts(ShadowToast.getLatestToast().getView()).toString();
        Assert.assertFalse(codes, codes.contains(";;") || codes.contains(", ;"));
        page.finish();
    }

    /** With PDA mode off (the default) the route opens the camera page: a read without a plan is refused; with the plan chosen in 设置 the parcel is dispatched. */
    @Test
    public void cameraPageDispatchesParcel() {
        FlowTestSupport.signIn();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode("AD7001");
        ScanFlowApis.addDispatchPlan("AD7001", "PL2", "按楼栋分发");
        Map<String, Object> bill = FlowTestSupport.waybill("AD7100000001", "13911117777", OperateApis.IN);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Activity page = FlowTestSupport.open("/operate/AutoDispatch");
        Assert.assertTrue(page instanceof AutoDispatcherScanActivity);
        AutoDispatcherScanFragment camera = ((AutoDispatcherScanActivity) page).scanFragment;
        AutoDispatcherConstants.getContext().setAutoDispatchPlanId("");
        camera.onGetBarCode("AD7100000001");
        Assert.assertEquals("没有选择分发方案", ShadowToast.getTextOfLatestToast());
        Assert.assertFalse(StationServer.table(ScanFlowApis.DISPATCHES).containsKey("AD7100000001"));

        ((AutoDispatcherScanActivity) page).getRightTextView().performClick();
        choosePlan(() -> ((AutoDispatcherScanActivity) page).settingWindow);
        Assert.assertEquals("PL2", AutoDispatcherConstants.getContext().getAutoDispatchPlanId());
        camera.onGetBarCode("AD7100000001");
        FlowTestSupport.waitFor(() -> StationServer.table(ScanFlowApis.DISPATCHES).containsKey("AD7100000001"));
        Assert.assertEquals("PL2", ((Map<?, ?>) StationServer.table(ScanFlowApis.DISPATCHES).get("AD7100000001")).get("planId"));
        page.finish();
    }

    /** Opens the plan chooser of the setting window once its plans are loaded and takes the first plan. */
    private static void choosePlan(Supplier<AutoDispatcherSettingWindow> window) {
        FlowTestSupport.waitFor(() -> window.get() != null && ReflectionHelpers.getField(window.get(), "planList") != null);
        window.get().getContentView().findViewById(R.id.plan_choose_layout).performClick();
        Dialog plans = ReflectionHelpers.getField(window.get(), "bottomSelectDialog");
        RecyclerView list = plans.findViewById(R.id.bottom_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        list.getChildAt(0).findViewById(R.id.container).performClick();
    }

    private static void scan(Activity page, String code) {
        EditText input = page.findViewById(R.id.inputEditText);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        FlowTestSupport.waitFor(() -> false);
    }
}
