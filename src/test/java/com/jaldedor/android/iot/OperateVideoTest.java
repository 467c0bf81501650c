package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.ipc.OperateVideoAcitivty;
import com.jaldedor.android.router.IotRouter;
import com.jaldedor.android.router.intent.IpcVideoInfo;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stationserver.IotApis;
import stationserver.StationServer;

/** Operate video (/iot/OperateVideo) of a waybill's scan: asks the cloud monitor to replay the camera around the scan time. */
@RunWith(RobolectricTestRunner.class)
public class OperateVideoTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void replaysScanMoment() throws Exception {
        LoginManager.getInstance().login("13800001212", "secret");
        XNUser.getInstance().saveUnionCode("ST-OPV");
        IotApis.addCamera("ST-OPV", "IPC-9", "货架", "2");
        Map<String, Object> plays = StationServer.table(IotApis.PLAYS);
        plays.clear();
        IpcVideoInfo info = new IpcVideoInfo();
        info.setIpcId("IPC-9");
        info.setWaybillNo("WB900");
        info.setPracticeTypeName("入库");
        info.setDotTime("2026-12-14 10:00:00");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IotRouter.launchOperateVideoActivity(host, info);
        Intent next = IotHomeTest.nextStarted(host);
        assertEquals(OperateVideoAcitivty.class.getName(), next.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(OperateVideoAcitivty.class, next).setup().get();
        assertEquals("WB900 入库视频", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        for (int i = 0; i < 100 && plays.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, plays.size());
        JSONObject play = (JSONObject) plays.values().iterator().next();
        assertEquals("IPC-9", play.getString("ipcId"));
        assertEquals("record", play.getString("kind"));
    }
}
