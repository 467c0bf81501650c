/*
 * Turns an NV21 preview frame into a Bitmap turned 90 degrees, leaving subclasses only the decode
 * options, which carry the sample size.
 */
package com.jaldedor.android.operate.utils.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;

public abstract class YuvToBitmapCompressor {
    public static transient volatile IpChange $ipChange;

    public abstract BitmapFactory.Options createOptions(int width, int height);

    private Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("6ffe40db", new Object[]{this, bitmap, new Integer(rotate)});
        }
        Matrix m = new Matrix();
        m.postRotate((float) rotate);
        // A 90 degree turn swaps the bitmap's width and height; the true flag filters pixels while
        // transforming.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * previewWidth and previewHeight describe the unrotated frame; the result has them swapped and
     * divided by the sample size.
     */
    public Bitmap decodeYuvToBitmap(byte[] yuvBytes, int previewWidth, int previewHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("2e7049ad", new Object[]{this, yuvBytes, new Integer(previewWidth), new Integer(previewHeight)});
        }
        Bitmap bitmap;
        // 17 = ImageFormat.NV21
        YuvImage yuvImage = new YuvImage(yuvBytes, 17, previewWidth, previewHeight, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The whole frame is encoded to JPEG at quality 100 so that BitmapFactory, which reads
        // encoded images rather than raw NV21, can decode it with subsampling.
        yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 100, stream);
        byte[] curJpg = stream.toByteArray();
        // Sampling happens during decode, before the turn, so a 1920x1080 frame with sample size 2
        // decodes to 960x540 and then becomes 540x960.
        BitmapFactory.Options options = createOptions(previewWidth, previewHeight);
        bitmap = rotateBitmap(BitmapFactory.decodeByteArray(curJpg, 0, curJpg.length, options), 90);
        return bitmap;
    }
}
