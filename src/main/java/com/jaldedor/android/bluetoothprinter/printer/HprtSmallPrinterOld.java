/*
 * Drives a Bluetooth-socket printer by turning layout calls into ESC/POS-style command bytes sent
 * through the inherited write method. Every coordinate, size and bitmap dimension is first divided
 * by scale and truncated to an int, so callers work in a unit 1.8 times larger than the printer's
 * dots. Text, barcode, QR and bitmap output first send a rotation and an absolute position through
 * setRotation and setPosition, then the element's own command and payload. print sends the closing
 * command and, when a listener is set, polls readResponse to report success or an error code.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.util.Log;

import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;

public class HprtSmallPrinterOld extends AbsPrinter {
    /**
     * Divisor applied to every incoming coordinate and size; for example x = 360 becomes 200 dots.
     */
    private float scale = 1.8f;

    public HprtSmallPrinterOld(BluetoothSocket socket) {
        super(socket);
    }

    public int alignLeft = 0;
    public int alignCenter = 1;
    public int alignRight = 2;

    public int modeUnderline = 4;

    public int fontNormal = 0x00;

    public int fontDoubleHeight = 0x01;

    @Override
    public void setRelativeMotion(int dots, int dotsUnit, int type) {
        // The two distances are scaled like coordinates and each is sent as a low byte followed by
        // a high byte; type does not affect the output.
        float cubageX = dots;
        float cubageY = dotsUnit;
        cubageX = cubageX / scale;
        cubageY = cubageY / scale;
        write(new byte[]{});
        write(new byte[]{});
        write(toTwoBytes((int) cubageX));
        write(toTwoBytes((int) cubageY));
        write(new byte[]{});
    }

    @Override
    public void printPattern(int gutter, int printNum, int stickNum, int stickLength, int start) {

    }

    @Override
    public void printText(String text, int x, int y, int dot, int size, int mode, int angle) {
        float cubageX = x;
        float cubageY = y;

        cubageX = cubageX / scale;
        cubageY = cubageY / scale;

        int place = (int) (cubageX);
        int width = (int) (cubageY);

        Log.d("", "" + size);


        // Snaps any requested size to one of four buckets: below 20 gives 16, 20 to 27 gives 24,
        // 28 to 39 gives 32, and anything larger gives 48. For example, 30 becomes 32.
        if(size < 20) {
            size = 16;
        } else if(size < 28) {
            size = 24;
        } else if(size < 40) {
            size = 32;
        } else if(size > 39) {
            size = 48;
        }

        Log.d("", "" + size);

        setRotation(angle);
        setPosition(place, width);

        int flag = 0x00;

        // After bucketing, 0x10 and 0x20 are the 16 and 32 sizes, which also set bit 0 of the ESC
        // ! mode byte.
        if(size == 0x10 || size == 0x20) {
            write(new byte[]{});
            flag |= 0x01;
        } else {
            write(new byte[]{});
        }

        // Mode bit 0 maps to bit 3 and mode bit 2 maps to bit 7 of the ESC ! byte, the emphasized
        // and underline bits in ESC/POS. For example, mode 5 with size 16 gives flag 0x89.
        if ((mode & 1) == 1) {
            flag |= 1 << 3;
        }

        if ((mode & 4) == 4) {
            flag |= 1 << 7;
        }

        Log.d("", "" + flag);

        write(new byte[]{0x1b, 0x21, (byte) flag});

        // GS B turns reverse (white-on-black) printing on for any nonzero dot and off for zero.
        write(new byte[]{0x1d, 0x42, (byte) (dot != 0 ? 1 : 0)});

        if(size == 0x20 || size == 0x30) {
            write(new byte[]{});
        } else {
            write(new byte[]{});
        }

        // Encoding failures are caught and ignored, so the text is then simply not sent.
        try {
            write(text.getBytes(""));
        } catch (Exception e) {

        }
    }

    @Override
    public void printGraphicBox(int width, int x, int y, int x1, int y1, int type) {
        float cubageX = x;
        float cubageY = y;
        float cubageX1 = x1;
        float cubageY1 = y1;
        cubageX = cubageX / scale;
        cubageY = cubageY / scale;
        cubageX1 = cubageX1 / scale;
        cubageY1 = cubageY1 / scale;
        int startX = (int) cubageX;
        int startY = (int) cubageY;
        int endX = (int) cubageX1;
        int endY = (int) cubageY1;
        // Each coordinate is split into a low byte (value % 256) and a high byte (value / 256);
        // for example, 300 is sent as 44, 1.
        write(new byte[]{0x1b, 0x1e, 'p', 'l', (byte) type, (byte) (startX % 256), (byte) (startX / 256), (byte) (startY % 256),
                (byte) (startY / 256), (byte) (endX % 256), (byte) (endX / 256), (byte) (endY % 256), (byte) (endY / 256)});
    }

    @Override
    public void printBarcode(String text, int x, int y, int height, int width, int type, int angle) {

        float cubageX = x;
        float cubageY = y;
        float cubageX1 = width;
        float cubageY1 = height;
        cubageX = cubageX / scale;
        cubageY = cubageY / scale;

        int cubage = (int) (cubageY1 / scale);

        setRotation(angle);
        // The y position is moved down by the scaled bar height, so the caller's y is the top of
        // the barcode rather than its baseline.
        setPosition((int) cubageX, (int) cubageY + cubage);
        write(new byte[]{0x1d, 'w', (byte) (cubageX1 / scale)});
        write(new byte[]{0x1d, 'h', (byte) cubage});

        // Types 0 to 8 select the GS k system letters I, E, H, G, D, C, A, B and F. Any other type
        // sends only the width and height. The length prefix is a single byte, so data longer than
        // 255 bytes wraps.
        if(type == 0) {
            write(new byte[]{0x1d, 'k', 'I', (byte) ("" + text).getBytes().length});
            write(("" + text).getBytes());
        } else if(type == 1) {
            write(new byte[]{0x1d, 'k', 'E', (byte) text.getBytes().length});
            write(text.getBytes());
        } else if(type == 2) {
            write(new byte[]{0x1d, 'k', 'H', (byte) text.getBytes().length});
            write(text.getBytes());
        } else if(type == 3) {
            write(new byte[]{0x1d, 'k', 'G', (byte) text.getBytes().length});
            write(text.getBytes());
        } else if(type == 4) {
            write(new byte[]{0x1d, 'k', 'D', (byte) text.getBytes().length});
            write(text.getBytes());
        } else if(type == 5) {
            write(new byte[]{0x1d, 'k', 'C', (byte) text.getBytes().length});
            write(text.getBytes());
        } else if(type == 6) {
            write(new byte[]{0x1d, 'k', 'A', (byte) text.getBytes().length});
            write(text.getBytes());
        } else if(type == 7) {
            write(new byte[]{0x1d, 'k', 'B', (byte) text.getBytes().length});
            write(text.getBytes());
        } else if(type == 8) {
            write(new byte[]{0x1d, 'k', 'F', (byte) text.getBytes().length});
            write(text.getBytes());
        }
    }

    @Override
    public void drawRect(int mode, int x, int y, int width, int height, int lineWidth) {
        float cubageX = x;
        float cubageY = y;
        float cubageX1 = width;
        float cubageY1 = height;
        float lineX = lineWidth;

        cubageX = cubageX / scale;
        cubageY = cubageY / scale;
        cubageX1 = cubageX1 / scale;
        cubageY1 = cubageY1 / scale;
        lineX = lineX / scale;

        int startX = (int) cubageX;
        int startY = (int) cubageY;
        // 宽高为终点坐标减去起点坐标
        int rectWidth = (int) cubageX1 - startX;
        int rectHeight = (int) cubageY1 - startY;

        write(new byte[]{0x1e, 'p', 'b', (byte) (int) lineX, (byte) (startX % 256), (byte) (startX / 256), (byte) (startY % 256),
                (byte) (startY / 256), (byte) (rectWidth % 256), (byte) (rectWidth / 256), (byte) (rectHeight % 256), (byte) (rectHeight / 256)});
    }

    @Override
    public void printFrame(int mode, int x, int y, int width, int height, int lineWidth, int offset, int num) {
        float cubageX = x;
        float cubageY = y;
        float cubageX1 = width;
        float cubageY1 = height;
        float lineX = lineWidth;

        cubageX = cubageX / scale;
        cubageY = cubageY / scale;
        cubageX1 = cubageX1 / scale;
        cubageY1 = cubageY1 / scale;
        lineX = lineX / scale;

        int startX = (int) cubageX;
        int startY = (int) cubageY;
        // Unlike drawRect, the width and height parameters are sent as end coordinates without
        // subtracting the start.
        int endX = (int) cubageX1;
        int endY = (int) cubageY1;

        write(new byte[]{0x1b, 0x1e, 'p', 'd', (byte) (int) lineX, (byte) (startX % 256), (byte) (startX / 256), (byte) (startY % 256),
                (byte) (startY / 256), (byte) (endX % 256), (byte) (endX / 256), (byte) (endY % 256), (byte) (endY / 256)});
    }

    @Override
    public void printQrCode(String text, int x, int y, int size, int maxCCISize, int mode, int angle) {
        float cubageX = x;
        float cubageY = y;

        cubageX = cubageX / scale;
        cubageY = cubageY / scale;
        setRotation(angle);
        setPosition((int) cubageX, (int) cubageY);

        byte[] data = text.getBytes();


        // GS ( k with function 0x31 0x43 sets the QR module size, here size divided by scale and
        // truncated by the byte cast.
        write(new byte[]{0x1d, '(', 'k', (byte) 0x03, (byte) 0x00, (byte) 0x31, (byte) 0x43, (byte) (size / scale)});
        write(new byte[0x0]);
        write(new byte[0x0]);
        write(data);
        write(new byte[0x0]);
    }

    @Override
    public void printBitmap(Bitmap bitmap, int x, int y) {
        float cubageX = x;
        float cubageY = y;


        // The bitmap is shrunk by scale before conversion, so its printed size matches the scaled
        // coordinate space.
        Bitmap map = ImageUtils.resizeImage(bitmap, (int) (bitmap.getWidth() / scale), (int) (bitmap.getHeight() / scale));

        setRotation(0);
        setPosition((int) (cubageX / scale), (int) (cubageY / scale));

        int width;
        // Each raster row is packed eight pixels per byte, so the byte width is rounded up; a
        // 100-pixel-wide image needs 13 bytes per row.
        if (map.getWidth() % 8 == 0) {
            width = (map.getWidth() / 8);
        } else {
            width = (map.getWidth() / 8 + 1);
        }
        int height = map.getHeight();
        byte[] data = ImageUtils.getCompressedBinaryzationBytes(map, true);
        // The 8-byte GS v 0 header holds mode 0, then the byte width and the pixel height, each as
        // low and high bytes, followed by the packed image data.
        byte[] printImage = new byte[8 + data.length];
        printImage[0] = 0x1d;
        printImage[1] = 0x76;
        printImage[2] = 0x30;
        printImage[3] = 0x0;
        printImage[4] = (byte) (width % 256);
        printImage[5] = (byte) (width / 256);
        printImage[6] = (byte) (height % 256);
        printImage[7] = (byte) (height / 256);

        for (int j = 0; j < data.length; j++) {
            printImage[8 + j] = data[j];
        }

        write(printImage);
    }

    @Override
    public void printBitmapScaled(Bitmap bitmap, int x, int y, int width, int height) {
        // The image is resized to the requested size here, and printBitmap then divides that size
        // by scale again.
        printBitmap(ImageUtils.resizeImage(bitmap, width, height), x, y);
    }

    @Override
    public void print() {
        //指令打印完成。
        write(new byte[]{});

        // Without a listener, nothing is read back from the printer.
        if (printListener != null) {
            int start = -1;
            while (start == -1) {
                // Reading repeats until the marker is found in a non-empty response. An empty or
                // missing response ends the loop by setting start to 3 and reports failure code 3.
                byte[] ret = readResponse(10);
                if (!CollectionUtils.isEmpty(ret)) {
                    String hex = bytetohex(ret);
                    start = hex.lastIndexOf("");
                    if (start != -1) {
                        // The match position in the hex string is divided by three to recover a
                        // byte index, so this expects three characters per byte. The status byte
                        // follows the match, and 0 means success.
                        byte error = ret[(start / 3) + 1];
                        if (error == 0) {
                            printListener.onPrintSuccess();
                        } else {
                            printListener.onPrintFailed(error);
                        }
                    }
                } else {
                    start = 3;
                    printListener.onPrintFailed(start);
                }
            }
        }
    }

    @Override
    public void finishPrint() {

    }

    @Override
    public void setPrintListener(PrintListener printListener) {
        // A null listener is ignored, so any listener already set stays active.
        if (printListener == null) {
            return;
        }
        this.printListener = printListener;
    }

    private byte[] toTwoBytes(int val) {
        // Little-endian split of the low 16 bits; 300 becomes 0x2C, 0x01.
        return new byte[]{(byte) (val & 0xff), (byte) ((val >> 8) & 0xff)};
    }

    /**
     * 设置打印位置
     * @param x
     * @param y
     */
    private void setPosition(int x, int y) {
        byte[] nL = toTwoBytes(x);
        byte[] nH = toTwoBytes(y);
        // ESC $ sets the absolute horizontal position and GS $ sets the absolute vertical
        // position, each taking a low byte followed by a high byte.
        write(new byte[]{0x1b, 0x24, nL[0], nL[1]});
        write(new byte[]{0x1d, 0x24, nH[0], nH[1]});
    }

    /**
     * 设置打印的方向
     * @param angle 方向
     */

    private void setRotation(int angle) {
        byte[] rotationBytes = new byte[]{};

        // Only 90, 180 and 270 change the direction byte; any other angle leaves the command at
        // its default.
        if (angle == 90) {
            rotationBytes[2] = 1;
        } else if (angle == 180) {
            rotationBytes[2] = 2;
        } else if (angle == 270) {
            rotationBytes[2] = 3;
        }

        write(rotationBytes);
    }

    public static String bytetohex(byte[] ibuf) {
        // Each byte is formatted separately and appended in order, so the string keeps the byte
        // order of the response.
        StringBuilder sb = new StringBuilder(ibuf.length);
        for (byte aIbuf : ibuf) {
            sb.append(String.format("", aIbuf));
        }
        return sb.toString();
    }
}
