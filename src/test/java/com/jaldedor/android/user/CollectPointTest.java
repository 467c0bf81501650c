package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.user.activity.CollectPointManageActivity;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stationserver.StationServer;
import stationserver.UserApis;

/** Signers, the backend's collection points (/user/PersonManage): one added is stored and listed; a blank name is not
 * sent, a held one is refused. */
@RunWith(RobolectricTestRunner.class)
public class CollectPointTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** The sign pages list these points as signers: leave none for the next test. */
    @After
    public void clearPoints() {
        StationServer.table(UserApis.COLLECT_POINTS).clear();
    }

    @Test
    public void addedPointIsListedBlankIsNotSent() {
        LoginManager.getInstance().login("13800004444", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(UserApis.COLLECT_POINTS).clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/user/PersonManage").navigation(host);
        Intent next = VoiceRemindTest.nextStarted(host);
        CollectPointManageActivity page = Robolectric.buildActivity(CollectPointManageActivity.class, next).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.rc_person_manage);

        add(page, "");
        add(page, "门卫代收");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String seen = StationServer.table(UserApis.COLLECT_POINTS) + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        assertEquals(seen, 1, list.getAdapter().getItemCount());
        assertEquals(seen, 1, StationServer.table(UserApis.COLLECT_POINTS).size());
        Map<?, ?> point = (Map<?, ?>) StationServer.table(UserApis.COLLECT_POINTS).values().iterator().next();
        assertEquals("门卫代收", point.get("name"));

        // Mistake: the same signer again; the backend refuses it by the page's own name.
        add(page, "门卫代收");
        ReturnReasonTest.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && com.jaldedor.android.operate.OperateTestSupport.allTexts(org.robolectric.shadows.ShadowToast.getLatestToast().getView())
                .contains("签收人已存在"), "签收人已存在");
        assertEquals(1, StationServer.table(UserApis.COLLECT_POINTS).size());
    }

    private static void add(Activity page, String name) {
        page.findViewById(R.id.tv_add_person_manage).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the window is transparent: the layout's own white is what the user sees
        android.view.View root = ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(android.graphics.PixelFormat.OPAQUE, root.getBackground().getOpacity());
        // the title names the dialog, above its field
        android.widget.TextView title = dialog.findViewById(R.id.tv_dialog_title);
        assertEquals("新增签收人", title.getText().toString());
        org.junit.Assert.assertTrue(title.getBottom() + " " + dialog.findViewById(R.id.et_add_person).getTop(),
                title.isShown() && title.getHeight() > 0 && title.getBottom() <= dialog.findViewById(R.id.et_add_person).getTop());
        // 取消 and 确定 share one row below the field, inset from the dialog's edge
        int[] field = new int[2], cancel = new int[2], confirm = new int[2];
        dialog.findViewById(R.id.et_add_person).getLocationInWindow(field);
        dialog.findViewById(R.id.tv_cancels).getLocationInWindow(cancel);
        dialog.findViewById(R.id.tv_confirms).getLocationInWindow(confirm);
        org.junit.Assert.assertTrue(field[1] + " " + cancel[1] + " " + confirm[1], field[0] > 0 && cancel[1] == confirm[1]
                && cancel[0] < confirm[0] && cancel[1] >= field[1] + dialog.findViewById(R.id.et_add_person).getHeight());
        ((EditText) dialog.findViewById(R.id.et_add_person)).setText(name);
        dialog.findViewById(R.id.tv_confirms).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Collection points: the first two rows can't be deleted; a later one deleted leaves the backend's list. */
    @Test
    public void deletesPointButNotTheFirstTwo() {
        LoginManager.getInstance().login("13800004444", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        StationServer.table(UserApis.COLLECT_POINTS).clear();
        String[] names = {"本人签收", "家人代签", "快递柜"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> point = new java.util.LinkedHashMap<>();
            point.put("id", 9201L + i);
            point.put("type", String.valueOf(9201 + i));
            point.put("name", names[i]);
            point.put("status", 1);
            StationServer.table(UserApis.COLLECT_POINTS).put(String.valueOf(9201 + i), point);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/user/PersonManage").navigation(host);
        CollectPointManageActivity page = Robolectric.buildActivity(CollectPointManageActivity.class,
                VoiceRemindTest.nextStarted(host)).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.rc_person_manage);
        android.view.View[] rows = new android.view.View[3];
        try {
            ReturnReasonTest.await(() -> (rows[2] = ReturnReasonTest.row(list, "快递柜")) != null, "the third point's row");
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": " + list.getAdapter().getItemCount() + " rows, "
                    + list.getChildCount() + " shown, " + list.getHeight() + " px");
        }
        rows[0] = ReturnReasonTest.row(list, "本人签收");
        rows[1] = ReturnReasonTest.row(list, "家人代签");
        assertEquals(android.view.View.INVISIBLE, rows[0].findViewById(R.id.iv_person_delete).getVisibility());
        assertEquals(android.view.View.INVISIBLE, rows[1].findViewById(R.id.iv_person_delete).getVisibility());

        rows[2].findViewById(R.id.iv_person_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_delete).performClick();
        ReturnReasonTest.await(() -> StationServer.table(UserApis.COLLECT_POINTS).size() == 2, "the delete at the backend");
        assertEquals(null, StationServer.table(UserApis.COLLECT_POINTS).get("9203"));
        ReturnReasonTest.await(() -> list.getAdapter().getItemCount() == 2, "the row to go");
    }
}
