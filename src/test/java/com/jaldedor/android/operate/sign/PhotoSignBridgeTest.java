package com.jaldedor.android.operate.sign;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.activity.SignActivity;
import com.jaldedor.android.operate.flows.FlowTestSupport;
import com.jaldedor.android.windvane.WindvaneWebTest;
import com.jaldedor.android.windvane.ui.WvWebActivity;

import org.junit.After;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stationserver.OperateApis;
import stationserver.StationServer;

/**
 * Photo sign from a web page (xnSystem photoSign): without its waybill the bridge answers PARAMS_MISSING; with it the sign
 * page opens for a result, the parcel is signed out and the batch completed, and the page hears success.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSignBridgeTest {
    // No signer remembered from an earlier page: the sign page has to ask for one.
    @Rule
    public final SignTestSupport sign = new SignTestSupport(66002, "家人代签");

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clear() {
        StationServer.table(OperateApis.WAYBILLS).remove("SG6600000002");
    }

    @Test
    public void pageSignsParcelAndHearsSuccess() throws Exception {
        Map<String, Object> bill = FlowTestSupport.waybill("SG6600000002", "13911116666", OperateApis.IN);
        WVUCWebView webView = WindvaneWebTest.openPage("https://station.example/h5/parcel.html");
        WvWebActivity web = (WvWebActivity) webView.getContext();

        String answer = WindvaneWebTest.call(webView, "xnSystem", "photoSign", "");
        Assert.assertTrue(answer, answer.contains("onFailure(\"cb\""));

        WindvaneWebTest.call(webView, "xnSystem", "photoSign", "{\"waybillNo\":\"SG6600000002\"}");
        ShadowActivity.IntentForResult[] forResult = new ShadowActivity.IntentForResult[1];
        OperateTestSupport.waitForFrames(() -> (forResult[0] = Shadows.shadowOf(web).getNextStartedActivityForResult()) != null && forResult[0].requestCode == 2305);
        Assert.assertEquals(2305, forResult[0].requestCode);
        Assert.assertEquals(SignActivity.class.getName(), forResult[0].intent.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(SignActivity.class, forResult[0].intent).setup().get();

        SignTestSupport.pickSigner(page, "家人代签");
        SignTestSupport.type(page, "SG6600000002");
        OperateTestSupport.waitForFrames(() -> OperateApis.SIGNED.equals(bill.get("status")) && page.findViewById(R.id.sign_tv_upload).isShown());

        // Completing the batch confirms it and closes the sign page with RESULT_OK.
        page.findViewById(R.id.sign_tv_upload).performClick();
        OperateTestSupport.waitForFrames(() -> page.isFinishing());
        Assert.assertEquals(Boolean.TRUE, bill.get("signConfirmed"));
        Assert.assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        Shadows.shadowOf(web).receiveResult(forResult[0].intent, Activity.RESULT_OK, Shadows.shadowOf(page).getResultIntent());
        ShadowLooper.idleMainLooper();
        answer = Shadows.shadowOf(webView.getCoreView()).getLastEvaluatedJavascript();
        Assert.assertTrue(answer, answer.contains("onSuccess(\"cb\""));
    }
}
