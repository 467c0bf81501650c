package com.jaldedor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.user.activity.ReturnedReasonActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;
import stationserver.UserApis;

/** Return reasons (/user/ReturnReason): added and listed; a duplicate is refused. */
@RunWith(RobolectricTestRunner.class)
public class ReturnReasonTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void addListRefuseDuplicate() {
        LoginManager.getInstance().login("13800003333", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(UserApis.RETURN_REASONS).clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/user/ReturnReason").navigation(host);
        Intent next = VoiceRemindTest.nextStarted(host);
        ReturnedReasonActivity page = Robolectric.buildActivity(ReturnedReasonActivity.class, next).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.rc_returned_reason);
        waitFor(() -> false);
        int before = list.getAdapter().getItemCount();

        add(page, "包装破损");
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertTrue(StationServer.table(UserApis.RETURN_REASONS).toString().contains("包装破损"));

        add(page, "包装破损");
        waitFor(() -> "退件原因已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("退件原因已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }

    private static void add(Activity page, String reason) {
        try {
            Thread.sleep(350); // the add button ignores taps closer than 300 ms
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        page.findViewById(R.id.tv_add_person_manage).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add_person)).setText(reason);
        dialog.findViewById(R.id.tv_confirms).performClick();
    }

    static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
