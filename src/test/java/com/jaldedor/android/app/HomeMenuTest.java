package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldedor.android.operate.activity.HomeScanActivity;
import com.jaldedor.android.operate.activity.HomeSearchActivity;
import com.jaldedor.android.operate.activity.ParcelManagerHomeActivity;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.windvane.ui.WvWebActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

import stationserver.ShellApis;
import stationserver.StationServer;

/** Home menu grid: the station's tiles from the backend's catalog; a tile opens its feature, once
 *  for a double tap (clicks are throttled). */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    @Rule
    public final ShellState found = ShellState.withoutStations();

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void tileOpensItsFeature() {
        ShellApis.addStation("ST7201", "梧桐驿站", 1);
        // four more tiles ahead: 包裹管理 is the sixth of seven, on the grid's second row of five
        String[][] ahead = {{"分拨入", "xn://inScan/center"}, {"分拨出", "xn://outScan/center"},
                {"移库", "xn://warehouseMove/center"}, {"盘点", "xn://operate/InventoryStarter"}};
        for (String[] tile : ahead) {
            ShellApis.addMenu("menu7201" + tile[0], tile[0], tile[1], 0, 1);
        }
        try {
            Activity main = ShellState.openMain("13800007201").get();

            Ui.waitForTexts(main, "盘点", "短信通知", "包裹管理", "二次揽收");
            ArrayList<View> tiles = new ArrayList<>();
            main.getWindow().getDecorView().findViewsWithText(tiles, "包裹管理", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // the tile's route is taken without a context: ARouter starts it from the application it keeps
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                    "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
            Ui.tap(tiles.get(0));
            Ui.tap(tiles.get(0));
            Intent feature = Ui.nextStarted(main);
            assertEquals(ParcelManagerHomeActivity.class.getName(), feature.getComponent().getClassName());
            assertNull(Shadows.shadowOf(main).getNextStartedActivity());
            assertNull(Shadows.shadowOf(main.getApplication()).getNextStartedActivity());
        } finally {
            for (String[] tile : ahead) {
                StationServer.table(ShellApis.MENUS).remove("menu7201" + tile[0]);
            }
        }
    }

    /** A tile whose link carries a web address with a query of its own (encoded, as a link's value
     *  must be) opens the web page at that whole address. */
    @Test
    @SuppressWarnings("unchecked")
    public void webTileOpensItsWholeAddress() {
        ShellApis.addStation("ST7203", "枫树驿站", 1);
        String address = "https://help.station.example/faq?topic=pickup&lang=zh";
        ShellApis.addMenu("menu7203", "帮助中心", "xn://windvane/wvActivity?windvane_url=" + Uri.encode(address), 0, 1);
        // a tile of a route the app draws no icon for shows with the icon the backend gives it
        ((Map<String, Object>) StationServer.table(ShellApis.MENUS).get("menu7203"))
                .put("mobileIcon", System.getProperty("xn.server.url") + "icon/help.png");
        try {
            Activity main = ShellState.openMain("13800007203").get();

            Ui.waitForTexts(main, "帮助中心");
            ArrayList<View> tiles = new ArrayList<>();
            main.getWindow().getDecorView().findViewsWithText(tiles, "帮助中心", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // the tile's route is taken without a context: ARouter starts it from the application it keeps
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                    "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
            Ui.tap(tiles.get(0));
            Intent page = Ui.nextStarted(main);
            assertEquals(WvWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(address, page.getStringExtra("windvane_url"));
        } finally {
            StationServer.table(ShellApis.MENUS).remove("menu7203");
        }
    }

    /** The home's own scan button opens the home scan page (once for a double tap), its search entry the home search. */
    @Test
    public void scanAndSearchButtonsOpenTheirPages() {
        ShellApis.addStation("ST7202", "银杏驿站", 1);
        Activity main = ShellState.openMain("13800007202").get();

        Ui.waitForTexts(main, "包裹管理");
        main.findViewById(R.id.rl_qrcode).performClick();
        main.findViewById(R.id.rl_qrcode).performClick();
        Intent scan = Ui.nextStarted(main);
        assertEquals(HomeScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("0", scan.getStringExtra(OperateRouter.MAIN_SCAN_COME_FROM));
        main.findViewById(R.id.search_layout).performClick();
        // a second scan page would come first
        assertEquals(HomeSearchActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
    }
}
