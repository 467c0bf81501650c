package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.user.cooperation.CooperateDeliveryHomeActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stationserver.StationServer;
import stationserver.UserApis;

/** Cooperative delivery home (/user/cooperateDeliver): today's deliveries and charges of this postman only. */
@RunWith(RobolectricTestRunner.class)
public class CooperateHomeTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void countsTodaysOrdersOfThisPostman() {
        LoginManager.getInstance().login("13800009999", "postman");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        XNUser.getInstance().saveUnionCode("P9");
        StationServer.table(UserApis.COOPERATE_ORDERS).clear();
        order("1", "P9", System.currentTimeMillis(), 150L);
        order("2", "P9", System.currentTimeMillis(), 250L);
        order("3", "P8", System.currentTimeMillis(), 990L);
        order("4", "P9", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L, 990L);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/user/cooperateDeliver").navigation(host);
        Activity page = Robolectric.buildActivity(CooperateDeliveryHomeActivity.class, VoiceRemindTest.nextStarted(host)).setup().visible().get();
        TextView count = page.findViewById(R.id.tv_collect_today_count);
        waitFor(() -> count != null && "2".contentEquals(count.getText()));
        assertEquals("2", count.getText().toString());
        assertEquals("4.00", ((TextView) page.findViewById(R.id.tv_today_price_total)).getText().toString());
    }

    private static void order(String id, String postman, long time, long fen) {
        Map<String, Object> order = new HashMap<>();
        order.put("postmanId", postman);
        order.put("time", time);
        order.put("amount", fen);
        StationServer.table(UserApis.COOPERATE_ORDERS).put(id, order);
    }
}
