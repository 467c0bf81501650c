package com.jaldedor.android.sms;

import static com.jaldedor.android.sms.SmsTemplateCentreTest.next;
import static com.jaldedor.android.sms.SmsTemplateCentreTest.open;
import static com.jaldedor.android.sms.SmsTemplateCentreTest.texts;
import static com.jaldedor.android.sms.SmsTemplateCentreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stationserver.SmsApis;
import stationserver.StationServer;

/** The SMS platform home, buying a package (payment answers unpaid) and the buy records. */
@RunWith(RobolectricTestRunner.class)
public class SmsAccountTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Before
    public void signIn() {
        LoginManager.getInstance().login("13800000000", "station");
        // The agreement starts the init tasks, the mtop one among them.
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(SmsApis.ACCOUNT).put("remain", 321L);
        StationServer.table(SmsApis.ACCOUNT).put("balance", 1250L);
        StationServer.table(SmsApis.ORDERS).clear();
    }

    @Test
    public void platformHomeShowsSmsLeft() {
        Activity home = open("/sms/platform/center");
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("321"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("321"));
        // Mistake: tapping the balance line when nothing is frozen (no frozen-funds page to show) opens nothing.
        android.widget.TextView balance = home.findViewById(com.jaldedor.android.sms.R.id.sms_home_tv_balance);
        waitFor(() -> balance.getText().toString().startsWith("账户余额"));
        assertEquals("账户余额 12.50 元", balance.getText().toString());
        balance.performClick();
        waitFor(() -> true);
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void buyingAPackageStopsUnpaid() {
        Activity buy = open("/sms/buyPackages/center");
        waitFor(() -> find(buy.getWindow().getDecorView(), "500条") != null);
        View item = find(buy.getWindow().getDecorView(), "500条");
        while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        waitFor(() -> !StationServer.table(SmsApis.ORDERS).isEmpty()
                && "UNPAID".equals(((Map<?, ?>) StationServer.table(SmsApis.ORDERS).values().iterator().next()).get("status")));
        Map<?, ?> order = (Map<?, ?>) StationServer.table(SmsApis.ORDERS).values().iterator().next();
        assertEquals("UNPAID", order.get("status"));
        assertEquals(321L, ((Number) StationServer.table(SmsApis.ACCOUNT).get("remain")).longValue());
    }

    @Test
    public void buyRecordsListPaidOrders() {
        Map<String, Object> order = new java.util.LinkedHashMap<>();
        order.put("financeOrderId", "SMS1");
        order.put("smsNumber", 1000L);
        order.put("packagePrice", 4800L);
        order.put("description", "1000条短信");
        order.put("status", "PAID");
        order.put("time", System.currentTimeMillis());
        StationServer.table(SmsApis.ORDERS).put("SMS1", order);
        Activity home = open("/sms/platform/center");
        home.findViewById(com.jaldedor.android.sms.R.id.sms_home_buy_record).performClick();
        Activity records = next();
        waitFor(() -> texts(records.getWindow().getDecorView()).toString().contains("1000"));
        assertTrue(texts(records.getWindow().getDecorView()).toString(), texts(records.getWindow().getDecorView()).toString().contains("1000"));
    }

    @Test
    public void agreeingPurchaseNotesConfirmsThem() {
        com.jaldedor.android.common.util.SPUtils.instance().putBoolean(
                com.jaldedor.android.sms.fragment.SMSPurchaseNotesFragment.HAS_REPORT_PURCHASE_NOTES, false);
        StationServer.table(SmsApis.ACCOUNT).put("notesConfirmed", false);
        Activity home = open("/sms/platform/center");
        home.findViewById(com.jaldedor.android.sms.R.id.sms_home_purchase_notes).performClick();
        Activity notes = next();
        waitFor(() -> texts(notes.getWindow().getDecorView()).toString().contains("短信套餐购买后不可退款"));
        assertTrue(texts(notes.getWindow().getDecorView()).toString().contains("短信套餐购买后不可退款"));
        notes.findViewById(com.jaldedor.android.sms.R.id.b_agree).performClick();
        waitFor(notes::isFinishing);
        assertTrue(notes.isFinishing());
        assertEquals(true, StationServer.table(SmsApis.ACCOUNT).get("notesConfirmed"));
    }

    @Test
    public void callRecordingWordsShowSpokenLines() {
        java.util.List<Object> words = new java.util.ArrayList<>();
        for (String body : new String[]{"您好，您的包裹到了", "", "好的，马上来取"}) {
            Map<String, Object> line = new java.util.LinkedHashMap<>();
            line.put("type", body.startsWith("好") ? 1 : 2);
            line.put("body", body);
            line.put("time", System.currentTimeMillis());
            words.add(line);
        }
        StationServer.table(SmsApis.WORDS).put("88", words);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sms/yhWords")
                .withString("recordUrl", StationServer.url() + "sms/callWords?id=88")
                .withString("waybillId", "8801").withString("receiverPhone", "13900008888")
                .navigation(org.robolectric.RuntimeEnvironment.getApplication());
        Activity page = next();
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("好的，马上来取"));
        java.util.List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("您好，您的包裹到了") && shown.contains("好的，马上来取"));
        // The empty line (a harmless gap in the transcript) is left out.
        RecyclerView list = page.findViewById(com.jaldedor.android.sms.R.id.intelligent_YH_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        StationServer.table(SmsApis.WORDS).clear();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
