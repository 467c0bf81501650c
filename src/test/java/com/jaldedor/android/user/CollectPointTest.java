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

/** Collection points (/user/PersonManage): a point added is stored and listed; a blank name is not sent. */
@RunWith(RobolectricTestRunner.class)
public class CollectPointTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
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
        add(page, "东门揽件点");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String seen = StationServer.table(UserApis.COLLECT_POINTS) + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        assertEquals(seen, 1, list.getAdapter().getItemCount());
        assertEquals(seen, 1, StationServer.table(UserApis.COLLECT_POINTS).size());
        Map<?, ?> point = (Map<?, ?>) StationServer.table(UserApis.COLLECT_POINTS).values().iterator().next();
        assertEquals("东门揽件点", point.get("name"));
    }

    private static void add(Activity page, String name) {
        page.findViewById(R.id.tv_add_person_manage).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_add_person)).setText(name);
        dialog.findViewById(R.id.tv_confirms).performClick();
        ShadowLooper.idleMainLooper();
    }
}
