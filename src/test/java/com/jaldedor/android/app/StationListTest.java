package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.jaldedor.android.app.ui.SimpleSiteListActivity;
import com.jaldedor.android.router.AppRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stationserver.ShellApis;
import stationserver.StationServer;

/** My stations (/bizapp/mineSiteSelect): the operator's stations from the backend under their kind's tab. */
@RunWith(RobolectricTestRunner.class)
public class StationListTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void listsOperatorsStations() {
        LoginManager.getInstance().login("13800005555", "secret");
        ShellApis.addStation("ST1001", "幸福里驿站", 1);
        ShellApis.addStation("ST1002", "城南驿站", 1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.launchSimpleSiteSelectActivity(host, 1);
        Intent next = Ui.nextStarted(host);
        assertEquals(SimpleSiteListActivity.class.getName(), next.getComponent().getClassName());
        Activity sites = Robolectric.buildActivity(SimpleSiteListActivity.class, next).setup().get();

        Ui.waitForTexts(sites, "公共服务站", "幸福里驿站", "城南驿站");
    }
}
