package com.jaldedor.android.operate.sign;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedor.android.app.ui.home.provider.MenuModel;
import com.jaldedor.android.app.util.RouterUtils;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.operate.context.SignScanContext;
import com.jaldedor.android.operate.pda.ui.SignScanPdaActivity;
import com.jaldedor.android.operate.widget.dialog.SignerOrRejectReasonSelectFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stationserver.OperateApis;
import stationserver.StationServer;
import stationserver.UserApis;

/**
 * Sign-out on a station PDA (the home tile in PDA mode opens /operate/PDASignScan): the scanner's read with its picture
 * signs the parcel out; a read of a number the station does not hold is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PdaSignTest {
    private SignScanContext found;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        BizPrefUtils.setPdaModeOpened(false);
        StationServer.table(OperateApis.WAYBILLS).remove("SG6600000003");
        StationServer.table(UserApis.COLLECT_POINTS).remove("66003");
        if (found != null) {
            SignScanContext signer = new SignScanContext(false);
            signer.setSignType(found.getSignType());
            signer.setSignDesc(found.getSignDesc());
        }
    }

    @Test
    public void scannerReadSignsParcelOut() {
        FlowTestSupport.signIn();
        found = new SignScanContext();
        SignScanContext signer = new SignScanContext(false);
        signer.setSignType(null);
        signer.setSignDesc(null);
        // A station PDA model with PDA mode on.
        ShadowBuild.setModel("L2s-pdd");
        BizPrefUtils.setPdaModeOpened(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Map<String, Object> bill = FlowTestSupport.waybill("SG6600000003", "13911115555", OperateApis.IN);
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", 66003);
        point.put("type", "66003");
        point.put("name", "前台代签");
        point.put("status", 1);
        StationServer.table(UserApis.COLLECT_POINTS).put("66003", point);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        RouterUtils.jump(new MenuModel.Builder().setText("签收扫描").setRedirectUrl("xnapp://signScan/center").build(),
                RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        await(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals(SignScanPdaActivity.class.getName(), started[0].getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(SignScanPdaActivity.class, started[0]).setup().get();

        Fragment[] picker = new Fragment[1];
        await(() -> (picker[0] = page.getSupportFragmentManager().findFragmentByTag(SignerOrRejectReasonSelectFragment.TAG)) != null
                && picker[0].getView() != null && ((RecyclerView) picker[0].getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView signers = picker[0].getView().findViewById(R.id.recyclerView);
        signers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        signers.layout(0, 0, 1080, 1200);
        for (int i = 0; i < signers.getChildCount(); i++) {
            if (FlowTestSupport.texts(signers.getChildAt(i)).contains("前台代签")) {
                signers.getChildAt(i).performClick();
            }
        }
        await(() -> FlowTestSupport.shows(page, "前台代签"));

        scan("SG6600009998");
        await(() -> toast().contains("运单不存在"));

        scan("SG6600000003");
        await(() -> OperateApis.SIGNED.equals(bill.get("status")) && FlowTestSupport.shows(page, "SG6600000003"));
        Assert.assertEquals("66003", bill.get("signType"));
        page.finish();
    }

    /** What the station PDA's scanner sends: the code and the picture it took. */
    private static void scan(String code) {
        Bitmap picture = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        Bundle extras = new Bundle();
        extras.putByteArray("jpegData", jpeg.toByteArray());
        EventBus.getDefault().post(new PdaScanResultEvent(code, extras));
    }

    private static void await(BooleanSupplier done) {
        // Once met, stays met: some checks take what they wait for (the next started activity).
        boolean[] met = new boolean[1];
        BooleanSupplier once = () -> met[0] || (met[0] = done.getAsBoolean());
        for (int i = 0; i < 4 && !once.getAsBoolean(); i++) {
            FlowTestSupport.waitFor(once);
        }
        Assert.assertTrue("timed out", once.getAsBoolean());
    }

    private static List<String> toast() {
        return ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null
                ? java.util.Collections.emptyList() : FlowTestSupport.texts(ShadowToast.getLatestToast().getView());
    }
}
