package com.jaldedor.android.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.OperateTestSupport;
import com.jaldedor.android.bluetoothprinter.printer.LocalPrinter;
import com.milavan.btlibrary.SocketService;
import com.milavan.btlibrary.printer.PrinterManager;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the Bluetooth tests share: a signed-in station, a bonded printer, screens and the socket. */
public final class BtTestSupport {
    private BtTestSupport() {
    }

    /** Signs in at a station and runs the start's init tasks (PrinterInitTask registers the drivers). */
    static void signIn(String station) {
        LoginManager.getInstance().login("13800000000", "station");
        XNUser.getInstance().saveUnionCode(station);
        ServiceFactory.getService(IAppService.class).onAgreementSigned();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Test classes share one sandbox: drop a printer an earlier class left connected.
        releasePrinters();
        // A label-ad query an earlier test left running answers on that test's main looper, now gone: it would
        // keep TemplateLoader "loading" and turn away every later query (the template page's ad rows).
        ReflectionHelpers.<java.util.concurrent.atomic.AtomicBoolean>getField(
                com.jaldedor.android.bluetooth.template.TemplateLoader.getIns(), "loading").set(false);
    }

    /**
     * Leaves no printer for the next test: both disconnected, the label printer's remembered device (a print
     * reconnects to it) forgotten, and the prints still queued for a closed socket failed, as a closed socket fails
     * them on a phone. Robolectric's socket close() leaves its pipe open: labels sent where no test printer reads (a
     * page's resume reconnect opens a new socket) would otherwise hold the one print thread for good.
     */
    public static void releasePrinters() {
        com.jaldedor.android.bluetoothprinter.printer.PrinterManager.getInstance().getSocketService().disconnect();
        PrinterManager.getInstance().disconnectSocket();
        Object labelPrinter = ReflectionHelpers.getStaticField(XNBluetoothPrinter.class, "instance");
        if (labelPrinter != null) {
            ReflectionHelpers.setField(labelPrinter, "device", null);
        }
        for (int quiet = 0, round = 0; quiet < 10 && round < 1000; round++) {
            quiet++;
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                if (waitsOnPrinter(thread.getValue())) {
                    thread.getKey().interrupt(); // its wait for room in the pipe, or for the status reply, ends
                    quiet = 0;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** A print thread in a label printer's socket I/O, or a send printer's write waiting for room in its pipe. */
    private static boolean waitsOnPrinter(StackTraceElement[] stack) {
        boolean waiting = false;
        for (StackTraceElement frame : stack) {
            waiting |= "java.io.PipedInputStream".equals(frame.getClassName()) && "awaitSpace".equals(frame.getMethodName());
            if (LocalPrinter.class.getName().equals(frame.getClassName())
                    || waiting && frame.getClassName().startsWith("com.milavan.btlibrary.")) {
                return true;
            }
        }
        return false;
    }

    /** A paired label printer of the imaging class, as the phone's Bluetooth settings would hold it. */
    public static BluetoothDevice bondedPrinter(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, 0x0680)));
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        // the app's Bluetooth service keeps the adapter of the test that first opened it; a phone has one adapter
        Object service = ReflectionHelpers.getField(com.jaldedor.android.bluetoothprinter.normal.BluetoothManager.getInstance(), "service");
        if (service != null) {
            ReflectionHelpers.setField(service, "adapter", adapter);
        }
        return device;
    }

    /** Connects the label printer as the device list does; true once the driver is ready. */
    static boolean connectLabelPrinter(BluetoothDevice device) {
        Boolean[] result = new Boolean[1];
        com.jaldedor.android.bluetooth.XNBluetoothPrinter.getInstance().connect(device, false)
                .subscribe(ok -> result[0] = ok, e -> result[0] = false);
        waitFor(() -> result[0] != null);
        return Boolean.TRUE.equals(result[0]);
    }

    /** Signs in at a station with the label printer CC3-0042 paired and connected. */
    static void signInWithPrinter(String station) {
        signIn(station);
        org.junit.Assert.assertTrue(connectLabelPrinter(bondedPrinter("CC3-0042", "00:11:22:33:44:55")));
    }

    /** Opens the printer hub (/iot/XNBluetooth) and, through its tile, the page behind it. */
    static Activity openFromHub(int tile) throws InterruptedException {
        Activity hub = open("/iot/XNBluetooth");
        click(hub, tile);
        return next(hub);
    }

    /** The text the label printer received on its RFCOMM socket since the last call. */
    public static String received() throws Exception {
        Object service = com.jaldedor.android.bluetoothprinter.printer.PrinterManager.getInstance().getSocketService();
        Field socketField = service.getClass().getDeclaredField("socket");
        socketField.setAccessible(true);
        return drain((BluetoothSocket) socketField.get(service));
    }

    /** The label printer's next reply on its RFCOMM socket (what the driver reads after its next query). */
    static void answer(String reply) throws Exception {
        Object service = com.jaldedor.android.bluetoothprinter.printer.PrinterManager.getInstance().getSocketService();
        Field socketField = service.getClass().getDeclaredField("socket");
        socketField.setAccessible(true);
        shadowOf((BluetoothSocket) socketField.get(service)).getInputStreamFeeder().write(reply.getBytes("GBK"));
    }

    /** The text the send printer (btlibrary) received on its RFCOMM socket since the last call. */
    static String receivedBySendPrinter() throws Exception {
        Method getService = PrinterManager.class.getDeclaredMethod("getSocketService");
        getService.setAccessible(true);
        Field socketField = SocketService.class.getDeclaredField("mBluetoothSocket");
        socketField.setAccessible(true);
        return drain((BluetoothSocket) socketField.get(getService.invoke(PrinterManager.getInstance())));
    }

    /**
     * The printer on each socket: a reader that takes every byte the driver sends (a blocking read
     * on the emptied pipe wakes a writer waiting for room, so long images flow) and answers each
     * label's PRINT with "OK", the status the label drivers wait up to five seconds for.
     */
    private static final Map<BluetoothSocket, StringBuffer> PRINTERS = new WeakHashMap<>();
    private static final Map<BluetoothSocket, Integer> TAKEN = new WeakHashMap<>();

    private static StringBuffer printer(BluetoothSocket socket) {
        synchronized (PRINTERS) {
            return PRINTERS.computeIfAbsent(socket, s -> {
                StringBuffer got = new StringBuffer();
                InputStream sink = shadowOf(s).getOutputStreamSink();
                Thread reader = new Thread(() -> {
                    byte[] chunk = new byte[4096];
                    int answered = 0;
                    for (int n = 0; n >= 0; ) {
                        try {
                            n = sink.read(chunk);
                        } catch (IOException e) {
                            // "Pipe broken" only means the last writing thread ended: keep listening.
                            if (String.valueOf(e.getMessage()).contains("closed")) {
                                return;
                            }
                            continue;
                        }
                        if (n > 0) {
                            got.append(new String(chunk, 0, n, StandardCharsets.ISO_8859_1));
                        }
                        for (int at; (at = got.indexOf("PRINT\r\n", answered)) >= 0; answered = at + 1) {
                            try {
                                shadowOf(s).getInputStreamFeeder().write("OK".getBytes());
                            } catch (IOException e) {
                                // nobody reads the status
                            }
                        }
                    }
                }, "test-printer");
                reader.setDaemon(true);
                reader.start();
                return got;
            });
        }
    }

    /** What the printer got since the last call, once nothing more has come for 1.5 s. */
    private static String drain(BluetoothSocket socket) throws Exception {
        StringBuffer got = printer(socket);
        int size = -1;
        for (int quiet = 0; quiet < 30; quiet++) {
            ShadowLooper.idleMainLooper();
            if (got.length() != size) {
                size = got.length();
                quiet = 0;
            }
            Thread.sleep(50);
        }
        int from = TAKEN.getOrDefault(socket, 0);
        TAKEN.put(socket, size);
        return new String(got.substring(from, size).getBytes(StandardCharsets.ISO_8859_1), "GBK");
    }

    /** Clicks the list row showing that text. */
    static void clickRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity open(String path) {
        return OperateTestSupport.open(path);
    }

    /** The activity the app asked Android to start last, created as Android would. */
    static Activity next() {
        return OperateTestSupport.started();
    }

    /** The activity that the given one started, once its resume's printer reconnect has swapped the socket. */
    static Activity next(Activity from) throws InterruptedException {
        Activity activity = OperateTestSupport.build(shadowOf(from).getNextStartedActivity());
        Thread.sleep(4500);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View view) {
        return OperateTestSupport.allTexts(view);
    }

    /** Clicks the view with that id, as a finger would (the app's click throttle lets one through). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types into the field with that id. */
    static void type(Activity activity, int id, String text) {
        android.widget.EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** Clicks a view of the dialog fragment shown under that tag. */
    static void clickInDialog(Activity activity, String tag, int id) {
        android.support.v4.app.Fragment dialog = ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app's one-click-a-second throttle pass the next click. */
    static void pause() throws InterruptedException {
        Thread.sleep(1100);
    }

    static void waitFor(BooleanSupplier done) {
        OperateTestSupport.waitFor(done);
    }
}
