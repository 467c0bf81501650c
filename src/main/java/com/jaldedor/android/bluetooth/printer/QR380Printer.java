/*
 * Turns layout drawing calls into text commands for a printer on a BluetoothSocket, sending each
 * one through the inherited write method. setPrinterConfig picks paperSize and derives dotScale.
 * Every draw method turns template coordinates into printer dots: it divides them by dotScale,
 * shifts x right by (72 - paperSize) * 4 dots, and in most cases subtracts yOffset from y. A page
 * is built in call order: setPageSize writes the header and stores printMode, the draw calls
 * append commands, and print ends the page, sends a reset byte and passes any reply to
 * printListener.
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

public class QR380Printer extends AbsPrinter implements IXNPrinter {
    /**
     * Each method first reads this field. When it holds an IpChange, the call and its boxed
     * arguments go to ipc$dispatch under a fixed key and the method's own body is skipped. A null
     * field fails the instanceof test, so the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by setPrinterConfig to 40, 60 or 72. At 72 x is not shifted; at 40 every converted
     * x moves right by 128 dots.
     */
    private int paperSize;
    /**
     * Kept equal to 72 / paperSize, and every template coordinate is divided by it. For example,
     * paperSize 40 gives 1.8, so x 180 becomes 100 dots before the shift.
     */
    private float dotScale;
    /**
     * Subtracted from every converted y except the y of drawBitmap.
     */
    private int yOffset;
    /**
     * Written by setPageSize and read by print, where 1 selects POPRINT and any other value
     * selects PRINT.
     */
    public int printMode;

    public QR380Printer(BluetoothSocket socket) {
        super(socket);
        // These defaults equal what templateWidth 1 would set (72 / 60 = 1.2), so coordinates
        // convert even if setPrinterConfig is never called.
        paperSize = 60;
        dotScale = 1.2f;
        yOffset = 16;
    }

    @Override
    public void setPageSize(int width, int height, int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2619793b", new Object[]{this, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(mode)});
            return;
        }
        // Only the height is divided by dotScale, while the width is sent unchanged. For example,
        // height 600 at 1.2 gives 500. The header is written right away, so it sits ahead of any
        // draw command issued after this call.
        String pageCommand = "! 0 200 200 " + ((int) (height / this.dotScale)) + " 1\r\nPAGE-WIDTH " + width + "\r\n";
        this.printMode = mode;
        write(pageCommand);
    }

    @Override
    public void setPrinterConfig(PrinterConfig printerConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f158880e", new Object[]{this, printerConfig});
            return;
        }
        // A null config leaves paperSize and dotScale unchanged.
        if (printerConfig == null) {
            return;
        }
        // An unlisted templateWidth keeps the previous paperSize, but dotScale is still recomputed
        // from it below.
        switch (printerConfig.templateWidth) {
            case 0:
                this.paperSize = 40;
                break;
            case 1:
                this.paperSize = 60;
                break;
            case 2:
                this.paperSize = 72;
                break;
        }
        // 40 gives 1.8, 60 gives 1.2 and 72 gives 1.0.
        this.dotScale = 72.0f / this.paperSize;
    }

    @Override
    public void drawText(String content, int x, int y, int fontSize, int width, int styleMask, int rotate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9ae237d2", new Object[]{this, content, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(fontSize), Integer.valueOf(width), Integer.valueOf(styleMask), Integer.valueOf(rotate)});
            return;
        }
        String resContent = content;
        // At paperSize 60 the offset is 48 dots, so x 120 becomes 100 + 48 = 148. For y, 120
        // becomes 100 - 16 = 84. These are computed before the empty check, and empty or null
        // content returns without writing anything.
        int offsetX = (72 - this.paperSize) * 8 / 2;
        int fontWidth = (int) (x / this.dotScale) + offsetX;
        int fontHeight = ((int) (y / this.dotScale)) - this.yOffset;
        if (TextUtils.isEmpty(resContent)) {
            return;
        }
        boolean isCenterMode = false;
        // Centred text writes CENTER before the try block and sets x to 0, so the printer's
        // justification places it. LEFT is written again only at the end of the try block.
        if (resContent.startsWith("SC") || resContent.startsWith("BC-") || resContent.startsWith("SF-")) {
            if (resContent.startsWith("SC")) {
                String style = PlaceholderUtil.getSCPlaceholder(resContent);
                resContent = resContent.replace(style, "");
                // The parse runs outside the try block, so a scale that is not a number throws
                // NumberFormatException to the caller before anything is written. A scale of 2
                // gives fontSize 48, which the table below sends as font "24" at magnification 2.
                float scale = Byte.parseByte(PlaceholderUtil.getScaleFromSCPlaceHolder(style));
                fontSize = ((int) scale) * 24;
            }
            // replace removes every occurrence of these markers, not only a leading one.
            resContent = resContent.replace("SF-", "").replace("BC-", "");
            write("CENTER\r\n");
            isCenterMode = true;
            fontWidth = 0;

        } else if (resContent.startsWith("SL")) {
            String style = PlaceholderUtil.getSLPlaceholder(resContent);
            resContent = resContent.replace(style, "");
            // An SL placeholder changes only the font size; x keeps its converted value and no
            // CENTER is sent.
            fontSize = Byte.parseByte(PlaceholderUtil.getScaleFromSLPlaceHolder(style)) * 24;
        }
        // Any rotate other than 0, 90, 180 or 270 keeps rotate0.
        String rotation = com.jaldedor.android.bluetoothprinter.printer.CommonCommand.rotate0;
        switch (rotate) {
            case 0:
                rotation = com.jaldedor.android.bluetoothprinter.printer.CommonCommand.rotate0;
                break;
            case 90:
                rotation = com.jaldedor.android.bluetoothprinter.printer.CommonCommand.rotate90;
                break;
            case 180:
                rotation = com.jaldedor.android.bluetoothprinter.printer.CommonCommand.rotate180;
                break;
            case 270:
                rotation = com.jaldedor.android.bluetoothprinter.printer.CommonCommand.rotate270;
                break;
        }
        // Only bit 0 of styleMask is read.
        boolean isBold = (styleMask & 1) == 1;
        int fontScale = 1;
        // Any fontSize missing from the table is sent as font "55" at magnification 1; for
        // example, an SC scale of 5 gives 120 and lands here. The listed sizes reuse three fonts
        // at magnifications 1, 2 and 3.
        String cmdFontSize = "55";
        switch (fontSize) {
            case 20:
                cmdFontSize = "3";
                fontScale = 1;
                break;
            case 24:
            case 28:
                cmdFontSize = "24";
                fontScale = 1;
                break;
            case 32:
                cmdFontSize = "4";
                fontScale = 1;
                break;
            case 40:
                cmdFontSize = "3";
                fontScale = 2;
                break;
            case 48:
            case 56:
                cmdFontSize = "24";
                fontScale = 2;
                break;
            case 64:
                cmdFontSize = "4";
                fontScale = 2;
                break;
            case 72:
            case 84:
                cmdFontSize = "24";
                fontScale = 3;
                break;
            case 96:
                cmdFontSize = "4";
                fontScale = 3;
                break;
        }
        // Steps run in order: bold on, magnification, the text, magnification back to 1 1, bold
        // off, then LEFT. An exception is caught and printed, and the steps after it in the block
        // are not run.
        try {
            if (isBold) {
                setBold("1");
            }
            setMagnification(String.valueOf(fontScale), String.valueOf(fontScale));
            // The scale field of the text command is always "0"; size comes from the magnification
            // set just before.
            sendCommand(rotation, cmdFontSize, "0", String.valueOf(fontWidth), String.valueOf(fontHeight), resContent);
            setMagnification("1", "1");
            if (isBold) {
                setBold("0");
            }
            if (isCenterMode) {
                write("LEFT\r\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawLine(int style, int startX, int startY, int endX, int endY, int lineWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b020d788", new Object[]{this, Integer.valueOf(style), Integer.valueOf(startX), Integer.valueOf(startY), Integer.valueOf(endX), Integer.valueOf(endY), Integer.valueOf(lineWidth)});
            return;
        }
        // Both endpoints use the same conversion as text, and lineWidth is sent unscaled.
        int dotStartX = (((int) (startX / this.dotScale)) + ((72 - this.paperSize) * 8) / 2);
        int dotStartY = ((int) (startY / this.dotScale)) - this.yOffset;
        int dotEndX = (((int) (endX / this.dotScale)) + ((72 - this.paperSize) * 8) / 2);
        int dotEndY = ((int) (endY / this.dotScale)) - this.yOffset;
        write("LINE " + dotStartX + " " + dotStartY + " " + dotEndX + " " + dotEndY + " " + lineWidth + "\r\n");
    }

    @Override
    public void drawBarcode(String content, int x, int y, int height, int width, int type, int rotate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c4321c53", new Object[]{this, content, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(height), Integer.valueOf(width), Integer.valueOf(type), Integer.valueOf(rotate)});
            return;
        }
        String resContent = content;
        // Null content becomes empty and then returns at the empty check below.
        if (resContent == null) {
            resContent = "";
        }
        int dotX = (int) (x / this.dotScale);
        dotX += ((72 - this.paperSize) * 8) / 2;
        int dotY = ((int) (y / this.dotScale)) - this.yOffset;
        if (TextUtils.isEmpty(resContent)) {
            return;
        }
        // measured before the "BC-" prefix is stripped; used for the rotation offsets
        int barcodeWidth = ParseXml.getBarcodeWidth(resContent, width);

        // For a BC- barcode the converted x is replaced entirely by a centred one. A barcode 300
        // dots wide gives (576 - 300) / 2 = 138, and one wider than 576 is clamped to 0.
        if (resContent.startsWith("BC-")) {
            resContent = resContent.replace("BC-", "");
            if (TextUtils.isEmpty(resContent)) {
                return;
            }
            // centre the barcode on the 576-dot line
            dotX = (576 - ParseXml.getBarcodeWidth(resContent, width)) / 2;
            if (dotX < 0) {
                dotX = 0;
            }

        }
        String command;
        // Rotations 90 and 270 use VB. Rotation 180 moves x left by barcodeWidth and y up by
        // height. Rotation 270 moves x left by height and y down by barcodeWidth. Rotation 90 and
        // any other value apply no shift.
        switch (rotate) {
            case 90:
                command = "VB";
                break;
            case 180:
                command = "BARCODE";
                dotX -= barcodeWidth;
                dotY -= height;
                break;
            case 270:
                command = "VB";
                dotX -= height;
                dotY += barcodeWidth;
                break;
            default:
                command = "BARCODE";
                break;
        }
        // Any type outside 0 to 8 keeps code128.
        String barcodeType = CommonCommand.code128;
        if (type == 0) {
            barcodeType = CommonCommand.code128;
        } else if (type == 1) {
            barcodeType = CommonCommand.code39;
        } else if (type == 2) {
            barcodeType = CommonCommand.code93;
        } else if (type == 3) {
            barcodeType = CommonCommand.codabar;
        } else if (type == 4) {
            barcodeType = CommonCommand.ean8;
        } else if (type == 5) {
            barcodeType = CommonCommand.ean13;
        } else if (type == 6) {
            barcodeType = CommonCommand.upca;
        } else if (type == 7) {
            barcodeType = CommonCommand.upce;
        } else if (type == 8) {
            barcodeType = CommonCommand.i2of5;
        }
        int narrowBarWidth = 1;
        // Only y is clamped at 0; x can still be negative after a 180 or 270 shift.
        if (dotY <= 0) {
            dotY = 0;
        }
        // Fields go out in this order: command, type, width, narrow bar width 1, height, x, y,
        // content.
        write(command + " " + barcodeType + " " + width + " " + narrowBarWidth + " " + height + " " + dotX + " " + dotY + " " + resContent + "\r\n");
    }

    @Override
    public void drawBox(int style, int startX, int startY, int endX, int endY, int lineWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("45058a49", new Object[]{this, Integer.valueOf(style), Integer.valueOf(startX), Integer.valueOf(startY), Integer.valueOf(endX), Integer.valueOf(endY), Integer.valueOf(lineWidth)});
            return;
        }
        // Same conversion as drawLine, sent as a BOX command with lineWidth unscaled.
        int dotStartX = (((int) (startX / this.dotScale)) + ((72 - this.paperSize) * 8) / 2);
        int dotStartY = ((int) (startY / this.dotScale)) - this.yOffset;
        int dotEndX = (((int) (endX / this.dotScale)) + ((72 - this.paperSize) * 8) / 2);
        int dotEndY = ((int) (endY / this.dotScale)) - this.yOffset;
        write("BOX " + dotStartX + " " + dotStartY + " " + dotEndX + " " + dotEndY + " " + lineWidth + "\r\n");
    }

    public void drawInverseLine(int style, int startX, int startY, int endX, int endY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ae76db", new Object[]{this, Integer.valueOf(style), Integer.valueOf(startX), Integer.valueOf(startY), Integer.valueOf(endX), Integer.valueOf(endY)});
            return;
        }
        // Only the start row gives y, and the height is the converted vertical distance. At
        // dotScale 1.2, startY 60 and endY 96 give y 34 and height 30, and Math.abs makes the
        // order of the two y values irrelevant.
        int x = (((int) (startX / this.dotScale)) + ((72 - this.paperSize) * 8) / 2);
        int dotEndX = (((int) (endX / this.dotScale)) + ((72 - this.paperSize) * 8) / 2);
        int y = ((int) (startY / this.dotScale)) - this.yOffset;
        int height = Math.abs((((int) (endY / this.dotScale)) - this.yOffset) - y);
        write("INVERSE-LINE " + x + " " + y + " " + dotEndX + " " + y + " " + height + "\r\n");
    }

    public void drawDottedLine(int style, int startX, int startY, int endX, int endY, int lineWidth, int interval, int dotSize) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2b5775e8", new Object[]{this, Integer.valueOf(style), Integer.valueOf(startX), Integer.valueOf(startY), Integer.valueOf(endX), Integer.valueOf(endY), Integer.valueOf(lineWidth), Integer.valueOf(interval), Integer.valueOf(dotSize)});
            return;
        }
        // Same conversion as drawLine, sent as an LPLINE command with lineWidth.
        int dotStartX = (((int) (startX / this.dotScale)) + ((72 - this.paperSize) * 8) / 2);
        int dotStartY = ((int) (startY / this.dotScale)) - this.yOffset;
        int dotEndX = (((int) (endX / this.dotScale)) + ((72 - this.paperSize) * 8) / 2);
        int dotEndY = ((int) (endY / this.dotScale)) - this.yOffset;
        write("LPLINE " + dotStartX + " " + dotStartY + " " + dotEndX + " " + dotEndY + " " + lineWidth + "\r\n");
    }

    @Override
    public void drawQrCode(String content, int x, int y, int cellWidth, int errorLevel, int version, int rotate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("16d1e555", new Object[]{this, content, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(cellWidth), Integer.valueOf(errorLevel), Integer.valueOf(version), Integer.valueOf(rotate)});
            return;
        }
        int scaledX = (int) (x / this.dotScale);
        int dotX = scaledX + ((72 - this.paperSize) * 8) / 2;
        int dotY = ((int) (y / this.dotScale)) - this.yOffset;
        // Coordinates are already computed, but empty content or a cellWidth below 1 returns
        // without writing.
        if (TextUtils.isEmpty(content) || cellWidth < 1) {
            return;
        }
        String command = CommonCommand.barcodeCommand;
        // The width is measured with cellWidth before it is raised to 2, so a cellWidth of 1
        // shifts by the width for 1 but prints with cells of 2.
        int qrWidth = ParseXml.getQrcodeWidth(content, cellWidth);
        // Rotation 180 moves both x and y back by qrWidth. Rotation 270 moves x back and y forward
        // by qrWidth. Rotation 90 only switches to the vertical command.
        if (rotate == 90) {
            command = CommonCommand.verticalBarcodeCommand;
        } else if (rotate == 180) {
            command = CommonCommand.barcodeCommand;
            dotX -= qrWidth;
            dotY -= qrWidth;
        } else if (rotate == 270) {
            command = CommonCommand.verticalBarcodeCommand;
            dotX -= qrWidth;
            dotY += qrWidth;
        }
        if (cellWidth < 2) {
            cellWidth = 2;
        }
        // version also chooses the error-correction letter: 0 gives L, 1 gives M, 2 gives Q, and
        // any other value gives H. The same number goes out in SETQRVER.
        String ec = "H";
        if (version == 0) {
            ec = "L";
        } else if (version == 1) {
            ec = "M";
        } else if (version == 2) {
            ec = "Q";
        }

        write("SETQRVER " + version + "\n");
        // One block holds the header with position and cell width, then the letter plus "A," and
        // the content, then ENDQR. The inner lines end with "\n" and only the last ends with
        // "\r\n".
        write(command + " QR " + dotX + " " + dotY + " M 2 U " + cellWidth + "\n" + (ec + "A,") + content + "\n" + "ENDQR\r\n");
    }

    @Override
    public void drawBitmap(Bitmap bitmap, int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("805db9a6", new Object[]{this, bitmap, Integer.valueOf(x), Integer.valueOf(y)});
            return;
        }
        // The bitmap's own y is only divided by dotScale and is never offset; yOffset stays as it
        // is for the text, lines, boxes and codes drawn afterwards.
        int dotY = (int) (y / this.dotScale);
        int dotX = ((int) (x / this.dotScale)) + ((72 - this.paperSize) * 8) / 2;
        // bitmap must be non-null. If the resize returns null nothing is sent.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // The image is shrunk by dotScale and truncated, so 240 by 120 pixels at 1.2 becomes 200
        // by 100 dots.
        int width = (int) (bitmapWidth / this.dotScale);
        int height = (int) (bitmapHeight / this.dotScale);
        Bitmap bitmapResult = ImageUtils.resizeImage(bitmap, width, height);
        if (bitmapResult == null) {
            return;
        }

        // Bytes per row, rounded up: width 100 gives 99 / 8 + 1 = 13 bytes, with the last 4 bits
        // as padding. The new array starts all zero.
        int widthPerLine = ((width - 1) / 8) + 1;
        byte[] array = new byte[height * widthPerLine];
        int j = 0;
        int count = 0;
        int chunkStartRow = 0;
        int start = 0;
        for (int i = 0; i < height; i++) {
            for (int k = 0; k < width; k++) {
                count = (i * widthPerLine) + (k / 8);
                // dark pixels become set bits
                if ((bitmapResult.getPixel(k, i) & 16777215) < 8421504) {
                    byte[] bArr = array;
                    // Bits are packed most significant first: the pixel at k % 8 == 0 sets 0x80.
                    bArr[count] = (byte) (bArr[count] | (128 >> (k % 8)));
                } else {
                    byte[] bArr2 = array;
                    bArr2[count] = (byte) (bArr2[count] & (~(128 >> (k % 8))));
                }
            }
            j++;
            // j counts finished rows; lines counts rows since the last chunk was sent.
            int lines = j - chunkStartRow;
            // send the image in chunks of about 1024 bytes
            if (lines * widthPerLine >= 1024 || j == height) {
                // After a row, count is the index of that row's last byte, so each chunk spans
                // exactly lines * widthPerLine bytes. With 13 bytes per row a chunk is sent after
                // 79 rows, which is 1027 bytes. The EG y is dotY plus the chunk's first row.
                byte[] chunk = copyRange(array, start, (count - start) + 1);
                start = count + 1;
                write("EG " + widthPerLine + " " + lines + " " + dotX + " " + (chunkStartRow + dotY) + " " + toHex(chunk) + "\r\n");
                // The next chunk starts at the following row, so each EG command is placed just
                // below the previous one.
                chunkStartRow = j;
            }
        }
    }

    private byte[] copyRange(byte[] data, int start, int length) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("a635b40d", new Object[]{this, data, Integer.valueOf(start), Integer.valueOf(length)});
        }
        // Copies length bytes starting at start. A range past the end of data throws
        // ArrayIndexOutOfBoundsException.
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = data[start + i];
        }
        return result;
    }

    private String toHex(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4b03f151", new Object[]{this, data});
        }
        String hex = "";
        // Each byte becomes two lowercase hex digits, read as unsigned through & 255: (byte) -1
        // gives "ff" and 10 gives "0a". An empty array gives "".
        for (int i = 0; i < data.length; i++) {
            String tmp = Integer.toHexString(data[i] & 255);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            hex = hex + tmp;
        }
        return hex;
    }

    @Override
    public void drawBitmapRect(Bitmap bitmap, int x, int y, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dfe44886", new Object[]{this, bitmap, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height)});
            return;
        }
        // The image is resized to width by height here, and drawBitmap then divides again by
        // dotScale, so width 240 at 1.2 prints 200 dots wide.
        Bitmap newBitmap = ImageUtils.resizeImage(bitmap, width, height);
        drawBitmap(newBitmap, x, y);
    }

    public void resetPrinter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        } else {
            // Sends a single control byte; print calls this right after PRINT or POPRINT.
            write(new byte[]{14});
        }
    }

    @Override
    public void print() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        // This condition holds only when printMode is 1.
        if (this.printMode != 0 && this.printMode == 1) {
            write("POPRINT\r\n");
        } else {
            write("PRINT\r\n");
        }
        // The reset byte goes out before the reply is read. An empty reply reaches no listener
        // callback.
        resetPrinter();
        byte[] responseByte = readResponse(30);
        if (!CollectionUtils.isEmpty(responseByte)) {
            handleResponse(responseByte);
        }
    }

    @Override
    public String getModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ca0dcfb4", new Object[]{this});
        }
        // A fixed string, not read from the device.
        return "QR";
    }

    public void sendCommand(String rotate, String font, String scale, String x, String y, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2562e1a4", new Object[]{this, rotate, font, scale, x, y, text});
        } else {
            // The six fields are joined by single spaces in the given order and the line ends with
            // CRLF.
            write(rotate + " " + font + " " + scale + " " + x + " " + y + " " + text + "\r\n");
        }
    }

    private void handleResponse(byte[] responseByte) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("90ffa270", new Object[]{this, responseByte});
        } else if (this.printListener == null || responseByte == null) {
        } else {
            // "OK" reports success, "ER" asks the printer for its status
            if (responseByte.length > 1 && responseByte[0] == 79 && responseByte[1] == 75) {
                this.printListener.onPrintSuccess();
            } else if (responseByte.length > 1 && responseByte[0] == 69 && responseByte[1] == 82) {
                // An ER reply sends this status query, but no answer to it is read here.
                write(new byte[]{16, 4, 5});
            } else {
                // A reply that is neither OK nor ER, including a single byte, has its first byte
                // read as status bits. 0x10 gives failure code 1 and is checked first, so it wins
                // if both bits are set. 0x01 gives code 2, and with neither bit set there is no
                // callback.
                if ((responseByte[0] & 16) != 0) {
                    this.printListener.onPrintFail(1);
                } else if ((responseByte[0] & 1) != 0) {
                    this.printListener.onPrintFail(2);
                }
            }
        }
    }

    @Override
    public String getFirmwareVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("50938a53", new Object[]{this});
        }
        // A fixed string, not queried from the printer.
        return "QR380";
    }

    public static Object ipc$super(QR380Printer printer, String methodName, Object... args) throws InstantReloadException {
        // No method name is matched, so every call throws InstantReloadException naming the method
        // and its hash code.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/xiniao/android/bluetooth/printer/QR380Printer"));
    }

    public boolean isReady() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("aad651a9", new Object[]{this})).booleanValue();
        }
        // Always true when not dispatched; the connection state is not checked.
        return true;
    }

    public String getDescription() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d71944f2", new Object[]{this});
        }
        // Always an empty description when not dispatched.
        return "";
    }

    public boolean writeString(String cmd) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f3a64c36", new Object[]{this, cmd})).booleanValue();
        }
        // Returns whatever the inherited write reports for the string.
        return write(cmd);
    }
}
