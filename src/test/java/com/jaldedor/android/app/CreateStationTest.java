package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.jaldedor.android.app.ui.CreateStationActivity;
import com.jaldedor.android.app.ui.SiteActivity;
import com.jaldedor.android.router.AppRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

/** An operator without stations: the station switcher opens create station (/bizapp/createStation);
 *  the real-name dialog refuses an empty name, a typed one joins the backend's members. */
@RunWith(RobolectricTestRunner.class)
public class CreateStationTest {
    @Rule
    public final ShellState found = ShellState.withoutStations();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @After
    public void restore() {
        StationServer.table("members").remove("林小鸟");
    }

    @Test
    public void newCourierRegistersUnderRealName() throws Exception {
        LoginManager.getInstance().login("13800007203", "secret");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.launchSiteSelectActivity(host, 1, "");
        Activity sites = Robolectric.buildActivity(SiteActivity.class, Ui.nextStarted(host)).setup().get();
        Intent next = Ui.nextStarted(sites);
        assertEquals(CreateStationActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity create = Robolectric.buildActivity(CreateStationActivity.class, next).setup().get();

        DialogFragment dialog = nameDialog(create);
        dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        Ui.waitFor(() -> "请输入正确的姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StationServer.table("members").containsKey(""));
        assertTrue(dialog.getDialog().isShowing());
        Thread.sleep(1100); // the dialog's clicks are throttled to one a second

        ((EditText) dialog.getDialog().findViewById(R.id.ed_name)).setText("林小鸟");
        dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        Ui.waitFor(() -> create.getSupportFragmentManager().findFragmentByTag("RegisterSuccessDialog") != null);
        assertTrue(StationServer.table("members").containsKey("林小鸟"));
    }

    private static DialogFragment nameDialog(FragmentActivity create) {
        create.findViewById(R.id.select_register_new_courier).performClick();
        Ui.waitFor(() -> create.getSupportFragmentManager().findFragmentByTag("InputRealNameDialog") != null);
        return (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("InputRealNameDialog");
    }
}
