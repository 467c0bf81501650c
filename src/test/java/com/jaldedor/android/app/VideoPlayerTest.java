package com.jaldedor.android.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jaldedor.android.iot.ipc.OperateVideoAcitivty;
import com.jaldedor.android.player.XVideoPlayer;
import com.jaldedor.android.player.XVideoPlayerController;
import com.jaldedor.android.player.XVideoPlayerManager;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.router.intent.IpcVideoInfo;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stationserver.IotApis;
import stationserver.StationServer;

/** Video player (XVideoPlayer) as the IoT operate-video page opens it: the replay address the cloud
 *  monitor gives is set up, a tap on the picture plays it, another pauses it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Rule
    public final ShellState found = new ShellState();
    private ActivityController<OperateVideoAcitivty> page;

    @After
    public void clear() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        StationServer.table(IotApis.PLAYS).clear();
        StationServer.table(IotApis.CAMERAS).remove("IPC-VP");
    }

    @Test
    public void tapPlaysReplayThenPauses() {
        // the page is opened signed in (from a waybill's device log): signed out, the client sends
        // no request at all (no session) and asks for a login instead
        LoginManager.getInstance().login("13800007210", "secret");
        IotApis.addCamera("ST-VP", "IPC-VP", "收银台", "1");
        IpcVideoInfo info = new IpcVideoInfo();
        info.setIpcId("IPC-VP");
        info.setWaybillNo("WB-VP1");
        info.setPracticeTypeName("出库");
        info.setDotTime("2026-12-14 09:30:00");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IotRouter.launchOperateVideoActivity(host, info);
        page = Robolectric.buildActivity(OperateVideoAcitivty.class, Ui.nextStarted(host)).setup();

        Ui.waitFor(() -> ReflectionHelpers.getField(page.get(), "videoUrl") != null);
        String url = ReflectionHelpers.getField(page.get(), "videoUrl");
        // the camera's stream, as the device's media player would find it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        XVideoPlayer player = page.get().findViewById(com.jaldedor.android.iot.R.id.deviceVideoPlayer);
        XVideoPlayerController controller = ReflectionHelpers.getField(player, "controller");
        controller.performClick();
        Ui.waitFor(player::isPlaying);
        assertEquals(player, XVideoPlayerManager.instance().getPlayer());
        controller.performClick();
        Ui.waitFor(player::isPaused);
    }
}
