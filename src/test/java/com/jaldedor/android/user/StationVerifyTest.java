package com.jaldedor.android.user;

import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.user.station.StationVerifyActivity;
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

/** Station verification (/user/stationVerify): an approved station opens the app entrance; one without a record shows none. */
@RunWith(RobolectricTestRunner.class)
public class StationVerifyTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void approvedStationOpensEntranceUnknownShowsNone() {
        LoginManager.getInstance().login("13800001212", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Map<String, Object> approval = new HashMap<>();
        approval.put("approveStatus", "99");
        approval.put("agree", true);
        StationServer.table(UserApis.APPROVALS).put("U7", approval);

        StationVerifyActivity approved = open("U7");
        waitFor(() -> approved.appEntranceLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, approved.appEntranceLayout.getVisibility());
        assertEquals("幸福路驿站", ((TextView) approved.findViewById(R.id.tv_site)).getText().toString());

        StationVerifyActivity unknown = open("U404");
        waitFor(() -> "暂无机构".contentEquals(((TextView) unknown.findViewById(R.id.tv_site)).getText()));
        assertEquals("暂无机构", ((TextView) unknown.findViewById(R.id.tv_site)).getText().toString());
    }

    private static StationVerifyActivity open(String code) {
        StationInfoModel station = new StationInfoModel();
        station.setNodeCode(code);
        station.setNodeName("幸福路驿站");
        station.setLevel("2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/user/stationVerify").withParcelable("key_station_info_model", station).navigation(host);
        return Robolectric.buildActivity(StationVerifyActivity.class, VoiceRemindTest.nextStarted(host)).setup().visible().get();
    }
}
