package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

/** Firmware check from the hub: none without a printer; a CC3 whose driver reports no model version is up to date. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareCheckTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void versionCheckNeedsPrinterThenFindsNoNewerFirmware() throws Exception {
        signIn("S800");
        // The IoT config names a newer CC3 firmware, as IoTOrangeHelper hands it to the print service.
        ServiceFactory.getService(IBluetoothService.class).dispatchOrangeConfig(
                "{\"bluetooth\":{\"ccxList\":[{\"version\":\"5.91.001\",\"url\":\"" + StationServer.url() + "/fw/ccx.upd\"}]}}");
        android.bluetooth.BluetoothDevice printer = bondedPrinter("CC3-0042", "00:11:22:33:44:55");
        Activity hub = open("/iot/XNBluetooth");
        click(hub, R.id.version_check_layout);
        assertEquals("请先连接打印机再检查固件版本", ShadowToast.getTextOfLatestToast());

        assertTrue(connectLabelPrinter(printer));
        Thread.sleep(3100);
        click(hub, R.id.version_check_layout);
        assertEquals("打印机固件已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
