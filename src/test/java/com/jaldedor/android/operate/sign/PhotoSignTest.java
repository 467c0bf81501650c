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
 * Photo sign-out from the home tile (/signScan/center opens /operate/ScanAndPhotoSign): the signer is picked from the
 * station's collection points, a number that is not in the station is refused, a stored parcel is signed out and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSignTest {
    private SignScanContext found;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        StationServer.table(OperateApis.WAYBILLS).remove("SG6600000001");
        StationServer.table(UserApis.COLLECT_POINTS).remove("66001");
        if (found != null) {
            // The signer picked here is kept per account across pages: give back the one found.
            SignScanContext signer = new SignScanContext(false);
            signer.setSignType(found.getSignType());
            signer.setSignDesc(found.getSignDesc());
        }
    }

    @Test
    public void tileSignsOutStoredParcel() {
        FlowTestSupport.signIn();
        found = new SignScanContext();
        SignScanContext signer = new SignScanContext(false);
        signer.setSignType(null);
        signer.setSignDesc(null);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<String, Object> bill = FlowTestSupport.waybill("SG6600000001", "13911117777", OperateApis.IN);
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", 66001);
        point.put("type", "66001");
        point.put("name", "本人签收");
        point.put("status", 1);
        StationServer.table(UserApis.COLLECT_POINTS).put("66001", point);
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

        type(page, "SG6600009999");
        await(() -> toast().contains("运单不存在"));
        Assert.assertTrue(toast().toString(), toast().contains("运单不存在"));

        type(page, "SG6600000001");
        await(() -> OperateApis.SIGNED.equals(bill.get("status")) && FlowTestSupport.shows(page, "SG6600000001"));
        Assert.assertEquals(OperateApis.SIGNED, bill.get("status"));
        Assert.assertEquals("66001", bill.get("signType"));
        Assert.assertTrue(FlowTestSupport.texts(page).toString(), FlowTestSupport.shows(page, "SG6600000001"));
        page.finish();
    }

    private static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.sign_scan_input).performClick();
        await(() -> shown(NewInputScanDialog.class) != null);
        Dialog input = shown(NewInputScanDialog.class);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
        await(() -> !input.isShowing());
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
