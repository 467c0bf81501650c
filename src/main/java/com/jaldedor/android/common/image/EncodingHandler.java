/*
 * Turns a text string into a QR code Bitmap and can stamp a logo in its centre. createQRCode
 * encodes the text with the ZXing MultiFormatWriter and paints only the set modules black, leaving
 * every other pixel transparent. createQRCodeWithLogo sizes the code from the screen density,
 * copies it onto a white canvas and, when a logo is given, passes the result to overlayLogo. Each
 * method first offers the call to the static $ipChange dispatcher.
 */
package com.jaldedor.android.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * description: Bitmap处理
 */
public final class EncodingHandler {
    public static transient volatile IpChange $ipChange;

    /**
     * Opaque ARGB colours, used for set QR modules and for the background fill respectively.
     */
    private static final int COLOR_BLACK = 0xFF000000;
    private static final int COLOR_WHITE = 0xFFFFFFFF;

    /**
     * Encodes content as a UTF-8 QR code of the requested square size. Width and height are read back
     * from the matrix rather than taken from the argument, because the writer may size it
     * differently. Encoding failures surface as WriterException.
     */
    public static Bitmap createQRCode(String content, int widthAndHeight) throws WriterException {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("b0133a86", new Object[]{content, new Integer(widthAndHeight)});
        }
        // The UTF-8 hint lets non-ASCII content be encoded. Without it, the writer falls back to
        // its own default character set.
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(content,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // A new int array starts as all zeros, meaning fully transparent. Because only set modules
        // are written, the raw bitmap has a transparent background.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: pixel (x, y) sits at y * width + x, which matches the
                    // stride of width passed to setPixels below.
                    pixels[y * width + x] = COLOR_BLACK;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap createQRCodeWithLogo(Context context, String content,
                                              Bitmap overLayLogo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("39bc2b1c", new Object[]{context, content, overLayLogo});
        }
        Bitmap bitMap = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                float density = context.getResources().getDisplayMetrics().density;
                // 180 density-independent pixels converted to pixels and truncated to an int. For
                // example, a density of 3.0 gives 540.
                int widthAndHeight = (int) (180 * density);
                bitMap = createQRCode(content, widthAndHeight);
                // Drawing the code onto a white-filled bitmap of the same size and config replaces
                // the transparent background from createQRCode with white.
                Bitmap newbMap = Bitmap.createBitmap(bitMap.getWidth(),
                        bitMap.getHeight(), bitMap.getConfig());
                Canvas qrCanvas = new Canvas(newbMap);
                qrCanvas.drawColor(COLOR_WHITE);
                qrCanvas.drawBitmap(bitMap, 0, 0, null);
                bitMap = newbMap;
                if (overLayLogo != null) {
                    bitMap = overlayLogo(newbMap, overLayLogo);
                }
            } catch (Exception e) {
                // Any failure, including WriterException, is printed and swallowed. The method
                // then returns whatever bitMap holds at that point, which is still null if
                // encoding failed.
                e.printStackTrace();
            }
        }
        // Null when content is null or empty, because encoding is skipped in that case.
        return bitMap;
    }

    /**
     * Overlays logo on base with base's centre.
     * @param base bottom bitmap
     * @param logo top bitmap
     */
    private static Bitmap overlayLogo(Bitmap base, Bitmap logo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("be3e0906", new Object[]{base, logo});
        }
        // A null base gives null. A null logo leaves the base returned as is, not copied.
        if (base == null) {
            return null;
        }
        if (logo == null) {
            return base;
        }
        int baseWidth = base.getWidth();
        int baseHeight = base.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A base with zero width or height gives null. A logo with zero width or height leaves the
        // base unchanged, which also avoids dividing by zero below.
        if (baseWidth == 0 || baseHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return base;
        }
        // The factor that makes the logo one eighth of the base width. For example, a 540-pixel
        // base and a 90-pixel logo give 540 / 8 / 90 = 0.75, so the logo is drawn 67.5 pixels
        // wide.
        float scaleRatio = 1f * baseWidth / 8 / logoWidth;

        Bitmap newBmp = Bitmap.createBitmap(baseWidth, baseHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBmp);
            canvas.drawBitmap(base, 0, 0, null);
            // Scaling about the base centre keeps that point fixed. The logo is drawn centred in
            // unscaled coordinates, so it stays centred after scaling, and its aspect ratio is
            // kept because both axes use the same factor.
            canvas.scale(scaleRatio, scaleRatio, baseWidth / 2f, baseHeight/2f);
            canvas.drawBitmap(logo, (baseWidth - logoWidth) / 2f,
                    (baseHeight - logoHeight) / 2f, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            // On any drawing failure the result is null rather than the base.
            newBmp = null;
        }
        return newBmp;
    }
}
