package com.jaldedor.android.user;

import static com.jaldedor.android.user.ProfileTest.texts;
import static com.jaldedor.android.user.ReturnReasonTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.user.activity.SiteDetailActivity;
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

/** Station detail (/user/StationDetailInfo): the station the backend holds; an unknown code shows none. */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void showsHeldStationNotUnknownOne() {
        LoginManager.getInstance().login("13800008888", "station");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        Map<String, Object> station = new HashMap<>();
        station.put("code", "U5");
        station.put("name", "幸福路驿站");
        station.put("address", "幸福路8号");
        station.put("type", 1);
        StationServer.table(UserApis.STATIONS).put("U5", station);

        Activity known = open("U5");
        waitFor(() -> texts(known.getWindow().getDecorView()).contains("幸福路驿站"));
        assertTrue(texts(known.getWindow().getDecorView()).toString(), texts(known.getWindow().getDecorView()).contains("幸福路8号"));

        // The operator's own station (the station list's) shows its fields too.
        stationserver.ShellApis.addStation("S7", "和平路驿站", 1);
        Activity own = open("S7");
        waitFor(() -> texts(own.getWindow().getDecorView()).contains("和平路驿站"));
        assertTrue(texts(own.getWindow().getDecorView()).toString(), texts(own.getWindow().getDecorView()).contains("S7"));

        Activity unknown = open("U404");
        waitFor(() -> false);
        assertFalse(texts(unknown.getWindow().getDecorView()).contains("幸福路驿站"));
    }

    private static Activity open(String code) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserRouter.launchStationDetailActivity(host, code, "P1", 1L, false);
        return Robolectric.buildActivity(SiteDetailActivity.class, VoiceRemindTest.nextStarted(host)).setup().visible().get();
    }
}
