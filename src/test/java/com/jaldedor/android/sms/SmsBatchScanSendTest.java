package com.jaldedor.android.sms;

import static com.jaldedor.android.operate.flows.FlowTestSupport.open;
import static com.jaldedor.android.operate.flows.FlowTestSupport.shows;
import static com.jaldedor.android.operate.flows.FlowTestSupport.waybill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.widget.dialog.NewInputScanDialog;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.sms.activity.SendMessageActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stationserver.OperateApis;
import stationserver.ScanFlowApis;
import stationserver.SmsApis;
import stationserver.StationServer;

/** The batch SMS scan page sends its scanned parcels through /sms/messageSend: one message recorded per parcel. */
@RunWith(RobolectricTestRunner.class)
public class SmsBatchScanSendTest {
    private String unionCode;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        XNUser.getInstance().saveUnionCode(unionCode);
        StationServer.table(OperateApis.WAYBILLS).remove("BS7700000001");
        StationServer.table(OperateApis.WAYBILLS).remove("BS7700000002");
        StationServer.table(ScanFlowApis.SMS_BATCHES).clear();
        StationServer.table(SmsApis.RECORDS).clear();
    }

    @Test
    public void scannedParcelsAreSentAndRecorded() {
        LoginManager.getInstance().login("13800000000", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        unionCode = XNUser.getInstance().getUnionCode();
        XNUser.getInstance().saveUnionCode("ST-BSMS");
        waybill("BS7700000001", "13911116661", OperateApis.IN);
        waybill("BS7700000002", "13911116662", OperateApis.IN);
        StationServer.table(ScanFlowApis.SMS_BATCHES).clear();
        StationServer.table(SmsApis.RECORDS).clear();
        StationServer.table(SmsApis.ACCOUNT).put("remain", 10L);
        SmsApis.useTemplate("T1", "到件通知", "您的包裹已到驿站，请及时取件");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());

        Activity page = open(ARouter.getInstance().build("/operate/scanRelated").withString("type", "batchMessage"));
        waitFor(() -> StationServer.table(ScanFlowApis.SMS_BATCHES).size() == 1);
        View send = page.findViewById(com.jaldedor.android.operate.R.id.ll_send_sms_layout);

        while (Shadows.shadowOf(page).getNextStartedActivityForResult() != null) {
            // the page's own start, already built
        }
        // Mistake: sending an empty batch is stopped on the page.
        send.performClick();
        waitFor(() -> "列表为空".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(page).peekNextStartedActivityForResult());

        type(page, "BS7700000001");
        waitFor(() -> shows(page, "已扫 1 单"));
        type(page, "BS7700000002");
        waitFor(() -> shows(page, "已扫 2 单"));

        send.performClick();
        waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SmsRouter.MESSAGE_SEND_REQUEST_CODE, forResult.requestCode);
        assertEquals(SendMessageActivity.class.getName(), forResult.intent.getComponent().getClassName());
        Activity sendPage = Robolectric.buildActivity(SendMessageActivity.class, forResult.intent).setup().get();
        waitFor(() -> sendPage.findViewById(R.id.message_send_slider_layout).getVisibility() == View.VISIBLE);
        sendPage.findViewById(R.id.tv_manual_send_message).performClick();
        waitFor(sendPage::isFinishing);
        Intent result = Shadows.shadowOf(sendPage).getResultIntent();

        Shadows.shadowOf(page).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        waitFor(page::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        List<Object> phones = new ArrayList<>();
        for (Object record : StationServer.table(SmsApis.RECORDS).values()) {
            assertEquals("您的包裹已到驿站，请及时取件", ((Map<?, ?>) record).get("smsContent"));
            phones.add(((Map<?, ?>) record).get("receiverMobile"));
        }
        assertTrue(phones.toString(), phones.size() == 2 && phones.contains("13911116661") && phones.contains("13911116662"));
        assertEquals(8L, ((Number) StationServer.table(SmsApis.ACCOUNT).get("remain")).longValue());
    }

    private static void type(Activity page, String waybillNo) {
        page.findViewById(com.jaldedor.android.operate.R.id.scan_related_input_btn).performClick();
        Dialog[] input = new Dialog[1];
        waitFor(() -> (input[0] = shown(NewInputScanDialog.class)) != null);
        ((EditText) input[0].findViewById(com.jaldedor.android.operate.R.id.et_billNo)).setText(waybillNo);
        input[0].findViewById(com.jaldedor.android.operate.R.id.tv_complete).performClick();
    }

    /** Runs the main looper, its clock going on, until done holds; fails after 20 s. */
    private static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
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
