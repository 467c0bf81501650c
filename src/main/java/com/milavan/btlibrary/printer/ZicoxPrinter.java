package com.milavan.btlibrary.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.milavan.btlibrary.ble.listener.PrintListener;
import com.milavan.btlibrary.printer.interfaces.IOutPrinter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 芝柯(CC3)面单打印机：CPCL指令，页面指令先缓存，print()时连同PRINT一起写入socket
 */
public class ZicoxPrinter implements IOutPrinter {
    public static final int CODE_WRITE_FAIL = 1;
    private static final Charset GBK = Charset.forName("GBK");
    private final BluetoothSocket socket;
    private final ByteArrayOutputStream page = new ByteArrayOutputStream();
    protected PrintListener printListener;

    public ZicoxPrinter(BluetoothSocket socket) {
        this.socket = socket;
    }

    @Override
    public void setPrintListener(PrintListener listener) {
        this.printListener = listener;
    }

    private void cmd(String command) {
        byte[] bytes = (command + "\r\n").getBytes(GBK);
        page.write(bytes, 0, bytes.length);
    }

    @Override
    public void setPage(int width, int height, int color) {
        page.reset();
        cmd("! 0 200 200 " + height + " 1");
        cmd("PAGE-WIDTH " + width);
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2, int thickness, int color) {
        cmd((color == CNC_BLUETOOTH_PRINT_COLOR_WHITE ? "INVERSE-LINE " : "LINE ") + x1 + " " + y1 + " " + x2 + " " + y2 + " " + thickness);
    }

    @Override
    public void drawRect(int x1, int y1, int x2, int y2, int thickness, int color) {
        cmd("BOX " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + thickness);
    }

    @Override
    public void drawRectFill(int x1, int y1, int x2, int y2, int color) {
        // 填充矩形：宽度为矩形高度的一条线
        int height = Math.abs(y2 - y1);
        int y = Math.min(y1, y2) + height / 2;
        drawLine(x1, y, x2, y, height, color);
    }

    @Override
    public void drawText(String text, int x1, int y1, int font, int pointSize, int orientation, int color) {
        String command = orientation == 90 ? "T90" : orientation == 180 ? "T180" : orientation == 270 ? "T270" : "T";
        if ((pointSize & STYLE_BOLD) != 0) {
            cmd("SETBOLD 1");
        }
        cmd(command + " " + font + " 0 " + x1 + " " + y1 + " " + text);
        if ((pointSize & STYLE_BOLD) != 0) {
            cmd("SETBOLD 0");
        }
    }

    @Override
    public void drawBarCode(String data, int x, int y, int type, int orientation, int xXfactor, int yXfactor) {
        String command = orientation == 90 || orientation == 270 ? "VBARCODE" : "BARCODE";
        cmd(command + " 128 " + Math.max(1, xXfactor) + " 1 " + Math.max(1, yXfactor) + " " + x + " " + y + " " + data);
    }

    @Override
    public void drawQRCode(String data, int x, int y, int type, int orientation, int xXfactor, int yXfactor) {
        cmd("B QR " + x + " " + y + " M 2 U " + Math.max(1, xXfactor));
        cmd("MA," + data);
        cmd("ENDQR");
    }

    @Override
    public void drawImage(Bitmap bitmap, int x, int y) {
        if (bitmap == null) {
            return;
        }
        int widthBytes = (bitmap.getWidth() + 7) / 8;
        StringBuilder hex = new StringBuilder();
        for (int row = 0; row < bitmap.getHeight(); row++) {
            for (int b = 0; b < widthBytes; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int col = b * 8 + bit;
                    if (col < bitmap.getWidth()) {
                        int pixel = bitmap.getPixel(col, row);
                        int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                        if (Color.alpha(pixel) > 127 && gray < 128) {
                            value |= 0x80 >> bit;
                        }
                    }
                }
                hex.append(String.format("%02X", value));
            }
        }
        cmd("EG " + widthBytes + " " + bitmap.getHeight() + " " + x + " " + y + " " + hex);
    }

    @Override
    public void drawImage(Bitmap bitmap, int x, int y, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        drawImage(Bitmap.createScaledBitmap(bitmap, width, height, true), x, y);
    }

    @Override
    public void drawDashLine(int x, int y, int width, int height, int space, int color, int orientation, int thickness) {
        int step = Math.max(1, space);
        if (orientation == 0) {
            for (int i = x; i < x + width; i += step * 2) {
                drawLine(i, y, Math.min(i + step, x + width), y, thickness, color);
            }
        } else {
            for (int i = y; i < y + height; i += step * 2) {
                drawLine(x, i, x, Math.min(i + step, y + height), thickness, color);
            }
        }
    }

    @Override
    public void print() {
        cmd("FORM");
        cmd("PRINT");
        byte[] bytes = page.toByteArray();
        page.reset();
        print(bytes, 0, bytes.length);
    }

    @Override
    public void feedToNextLabel() {
        byte[] feed = {0x0c};
        print(feed, 0, feed.length);
    }

    @Override
    public void print(byte[] src, int offset, int byteCount) {
        byte[] slice = new byte[byteCount];
        System.arraycopy(src, offset, slice, 0, byteCount);
        write(slice, 0, 1);
    }

    /**
     * 写入socket，失败重试maxRetryTimes次；结果回调printListener
     */
    public boolean write(byte[] data, int timeout, int maxRetryTimes) {
        for (int i = 0; i <= Math.max(0, maxRetryTimes - 1); i++) {
            if (send(data)) {
                if (printListener != null) {
                    printListener.onPrintSuccess();
                }
                return true;
            }
            if (timeout > 0) {
                try {
                    Thread.sleep(Math.min(timeout, 200));
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        if (printListener != null) {
            printListener.onPrintFail(CODE_WRITE_FAIL);
        }
        return false;
    }

    protected boolean send(byte[] data) {
        if (socket == null || data == null) {
            return false;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
