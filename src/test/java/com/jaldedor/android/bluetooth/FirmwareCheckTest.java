package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;

import com.jaldedor.android.bluetooth.printer.PDDXNPrinter;
import com.jaldedor.android.bluetooth.ui.dialog.PrinterUpdatePromptDialog;
import com.jaldedor.android.bluetooth.util.PrinterSharePrefUtil;
import com.jaldedor.android.bluetoothprinter.printer.AbsPrinter;
import com.jaldedor.android.bluetoothprinter.printer.HprtBigPrinter;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;
import java.util.function.Function;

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

    @Test
    public void firmwareChunkAnsweredOnlyOnItsResendIsSent() throws Exception {
        assertEquals(100, sendFirmwareAnsweredOnResend(PDDXNPrinter::new));
        assertEquals(100, sendFirmwareAnsweredOnResend(HprtBigPrinter::new));
    }

    /** The progress a driver reports for a one-chunk firmware the printer answers only when it comes again. */
    private static int sendFirmwareAnsweredOnResend(Function<BluetoothSocket, AbsPrinter> driver) throws Exception {
        BluetoothSocket socket = bondedPrinter("PDD-XN-520BT", "00:11:22:33:44:66")
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        new Thread(() -> {
            try {
                // the 10-byte chunk goes out in 15 bytes: silent until it has come twice
                for (int got = 0; got < 30; got += shadowOf(socket).getOutputStreamSink().read(new byte[64])) {
                }
                shadowOf(socket).getInputStreamFeeder().write("OK".getBytes());
            } catch (IOException e) {
                // the driver gave up
            }
        }).start();
        File firmware = File.createTempFile("firmware", ".bin");
        Files.write(firmware.toPath(), "0123456789".getBytes());
        int[] progress = {-1};
        driver.apply(socket).updateFirmware(firmware, new IUpdateProgress() {
            @Override
            public void onProgress(int value) {
                progress[0] = value;
            }

            @Override
            public void onFailure() {
                progress[0] = 0;
            }
        });
        return progress[0];
    }
}
