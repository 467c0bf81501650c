/*
 * Turns drawing calls into text commands for a label printer, written through write mostly as
 * lines ending in CRLF. beginPage opens a page header with the given height and width and records
 * the print mode. The text, line, box, barcode, QR and bitmap methods then add elements at page
 * coordinates, shifting origins for rotation. print() closes the page, sends reset(), reads the
 * printer's reply and reports it to printListener.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.ParseXml;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;
import com.jaldedor.android.bluetoothprinter.util.StringUtils;

public class QrPrinter extends AbsPrinter {

    /**
     * Set by beginPage from its page argument and read by print(): 1 ends the page with POPRINT,
     * any other value with PRINT.
     */
    public int printMode;

    public QrPrinter(BluetoothSocket bluetoothSocket) {
        super(bluetoothSocket);
    }

    @Override
    public void beginPage(int x, int height, int page) {
        // Header carrying the page height, then the page width; e.g. height 400 and x 576 give "!
        // 0 200 200 400 1" followed by "PAGE-WIDTH 576".
        String sb = "! " + 0 +
                " " +
                200 +
                " " +
                200 +
                " " +
                height +
                " " +
                1 +
                "\r\n" +
                "PAGE-WIDTH " +
                x +
                "\r\n";
        printMode = page;
        write(sb);
    }

    @Override
    public void printText(String content, int x, int y, int width, int height, int fonttype, int rotation) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int boldType = 0;
        int expend = 1;
        String direction = CommonCommand.rotate0;
        switch (rotation) {
            case 0:
                direction = CommonCommand.rotate0;
                break;
            case 90:
                direction = CommonCommand.rotate90;
                break;
            case 180:
                direction = CommonCommand.rotate180;
                break;
            case 270:
                direction = CommonCommand.rotate270;
                break;
        }
        if ((fonttype & 1) == 1) {
            boldType = 1;
        }
        // printer font number and magnification for each text height
        String font = "55";
        // Heights not listed keep font "55" at magnification 1; e.g. height 56 gives font 7
        // enlarged twice in both directions.
        switch (height) {
            case 20:
                font = "3";
                break;
            case 24:
                font = "8";
                break;
            case 28:
                font = "7";
                break;
            case 32:
                font = "4";
                break;
            case 40:
                font = "3";
                expend = 2;
                break;
            case 48:
                font = "8";
                expend = 2;
                break;
            case 56:
                font = "7";
                expend = 2;
                break;
            case 64:
                font = "4";
                expend = 2;
                break;
            case 72:
                font = "8";
                expend = 3;
                break;
            case 84:
                font = "7";
                expend = 3;
                break;
            case 96:
                font = "4";
                expend = 3;
                break;
        }
        // Magnification and bold are set back after the text line so they do not carry over to
        // later commands; an exception here only gets its stack trace printed.
        try {
            if (boldType != 0) {
                setBold("1");
            }

            setMagnification(String.valueOf(expend), String.valueOf(expend));
            writeFields(direction, font, "0", String.valueOf(x), String.valueOf(y), content);
            setMagnification("1", "1");
            if (boldType != 0) {
                setBold("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawInverseLine(int linestyle, int x, int y, int x1, int height) {
        // Draws from (x, y) to (x1, y), with the distance between y and height as the thickness,
        // e.g. y 10 and height 50 give 40.
        write("INVERSE-LINE " + x + " " + y + " " + x1 + " " + y + " " + Math.abs(height - y) + "\r\n");
    }

    @Override
    public void drawLine(int linestyle, int x, int y, int width, int height, int linewidth) {
        write("LINE " + x + " " + y + " " + width + " " + height + " " + linewidth + "\r\n");
    }

    @Override
    public void printBarcode(String code, int x, int y, int barcode_height, int barcode_width, int barcode_font_size, int rotation) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String font = "B";

        // Width ParseXml reports for this code at barcode_width, used only to shift the origin.
        int barcodeWidth = ParseXml.getBarcodeWidth(code, barcode_width);

        // Rotations 90 and 270 switch to VB; 180 moves the origin back by width and height, and
        // 270 moves x back by the height and y forward by the width.
        switch (rotation) {
            case 90:
                font = "VB";
                break;
            case 180:
                x -= barcodeWidth;
                y -= barcode_height;
                break;
            case 270:
                x -= barcode_height;
                y += barcodeWidth;
                font = "VB";
                break;
        }
        String type;
        // barcode_font_size 0 to 8 selects the symbology, and any other value falls back to
        // code39.
        switch (barcode_font_size) {
            case 0:
                type = CommonCommand.code39;
                break;
            case 1:
                type = CommonCommand.code93;
                break;
            case 2:
                type = CommonCommand.code128;
                break;
            case 3:
                type = CommonCommand.codabar;
                break;
            case 4:
                type = CommonCommand.ean8;
                break;
            case 5:
                type = CommonCommand.ean13;
                break;
            case 6:
                type = CommonCommand.upca;
                break;
            case 7:
                type = CommonCommand.upce;
                break;
            case 8:
                type = CommonCommand.i2of5;
                break;
            default:
                type = CommonCommand.code39;
                break;
        }
        // Fields go out as command, symbology, barcode_width, a fixed 1, height, x, y and the
        // data.
        write(font + " " + type + " " + barcode_width + " " + 1 + " " + barcode_height + " " + x + " " + y + " " + code + "\r\n");
    }

    @Override
    public void drawBox(int linestyle, int x, int y, int width, int height, int boxwidth) {
        write("BOX " + x + " " + y + " " + width + " " + height + " " + boxwidth + "\r\n");
    }

    @Override
    public void drawLpLine(int linestyle, int x, int y, int width, int height, int linewidth, int barwidth, int spacewidth) {
        // Sends the same fields as drawLine under the LPLINE command.
        write("LPLINE" + " " + x + " " + y + " " + width + " " + height + " " + linewidth + "\r\n");
    }

    @Override
    public void printQrCode(String text, int x, int y, int type, int size, int level, int rotation) {
        // A missing text or a type below 1 writes nothing; a type of exactly 1 is raised to 2
        // before sending.
        if (TextUtils.isEmpty(text) || type < 1) {
            return;
        }
        String deviationState;
        // Levels 0, 1 and 2 select error correction L, M and Q; any other value selects H.
        switch (level) {
            case 0:
                deviationState = "L";
                break;
            case 1:
                deviationState = "M";
                break;
            case 2:
                deviationState = "Q";
                break;
            default:
                deviationState = "H";
                break;
        }

        String command = CommonCommand.barcodeCommand;
        int cellWidth = ParseXml.getQrcodeWidth(text, type);

        // Rotation 90 switches to the vertical command without moving. 180 moves back by the code
        // width on both axes, and 270 moves x back and y forward, e.g. width 120 at (200, 300)
        // rotated 270 starts at (80, 420).
        switch (rotation) {
            case 90:
                command = CommonCommand.verticalBarcodeCommand;
                break;
            case 180:
                command = CommonCommand.barcodeCommand;
                x -= cellWidth;
                y -= cellWidth;
                break;
            case 270:
                command = CommonCommand.verticalBarcodeCommand;
                x -= cellWidth;
                y += cellWidth;
                break;
        }
        // The raw level number goes out in SETQRVER before the code itself.
        write("SETQRVER " + level + "\n");
        if (type < 2) {
            type = 2;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(command)
                .append(" QR ")
                .append(x).append(" ").append(y)
                .append(" M").append(" 2").append(" U ").append(type).append("\n")
                .append(deviationState).append("A,")
                .append(text).append("\nENDQR\r\n");
        write(sb.toString());
    }

    @Override
    public void printBitmap(Bitmap bitmap, int x, int y) {
        if (bitmap == null) {
            return;
        }
        byte[] compressByte = ImageUtils.getCompressedBinaryzationBytes(bitmap, true);
        StringBuilder sb = new StringBuilder();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // The width field is the pixel width divided by eight, rounded up: 100 pixels give (99 /
        // 8) + 1 = 13. The compressed bytes follow as text from StringUtils.printHexString.
        sb.append("EG").append(" ").append(((bitmapWidth - 1) / 8 + 1)).append(" ").append(bitmapHeight)
                .append(" ").append(x).append(" ").append(y).append(" ").append(StringUtils.printHexString(compressByte))
                .append("\r\n");
        write(sb.toString());
    }

    @Override
    public void printScaledBitmap(Bitmap bitmap, int x, int y, int targetWidth, int targetHeight) {
        printBitmap(ImageUtils.resizeImage(bitmap, targetWidth, targetHeight), x, y);
    }

    @Override
    public void reset() {
        write("! 0 200 200 0 1\r\nPAGE-WIDTH 576\r\nGAP-SENSE\r\nFORM\r\nPRINT\r\n");
    }

    @Override
    public void print() {
        // The page command goes first and reset() follows it before readResponse(30); an empty
        // reply ends here with no listener callback.
        write(printMode == 0 ? "PRINT\r\n" : printMode == 1 ? "POPRINT\r\n" : "PRINT\r\n");
        reset();
        byte[] status = readResponse(30);
        if (CollectionUtils.isEmpty(status)) {
            return;
        }
        handleStatus(status);
    }

    /**
     * Joins the six fields with single spaces into one CRLF-terminated line; printText passes the
     * direction as the command and "0" as the size.
     */
    public void writeFields(String command, String font, String size, String x, String y, String text) {
        write(command + " " +
                font + " " +
                size + " " +
                x + " " +
                y + " " +
                text + "\r\n");
    }

    private void handleStatus(byte[] status) {
        if (printListener == null) {
            return;
        }
        try {
            // reply "OK"
            if (status[0] == 79 && status[1] == 75) {
                printListener.onPrintFinished();
                return;
            }

            // reply "ER", otherwise the first byte holds status bits
            if (status[0] == 69 && status[1] == 82) {
                // An ER reply only writes three further bytes to the printer; no listener method
                // is called.
                write(new byte[]{0x10, 0x04, 0x05});
            } else if ((status[0] & 0x10) != 0) {
                printListener.onPrintFailed(1);
            } else if ((status[0] & 0x01) != 0) {
                printListener.onPrintFailed(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            printListener.onPrintFinished();
        }
    }
}
