package com.jaldedor.android.iot;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.iot.core.CoreDetectActivity;
import com.jaldedor.android.router.IotRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import stationserver.StationServer;

/** Smart terminal detection (/iot/CoreDetect): a core advertising over BLE during the scan is listed. */
@RunWith(RobolectricTestRunner.class)
public class CoreDetectTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void listsAdvertisingCore() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(IotRouter.URL_CORE_DETECT).navigation(host);
        Intent next = IotHomeTest.nextStarted(host);
        assertEquals(CoreDetectActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CoreDetectActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        ScanCallback callback = null;
        for (int i = 0; i < 60 && callback == null; i++) {
            Thread.sleep(50);
            if (!Shadows.shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty()) {
                callback = Shadows.shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
            }
        }
        BluetoothDevice core = adapter.getRemoteDevice("00:11:22:33:44:55");
        Shadows.shadowOf(core).setName("XN-CORE");
        byte[] advert = {3, 0x03, 0x21, (byte) 0xff, 8, 0x09, 'X', 'N', '-', 'C', 'O', 'R', 'E'};
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, advert));
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(core, record, -50, 0L));

        RecyclerView list = page.findViewById(R.id.rc_device);
        // The scan stops 5 s (device clock) after it started and then reports what it found.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("XN-CORE", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
