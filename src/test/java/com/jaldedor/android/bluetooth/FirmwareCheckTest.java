package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedor.android.bluetooth.ui.dialog.PrinterUpdatePromptDialog;
import com.jaldedor.android.bluetooth.util.PrinterSharePrefUtil;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.PrintApis;
import stationserver.StationServer;

/** Firmware check from the hub: none without a printer; a CC3 on the newest firmware is up to date; an older one is upgraded. */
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
                "{\"bluetooth\":{\"ccxList\":[{\"version\":\"5.91.001\",\"url\":\"" + StationServer.url() + "fw/ccx.upd\"}]}}");
        android.bluetooth.BluetoothDevice printer = bondedPrinter("CC3-0042", "00:11:22:33:44:55");
        Activity hub = open("/iot/XNBluetooth");
        click(hub, R.id.version_check_layout);
        assertEquals("请先连接打印机再检查固件版本", ShadowToast.getTextOfLatestToast());

        assertTrue(connectLabelPrinter(printer));
        Thread.sleep(3100);
        // The printer answers the version query with the newest firmware: nothing to do.
        answer("\"5.91.001\"");
        click(hub, R.id.version_check_layout);
        assertEquals("打印机固件已是最新版本", ShadowToast.getTextOfLatestToast());

        // An older firmware: the hub offers the upgrade, and confirming it sends the package to the printer.
        StationServer.table(PrintApis.FIRMWARE).put("ccx.upd", "CCX-PACKAGE-5.91.001");
        Thread.sleep(3100);
        answer("\"5.90.206-XNpk\"");
        click(hub, R.id.version_check_layout);
        clickInDialog(hub, PrinterUpdatePromptDialog.class.getSimpleName(), R.id.tv_confirm);
        waitFor(() -> PrinterSharePrefUtil.getPrinterFirmwareUpdateRecord("00:11:22:33:44:55") == 1);
        assertEquals(1, PrinterSharePrefUtil.getPrinterFirmwareUpdateRecord("00:11:22:33:44:55"));
        String sent = received();
        assertTrue(sent, sent.contains("CCX-PACKAGE-5.91.001"));
    }
}
