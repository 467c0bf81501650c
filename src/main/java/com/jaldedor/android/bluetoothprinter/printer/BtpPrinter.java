/*
 * Builds line-based label commands for a Bluetooth printer and sends each one through the
 * inherited write methods. setPageSize writes the page header, the draw methods each add one
 * command (text, line, box, barcode, QR code or a hex-encoded bitmap), and print sends FORM and
 * PRINT. After print, the class reads a status reply and reports it to printListener. Bitmaps go
 * through encodeBitmap and toGray into one bit per pixel, with rows padded to 32 bits, and are
 * then inverted, trimmed, flipped and hex-encoded. Like the parent, every method first hands off
 * to $ipChange when it is set.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetoothprinter.ParseXml;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;

import java.util.Arrays;

public class BtpPrinter extends AbsPrinter {
    /**
     * Hides AbsPrinter.$ipChange, so methods declared here test this field while the inherited
     * write and readResponse test the parent's field.
     */
    public static transient volatile IpChange $ipChange;
    public int darkness;

    public BtpPrinter(BluetoothSocket bluetoothSocket) {
        super(bluetoothSocket);
    }

    @Override
    public void setPageSize(int width, int height, int darkness) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.darkness = darkness;
            // Example: width 576, height 400 writes "! 0 200 200 400 1\r\nIN-DOTS\r\nPW 576\r\nPH
            // 400\r\n", with the height appearing in both the first and last lines.
            write(new StringBuffer().append(String.format("! 0 200 200 %d 1\r\n", Integer.valueOf(height))).append(String.format("IN-DOTS\r\nPW %d\r\n", Integer.valueOf(width))).append(String.format("PH %d\r\n", Integer.valueOf(height))).toString());
        } else {
            ipChange.ipc$dispatch("2619793b", new Object[]{this, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(darkness)});
        }
    }

    @Override
    public void drawText(String text, int x, int y, int width, int style, int fontSize, int rotation) {
        String command;
        String font;
        int scale;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Null or empty text sends nothing at all, not even the bold or magnification lines.
            if (!TextUtils.isEmpty(text)) {
                // Only the exact values 0, 90, 180 and 270 pick a rotated command; any other angle
                // prints unrotated with "T".
                switch (rotation) {
                    case 0:
                        command = CommonCommand.rotate0;
                        break;
                    case 90:
                        command = CommonCommand.rotate90;
                        break;
                    case 180:
                        command = CommonCommand.rotate180;
                        break;
                    case 270:
                        command = CommonCommand.rotate270;
                        break;
                    default:
                        command = CommonCommand.rotate0;
                        break;
                }
                // Only bit 0 of style counts, e.g. style 3 is bold and style 2 is not.
                if ((style & 1) == 1) {
                    style = 1;
                } else {
                    style = 0;
                }
                // Map the requested font size to a printer font and a magnification factor
                switch (fontSize) {
                    case 20:
                        scale = 1;
                        font = "3";
                        break;
                    case 24:
                        scale = 1;
                        font = "8";
                        break;
                    case 28:
                        scale = 1;
                        font = "7";
                        break;
                    case 32:
                        scale = 1;
                        font = "4";
                        break;
                    case 40:
                        scale = 2;
                        font = "3";
                        break;
                    // Sizes above 32 reuse the smaller fonts with magnification, e.g. 48 is font
                    // "8" (the size-24 font) doubled.
                    case 48:
                        scale = 2;
                        font = "8";
                        break;
                    case 56:
                        scale = 2;
                        font = "7";
                        break;
                    case 64:
                        scale = 2;
                        font = "4";
                        break;
                    case 72:
                        scale = 3;
                        font = "8";
                        break;
                    case 84:
                        scale = 3;
                        font = "7";
                        break;
                    case 96:
                        scale = 3;
                        font = "4";
                        break;
                    // Any size other than the eleven listed cases falls back to font "55" at scale
                    // 1.
                    default:
                        scale = 1;
                        font = "55";
                        break;
                }
                try {
                    if (style != 0) {
                        setBold("1");
                    }
                    // Bold and magnification wrap this one text line and are then reset to "1 1"
                    // and "0", so later commands in the same form print at normal size and weight.
                    setMagnification(String.valueOf(scale), String.valueOf(scale));
                    // Example: rotation 0, size 48, x 10, y 20, text "Hi" writes "T 8 0 10 20
                    // Hi\r\n"; the third field is always "0".
                    write(String.format("%s %s %s %d %d %s\r\n", command, font, "0", Integer.valueOf(x), Integer.valueOf(y), text));
                    setMagnification("1", "1");
                    if (style != 0) {
                        setBold("0");
                    }
                } catch (Exception e) {
                    // If an exception is caught partway through, the remaining reset lines are not
                    // sent.
                    e.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("9ae237d2", new Object[]{this, text, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(style), Integer.valueOf(fontSize), Integer.valueOf(rotation)});
        }
    }

    @Override
    public void drawLine(int style, int x0, int y0, int x1, int y1, int lineWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Writes "LINE x0 y0 x1 y1 lineWidth"; style is not part of the command.
            write(String.format("LINE %d %d %d %d %d\r\n", Integer.valueOf(x0), Integer.valueOf(y0), Integer.valueOf(x1), Integer.valueOf(y1), Integer.valueOf(lineWidth)));
        } else {
            ipChange.ipc$dispatch("b020d788", new Object[]{this, Integer.valueOf(style), Integer.valueOf(x0), Integer.valueOf(y0), Integer.valueOf(x1), Integer.valueOf(y1), Integer.valueOf(lineWidth)});
        }
    }

    @Override
    public void drawBarcode(String content, int x, int y, int height, int unitWidth, int type, int rotation) {
        String command;
        String barcodeType;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!TextUtils.isEmpty(content)) {
                // The width comes from ParseXml and is used only for the 180 and 270 position
                // corrections.
                int barcodeWidth = ParseXml.getBarcodeWidth(content, unitWidth);
                switch (rotation) {
                    case 90:
                        command = "VB";
                        break;
                    case 180:
                        // For 180 the origin moves back by the barcode size and the horizontal
                        // command is used, e.g. x 300, y 100, width 200, height 80 become x 100, y
                        // 20.
                        x -= barcodeWidth;
                        y -= height;
                        command = "B";
                        break;
                    case 270:
                        // For 270 the vertical command is used with x moved left by the bar height
                        // and y moved down by the barcode width.
                        x -= height;
                        y += barcodeWidth;
                        command = "VB";
                        break;
                    default:
                        command = "B";
                        break;
                }
                // Codes 0 to 8 select a symbology, and any other code falls back to Code 128; case
                // 8 still matches even though it is written after default.
                switch (type) {
                    case 0:
                        barcodeType = CommonCommand.code128;
                        break;
                    case 1:
                        barcodeType = CommonCommand.code39;
                        break;
                    case 2:
                        barcodeType = CommonCommand.code93;
                        break;
                    case 3:
                        barcodeType = CommonCommand.codabar;
                        break;
                    case 4:
                        barcodeType = CommonCommand.ean8;
                        break;
                    case 5:
                        barcodeType = CommonCommand.ean13;
                        break;
                    case 6:
                        barcodeType = CommonCommand.upca;
                        break;
                    case 7:
                        barcodeType = CommonCommand.upce;
                        break;
                    default:
                        barcodeType = CommonCommand.code128;
                        break;
                    case 8:
                        barcodeType = CommonCommand.i2of5;
                        break;
                }
                // Example: "B 128 2 1 80 100 20 ABC\r\n" for unitWidth 2 and height 80; the fourth
                // field is always 1.
                write(String.format("%s %s %d %d %d %d %d %s\r\n", command, barcodeType, Integer.valueOf(unitWidth), 1, Integer.valueOf(height), Integer.valueOf(x), Integer.valueOf(y), content));
            }
        } else {
            ipChange.ipc$dispatch("c4321c53", new Object[]{this, content, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(height), Integer.valueOf(unitWidth), Integer.valueOf(type), Integer.valueOf(rotation)});
        }
    }

    @Override
    public void drawBox(int style, int x0, int y0, int x1, int y1, int lineWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Writes "BOX x0 y0 x1 y1 lineWidth"; style is not sent.
            write(String.format("BOX %d %d %d %d %d\r\n", Integer.valueOf(x0), Integer.valueOf(y0), Integer.valueOf(x1), Integer.valueOf(y1), Integer.valueOf(lineWidth)));
        } else {
            ipChange.ipc$dispatch("45058a49", new Object[]{this, Integer.valueOf(style), Integer.valueOf(x0), Integer.valueOf(y0), Integer.valueOf(x1), Integer.valueOf(y1), Integer.valueOf(lineWidth)});
        }
    }

    public void drawInverseLine(int style, int x0, int y0, int x1, int y1) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The end point reuses y0 and the last field is the vertical extent, e.g. y0 10 and y1
            // 40 give "INVERSE-LINE x0 10 x1 10 30".
            write(String.format("INVERSE-LINE %d %d %d %d %d\r\n", Integer.valueOf(x0), Integer.valueOf(y0), Integer.valueOf(x1), Integer.valueOf(y0), Integer.valueOf(Math.abs(y1 - y0))));
        } else {
            ipChange.ipc$dispatch("5ae76db", new Object[]{this, Integer.valueOf(style), Integer.valueOf(x0), Integer.valueOf(y0), Integer.valueOf(x1), Integer.valueOf(y1)});
        }
    }

    @Override
    public void drawQrCode(String content, int x, int y, int unitSize, int errorLevel, int option, int rotation) {
        String command;
        String level;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A unitSize below 1 or empty content sends nothing.
            if (!TextUtils.isEmpty(content) && unitSize >= 1) {
                int qrcodeWidth = ParseXml.getQrcodeWidth(content, unitSize);
                switch (rotation) {
                    case 0:
                        command = CommonCommand.barcodeCommand;
                        break;
                    case 90:
                        command = CommonCommand.verticalBarcodeCommand;
                        break;
                    case 180:
                        command = CommonCommand.barcodeCommand;
                        // For 180 both coordinates move back by the QR width from ParseXml; for
                        // 270 x moves back and y moves forward by it.
                        x -= qrcodeWidth;
                        y -= qrcodeWidth;
                        break;
                    case 270:
                        command = CommonCommand.verticalBarcodeCommand;
                        x -= qrcodeWidth;
                        y += qrcodeWidth;
                        break;
                    default:
                        command = CommonCommand.barcodeCommand;
                        break;
                }
                // Levels 0, 1 and 2 map to L, M and Q; every other value, including negatives,
                // gives H.
                switch (errorLevel) {
                    case 0:
                        level = "L";
                        break;
                    case 1:
                        level = "M";
                        break;
                    case 2:
                        level = "Q";
                        break;
                    default:
                        level = "H";
                        break;
                }
                // Example: x 10, y 20, unitSize 4, errorLevel 1 writes "BARCODE QR 10 20 M 2 U
                // 4\r\nMA,<content>\r\nENDQR\r\n".
                write(new StringBuffer().append(String.format("%s QR %d %d M 2 U %d\r\n%sA,", command, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(unitSize), level)).append(content).append("\r\nENDQR\r\n").toString());
            }
        } else {
            ipChange.ipc$dispatch("16d1e555", new Object[]{this, content, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(unitSize), Integer.valueOf(errorLevel), Integer.valueOf(option), Integer.valueOf(rotation)});
        }
    }

    @Override
    public void drawBitmap(Bitmap bitmap, int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null bitmap throws instead of returning, unlike printLabelImage which checks
            // first.
            if (bitmap == null) {
                throw new IllegalArgumentException();
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Each row is padded to a multiple of 32 bits
            int bytesPerRow = (width + 31) / 32 * 32 / 8;
            // Example: width 100 gives (131 / 32) * 32 / 8 = 16 bytes per row, so a 50-row image
            // needs 800 bytes.
            int size = height * bytesPerRow;
            byte[] bitmapData = new byte[size];
            Arrays.fill(bitmapData, (byte) 0);
            // Twice the size because each data byte becomes two characters.
            byte[] hexData = new byte[size * 2];
            byte[] hexDigits = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
            // encodeBitmap only ORs bits into the buffer, which relies on it starting as all
            // zeros; it returns a negative value only for a null bitmap.
            if (encodeBitmap(bitmap, bitmapData) < 0) {
                throw new IllegalArgumentException();
            }
            // encodeBitmap sets bits for pixels with gray above 127, so after inversion the set
            // bits mark pixels whose gray is 127 or below.
            for (int i = 0; i < bitmapData.length; i++) {
                bitmapData[i] = (byte) (bitmapData[i] ^ -1);
            }
            byte[] setMasks = {Byte.MIN_VALUE, 64, 32, 16, 8, 4, 2, 1};
            byte[] clearMasks = {Byte.MAX_VALUE, -65, -33, -17, -9, -5, -3, -2};
            // Clear the padding bits beyond the bitmap width
            for (int row = 0; row < height; row++) {
                // The inversion turned the zero padding into ones, so these bits are cleared
                // again; with width 100, bits 100 to 127 of each row are reset. clearMasks[bit &
                // 7] keeps every bit except the one at position bit % 8, counted from the most
                // significant bit.
                for (int bit = width; bit < bytesPerRow * 8; bit++) {
                    int index = (row * bytesPerRow) + (bit / 8);
                    bitmapData[index] = (byte) (bitmapData[index] & clearMasks[bit & 7]);
                }
            }
            // Rows were encoded bottom-up; flip them vertically
            for (int row = 0; row < height / 2; row++) {
                // Only height / 2 swaps are made; with an odd height the middle row stays in
                // place.
                byte[] rowBuffer = new byte[bytesPerRow];
                int mirrorOffset = (height - row - 1) * bytesPerRow;
                System.arraycopy(bitmapData, mirrorOffset, rowBuffer, 0, bytesPerRow);
                int rowOffset = row * bytesPerRow;
                System.arraycopy(bitmapData, rowOffset, bitmapData, mirrorOffset, bytesPerRow);
                System.arraycopy(rowBuffer, 0, bitmapData, rowOffset, bytesPerRow);
            }
            for (int i = 0; i < bitmapData.length; i++) {
                // The high nibble is written before the low nibble, so each byte becomes two
                // hexDigits entries in reading order.
                hexData[i * 2] = hexDigits[(byte) ((bitmapData[i] & 240) >> 4)];
                hexData[(i * 2) + 1] = hexDigits[(byte) (bitmapData[i] & 15)];
            }
            for (int i = 0; i < 1; i++) {
                // The header gives the row width in bytes, not pixels, e.g. "EG 16 50 x y " for a
                // 100 by 50 image, followed by the hex data and a line end.
                write(String.format("EG %d %d %d %d ", Integer.valueOf(bytesPerRow), Integer.valueOf(height), Integer.valueOf(x), Integer.valueOf(y)));
                write(hexData);
                write("\r\n");
            }
        } else {
            ipChange.ipc$dispatch("805db9a6", new Object[]{this, bitmap, Integer.valueOf(x), Integer.valueOf(y)});
        }
    }

    @Override
    public void drawBitmapRect(Bitmap bitmap, int x, int y, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // drawBitmap throws IllegalArgumentException if the resized image is null.
            drawBitmap(ImageUtils.resizeImage(bitmap, width, height), x, y);
        } else {
            ipChange.ipc$dispatch("dfe44886", new Object[]{this, bitmap, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(width), Integer.valueOf(height)});
        }
    }

    public void startForm() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            write("FORM\r\n");
        } else {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        }
    }

    @Override
    public void print() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // FORM and PRINT go out in one write, then the call blocks in checkPrintStatus until a
            // reply arrives or the read times out.
            write("FORM\r\nPRINT\r\n");
            checkPrintStatus();
            return;
        }
        ipChange.ipc$dispatch("5889b6a", new Object[]{this});
    }

    private void checkPrintStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Request the printer status byte
            write(new byte[]{16, 4, 2});
            // A null or empty reply, or a missing listener, means neither onPrintSuccess nor
            // onPrintFail is called.
            byte[] response = readResponse(30);
            if (!CollectionUtils.isEmpty(response) && printListener != null) {
                try {
                    boolean paperEnd = false;
                    // Only the first reply byte is examined: value 4 or value 32 set means
                    // failure. For example, 36 (4 + 32) calls onPrintFail(1), while 0 calls
                    // onPrintSuccess.
                    boolean coverOpen = (response[0] & 4) == 4;
                    if ((response[0] & 32) == 32) {
                        paperEnd = true;
                    }
                    if (coverOpen || paperEnd) {
                        printListener.onPrintFail(1);
                    } else {
                        printListener.onPrintSuccess();
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the listener are printed and swallowed, so print still
                    // returns normally.
                    e.printStackTrace();
                }
            }
        } else {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        }
    }

    public int encodeBitmap(Bitmap bitmap, byte[] bitmapData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Masks are ordered from the most significant bit down, so the leftmost pixel of each
            // group of eight lands in bit 7.
            byte[] bitMasks = {Byte.MIN_VALUE, 64, 32, 16, 8, 4, 2, 1};
            if (bitmap == null) {
                return -1;
            }
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Uses the same 32-bit row padding as drawBitmap; bitmapData must hold at least height
            // * paddedWidth / 8 bytes and be zeroed on entry.
            int paddedWidth = (width + 31) / 32 * 32;
            int rowOffset = 0;
            // Rows are read from the last one upward, so the bitmap's bottom row fills the first
            // buffer row.
            for (int row = height - 1; row >= 0; row--) {
                int byteIndex = rowOffset;
                int bitIndex = 0;
                for (int column = 0; column < width; column++) {
                    // A factor of 1.0 makes gray the plain RGB average, and only values above 127
                    // set a bit.
                    if (toGray(bitmap.getPixel(column, row), 1.0f) > 127) {
                        bitmapData[byteIndex] = (byte) (bitmapData[byteIndex] | bitMasks[bitIndex]);
                    }
                    bitIndex++;
                    if (bitIndex >= 8) {
                        bitIndex = 0;
                        byteIndex++;
                    }
                }
                // The offset always moves by the full padded row, so bits past the image width are
                // never touched here.
                rowOffset += (paddedWidth / 8) * 1;
            }
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("8065ce00", new Object[]{this, bitmap, bitmapData})).intValue();
    }

    /**
     * Alpha is ignored. For example, RGB (200, 100, 30) averages to 110, which with factor 1.0
     * returns 110. Results are capped at 255, which only matters when factor is above 1.
     */
    public int toGray(int color, float factor) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            int gray = (int) ((float) (((float) red + green + blue) / 3.0) * factor);
            return gray > 255 ? 255 : gray;
        }
        return ((Number) ipChange.ipc$dispatch("5c114778", new Object[]{this, Integer.valueOf(color), Float.valueOf(factor)})).intValue();
    }

    /**
     * No signature is handled, so every call throws InstantReloadException naming the signature,
     * its hash code and this class.
     */
    public static Object ipc$super(BtpPrinter printer, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/jaldedor/android/bluetoothprinter/printer/BtpPrinter"));
    }

    public void drawShape(int style, int x0, int y0, int x1, int y1, int x2, int y2, int lineWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2b5775e8", new Object[]{this, Integer.valueOf(style), Integer.valueOf(x0), Integer.valueOf(y0), Integer.valueOf(x1), Integer.valueOf(y1), Integer.valueOf(x2), Integer.valueOf(y2), Integer.valueOf(lineWidth)});
        }
    }
}
