/*
 * Stateless static helpers for pictures. One decodes a Base64 string into a Bitmap, optionally as
 * RGB_565. Three build remote file paths from a directory, today's folder, a camera type and the
 * current time in milliseconds.
 */
package com.jaldedor.android.operate.operate.picture.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.Base64;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.PhotoUtils;

public class PhotoOperationUtil {
    /**
     * When non-null, each method below passes its arguments to ipc$dispatch and returns that
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange = null;

    /**
     * 将Base64转换为Bitmap对象
     *
     * @param base64String Base64字符串
     * @return Bitmap对象
     */
    public static Bitmap transformBase64ToBitmap(String base64String, boolean rbg565) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("d5c5091c", new Object[]{base64String, rbg565});
        }
        // Null or empty input returns null before any decoding.
        if(TextUtils.isEmpty(base64String)){
            return null;
        }
        byte[] bytes = Base64.decodeBase64(base64String.getBytes());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of the default ARGB_8888's four and has no
        // alpha, so an opaque image needs half the memory.
        if (rbg565) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        // decodeByteArray returns null when the bytes do not form a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static String getRemoteOssPath(String cameraType, String pictureDir) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("378529ed", new Object[]{cameraType, pictureDir});
        }
        // pictureDir is joined with no separator, so it must end with its own slash if one is
        // wanted. Two calls with equal inputs in the same millisecond return the same path.
        return   pictureDir+ PhotoUtils.getTodayFolder()+"/"
                + XnCommonConfig.getVersion()+ "_"
                +cameraType+"_"
                +System.currentTimeMillis()+".webp";
    }

    public static String getRemoteOssPathOcr(String cameraType, String pictureDir) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("19eb8d9f", new Object[]{cameraType, pictureDir});
        }
        // Unlike the other builders, this one adds a folder named after the user's union code,
        // repeats that code in the file name and ends in .jpg.
        return   pictureDir+ PhotoUtils.getTodayFolder()+"/"
                + XNUser.getInstance().getUnionCode() +"/"
                +cameraType + "_"
                + XNUser.getInstance().getUnionCode() + "_"
                +System.currentTimeMillis() + ".jpg";
    }

    public static String getRemoteOcrOssPath(String cameraType, String pictureDir) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("c2b85ef3", new Object[]{cameraType, pictureDir});
        }
        // For the same inputs this builds exactly the same string as getRemoteOssPath.
        return   pictureDir+ PhotoUtils.getTodayFolder()+"/"
                + XnCommonConfig.getVersion()+ "_"
                +cameraType+"_"
                +System.currentTimeMillis()+".webp";
    }
}
