/*
 * Turns template drawing calls into a line-based text command stream, sent over the Bluetooth
 * socket passed to the constructor. Template x/y positions are divided by dotScale and shifted by
 * a centring offset derived from paperWidthMm. A caller sets the paper width with
 * setPrinterConfig, opens a page with setPageSize (which also records printMode), draws text,
 * lines, boxes, barcodes, QR codes and bitmaps, then calls print, which sends the form and print
 * commands and passes any reply to printListener through handleStatus. Centred elements wrap their
 * command in CENTER and LEFT so that later commands go back to left alignment. Each method except
 * the constructor and ipc$super first checks the static $ipChange hook and, when it is set, hands
 * its arguments to ipc$dispatch instead of running its own body.
 */
package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetoothprinter.ParseXml;
import com.jaldedor.android.bluetoothprinter.printer.AbsPrinter;
import com.jaldedor.android.bluetoothprinter.printer.CommonCommand;
import com.jaldedor.android.bluetoothprinter.printer.PrinterConfig;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;
import com.jaldedor.android.bluetoothprinter.util.PlaceholderUtil;

public class QR386XNPrinter extends AbsPrinter implements IXNPrinter {

    /**
     * Shared by all instances; while it is null, each method runs its own body.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Set by setPageSize and read only by print, where the value 1 selects POPRINT and every other
     * value selects PRINT.
     */
    public int printMode;
    /**
     * Paper width that setPrinterConfig picks from 40, 60 or 72; the centring offset (72 -
     * paperWidthMm) * 8 / 2 is 48 at 60, 128 at 40 and 0 at 72.
     */
    private int paperWidthMm = 60;
    /**
     * Template-to-dot divisor, which must stay equal to 72 / paperWidthMm; it is 1.2 at the
     * default 60, so a template value of 120 becomes 100.
     */
    private float dotScale = (float)72 / paperWidthMm;
    /**
     * Subtracted from every converted y except in drawBitmap.
     */
    private int yOffset = 16;

    public QR386XNPrinter(BluetoothSocket socket) {
        super(socket);
    }

    /**
     * Writes the page header with the height converted by dotScale and the width passed through
     * unchanged; for example, height 600 at 60 mm gives "! 0 200 200 500 1".
     */
    @Override
    public void setPageSize(int width, int height, int mode) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("2619793b", new Object[]{this, width, height, mode});
            return;
        }
        String cmd = "! 0 200 200 " + (int)((float)height / dotScale) + " 1\r\n" + "PAGE-WIDTH " + width + "\r\n";
        printMode = mode;
        write(cmd);
    }

    /**
     * A null config changes nothing; a templateWidth other than 0, 1 or 2 keeps the previous
     * paperWidthMm, though dotScale is still recomputed from it.
     */
    @Override
    public void setPrinterConfig(PrinterConfig config) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("f158880e", new Object[]{this, config});
            return;
        }
        if (config == null) {
            return;
        }
        switch (config.templateWidth) {
            case 0:
                paperWidthMm = 40;
                break;
            case 1:
                paperWidthMm = 60;
                break;
            case 2:
                paperWidthMm = 72;
                break;
        }
        // Recomputed here so that every later coordinate conversion uses the new width.
        dotScale = (float)72 / paperWidthMm;
    }

    /**
     * Converts the position, then strips any SC/SL/BC-/SF- prefix to decide alignment and size,
     * maps the size to a font face and magnification, and sends one text command between the bold
     * and magnification settings. With the default 60 mm, x = 120 and y = 120 become 148 and 84.
     */
    @Override
    public void drawText(String text, int x, int y, int align, int font, int textStyle, int rotation) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("9ae237d2", new Object[]{this, text, x, y, align, font, textStyle, rotation});
            return;
        }
        x = (int) ((float)x / dotScale) + (72 - paperWidthMm) * 8 / 2;
        y = (int) ((float)y / dotScale) - yOffset;
        // An empty or null text writes nothing, although the coordinates have already been
        // converted.
        if (!TextUtils.isEmpty(text)) {
            String wtp = CommonCommand.rotate0;
            String xx = "4";
            int fontSize = font;
            int magnification = 1;
            boolean needChangeToCenter = false;
            // These prefixes force centred output: CENTER is written now, x is reset to 0, and
            // LEFT is written after the text so that later commands are not centred.
            if (text.startsWith("SC") || text.startsWith("BC-") || text.startsWith("SF-")) {
                needChangeToCenter = true;
                if (text.startsWith("SC")) {
                    String scPlaceholder = PlaceholderUtil.getSCPlaceholder(text);
                    text = text.replace(scPlaceholder, "");
                    String scale = PlaceholderUtil.getScaleFromSCPlaceHolder(scPlaceholder);
                    // The scale from the placeholder times 24 becomes the font size; for example,
                    // scale "2" gives 48, which the switch below maps to face "24" at
                    // magnification 2. A scale that is not a decimal byte makes Byte.parseByte
                    // throw, and this happens outside the try block.
                    fontSize = (int) Byte.parseByte(scale) * 24;
                }
                // Runs after the SC handling, so an "SC…SF-" text loses both markers.
                text = text.replace("SF-", "").replace("BC-", "");
                // 居中打印
                write("CENTER\r\n");
                x = 0;
            } else if (text.startsWith("SL")) {
                // 占位符统一去掉，并按占位符中的比例重新设置字号
                String slPlaceHolder = PlaceholderUtil.getSLPlaceholder(text);
                text = text.replace(slPlaceHolder, "");
                String scale = PlaceholderUtil.getScaleFromSLPlaceHolder(slPlaceHolder);
                fontSize = (int) Byte.parseByte(scale) * 24;
            }
            // Any rotation other than 0, 90, 180 or 270 keeps the rotate0 command.
            switch (rotation) {
                case 0:
                    wtp = CommonCommand.rotate0;
                    break;
                case 90:
                    wtp = CommonCommand.rotate90;
                    break;
                case 180:
                    wtp = CommonCommand.rotate180;
                    break;
                case 270:
                    wtp = CommonCommand.rotate270;
                    break;
            }
            // Only the lowest bit of textStyle is read as bold.
            boolean isBold = (textStyle & 1) == 1;
            // Sizes above 32 reuse the faces of the smaller sizes with magnification 2 or 3, for
            // example 56 is face "7" at 2x, the same face used for 28 at 1x; any size not listed
            // falls back to face "55" at 1x.
            switch (fontSize) {
                case 16:
                    xx = "55";
                    break;
                case 20:
                    xx = "6";
                    break;
                case 24:
                    xx = "24";
                    break;
                case 28:
                    xx = "7";
                    break;
                case 32:
                    xx = "4";
                    break;
                case 40:
                    xx = "6";
                    magnification = 2;
                    break;
                case 48:
                    xx = "24";
                    magnification = 2;
                    break;
                case 56:
                    xx = "7";
                    magnification = 2;
                    break;
                case 64:
                    xx = "4";
                    magnification = 2;
                    break;
                case 72:
                    xx = "24";
                    magnification = 3;
                    break;
                case 84:
                    xx = "7";
                    magnification = 3;
                    break;
                case 96:
                    xx = "4";
                    magnification = 3;
                    break;
                default:
                    xx = "55";
                    break;
            }
            try {
                if (isBold) {
                    setBold("1");
                }
                // Magnification is set just for this command and reset to 1 afterwards so that it
                // does not carry over to later text.
                setMagnification(String.valueOf(magnification), String.valueOf(magnification));
                // The fields go out as rotation command, face, "0", x, y and then the text.
                sendCommand(wtp, xx, "0", String.valueOf(x), String.valueOf(y), text);
                setMagnification("1", "1");
                if (isBold) {
                    setBold("0");
                }
                if (needChangeToCenter) {
                    write("LEFT\r\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void drawLine(int width, int x1, int y1, int x2, int y2, int thickness) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b020d788", new Object[]{this, width, x1, y1, x2, y2, thickness});
            return;
        }
        x1 = (int) ((float)x1 / dotScale) + (72 - paperWidthMm) * 8 / 2;
        x2 = (int) ((float)x2 / dotScale) + (72 - paperWidthMm) * 8 / 2;
        y1 = (int) ((float)y1 / dotScale) - yOffset;
        y2 = (int) ((float)y2 / dotScale) - yOffset;
        String cmd = "LINE " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + thickness + "\r\n";
        write(cmd);
    }

    @Override
    public void drawBarcode(String text, int x, int y, int width, int height, int textAlign, int rotation) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("c4321c53", new Object[]{this, text, x, y, width, height, textAlign, rotation});
            return;
        }
        x = (int) ((float)x / dotScale) + (72 - paperWidthMm) * 8 / 2;
        y = (int) ((float)y / dotScale) - yOffset;
        if (!TextUtils.isEmpty(text)) {
            boolean needChangeToCenter = false;
            if (text.startsWith("BC-")) {
                text = text.replace("BC-", "");
                // When only the prefix was present, the method returns before CENTER is written,
                // so the alignment is left unchanged.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                needChangeToCenter = true;
                // 居中打印
                write("CENTER\r\n");
                x = 0;
            }
            // The computed length of the bar code is used only to shift the anchor for 180 and
            // 270.
            int barcodeWidth = ParseXml.getBarcodeWidth(text, height);
            // VB: 竖向条码, B: 横向条码
            String cmd = "VB";
            // 90 gives VB with no shift, 180 gives B moved left by the bar code length and up by
            // width, 270 gives VB moved left by width and down by the bar code length, and any
            // other rotation gives B with no shift.
            switch (rotation) {
                case 90:
                    break;
                case 180:
                    x -= barcodeWidth;
                    y -= width;
                    cmd = "B";
                    break;
                case 270:
                    x -= width;
                    y += barcodeWidth;
                    break;
                default:
                    cmd = "B";
                    break;
            }
            String xx = CommonCommand.code128;
            // textAlign selects the symbology here: 0 to 8 pick the listed codes, and any other
            // value falls back to code128.
            switch (textAlign) {
                case 0:
                    xx = CommonCommand.code128;
                    break;
                case 1:
                    xx = CommonCommand.code39;
                    break;
                case 2:
                    xx = CommonCommand.code93;
                    break;
                case 3:
                    xx = CommonCommand.codabar;
                    break;
                case 4:
                    xx = CommonCommand.ean8;
                    break;
                case 5:
                    xx = CommonCommand.ean13;
                    break;
                case 6:
                    xx = CommonCommand.upca;
                    break;
                case 7:
                    xx = CommonCommand.upce;
                    break;
                case 8:
                    xx = CommonCommand.i2of5;
                    break;
                default:
                    xx = CommonCommand.code128;
                    break;
            }
            // The field order is symbology, height, a fixed "1", width, x and y, followed by the
            // data.
            cmd += " " + xx + " " + height + " " + "1" + " ";
            cmd += width + " " + x + " " + y + " ";
            String c = cmd + text + "\r\n";
            write(c);
            if (needChangeToCenter) {
                write("LEFT\r\n");
            }
        }
    }

    @Override
    public void drawBox(int width, int x1, int y1, int x2, int y2, int thickness) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("45058a49", new Object[]{this, width, x1, y1, x2, y2, thickness});
            return;
        }
        x1 = (int) ((float)x1 / dotScale) + (72 - paperWidthMm) * 8 / 2;
        x2 = (int) ((float)x2 / dotScale) + (72 - paperWidthMm) * 8 / 2;
        y1 = (int) ((float)y1 / dotScale) - yOffset;
        y2 = (int) ((float)y2 / dotScale) - yOffset;
        String cmd = "BOX " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + thickness + "\r\n";
        write(cmd);
    }

    /**
     * Sends an INVERSE-LINE band along y1 from x1 to x2, whose thickness is the converted vertical
     * distance |y2 - y1|. For example, y1 = 120 and y2 = 180 at 60 mm give 84 and 134, so the
     * thickness is 50.
     */
    public void printInverseLine(int width, int x1, int y1, int x2, int y2) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("5ae76db", new Object[]{this, width, x1, y1, x2, y2});
            return;
        }
        x1 = (int) ((float)x1 / dotScale) + (72 - paperWidthMm) * 8 / 2;
        x2 = (int) ((float)x2 / dotScale) + (72 - paperWidthMm) * 8 / 2;
        y1 = (int) ((float)y1 / dotScale) - yOffset;
        y2 = (int) ((float)y2 / dotScale) - yOffset;
        String cmd = "INVERSE-LINE " + x1 + " " + y1 + " " + x2 + " " + y1 + " " + Math.abs(y2 - y1) + "\r\n";
        write(cmd);
    }

    /**
     * Converts both endpoints and sends an LPLINE command with blackPoint as its last field.
     */
    public void printLpLine(int width, int x1, int y1, int x2, int y2, int blackPoint, int whiteBlackPoint, int gap) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("2b5775e8", new Object[]{this, width, x1, y1, x2, y2, blackPoint, whiteBlackPoint, gap});
            return;
        }
        x1 = (int) ((float)x1 / dotScale) + (72 - paperWidthMm) * 8 / 2;
        x2 = (int) ((float)x2 / dotScale) + (72 - paperWidthMm) * 8 / 2;
        y1 = (int) ((float)y1 / dotScale) - yOffset;
        y2 = (int) ((float)y2 / dotScale) - yOffset;
        String cmd = "LPLINE " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + blackPoint + "\r\n";
        write(cmd);
    }

    @Override
    public void drawQrCode(String text, int x, int y, int width, int height, int align, int rotation) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("16d1e555", new Object[]{this, text, x, y, width, height, align, rotation});
            return;
        }
        x = (int) ((float)x / dotScale) + (72 - paperWidthMm) * 8 / 2;
        y = (int) ((float)y / dotScale) - yOffset;
        if (!TextUtils.isEmpty(text) && width >= 1) {
            String cmd = CommonCommand.barcodeCommand;
            int qrcodeWidth = ParseXml.getQrcodeWidth(text, width);
            // 90 and 270 use the vertical command, 180 and 270 also shift the anchor by the
            // computed QR width, and any other rotation keeps the horizontal command with no
            // shift.
            switch (rotation) {
                case 90:
                    cmd = CommonCommand.verticalBarcodeCommand;
                    break;
                case 180:
                    cmd = CommonCommand.barcodeCommand;
                    x -= qrcodeWidth;
                    y -= qrcodeWidth;
                    break;
                case 270:
                    cmd = CommonCommand.verticalBarcodeCommand;
                    x -= qrcodeWidth;
                    y += qrcodeWidth;
                    break;
            }
            int qrSize = width;
            if (qrSize < 2) {
                qrSize = 2;
            }
            String qrModel = "M";
            String qrModelType = "2";
            // 纠错级别
            String qrCodeType = "H";
            // 0 gives L, 1 gives M, 2 gives Q, and any other value keeps H.
            switch (align) {
                case 0:
                    qrCodeType = "L";
                    break;
                case 1:
                    qrCodeType = "M";
                    break;
                case 2:
                    qrCodeType = "Q";
                    break;
            }
            String saveType = "U";
            String setqrver = "SETQRVER ";
            // The raw align value is sent as the SETQRVER argument before the QR block.
            write(setqrver + align + "\n");
            String jntype = qrCodeType + "A,";
            // The block is a header line, a data line made of the level, "A," and the text, and
            // ENDQR.
            write(cmd + " QR " + x + " " + y + " " + qrModel + " " + qrModelType + " " + saveType + " " + qrSize + "\n" + jntype + text + "\n" + "ENDQR\r\n");
        }
    }

    @Override
    public void drawBitmap(Bitmap bitmap, int x, int y) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("805db9a6", new Object[]{this, bitmap, x, y});
            return;
        }
        y = (int) ((float)y / dotScale);
        x = (int) ((float)x / dotScale) + (72 - paperWidthMm) * 8 / 2;
        int bitMapWidth = bitmap.getWidth();
        int bitMapHeight = bitmap.getHeight();
        bitmap = ImageUtils.resizeImage(bitmap, (int) ((float)bitMapWidth / dotScale), (int) ((float)bitMapHeight / dotScale));
        int imageWidth = 0;
        // Width in bytes is rounded up to whole bytes; for example, 250 px gives 32 bytes.
        if (bitmap.getWidth() % 8 == 0) {
            imageWidth = bitmap.getWidth() / 8;
        } else {
            imageWidth = bitmap.getWidth() / 8 + 1;
        }
        int imageHeight = bitmap.getHeight();
        // Images wider than 999 bytes or taller than 65535 rows are dropped without writing
        // anything.
        if (!(imageWidth > 999 || imageHeight > 65535)) {
            byte[] sendBytes = ImageUtils.getCompressedBinaryzationBytes(bitmap, true);
            // The header is sent as text, then the packed image bytes, then CRLF, all as separate
            // writes.
            write("CG " + imageWidth + " " + imageHeight + " " + x + " " + y + " ", "gb2312");
            write(sendBytes);
            write("\r\n", "gb2312");
        }
    }

    @Override
    public void drawBitmapRect(Bitmap bitmap, int x, int y, int width, int height) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("dfe44886", new Object[]{this, bitmap, x, y, width, height});
            return;
        }
        bitmap = ImageUtils.resizeImage(bitmap, width, height);
        drawBitmap(bitmap, x, y);
    }

    /**
     * Sends a fixed zero-height page at width 576 followed by the form and print commands; it
     * ignores printMode and paperWidthMm.
     */
    public void finishPage() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        String pro = "! 0 200 200 0 1\r\nPAGE-WIDTH 576\r\nGAP-SENSE\r\nFORM\r\nPRINT\r\n";
        write(pro);
    }

    @Override
    public void print() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        String printCmd;
        switch (printMode) {
            case 0:
                printCmd = "GAP-SENSE\nFORM\n" + "PRINT\r\n";
                break;
            case 1:
                printCmd = "GAP-SENSE\nFORM\n" + "POPRINT\r\n";
                break;
            case 2:
                printCmd = "GAP-SENSE\nFORM\n" + "PRINT\r\n";
                break;
            case 3:
                printCmd = "GAP-SENSE\nFORM\n" + "PRINT\r\n";
                break;
            default:
                printCmd = "GAP-SENSE\nFORM\n" + "PRINT\r\n";
                break;
        }
        write(printCmd);
        byte[] bytes = readResponse(30);
        if (!CollectionUtils.isEmpty(bytes)) {
            handleStatus(bytes);
        }
    }

    /**
     * Joins the six fields with single spaces and appends CRLF; drawText supplies rotation, face,
     * "0", x, y and text in that order.
     */
    public void sendCommand(String font, String face, String x1, String y1, String x2, String parameter) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("2562e1a4", new Object[]{this, font, face, x1, y1, x2, parameter});
            return;
        }
        String sendStr = font + " " + face + " " + x1 + " " + y1 + " " + x2 + " " + parameter + "\r\n";
        write(sendStr);
    }

    /**
     * Reads the reply from its first two bytes. "OK" reports success, and "ER" writes a three-byte
     * query back to the printer without notifying the listener. Otherwise bit 0x10 of the first
     * byte reports failure code 1 and bit 0x01 reports failure code 2, with 0x10 checked first, so
     * 0x11 gives code 1. Any other first byte reports nothing.
     */
    private void handleStatus(byte[] bytes) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("5c19672f", new Object[]{this, bytes});
            return;
        }
        // Returns without doing anything when no listener is set.
        if (printListener == null || bytes == null) {
            return;
        }
        if (bytes.length > 1 && bytes[0] == 'O' && bytes[1] == 'K') {
            printListener.onPrintSuccess();
        } else if (bytes.length > 1 && bytes[0] == 'E' && bytes[1] == 'R') {
            write(new byte[]{0x10, 0x04, 0x05});
        } else if ((bytes[0] & 0x10) != 0) {
            printListener.onPrintFail(1);
        } else if ((bytes[0] & 0x01) != 0) {
            printListener.onPrintFail(2);
        }
    }

    /**
     * Returns the result of write unchanged.
     */
    public boolean writeString(String cmd) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            return (Boolean) ipChange$.ipc$dispatch("f3a64c36", new Object[]{this, cmd});
        }
        return write(cmd);
    }

    /**
     * Throws InstantReloadException with the method name and its hash code every time; it never
     * returns a value.
     */
    public static Object ipc$super(QR386XNPrinter printer, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/xiniao/android/bluetooth/printer/QR386XNPrinter"));
    }

    /**
     * Returns true without consulting the printer.
     */
    public boolean isReady() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            return (Boolean) ipChange$.ipc$dispatch("aad651a9", new Object[]{this});
        }
        return true;
    }

    @Override
    public String getModel() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        return "QR";
    }

    @Override
    public String getFirmwareVersion() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("50938a53", new Object[]{this});
        }
        return "QR-386C";
    }

    /**
     * Returns an empty string.
     */
    public String getPrinterInfo() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("d71944f2", new Object[]{this});
        }
        return "";
    }

}
