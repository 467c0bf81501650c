package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.smart.base.xone.XoneMonitor;
import com.jaldedor.android.smart.base.xone.XoneProductCenter;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.milavan.joystick.channel.VehicleControlModule;
import com.milavan.wireless.task.BootManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stationserver.StationServer;

/**
 * The IoT application lifecycle (/iot/ApplicationLifecycle) sets up the joystick and posts
 * IoTModuleTask, which runs once the agreement is signed and starts the Xone monitor on a station PDA.
 */
@RunWith(RobolectricTestRunner.class)
public class IoTModuleTaskTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void taskStartsXoneMonitorOnStationPda() throws Exception {
        assertTrue(WVPluginManager.isRegistered(VehicleControlModule.TAG));
        ShadowBuild.setModel("M9");
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        for (int i = 0; i < 60 && XoneMonitor.getInstance().getDevice() != XoneProductCenter.XoneDevice.XN_PDA; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(BootManager.getInstance().isInited(IoTModuleTask.MODULE_IOT_TASK));
        assertEquals(XoneProductCenter.XoneDevice.XN_PDA, XoneMonitor.getInstance().getDevice());
    }
}
