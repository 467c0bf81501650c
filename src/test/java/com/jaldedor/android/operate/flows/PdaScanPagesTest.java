package com.jaldedor.android.operate.flows;

import static com.jaldedor.android.operate.OperateTestSupport.waitForFrames;
import static com.jaldedor.android.operate.flows.FlowTestSupport.*;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.pda.ui.BatchMessagePdaActivity;
import com.jaldedor.android.operate.pda.ui.InBoundPdaActivity;
import com.jaldedor.android.operate.pda.ui.ReturnReceiptPdaActivity;
import com.jaldedor.android.operate.pda.ui.TransitScanPdaActivity;
import com.jaldedor.android.operate.widget.dialog.ScanCompleteDialog;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import stationserver.ConfigApis;
import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.StationServer;

/** The PDA pages of inbound, return receipt, transit outbound and batch SMS, each reached the way the home reaches it, with the scanner's reads. */
@RunWith(RobolectricTestRunner.class)
public class PdaScanPagesTest {
    private String unionCode;
    private Activity page;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Before
    public void start() {
        signIn();
        unionCode = XNUser.getInstance().getUnionCode();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
    }

    @After
    public void restore() {
        if (page != null) {
            page.finish(); // a finishing PDA page hears no more scans
        }
        BizPrefUtils.setPdaModeOpened(false);
        XNUser.getInstance().saveUnionCode(unionCode);
        for (String bill : new String[]{"PI5500000001", "PI5500000002", "PR5500000001", "PT5500000001", "PB5500000001"}) {
            StationServer.table(OperateApis.WAYBILLS).remove(bill);
            StationServer.table(ScanFlowApis.RECEIPTS).remove(bill);
        }
        StationServer.table(OperateApis.SITES).remove("ST-PTR/N-PT1");
        StationServer.table(ScanFlowApis.SMS_BATCHES).clear();
    }

    /** The home's PDA inbound tile (/pda/inScan/center): a read parcel is checked in; reading it again is refused and counted once. */
    @Test
    public void pdaInboundChecksParcelIn() {
        RouterDispatcher.parseRedirectUrl(RouterDispatcher.getStandardRouteUrl(RouterDispatcher.HOME_PDA_IN_SCAN_ROUTE));
        page = started(InBoundPdaActivity.class);
        scan(page, "PI5500000001");
        Map<String, Object> waybills = StationServer.table(OperateApis.WAYBILLS);
        waitForFrames(() -> waybills.containsKey("PI5500000001") && shows(page, "PI5500000001"));
        Assert.assertEquals(OperateApis.IN, ((Map<?, ?>) waybills.get("PI5500000001")).get("status"));
        Assert.assertEquals("1", ((TextView) page.findViewById(R.id.tv_scan_number)).getText().toString());

        // Mistake: the parcel is read again.
        waitFor(() -> false);
        scan(page, "PI5500000001");
        TextView status = page.findViewById(R.id.tv_status);
        waitForFrames(() -> status.isShown() && status.getText().length() > 0);
        Assert.assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Assert.assertEquals("1", ((TextView) page.findViewById(R.id.tv_scan_number)).getText().toString());
    }

    /** The waybill rules reach the app with a black-list pattern the config server got wrong (a bracket left open):
     *  the PDA inbound still checks a read parcel in. */
    @Test
    public void brokenBlackRuleStillChecksParcelIn() throws Exception {
        ConfigApis.group(WaybillRuleOrangeConfig.APP_XN_WAYBILL_RULES_CONFIG).put("appWBBlackRS", "true");
        ConfigApis.group(WaybillRuleOrangeConfig.APP_XN_WAYBILL_RULES_CONFIG).put("blackList", "^TEST[0-9");
        try {
            loadWaybillRules();
            RouterDispatcher.parseRedirectUrl(RouterDispatcher.getStandardRouteUrl(RouterDispatcher.HOME_PDA_IN_SCAN_ROUTE));
            page = started(InBoundPdaActivity.class);
            scan(page, "PI5500000002");
            Map<String, Object> waybills = StationServer.table(OperateApis.WAYBILLS);
            waitForFrames(() -> waybills.containsKey("PI5500000002") && shows(page, "PI5500000002"));
            Assert.assertEquals(OperateApis.IN, ((Map<?, ?>) waybills.get("PI5500000002")).get("status"));
        } finally {
            ConfigApis.group(WaybillRuleOrangeConfig.APP_XN_WAYBILL_RULES_CONFIG).clear();
            loadWaybillRules();
            StationServer.table(ConfigApis.GROUPS).remove(WaybillRuleOrangeConfig.APP_XN_WAYBILL_RULES_CONFIG);
        }
    }

    /** The rules reach the app as at start: Orange fetches the groups from the backend and the operate main reads the rules,
     *  which it applies on its database thread. */
    private static void loadWaybillRules() throws Exception {
        com.jaldedor.android.operate.OperateTestSupport.loadGlobalConfig();
        WaybillRuleOrangeConfig.getXnWaybillRuleConfig();
        AppExecutors.get().dbExecutor().submit(() -> { }).get();
    }

    /** PDA return receipt (/operate/PDAReturnReceipt): an unknown number is not taken; a stored parcel is listed and the batch uploaded by dragging the slider returns it and shows the completion sheet. */
    @Test
    public void pdaReturnReceiptReturnsParcel() {
        Map<String, Object> bill = waybill("PR5500000001", "13911115511", OperateApis.IN);
        page = open("/operate/PDAReturnReceipt");
        Assert.assertTrue(page instanceof ReturnReceiptPdaActivity);
        closeDialogs(page);

        scan(page, "PR5500009999");
        waitFor(() -> false);
        Assert.assertFalse(StationServer.table(ScanFlowApis.RECEIPTS).containsKey("PR5500009999"));

        scan(page, "PR5500000001");
        waitForFrames(() -> StationServer.table(ScanFlowApis.RECEIPTS).containsKey("PR5500000001") && shows(page, "PR5500000001"));
        com.jaldedor.android.operate.OperateTestSupport.slide(page);
        waitForFrames(() -> com.jaldedor.android.operate.OperateTestSupport.shown(ScanCompleteDialog.class) != null);
        Assert.assertEquals(OperateApis.RETURNED, bill.get("status"));
    }

    /** In PDA mode the transit route (/operate/transitScan) opens the PDA page: a read before a target is chosen is held back, then the parcel leaves for the chosen station; dragging the slider uploads the batch. */
    @Test
    public void pdaTransitSendsParcelToStation() {
        XNUser.getInstance().saveUnionCode("ST-PTR");
        OperateApis.addSite("ST-PTR", "N-PT1", "南区中转");
        Map<String, Object> bill = waybill("PT5500000001", "13911115512", OperateApis.IN);
        BizPrefUtils.setPdaModeOpened(true);
        page = open("/operate/transitScan");
        Assert.assertTrue(page instanceof TransitScanPdaActivity);
        closeDialogs(page);

        // Mistake: no target station yet.
        scan(page, "PT5500000001");
        waitFor(() -> false);
        Assert.assertEquals(OperateApis.IN, bill.get("status"));

        chooseTarget(page, "南区中转");
        closeDialogs(page);
        scan(page, "PT5500000001");
        waitForFrames(() -> ScanFlowApis.OUT.equals(bill.get("status")));
        Assert.assertEquals("N-PT1", bill.get("targetUnionCode"));
        assertDragUploads(page, (String) bill.get("transitBatchNo"));
    }

    /** In PDA mode the batch SMS route (/operate/scanRelated?type=batchMessage) opens the PDA page: a stored parcel joins the batch; an unknown number does not. */
    @Test
    public void pdaBatchMessageCollectsParcel() {
        XNUser.getInstance().saveUnionCode("ST-PBM");
        waybill("PB5500000001", "13911115513", OperateApis.IN);
        BizPrefUtils.setPdaModeOpened(true);
        page = open(ARouter.getInstance().build("/operate/scanRelated").withString("type", "batchMessage"));
        Assert.assertTrue(page instanceof BatchMessagePdaActivity);
        Map<String, Object> batches = StationServer.table(ScanFlowApis.SMS_BATCHES);
        waitForFrames(() -> batches.size() == 1);
        List<?> batch = (List<?>) batches.values().iterator().next();

        // Mistake: a number the station does not hold.
        scan(page, "PB5500009999");
        waitFor(() -> false);
        Assert.assertTrue(batch.isEmpty());

        scan(page, "PB5500000001");
        waitForFrames(() -> batch.contains("PB5500000001"));
        Assert.assertEquals("[PB5500000001]", batch.toString());
    }

    private static Activity started(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitForFrames(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Closes the pop-ups a page opens on its own (tips, first pickers). */
    private static void closeDialogs(Activity page) {
        waitFor(() -> false);
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        waitFor(() -> false);
    }
}
