package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.ui.dialog.PrePrintConfirmDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

/** Pre-print from the hub: a run of pickup-code labels goes to the connected label printer. */
@RunWith(RobolectricTestRunner.class)
public class PrePrintTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void prePrintSendsOneLabelPerCode() throws Exception {
        signInWithPrinter("S300");
        XNBluetoothPrinter.getInstance().setTemplate(PrinterTemplate.NORMAL60x40);
        Activity prePrint = openFromHub(R.id.pre_print_layout);

        type(prePrint, R.id.et_regular_code, "A");
        type(prePrint, R.id.et_start_code, "0");
        type(prePrint, R.id.et_print_count, "2");
        click(prePrint, R.id.btn_print);
        assertEquals("请输入有效起始编码", ShadowToast.getTextOfLatestToast());

        pause();
        type(prePrint, R.id.et_start_code, "7");
        click(prePrint, R.id.btn_print);
        clickInDialog(prePrint, PrePrintConfirmDialogFragment.class.getSimpleName(), R.id.btn_comfirm);
        String printed = received();
        assertTrue(printed, printed.contains("A-7") && printed.contains("A-8") && printed.contains("PRINT"));
    }
}
