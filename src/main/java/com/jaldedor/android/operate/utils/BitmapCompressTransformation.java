/*
 * Picasso transformation that shrinks a loaded image in two stages. It first re-encodes the bitmap
 * as JPEG, lowering quality while the output stays over 200 KB, then decodes those bytes again
 * with a sample size picked from the image's size and aspect ratio and with RGB_565 pixels. The
 * source bitmap is recycled and replaced by the decoded copy, and a fixed key tags the result in
 * Picasso's cache.
 */
package com.jaldedor.android.operate.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.squareup.picasso.Transformation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class BitmapCompressTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap bitmap = source;
        ByteArrayOutputStream byos = new ByteArrayOutputStream();

        int quality = 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byos);
        // Quality falls 80, 75, 70, and the check quality > 70 stops it there, so the loop runs at
        // most twice and may end above 200 KB.
        while (byos.toByteArray().length > 200 * 1024 && quality > 70) {
            // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
            quality -= 5;// 每次都减少5
            // Without the reset, the next JPEG would be appended after the previous bytes instead
            // of replacing them.
            byos.reset();// 重置byos即清空，准备写入新的数据
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byos);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The size must be read here, before recycle below, because the source bitmap's dimensions
        // are no longer usable once it is recycled.
        options.inSampleSize = calculateInSampleSize(bitmap.getWidth(), bitmap.getHeight());
        options.inJustDecodeBounds = false;
        ByteArrayInputStream bais = new ByteArrayInputStream(byos.toByteArray());

        // Picasso requires the source to be recycled when a different bitmap is returned; the JPEG
        // bytes have already been copied into bais, so the source is no longer needed.
        bitmap.recycle();
        bitmap = BitmapFactory.decodeStream(bais, null, options);

        return bitmap;
    }

    /**
     * 计算缩放比例
     */
    private int calculateInSampleSize(int outWidth, int outHeight) {
        int be;
        float scalePic;
        // Odd sides are rounded up to even, e.g. 1081 becomes 1082, before the ratio is taken.
        if (outWidth % 2 == 1) {
            outWidth = outWidth + 1;
        }
        if (outHeight % 2 == 1) {
            outHeight = outHeight + 1;
        }

        //最大图像参数
        int maxNum = Math.max(outWidth, outHeight);
        int mixNum = Math.min(outWidth, outHeight);

        scalePic = (float) mixNum / maxNum;

        // Near-square images are scaled by fixed steps of the long side, e.g. 3000x4000 gives
        // ratio 0.75 and maxNum 4000, so be = 2.
        if (scalePic <= 1 && scalePic > 0.5625) {
            if (maxNum < 1664) {
                be = 1;
            } else if (maxNum < 4990) {
                be = 2;
            } else if (maxNum > 4990 && maxNum < 10240) {
                be = 4;
            } else {
                be = maxNum / 1280;
            }
        } else if (scalePic <= 0.5625 && scalePic > 0.5) {
            // Covers ratios down to 16:9, e.g. 1080x1920 (ratio exactly 0.5625) gives 1920 / 1280
            // = 1.
            be = maxNum / 1280;
            if (be == 0) {
                be = 1;
            }
        } else {
            // maxNum / (1280 / scalePic) equals minNum / 1280, rounded up; e.g. 1000x4000 gives
            // 4000 / 5120 = 0.78, so be = 1.
            be = (int) Math.ceil(maxNum / (1280.0 / scalePic));
        }
        return be;
    }


    @Override
    public String key() {
        // The key is constant, so every image using this transformation is cached under the same
        // suffix.
        return "compress";
    }
}
