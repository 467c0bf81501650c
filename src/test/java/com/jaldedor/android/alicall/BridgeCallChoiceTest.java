package com.jaldedor.android.alicall;

import static com.jaldedor.android.alicall.CallSteps.bridge;
import static com.jaldedor.android.operate.OperateTestSupport.started;
import static com.jaldedor.android.operate.OperateTestSupport.texts;
import static com.jaldedor.android.operate.OperateTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jaldedor.android.alicall.ui.DorsaRixCallActivity;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.ui.WvWebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stationserver.CallApis;
import stationserver.StationServer;

/** A page's xnAliCall offers cloud call or plain dial (the operate service's chooser); cloud call opens the call page. */
@RunWith(RobolectricTestRunner.class)
public class BridgeCallChoiceTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void pageCallChoosesCloudCall() throws Exception {
        CallSteps.signInWithParcel("7301", "13812340000");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WindvaneRouter.launchWebActivity(RuntimeEnvironment.getApplication(), "https://station.example/h5/parcel.html", "包裹");
        WvWebActivity page = (WvWebActivity) started();

        // A hidden (desensitised) number is a mistake the chooser checks for: no cloud call for it.
        bridge(page.mWebFragment.getWebView(), "xnAliCall", "{\"phone\":\"1******0000\",\"waybillId\":\"7301\"}");
        View hidden = dialog(page, "DiffCallPhoneDialog").getView();
        assertFalse(hidden.findViewById(R.id.ll_ali_com_call).isEnabled());
        assertTrue(texts(hidden).contains("隐藏手机号暂不支持网络电话拨打"));
        hidden.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> dialog(page, "DiffCallPhoneDialog") == null);

        bridge(page.mWebFragment.getWebView(), "xnAliCall", "{\"phone\":\"13812340000\",\"waybillId\":\"7301\"}");
        View choice = dialog(page, "DiffCallPhoneDialog").getView();
        assertTrue(texts(choice).contains("呼叫 138****0000"));
        choice.findViewById(R.id.ll_ali_com_call).performClick();
        waitFor(() -> true);
        Fragment notice = dialog(page, "XNSelectAlertDialog");
        if (notice != null) { // the recording notice, until it has once been accepted
            notice.getView().findViewById(R.id.rightTv).performClick();
        }
        Activity call = started();
        assertTrue(call instanceof DorsaRixCallActivity);
        waitFor(() -> texts(call.getWindow().getDecorView()).contains("对方振铃中"));
        assertTrue(StationServer.table(CallApis.CALLS).values().toString().contains("waybill:7301"));
        call.findViewById(R.id.tv_call_hang_up_btn).performClick();
        waitFor(call::isFinishing);
        assertTrue(call.isFinishing());
    }

    private static Fragment dialog(WvWebActivity page, String tag) {
        return page.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
