package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.ble.BleGatt;
import com.jaldedor.android.ble.LocalProfile;
import com.jaldedor.android.ble.helper.BleUtil;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.iot.core.CoreSettingActivity;
import com.jaldedor.android.iot.helper.CoreNativeWorker;
import com.jaldedor.android.iot.widget.IotSimpleDialogFragment;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stationserver.IotApis;
import stationserver.StationServer;

/**
 * Smart terminal settings (CoreSettingActivity, opened from the detect page for a connected core): tapping bind
 * before the core has told its serial number fails; once it has, a core at the free point binds to this station over BLE.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreSettingTest {
    private static final String MAC = "00:11:22:33:44:66";

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    /** A free core at MAC, a GATT server with the app's profile, connected as the detect page's tap connects it. */
    private static BluetoothGatt connectCore() throws Exception {
        LoginManager.getInstance().login("13800006666", "secret");
        XNUser.getInstance().saveUnionCode("ST-IOT-SET");
        BizPrefUtils.setPdaModeOpened(false);
        IotApis.addDevice(IotApis.FREE_POINT, "C_NEST", "CORE-SET", "core set", "SN-SET-1", "AICORE-001", 1);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        BluetoothDevice core = adapter.getRemoteDevice(MAC);
        Shadows.shadowOf(core).setGattConnectionInterceptor(
                g -> Shadows.shadowOf(g).addDiscoverableService(LocalProfile.createGattService().second));
        BleGatt.getInstance().init(RuntimeEnvironment.getApplication());
        CoreNativeWorker.getInstance().connectDevice(MAC, null);
        BluetoothGatt gatt = await(() -> Shadows.shadowOf(core).getBluetoothGatts().isEmpty()
                ? null : Shadows.shadowOf(core).getBluetoothGatts().get(0));
        Shadows.shadowOf(gatt).notifyConnection(MAC);
        await(() -> gatt.getServices().isEmpty() ? null : true);
        return gatt;
    }

    @Test
    public void freeCoreBindsToStation() throws Exception {
        BluetoothGatt gatt = connectCore();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoreSettingActivity.launch(host, "XN-CORE", MAC);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        // The page gives up its device query after 5 s of its looper's clock (CoreSettingController.TIMEOUT_MS).
        // From here on the test waits for the backend in real time and moves that clock only where the page's
        // own delays are meant to pass, so a slow first backend call on a cold JVM can't outrun the page.
        CoreSettingActivity page = Robolectric.buildActivity(CoreSettingActivity.class, next).setup().get();
        byte[] asked = requestWritten(gatt, null);

        // mistake: bind tapped before the core answered
        long firstTap = System.currentTimeMillis();
        page.findViewById(R.id.tv_bind).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment fail = (DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(IotSimpleDialogFragment.class.getSimpleName());
        assertNotNull(fail);
        assertEquals("关联失败", ((TextView) fail.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(android.graphics.PixelFormat.OPAQUE, fail.getView().getBackground().getOpacity()); // its window is transparent
        fail.dismissAllowingStateLoss();

        reply(gatt, "{\"action\":\"request_device_number\",\"deviceType\":\"C_NEST\",\"serialNumber\":\"SN-SET-1\"}");
        TextView status = page.findViewById(R.id.tv_status);
        settle(() -> "未绑定".contentEquals(status.getText()) && page.findViewById(R.id.tv_bind).isEnabled() ? true : null);

        Thread.sleep(Math.max(0, 1100 - (System.currentTimeMillis() - firstTap)));
        page.findViewById(R.id.tv_bind).performClick();
        requestWritten(gatt, asked);
        reply(gatt, "{\"action\":\"juno_station_bind\",\"brand\":\"XN\",\"model\":\"AICORE-001\",\"snCode\":\"SN-SET-1\"}");
        settle(() -> ShadowToast.showedToast("配置成功") ? true : null);
        assertEquals("ST-IOT-SET", ((JSONObject) StationServer.table(IotApis.DEVICES).get("CORE-SET")).getString("unionCode"));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(page.isFinishing());
        CoreNativeWorker.getInstance().disconnectBle();
    }

    /** A core answers in notifications of at most 20 bytes, one right after another, as its GATT server sends them:
     *  the page puts the answer together from all of them and shows the core's state. */
    @Test
    public void answerInQuickNotificationsReachesPage() throws Exception {
        BluetoothGatt gatt = connectCore();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoreSettingActivity.launch(host, "XN-CORE", MAC);
        CoreSettingActivity page = Robolectric.buildActivity(CoreSettingActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        requestWritten(gatt, null);

        byte[] answer = BleUtil.packBytes("{\"action\":\"request_device_number\",\"deviceType\":\"C_NEST\",\"serialNumber\":\"SN-SET-1\"}"
                .getBytes(StandardCharsets.UTF_8));
        BluetoothGattCharacteristic c = gatt.getService(LocalProfile.SERVICE_UUID)
                .getCharacteristic(LocalProfile.CHARACTERISTIC_UUID_31);
        for (int from = 0; from < answer.length; from += 20) {
            c.setValue(Arrays.copyOfRange(answer, from, Math.min(answer.length, from + 20)));
            Shadows.shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
        }
        TextView status = page.findViewById(R.id.tv_status);
        settle(() -> "未绑定".contentEquals(status.getText()) && page.findViewById(R.id.tv_bind).isEnabled() ? true : null);
        CoreNativeWorker.getInstance().disconnectBle();
    }

    /** BleGatt keeps the first Application it was initialised with: let the next test's page start it afresh. */
    @After
    public void releaseBle() {
        StationServer.table(IotApis.DEVICES).remove("CORE-SET");
        ReflectionHelpers.setStaticField(BleGatt.class, "instance", null);
    }

    /**
     * The core answers a request once it has all of it: the page writes a framed request in 20-byte pieces (on its
     * BLE thread, into the characteristic the core notifies on), the last piece ending with the frame's 0xFE.
     * Answering at the first piece let the page's later pieces overwrite the answer before the page read it.
     */
    private static byte[] requestWritten(BluetoothGatt gatt, byte[] previous) throws Exception {
        return settle(() -> {
            byte[] last = Shadows.shadowOf(gatt).getLatestWrittenBytes();
            return last != null && last.length > 0 && last[last.length - 1] == (byte) 0xFE
                    && !Arrays.equals(previous, last) ? last.clone() : null;
        });
    }

    /** The core notifies on its characteristic, framed as the app frames its own writes. */
    private static void reply(BluetoothGatt gatt, String json) {
        BluetoothGattCharacteristic c = gatt.getService(LocalProfile.SERVICE_UUID)
                .getCharacteristic(LocalProfile.CHARACTERISTIC_UUID_31);
        c.setValue(BleUtil.packBytes(json.getBytes(StandardCharsets.UTF_8)));
        Shadows.shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
    }

    /** Waits in real time for the page's work on other threads, running only what is due on the main looper. */
    private static <T> T settle(Callable<T> check) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            T value = check.call();
            if (value != null) {
                return value;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        throw new AssertionError("timed out; toasts " + ShadowToast.shownToastCount() + " latest " + ShadowToast.getTextOfLatestToast());
    }

    /** Waits while the BLE link's delayed steps (service discovery 500 ms after connecting) run: moves the clock. */
    private static <T> T await(Callable<T> check) throws Exception {
        for (int i = 0; i < 100; i++) {
            T value = check.call();
            if (value != null) {
                return value;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        throw new AssertionError("timed out; toasts " + ShadowToast.shownToastCount() + " latest " + ShadowToast.getTextOfLatestToast());
    }
}
