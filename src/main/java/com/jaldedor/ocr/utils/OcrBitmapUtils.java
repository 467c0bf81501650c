/*
 * Turns camera output into JPEG files under a hidden per-module photo folder. createJpegWithBitmap
 * downscales an in-memory bitmap so its longer side is about 1000 px and writes it at quality 80.
 * createJpegWithJpegBytes decodes JPEG bytes with a sample size, turns landscape images upright,
 * optionally stamps a text watermark, and writes at a configured quality. Both first build the
 * target through getOperatePhotoFolder, checkOrCreateFolder and buildJpegFile, which create the
 * folders, a .nomedia marker and an empty file. Each then encodes into that file and returns it,
 * or returns null when writing fails with a caught exception.
 */
package com.jaldedor.ocr.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.util.XNUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具类
 */
public class OcrBitmapUtils {

    /**
     * Static hook; when set, each method forwards its key and arguments to ipc$dispatch and
     * returns that result.
     */
    public static transient volatile IpChange $ipChange;

    private static final String LOG_TAG = "OcrBitmapUtils";

    public static File createJpegWithBitmap(String photoPre, Bitmap bitmap, String preModule) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("abb1e79f", new Object[]{photoPre, bitmap, preModule});
        }
        // Start time for the cost logged after a successful compress.
        long stampStart = System.currentTimeMillis();
        // The folder and an empty target file exist before encoding starts. If encoding fails, the
        // method returns null but that file stays on disk.
        File photoFileWebp = buildJpegFile(photoPre, getOperatePhotoFolder(preModule));
        int[] copySize = calculateTargetSize(bitmap);
        BufferedOutputStream bufferedOutputStream = null;
        File compressPhotoWebp = null;

        try {
            // With filter false, no bilinear filtering is applied while scaling. When the divisor
            // is 1, the size is unchanged.
            Bitmap photoBitmapCopy = Bitmap.createScaledBitmap(bitmap, copySize[0], copySize[1], false);
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(photoFileWebp));
            //质量   0-100
            photoBitmapCopy.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
            XNLog.i("bitmap>jpeg success,cost= " + (System.currentTimeMillis() - stampStart));
            compressPhotoWebp = photoFileWebp;
        } catch (Exception e) {
            e.printStackTrace();
            XNLog.i("bitmap>jpeg Exception " + e.toString());
        } finally {
            // Runs on both paths, so the stream is flushed and closed even after a failed
            // compress.
            closeStreamQuietly(bufferedOutputStream);
        }
        if (compressPhotoWebp == null) {
            XNLog.i("bitmap>jpeg return null");
        }
        return compressPhotoWebp;
    }

    /**
     * Jpeg格式图片处理
     *
     * @param photoPre                  图片名前缀
     * @param jpegBytes                 jpeg源文件
     * @param preModule                 模块子目录名
     * @param needImageMerge            需不需要合并水印
     * @param watermarkContent           水印
     */
    public static File createJpegWithJpegBytes(String photoPre, byte[] jpegBytes, String preModule, boolean needImageMerge, String watermarkContent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("fbf8bb6a", new Object[]{photoPre, jpegBytes, preModule, new Boolean(needImageMerge), watermarkContent});
        }
        long stampStart = System.currentTimeMillis();
        File photoFileWebp = buildJpegFile(photoPre, getOperatePhotoFolder(preModule));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Two-pass decode. The first pass reads only outWidth and outHeight, which
        // XNUtils.calculateSampleSize turns into inSampleSize. The second pass then decodes the
        // downsampled pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
        options.inSampleSize = XNUtils.calculateSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap photoBitmapCopy = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);

        // 横向图片旋转为竖向
        if (photoBitmapCopy.getWidth() > photoBitmapCopy.getHeight()) {
            // Only wider-than-tall images are rotated by 90 degrees, so a 1600x1200 decode becomes
            // 1200x1600. Portrait and square images pass through.
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            photoBitmapCopy = Bitmap.createBitmap(photoBitmapCopy, 0, 0, photoBitmapCopy.getWidth(), photoBitmapCopy.getHeight(), matrix, true);
        }

        //加水印
        Bitmap mergeBitmap = needImageMerge ? mergeWatermark(photoBitmapCopy,watermarkContent) : photoBitmapCopy;
        // mergeWatermark draws on a copy, so the decoded bitmap is no longer needed and is
        // recycled. Without merging, mergeBitmap is that same bitmap and must stay alive for
        // compress.
        if(needImageMerge){
            photoBitmapCopy.recycle();
        }

        BufferedOutputStream bufferedOutputStream = null;
        File compressPhotoWebp = null;

        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(photoFileWebp));
            // Quality comes from OrangeConfigHelper.getOcrPicQuality, unlike the fixed 80 in
            // createJpegWithBitmap.
            mergeBitmap.compress(Bitmap.CompressFormat.JPEG, OrangeConfigHelper.getOcrPicQuality(), bufferedOutputStream);
            XNLog.i("bitmap>jpg success,cost= " + (System.currentTimeMillis() - stampStart));
            compressPhotoWebp = photoFileWebp;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            XNLog.i("bitmap>jpg Exception " + e.toString());
        } finally {
            closeStreamQuietly(bufferedOutputStream);
        }
        if (compressPhotoWebp == null) {
            XNLog.i("bitmap>jpgp return null");
        }
        return compressPhotoWebp;
    }


    /**
     * 获取当前拍摄的操作图片文件夹
     *
     * @param subFolder 子文件夹名
     */
    public static File getOperatePhotoFolder(String subFolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("8b0895ca", new Object[]{subFolder});
        }
        // An empty subFolder resolves to PhotoUtils.noMediaPhotoDirPath itself. Otherwise the path
        // is noMediaPhotoDirPath/subFolder/<PhotoUtils.getTodayFolder()>; for example, "ocr" gives
        // .../ocr/<getTodayFolder()>.
        return TextUtils.isEmpty(subFolder)?checkOrCreateFolder(PhotoUtils.noMediaPhotoDirPath, subFolder):checkOrCreateFolder(PhotoUtils.noMediaPhotoDirPath +
                File.separator + subFolder,PhotoUtils.getTodayFolder());
    }

    /**
     * 检查文件夹，不存在则创建
     *
     * @param subFolder 子文件夹名
     */
    public static File checkOrCreateFolder(String parentFolder, String subFolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("810078bd", new Object[]{parentFolder, subFolder});
        }
        File webpFolderFile;
        // An empty subFolder means parentFolder itself is the target.
        if (TextUtils.isEmpty(subFolder)) {
            webpFolderFile = new File(parentFolder);
        } else {
            webpFolderFile = new File(parentFolder +
                    File.separator + subFolder);
        }
        // An existing folder is returned untouched, so a .nomedia marker is only added to a folder
        // this call creates.
        if (!webpFolderFile.exists()) {
            //目录不存在，创建之
            boolean can = webpFolderFile.mkdirs();
            // mkdirs also creates missing parents, but the .nomedia file goes only into the
            // innermost folder. If mkdirs fails, the non-existent File is still returned.
            if (can) {
                File noMediaFile = new File(webpFolderFile, ".nomedia");
                try {
                    // Failure to create the marker is logged, and the folder is still returned.
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    XNLog.i("checkOrCreateFolder Exception" + e.toString());
                }
            }
        }
        return webpFolderFile;
    }

    /**
     * 创建新的jpeg file
     */
    private static File buildJpegFile(String photoPre, File webpFolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("56dbb984", new Object[]{photoPre, webpFolder});
        }
        // The name is prefix_millis.jpg, or just millis.jpg for an empty prefix; for example,
        // "sign" gives sign_<currentTimeMillis>.jpg. Two calls in the same millisecond with the
        // same prefix get the same file.
        String photoPre1 = TextUtils.isEmpty(photoPre) ? "" : photoPre + "_";
        String fileName = photoPre1 + System.currentTimeMillis() + ".jpg";
        File newWebpFile = new File(webpFolder, fileName);
        try {
            // An existing file is reused as is. Creation errors are only logged, and the File is
            // returned either way.
            if (!newWebpFile.exists()) {
                newWebpFile.createNewFile();
            }
        } catch (Exception e) {
            XNLog.i("createWebpFile Exception " + e.toString());
        }
        return newWebpFile;
    }

    private static void closeStreamQuietly(OutputStream os) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16f4ac5a", new Object[]{os});
            return;
        }
        //刷新写入
        if (os != null) {
            try {
                os.flush();
                os.close();
            } catch (Exception e) {
                XNLog.i("closeOutPutStream Exception" + e.toString());
            }
        }
    }

    private static int[] calculateTargetSize(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (int[]) ipChange.ipc$dispatch("eb5d66de", new Object[]{bitmap});
        }
        int[] targetSize = new int[2];

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        // 若图片过大，将图片的长和宽缩小，否则可能会出现OutMemoryError
        int maxLen = 1000;
        // The divisor is the longer side / 1000, rounded to nearest. 4000x3000 gives 4.0, so 4 and
        // 1000x750. 1400x1000 gives 1.4, so 1 and no change. 1500 gives 2.0, so 750. Sides under
        // 500 px round to 0, which is treated as 1. So the longer side can stay as large as 1499
        // px.
        int max4Divisor = Math.max(originWidth, originHeight);

        float div = ((float) max4Divisor) / ((float) (maxLen));
        int divisor = (int) (div + 0.5f);

        // Integer division truncates; for example, 3001/4 gives 750.
        targetSize[0] =originWidth / (divisor == 0 ? 1 : divisor);
        targetSize[1] =originHeight / (divisor == 0 ? 1 : divisor);

        return targetSize;
    }

    public static Bitmap mergeWatermark(Bitmap bitmap,String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("7bcac4e3", new Object[]{bitmap,content});
        }
        // Null or recycled input gives null without drawing.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Copies into a mutable ARGB_8888 bitmap because Canvas needs a mutable target. The input
        // bitmap is left unchanged, and the caller still owns it.
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // Opaque red text.
        textPaint.setARGB(255, 255, 0, 0);
        float screenDensity = XNSizeUtil.getPixelDensity();
        // Densities below 1 are doubled before sizing. For example, 0.75 becomes 1.5, giving a
        // text size of 15 px; density 3 gives 30.
        if(XNSizeUtil.getPixelDensity() < 1){
            screenDensity *=2;
        }
        textPaint.setTextSize((int)(10.0f * screenDensity));
        textPaint.setShadowLayer(1.5f, 0.0f, 1.0f, Color.DKGRAY);
        Rect rect = new Rect();
        // content must be non-null. The layout width is the measured bounds width of the whole
        // string, and the text is laid out to that width.
        textPaint.getTextBounds(content, 0, content.length(), rect);
        int width = rect.width();
        StaticLayout layout = new StaticLayout(content, textPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        canvas.save();
        // The same offset is applied to x and y: the px value for 1 dp from XNSizeUtil times the
        // density. save/restore keeps the translate from affecting later drawing on this canvas.
        float offset = XNSizeUtil.getFitPxFromDp(1.0f)*screenDensity;
        canvas.translate(offset,offset);
        layout.draw(canvas);
        canvas.restore();
        return mutableBitmap;
    }
}
