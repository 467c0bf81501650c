package com.jaldedor.android.alicall;

import static com.jaldedor.android.alicall.CallSteps.bridge;
import static com.jaldedor.android.operate.OperateTestSupport.started;
import static com.jaldedor.android.operate.OperateTestSupport.texts;
import static com.jaldedor.android.operate.OperateTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.jaldedor.android.alicall.ui.DorsaRixCallActivity;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stationserver.CallApis;
import stationserver.StationServer;

/** An order page calls its receiver: the bridge checks the number, the call page dials by the order's VoIP info, recorded for
 * the operator's station. */
@RunWith(RobolectricTestRunner.class)
public class WebCallTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void orderPageCallsReceiver() throws Exception {
        LoginManager.getInstance().login("13800000000", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        WindvaneRouter.launchWebActivity(RuntimeEnvironment.getApplication(), "https://station.example/h5/order.html", "订单");
        WvWebActivity page = (WvWebActivity) started();
        WVUCWebView webView = page.mWebFragment.getWebView();

        // A masked number is a mistake the bridge checks for: it answers no call.
        bridge(webView, "internetTelephone", "{\"data\":\"{\\\"receiverPhone\\\":\\\"138****5678\\\"}\"}");
        assertEquals("手机号格式不正确~", ShadowToast.getTextOfLatestToast());

        // The order's receiver, called by cloud call from the operate service's chooser: the call is the station's.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String station = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode("ST-CALL1");
        Activity call = cloudCall(page, "{\"data\":\"{\\\"receiverPhone\\\":\\\"13812345678\\\",\\\"orderId\\\":\\\"LP2024\\\"}\"}");
        assertTrue(call instanceof DorsaRixCallActivity);
        waitFor(() -> texts(call.getWindow().getDecorView()).contains("对方振铃中"));
        assertTrue(texts(call.getWindow().getDecorView()).contains("对方振铃中"));
        Map<?, ?> record = null;
        for (Object each : StationServer.table(CallApis.CALLS).values()) {
            record = "phone:13812345678".equals(((Map<?, ?>) each).get("target")) ? (Map<?, ?>) each : record;
        }
        XNUser.getInstance().saveUnionCode(station);
        assertEquals(String.valueOf(record), "ST-CALL1", record.get("unionCode"));
        call.findViewById(R.id.tv_call_hang_up_btn).performClick();
        waitFor(call::isFinishing);
        assertTrue(call.isFinishing());

        // An order whose receiver number is not a phone number: the backend refuses it.
        Activity refused = cloudCall(page, "{\"data\":\"{\\\"receiverPhone\\\":\\\"12-34\\\"}\"}");
        waitFor(refused::isFinishing);
        assertEquals("收件人手机号不正确", ShadowToast.getTextOfLatestToast());
    }

    /** The page's internetTelephone for an order, then 网络电话 in the chooser (and the recording notice once): the call page. */
    private static Activity cloudCall(WvWebActivity page, String params) throws Exception {
        bridge(page.mWebFragment.getWebView(), "internetTelephone", params);
        page.getSupportFragmentManager().executePendingTransactions();
        page.getSupportFragmentManager().findFragmentByTag("DiffCallPhoneDialog").getView().findViewById(R.id.ll_ali_com_call).performClick();
        waitFor(() -> true);
        Fragment notice = page.getSupportFragmentManager().findFragmentByTag("XNSelectAlertDialog");
        if (notice != null && notice.getView() != null) {
            notice.getView().findViewById(R.id.rightTv).performClick();
        }
        return started();
    }
}
