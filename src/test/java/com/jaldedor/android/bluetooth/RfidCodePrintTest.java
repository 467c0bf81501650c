package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

/** RFID (light-strip) codes from the hub: a valid code prints as a barcode label. */
@RunWith(RobolectricTestRunner.class)
public class RfidCodePrintTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void validRfidCodePrintsAndOtherTextIsRefused() throws Exception {
        signInWithPrinter("S500");
        Activity rfid = openFromHub(R.id.rfidcode_print_layout);

        type(rfid, R.id.et_rfid_code, "A-12-3");
        click(rfid, R.id.btn_print);
        assertEquals("请输入正确的灯条码", ShadowToast.getTextOfLatestToast());

        pause();
        type(rfid, R.id.et_rfid_code, "E81234567890");
        click(rfid, R.id.btn_print);
        String printed = received();
        assertTrue(printed, printed.contains("128") && printed.contains("E81234567890"));
    }
}
