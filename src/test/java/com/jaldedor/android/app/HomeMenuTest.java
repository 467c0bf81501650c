package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaldedor.android.operate.activity.ParcelManagerHomeActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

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
        Activity main = ShellState.openMain("13800007201").get();

        Ui.waitForTexts(main, "短信通知", "包裹管理", "二次揽收");
        ArrayList<View> tiles = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tiles, "包裹管理", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // the tile's route is taken without a context: ARouter starts it from the application it keeps
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        tiles.get(0).performClick();
        tiles.get(0).performClick();
        Intent feature = Ui.nextStarted(main);
        assertEquals(ParcelManagerHomeActivity.class.getName(), feature.getComponent().getClassName());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertNull(Shadows.shadowOf(main.getApplication()).getNextStartedActivity());
    }
}
