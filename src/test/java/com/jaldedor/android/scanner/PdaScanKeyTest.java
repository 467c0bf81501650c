package com.jaldedor.android.scanner;

import android.app.Application;
import android.os.Bundle;

import com.lorrevan.IDataManager;
import com.lorrevan.LaserScanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stationserver.StationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On an iData PDA the scan key reads the code under the laser and LaserScanner hands it on with the frame as JPEG. */
@RunWith(RobolectricTestRunner.class)
public class PdaScanKeyTest {

    @BeforeClass
    public static void startServer() {
        StationServer.start();
    }

    @Test
    public void scanKeyDeliversBarcodeAndImage() {
        Application app = RuntimeEnvironment.getApplication();
        IDataManager device = new IDataManager(app);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("idata", device);
        List<String> codes = new ArrayList<>();
        List<byte[]> images = new ArrayList<>();
        LaserScanner scanner = LaserScanner.getInstance();
        scanner.setScanning(true);
        scanner.setResultCallback((String result, long time, byte[] image, Bundle extra) -> {
            codes.add(result);
            images.add(image);
        });

        device.startScan(); // key pressed with nothing under the laser: no read
        ShadowLooper.idleMainLooper();
        assertTrue(codes.isEmpty());

        device.setTarget("YT9876543210");
        device.startScan();
        ShadowLooper.idleMainLooper();
        assertEquals(1, codes.size());
        assertEquals("YT9876543210", codes.get(0));
        assertTrue((images.get(0)[0] & 0xff) == 0xff && (images.get(0)[1] & 0xff) == 0xd8);
    }
}
