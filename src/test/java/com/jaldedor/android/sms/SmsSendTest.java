package com.jaldedor.android.sms;

import static com.jaldedor.android.sms.SmsTemplateCentreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.sms.activity.SendMessageActivity;
import com.jaldedor.android.sms.activity.WayBillSMSSendDetailActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.util.Map;

import stationserver.SmsApis;
import stationserver.StationServer;

/** The send page (/sms/messageSend): balance and template checks, then the waybill's message is sent. */
@RunWith(RobolectricTestRunner.class)
public class SmsSendTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Before
    public void signIn() {
        LoginManager.getInstance().login("13800000000", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(SmsApis.ACCOUNT).put("remain", 100L);
        StationServer.table(SmsApis.RECORDS).clear();
        SmsApis.useTemplate("T1", "到件通知", "您的包裹已到驿站，请及时取件");
    }

    @Test
    public void oneWaybillFromItsSendDetailIsSentAndRecorded() {
        Map<String, Object> bill = new java.util.LinkedHashMap<>(); // a waybill checked in at the station
        bill.put("id", "7001");
        bill.put("waybillNo", "YT7001");
        bill.put("receiverName", "李雷");
        bill.put("receiverPhone", "13900007001");
        bill.put("pickupCode", "A1-5");
        StationServer.table(stationserver.OperateApis.WAYBILLS).put("YT7001", bill);
        SmsApis.useTemplate("T1", "到件通知", "您的包裹已到驿站，取件码${parcelNumber}，请及时取件");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmsRouter.launchSmsSendDetailActivity(host, 7001L, "U1", "C1", "YT7001", "IN", "已入库", false, false);
        WayBillSMSSendDetailActivity detail = (WayBillSMSSendDetailActivity) start(host);
        // Mistake: the detail of a waybill never notified holds no records, only the empty state.
        com.jaldedor.android.common.widget.LoadingView empty = detail.findViewById(R.id.loading_view);
        waitFor(() -> empty.getStatus() == com.jaldedor.android.common.widget.LoadingView.STATUS_NODATA);
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.recyclerView).getVisibility());
        // Its send button asks whether the station may notify by hand (canManualSend), then opens the send page.
        detail.findViewById(R.id.ll_bottom_sms_layout).performClick();
        ShadowActivity.IntentForResult forResult = nextForResult(detail);
        assertEquals(SmsRouter.MESSAGE_SEND_REQUEST_CODE, forResult.requestCode);
        SendMessageActivity page = Robolectric.buildActivity(SendMessageActivity.class, forResult.intent).setup().get();
        Intent result = send(page);
        assertNotNull("the page gave no result", result);
        assertEquals("T1", ((MessageSendFinalParams) result.getSerializableExtra("messageFinalParams")).getTemplateId());

        Shadows.shadowOf(detail).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        waitFor(() -> !StationServer.table(SmsApis.RECORDS).isEmpty());
        Map<?, ?> record = (Map<?, ?>) StationServer.table(SmsApis.RECORDS).values().iterator().next();
        assertEquals("7001", String.valueOf(record.get("waybillId")));
        assertEquals("您的包裹已到驿站，取件码A1-5，请及时取件", record.get("smsContent"));
        assertEquals("13900007001", record.get("receiverMobile"));
        assertEquals(99L, ((Number) StationServer.table(SmsApis.ACCOUNT).get("remain")).longValue());
        // The waybill's send detail now lists the notice, sent at a time of day.
        SmsRouter.launchSmsSendDetailActivity(host, 7001L, "U1", "C1", "YT7001", "IN", "已入库", false, false);
        Activity again = start(host);
        waitFor(() -> SmsTemplateCentreTest.texts(again.getWindow().getDecorView()).toString().contains("取件码A1-5"));
        String shown = SmsTemplateCentreTest.texts(again.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.matches("(?s).*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*"));
        StationServer.table(stationserver.OperateApis.WAYBILLS).remove("YT7001");
    }

    @Test
    public void batchIsCheckedForEveryWaybill() {
        Bundle batch = new Bundle();
        batch.putString("batchNo", "B42");
        batch.putString("status", "IN");
        batch.putInt("total", 3);
        batch.putBoolean("justCount", false);
        StationServer.table(SmsApis.ACCOUNT).put("remain", 2L);
        Intent refused = send(openBatch(batch));
        assertEquals("two messages left for three waybills", null, refused);

        StationServer.table(SmsApis.ACCOUNT).put("remain", 3L);
        SendMessageActivity page = openBatch(batch);
        // 通知方式 lists the ways to notify.
        waitFor(() -> page.findViewById(R.id.message_send_slider_layout).getVisibility() == android.view.View.VISIBLE);
        com.jaldedor.android.app.Ui.tap(page.findViewById(R.id.message_type_layout));
        android.support.v4.app.DialogFragment types = (android.support.v4.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SelectMessageTypeDialog");
        assertNotNull(com.jaldedor.android.app.Ui.rowWith(types.getView(), "短信 ＞ 云呼"));
        com.jaldedor.android.app.Ui.tap(types.getView().findViewById(R.id.select_message_dialog_cancel));
        Intent result = send(page);
        assertNotNull(result);
        MessageSendFinalParams params = (MessageSendFinalParams) result.getSerializableExtra("messageFinalParams");
        assertEquals("T1", params.getTemplateId());
    }

    @Test
    public void withoutTemplateNothingIsSent() {
        SmsApis.useTemplate("", "", "");
        Bundle check = new Bundle();
        check.putLong("id", 7002L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmsRouter.launchSingleSendMessageActivity(host, check, 1L, 6);
        SendMessageActivity page = Robolectric.buildActivity(SendMessageActivity.class,
                nextForResult(host).intent).setup().get();
        assertEquals(null, send(page));
        assertTrue(StationServer.table(SmsApis.RECORDS).isEmpty());
    }

    @Test
    public void onAnA25TheSendPageOpensAndSends() {
        ShadowBuild.setBrand("Android");
        ShadowBuild.setDevice("A25");
        Bundle check = new Bundle();
        check.putLong("id", 7003L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmsRouter.launchSingleSendMessageActivity(host, check, 1L, 6);
        SendMessageActivity page = Robolectric.buildActivity(SendMessageActivity.class,
                nextForResult(host).intent).setup().get();
        assertNotNull(send(page));
    }

    @Test
    public void sendDetailOpensTheCallRecordingWords() {
        Map<String, Object> call = new java.util.LinkedHashMap<>();
        call.put("messageId", 78L);
        call.put("waybillNo", "YT7002");
        call.put("receiverMobile", "13900007002");
        call.put("smsContent", "智能外呼");
        call.put("sendTimeStamp", System.currentTimeMillis());
        call.put("smsType", 6);
        call.put("smsStatus", 1);
        StationServer.table(SmsApis.RECORDS).put("78", call);
        Map<String, Object> line = new java.util.LinkedHashMap<>();
        line.put("type", 1);
        line.put("body", "我晚上来取");
        line.put("time", System.currentTimeMillis());
        StationServer.table(SmsApis.WORDS).put("78", java.util.Collections.singletonList(line));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmsRouter.launchSmsSendDetailActivity(host, 7002L, "U1", "C1", "YT7002", "IN", "已入库", false, false);
        Activity detail = start(host);
        waitFor(() -> detail.findViewById(R.id.tv_sms_look_for_words) != null
                && detail.findViewById(R.id.tv_sms_look_for_words).getVisibility() == android.view.View.VISIBLE);
        while (Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the detail's own start is still queued
        }
        detail.findViewById(R.id.tv_sms_look_for_words).performClick();
        Activity words = SmsTemplateCentreTest.next();
        waitFor(() -> SmsTemplateCentreTest.texts(words.getWindow().getDecorView()).contains("我晚上来取"));
        assertTrue(SmsTemplateCentreTest.texts(words.getWindow().getDecorView()).contains("我晚上来取"));
        StationServer.table(SmsApis.WORDS).clear();
    }

    private static SendMessageActivity openBatch(Bundle batch) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmsRouter.launchBatchSendMessageActivity(host, batch, 3L, 3);
        return Robolectric.buildActivity(SendMessageActivity.class,
                nextForResult(host).intent).setup().get();
    }

    /** Taps send once the configuration is shown; the page's result, or null when it stays with a warning. */
    private static Intent send(FragmentActivity page) {
        waitFor(() -> page.findViewById(R.id.message_send_slider_layout).getVisibility() == android.view.View.VISIBLE);
        page.findViewById(R.id.tv_manual_send_message).performClick();
        waitFor(() -> page.isFinishing() || page.getSupportFragmentManager().findFragmentByTag("smsCheckWarnings") != null);
        if (!page.isFinishing()) {
            assertFalse(page.getSupportFragmentManager().findFragmentByTag("smsCheckWarnings") == null);
            return null;
        }
        return Shadows.shadowOf(page).getResultIntent();
    }

    private static ShadowActivity.IntentForResult nextForResult(Activity host) {
        waitFor(() -> Shadows.shadowOf(host).peekNextStartedActivityForResult() != null);
        return Shadows.shadowOf(host).getNextStartedActivityForResult();
    }

    private static Activity start(Activity host) {
        return OperateTestSupport.build(nextForResult(host).intent);
    }
}
