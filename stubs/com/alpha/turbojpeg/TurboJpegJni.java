// Stands in for libjpeg-turbo's JNI wrapper (com.alpha.turbojpeg.TurboJpegJni), a native library
// this build does not have. Android's own codecs do the work: YuvImage encodes YUV as JPEG and
// BitmapFactory decodes JPEG. Handles are plain counters; only 4:2:0 is produced.
package com.alpha.turbojpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.alpha.turbojpeg.bean.ImageBuf;
import com.alpha.turbojpeg.bean.JpegHeader;
import com.alpha.turbojpeg.enums.TJSAMP;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicLong;

public class TurboJpegJni {
    private static final AtomicLong HANDLES = new AtomicLong(1);

    public static long tjInitCompress() {
        return HANDLES.incrementAndGet();
    }

    public static long tjInitDecompress() {
        return HANDLES.incrementAndGet();
    }

    public static void tjDestroy(long handle) {
    }

    /** I420 planes (Y, U, V) to JPEG. */
    public static int compressYuvI420ToJpeg(long handle, byte[] i420, int width, int pad, int height, int subsamp,
                                            ImageBuf out, int quality, int flags) {
        int frame = width * height;
        byte[] nv21 = new byte[frame * 3 / 2];
        System.arraycopy(i420, 0, nv21, 0, frame);
        int quarter = frame / 4;
        for (int i = 0; i < quarter; i++) {
            nv21[frame + 2 * i] = i420[frame + quarter + i];
            nv21[frame + 2 * i + 1] = i420[frame + i];
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), quality, stream);
        out.buf = stream.toByteArray();
        return 0;
    }

    public static int tjDecompressJpegInformation(long handle, byte[] jpeg, JpegHeader header) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        header.width = Math.max(options.outWidth, 0);
        header.height = Math.max(options.outHeight, 0);
        header.jepgSubsamp = TJSAMP.TJSAMP_420.ordinal();
        return options.outWidth > 0 ? 0 : -1;
    }

    public static long tjBufSizeYuv(int width, int pad, int height, int subsamp) {
        return (long) width * height * 3 / 2;
    }

    /** JPEG to I420 planes. */
    public static int decompressJpegToYuv(long handle, byte[] jpeg, byte[] out, int width, int pad, int height, int flags) {
        int[] argb = pixels(jpeg, width, height);
        if (argb == null) {
            return -1;
        }
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                out[y * width + x] = (byte) clamp((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int i = (y / 2) * (width / 2) + x / 2;
                    out[frame + i] = (byte) clamp((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                    out[frame + frame / 4 + i] = (byte) clamp((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                }
            }
        }
        return 0;
    }

    public static int tjDecompressJpegToRGB(long handle, byte[] jpeg, ImageBuf out, int width, int height) {
        int[] argb = pixels(jpeg, width, height);
        if (argb == null) {
            return -1;
        }
        out.buf = new byte[width * height * 3];
        for (int i = 0; i < argb.length; i++) {
            out.buf[3 * i] = (byte) (argb[i] >> 16);
            out.buf[3 * i + 1] = (byte) (argb[i] >> 8);
            out.buf[3 * i + 2] = (byte) argb[i];
        }
        return 0;
    }

    public static int tjCompressRGBToJpeg(long handle, byte[] rgb, int width, int height, ImageBuf out, int quality) {
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = 0xff000000 | (rgb[3 * i] & 0xff) << 16 | (rgb[3 * i + 1] & 0xff) << 8 | (rgb[3 * i + 2] & 0xff);
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        out.buf = stream.toByteArray();
        return 0;
    }

    private static int[] pixels(byte[] jpeg, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            return null;
        }
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        return argb;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
