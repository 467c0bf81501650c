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

/** Return reasons (/user/ReturnReason): added, listed, a duplicate refused, deleted. */
@RunWith(RobolectricTestRunner.class)
public class ReturnReasonTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void addListRefuseDuplicateDelete() {
        LoginManager.getInstance().login("13800003333", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(UserApis.RETURN_REASONS).clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/user/ReturnReason").navigation(host);
        Intent next = VoiceRemindTest.nextStarted(host);
        ReturnedReasonActivity page = Robolectric.buildActivity(ReturnedReasonActivity.class, next).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.rc_returned_reason);

        add(page, "地址错误");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, StationServer.table(UserApis.RETURN_REASONS).size());

        add(page, "地 址错误");
        waitFor(() -> "退件原因已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("退件原因已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());

        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).findViewById(R.id.iv_person_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_delete).performClick();
        waitFor(() -> StationServer.table(UserApis.RETURN_REASONS).isEmpty());
        assertTrue(StationServer.table(UserApis.RETURN_REASONS).isEmpty());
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
