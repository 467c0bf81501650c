package com.jaldedor.android.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.jaldedor.android.bluetooth.printer.XNZicoxPrinter;
import com.milavan.btlibrary.SocketService;
import com.milavan.btlibrary.ble.listener.PrintListener;
import com.milavan.btlibrary.interfaces.OnSocketConnectionListener;
import com.milavan.btlibrary.printer.PrinterManager;
import com.milavan.easybt.BtManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stationserver.StationServer;

/** The send-printer driver path: a CC3 printer connected over RFCOMM gets the label bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SendPrinterSocketTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    private static int write(byte[] data) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        PrinterManager.getInstance().write(data, 0, data.length, new PrintListener() {
            @Override
            public void onPrintSuccess() {
                code.set(0);
                done.countDown();
            }

            @Override
            public void onPrintFail(int responseCode) {
                code.set(responseCode);
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return code.get();
    }

    @Test
    public void connectedPrinterGetsLabelBytes() throws Exception {
        PrinterManager.getInstance().init(RuntimeEnvironment.getApplication());
        BtManager.getInstance().init(RuntimeEnvironment.getApplication());
        PrinterManager.getInstance().registerPrinter("CC3", XNZicoxPrinter.class);
        // Nothing connected yet: the write is refused through the listener.
        assertEquals(PrinterManager.CODE_NO_PRINTER, write("PRINT\r\n".getBytes()));

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("CC3-0042");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        final CountDownLatch connected = new CountDownLatch(1);
        PrinterManager.getInstance().connectSocket(device, new OnSocketConnectionListener() {
            @Override
            public void onSuccess() {
                connected.countDown();
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onBonding() {
            }
        });
        assertTrue(connected.await(5, TimeUnit.SECONDS));
        assertEquals("00:11:22:33:44:55", PrinterManager.getInstance().getConnectedDevice().getAddress());

        byte[] label = "! 0 200 200 240 1\r\nT 24 0 10 10 A-12-3\r\nPRINT\r\n".getBytes();
        assertEquals(0, write(label));

        // The bytes arrive on the RFCOMM socket the driver was built on.
        Method getService = PrinterManager.class.getDeclaredMethod("getSocketService");
        getService.setAccessible(true);
        Field socketField = SocketService.class.getDeclaredField("mBluetoothSocket");
        socketField.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) socketField.get(getService.invoke(PrinterManager.getInstance()));
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] received = new byte[label.length];
        int n = 0;
        while (n < received.length) {
            n += sink.read(received, n, received.length - n);
        }
        assertEquals(new String(label), new String(received));
    }
}
