package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jaldedor.android.bluetooth.ui.PrinterDeviceManagerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

/** The printer hub (/iot/XNBluetooth) shows the print service's manager page and opens its entries. */
@RunWith(RobolectricTestRunner.class)
public class PrinterHubTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void hubRefusesShelfCodesWithoutPrinterAndOpensDeviceList() {
        signIn("S100");
        Activity hub = open("/iot/XNBluetooth");
        waitFor(() -> texts(hub).contains("蓝牙打印机"));
        assertTrue(texts(hub).toString(), texts(hub).contains("请选择"));

        // No printer connected: shelf codes are refused with a prompt.
        click(hub, R.id.shelfcode_print_layout);
        assertEquals("请连接打印机", ShadowToast.getTextOfLatestToast());

        click(hub, R.id.device_layout);
        assertEquals(PrinterDeviceManagerActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
