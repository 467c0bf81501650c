package com.jaldedor.android.alicall;

import static com.jaldedor.android.alicall.CallSteps.bridge;
import static com.jaldedor.android.operate.OperateTestSupport.started;
import static com.jaldedor.android.operate.OperateTestSupport.texts;
import static com.jaldedor.android.operate.OperateTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.jaldedor.android.alicall.ui.DorsaRixCallActivity;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.AliCallRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stationserver.StationServer;

/** An order page calls its receiver: the bridge checks the number, the call page dials by the order's VoIP info. */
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

        // The call page the operate service opens for an H5 order (AliCallRouter's H5 launcher).
        String order = "{\"receiverPhone\":\"13812345678\",\"orderId\":\"LP2024\"}";
        AliCallRouter.launchH5OrderDorsaRixCallActivity(page, order, "13812345678");
        Activity call = started();
        assertTrue(call instanceof DorsaRixCallActivity);
        waitFor(() -> texts(call.getWindow().getDecorView()).contains("对方振铃中"));
        assertTrue(texts(call.getWindow().getDecorView()).contains("对方振铃中"));
        call.findViewById(R.id.tv_call_hang_up_btn).performClick();
        waitFor(call::isFinishing);
        assertTrue(call.isFinishing());

        // An order whose receiver number is not a phone number: the backend refuses it.
        AliCallRouter.launchH5OrderDorsaRixCallActivity(page, "{\"receiverPhone\":\"12-34\"}", "12-34");
        Activity refused = started();
        waitFor(refused::isFinishing);
        assertEquals("收件人手机号不正确", ShadowToast.getTextOfLatestToast());
    }
}
