package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stationserver.StationServer;

/** Shelf codes from the hub: one QR label per shelf and layer. */
@RunWith(RobolectricTestRunner.class)
public class ShelfCodePrintTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void shelfCodesPrintEveryLayerOfEveryShelf() throws Exception {
        signInWithPrinter("S400");
        Activity shelf = openFromHub(R.id.shelfcode_print_layout);

        type(shelf, R.id.et_start_code, "A");
        type(shelf, R.id.et_end_code, "2");
        type(shelf, R.id.et_shelves_count, "2");
        click(shelf, R.id.btn_print);
        assertEquals("请输入有效货架号", ShadowToast.getTextOfLatestToast());

        pause();
        type(shelf, R.id.et_start_code, "3");
        click(shelf, R.id.btn_print);
        assertEquals("结束货架号不能小于起始货架号", ShadowToast.getTextOfLatestToast());

        pause();
        type(shelf, R.id.et_end_code, "4");
        click(shelf, R.id.btn_print);
        String printed = received();
        for (String code : new String[]{"3 - 1", "3 - 2", "4 - 1", "4 - 2"}) {
            assertTrue(printed, printed.contains(code));
        }
        assertTrue(printed, printed.contains("[4-2]"));
        assertFalse(printed, printed.contains("[-1-1]"));
    }
}
