package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.bluetooth.util.PrinterSharePrefUtil;
import com.jaldedor.android.router.BluetoothRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.PrintApis;
import stationserver.StationServer;

/** Template choice (/bluetooth/template): the station's label ad adds its rows; a tap sets the printer's template, except 40x30 standard on a QR printer. */
@RunWith(RobolectricTestRunner.class)
public class PrinterTemplateTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void adRowsFollowStationAdAndTapSetsTemplate() {
        signIn("S700");
        seedLabelAd("S700", "AD1", 1);

        XNBluetoothPrinter.getInstance().setTemplate(PrinterTemplate.NORMAL60x40);
        assertTrue(connectLabelPrinter(bondedPrinter("QR-386A-01", "00:11:22:33:44:77")));
        Activity page = open(BluetoothRouter.URL_PRINTER_TEMPLATE);
        waitFor(() -> texts(page).contains("60*40mm，广告版"));
        assertTrue(texts(page).toString(), texts(page).contains("40*30mm，标准版") && texts(page).contains("60*40mm，广告放大版"));

        // A QR printer can't print the standard 40x30 label: the page says so and keeps the template.
        clickRow(page, "40*30mm，标准版");
        ShadowLooper.idleMainLooper();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
                page.getString(R.string.bluetooth_qr_40_30_not_support_msg)));
        assertEquals(PrinterTemplate.NORMAL60x40, XNBluetoothPrinter.getInstance().getTemplate());

        clickRow(page, "40*30mm，放大版");
        assertEquals(PrinterTemplate.ENLARGE_40X30, XNBluetoothPrinter.getInstance().getTemplate());
        assertEquals(PrinterTemplate.ENLARGE_40X30.getCode(), PrinterSharePrefUtil.getPrinterTemplateMode("S700"));
    }

    @Test
    public void adOfTypeThreeSwitchesNormalLabelToAdLabel() {
        signIn("S701");
        seedLabelAd("S701", "AD3", 3);

        XNBluetoothPrinter.getInstance().setTemplate(PrinterTemplate.NORMAL60x40);
        assertTrue(connectLabelPrinter(bondedPrinter("CC3-0042", "00:11:22:33:44:55")));
        Activity page = open(BluetoothRouter.URL_PRINTER_TEMPLATE);
        // adType 3 is the service ad: a normal 60x40 label becomes its ad label.
        waitFor(() -> texts(page).contains("60*40mm，客服版"));
        assertEquals(PrinterTemplate.PROMOTE60x40, XNBluetoothPrinter.getInstance().getTemplate());
    }

    /** The station's label ad: switched on, not signed, in the 60x40 material style. */
    private static void seedLabelAd(String station, String adCode, int adType) {
        Map<String, Object> style = new LinkedHashMap<>();
        style.put("adName", "norm6040Material");
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adCode", adCode);
        ad.put("adType", adType);
        ad.put("switchFlag", 1);
        ad.put("adSigned", false);
        ad.put("adStyle", Collections.singletonList(style));
        StationServer.table(PrintApis.LABEL_ADS).put(station, ad);
    }
}
