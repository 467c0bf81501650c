/*
 * Turns drawing calls into line-based text commands, each ending in CRLF, and sends them over a
 * Bluetooth socket through the write methods it inherits. A page begins with setPageSize, which
 * sends the header and width and stores the direction in printMode. The draw methods then add
 * LINE, BOX, text, barcode, QR, CG and INVERSE-LINE commands. print closes the page, picks its
 * final command from printMode and reads the printer's reply to report success or failure to
 * printListener.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.ParseXml;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;

/**
 * @Description : 汉印
 */
public class HprtPrinter extends AbsPrinter {
    /**
     * Holds the direction given to setPageSize. print sends POPRINT when it is 1 and PRINT for any
     * other value, including the default 0 when setPageSize was never called.
     */
    public int printMode;

    public HprtPrinter(BluetoothSocket bluetoothSocket) {
        super(bluetoothSocket);
    }

    @Override
    public void setPageSize(int width, int height, int direction) {
        // Stored before anything is sent, so that the later print call for the same page can pick
        // its final command from it.
        this.printMode = direction;
        write("! 0 200 200 " + height + " 1\r\n");
        write("PW " + width + "\r\n");
        // A fixed six-byte sequence is sent raw, as bytes rather than text, after the header and
        // width lines.
        byte[] writeBuff = new byte[6];
        writeBuff[0] = 0x1B;
        writeBuff[1] = 0x1B;
        writeBuff[2] = 0x31;
        writeBuff[3] = 0x01;
        writeBuff[4] = 0x0D;
        writeBuff[5] = 0x0A;
        write(writeBuff);
    }

    public void setPrintArea(int x1, int y1, int x2, int y2, int img_w, int img_h, int x3, int y3) {
    }

    public void drawRule(int rotate, int startX, int startY, int endX, int endY) {
        writeLine(startX, startY, endX, startY, endY - startY);
        if (rotate != 0) {
            drawInverseLine(startX, startY, endX, endY);
        }
    }

    private void drawInverseLine(int startX, int startY, int endX, int endY) {
        int thick = endY - startY + 20;
        int temp_x1 = startX - 10;
        if (temp_x1 < 0) {
            temp_x1 = 0;
        }
        int temp_y1 = startY - 10;
        if (temp_y1 < 0) {
            temp_y1 = 0;
        }
        startX = endX + 10;
        startY = temp_y1;
        endX = temp_x1;
        endY = temp_y1;
        write("INVERSE-LINE " + endX + " " + endY + " " + startX + " " + startY + " " + thick + "\r\n");
    }

    @Override
    public void drawLine(int rotate, int startX, int startY, int endX, int endY, int lineWidth) {
        try {
            // Any exception here is caught and printed, so the caller's later drawing calls still
            // run.
            writeLine(startX, startY, endX, endY, lineWidth);
            if (rotate != 0) {
                drawInverseRect(startX,startY,endX,endY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawBox(int rotate, int startX, int startY, int endX, int endY, int lineWidth) {
        write("BOX " + startX + " " + startY + " " + endX + " " + endY + " " + lineWidth + "\r\n");
    }

    @Override
    public void drawText(String text, int posX, int posY, int wordSpacing, int wordSize, int isBold, int orientation) {
        if (TextUtils.isEmpty(text)) return;
        // Any orientation other than 0, 90, 180 or 270 keeps the unrotated text command.
        String rotate_str = CommonCommand.rotate0;
        switch (orientation) {
            case 0:
                rotate_str = CommonCommand.rotate0;
                break;
            case 90:
                rotate_str = CommonCommand.rotate90;
                break;
            case 180:
                rotate_str = CommonCommand.rotate180;
                break;
            case 270:
                rotate_str = CommonCommand.rotate270;
                break;
        }
        // 定义一个变量来控制是否设置字体加粗
        boolean shouldBeBold = (isBold & 1) == 1;
        // 根据 wordSize 选择合适的字体大小和宽度系数
        String fontType;
        // Each supported wordSize maps to a font number plus a magnification used for both width
        // and height. For example, 56 uses font 7 at 2x and 84 uses the same font at 3x. Any size
        // not listed, such as 30, falls back to font 55 at 1x.
        int widthMagnification;
        switch (wordSize) {
            case 20:
                widthMagnification = 1;
                fontType = "3";
                break;
            case 24:
                widthMagnification = 1;
                fontType = "8";
                break;
            case 28:
                widthMagnification = 1;
                fontType = "7";
                break;
            case 32:
                widthMagnification = 1;
                fontType = "4";
                break;
            case 40:
                widthMagnification = 2;
                fontType = "3";
                break;
            case 48:
                widthMagnification = 2;
                fontType = "8";
                break;
            case 56:
                widthMagnification = 2;
                fontType = "7";
                break;
            case 64:
                widthMagnification = 2;
                fontType = "4";
                break;
            case 72:
                widthMagnification = 3;
                fontType = "8";
                break;
            case 84:
                widthMagnification = 3;
                fontType = "7";
                break;
            case 96:
                widthMagnification = 3;
                fontType = "4";
                break;
            default:
                // 默认字体和放大倍数
                widthMagnification = 1;
                fontType = "55";
        }
        try {
            // 在打印文本之前根据变量设置字体加粗
            if (shouldBeBold) {
                // Bold is switched on for this one text command only. isBold is tested by its
                // lowest bit alone, so 3 prints bold and 2 does not.
                setBold("1");
            }
            setMagnification(String.valueOf(widthMagnification), String.valueOf(widthMagnification));
            write(rotate_str + " " + fontType + " 0 " + posX + " " + posY + " " + text + "\r\n");
            // Magnification is set back to 1 so that later text does not keep the enlargement.
            // Bold is turned off only if it was turned on above.
            setMagnification("1", "1");
            if (shouldBeBold) {
                setBold("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawBarcode(String text, int posX, int posY, int barcodeHeight, int lineWidth, int barcodeType, int orientation) {
        if (TextUtils.isEmpty(text)) return;
        try {
            // The width is needed only to move the anchor for 180 and 270, where the barcode
            // covers the area ending at the given point.
            int barcodeWidth = ParseXml.getBarcodeWidth(text, lineWidth);
            String rotate_str = CommonCommand.barcodeCommand;
            switch (orientation) {
                case 0:
                    rotate_str = CommonCommand.barcodeCommand;
                    break;
                case 90:
                    rotate_str = CommonCommand.verticalBarcodeCommand;
                    break;
                case 180:
                    // For 180 the barcode prints unrotated but is shifted left by its width and up
                    // by its height. For example, width 120 and height 60 at (300,200) print from
                    // (180,140).
                    posX -= barcodeWidth;
                    posY -= barcodeHeight;
                    rotate_str = CommonCommand.barcodeCommand;
                    break;
                case 270:
                    // For 270 the vertical command is used, and the anchor moves left by the
                    // height and down by the width.
                    posX -= barcodeHeight;
                    posY += barcodeWidth;
                    rotate_str = CommonCommand.verticalBarcodeCommand;
                    break;
            }
            String typeStr;
            // Type codes outside 0 to 8 fall back to the same symbology as 0.
            switch (barcodeType) {
                case 0:
                    typeStr = CommonCommand.code128;
                    break;
                case 1:
                    typeStr = CommonCommand.code39;
                    break;
                case 2:
                    typeStr = CommonCommand.code93;
                    break;
                case 3:
                    typeStr = CommonCommand.codabar;
                    break;
                case 4:
                    typeStr = CommonCommand.ean8;
                    break;
                case 5:
                    typeStr = CommonCommand.ean13;
                    break;
                case 6:
                    typeStr = CommonCommand.upca;
                    break;
                case 7:
                    typeStr = CommonCommand.upce;
                    break;
                case 8:
                    typeStr = CommonCommand.i2of5;
                    break;
                default:
                    typeStr = CommonCommand.code128;
                    break;
            }
            // Any exception from the width calculation or the write is swallowed, so a failed
            // barcode is skipped silently and drawing continues.
            write(rotate_str + " " + typeStr + " " + lineWidth + " 1 " + barcodeHeight + " " + posX + " " + posY + " " + text + "\r\n");
        } catch (Exception e) {
            // 条码打印失败时忽略
        }
    }

    @Override
    public void drawQrCode(String text, int posX, int posY, int qrcodeSize, int controlOrientation, int errorCorrectionLevel, int orientation) {
        // Empty text or a module size below 1 draws nothing.
        if (TextUtils.isEmpty(text) || qrcodeSize < 1) return;
        String rotate_str = CommonCommand.barcodeCommand;
        // A QR code is square, so this one width shifts both axes for 180 and 270.
        int barcodeWidth = ParseXml.getQrcodeWidth(text, qrcodeSize);
        switch (orientation) {
            case 0:
                rotate_str = CommonCommand.barcodeCommand;
                break;
            case 90:
                rotate_str = CommonCommand.verticalBarcodeCommand;
                break;
            case 180:
                rotate_str = CommonCommand.barcodeCommand;
                posX -= barcodeWidth;
                posY -= barcodeWidth;
                break;
            case 270:
                rotate_str = CommonCommand.verticalBarcodeCommand;
                posX -= barcodeWidth;
                posY += barcodeWidth;
                break;
        }
        String errorLevel;
        // Level 3 and every unlisted value, including negatives, select H.
        switch (errorCorrectionLevel) {
            case 0:
                errorLevel = "L";
                break;
            case 1:
                errorLevel = "M";
                break;
            case 2:
                errorLevel = "Q";
                break;
            case 3:
            default:
                errorLevel = "H";
                break;
        }
        // The command spans three lines: a header with position and module size, a data line
        // prefixed with the error level and "MA,", then ENDQR. It is written with the gb2312
        // charset name so that non-ASCII text uses that encoding.
        String command = rotate_str + " QR " + posX + " " + posY + " " + "M 2 U " + qrcodeSize + "\r\n" + errorLevel + "MA," + text + "\r\nENDQR\r\n";
        write(command, "gb2312");
    }

    @Override
    public void drawBitmap(Bitmap bitmap, int posX, int poxY) {
        // Each row packs 8 pixels per byte, so the width rounds up. For example, 100 pixels divide
        // into 12 with a remainder, which gives 13 bytes.
        int bytesWidth = bitmap.getWidth() % 8 == 0 ? bitmap.getWidth() / 8 : (bitmap.getWidth() / 8 + 1);
        int bytesHeight = bitmap.getHeight();
        // Images wider than 999 bytes per row or taller than 65535 rows are skipped without
        // sending any command.
        if (bytesWidth > 999 | bytesHeight > 65535) return;
        byte[] bytes = ImageUtils.getCompressedBinaryzationBytes(bitmap, true);
        // The CG header gives the byte count per row and the row count for the raw bytes written
        // right after it, and the following CRLF ends the command.
        write("CG " + bytesWidth + " " + bytesHeight + " " + posX + " " + poxY + " ", "gb2312");
        write(bytes);
        write("\r\n", "gb2312");
    }

    @Override
    public void drawBitmapRect(Bitmap bitmap, int startX, int startY, int areaWidth, int areaHeight) {
        // The bitmap is scaled to the target area first, so the area size, not the source size, is
        // what drawBitmap checks against its limits.
        drawBitmap(ImageUtils.resizeImage(bitmap, areaWidth, areaHeight), startX, startY);
    }

    public void startForm() {
        write("FORM\r\n");
    }

    @Override
    public void print() {
        write("FORM\r\n", "gb2312");
        // A printMode of 1 selects POPRINT, and every other value selects PRINT.
        if (printMode != 1) {
            write("PRINT\r\n");
        } else {
            write("POPRINT\r\n");
        }
        // The reply is read only after the print command has been sent.
        checkPrinterStatus();
    }

    /**
     * 检查打印机状态
     */
    private void checkPrinterStatus() {
        String recemsg;
        try {
            // When there is no listener, nothing is read from the socket.
            if (printListener != null) {
                byte[] recedata = readResponse(5);
                // A missing or empty reply is reported as success.
                if (!CollectionUtils.isEmpty(recedata)) {
                    recemsg = new String(recedata);
                    // The reply is decoded with the platform default charset, and "OK" anywhere in
                    // it counts as success.
                    if (recemsg.contains("OK")) {
                        printListener.onPrintSuccess();
                    } else { // 不正常，解析指令
                        String hexMsg = bytetohex(recedata);
                        // bytetohex writes each byte as two hex digits plus a space, so a match
                        // can only start at a multiple of 3, and index/3 is that byte's position.
                        // For example, the bytes 41 CC 02 give "41 CC 02 " and index 3, so
                        // recedata[2] = 2 is passed to onPrintFail. The last CC in the reply is
                        // the one used.
                        int statusIndex = hexMsg.lastIndexOf("CC");
                        if (statusIndex != -1) {
                            try {
                                byte status = recedata[statusIndex / 3 + 1];  // CC码后第一个字节为数据
                                if (status == 0) {
                                    printListener.onPrintSuccess();
                                } else {
                                    printListener.onPrintFail(status);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                printListener.onPrintSuccess();
                            }
                        } else {
                            // A reply that contains neither OK nor CC is still reported as
                            // success.
                            printListener.onPrintSuccess();
                        }
                    }
                } else {
                    printListener.onPrintSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void writeLine(int x, int y, int x1, int y1, int width) {
        write("LINE " + x + " " + y + " " + x1 + " " + y1 + " " + width + "\r\n");
    }

    /**
     * Covers the bounding box of the two points, padded by 10 and clamped at 0 on the left and
     * top. For example, (20,30) and (5,40) give left 0, top 20, right 30 and thick 30.
     */
    private void drawInverseRect(int lastx, int lasty, int x, int y) {
        int small_x = lastx < x ? lastx : x;
        int small_y = lasty < y ? lasty : y;
        int left = small_x - 10;
        if (left < 0) {
            left = 0;
        }
        int top = small_y - 10;
        if (top < 0) {
            top = 0;
        }
        int right = (lastx > x ? lastx : x) + 10;
        int thick = (lasty > y ? lasty : y) - small_y + 20;
        write("INVERSE-LINE " + left + " " + top + " " + right + " " + top + " " + thick + "\r\n");
    }

    /**
     * Produces uppercase hex for each byte, each followed by a space, including after the last.
     * checkPrinterStatus relies on this three-character spacing, and an empty array gives an empty
     * string.
     */
    public static String bytetohex(byte[] bArray) {
        StringBuilder sb = new StringBuilder(bArray.length);
        for (
                byte b : bArray) {
            // For a Byte argument, %X formats negative values as unsigned, so 0xCC prints as "CC"
            // and not as a sign-extended value.
            sb.append(String.format("%02X ", b));
        }
        return sb.toString();
    }
}
