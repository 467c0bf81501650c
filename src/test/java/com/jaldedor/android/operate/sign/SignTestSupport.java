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
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.operate.context.SignScanContext;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.SignerOrRejectReasonSelectFragment;

import org.junit.Assert;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stationserver.StationServer;
import stationserver.UserApis;

/** The steps of the sign-page tests: a station with a signer to pick, the sign tile's page, typed waybills. */
final class SignTestSupport extends ExternalResource {
    private SignScanContext found;
    private final String point;

    /**
     * Signs in with no signer remembered (a sign page then asks for one), offers the collection point id as the
     * only new signer and grants the sign pages' permissions; undo() (after(), as a rule) gives back what was found.
     */
    SignTestSupport(int id, String name, String... permissions) {
        FlowTestSupport.signIn();
        found = new SignScanContext();
        SignScanContext signer = new SignScanContext(false);
        signer.setSignType(null);
        signer.setSignDesc(null);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        point = String.valueOf(id);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("type", point);
        row.put("name", name);
        row.put("status", 1);
        StationServer.table(UserApis.COLLECT_POINTS).put(point, row);
        resetRouter();
    }

    /** As a rule (made when JUnit creates the test), undoes after the test and its @After. */
    @Override
    protected void after() {
        undo();
    }

    /** Removes the collection point and gives back the signer found (it is kept per account across pages). */
    void undo() {
        StationServer.table(UserApis.COLLECT_POINTS).remove(point);
        SignScanContext signer = new SignScanContext(false);
        signer.setSignType(found.getSignType());
        signer.setSignDesc(found.getSignDesc());
    }

    /** ARouter keeps the first test's Application: point it at this one's. */
    static void resetRouter() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(SignTestSupport.class.getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
    }

    /** Taps the home tile 签收扫描 (/signScan/center) and brings up the page it starts, which must be of that type. */
    static FragmentActivity openSignTile(Class<? extends FragmentActivity> type) {
        RouterUtils.jump(new MenuModel.Builder().setText("签收扫描").setRedirectUrl("xnapp://signScan/center").build(),
                RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        OperateTestSupport.waitForFrames(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Assert.assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /**
     * Picks the signer of that name in the list the page asks with (the station's collection points, by id): the last
     * row of that name, the point seeded here (points other tests left come first).
     */
    static void pickSigner(FragmentActivity page, String name) {
        Fragment[] picker = new Fragment[1];
        OperateTestSupport.waitForFrames(() -> (picker[0] = page.getSupportFragmentManager().findFragmentByTag(SignerOrRejectReasonSelectFragment.TAG)) != null
                && picker[0].getView() != null && ((RecyclerView) picker[0].getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView signers = picker[0].getView().findViewById(R.id.recyclerView);
        // tall enough that every row is laid out
        signers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        signers.layout(0, 0, 1080, 20000);
        for (int i = signers.getChildCount() - 1; i >= 0; i--) {
            if (FlowTestSupport.texts(signers.getChildAt(i)).contains(name)) {
                signers.getChildAt(i).performClick();
                return;
            }
        }
        Assert.fail("no signer " + name + " in " + FlowTestSupport.texts(signers));
    }

    /** Types a waybill number into the page's input dialog. */
    static void type(Activity page, String waybillNo) {
        page.findViewById(R.id.sign_scan_input).performClick();
        OperateTestSupport.waitForFrames(() -> OperateTestSupport.shown(NewInputScanDialog.class) != null);
        Dialog input = OperateTestSupport.shown(NewInputScanDialog.class);
        ((EditText) input.findViewById(R.id.et_billNo)).setText(waybillNo);
        input.findViewById(R.id.tv_complete).performClick();
    }

    /** Lets the page's one-second repeat guard pass (the looper's clock and the wall's). */
    static void pause() {
        OperateTestSupport.poll(() -> false, 100, true);
    }

    /** The texts of the latest toast's view. */
    static List<String> toast() {
        return FlowTestSupport.toast();
    }
}
