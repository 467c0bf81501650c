package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.common.printer.PrinterCode;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.printer.PrinterObserver;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.router.BluetoothRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stationserver.StationServer;

/** The print service (/bluetooth/bluetooth_service) as other modules call it: parcel labels. */
@RunWith(RobolectricTestRunner.class)
public class PrintServiceTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void serviceLabelsParcelsAndTimesOutWithoutPrinter() throws Exception {
        signIn("S900");
        IBluetoothService service = (IBluetoothService) ARouter.getInstance().build(BluetoothRouter.BLUETOOTH_SERVICE).navigation();
        List<String> finished = new ArrayList<>();
        PrinterObserver observer = (deviceName, deviceAddress, errorCode, errorMsg) -> finished.add(errorCode + " " + errorMsg);
        service.addObserver(observer);
        try {
            // No printer connected and none to reconnect to: the label is dropped and the caller hears of a timeout.
            ReflectionHelpers.setField(XNBluetoothPrinter.getInstance(), "device", null);
            service.print(Collections.singletonList(new PrinterModel.Builder("YT0000", "B-1-0001").build()), "入库");
            Thread.sleep(500);
            ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
            assertEquals(Collections.singletonList(PrinterCode.PRINT_TIMEOUT.getCode() + " 等待超时"), finished);

            assertTrue(connectLabelPrinter(bondedPrinter("CC3-0042", "00:11:22:33:44:55")));
            XNBluetoothPrinter.getInstance().setTemplate(PrinterTemplate.NORMAL40X30);
            service.print(Arrays.asList(
                    new PrinterModel.Builder("YT0001", "B-2-0105").build(),
                    new PrinterModel.Builder("SF0002", "").build()), "入库");
            String printed = received();
            assertTrue(printed, printed.contains("B-2-0105") && printed.contains("YT0001"));
            assertTrue(printed, printed.contains("SF0002") && printed.contains("无取件码"));

            // 60*40 放大版 on an enlarge-capable printer: the pickup code in two lines, prefix and number.
            XNBluetoothPrinter.getInstance().setTemplate(PrinterTemplate.ENLARGE_60x40);
            service.print(Collections.singletonList(new PrinterModel.Builder("YT0003", "C-3-0107").build()), "入库");
            printed = received();
            assertTrue(printed, printed.contains("C-3-") && printed.contains("0107") && !printed.contains("C-3-0107")
                    && printed.contains("YT0003") && !printed.contains("ragular"));

            // 60*40 推广版 (the ad label) on a printer without the enlarged one: shelf code and waybill beside the ad.
            XNBluetoothPrinter.getInstance().setTemplate(PrinterTemplate.PROMOTE60x40);
            service.print(Collections.singletonList(new PrinterModel.Builder("YT0004", "D-1-0201").build()), "入库");
            printed = received();
            assertTrue(printed, printed.contains("D-1-0201") && printed.contains("YT0004"));
        } finally {
            service.removeObserver(observer);
        }
    }
}
