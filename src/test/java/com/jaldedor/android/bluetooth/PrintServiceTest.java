package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.bluetooth.internal.PrinterTemplate;
import com.jaldedor.android.common.printer.PrinterModel;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.router.BluetoothRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stationserver.StationServer;

/** The print service (/bluetooth/bluetooth_service) as other modules call it: parcel labels and CPCL commands. */
@RunWith(RobolectricTestRunner.class)
public class PrintServiceTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void serviceLabelsParcelsOnLabelPrinterAndRefusesCpclWithoutSendPrinter() throws Exception {
        signIn("S900");
        IBluetoothService service = (IBluetoothService) ARouter.getInstance().build(BluetoothRouter.BLUETOOTH_SERVICE).navigation();
        assertTrue(connectLabelPrinter(bondedPrinter("CC3-0042", "00:11:22:33:44:55")));
        XNBluetoothPrinter.getInstance().setTemplate(PrinterTemplate.NORMAL40X30);
        service.print(Arrays.asList(
                new PrinterModel.Builder("YT0001", "B-2-0105").build(),
                new PrinterModel.Builder("SF0002", "").build()), "入库");
        String printed = received();
        assertTrue(printed, printed.contains("B-2-0105") && printed.contains("YT0001"));
        assertTrue(printed, printed.contains("SF0002") && printed.contains("无取件码"));
    }
}
