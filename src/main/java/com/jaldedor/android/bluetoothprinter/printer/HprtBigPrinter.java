/*
 * Turns template drawing calls for text, lines, boxes, barcodes, QR codes and bitmaps into printer
 * commands, which are sent through the Bluetooth socket that AbsPrinter wraps. Template
 * coordinates are divided by scale, which is 72 divided by the paper width in millimetres, to get
 * printer dots. setPrinterConfig sets the paper width and the text magnifications for each width,
 * so it has to run before drawing for those values to take effect. setPageSize stores the mode
 * that print and printWithCount read later. getStatus and getPrinterModel block the caller, clear
 * the public busy flag while they exchange bytes and set it back to true before returning;
 * sendDataWithProgress also clears it, and setPrintListener starts a thread that waits for one
 * printer reply.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.ParseXml;
import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;
import com.jaldedor.android.bluetoothprinter.util.PlaceholderUtil;
import com.jaldedor.android.bluetoothprinter.util.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class HprtBigPrinter extends AbsPrinter {

    /**
     * Callback for sendDataWithProgress: onProgress gets the percentage of packets acknowledged so
     * far, and onComplete is called only when the transfer stops before the last packet, so a full
     * transfer ends with onProgress(100) and no onComplete.
     */
    public interface setOnProgress {
        void onProgress(int progress);

        void onComplete();
    }

    /**
     * Stored by setPageSize; print and printWithCount check whether it equals 1 to choose the
     * final enable command.
     */
    public int mode;
    /**
     * Divisor from template units to printer dots. The constructor and setPrinterConfig replace
     * the 1.0 default with 72 divided by the paper width; for example, at 60 mm a template x of
     * 120 becomes 120 / 1.2 = 100 dots.
     */
    private float scale = 1.0f; // 画布
    /**
     * Also written as the page width paperWidth * 8; because it is a float, 60 mm is sent as the
     * text "480.0".
     */
    private float paperWidth = 60f;// 60mm
    /**
     * Incremented once by each print() call and passed to buildPageCommand; printWithCount leaves
     * it unchanged.
     */
    public int sequence = 0;
    /**
     * Set to false while a blocking exchange is reading replies, and back to true when getStatus
     * or getPrinterModel returns and when setPrintListener installs a listener.
     */
    public boolean busy = true;
    public boolean enabled = true;
    private float margin = 0;
    private String label = "";
    /**
     * setPrinterConfig overwrites these from the config's margin fields. getCharSpacing uses
     * fontStyle, fontHeight and fontSpacing as the magnification for 72-unit text at 60 mm, 40 mm
     * and 72 mm paper respectively.
     */
    private byte fontWidth = 4;
    private byte fontHeight = 5;
    private byte fontStyle = 6;
    private byte fontSpacing = 3;
    // 支持的命令
    public int alignLeft = 0;
    public int alignCenter = 1;
    public int alignRight = 2;
    public int alignJustify = 4;
    public int flagNone = 0;
    public int flagOn = 1;

    /**
     * Sets scale to 1.2, which matches the default paperWidth of 60 mm, so drawing before
     * setPrinterConfig still scales consistently.
     */
    public HprtBigPrinter(BluetoothSocket socket) {
        super(socket);
        scale = 72f / 60f;//默认60mm的纸张
    }

    @Override
    public void setPageSize(int width, int height, int mode) {
        this.mode = mode;
        // Height is written first, then width, and only the width write ends with CRLF, so both
        // values go out on one command line.
        int printHeight = (int) (height / scale);
        write("" + printHeight + "");
        int printWidth;
        // At 60 mm the width is fixed at 576 dots whatever width is passed in. Otherwise it is
        // scaled; for example, at 40 mm (scale 1.8) a width of 720 gives 400.
        if (paperWidth == 60f) {//60mm纸张 统一使用576px
            printWidth = 576;
        } else {
            printWidth = (int) (width / scale);
        }
        write("" + printWidth + "\r\n");
    }

    @Override
    public void setPrinterConfig(PrinterConfig printerConfig) {
        super.setPrinterConfig(printerConfig);
        if (printerConfig == null) return;
        // templateWidth 0, 1 and 2 select 40, 60 and 72 mm. Any other value keeps the previous
        // paper width, but scale is still recomputed from it below.
        switch (printerConfig.templateWidth) {
            case 0:
                paperWidth = 40f;
                break;
            case 1:
                paperWidth = 60f;
                break;
            case 2:
                paperWidth = 72f;
                break;
        }
        // For example, 40 mm gives 1.8 and 72 mm gives 1.0. A null config returns before this
        // point, so earlier paper width, scale and magnifications stay in effect.
        scale = 72f / paperWidth;
        // The margin fields of the config are reused as magnification values here; see
        // getCharSpacing.
        fontWidth = printerConfig.marginLeft;
        fontHeight = printerConfig.marginTop;
        fontStyle = printerConfig.marginRight;
        fontSpacing = printerConfig.marginBottom;
    }

    @Override
    public void drawText(String data, int x, int y, int xscale, int yscale, int align, int rotate) {
        if (TextUtils.isEmpty(data)) return;
        // Data starting with either of these markers goes to printTextWithScale unchanged, keeping
        // its markers, and uses the magnification for yscale. printTextWithScale strips the
        // markers itself.
        if (data.startsWith("") || data.startsWith("")) {
            printTextWithScale(data, x, y, xscale, yscale, align, rotate, getCharSpacing(yscale));
            return;
        }
        String text = data;

        int textHeight = 72;
        byte charSpacing = 1;
        boolean isXScale = false;
        // With this marker, the marker is removed. At 40 mm the page-width path is used; otherwise
        // the text is drawn at height yscale.
        if (data.startsWith("")) {
            text = data.replace("", "");
            if (isWidth40()) {
                printTextWithScale(text, x, y, xscale, yscale, align, rotate, getCharSpacing(yscale));
                return;
            }
            textHeight = yscale;
        } else if (data.startsWith("")) {
            text = data.replace("", "");
            if (isWidth40()) {
                printTextWithScale(text, x, y, xscale, 72, align, rotate, getCharSpacing(72));
                return;
            }
        } else if (PlaceholderUtil.isContainSLPlaceholder(data)) {
            String scalePlaceholder = PlaceholderUtil.getSLPlaceholder(data);
            text = data.replace(scalePlaceholder, "");
            // SL placeholder: its scale is used as the magnification directly and getCharSpacing
            // is skipped, while the text height stays 72. This parse is outside the try, so a
            // scale that is not numeric or does not fit a byte throws NumberFormatException out of
            // drawText before anything is written.
            charSpacing = Byte.parseByte(PlaceholderUtil.getScaleFromSLPlaceHolder(scalePlaceholder));
            isXScale = true;
        } else if (PlaceholderUtil.isContainSCPlaceholder(data)) {
            String scalePlaceholder = PlaceholderUtil.getSCPlaceholder(data);
            text = data.replace(scalePlaceholder, "");
            // SC placeholder: the parsed scale becomes the magnification, and the text is sent
            // through printTextWithScale at height 72.
            charSpacing = Byte.parseByte(PlaceholderUtil.getScaleFromSCPlaceHolder(scalePlaceholder));
            int scaleY = 72;
            printTextWithScale(text, x, y, xscale, scaleY, align, rotate, charSpacing);
            return;
        } else {
            textHeight = yscale;
        }
        int printX = (int) (x / scale);
        int printY = (int) (y / scale);
        // Bit 0 of align decides bold. For example, align 1 or 3 is bold and align 2 is not, so
        // this argument is read as a style flag, not as an alignment.
        boolean isBold = (align & 1) == 1;
        try {
            if (isBold) {
                setBold("");
            }
            if (!isXScale) {
                // Without an SL scale, the magnification comes from the text height; for example,
                // height 48 gives 2 and an unlisted height gives 1.
                charSpacing = getCharSpacing(textHeight);
            }
            // The command is built before the magnification is set, but it is written after, so
            // the write stays between the two setMagnification calls and the two setBold calls.
            String command = buildTextCommand(text, printX, printY, textHeight, rotate, false);
            setMagnification(String.valueOf(charSpacing), String.valueOf(charSpacing));
            write(command);
            setMagnification("", "");
            if (isBold) {
                setBold("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a page-width line (paperWidth * 8), the text command with x forced to 0 by
     * buildTextCommand, and then a closing command, so the x argument has no effect on where the
     * text goes.
     */
    public void printTextWithScale(String data, int x, int y, int xscale, int yscale, int align, int rotate, byte spacing) {
        int printX = (int) (x / scale);
        int printY = (int) (y / scale);
        String text = data;
        // Empty or null data returns before anything is written; the coordinate conversion above
        // has no side effects.
        if (TextUtils.isEmpty(data)) return;
        // Data with this marker that is longer than 8 characters is forced to height 64, which
        // buildTextCommand does not map to a size command.
        yscale = data.startsWith("") && data.length() > 8 ? 64 : yscale;
        text = text.replace("", "").replace("", "");
        boolean isBold = (align & 1) == 1;
        try {
            if (isBold) {
                setBold("");
            }
            setMagnification(String.valueOf(spacing), String.valueOf(spacing));
            write("" + paperWidth * 8 + "\r\n");
            String command = buildTextCommand(text, printX, printY, yscale, rotate, true);
            write(command);
            setMagnification("", "");
            if (isBold) {
                setBold("");
            }
            write("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * yscale是字高，但是打印机需要的是放大倍数，所以需要转换为对应的放大倍数
     */
    private byte getCharSpacing(int yscale) {
        // Maps a text height to a magnification: 32, 40, 48 and 56 give 2, 64 gives 4, 84 gives 3,
        // 96 gives 6, 72 depends on paper width, and any other height keeps 1.
        byte magnification = 1;
        switch (yscale) {
            case 32:
            case 40:
            case 48:
            case 56:
                magnification = 2;
                break;
            case 64:
                magnification = 4;
                break;
            case 72:
                // Starts from the 60 mm value, then replaces it for 40 mm or 72 mm paper. With no
                // printer config both checks are false, so the default fontStyle of 6 is used.
                magnification = fontStyle;//按模板宽度取放大倍数
                magnification = isWidth40() ? fontHeight : magnification;
                magnification = isWidth72() ? fontSpacing : magnification;
                break;
            case 84:
                magnification = 3;
                break;
            case 96:
                magnification = 6;
                break;
            default:
                break;
        }
        return magnification;
    }


    /**
     * Builds one CRLF-terminated text command from a rotation prefix, a size prefix, the position
     * and the text. Rotations other than 0, 90, 180 and 270 fall back to rotate0.
     */
    private String buildTextCommand(String data, int x, int y, int fontHeight, int rotate, boolean useRotate) {
        String rotateCommand = CommonCommand.rotate0;
        switch (rotate) {
            case 0:
                rotateCommand = CommonCommand.rotate0;
                break;
            case 90:
                rotateCommand = CommonCommand.rotate90;
                break;
            case 180:
                rotateCommand = CommonCommand.rotate180;
                break;
            case 270:
                rotateCommand = CommonCommand.rotate270;
                break;
        }
        String fontHeightCommand = "";
        // Heights 20/40, 24/48/72 and 28/56/84 each select one size command. Any other height
        // leaves the size part empty.
        switch (fontHeight) {
            case 20:
            case 40:
                fontHeightCommand = "";
                break;
            case 72:
            case 48:
            case 24:
                fontHeightCommand = "";
                break;
            case 84:
            case 56:
            case 28:
                fontHeightCommand = "";
                break;
            default:
                break;
        }
        String type = rotateCommand + " " + fontHeightCommand;
        // When useRotate is true, x is replaced with 0. printTextWithScale relies on this because
        // it draws across the full page width.
        if (useRotate) {
            x = 0;
        }
        return type + "" + x + " " + y + " " + data + "\r\n";
    }

    @Override
    public void drawLine(int weight, int x1, int y1, int x2, int y2, int filling) {
        int printX1 = (int) (x1 / scale);
        int printY1 = (int) (y1 / scale);

        int printX2 = (int) (x2 / scale);
        int printY2 = (int) (y2 / scale);
        try {
            writeLineCommand(printX1, printY1, printX2, printY2, filling);
            if (weight != 0) {   // 线上有边框的情况
                drawBorder(printX1, printY1, printX2, printY2);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private void writeLineCommand(int printX1, int printY1, int printX2, int printY2, int filling) {

        String command = "" + printX1 + " " + printY1 + " " + printX2 + " " + printY2 + " " + filling + "\r\n";
        write(command);
    }

    /**
     * Draws a border 10 dots outside the bounding box of the already scaled endpoints, clamped at
     * 0, as a horizontal line whose thickness is the padded height. For example, (50,30)-(200,30)
     * gives start (40,20), end x 210, end y 20 and thickness 20.
     */
    private void drawBorder(int x1, int y1, int x2, int y2) {
        int printX1 = x1 < x2 ? x1 : x2;
        int minY = y1 < y2 ? y1 : y2;
        int borderSpacing = 10;//上下左右 各10个像素
        printX1 = printX1 - borderSpacing < 0 ? 0 : printX1 - borderSpacing;
        int printY1 = minY - borderSpacing < 0 ? 0 : minY - borderSpacing;
        int printX2 = x1 > x2 ? x1 : x2;
        int printY3 = y1 > y2 ? y1 : y2;
        int printW = borderSpacing + printX2;
        int printY2 = printY1;
        // The height is measured from the unclamped minY, so clamping the top to 0 does not
        // shorten it.
        int printH = borderSpacing * 2 + printY3 - minY;
        String command = "" + printX1 + " " + printY1 + " " + printW + " " + printY2 + " " + printH + "\r\n";
        write(command);
    }

    // 打印 边框
    @Override
    public void drawBox(int type, int x, int y, int width, int height, int radius) {
        // Position, size and corner radius are all divided by scale, so the radius shrinks with
        // the page scale too.
        int printX = (int) (x / scale);
        int printY = (int) (y / scale);

        int printW = (int) (width / scale);
        int printH = (int) (height / scale);
        int printR = (int) (radius / scale);

        String command = "" + printX + " " + printY + " " + printW + " " + printH + " " + printR + "\r\n";
        write(command);
    }

    /**
     * Takes printer dots directly, with no scaling. The rectangle is drawn as a line along y1 from
     * x1 to x2 with thickness y2 - y1, and a nonzero weight adds a 10-dot frame.
     */
    public void printFrame(int weight, int x1, int y1, int x2, int y2) {
        writeLineCommand(x1, y1, x2, y1, y2 - y1);
        if (weight != 0) {
            writeFrame(x1, y1, x2, y2);
        }
    }

    private void writeFrame(int x, int y, int x2, int y2) {
        int borderSpacing = 10;//上下左右 各10个像素
        // For example, (5,5,100,50) gives start (0,0), end x 110 and thickness 20 + 45 = 65. The
        // padding is added to the right edge and to the height.
        int printX = x - borderSpacing < 0 ? 0 : x - borderSpacing;
        int printY = y - borderSpacing < 0 ? 0 : y - borderSpacing;
        int printX2 = x2 + borderSpacing;
        int printY2 = printY;
        int printH = borderSpacing * 2 + y2 - y;
        String command = "" + printX + " " + printY + " " + printX2 + " " + printY2 + " " + printH + "\r\n";
        write(command);
    }

    @Override
    public void drawBarcode(String data, int x, int y, int height, int lineWidth, int type, int rotate) {
        // Data with this marker has the marker removed and is drawn by printBarcodeWithPageWidth,
        // which ignores x.
        if (!TextUtils.isEmpty(data) && data.startsWith("")) {
            printBarcodeWithPageWidth(data.replace("", ""), x, y, height, lineWidth, type, rotate);
            return;
        }
        int printX = (int) (x / scale);
        int printY = (int) (y / scale);
        int printH = (int) (height / scale);
        int printW = (int) (lineWidth / scale);
        if (!TextUtils.isEmpty(data)) {
            try {
                // The printed barcode width is estimated from the data and module width. Only the
                // 180 and 270 degree cases use it, to move the origin.
                int barcodeWidth = ParseXml.getBarcodeWidth(data, printW);
                String direction = CommonCommand.barcodeCommand;
                switch (rotate) {
                    case 0:
                        direction = CommonCommand.barcodeCommand;
                        break;
                    case 90:
                        direction = CommonCommand.verticalBarcodeCommand;
                        break;
                    // At 180 degrees the origin moves left by the barcode width and up by its
                    // height, so the inverted barcode covers the same area. At 270 degrees it
                    // moves left by the height and down by the width, and the vertical command is
                    // used.
                    case 180:
                        printX -= barcodeWidth;
                        printY -= printH;
                        direction = CommonCommand.barcodeCommand;
                        break;
                    case 270:
                        printX -= printH;
                        printY += barcodeWidth;
                        direction = CommonCommand.verticalBarcodeCommand;
                        break;
                }
                String barcodeType;
                // Types 0 to 8 select a symbology, and any other value falls back to Code 128.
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
                    case 8:
                        barcodeType = CommonCommand.i2of5;
                        break;
                    default:
                        barcodeType = CommonCommand.code128;
                        break;
                }
                // Any exception while building or writing is swallowed, so the barcode is silently
                // skipped.
                write(direction + " " + barcodeType + " " + printW + "" + printH + " " + printX + " " + printY + " " + data + "\r\n");
            } catch (Exception e) {
            }
        }
    }

    // 条码横坐标不使用，按页宽打印
    public void printBarcodeWithPageWidth(String data, int x, int y, int height, int lineWidth, int type, int rotate) {
        // x is never read. Only y is scaled and adjusted for rotation, and the command is wrapped
        // between a page-width line and a closing command, as in printTextWithScale.
        int printY = (int) (y / scale);
        int printH = (int) (height / scale);
        int printW = (int) (lineWidth / scale);
        if (!TextUtils.isEmpty(data)) {
            try {
                int barcodeWidth = ParseXml.getBarcodeWidth(data, printW);
                String direction = CommonCommand.barcodeCommand;
                switch (rotate) {
                    case 0:
                        direction = CommonCommand.barcodeCommand;
                        break;
                    case 90:
                        direction = CommonCommand.verticalBarcodeCommand;
                        break;
                    case 180:
                        printY -= printH;
                        direction = CommonCommand.barcodeCommand;
                        break;
                    case 270:
                        printY += barcodeWidth;
                        direction = CommonCommand.verticalBarcodeCommand;
                        break;
                }
                String barcodeType;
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
                    case 8:
                        barcodeType = CommonCommand.i2of5;
                        break;
                    default:
                        barcodeType = CommonCommand.code128;
                        break;
                }
                write("" + paperWidth * 8 + "\r\n");
                write(direction + " " + barcodeType + " " + printW + "" + printH + "" + printY + " " + data + "\r\n");
                write("");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void drawQrCode(String data, int x, int y, int width, int height, int level, int rotate) {
        int printX = (int) (x / scale);
        int printY = (int) (y / scale);
        int printW = (int) (width / scale);
        // Nothing is written for empty data, or when the scaled width drops below 1; for example,
        // width 1 at scale 1.2 gives 0.
        if (!TextUtils.isEmpty(data) && printW >= 1) {
            String direction = CommonCommand.barcodeCommand;
            // Estimated QR size from the data and module width. At 180 degrees both x and y move
            // back by it; at 270 degrees x moves back and y moves forward.
            int qrcodeWidth = ParseXml.getQrcodeWidth(data, printW);
            switch (rotate) {
                case 0:
                    direction = CommonCommand.barcodeCommand;
                    break;
                case 90:
                    direction = CommonCommand.verticalBarcodeCommand;
                    break;
                case 180:
                    direction = CommonCommand.barcodeCommand;
                    printX -= qrcodeWidth;
                    printY -= qrcodeWidth;
                    break;
                case 270:
                    direction = CommonCommand.verticalBarcodeCommand;
                    printX -= qrcodeWidth;
                    printY += qrcodeWidth;
                    break;
            }
            // level 0, 1, 2 or any other value each selects its own error-correction text, which
            // is placed between the position line and the data.
            write(direction + "" + printX + " " + printY + "" + printW + "\r\n"
                    + (level != 0 ? level != 1 ? level != 2 ? "" : "" : "" : "") + "" + data + "", "");
        }
    }

    public void printRegion(int Alignment, int x, int y, int width, int height, int textIndex, int spaceWidth, int spaceHeight) {

    }

    @Override
    public void drawBitmap(Bitmap bmp, int x, int y) {
        // Scales the position and the bitmap size, resizes the bitmap, and sends a header line,
        // the compressed 1-bit pixel bytes and a CRLF in that order.
        int printX = (int) (x / scale);
        int printY = (int) (y / scale);
        int height = bmp.getHeight();
        int width = bmp.getWidth();

        int printWidth = (int) (width / scale);
        int printHeight = (int) (height / scale);

        Bitmap resizeBmp = ImageUtils.resizeImage(bmp, printWidth, printHeight);
        // Bytes per row, rounded up; for example, a width of 300 pixels gives 38.
        int nWidthByte = resizeBmp.getWidth() % 8 == 0 ? resizeBmp.getWidth() / 8 : resizeBmp.getWidth() / 8 + 1;
        int nHeight = resizeBmp.getHeight();
        // Images wider than 999 bytes per row (7992 pixels) or taller than 65535 rows return
        // without writing anything.
        if (nWidthByte > 999 || nHeight > 0xFFFF) {
            return;
        }
        byte[] bytes = ImageUtils.getCompressedBinaryzationBytes(resizeBmp, true);
        String var = "" + nWidthByte + " " + nHeight + " " + printX + " " + printY + " ";
        write(var, "");
        write(bytes);
        write("\r\n", "");
    }

    @Override
    public void drawBitmapRect(Bitmap bmp, int x, int y, int w, int h) {
        //修改bmp大小后再发送
        Bitmap printBmp = ImageUtils.resizeImage(bmp, w, h);
        drawBitmap(printBmp, x, y);
    }

    public void feedPaper() {
        write("");
    }

    @Override
    public void print() {
        // Each call uses the next sequence number, so successive pages get 1, 2, 3 and so on.
        sequence = sequence + 1;
        byte[] cmd = buildPageCommand(sequence);
        write(new byte[]{});
        write(cmd);
        write("", "");
        String printEnable = "";
        if (this.mode == 1) {
            printEnable = "";
        }
        // The listener hears success or onPrintFail(-1) based only on whether this last write
        // returned true. The printer's own reply is reported separately by the thread that
        // setPrintListener starts.
        boolean status = write(printEnable);
        if (printListener != null) {
            if (status) {
                printListener.onPrintSuccess();
            } else {
                printListener.onPrintFail(-1);
            }
        }
    }

    @Override
    public void printWithCount(int count) {
        // Same command order as print, but count is passed instead of the sequence number, and
        // sequence is not advanced.
        byte[] cmd = buildPageCommand(count);
        write(new byte[]{});
        write(cmd);
        write("", "");
        String printEnable = "";
        if (this.mode == 1) {
            printEnable = "";
        }
        boolean status = write(printEnable);
        if (printListener != null) {
            if (status) {
                printListener.onPrintSuccess();
            } else {
                printListener.onPrintFail(-1);
            }
        }
    }

    @Override
    public void setPrintListener(PrintListener printListener) {
        // A null listener is ignored and no reader thread starts. Each non-null call starts a new
        // thread that tries up to 20 reads.
        if (printListener == null) {
            return;
        }
        this.printListener = printListener;
        busy = true;
        final int[] count = {20};
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (count[0] > 0) {
                    byte[] response = readResponse(5);
                    if (!CollectionUtils.isEmpty(response)) {
                        // An empty read, or a reply without the CC marker, uses up one of the 20
                        // attempts. The code treats each byte as three characters of the hex text,
                        // so dividing the character index by 3 gives the byte index.
                        int in = bytetohex(response).lastIndexOf("CC");
                        if (in == -1) {
                            count[0]--;
                            continue;
                        }
                        in = in / 3;
                        // A frame that ends before marker + 5 makes the thread return without any
                        // callback.
                        if (in + 5 > response.length - 1) return;
                        int status = response[in + 1];
                        int cmdId = response[in + 2];
                        // The byte after the marker is the status, and the next four bytes are a
                        // little-endian serial number. For example, bytes 05 01 00 00 give 5 + 256
                        // = 261. status is read as a signed byte, so values from 0x80 up arrive
                        // negative.
                        int cmdSn = (cmdId & 0xFF) + ((response[in + 3] & 0xFF) << 8) + ((response[in + 4] & 0xFF) << 16) + ((response[in + 5] & 0xFF) << 24);
                        if (HprtBigPrinter.this.printListener != null) {
                            HprtBigPrinter.this.printListener.onPrintMessage(cmdSn, status, "");
                        }
                        return;
                    } else {
                        count[0]--;
                    }
                }
                // After 20 misses the listener gets serial -1, status 3 and "timeout".
                if (HprtBigPrinter.this.printListener != null) {
                    HprtBigPrinter.this.printListener.onPrintMessage(-1, 3, "timeout");
                }
            }
        }.start();
    }

    /**
     * Keeps only the low 16 bits; for example, 300 becomes {0x2C, 0x01}, and 70000 wraps to 4464.
     */
    private byte[] toLittleEndian(int number) {
        byte[] cmd = new byte[2];
        cmd[0] = (byte) (number & 0xFF); // 低字节
        cmd[1] = (byte) ((number >> 8) & 0xFF); // 高字节
        return cmd;
    }

    private byte[] buildPageCommand(int number) {
        byte[] cmd = new byte[]{};
        return cmd;
    }


    // 定位
    private void setPosition(int x, int y) {
        // Writes ESC $ with x, then reuses the same array with its first byte changed to GS and
        // the y bytes, so x has to be written before the array is overwritten.
        byte[] cmd = new byte[4];
        byte[] xBytes = toLittleEndian(x);
        byte[] yBytes = toLittleEndian(y);
        cmd[0] = 0x1B;
        cmd[1] = 0x24;
        cmd[2] = xBytes[0];
        cmd[3] = xBytes[1];
        write(cmd);
        cmd[0] = 0x1D;
        cmd[2] = yBytes[0];
        cmd[3] = yBytes[1];
        write(cmd);
    }

    // 旋转
    private void setRotation(int rotation) {
        byte[] cmd = {};
        if (rotation == 90) {
            cmd[2] = 0x01;
        } else if (rotation == 180) {
            cmd[2] = 0x02;
        } else if (rotation == 270) {
            cmd[2] = 0x03;
        }
        write(cmd);
    }

    /**
     * Joins the formatted text for each byte. Callers search this text and map character offsets
     * back to bytes by dividing by 3.
     */
    public static String bytetohex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length);

        for (byte hlist : b) {
            sb.append(String.format("", hlist));
        }
        return sb.toString();
    }

    // 打印bitmap
    public void printRasterImage(int x, int y, int dir) {
        // A dir above 1 writes nothing. Otherwise rotation is reset and the position is set before
        // the raster print command, in that order.
        if (dir > 1) return;

        int printX = (int) (x / scale);
        int printY = (int) (y / scale);
        setRotation(0);
        setPosition(printX, printY);
        byte[] cmd = new byte[]{29, 118, 112, (byte) dir};
        write(cmd);

    }

    public void sendDataWithProgress(InputStream inputStream, setOnProgress OnProgress) {
        // Null arguments return with no callback. Otherwise the thread sleeps one second, reads
        // the whole stream, splits it into packets with Tools, and sends them one at a time,
        // waiting for an acknowledgement after each.
        if (inputStream == null || OnProgress == null) {
            return;
        }
        try {
            busy = false;
            Thread.sleep(1000);
            byte[] bytes = readAllBytes(inputStream);
            List byteList = Tools.addBytesToList(bytes);
            int size = byteList.size();
            for (int i = 0; i < size; i++) {

                byte[] packBytes = Tools.packPerBytes(byteList, i);
                try {
                    boolean code = write(packBytes);
                    if (!code) {
                        OnProgress.onComplete();
                        break;
                    }
                    boolean address = true;
                    boolean check = false;
                    // Reads until a reply containing the acknowledgement marker arrives. Replies
                    // without the marker just lead to another read.
                    while (address) {
                        byte[] data = readResponse(8);
                        // After an empty read the packet is resent once. If a read after that
                        // resend comes back empty, the packet counts as unacknowledged, and the
                        // transfer stops through onComplete.
                        if (data == null || data.length == 0) {
                            boolean anInt = write(packBytes);
                            if (!anInt) {
                                OnProgress.onComplete();
                                break;
                            }
                            // 重发后继续等待应答
                            while (address) {
                                byte[] item = readResponse(8);
                                if (item == null || item.length == 0) {
                                    address = false;
                                    check = false;
                                    break;
                                }
                                String str = bytetohex(item);
                                if (str.contains("")) {
                                    address = false;
                                    check = true;
                                }
                            }
                            continue;
                        }
                        String str = bytetohex(data);
                        if (str.contains("")) {
                            address = false;
                            check = true;
                        }
                    }
                    if (!check) {
                        OnProgress.onComplete();
                        break;
                    }
                    // Percentage of packets acknowledged; for example, with 3 packets the calls
                    // are 33, 66 and 100.
                    int progress = (100 * (i + 1)) / size;
                    OnProgress.onProgress(progress);
                } catch (Exception e) {
                    OnProgress.onComplete();
                    break;
                }
            }
        } catch (Exception e) {
            OnProgress.onComplete();
        }
    }

    /**
     * Copies the stream one byte at a time until end of stream. The input stream is not closed
     * here; in updateFirmware it is closed by the try-with-resources.
     */
    public byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int b;
        while ((b = inputStream.read()) != -1) {
            bos.write(b);
        }
        byte[] bytes = bos.toByteArray();
        bos.close();
        return bytes;
    }

    public boolean printBitmapRaster(Bitmap bitmap, int x, int y, int dir) {
        // Returns false for a null bitmap, for dir 2 or above, and for compressed data over 8192
        // bytes. In those cases nothing is written.
        if (bitmap == null) return false;
        if (dir >= 2) return false;
        int printX = (int) (x / scale);
        int printY = (int) (y / scale);
        // The bitmap is resized using the scaled x and y values as its new width and height.
        bitmap = ImageUtils.resizeImage(bitmap, printX, printY);
        byte[] bytes = ImageUtils.getCompressedBinaryzationBytes(bitmap, true);
        if (bytes.length > 8192) {
            return false;
        }
        int nWidthBytes = (bitmap.getWidth()) % 8 == 0 ? (bitmap.getWidth()) / 8 : (bitmap.getWidth()) / 8 + 1;
        int nHeight = bitmap.getHeight();
        byte[] header = new byte[8];
        header[0] = 0x1D;
        header[1] = 0x76;
        header[2] = 0x64;
        header[3] = (byte) dir;
        // Width in bytes and height are each stored low byte first; for example, a height of 300
        // gives 44, 1.
        header[4] = (byte) (nWidthBytes % 256);
        header[5] = (byte) (nWidthBytes / 256);
        header[6] = (byte) (nHeight % 256);
        header[7] = (byte) (nHeight / 256);
        byte[] result = new byte[header.length + bytes.length];
        System.arraycopy(header, 0, result, 0, header.length);
        System.arraycopy(bytes, 0, result, header.length, bytes.length);
        write(result);
        return true;
    }

    @Override
    public int getStatus() {
        // Returns -1 if the write fails, no reply arrives, the marker is missing in two reads, the
        // reply is too short or an exception occurs. Otherwise it maps the byte after the marker
        // to 1 to 4 by testing 0x04, 0x02, 0x08 and 0x01 in that order, or returns 0 if none is
        // set.
        try {
            busy = false;
            Thread.sleep(1000);
            byte[] cmd;
            cmd = new byte[]{};
            if (!write(cmd)) {
                busy = true;
                return -1;
            }
            byte[] response = readResponse(2);
            if (response == null || response.length == 0) {
                busy = true;
                return -1;
            }
            int in = -1;
            String responseStr = bytetohex(response);
            in = responseStr.lastIndexOf("");
            // Allows one extra read in case the first reply does not contain the marker.
            if (in == -1) {
                response = readResponse(2);
                if (response == null || response.length == 0) {
                    busy = true;
                    return -1;
                }
                responseStr = bytetohex(response);
                in = responseStr.lastIndexOf("");
                if (in == -1) {
                    busy = true;
                    return -1;
                }
            }
            busy = true;

            if (in / 3 + 2 > response.length - 1) return -1;

            byte temp = response[in / 3 + 1];
            // The order of these tests decides which code wins; for example, a status byte of 0x06
            // returns 1 because 0x04 is tested before 0x02.
            if ((temp & 0x04) == 0x04) {
                return 1;
            }
            if ((temp & 0x02) == 0x02) {
                return 2;
            }
            if ((temp & 0x08) == 0x08) {
                return 3;
            }
            if ((temp & 0x01) == 0x01) {
                return 4;
            }
            return 0;
        } catch (Exception e) {
            busy = true;
            return -1;
        }
    }
    /**
     * The file stream is closed once sendDataWithProgress returns. onComplete is reported as
     * onFailure, so success shows only as onProgress(100). A file that cannot be opened is only
     * printed as a stack trace, with no callback.
     */
    @Override
    public void updateFirmware(File file, IUpdateProgress updateProgress) {
        try (InputStream input = new FileInputStream(file)) {
            sendDataWithProgress(input, new setOnProgress() {
                @Override
                public void onProgress(int progress) {
                    if (updateProgress != null) {
                        updateProgress.onProgress(progress);
                    }
                }

                @Override
                public void onComplete() {
                    if (updateProgress != null) {
                        updateProgress.onFailure();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setDensity(int dpi) {
        // GS y followed by the value cast to a byte, which keeps only the low 8 bits; for example,
        // 300 is sent as 44.
        byte[] command = new byte[]{0x1D, 0x79, (byte) dpi};
        write(command);
    }

    @Override
    public String getPrinterModel() {
        // Uses the same handshake as getStatus: send, read, and read once more if the reply does
        // not start with the marker. Every failure returns "" with busy set back to true.
        try {
            busy = false;
            Thread.sleep(1000);
            byte[] cmd;
            cmd = new byte[]{};
            if (!write(cmd)) {
                busy = true;
                return "";
            }
            byte[] response = readResponse(2);
            if (response == null || response.length == 0) {
                busy = true;
                return "";
            }
            String responseStr = bytetohex(response);
            if (!responseStr.startsWith("")) {
                response = readResponse(2);
                if (response == null || response.length == 0) {
                    busy = true;
                    return "";
                }
                responseStr = bytetohex(response);
                if (!responseStr.startsWith("")) {
                    busy = true;
                    return "";
                }
            }
            busy = true;
            // Decodes the reply with the platform default charset and drops its first and last
            // characters. A one-character reply makes substring throw, so the catch returns "".
            String responseData = new String(response);
            responseData = responseData.substring(1, responseData.length() - 1);
            return responseData;

        } catch (Exception e) {
            busy = true;
        }

        return "";
    }

    /**
     * Returns false when there is no printer config, so getCharSpacing and drawText then take the
     * 60 mm branches.
     */
    private boolean isWidth40() {
        if (printerConfig == null) return false;
        return printerConfig.templateWidth == 0;
    }
    private boolean isWidth72() {
        if (printerConfig == null) return false;
        return printerConfig.templateWidth == 2;
    }
}
