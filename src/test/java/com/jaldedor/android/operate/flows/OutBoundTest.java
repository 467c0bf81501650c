package com.jaldedor.android.operate.flows;

import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.pda.ui.OutBoundPdaActivity;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.operate.context.OutBoundContext;
import com.jaldedor.android.operate.operate.domain.manager.OutBoundConvertManager;
import com.jaldedor.android.operate.widget.dialog.DeliverySiteSelectDialog;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.ScanErrorBottomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** Outbound (/operate/OutBound): the operator picks the target site, a stored parcel leaves the station, an unknown number is refused. */
@RunWith(RobolectricTestRunner.class)
public class OutBoundTest {
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** The pages remember the last chosen target site and the account's scans of a run not finished: each test starts without them. */
    @Before
    public void forgetChosenSite() {
        signIn();
        OutBoundConvertManager.getInstance().clearOutbound();
        OutBoundContext saved = new OutBoundContext();
        saved.setNodeCode("");
        saved.setNodeName("");
        saved.setLastUnionCode("");
    }

    @After
    public void restoreStation() {
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(OperateApis.SITES).clear();
    }

    @Test
    public void storedParcelLeavesForChosenSite() {
        signIn();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode("ST-OUT");
        OperateApis.addSite("ST-OUT", "N-EAST", "东区分拨");
        OperateApis.addSite("ST-OUT", "N-WEST", "西区分拨");
        Map<String, Object> bill = waybill("OB7700000001", "13911113333", OperateApis.IN);

        Activity page = open("/operate/OutBound");
        // No post-back account for the station's outbound: the page warns once; 我知道了 closes it.
        waitFor(() -> com.jaldedor.android.operate.InBoundTest.postBackWarning() != null);
        Dialog warning = com.jaldedor.android.operate.InBoundTest.postBackWarning();
        Assert.assertTrue(texts(warning.getWindow().getDecorView()).contains("无品牌可回传快递公司，可能导致回传异常"));
        warning.findViewById(R.id.tv_know).performClick();
        // With two sites and none chosen, the page asks for the target site first.
        waitFor(() -> shown(DeliverySiteSelectDialog.class) != null);
        Dialog sites = shown(DeliverySiteSelectDialog.class);
        RecyclerView list = sites.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The sheet's window is not laid out here: lay its list out at a phone's size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        list.getChildAt(1).performClick();
        waitFor(() -> !sites.isShowing());
        Assert.assertTrue(texts(page).toString(), shows(page, "西区分拨"));

        type(page, "OB7700009999");
        Dialog refusal = shown(ScanErrorBottomDialog.class);
        Assert.assertNotNull(refusal);
        Assert.assertTrue(texts(refusal.getWindow().getDecorView()).toString(),
                texts(refusal.getWindow().getDecorView()).contains("运单不存在，请核对单号"));
        Assert.assertFalse(StationServer.table(OperateApis.WAYBILLS).containsKey("OB7700009999"));

        type(page, "OB7700000001");
        waitFor(() -> shows(page, "已出库"));
        Assert.assertEquals(ScanFlowApis.OUT, bill.get("status"));
        Assert.assertEquals("N-WEST", bill.get("targetUnionCode"));
        Assert.assertTrue(texts(page).toString(), shows(page, "OB7700000001") && shows(page, "已出库"));
    }

    /** The PDA tile (/pda/outScan/center) opens the PDA outbound page: a scan before the site is picked is held back, then the parcel leaves. */
    @Test
    public void pdaTileScansParcelOut() {
        signIn();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode("ST-OUT");
        OperateApis.addSite("ST-OUT", "N-EAST", "东区分拨");
        OperateApis.addSite("ST-OUT", "N-WEST", "西区分拨");
        Map<String, Object> bill = waybill("OB7700000002", "13911114444", OperateApis.IN);

        org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.util.ReflectionHelpers.loadClass(
                getClass().getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        RouterDispatcher.parseRedirectUrl(RouterDispatcher.getStandardRouteUrl(RouterDispatcher.HOME_PDA_OUT_SCAN_ROUTE));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals(OutBoundPdaActivity.class.getName(), next[0].getComponent().getClassName());
        Activity page = Robolectric.buildActivity(OutBoundPdaActivity.class, next[0]).setup().get();
        waitFor(() -> shown(DeliverySiteSelectDialog.class) != null);
        Dialog sites = shown(DeliverySiteSelectDialog.class);
        sites.dismiss();

        scan(page, "OB7700000002");
        Assert.assertEquals("请选择出库网点", ((TextView) page.findViewById(R.id.tv_status)).getText().toString());
        Assert.assertEquals(OperateApis.IN, bill.get("status"));

        // The runtime collects garbage whenever it likes while the page is open: the page must still hear its picker close.
        System.gc();
        page.findViewById(R.id.tv_change_customer).performClick();
        waitFor(() -> sites.isShowing());
        RecyclerView list = sites.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        list.getChildAt(0).performClick();
        waitFor(() -> !sites.isShowing());

        scan(page, "OB7700000002");
        waitFor(() -> ScanFlowApis.OUT.equals(bill.get("status")) && shows(page, "已出库"));
        Assert.assertEquals("N-EAST", bill.get("targetUnionCode"));
        Assert.assertTrue(texts(page).toString(), shows(page, "OB7700000002"));
        Assert.assertEquals("1", ((TextView) page.findViewById(R.id.tv_scan_number)).getText().toString());
        page.finish(); // a finishing PDA page hears no later test's scans
    }

    private static void scan(Activity page, String code) {
        EditText input = page.findViewById(R.id.inputEditText);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> false);
    }

    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.iv_input).performClick();
        waitFor(() -> shown(NewInputScanDialog.class) != null);
        Dialog input = shown(NewInputScanDialog.class);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> false);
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
