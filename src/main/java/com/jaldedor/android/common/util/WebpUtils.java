/*
 * Turns JPEG bytes, image files or bitmaps into WebP files at quality 80, optionally stamping a
 * text watermark first. The byte and file entry points decode in two passes to pick a sample size,
 * turn landscape images upright with a 90-degree rotation, and watermark a copy. The file entry
 * point then hands off to createWebpWithBitmap, which also divides both sides by the rounded ratio
 * of the longer side to 1000. Every writer names its output through createWebpFile, inside a
 * folder from getOperatePhotoFolder, and releases its stream through closeOutputStream.
 */
package com.jaldedor.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.StatFs;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;
import com.jaldedor.android.base.util.BitmapUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.tlog.XNLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WebpUtils {

    /**
     * Returns the written file, or null if the output file cannot be opened or written.
     */
    public static File createWebpWithJpegBytes(String fileName, byte[] jpegBytes,
                                               String fileFolder, boolean isMergeWaterMark, String waterMark) {

        long start = System.currentTimeMillis();
        // The output file is created here, before any decoding, and its folder is resolved or made
        // first.
        File webpFile = createWebpFile(fileName, getOperatePhotoFolder(fileFolder));
        Bitmap newBitmap = null;
        BufferedOutputStream os = null;
        //jpeg to bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be picked from the full dimensions before the real, reduced decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
        options.inSampleSize = XNUtils.calculateSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0
                , jpegBytes.length, options);
        //rotate landscape to portrait
        if (bitmap.getWidth() > bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        newBitmap = isMergeWaterMark ? mergeWatermark(bitmap, waterMark) : bitmap;
        // Only the watermark path made a copy, so only then is the source freed; without a
        // watermark newBitmap is the same object and must stay alive for compress.
        if (isMergeWaterMark) {
            bitmap.recycle();
        }
        try {
            os = new BufferedOutputStream(new FileOutputStream(webpFile));
            // Quality 80 on the 0-100 scale; the flush pushes buffered bytes into the file before
            // the success result is returned.
            newBitmap.compress(Bitmap.CompressFormat.WEBP, 80, os);
            os.flush();
            long end = System.currentTimeMillis();
            XNLog.i("jpeg>webp success,cost= " + (end - start));
            return webpFile;
        } catch (IOException e) {
            e.printStackTrace();
            XNLog.i("jpeg>webp Exception " + e.toString());
        } finally {
            closeOutputStream(os);
        }

        XNLog.i("jpeg>webp return null");
        return null;
    }

    /**
     * Draws the text in red with a dark gray shadow near the top-left corner of a mutable
     * ARGB_8888 copy and returns that copy, leaving bm itself untouched; a null or recycled input
     * yields null.
     */
    public static Bitmap mergeWatermark(Bitmap bm, String waterMarkText) {
        if (null == bm || bm.isRecycled())
            return null;
        Bitmap bmp = bm.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setARGB(255, 255, 0, 0);
        //字体大小根据手机密度加权
        float pixelDensity = XNSizeUtil.getPixelDensity();
        // Densities below 1 are doubled before scaling the base size of 10: density 3 gives a 30
        // px font, and density 0.75 gives 1.5 and so 15 px.
        if (XNSizeUtil.getPixelDensity() < 1f) {
            pixelDensity = pixelDensity * 2f;
        }
        int fontSize = (int) (10.0f * pixelDensity);
        textPaint.setTextSize(fontSize);
        //水印文字阴影
        textPaint.setShadowLayer(1.5f, 0f, 1f, Color.DKGRAY);
        Rect bounds = new Rect();
        textPaint.getTextBounds(waterMarkText, 0, waterMarkText.length(), bounds);
        // The layout width is the measured single-line width rounded up, so the text keeps its
        // natural width instead of wrapping to the bitmap width.
        int maxRowWidth = (int) Math.ceil(textPaint.measureText(waterMarkText));
        StaticLayout sl = new StaticLayout(waterMarkText, textPaint,
                maxRowWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        canvas.save();
        // The same offset is used for left and top: one dp-derived unit times the density. Save
        // and restore confine the translation to drawing the layout.
        float paddingLeft = XNSizeUtil.getFitPxFromDp(1.0f) * pixelDensity;
        canvas.translate(paddingLeft, paddingLeft);
        sl.draw(canvas);
        canvas.restore();
        return bmp;
    }


    /**
     * Writes a scaled copy of bitmap as WebP without rotating or recycling the input; any
     * exception, including one from scaling, is logged and turns into a null return.
     */
    public static File createWebpWithBitmap(String fileName, Bitmap bitmap, String fileFolder) {

        long start = System.currentTimeMillis();
        File webpFile = createWebpFile(fileName, getOperatePhotoFolder(fileFolder));
        BufferedOutputStream os = null;
        int[] newSize = computeScaledSize(bitmap);
        try {
            //scale and compress
            Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, newSize[0], newSize[1], false);
            os = new BufferedOutputStream(new FileOutputStream(webpFile));
            finalBitmap.compress(Bitmap.CompressFormat.WEBP, 80, os);
            os.flush();
            long end = System.currentTimeMillis();
            XNLog.i("bitmap>webp success,cost= " + (end - start));
            return webpFile;
        } catch (Exception e) {
            e.printStackTrace();
            XNLog.i("bitmap>webp Exception " + e.toString());
        } finally {
            closeOutputStream(os);
        }
        XNLog.i("bitmap>webp return null");
        return null;
    }

    /**
     * 创建 .webp 文件
     *
     * @param filePrefix   文件前缀
     * @param filePath     原始文件路径
     * @param folderName   文件夹名称
     * @param isCompress   是否压缩
     * @param addWaterMark 是否添加水印
     * @param waterMark    水印内容
     * @return 返回压缩后的 File
     */
    public static File createWebpWithFile(String filePrefix, String filePath, String folderName, boolean isCompress,
                                          boolean addWaterMark, String waterMark) {
        // Same two-pass decode as the JPEG-bytes path, reading from filePath instead.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = XNUtils.calculateSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // 如果图片的宽度大于高度，则顺时针旋转90度
        if (bitmap.getWidth() > bitmap.getHeight()) {
            bitmap = BitmapUtil.setRotateAngle(90, bitmap);
        }
        Bitmap newBitmap = addWaterMark ? mergeWatermark(bitmap, waterMark) : bitmap;
        if (addWaterMark) {
            bitmap.recycle();
        }
        // The image is scaled again here by computeScaledSize, on top of the sample size used
        // while decoding.
        return createWebpWithBitmap(filePrefix, newBitmap, folderName);
    }

    /**
     * An empty folderName yields the base photo folder itself; otherwise the result is
     * base/folderName/today's folder, created if needed.
     */
    public static File getOperatePhotoFolder(String folderName) {
        if (TextUtils.isEmpty(folderName)) {
            return checkOrCreateFolder(PhotoUtils.noMediaPhotoDirPath, folderName);
        } else {
            return checkOrCreateFolder(PhotoUtils.noMediaPhotoDirPath + File.separator + folderName,
                    PhotoUtils.getTodayFolder());
        }
    }

    public static File checkOrCreateFolder(String parentPath, String childPath) {
        File folder;
        if (TextUtils.isEmpty(childPath)) {
            folder = new File(parentPath);
        } else {
            folder = new File(parentPath + File.separator + childPath);
        }
        // Only a folder made by this call gets a .nomedia marker, which keeps the Android media
        // scanner out. An existing folder is returned as it is, and a failed mkdirs still returns
        // the File.
        if (!folder.exists()) {
            if (folder.mkdirs()) {
                File noMediaFile = new File(folder, ".nomedia");
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    XNLog.i("checkOrCreateFolder Exception" + e.toString());
                }
            }
        }
        return folder;
    }


    /**
     * 创建 .webp 格式的文件
     *
     * @param filePrefix 文件名的前缀
     * @param folder     文件夹
     * @return .webp 文件
     */
    private static File createWebpFile(String filePrefix, File folder) {
        if (TextUtils.isEmpty(filePrefix)) {
            filePrefix = "";
        } else {
            filePrefix = filePrefix + "_";
        }
        // Prefix "scan" gives scan_<millis>.webp, and an empty prefix gives just <millis>.webp. A
        // failure to create the file is only logged, and the File is still returned.
        String fileName = filePrefix + System.currentTimeMillis() + ".webp";
        File webp = new File(folder, fileName);
        try {
            if (!webp.exists()) {
                webp.createNewFile();
            }
        } catch (Exception e) {
            XNLog.i("createWebpFile Exception " + e.toString());
        }
        return webp;
    }

    private static void closeOutputStream(OutputStream os) {
        if (null != os) {
            try {
                // close sits in a finally so it still runs when flush throws; either failure is
                // logged, not rethrown.
                try {
                    os.flush();
                } finally {
                    os.close();
                }
            } catch (Exception e) {
                XNLog.i("closeOutPutStream Exception" + e.toString());
            }
        }
    }

    private static int[] computeScaledSize(Bitmap bitmap) {
        final int[] newSize = new int[2];
        final int oldBitmapWidth = bitmap.getWidth();
        final int oldBitmapHeight = bitmap.getHeight();
        // The longer side sets the divisor, rounded to the nearest integer. 4000x3000 gives
        // (int)(0.5+4.0)=4 and so 1000x750. A 1400 side gives (int)1.9=1, so no scaling, and 1600
        // gives 2 and so 800. Sides under 1000 use 1.
        final int boundary = oldBitmapWidth < oldBitmapHeight ? oldBitmapHeight : oldBitmapWidth;
        final int sampleRate = 1000 > boundary ? 1 : (int) (0.5f + (((float) boundary) / 1000f));
        newSize[0] = bitmap.getWidth() / (sampleRate == 0 ? 1 : sampleRate);
        newSize[1] = bitmap.getHeight() / (sampleRate == 0 ? 1 : sampleRate);
        return newSize;
    }

    public static long getAvailableStorageSpace_M() {
        StatFs localStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long freeBlocks = localStatFs.getAvailableBlocksLong();
        long blockSize = localStatFs.getBlockSizeLong();
        // Available bytes are divided by 1024 twice, which gives whole MiB: 1,000,000 free blocks
        // of 4096 bytes make 4,000,000 KB, which truncates to 3906.
        long availableKb = (freeBlocks * blockSize) / 1024L;
        return availableKb / 1024L;
    }

}
