package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.ui.SiteActivity;
import com.jaldedor.android.common.user.XNUser;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import stationserver.ShellApis;
import stationserver.StationServer;

/** Station switcher: the home's station name opens /bizapp/SiteSelect with the operator's stations;
 *  tapping the name of the one in use only closes it, another one's becomes the home's station. */
@RunWith(RobolectricTestRunner.class)
public class StationSwitchTest {
    @Rule
    public final ShellState found = ShellState.withoutStations();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void switchesToPickedStation() throws InterruptedException {
        ShellApis.addStation("ST7202", "梧桐驿站", 1);
        ShellApis.addStation("ST7203", "枫林驿站", 1);
        MainActivity main = ShellState.openMain("13800007202").get();
        Ui.waitForTexts(main, "梧桐驿站");

        // the station in use: the list only closes
        Activity sites = openSites(main);
        Ui.tap(Ui.rowWith(sites.getWindow().getDecorView(), "梧桐驿站").findViewById(R.id.tv_item_content));
        assertTrue(sites.isFinishing());
        assertNull(Shadows.shadowOf(sites).getResultIntent());

        Thread.sleep(1100); // the home's clicks are throttled to one a second
        sites = openSites(main);
        Ui.tap(Ui.rowWith(sites.getWindow().getDecorView(), "枫林驿站").findViewById(R.id.tv_item_content));
        assertTrue(sites.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(sites);
        Shadows.shadowOf(main).receiveResult(lastSiteIntent, shadow.getResultCode(), shadow.getResultIntent());
        Ui.waitForTexts(main, "枫林驿站");
        assertEquals("ST7203", XNUser.getInstance().getUnionCode());
    }

    private Intent lastSiteIntent;

    private Activity openSites(Activity main) {
        main.findViewById(R.id.tv_site).performClick();
        lastSiteIntent = Ui.nextStarted(main);
        assertEquals(SiteActivity.class.getName(), lastSiteIntent.getComponent().getClassName());
        Activity sites = Robolectric.buildActivity(SiteActivity.class, lastSiteIntent).setup().get();
        Ui.waitForTexts(sites, "公共服务站", "梧桐驿站", "枫林驿站");
        return sites;
    }
}
