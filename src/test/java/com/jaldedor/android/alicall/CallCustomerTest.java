package com.jaldedor.android.alicall;

import static com.jaldedor.android.operate.OperateTestSupport.started;
import static com.jaldedor.android.operate.OperateTestSupport.texts;
import static com.jaldedor.android.operate.OperateTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.jaldedor.android.alicall.ui.DorsaRixCallActivity;
import com.jaldedor.android.common.service.IAliCallService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.AliCallRouter;
import com.jaldedor.android.router.observer.AliCallObserver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stationserver.CallApis;
import stationserver.StationServer;

/** A caller opens the call page for a parcel's receiver; the call rings, connects and is hung up. */
@RunWith(RobolectricTestRunner.class)
public class CallCustomerTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void callsParcelReceiverThroughRoute() {
        CallSteps.signInWithParcel("7001", "13912345678");
        List<Boolean> ends = new ArrayList<>();
        ServiceFactory.getService(IAliCallService.class).addObserver((AliCallObserver) ends::add);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        AliCallRouter.launchDorsaRixCallActivity(from, 7001L, "13912345678", "mobile");
        Activity call = started();
        assertTrue(call instanceof DorsaRixCallActivity);
        waitFor(() -> texts(call.getWindow().getDecorView()).contains("对方振铃中"));
        assertTrue(texts(call.getWindow().getDecorView()).toString(), texts(call.getWindow().getDecorView()).contains("139****5678"));
        assertTrue(StationServer.table(CallApis.CALLS).values().toString().contains("waybill:7001"));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the far end answers
        assertEquals(View.VISIBLE, call.findViewById(R.id.call_timer).getVisibility());
        call.findViewById(R.id.tv_call_hang_up_btn).performClick();
        waitFor(() -> !ends.isEmpty());
        assertTrue(call.isFinishing());
        assertEquals("对方已挂断，通话结束", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.TRUE, ends.get(0));

        // A parcel the station doesn't hold: the backend refuses and the page closes.
        AliCallRouter.launchDorsaRixCallActivity(from, 999L, "13912345678", "mobile");
        Activity refused = started();
        waitFor(refused::isFinishing);
        assertTrue(refused.isFinishing());
        assertEquals("运单不存在", ShadowToast.getTextOfLatestToast());
    }
}
