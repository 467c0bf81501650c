package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.BluetoothRouter;
import com.milavan.btlibrary.printer.PrinterManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import stationserver.StationServer;

/** Send printers tab of the device list: a paired waybill printer connects, and a CPCL command reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SendPrinterListTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void pairedSendPrinterConnectsAndTakesCpcl() throws Exception {
        signIn("S210");
        bondedPrinter("HDT334-0815", "00:11:22:33:44:88");
        ARouter.getInstance().build(BluetoothRouter.URL_DEVICE_LIST).withString("source", "normal").withInt("tab", 0)
                .navigation(RuntimeEnvironment.getApplication());
        Activity list = next();
        waitFor(() -> texts(list).contains("HDT334-0815"));
        clickRow(list, "HDT334-0815");
        waitFor(() -> PrinterManager.getInstance().getConnectedDevice() != null);
        assertEquals("00:11:22:33:44:88", PrinterManager.getInstance().getConnectedDevice().getAddress());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write("! 0 200 200 80 1\r\nT 24 0 10 10 SHEET-OK\r\nPRINT\r\n".getBytes("GBK"));
        }
        String command = android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP);
        assertEquals(0, ServiceFactory.getService(IBluetoothService.class).executeCPCLCommand(command, "gzip"));
        String printed = receivedBySendPrinter();
        assertTrue(printed, printed.contains("T 24 0 10 10 SHEET-OK"));
    }
}
