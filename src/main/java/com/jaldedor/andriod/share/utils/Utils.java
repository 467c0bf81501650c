/*
 * Static bitmap helpers for the share code: decoding a base64 data URI or a file path into a
 * Bitmap, recompressing a bitmap as JPEG toward a size target, and measuring a bitmap's in-memory
 * size across API levels. Both decoders return null instead of throwing.
 */
package com.jaldedor.andriod.share.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Utils {
    /**
     * Expects a data URI of the form "data:image/...;base64,..." and decodes the part after the
     * first comma. Input without a comma, bad base64 or undecodable bytes all land in the empty
     * catch and yield null.
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            //将字符串转换成Bitmap类型
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * A missing file or read error is printed and yields null; decodeStream also returns null for
     * bytes it cannot decode.
     */
    public static Bitmap openImage(String imagePath){
        BufferedInputStream stream;
        Bitmap bitmap = null;
        try {
            stream = new BufferedInputStream(new FileInputStream
                    (imagePath));
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Encodes at quality 100, then re-encodes at 90, 80 and so on while the result is over 32 KB
     * by integer division, so up to 33,791 bytes passes. For example, 50 KB at 100 followed by 30
     * KB at 90 stops after one pass. After quality 0 the loop ends and keeps that last encode even
     * if it is still too big.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//quality为100
        int quality = 90;
        while ( baos.toByteArray().length / 1024>32 && quality >= 0) {	//循环判断如果压缩后图片是否大于32kb,大于继续压缩
            baos.reset();//reset arrayoutputstream,清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//按当前质量重新压缩
            quality-=10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    public static int getBitmapSize(Bitmap bitmap){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API 19
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API 12
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();                // earlier version
    }
}
