package com.jaldedor.android.operate.sign;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;
import android.widget.EditText;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.SignActivity;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.operate.operate.context.SignScanContext;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.operate.widget.dialog.SignerOrRejectReasonSelectFragment;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.ui.WvWebActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stationserver.OperateApis;
import stationserver.StationServer;
import stationserver.UserApis;

/**
 * Photo sign from a web page (xnSystem photoSign): without its waybill the bridge answers PARAMS_MISSING; with it the sign
 * page opens for a result, the parcel is signed out and the batch completed, and the page hears success.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSignBridgeTest {
    private SignScanContext found;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        StationServer.table(OperateApis.WAYBILLS).remove("SG6600000002");
        StationServer.table(UserApis.COLLECT_POINTS).remove("66002");
        if (found != null) {
            // The signer is kept per account across pages: give back the one found.
            SignScanContext signer = new SignScanContext(false);
            signer.setSignType(found.getSignType());
            signer.setSignDesc(found.getSignDesc());
        }
    }

    @Test
    public void pageSignsParcelAndHearsSuccess() throws Exception {
        FlowTestSupport.signIn();
        // No signer remembered from an earlier page: the sign page has to ask for one.
        found = new SignScanContext();
        SignScanContext signer = new SignScanContext(false);
        signer.setSignType(null);
        signer.setSignDesc(null);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Map<String, Object> bill = FlowTestSupport.waybill("SG6600000002", "13911116666", OperateApis.IN);
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("id", 66002);
        point.put("type", "66002");
        point.put("name", "家人代签");
        StationServer.table(UserApis.COLLECT_POINTS).put("66002", point);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        // Signing the agreement runs the start's tasks, WvModuleTask among them: it registers the bridges.
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        WindvaneRouter.launchWebActivity(RuntimeEnvironment.getApplication(), "https://station.example/h5/parcel.html", "包裹");
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        WvWebActivity web = Robolectric.buildActivity(WvWebActivity.class, next[0]).setup().get();
        WVUCWebView webView = web.mWebFragment.getWebView();

        String answer = call(webView, "photoSign", "");
        Assert.assertTrue(answer, answer.contains("onFailure(\"cb\""));

        call(webView, "photoSign", "{\"waybillNo\":\"SG6600000002\"}");
        ShadowActivity.IntentForResult[] forResult = new ShadowActivity.IntentForResult[1];
        await(() -> (forResult[0] = Shadows.shadowOf(web).getNextStartedActivityForResult()) != null && forResult[0].requestCode == 2305);
        Assert.assertEquals(2305, forResult[0].requestCode);
        Assert.assertEquals(SignActivity.class.getName(), forResult[0].intent.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(SignActivity.class, forResult[0].intent).setup().get();

        Fragment[] picker = new Fragment[1];
        await(() -> (picker[0] = page.getSupportFragmentManager().findFragmentByTag(SignerOrRejectReasonSelectFragment.TAG)) != null
                && picker[0].getView() != null && ((RecyclerView) picker[0].getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView signers = picker[0].getView().findViewById(R.id.recyclerView);
        signers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        signers.layout(0, 0, 1080, 1200);
        signers.getChildAt(0).performClick();
        page.findViewById(R.id.sign_scan_input).performClick();
        await(() -> shown(NewInputScanDialog.class) != null);
        Dialog input = shown(NewInputScanDialog.class);
        ((EditText) input.findViewById(R.id.et_billNo)).setText("SG6600000002");
        input.findViewById(R.id.tv_complete).performClick();
        await(() -> OperateApis.SIGNED.equals(bill.get("status")) && page.findViewById(R.id.sign_tv_upload).isShown());

        // Completing the batch confirms it and closes the sign page with RESULT_OK.
        page.findViewById(R.id.sign_tv_upload).performClick();
        await(() -> page.isFinishing());
        Assert.assertEquals(Boolean.TRUE, bill.get("signConfirmed"));
        Assert.assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        Shadows.shadowOf(web).receiveResult(forResult[0].intent, Activity.RESULT_OK, Shadows.shadowOf(page).getResultIntent());
        ShadowLooper.idleMainLooper();
        answer = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        Assert.assertTrue(answer, answer.contains("onSuccess(\"cb\""));
    }

    /** What the page's window.WindVane.call does: the bridge interface with name, action, JSON params. */
    private static String call(WVUCWebView webView, String action, String params) throws Exception {
        ShadowWebView shadow = Shadows.shadowOf(webView.getCoreView());
        Object pageBridge = shadow.getJavascriptInterface(WVUCWebView.BRIDGE_INTERFACE);
        Method call = pageBridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(pageBridge, "xnSystem", action, params, "cb");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadow.getLastEvaluatedJavascript();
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
}
