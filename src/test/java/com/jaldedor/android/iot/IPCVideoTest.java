package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.app.Ui;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.ipc.IPCVideoActivity;
import com.jaldedor.android.router.IotRouter;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stationserver.IotApis;
import stationserver.StationServer;

/**
 * IPC video (/iot/IPCVideo) of an online camera: opens its live stream through the cloud monitor; the type switch
 * stops it and replays the camera's recording on the timeline.
 */
@RunWith(RobolectricTestRunner.class)
public class IPCVideoTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void startsLiveStreamThenReplays() throws Exception {
        LoginManager.getInstance().login("13800008888", "secret");
        // the station is chosen as the app saves it: its code and its name (the title's station)
        StationInfoModel station = new StationInfoModel();
        station.setNodeCode("ST-IPC");
        station.setNodeName("梧桐驿站");
        XNUser.getInstance().saveStationInfo(station, false);
        IotApis.addCamera("ST-IPC", "IPC-7", "门口", "3");
        Map<String, Object> plays = StationServer.table(IotApis.PLAYS);
        plays.clear();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(IotRouter.URL_IPC_VIDEO).withString(IotRouter.KEY_IPC_ID, "IPC-7")
                .withString(IotRouter.KEY_IPC_NAME, "门口").withString(IotRouter.KEY_IPC_CHANNEL, "3")
                .withString("status", "1").navigation(host);
        Intent next = IotHomeTest.nextStarted(host);
        assertEquals(IPCVideoActivity.class.getName(), next.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(IPCVideoActivity.class, next).setup().get();
        assertEquals("通道号：3", ((TextView) page.findViewById(R.id.tv_ipc_channel)).getText().toString());
        assertEquals("门口（梧桐驿站）", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        for (int i = 0; i < 100 && plays.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, plays.size());
        JSONObject play = (JSONObject) plays.values().iterator().next();
        assertEquals("IPC-7", play.getString("ipcId"));
        assertEquals("live", play.getString("kind"));

        // replay: the type switch stops the live stream and, once the day's recordings were asked for, plays the timeline's time
        page.findViewById(R.id.tv_type_switch).performClick();
        for (int i = 0; i < 100 && !(plays.size() == 1 && "record".equals(first(plays).getString("kind"))); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(1, plays.size());
        assertEquals("record", first(plays).getString("kind"));
        assertEquals("IPC-7", first(plays).getString("ipcId"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.timerShaft).getVisibility());
    }

    @Test
    public void replayShowsTheDaysRecordings() throws Exception {
        LoginManager.getInstance().login("13800008888", "secret");
        StationInfoModel station = new StationInfoModel();
        station.setNodeCode("ST-IPC");
        station.setNodeName("梧桐驿站");
        XNUser.getInstance().saveStationInfo(station, false);
        IotApis.addCamera("ST-IPC", "IPC-8", "后门", "2");
        // yesterday's recording, half an hour past the hour the replay's timeline opens at (an hour before now)
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, Math.max(day.get(Calendar.HOUR_OF_DAY) - 1, 0));
        day.set(Calendar.MINUTE, 30);
        day.set(Calendar.SECOND, 0);
        IotApis.addRecording("IPC-8", day.getTimeInMillis(), day.getTimeInMillis() + 10 * 60_000);
        String start = String.format(Locale.US, "%02d:30:00", day.get(Calendar.HOUR_OF_DAY));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(IotRouter.URL_IPC_VIDEO).withString(IotRouter.KEY_IPC_ID, "IPC-8")
                .withString(IotRouter.KEY_IPC_NAME, "后门").withString(IotRouter.KEY_IPC_CHANNEL, "2")
                .withString("status", "1").navigation(host);
        Activity page = Robolectric.buildActivity(IPCVideoActivity.class, IotHomeTest.nextStarted(host)).setup().get();
        Map<String, Object> plays = StationServer.table(IotApis.PLAYS);
        plays.clear();
        Ui.tap(page.findViewById(R.id.tv_type_switch));
        // today's replay starts first (its day's recordings asked for, 1.5 s on); then the finger picks yesterday, so
        // the two days' questions don't cross
        OperateTestSupport.poll(() -> plays.values().stream().anyMatch(p -> "record".equals(((JSONObject) p).getString("kind"))), 200, true);
        Ui.tap(Ui.rowWith(page.findViewById(R.id.day_rcview), (day.get(Calendar.MONTH) + 1) + "." + day.get(Calendar.DAY_OF_MONTH)));
        // the timeline moves to the recording's start, once the day's records were asked for (1.5 s on); read off the
        // timeline as the taps laid it out (screen-wide): Ui.text(page) lays the window out 1080 wide, wider than the
        // screen the timeline is sized for, which cut its last hours and failed this test from 23:00
        View timeline = page.findViewById(R.id.timerShaft);
        OperateTestSupport.poll(() -> Ui.text(timeline).contains(start), 200, true);
        org.junit.Assert.assertTrue(Ui.text(timeline), Ui.text(timeline).contains(start));
    }

    /** Edit (tv_edit): the sheet and then 重命名's dialog stand on the white of their layouts (the windows are transparent);
     *  a name over 20 characters is refused, a short one titles the page; 删除 → 确定移除 closes the page on a removed camera. */
    @Test
    public void editSheetRenamesAndRemovesCamera() throws Exception {
        LoginManager.getInstance().login("13800008888", "secret");
        StationInfoModel station = new StationInfoModel();
        station.setNodeCode("ST-IPC");
        station.setNodeName("梧桐驿站");
        XNUser.getInstance().saveStationInfo(station, false);
        IotApis.addCamera("ST-IPC", "IPC-9", "侧门", "4");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(IotRouter.URL_IPC_VIDEO).withString(IotRouter.KEY_IPC_ID, "IPC-9")
                .withString(IotRouter.KEY_IPC_NAME, "侧门").withString(IotRouter.KEY_IPC_CHANNEL, "4")
                .withString("status", "1").navigation(host);
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(IPCVideoActivity.class, IotHomeTest.nextStarted(host)).setup().get();
        Ui.tap(page.findViewById(R.id.tv_edit));
        View sheet = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TAG.IPCBottomDialogFragment")).getView();
        assertEquals(PixelFormat.OPAQUE, sheet.getBackground().getOpacity());
        assertEquals("重命名", ((TextView) sheet.findViewById(R.id.tv_rename)).getText().toString());
        Ui.tap(sheet.findViewById(R.id.tv_rename));
        View rename = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TAG.IPCRenameDialogFragment")).getView();
        assertEquals(PixelFormat.OPAQUE, rename.getBackground().getOpacity());
        assertEquals("保存", ((TextView) rename.findViewById(R.id.tv_save)).getText().toString());
        JSONObject camera = (JSONObject) StationServer.table(IotApis.CAMERAS).get("IPC-9");
        ((EditText) rename.findViewById(R.id.et_name)).setText("侧门侧门侧门侧门侧门侧门侧门侧门侧门侧门侧");
        Ui.tap(rename.findViewById(R.id.tv_save));
        Ui.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("侧门", camera.getString("name"));
        OperateTestSupport.pause(); // 编辑 takes one tap a second
        Ui.tap(page.findViewById(R.id.tv_edit));
        Ui.tap(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TAG.IPCBottomDialogFragment")).getView().findViewById(R.id.tv_rename));
        rename = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TAG.IPCRenameDialogFragment")).getView();
        ((EditText) rename.findViewById(R.id.et_name)).setText("侧门新名");
        Ui.tap(rename.findViewById(R.id.tv_save));
        Ui.waitFor(() -> "侧门新名".equals(((TextView) page.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("侧门新名", camera.getString("name"));
        OperateTestSupport.pause();
        Ui.tap(page.findViewById(R.id.tv_edit));
        Ui.tap(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TAG.IPCBottomDialogFragment")).getView().findViewById(R.id.tv_remove));
        TextView remove = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("TAG.IPCRemoveConfirmDialog")).getView().findViewById(R.id.rightTv);
        assertEquals("确定移除", remove.getText().toString());
        Ui.tap(remove);
        Ui.waitFor(page::isFinishing);
        assertFalse(StationServer.table(IotApis.CAMERAS).containsKey("IPC-9"));
    }

    private static JSONObject first(Map<String, Object> plays) {
        return (JSONObject) plays.values().iterator().next();
    }
}
