/*
 * Wraps one captured image as raw bytes with its width, height and a Format of JPEG or YUV, all
 * fixed at construction. toBitmap decodes the bytes as an encoded image, while toJpegBase64 and
 * toBGR choose an OcrImageProcessUtil conversion by format. YUV bytes are first converted using
 * the stored width and height, and JPEG bytes are encoded directly or decoded to a Bitmap first.
 * Missing data or format makes these methods return "" or null without calling the utility.
 */
package com.jaldedor.ocr.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.ocr.utils.OcrImageProcessUtil;

public class WaybillImage {
    public static transient volatile IpChange $ipChange;
    /**
     * Kept by reference as passed, not copied, so getData hands back the same array.
     */
    private final byte[] data;
    /**
     * Width and height are read only on the YUV paths; the JPEG paths rely on the encoded bytes
     * alone.
     */
    private final int width;
    private final int height;
    private final Format format;

    public WaybillImage(byte[] data, int width, int height, Format format) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public byte[] getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("e6eec916", new Object[]{this});
        }
        return data;
    }

    public int getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("fc48d08a", new Object[]{this})).intValue();
        }
        return width;
    }

    public int getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("4703e217", new Object[]{this})).intValue();
        }
        return height;
    }

    public Format getFormat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Format) ipChange.ipc$dispatch("1414f319", new Object[]{this});
        }
        return format;
    }

    public Bitmap toBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Bitmap) ipChange.ipc$dispatch("aad6feef", new Object[]{this});
        }
        if (null == data) {
            return null;
        }
        // Decodes regardless of format. BitmapFactory returns null when the bytes are not an image
        // encoding it can read, as with raw YUV.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public String toJpegBase64() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("939b2987", new Object[]{this});
        }
        if (format == null || data == null) {
            return "";
        }
        if (format == Format.YUV) {
            // YUV bytes are converted to JPEG with the stored dimensions before base64 encoding. A
            // format outside these two branches gives "".
            return OcrImageProcessUtil.jpeg2base64(OcrImageProcessUtil.transformYuvToJpeg(data, width, height));
        } else if (format == Format.JPEG) {
            return OcrImageProcessUtil.jpeg2base64(data);
        }
        return "";
    }

    public byte[] toBGR() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("fd63d424", new Object[]{this});
        }
        if (format == null || data == null) {
            return null;
        }
        if (format == Format.YUV) {
            // The YUV branch builds the buffer straight from the bytes and the stored dimensions,
            // with no Bitmap in between.
            return OcrImageProcessUtil.fastYuvToGrayRgb(data, width, height);
        } else if (format == Format.JPEG) {
            // JPEG goes through toBitmap first, so whatever the decode returns for unreadable
            // bytes is what bitmapToBgr receives.
            return OcrImageProcessUtil.bitmapToBgr(toBitmap());
        }
        return null;
    }

    public enum Format {
        JPEG, YUV;

        public static transient volatile IpChange $ipChange;

        /**
         * Matches no name: every call throws InstantReloadException, whose message carries s and
         * its hash code. A null s throws NullPointerException at the first hashCode call instead.
         */
        public static Object ipc$super(Format format, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/ocr/model/WaybillImage$Format"));
        }
    }
}
