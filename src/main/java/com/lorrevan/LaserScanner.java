/*
 * Wraps an iScanInterface scanner as a lazily created singleton that delivers barcodes with a JPEG
 * snapshot to one callback. setScanning(true) registers this object as the scanner's listener.
 * Each onScanResults then reads raw image bytes from the supplied file descriptor, turns them into
 * a 1280x800 greyscale bitmap, compresses it and posts barcode, time, image and extras to the main
 * thread. The callback can be replaced at any time and is read again when the posted task runs.
 */
package com.lorrevan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IScanListener2;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.example.iscandemo.iScanInterface;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class LaserScanner implements android.os.IScanListener2 {

    public interface ScanResultCallback{
        void onScanResult(String result, long time, byte[] image, Bundle extra);
    }

    private static LaserScanner instance;
    private iScanInterface scanner;
    private ScanResultCallback resultCallback;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private LaserScanner(Context context){
        scanner = new iScanInterface(context);
        scanner.setOutputMode(1);
    }

    /**
     * Synchronized so that concurrent first calls create only one scanner, built with the context
     * from ContextUtil.
     */
    public static synchronized LaserScanner getInstance(){
        if (instance == null){
            instance = new LaserScanner(ContextUtil.getContext());
        }
        return instance;
    }

    public void setScanning(boolean scanning){
        if (scanning){
            scanner.registerScan2(this);
        }else{
            scanner.unregisterScan2(this);
        }
    }

    public void setResultCallback(ScanResultCallback callback){
        resultCallback = callback;
    }

    @Override
    public void onScanResults(String barcode, int barcodelen, long time,
                              long extrastringlen, Bundle extra, ParcelFileDescriptor fd) {
        LogUtils.d("onScanResults " + barcode+"type="+barcodelen+"time="+time);
        // The 1,024,000-byte buffer matches 1280 x 800 pixels at one byte per pixel. The loop
        // stops when the buffer is full or read returns 0 or less, so a short image leaves
        // trailing zero bytes that become black pixels.
        byte[] buf = new byte[1024 * 1000];
        FileDescriptor fileDescriptor = fd.getFileDescriptor();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileDescriptor);
            fis.available();
            int off = 0;
            int n;
            while (off < buf.length && (n = fis.read(buf, off, buf.length - off)) > 0) {
                off += n;
            }
            byte[] imageData = decodeImage(buf, 1280, 800);
            dispatchResult(barcode,time,imageData,extra);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading or encoding the image is reported with a toast, and no
            // result is dispatched.
            XNToast.show("iScan巴枪解析图像有问题");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Checks the callback once before posting and again inside the task, so a callback cleared in
     * the meantime receives nothing.
     */
    private void dispatchResult(final String barcode, final long time, final byte[] imageData, final Bundle extra) {
        if(resultCallback != null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ScanResultCallback callback = resultCallback;
                    if (callback != null) {
                        callback.onScanResult(barcode,time,imageData,extra);
                    }
                }
            });
        }
    }

    /**
     * Each byte goes into the red, green and blue channels with alpha forced to 255, so 16 gives
     * 0xFF101010. Byte i lands at pix[length - 1 - i], which reverses the pixel order and turns
     * the image 180 degrees.
     */
    private byte[] decodeImage(byte[] data, int iWidth, int iHeight){
        Bitmap bmp = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.RGB_565);
        int[] pix = new int[iWidth * iHeight];
        for (int i = 0; i < data.length; ++i) {
            int value = data[i] * 256 * 256 + data[i] * 256 + data[i]
                    | (255 << 24);
            pix[pix.length - i - 1] = value;
        }
        bmp.setPixels(pix, 0, iWidth, 0, 0, iWidth, iHeight);

        byte[] byteData = compressBitmap(bmp,100);
        return byteData;
    }

    /**
     * Encodes as JPEG. A quality of 0 is treated as 100, and a null bitmap returns null.
     */
    private byte[] compressBitmap(Bitmap bitmap,int qulity){
        if (bitmap == null){
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (qulity == 0){
            qulity = 100;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, baos);
        return baos.toByteArray();
    }
}
