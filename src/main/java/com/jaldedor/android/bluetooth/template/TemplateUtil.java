/*
 * Prepares images for printed advertisement labels and caches them as JPEG files in the app's
 * files directory, named by union code. requestADImage reuses a file named by the MD5 of the URL,
 * or downloads the image, shrinks it with calculateSampleSize and zoomImage, and writes it with
 * saveBitmap2Local. generateQRFile does the same for a 200x200 QR code from createQrCode, keyed by
 * ad code, and deleteQRFilePath removes that file. Each method first hands off to
 * $ipChange.ipc$dispatch when that field is set.
 */
package com.jaldedor.android.bluetooth.template;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.MD5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TemplateUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns the cached file when one exists, without checking its size; otherwise it downloads,
     * scales and saves. The scaled bitmap is returned even if saving fails, so the next call
     * downloads again. A failed download returns null.
     */
    public static Bitmap requestADImage(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("d2480c38", new Object[]{url});
        }
        String md5 = MD5Util.get32MD5(url);
        String adImagePath = adImagePath(XNUser.getInstance().getUnionCode(), md5);
        if (FileUtil.isFileExist(adImagePath)) {
            File file = new File(adImagePath);
            return ImageLoaderCompat.getBitmapSync(file, null, true);
        }

        Bitmap bitmap = ImageLoaderCompat.getBitmapSync(url);
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Example: 2600x1300 gives sample size 2, so the result is 1300x650. 1920x1080 gives 1.5,
        // truncated to 1, so it stays full size.
        float sampleSize = calculateSampleSize(bitmapWidth, bitmapHeight);
        float scaleWith = bitmapWidth * 1f / sampleSize;
        float scaleHeight = bitmapHeight * 1f / sampleSize;

        bitmap = zoomImage(bitmap, scaleWith, scaleHeight);

        saveBitmap2Local(bitmap, adImagePath);

        return bitmap;
    }

    /**
     * Returns the QR file path, or an empty string for empty content, a failed encode or a failed
     * save. An existing file for this union code and ad code is returned as is even if the content
     * now differs, so changed content needs a new ad code or a deleteQRFilePath call first.
     */
    public static String generateQRFile(String adCode, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("645f4333", new Object[]{adCode, content});
        }
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        String srcPath = qrFilePath(XNUser.getInstance().getUnionCode(), adCode);
        if (FileUtil.isFileExist(srcPath)) {
            return srcPath;
        }

        int width = 200;
        int height = 200;

        Bitmap bitmap = createQrCode(content, width, height);
        if (bitmap == null) {
            return "";
        }

        if (saveBitmap2Local(bitmap, srcPath)) {
            return srcPath;
        }

        return "";
    }

    public static void deleteQRFilePath(String unionCode, String adCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f882a08", new Object[]{unionCode, adCode});
            return;
        }
        String srcPath = qrFilePath(unionCode, adCode);
        if (FileUtil.isFileExist(srcPath)) {
            FileUtil.deleteFile(srcPath);
        }
    }

    /**
     * Example: union code U and ad code A give <filesDir>/QR_image_U_A.jpg. A null ad code becomes
     * the text null in the name.
     */
    private static String qrFilePath(String unionCode, String adCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b5178ea4", new Object[]{unionCode, adCode});
        }
        return ContextUtil.getContext().getFilesDir() +
                File.separator + "QR_image_" +
                unionCode + "_"
                + adCode + ".jpg";
    }

    private static String adImagePath(String unionCode, String md5) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4204a5c3", new Object[]{unionCode, md5});
        }
        return ContextUtil.getContext().getFilesDir() +
                File.separator + "AD_image_" +
                unionCode + "_"
                + md5 + ".jpg";
    }

    /**
     * Encodes content as UTF-8 into a QR matrix of the requested size and copies it row by row
     * into an opaque ARGB_8888 bitmap, with set modules black and the rest white. Empty content or
     * a WriterException gives null.
     */
    public static Bitmap createQrCode(String content, int widthPix, int heightPix) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a9216259", new Object[]{content, new Integer(widthPix), new Integer(heightPix)});
        }
        try {
            if (TextUtils.isEmpty(content)) {
                return null;
            }

            Map<EncodeHintType, String> hashMap = new HashMap<EncodeHintType, String>();
            hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 字符转码格式

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hashMap); // 生成二维码矩阵信息
            // The row-major index y * widthPix + x matches setPixels with stride widthPix. A
            // 200x200 code needs 40,000 ints.
            int[] pixels = new int[widthPix * heightPix]; // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) { // 记录黑块信息
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the bitmap as JPEG at quality 100, replacing any file at the path. The old file is
     * deleted before writing, so a failed write leaves no file there. Returns false for a null
     * bitmap, an empty path, an open failure, or a compress or IO failure; in the last two cases
     * the partial file is deleted.
     */
    public static boolean saveBitmap2Local(Bitmap bitmap, String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("83656c90", new Object[]{bitmap, path})).booleanValue();
        }
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path); // 将要保存图片的路径
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            if (!saved) {
                file.delete();
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        } finally {
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Scales by newWidth/width and newHeight/height with a filtered matrix. Example: 2600x1300 to
     * 1300x650 uses 0.5 on both axes.
     */
    public static Bitmap zoomImage(Bitmap bitmap, float newWidth, float newHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("9f34755d", new Object[]{bitmap, new Float(newWidth), new Float(newHeight)});
        }
        // 获得图片的宽高
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(newWidth / width, newHeight / height); // 长和宽放大缩小的比例

        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * Takes the factor from the longer side only when that side exceeds 1280, and truncates it to
     * int. The result is 1 for sides up to 2559 and 2 for 2560 to 3839. Example: 1000x3000 gives
     * 3000/1280 = 2.34, so 2. Square images take the first branch.
     */
    public static int calculateSampleSize(int imgWidth, int imgHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("9ffc7b2b", new Object[]{new Integer(imgWidth), new Integer(imgHeight)})).intValue();
        }
        //以最大边的值，来等比例压缩
        float sampleSize = 1;
        int maxLength = 1280;//以最大边一条超过1280缩放
        if(imgWidth>=imgHeight && imgWidth>maxLength){
            sampleSize = imgWidth*1.0f/maxLength;
        }else if (imgWidth<=imgHeight && imgHeight>maxLength){
            sampleSize = imgHeight*1.0f/maxLength;
        }
        if(sampleSize<=0) sampleSize = 1;
        return (int)(sampleSize);
    }
}
