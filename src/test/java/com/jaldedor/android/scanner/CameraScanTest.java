package com.jaldedor.android.scanner;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.decode.DecoderConfig;
import com.jaldedor.android.scanner.decode.XnnDecoder;
import com.jaldedor.android.scanner.result.DecodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The camera scanner as the scan pages set it up (XnnDecoder, bar and QR) reads codes from preview frames. */
@RunWith(RobolectricTestRunner.class)
public class CameraScanTest {

    @Test
    public void previewFramesDecodeBarcodeAndQrCode() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AtomicReference<String> decoded = new AtomicReference<>();
        ScanController controller = new ScanController(container);
        controller.setDecodeResultCallback(result -> {
            DecodeResult.CodeInfo info = result.codeInfos.iterator().next();
            decoded.set(info.code);
        });
        controller.setDecoderConfig(new DecoderConfig.Builder().setRetryEnabled(false).setRepeatScan(false)
                .setMode(DecodeMode.Bar_and_QR).setRetryCount(6).build());
        controller.setDecoder(new XnnDecoder(activity));
        controller.openCamera();
        ShadowLooper.idleMainLooper();
        controller.startPreview();
        Camera camera = camera(controller);
        Camera.Size size = controller.getCameraSize();

        // a blank frame finds nothing
        assertNull(scan(camera, frame(null, null, size), decoded, 40));
        assertEquals("SF1234567890123", scan(camera, frame("SF1234567890123", BarcodeFormat.CODE_128, size), decoded, 400));
        assertEquals("https://xn.example/p?c=778899", scan(camera, frame("https://xn.example/p?c=778899", BarcodeFormat.QR_CODE, size), decoded, 400));
        controller.closeCamera();
    }

    /** Feeds the same frame until a code comes back (the stability check lets a steady frame through). */
    private static String scan(Camera camera, byte[] frame, AtomicReference<String> decoded, int rounds) throws Exception {
        decoded.set(null);
        for (int i = 0; i < rounds && decoded.get() == null; i++) {
            Shadows.shadowOf(camera).invokePreviewCallback(noisy(frame, i));
            Thread.sleep(15);
            ShadowLooper.idleMainLooper();
        }
        return decoded.get();
    }

    /** Sensor noise: every frame differs a little, as a held camera's do. */
    public static byte[] noisy(byte[] frame, int seed) {
        byte[] out = Arrays.copyOf(frame, frame.length);
        java.util.Random random = new java.util.Random(seed);
        for (int i = 0; i < out.length * 2 / 3; i++) {
            int v = (out[i] & 0xff) + random.nextInt(7) - 3;
            out[i] = (byte) Math.max(0, Math.min(255, v));
        }
        return out;
    }

    public static byte[] frame(String text, BarcodeFormat format, Camera.Size size) throws Exception {
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xff);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        if (text != null) {
            int side = Math.min(size.width, size.height) * 3 / 4;
            BitMatrix m = new MultiFormatWriter().encode(text, format,
                    format == BarcodeFormat.QR_CODE ? side : size.width * 3 / 4, side);
            int left = (size.width - m.getWidth()) / 2;
            int top = (size.height - m.getHeight()) / 2;
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    if (m.get(x, y)) {
                        nv21[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    public static Camera camera(ScanController controller) throws Exception {
        Object scanView = field(controller, "scanView");
        Object cameraView = field(scanView, "mCameraView");
        return (Camera) field(cameraView, "mCamera");
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
