package com.jaldedor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.Map;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.operate.OperateTestSupport;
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
        OperateTestSupport.poll(done, 100, false);
    }

    /** Waits until done holds; fails naming what never came. */
    static void await(java.util.function.BooleanSupplier done, String what) {
        if (!OperateTestSupport.poll(done, 200, false)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** Return reasons: a reason deleted on the page is gone from the backend's table and the list. */
    @Test
    public void deletedReasonLeavesTable() {
        LoginManager.getInstance().login("13800003333", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(UserApis.RETURN_REASONS).clear();
        Map<String, Object> reason = new java.util.LinkedHashMap<>();
        reason.put("id", 9101L);
        reason.put("rejectCode", "9101");
        reason.put("rejectReason", "地址不详");
        reason.put("name", "地址不详");
        StationServer.table(UserApis.RETURN_REASONS).put("9101", reason);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/user/ReturnReason").navigation(host);
        ReturnedReasonActivity page = Robolectric.buildActivity(ReturnedReasonActivity.class,
                VoiceRemindTest.nextStarted(host)).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.rc_returned_reason);
        android.view.View[] row = new android.view.View[1];
        await(() -> (row[0] = row(list, "地址不详")) != null, "the reason's row");
        int shown = list.getAdapter().getItemCount();

        row[0].findViewById(R.id.iv_person_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm_delete).performClick();
        await(() -> StationServer.table(UserApis.RETURN_REASONS).isEmpty(), "the delete at the backend");
        await(() -> list.getAdapter().getItemCount() == shown - 1, "the row to go");
    }

    /** The list's row showing the text, or null. */
    static android.view.View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.tv_site_name);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
