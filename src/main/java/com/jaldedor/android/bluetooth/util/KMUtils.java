/*
 * Byte and string helpers for building printer command data: text to GBK bytes, hex to and from
 * bytes, int packing, array concatenation, Deflate compression, reading asset files and decoding
 * Base64 images. crtiBarcode formats one barcode command line and encodes it through strTobytes,
 * and readLocalFile reads an asset through toByteArray. Each method first forwards to $ipChange's
 * ipc$dispatch when that field holds an IpChange, and otherwise runs its own code.
 */
package com.jaldedor.android.bluetooth.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;

public class KMUtils {
    /**
     * Read at the top of every method; while it is not an IpChange, every method runs its local
     * body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * GBK bytes of text. If encoding throws, the error is ignored and a zero-filled array of
     * text.length() bytes is returned. Null text throws.
     */
    public static byte[] strTobytes(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("2dd9062d", new Object[]{text});
        }
        byte[] bytes = new byte[text.length()];
        try {
            bytes = text.getBytes("gbk");
        } catch(Exception e) {
        }
        return bytes;
    }
    /**
     * The result holds all of bt1 followed by all of bt2, so {1,2} and {3} give {1,2,3}. Either
     * argument being null throws NullPointerException.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("4c062286", new Object[]{bt1, bt2});
        }
        byte[] bt3 = new byte[bt1.length+bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }
    public static byte[] compress(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("58fe616d", new Object[]{data});
        }
        // output starts as the input, so if deflating throws, the caller gets the uncompressed
        // bytes back instead of an exception.
        byte[] output = data;
        Deflater compresser = new Deflater();
        compresser.reset();
        compresser.setInput(data);
        compresser.finish();
        // The input length is only the initial capacity; the stream grows if the compressed output
        // turns out larger.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            // Each deflate call fills at most 1024 bytes and returns the count written. Because
            // finish() was called first, looping until finished() drains the whole compressed
            // stream.
            while(!compresser.finished()) {
                int i = compresser.deflate(buf);
                bos.write(buf, 0, i);
            }
            output = bos.toByteArray();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch(IOException ie) {
                ie.printStackTrace();
            }
        }
        // Releases the Deflater's resources once the output has been collected; the instance is
        // not used after this.
        compresser.end();
        return output;
    }
    public static byte[] intToBytes(int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("2b667402", new Object[]{new Integer(value)});
        }
        // Big-endian: byte 0 takes bits 24–31 and byte 3 takes bits 0–7, so 0x01020304 gives
        // {1,2,3,4}. Negative values keep their two's-complement bits, so -1 gives four 0xFF
        // bytes.
        byte[] src = new byte[4];
        for (int i = 0; i < 4; i++) {
            int offset = (src.length - 1 - i) * 8;
            src[i] = (byte)(value >> offset);
        }
        return src;
    }
    public static byte[] hexStrToBytes(String hexStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("ccd71672", new Object[]{hexStr});
        }
        // Spaces and newlines are stripped first, so "0A 1B\n" parses as "0A1B" into {0x0A, 0x1B}.
        // Each remaining pair of characters is read as one base-16 byte, and a non-hex pair throws
        // NumberFormatException.
        hexStr = hexStr.replaceAll(" ", "");
        hexStr = hexStr.replaceAll("\n", "");
        byte[] bt = hexStr.getBytes();
        int length = bt.length / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < bt.length; i += 2) {
            String ss =new String(bt, i, 2);
            result[i / 2] = (byte)Integer.parseInt(ss, 16);
        }
        return result;
    }
    public static String byteToHexstr(byte[] b) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("6b994df9", new Object[]{b});
        }
        if(b == null) {
            return null;
        }
        StringBuilder sb =new StringBuilder();
        for(int n = 0; n < b.length; n++){
            // Adding 0x100 makes every value three hex digits (0x0A becomes "10a"), and
            // substring(1) drops the leading 1, leaving a zero-padded pair "0a" before the final
            // upper-casing.
            String stmp = Integer.toString((int)(b[n]&0xff)+0x100, 16).substring(1);
            sb.append(stmp);
        }
        return sb.toString().toUpperCase();
    }
    public static byte[] crtiBarcode(int rotation,String sBarType, int stHeight, String sType, int widthArrowsNarrow,
    int stXpoint, int stYpoint, String sBBarcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("4746e873", new Object[]{rotation, sBarType, stHeight, sType, widthArrowsNarrow,
                    stXpoint, stYpoint, sBBarcode});
        }
        // Rotation 90 or 270 selects "VB" and any other value selects "B". The fields are joined
        // by single spaces and end with CRLF, so (90,"128",50,"1",2,10,20,"ABC") gives "VB 128 50
        // 1 2 10 20 ABC\r\n" as GBK bytes.
        String sRotation1="B";
        if(rotation==90 || rotation==270){
            sRotation1="VB";
        }
        String sCmd=sRotation1+" "+sBarType+" "+stHeight+" "+sType+" "+widthArrowsNarrow+" "+stXpoint+" "+stYpoint+" "+sBBarcode+"\r\n";
        return strTobytes(sCmd);
    }
    public static byte[] readLocalFile(Activity mContext,String sFileName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("c9f59029", new Object[]{mContext, sFileName});
        }
        try {
            // An empty name falls back to the bundled asset name. A null name, a missing asset or
            // a read failure all end in the catch, which returns null.
            if(sFileName.length()==0)
                sFileName="二维码_100x75_b64.txt";
            InputStream is = mContext.getAssets().open(sFileName);
            byte[] buffer = toByteArray(is);
            is.close();
            return buffer;
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Produces the same upper-case, two-digits-per-byte hex string as byteToHexstr, and null input
     * likewise gives null.
     */
    public static String byteTobyteStr(byte[] b) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("40f2f70c", new Object[]{b});
        }
        if(b == null) {
            return null;
        }
        StringBuilder sb =new StringBuilder();
        for(int n = 0; n < b.length; n++){
            String stmp = Integer.toString((int)(b[n]&0xff)+0x100, 16).substring(1);
            sb.append(stmp);
        }
        return sb.toString().toUpperCase();
    }
    public static byte[] toByteArray(InputStream input) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[])ipChange.ipc$dispatch("d8726867", new Object[]{input});
        }
        ByteArrayOutputStream output =new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        // read returns -1 at end of stream. Each chunk is appended using its actual length n, so
        // short reads are kept exactly. The stream is left open for the caller to close.
        while(-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }
    public static Bitmap base64ToBufferedImage(String base64) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap)ipChange.ipc$dispatch("6a0b0ea1", new Object[]{base64});
        }
        try{
            // Any exception thrown while decoding is caught and turned into a null return.
            // BitmapFactory.decodeByteArray also returns null when the bytes are not a decodable
            // image.
            byte[] bytes1 = Base64.decode(base64, 1);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes1, 0, bytes1.length);
            return bitmap;
        } catch(Exception e) {
            return null;
        }
    }
    public static int bytesToInt(byte[] src) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("b3e1ce8a", new Object[]{src})).intValue();
        }
        int value = 0;
        // Little-endian read: src[0] is the lowest byte, so {4,3,2,1} gives 0x01020304. An array
        // shorter than 4 bytes throws ArrayIndexOutOfBoundsException.
        value = (src[0] & 255 | (src[1] & 255) << 8 | (src[2] & 255) << 16 | (src[3] & 255) << 24);

        return value;
    }
}
