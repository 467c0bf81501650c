package com.jaldedor.android.bluetooth.printer;

import android.graphics.Bitmap;

/**
 * 可直接写入自定义指令与图片的打印机
 */
public interface ICustomPrinter {
    boolean writeString(String cmd);

    boolean write(byte[] data);

    boolean printImage(Bitmap bitmap, int width, int height);
}
