/*
 * Static helpers for OCR images: YUV frames become JPEG bytes, Bitmaps or BGR arrays; bitmaps are
 * scaled, rotated or JPEG-compressed; and byte arrays are base64-encoded. getRealDegree estimates
 * a correction angle from detected barcode rectangles, choosing computeSingleBarcodeDegree or
 * computeDualBarcodeDegree by array length. The two-barcode case uses isBarcodeRelation to test
 * angles and isCrossPointOnBarcodes to test corner lines, and the latter calls getIntersectPoint.
 * Each method first reads the static $ipChange; when it is set, the method returns ipc$dispatch's
 * result instead of running its own body.
 */
package com.jaldedor.android.operate.ocr.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import com.alipay.iot.LsdRectResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.Base64;
import com.jaldedor.android.common.tlog.XNLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class OcrImageUtil {
    public static transient volatile IpChange $ipChange = null;
    private static final String TAG = "OcrImageUtil";

    /**
     * Delegates to the four-argument form with a fixed JPEG quality of 50.
     */
    public static byte[] yuv2jpeg(byte[] data, int width, int height) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? yuv2jpeg(data, width, height, 50) : (byte[]) ipChange.ipc$dispatch("yuv2jpeg.([BII)[B", new Object[]{data, new Integer(width), new Integer(height)});
    }

    /**
     * Compresses the whole frame, read with format code 17, at the given quality and returns the
     * encoded bytes.
     */
    public static byte[] yuv2jpeg(byte[] data, int width, int height, int quality) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("yuv2jpeg.([BIII)[B", new Object[]{data, new Integer(width), new Integer(height), new Integer(quality)});
        }
        YuvImage yuvImage = new YuvImage(data, 17, width, height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), quality, stream);
        return stream.toByteArray();
    }

    /**
     * Encodes any byte array, JPEG or not, and builds a String from the encoded bytes.
     */
    public static String jpeg2base64(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new String(Base64.encodeBase64(data));
        }
        return (String) ipChange.ipc$dispatch("jpeg2base64.([B)Ljava/lang/String;", new Object[]{data});
    }

    /**
     * Despite the name, the bytes come from bitmapToBgr and are in B, G, R order. The result is
     * null when the frame cannot be decoded.
     */
    public static byte[] yuvToRgb(byte[] data, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("yuvToRgb.([BII)[B", new Object[]{data, new Integer(width), new Integer(height)});
        }
        Bitmap yuvToBitmap = yuvToBitmap(data, width, height);
        if (yuvToBitmap != null) {
            return bitmapToBgr(yuvToBitmap);
        }
        return null;
    }

    /**
     * Same round trip as the converter class: a quality-100 JPEG of the full frame is decoded back
     * into a Bitmap, which is null if decoding fails.
     */
    public static Bitmap yuvToBitmap(byte[] data, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("yuvToBitmap.([BII)Landroid/graphics/Bitmap;", new Object[]{data, new Integer(width), new Integer(height)});
        }
        Bitmap bitmap = null;
        try {
            YuvImage yuvImage = new YuvImage(data, 17, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, out);
            bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
            out.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Allocates a new buffer on every call. For each four-byte pixel it writes bytes 2, 1 and 0
     * and drops byte 3, so 8 input bytes give 6 output bytes.
     */
    public static byte[] bitmapToBgr(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("bitmapToBgr.(Landroid/graphics/Bitmap;)[B", new Object[]{bitmap});
        } else if (bitmap == null) {
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(byteBuffer);
            byte[] data = byteBuffer.array();
            byte[] byteBgr = new byte[((data.length / 4) * 3)];
            int i = 0;
            while (i < data.length / 4) {
                int bgrIndex = i * 3;
                int rgbaIndex = i * 4;
                byteBgr[bgrIndex] = data[rgbaIndex + 2];
                byteBgr[bgrIndex + 1] = data[rgbaIndex + 1];
                byteBgr[bgrIndex + 2] = data[rgbaIndex];
                i++;
            }
            return byteBgr;
        }
    }

    /**
     * barcodeNums only gates the zero case; the branch is picked by the array length. For example,
     * barcodeNums 3 with a two-element array still takes the two-barcode path. More than two
     * results fall back to the first element alone, and an empty array returns 0.
     */
    public static float getRealDegree(int barcodeNums, LsdRectResult[] mResultList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getRealDegree.(I[Lcom/alipay/iot/LsdRectResult;)F", new Object[]{new Integer(barcodeNums), mResultList})).floatValue();
        } else if (barcodeNums != 0 && mResultList != null) {
            int length = mResultList.length;
            Log.e("LsdDetect", "条码个数：" + barcodeNums + " 开始计算角度");
            if (length == 1) {
                Log.e("LsdDetect", "1个条码的情况");
                return computeSingleBarcodeDegree(mResultList[0]);
            } else if (length == 2) {
                return computeDualBarcodeDegree(mResultList[0], mResultList[1]);
            } else {
                if (length > 2) {
                    Log.e("LsdDetect", "多个条码的情况");
                    return computeSingleBarcodeDegree(mResultList[0]);
                }
                return 0.0f;
            }
        } else {
            return 0.0f;
        }
    }

    /**
     * Angles strictly between 80 and 100 count as near-vertical: they are negated when the
     * rectangle's x is below 150, otherwise 0. Other angles are folded into (-90, 90): 30 stays
     * 30, 150 becomes -30, and 180 or more gives 0.
     */
    private static float computeSingleBarcodeDegree(LsdRectResult mResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("go.(Lcom/alipay/iot/LsdRectResult;)F", new Object[]{mResult})).floatValue();
        } else if (mResult == null) {
            return 0.0f;
        } else {
            float mResultDegree = mResult.getDegree();
            if (isBarcodeRelation(mResultDegree)) {
                if (mResult.getX() < 150) {
                    return -mResultDegree;
                }
                return 0.0f;
            } else if (mResultDegree < 90.0f) {
                return mResultDegree;
            } else {
                if (mResultDegree < 180.0f) {
                    return mResultDegree - 180.0f;
                }
                return 0.0f;
            }
        }
    }

    /**
     * The pair is treated as perpendicular when either angle, or their absolute difference, lies
     * strictly between 80 and 100. Otherwise the else branch picks one barcode by size.
     */
    private static float computeDualBarcodeDegree(LsdRectResult barcode1, LsdRectResult barcode2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("go.(Lcom/alipay/iot/LsdRectResult;Lcom/alipay/iot/LsdRectResult;)F", new Object[]{barcode1, barcode2})).floatValue();
        } else if (barcode1 == null || barcode2 == null) {
            return 0.0f;
        } else {
            Log.e("LsdDetect", "2个条码的情况");
            float diffDegree = Math.abs(barcode1.getDegree() - barcode2.getDegree());
            boolean firstDegreeRelation = isBarcodeRelation(barcode1.getDegree());
            boolean secondDegreeRelation = isBarcodeRelation(barcode2.getDegree());
            boolean isHorizontalVertical = isBarcodeRelation(diffDegree) || firstDegreeRelation || secondDegreeRelation;
            if (isHorizontalVertical) {
                Log.e("LsdDetect", "2个条码的情况：横竖条码");
                // true means the corner lines meet where isCrossPointOnBarcodes accepts the
                // intersection, and then the more horizontal barcode's angle is folded into (-90,
                // 90).
                boolean isTopBaseline = isCrossPointOnBarcodes(barcode1, barcode2);
                Log.e("LsdDetect", "横竖条码：" + (isTopBaseline ? "直角角度在上" : "直角角度在下"));
                // barcode1 counts as the left base when it lies left of barcode2 and is either
                // wider or shorter than it.
                boolean isLeftBaseLine = barcode1.getX() < barcode2.getX() && (barcode1.getW() > barcode2.getW() || barcode1.getH() < barcode2.getH());
                if (isTopBaseline) {
                    Log.e("LsdDetect", "是否左侧水平条码：" + isLeftBaseLine);
                    if (isLeftBaseLine) {
                        if (barcode1.getDegree() < 90.0f) {
                            return barcode1.getDegree();
                        }
                        if (barcode1.getDegree() < 180.0f) {
                            return barcode1.getDegree() - 180.0f;
                        }
                        return 0.0f;
                    } else if (barcode2.getDegree() < 90.0f) {
                        return barcode2.getDegree();
                    } else {
                        if (barcode2.getDegree() < 180.0f) {
                            return barcode2.getDegree() - 180.0f;
                        }
                        return 0.0f;
                    }
                } else if (firstDegreeRelation) {
                    if (barcode1.getX() > barcode2.getX()) {
                        return barcode1.getDegree();
                    }
                    if (barcode2.getDegree() < 90.0f) {
                        return barcode2.getDegree() + 180.0f;
                    }
                    if (barcode2.getDegree() < 180.0f) {
                        return barcode2.getDegree();
                    }
                    return 0.0f;
                } else if (secondDegreeRelation) {
                    if (barcode2.getX() > barcode1.getX()) {
                        return barcode2.getDegree();
                    }
                    if (barcode1.getDegree() < 90.0f) {
                        return barcode1.getDegree() + 180.0f;
                    }
                    if (barcode1.getDegree() < 180.0f) {
                        return barcode1.getDegree();
                    }
                    return 0.0f;
                } else if (barcode1.getX() > barcode2.getX()) {
                    return barcode1.getDegree();
                } else {
                    if (barcode2.getDegree() < 90.0f) {
                        return barcode2.getDegree() + 180.0f;
                    }
                    if (barcode2.getDegree() < 180.0f) {
                        return barcode2.getDegree();
                    }
                    return 0.0f;
                }
            } else {
                Log.e("LsdDetect", "2个条码的情况：水平条码");
                boolean isLeftBaseLine = Math.abs(barcode1.getDegree() - 90.0f) < 10.0f;
                if (isLeftBaseLine) {
                    if (barcode1.getW() > barcode2.getW()) {
                        return -barcode1.getDegree();
                    }
                    return barcode2.getDegree();
                } else if (barcode1.getH() > barcode2.getH() || barcode1.getW() > barcode2.getW()) {
                    if (barcode1.getDegree() < 90.0f) {
                        return barcode1.getDegree();
                    }
                    if (barcode1.getDegree() < 180.0f) {
                        return barcode1.getDegree() - 180.0f;
                    }
                    return 0.0f;
                } else if (barcode2.getDegree() > 135.0f) {
                    return -barcode2.getDegree();
                } else {
                    return 180.0f - barcode2.getDegree();
                }
            }
        }
    }

    /**
     * True only for 80 < degree < 100: the first test rejects anything below 80, and the absolute
     * difference then excludes 80 and 100 themselves. So 85 is true, while 80 and 100 are false.
     */
    public static boolean isBarcodeRelation(float degree) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? degree < 80.0f ? false : Math.abs(degree - 90.0f) < 10.0f : ((Boolean) ipChange.ipc$dispatch("isBarcodeRelation.(F)Z", new Object[]{new Float(degree)})).booleanValue();
    }

    /**
     * Each rectangle is reduced to the line through its corners 0 and 3, truncated to ints, so
     * getPointF must return at least four points. Parallel lines give false.
     */
    private static boolean isCrossPointOnBarcodes(LsdRectResult first, LsdRectResult second) {
        IpChange ipChange = $ipChange;
        boolean crossed = false;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("O1.(Lcom/alipay/iot/LsdRectResult;Lcom/alipay/iot/LsdRectResult;)Z", new Object[]{first, second})).booleanValue();
        }
        PointF[] firstPoints = first.getPointF();
        PointF[] secondPoints = second.getPointF();
        Point firstP1 = new Point((int) firstPoints[0].x, (int) firstPoints[0].y);
        Point firstP2 = new Point((int) firstPoints[3].x, (int) firstPoints[3].y);
        Point secondP1 = new Point((int) secondPoints[0].x, (int) secondPoints[0].y);
        Point secondP2 = new Point((int) secondPoints[3].x, (int) secondPoints[3].y);
        Point intersectPoint = getIntersectPoint(firstP1, firstP2, secondP1, secondP2);
        if (intersectPoint == null) {
            return false;
        }
        Log.e("LsdDetect", "两个条码交叉点：" + intersectPoint.toString());
        int xIntersectPoint = intersectPoint.x;
        int yIntersectPoint = intersectPoint.y;
        boolean isCrossPointX = firstPoints[0].x < secondPoints[0].x && (first.getW() > second.getW() || first.getH() < second.getH());
        // When first lies left and is wider or shorter, the two alternatives together reduce to
        // the intersection x being at least first.getX(). Otherwise the point must be right of
        // second.getX() and above first's corner 3.
        if (isCrossPointX) {
            if ((xIntersectPoint >= first.getX() && xIntersectPoint >= second.getX()) || (xIntersectPoint >= first.getX() && xIntersectPoint <= second.getX())) {
                crossed = true;
            }
            return crossed;
        }
        if (xIntersectPoint >= second.getX() && yIntersectPoint < firstPoints[3].y) {
            crossed = true;
        }
        return crossed;
    }

    public static Point getIntersectPoint(Point AP1, Point AP2, Point BP1, Point BP2) {
        IpChange ipChange = $ipChange;
        boolean hasIntersection = true;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Point) ipChange.ipc$dispatch("getIntersectPoint.(Landroid/graphics/Point;Landroid/graphics/Point;Landroid/graphics/Point;Landroid/graphics/Point;)Landroid/graphics/Point;", new Object[]{AP1, AP2, BP1, BP2});
        }
        // Each line is written as A x + B y = C and the pair is solved by Cramer's rule. For
        // example, (0,0)-(2,2) and (0,2)-(2,0) give A1=-2, B1=2, C1=0, A2=2, B2=2, C2=4 and
        // det=-8. That yields x = (-2/-8)*4 = 1 and y = 1, so the point is (1,1).
        int A1 = AP1.y - AP2.y;
        int B1 = AP2.x - AP1.x;
        int A2 = BP1.y - BP2.y;
        int B2 = BP2.x - BP1.x;
        int C1 = (AP1.x * A1) + (AP1.y * B1);
        int C2 = (BP1.x * A2) + (BP1.y * B2);
        // The coefficients are ints, so the determinant is a whole number and the tolerance test
        // only fires when it is exactly 0. That happens for parallel or identical lines, or when a
        // line's two points coincide.
        double det_denominator = (double) ((A1 * B2) - (A2 * B1));
        if (Math.abs(det_denominator) < 1.0E-5d) {
            hasIntersection = false;
        }
        if (!hasIntersection) {
            return null;
        }
        // Both coordinates are cast to int, which truncates toward zero.
        return new Point((int) ((((double) B2) / det_denominator) * ((double) C1) + (((double) (B1 * -1)) / det_denominator) * ((double) C2)), (int) ((((double) (A2 * -1)) / det_denominator) * ((double) C1) + (((double) A1) / det_denominator) * ((double) C2)));
    }

    /**
     * Scales both axes by the same factor with filtering off. When a new bitmap is returned, the
     * source is recycled, so callers must not use srcBitmap afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, float scale) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("scaleBitmap.(Landroid/graphics/Bitmap;F)Landroid/graphics/Bitmap;", new Object[]{srcBitmap, new Float(scale)});
        } else if (srcBitmap == null) {
            return null;
        } else {
            int w = srcBitmap.getWidth();
            int h = srcBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.preScale(scale, scale);
            Bitmap rotate = Bitmap.createBitmap(srcBitmap, 0, 0, w, h, matrix, false);
            // createBitmap may hand back the source itself, which must not be recycled then
            if (rotate != srcBitmap && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
            return rotate;
        }
    }

    /**
     * Encodes as JPEG; a quality of 0 is replaced by 100.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int quality) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("compressBitmap.(Landroid/graphics/Bitmap;I)[B", new Object[]{bitmap, new Integer(quality)});
        } else if (bitmap == null) {
            return null;
        } else {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            if (quality == 0) {
                quality = 100;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            return outputStream.toByteArray();
        }
    }

    /**
     * Only arrays of exactly four points are accepted, yet only the first two are used. The result
     * is the atan2 angle of the vector p0 to p1 in degrees, truncated toward zero: (0,0) to
     * (10,10) gives 45.
     */
    public static int computeDegree(PointF[] pointArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("computeDegree.([Landroid/graphics/PointF;)I", new Object[]{pointArray})).intValue();
        } else if (pointArray == null || pointArray.length != 4) {
            return 0;
        } else {
            int degree = (int) Math.toDegrees(Math.atan2((double) (pointArray[1].y - pointArray[0].y), (double) (pointArray[1].x - pointArray[0].x)));
            XNLog.i(TAG, " 当前角度:degree " + degree);
            return degree;
        }
    }

    /**
     * Unlike the PointF form, there is no length check, so the array needs at least two points.
     */
    public static int computeDegree(Point[] pointArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("computeDegree.([Landroid/graphics/Point;)I", new Object[]{pointArray})).intValue();
        } else if (pointArray == null) {
            return 0;
        } else {
            int degree = (int) Math.toDegrees(Math.atan2((double) (pointArray[1].y - pointArray[0].y), (double) (pointArray[1].x - pointArray[0].x)));
            XNLog.i(TAG, " 当前角度:degree " + degree);
            return degree;
        }
    }

    /**
     * Rotates by the negated degree about the origin with filtering on. Unlike scaleBitmap, it
     * leaves the source bitmap unrecycled, and a null source is returned as null.
     */
    public static Bitmap rotateBitmap(Bitmap srcBitmap, int degree) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("rotateBitmap.(Landroid/graphics/Bitmap;I)Landroid/graphics/Bitmap;", new Object[]{srcBitmap, new Integer(degree)});
        } else if (srcBitmap == null) {
            return srcBitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) (-degree), 0.0f, 0.0f);
            return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        }
    }

    /**
     * Same as the int form, but keeps the fractional angle.
     */
    public static Bitmap rotateBitmap(Bitmap srcBitmap, float degree) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("rotateBitmap.(Landroid/graphics/Bitmap;F)Landroid/graphics/Bitmap;", new Object[]{srcBitmap, new Float(degree)});
        } else if (srcBitmap == null) {
            return srcBitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.setRotate(-degree, 0.0f, 0.0f);
            return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        }
    }
}
