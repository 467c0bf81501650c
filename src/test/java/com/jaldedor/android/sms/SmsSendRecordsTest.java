package com.jaldedor.android.sms;

import static com.jaldedor.android.sms.SmsTemplateCentreTest.texts;
import static com.jaldedor.android.sms.SmsTemplateCentreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.SmsRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stationserver.SmsApis;
import stationserver.StationServer;

/** The send records page (/sms/bridge/center, records) lists today's sent message; a phone search for another receiver leaves it out. */
@RunWith(RobolectricTestRunner.class)
public class SmsSendRecordsTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void clearRecords() {
        StationServer.table(SmsApis.RECORDS).clear();
    }

    @Test
    public void sentMessageIsListedAndFilteredOut() {
        LoginManager.getInstance().login("13800000000", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(SmsApis.RECORDS).clear();
        Map<String, Object> sent = new LinkedHashMap<>(); // as the send API records a message
        sent.put("messageId", 7401L);
        sent.put("waybillId", "7401");
        sent.put("waybillNo", "YT7401");
        sent.put("receiverMobile", "13900007401");
        sent.put("smsContent", "您的包裹已到驿站，请及时取件");
        sent.put("sendTimeStamp", System.currentTimeMillis());
        sent.put("sendType", 1);
        sent.put("smsType", 1);
        sent.put("smsStatus", 1);
        sent.put("sendSuccess", true);
        sent.put("smsDescribe", "发送成功");
        StationServer.table(SmsApis.RECORDS).put("7401", sent);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmsRouter.launchSmsActivity(host, SmsRouter.SendRecord);
        Activity page = SmsTemplateCentreTest.next();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("YT7401"));
        assertTrue(texts(root).toString(), texts(root).contains("YT7401"));

        // Twelve digits are a mistake the search checks for: a hint, no search.
        EditText search = page.findViewById(R.id.et_sms_search);
        search.setText("139000074010");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(page.getString(R.string.xn_sms_input_eleven_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(root).contains("YT7401"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first load's refresh indicator settles
        search.setText("13900009999");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !texts(root).contains("YT7401"));
        assertFalse(texts(root).contains("YT7401"));
    }
}
