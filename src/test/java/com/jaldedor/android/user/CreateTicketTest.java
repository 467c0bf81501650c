package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.CreateTicketActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;
import stationserver.UserApis;

/** Feedback ticket (/user/createTicket): the problem types come from the feedback desk; without consent nothing is submitted. */
@RunWith(RobolectricTestRunner.class)
public class CreateTicketTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void typesListedAndSubmitNeedsConsent() {
        LoginManager.getInstance().login("13800006666", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(UserApis.TICKETS).clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchCreateTicketActivity(host, null);
        CreateTicketActivity page = Robolectric.buildActivity(CreateTicketActivity.class,
                VoiceRemindTest.nextStarted(host)).setup().visible().get();

        page.findViewById(R.id.problem_layout).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("problem");
        waitFor(() -> picker.getView() != null && ((RecyclerView) picker.getView().findViewById(R.id.picker_recyclerview)).getAdapter().getItemCount() > 0);
        RecyclerView types = picker.getView().findViewById(R.id.picker_recyclerview);
        assertEquals(5, types.getAdapter().getItemCount());

        page.findViewById(R.id.goc_submit_btn).performClick();
        assertEquals("请同意授权使用手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(StationServer.table(UserApis.TICKETS).isEmpty());
    }
}
