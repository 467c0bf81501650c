package com.jaldedor.android.operate.sign;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jaldedor.android.app.ui.home.provider.MenuModel;
import com.jaldedor.android.app.util.RouterUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.OneMoreWayBillActivity;
import com.jaldedor.android.operate.activity.SignActivity;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.operate.context.SignScanContext;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.SignerOrRejectReasonSelectFragment;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stationserver.OperateApis;
import stationserver.StationServer;
import stationserver.UserApis;

/**
 * More bills of one receiver (/operate/relationBills): after a sign-out on the sign tile's page, a receiver with more parcels
 * in the station gets the "more parcels" row, and its tap lists them; a receiver with none gets no row.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationBillsTest {
    private SignScanContext found;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        for (String bill : new String[]{"SG6700000001", "SG6700000002", "SG6700000003"}) {
            StationServer.table(OperateApis.WAYBILLS).remove(bill);
        }
        StationServer.table(UserApis.COLLECT_POINTS).remove("67001");
        if (found != null) {
            // The signer picked here is kept per account across pages: give back the one found.
            SignScanContext signer = new SignScanContext(false);
            signer.setSignType(found.getSignType());
            signer.setSignDesc(found.getSignDesc());
        }
    }

    @Test
    public void receiverWithMoreParcelsListsThem() {
        FlowTestSupport.signIn();
        found = new SignScanContext();
        SignScanContext signer = new SignScanContext(false);
        signer.setSignType(null);
        signer.setSignDesc(null);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FlowTestSupport.waybill("SG6700000001", "13911117701", OperateApis.IN);
        FlowTestSupport.waybill("SG6700000002", "13911117701", OperateApis.IN);
        FlowTestSupport.waybill("SG6700000003", "13911117702", OperateApis.IN);
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", 67001);
        point.put("type", "67001");
        point.put("name", "本人签收");
        point.put("status", 1);
        StationServer.table(UserApis.COLLECT_POINTS).put("67001", point);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        RouterUtils.jump(new MenuModel.Builder().setText("签收扫描").setRedirectUrl("xnapp://signScan/center").build(),
                RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        await(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals(SignActivity.class.getName(), started[0].getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(SignActivity.class, started[0]).setup().get();

        // No signer yet: the page asks for one from the collection points.
        Fragment[] picker = new Fragment[1];
        await(() -> (picker[0] = page.getSupportFragmentManager().findFragmentByTag(SignerOrRejectReasonSelectFragment.TAG)) != null
                && picker[0].getView() != null && ((RecyclerView) picker[0].getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView signers = picker[0].getView().findViewById(R.id.recyclerView);
        signers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        signers.layout(0, 0, 1080, 1200);
        signers.getChildAt(0).performClick();
        await(() -> FlowTestSupport.texts(page).contains("本人签收"));

        View more = page.findViewById(R.id.sign_rl_one_more_waybill);
        // Mistake: a receiver with no other parcel here gets no row.
        type(page, "SG6700000003");
        await(() -> FlowTestSupport.shows(page, "SG6700000003"));
        FlowTestSupport.waitFor(() -> false);
        Assert.assertNotEquals(View.VISIBLE, more.getVisibility());

        type(page, "SG6700000001");
        await(() -> more.getVisibility() == View.VISIBLE && FlowTestSupport.shows(page, "该客户还有1件包裹未取"));
        more.performClick();
        Intent[] next = new Intent[1];
        // the sign page may have asked for a permission first: look past that page
        await(() -> (next[0] = Shadows.shadowOf(page).getNextStartedActivity()) != null
                && OneMoreWayBillActivity.class.getName().equals(next[0].getComponent().getClassName()));
        Assert.assertEquals(OneMoreWayBillActivity.class.getName(), next[0].getComponent().getClassName());
        Activity bills = Robolectric.buildActivity(OneMoreWayBillActivity.class, next[0]).setup().get();
        await(() -> FlowTestSupport.shows(bills, "SG6700000002"));
        Assert.assertFalse(FlowTestSupport.texts(bills).toString(), FlowTestSupport.shows(bills, "SG6700000003"));
        bills.finish();
        page.finish();
    }

    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.sign_scan_input).performClick();
        await(() -> shown(NewInputScanDialog.class) != null);
        Dialog input = shown(NewInputScanDialog.class);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
        // the page's one-second repeat guard: let it pass before the next waybill
        FlowTestSupport.waitFor(() -> false);
    }

    /** Waits on the screen's state; fails when it does not come. */
    private static void await(BooleanSupplier done) {
        // Once met, stays met: some checks take what they wait for (the next started activity).
        boolean[] met = new boolean[1];
        BooleanSupplier once = () -> met[0] || (met[0] = done.getAsBoolean());
        for (int i = 0; i < 4 && !once.getAsBoolean(); i++) {
            FlowTestSupport.waitFor(once);
        }
        Assert.assertTrue("timed out", once.getAsBoolean());
    }

    private static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static List<String> toast() {
        return ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null
                ? java.util.Collections.emptyList() : FlowTestSupport.texts(ShadowToast.getLatestToast().getView());
    }
}
