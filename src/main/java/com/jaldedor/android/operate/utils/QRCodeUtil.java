/*
 * Renders ZXing bit matrices into ARGB Bitmaps: a QR code with a transparent background, or a
 * CODE_128 barcode on white with an optional caption strip. createBarcode encodes through
 * encodeBarcodeBitmap and then, if asked, turns the result a quarter-turn with rotateBitmap90,
 * which recycles the bitmap it receives.
 */
package com.jaldedor.android.operate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaldedor.android.base.util.XNSizeUtil;

/**
 * QR码生成工具类
 */
public class QRCodeUtil {

    /**
     * Opaque black in ARGB; the alpha byte is full.
     */
    private static final int BLACK_COLOR = 0xff000000;

    /**
     * 生成二维码
     */
    public static Bitmap createQRCode(String content, int sizePx)
            throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(content,
                BarcodeFormat.QR_CODE, sizePx, sizePx);

        // Size is read back from the matrix rather than from sizePx, because the writer decides
        // the final dimensions.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Unset entries stay 0, which is fully transparent, so unlike the barcode this QR bitmap
        // has no white background.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index; with a width of 200, module (3, 2) lands at 403.
                    pixels[y * width + x] = BLACK_COLOR;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 生成条形码图片
     */
    public static Bitmap createBarcode(Context context, String contents, int desiredWidth,
            int desiredHeight, boolean isHorizontal, boolean displayCode) {
        Bitmap ruseltBitmap;
        ruseltBitmap = encodeBarcodeBitmap(context, contents, com.google.zxing.BarcodeFormat.CODE_128,
                desiredWidth, desiredHeight, displayCode);
        // Rotation is skipped when encoding failed, so null is returned unchanged.
        if (isHorizontal && ruseltBitmap != null) {
            ruseltBitmap = rotateBitmap90(ruseltBitmap);
        }
        return ruseltBitmap;
    }


    private static Bitmap encodeBarcodeBitmap(Context context, String contents,
            com.google.zxing.BarcodeFormat format,
            int desiredWidth, int desiredHeight, boolean displayCode) {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;
        // An encoding failure prints the stack trace and returns null, so callers must handle a
        // null bitmap.
        try {
            result = writer.encode(contents, format, desiredWidth,
                    desiredHeight, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int width = result.getWidth();
        // The 36dp caption strip is added below the bars only when displayCode is true.
        int textHeight = XNSizeUtil.getFitPxFromDp(36);
        int height;
        if (displayCode) {
            height = result.getHeight() + textHeight;
        } else {
            height = result.getHeight();
        }
        int rectHeight = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Rows at or beyond rectHeight belong to the caption strip and are painted white
                // without reading the matrix.
                pixels[offset + x] = (y < rectHeight && result.get(x, y)) ?
                        BLACK_COLOR : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (displayCode) {
            Canvas canvas = new Canvas(bitmap);
            Paint textPaint = new Paint();
            textPaint.setColor(BLACK_COLOR);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
            textPaint.setTextSize(XNSizeUtil.getFitPxFromDp(16));
            canvas.save();
            float x1 = width / 2.0f;
            // y1 is the text baseline at the middle of the strip; bars 100px high with a 72px
            // strip give 136.
            float y1 = rectHeight + (height - rectHeight) / 2.0f;
            canvas.drawText(contents, x1, y1, textPaint);
            canvas.restore();
        }
        return bitmap;
    }


    /**
     * 将bitmap绕图像中心旋转90度
     *
     * @param bitmap 需要旋转的图片
     * @return 旋转后的图片
     */
    private static Bitmap rotateBitmap90(Bitmap bitmap) {
        Bitmap rotateBitmap;
        Matrix m = new Matrix();
        // Rotating about the centre leaves the image offset from the new canvas, so the
        // translation below is needed.
        m.setRotate(90, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        float targetX, targetY;
        //顺时针
        targetX = bitmap.getHeight();
        targetY = 0;

        final float[] values = new float[9];
        m.getValues(values);
        //平移使旋转后的图像落在新画布内
        m.postTranslate(targetX - values[Matrix.MTRANS_X], targetY - values[Matrix.MTRANS_Y]);
        rotateBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rotateBitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, m, paint);
        //原图已经转换完成，回收掉
        bitmap.recycle();
        return rotateBitmap;
    }
}
