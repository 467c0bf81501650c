package com.jaldedor.android.sms;

import static com.jaldedor.android.sms.SmsTemplateCentreTest.next;
import static com.jaldedor.android.sms.SmsTemplateCentreTest.texts;
import static com.jaldedor.android.sms.SmsTemplateCentreTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.SmsRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import stationserver.SmsApis;
import stationserver.StationServer;

@RunWith(RobolectricTestRunner.class)
public class SmsSendTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** Sending for one waybill checks the balance and hands the final params back to the page that asked. */
    @Test
    public void sendOneWaybillReturnsTheParams() {
        LoginManager.getInstance().login("13800000000", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(SmsApis.ACCOUNT).put("remain", 10L);
        Map<String, Object> config = new HashMap<>();
        config.put("sendTypeOrder", "[[1]]");
        config.put("sendTypeOrderDesc", "短信");
        config.put("templateContent", "包裹已到驿站，取件码${parcelNumber}");
        StationServer.table(SmsApis.ACCOUNT).put("config", config);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("waybillId", "7001");
        SmsRouter.launchSingleSendMessageActivity(host, params, 1L, 4);
        Activity send = next();
        waitFor(() -> texts(send.getWindow().getDecorView()).contains("短信"));
        send.findViewById(R.id.tv_manual_send_message).performClick();
        waitFor(send::isFinishing);
        assertTrue(send.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(send).getResultCode());
        assertNotNull(Shadows.shadowOf(send).getResultIntent().getExtras().get("messageFinalParams"));
    }
}
