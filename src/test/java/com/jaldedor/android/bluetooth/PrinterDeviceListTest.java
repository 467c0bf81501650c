package com.jaldedor.android.bluetooth;

import static com.jaldedor.android.bluetooth.BtTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.router.BluetoothRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import stationserver.PrintApis;
import stationserver.StationServer;

/** The device list (/bluetooth/deviceList): label printers to connect; send printers with the cloud printers tab. */
@RunWith(RobolectricTestRunner.class)
public class PrinterDeviceListTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void tappingPairedLabelPrinterConnectsIt() {
        signIn("S200");
        BluetoothDevice printer = bondedPrinter("CC3-0042", "00:11:22:33:44:55");
        // A paired headset is no printer: the list leaves it out.
        BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(headset).setName("Headset-7");
        shadowOf(headset).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(headset).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, 0x0404)));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(printer, headset)));
        Activity list = open(BluetoothRouter.URL_DEVICE_LIST);
        waitFor(() -> texts(list).contains("CC3-0042"));
        assertTrue(texts(list).toString(), !texts(list).contains("Headset-7"));
        clickRow(list, "CC3-0042");
        waitFor(() -> XNBluetoothPrinter.getInstance().getConnectedDevice() != null);
        assertEquals("00:11:22:33:44:55", XNBluetoothPrinter.getInstance().getConnectedDevice().getAddress());
    }

    @Test
    public void printerFailingCertificateIsLeftDisconnected() {
        signIn("S202");
        bondedPrinter("XP1-XY-0042", "00:11:22:33:44:77");
        Activity list = open(BluetoothRouter.URL_DEVICE_LIST);
        waitFor(() -> texts(list).contains("XP1-XY-0042"));
        clickRow(list, "XP1-XY-0042"); // the test printer gives no answer to the certificate exchange
        waitFor(() -> "打印机型号与设置不符，请重新连接打印机".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!XNBluetoothPrinter.getInstance().isConnected());
    }

    @Test
    public void cloudTabListsStationPrintersAndChoosesOnlyOnlineOne() {
        signIn("S201");
        cloudPrinter("P1", "前台云打印机", "ONLINE", "S201");
        cloudPrinter("P2", "仓库云打印机", "OFFLINE", "S201");
        cloudPrinter("P3", "别站打印机", "ONLINE", "S999");
        ARouter.getInstance().build(BluetoothRouter.URL_DEVICE_LIST).withString("source", "normal").withInt("tab", 1)
                .navigation(RuntimeEnvironment.getApplication());
        Activity list = next();
        waitFor(() -> texts(list).contains("前台云打印机"));
        assertTrue(texts(list).toString(), texts(list).contains("仓库云打印机") && !texts(list).contains("别站打印机"));

        IBluetoothService service = ServiceFactory.getService(IBluetoothService.class);
        clickRow(list, "仓库云打印机");
        assertTrue(String.valueOf(service.getChooseCLoudPrinter()), !String.valueOf(service.getChooseCLoudPrinter()).contains("P2"));
        clickRow(list, "前台云打印机");
        assertTrue(service.getChooseCLoudPrinter(), service.getChooseCLoudPrinter().contains("P1"));
    }

    private static void cloudPrinter(String id, String name, String status, String station) {
        Map<String, Object> printer = new LinkedHashMap<>();
        printer.put("printerId", id);
        printer.put("printerName", name);
        printer.put("printerStatus", status);
        printer.put("stationCode", station);
        StationServer.table(PrintApis.CLOUD_PRINTERS).put(id, printer);
    }
}
