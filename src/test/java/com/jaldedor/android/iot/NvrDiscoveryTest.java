package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.sls.SLSUtils;
import com.jaldedor.android.iot.util.NvrDetectPrefUtils;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import stationserver.StationServer;

/**
 * NVR discovery, started by the IoT main lifecycle on the main screen: the Hik probe goes to this machine (the setting
 * xn.nvr.discovery.host is unset), and an NVR answering it here is reported to the log service.
 */
@RunWith(RobolectricTestRunner.class)
public class NvrDiscoveryTest {
    private static final int HIK_PORT = 37020;
    private boolean agreed;
    private Object todayCount;

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void probeStaysOnThisMachineAndAnswerIsReported() throws Exception {
        LoginManager.getInstance().login("13800003535", "secret");
        XNUser.getInstance().saveUnionCode("ST-NVR");
        agreed = BizPrefUtils.isAppAgreementAgreed();
        BizPrefUtils.setAppAgreementAgreed(true);
        // the day's detection count lives in this test's fresh preferences, not in what earlier main screens counted
        todayCount = ReflectionHelpers.getStaticField(NvrDetectPrefUtils.class, "cachedExposureInfo");
        ReflectionHelpers.setStaticField(NvrDetectPrefUtils.class, "cachedExposureInfo", null);

        InetAddress here = InetAddress.getByName("localhost");
        assertTrue(here.isLoopbackAddress());
        // the NVR: a socket on this machine's loopback address only (the detector's own socket takes the wildcard)
        DatagramPacket probe = new DatagramPacket(new byte[4096], 4096);
        try (DatagramSocket nvr = new DatagramSocket(null)) {
            nvr.setReuseAddress(true);
            nvr.setSoTimeout(30_000);
            nvr.bind(new InetSocketAddress(here, HIK_PORT));

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/bizapp/main").navigation(host);
            Intent next = IotHomeTest.nextStarted(host);
            Robolectric.buildActivity(MainActivity.class, next).setup();
            nvr.receive(probe);
        }
        String xml = new String(probe.getData(), 0, probe.getLength(), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<Types>inquiry</Types>"));
        assertTrue(probe.getAddress().isLoopbackAddress());

        String ip = here.getHostAddress();
        byte[] match = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ProbeMatch><DeviceDescription>DS-7804N</DeviceDescription>"
                + "<DeviceSN>NVR-SN-1</DeviceSN><IPv4Address>" + ip + "</IPv4Address><CommandPort>8000</CommandPort></ProbeMatch>")
                .getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket answer = new DatagramSocket()) {
            answer.send(new DatagramPacket(match, match.length, probe.getSocketAddress()));
        }

        JSONObject report = null;
        for (long end = System.currentTimeMillis() + 20_000; report == null; ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no NVR report");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            report = findReport();
        }
        assertEquals("NVR-SN-1", report.getString("sn"));
        assertEquals(ip, report.getString("ip"));
        assertEquals("2", report.getString("manufacturer"));
        // the detectors close their sockets 10 s after they start
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    @After
    public void restore() {
        BizPrefUtils.setAppAgreementAgreed(agreed);
        ReflectionHelpers.setStaticField(NvrDetectPrefUtils.class, "cachedExposureInfo", todayCount);
    }

    /** The NVR report among the records the log producer holds (SLSUtils' normal store). */
    private static JSONObject findReport() {
        Object handler = ReflectionHelpers.getStaticField(SLSUtils.class, "handler");
        LogProducerClient producer = ReflectionHelpers.getField(handler, "normalProducer");
        if (producer != null) {
            for (Log log : producer.getRecords()) {
                if ("reportDetectNvr".equals(log.getContent().get("category"))
                        && log.getContent().get("detail").contains("NVR-SN-1")) {
                    return JSONObject.parseObject(log.getContent().get("detail"));
                }
            }
        }
        return null;
    }
}
