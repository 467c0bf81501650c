/*
 * Turns drawing calls into a text command language for a Bluetooth label printer and reads back
 * one-byte status replies. The caller sets a PrinterConfig first, which picks a dpi and a scale
 * factor; each draw method then divides its coordinates by that scale and writes a command line
 * ending in CRLF. The page is then sent with print() or print(count). print() waits for the reply
 * itself, while print(count) queues a listener on the shared Receiver thread, which pairs later
 * status bytes with the queued listeners. The socket and receiver are static, so every XPrinter on
 * the same socket shares one receiver thread.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;
import com.jaldedor.android.bluetoothprinter.util.BmpUtil;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;
import com.jaldedor.android.bluetoothprinter.util.PlaceholderUtil;
import com.jaldedor.android.bluetoothprinter.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class XPrinter extends AbsPrinter {
    private static final String TAG = "PrinterManager";

    /**
     * Status codes returned by toStatusCode, getStatus and queryStatus, and passed to
     * PrintListener callbacks.
     */
    public static final int STATUS_READY = 1;

    public static final int STATUS_PRINTING = 2;

    public static final int STATUS_PAPER_ERROR = 3;

    public static final int STATUS_TPH_OPEN = 4;

    public static final int STATUS_OTHER_ERROR = 5;

    /**
     * Single-bit flags that are ORed into the align argument; alignment is tested in the order
     * left, centre, right, so left wins when several bits are set.
     */
    public final static int XPRINTER_BOLD = 1;

    public final static int XPRINTER_ALIGN_LEFT = 2;

    public final static int XPRINTER_ALIGN_CENTER = 4;

    public final static int XPRINTER_ALING_RIGHT = 8;

    /**
     * scale is always 72 / dpi once a config has been applied; the default 1.2 matches the default
     * dpi of 60. Logical coordinates are divided by scale to get printer dots.
     */
    private float scale = 1.2f;
    private float dpi = 60f;

    /**
     * Shared by all instances, so the first printer built for a socket owns the receiver thread
     * that later instances on the same socket reuse.
     */
    private static Receiver receiver;
    private static BluetoothSocket socket;

    /**
     * Page size in logical units, the same units callers pass to the draw methods; it is divided
     * by scale to get dots.
     */
    public int width = 576;
    public int height = 240;

    /**
     * Defaults that are replaced wholesale by setPrinterConfig; they are used by the SF, SF1 and
     * SF2 prefixes in drawStyledText and by drawText for compact text.
     */
    private int normalFontSize = 26;
    private int compactFontSize = 20;
    private int sf1FontSize = 12;
    private int sf1AltFontSize = 20;
    private int sf2FontSize = 38;
    private int sf2AltFontSize = 50;

    public XPrinter(BluetoothSocket socket) {
        super(socket);

        // A new receiver is started only when the socket changes, and the old one is interrupted
        // first so that two threads never read the same stream.
        if (XPrinter.socket != socket) {
            XPrinter.socket = socket;
            if (receiver != null) {
                receiver.interrupt();
            }
            receiver = new Receiver(this);
            receiver.start();
        }
    }

    @Override
    public String getPrinterModel() {
        // Sends a version query and uses whatever bytes come back; an empty reply yields an empty
        // string, and the CRLF terminator is removed.
        write("OUT _VERSION$\r\n");
        byte[] version = readResponse(2);
        String result = !CollectionUtils.isEmpty(version) ? new String(version) : "";
        try {
            return result.replace("\r\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    @Override
    public int getStatus() {
        return queryStatus();
    }

    @Override
    public void updateFirmware(File firmwareFile, IUpdateProgress updateProgress) {
        // The whole file is buffered in memory and sent in a single write; the success flag from
        // writeFileBytes is not used here.
        writeFileBytes(firmwareFile);
    }

    /**
     * Returns false when the file is missing or a read or write fails, and true once all bytes
     * have been handed to write.
     */
    public boolean writeFileBytes(File file) {
        try (InputStream fis = new FileInputStream(file)) {
            byte[] buff = new byte[4096];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int c;
            while ((c = fis.read(buff)) != -1) {
                baos.write(buff, 0, c);
            }

            write(baos.toByteArray());
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setPrinterConfig(PrinterConfig printerConfig) {
        super.setPrinterConfig(printerConfig);
        if (printerConfig == null) {
            return;
        }

        // templateWidth 0, 1 and 2 select 40, 60 and 72 dpi; any other value keeps the previous
        // dpi. For example, 0 gives dpi 40 and scale 72 / 40 = 1.8.
        switch (printerConfig.templateWidth) {
            case 0:
                dpi = 40f;
                break;
            case 1:
                dpi = 60f;
                break;
            case 2:
                dpi = 72f;
                break;
            default:
                break;
        }
        scale = 72f / dpi;

        // The six font sizes are copied from these config fields exactly as they are named,
        // whatever those fields are used for elsewhere.
        normalFontSize = printerConfig.titleFontSize;
        compactFontSize = printerConfig.bodyFontSize;
        sf1FontSize = printerConfig.smallFontSize;
        sf1AltFontSize = printerConfig.lineSpacing;
        sf2FontSize = printerConfig.barcodeHeight;
        sf2AltFontSize = printerConfig.barcodeWidth;
    }

    @Override
    public void setPageSize(int width, int height, int direction) {
        this.width = width;
        this.height = height;

        // The logical size is converted to dots; at the default scale 1.2, a 576 x 240 page
        // becomes SIZE 480 dot,200 dot. CLS comes last so that the buffer is cleared under the new
        // size and direction.
        write("SIZE " + ((int)(width / scale)) + " dot," + ((int)(height / scale)) + " dot\r\n");
        write("DIRECTION " + direction + "\r\n");
        write("CLS\r\n");
    }

    public void drawText(String text, int x, int y, int boldMask, int fontSize, int align, int angle) {
        // The x argument is not used for the horizontal start. That start is 30 dots left of the
        // page centre: 576 / 2 = 288, 288 / 1.2 = 240, which gives TEXT 210.
        int halfWidthDot = (int) (width / 2 / scale);

        y = (int) (y / scale);

        // The size switches to compactFontSize when StringUtils.isContainLetter is true, or at 40
        // dpi when the text is longer than 8 characters.
        if (StringUtils.isContainLetter(text) || (dpi <= 40f && text.length() > 8)) {
            fontSize = compactFontSize;
        }

        String drawCommand = "TEXT " + (halfWidthDot - 30) + "," + y +",\"0\"," + angle +"," + fontSize + ","
                + fontSize + ",2,\"" + text + "\"\r\n";
        try {
            // Command strings are encoded as GBK so that non-ASCII text reaches the printer in
            // that encoding.
            write(drawCommand.getBytes("GBK"));
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same command as drawText, but it uses the scaled x and y and sends 1 instead of 2 in that
     * parameter.
     */
    public void drawTextAlt(String text, int x, int y, int boldMask, int fontSize, int align, int angle) {
        x = (int) (x / scale);
        y = (int) (y / scale);

        String drawCommand = "TEXT " + x + "," + y + ",\"0\"," + angle + "," + fontSize + ","
                + fontSize + ",1,\"" + text + "\"\r\n";

        try {
            write(drawCommand.getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawStyledText(String text, int x, int y, int boldMask, int fontSize, int align, int angle) {
        // Prefixes are checked in a fixed order and the first match returns. Because replace
        // removes every occurrence of the prefix, not only the leading one, matching text inside
        // the body is removed too.
        if (text.startsWith("SF-")) {
            drawText(text.replace("SF-",""), x, y, boldMask, normalFontSize, align, angle);
            return;
        }
        if (text.startsWith("SF1-")) {
            text = text.replace("SF1-","");
            // With templateWidth 0 the SF1 and SF2 sizes go through the centred drawText; any
            // other config, or no config, uses drawTextAlt at the given x.
            if (isDefaultConfig()) {
                drawText(text, x, y, boldMask, sf1FontSize, align, angle);
            } else {
                drawTextAlt(text, x, y, boldMask, sf1AltFontSize, align, angle);
            }
            return;
        }
        if (text.startsWith("SF2-")) {
            text = text.replace("SF2-","");
            if (isDefaultConfig()) {
                drawText(text, x, y, boldMask, sf2FontSize, align, angle);
            } else {
                drawTextAlt(text, x, y, boldMask, sf2AltFontSize, align, angle);
            }
            return;
        }
        if (PlaceholderUtil.isContainSLPlaceholder(text)) {
            String scalePlaceHolder = PlaceholderUtil.getSLPlaceholder(text);
            // This local scale shadows the field; the placeholder's number times 8 becomes the
            // font size, so a scale of 3 gives size 24. parseInt throws if the extracted value is
            // not numeric.
            int scale = Integer.parseInt(PlaceholderUtil.getScaleFromSLPlaceHolder(scalePlaceHolder));

            text = text.replace(scalePlaceHolder,"");
            drawTextAlt(text, x, y, boldMask, scale * 8, align, angle);
            return;
        }
        if (PlaceholderUtil.isContainSCPlaceholder(text)) {
            String scalePlaceHolder = PlaceholderUtil.getSCPlaceholder(text);
            int scale = Integer.parseInt(PlaceholderUtil.getScaleFromSCPlaceHolder(scalePlaceHolder));
            text = text.replace(scalePlaceHolder,"");

            drawText(text, x, y, boldMask, scale * 8, align, angle);
            return;
        }

        // The BC- prefix forces centre alignment and moves x to 20 logical units left of the page
        // centre before scaling.
        if (text.startsWith("BC-")) {
            text = text.replace("BC-", "");
            align |= XPRINTER_ALIGN_CENTER;
            x = width / 2 - 20;
        }

        int newX = (int) (x / scale);
        int newY = (int) (y / scale);
        // The dot size picks a built-in font and a multiplier. For example, fontSize 30 at scale
        // 1.2 gives sizeDot 25, which falls in the medium band: TSS16.BF2 at 2 x 2.
        int sizeDot = (int) (fontSize / scale);

        String font = "TSS24.BF2";
        int lineWidth = 2;
        int lineHeight = 3;
        if (sizeDot <= 16) { //small
            font = "TSS16.BF2";
            lineWidth = 1;
            lineHeight = 1;
        } else if (sizeDot <= 24) { //standard
            lineWidth = 1;
            lineHeight = 1;
        } else if (sizeDot <= 32) {//medium
            font = "TSS16.BF2";
            lineWidth = 2;
            lineHeight = 2;
        } else if (sizeDot <= 48) { //big
            lineWidth = 2;
            lineHeight = 2;
        } else if (sizeDot <= 64) { //large
            font = "TSS16.BF2";
            lineWidth = 4;
            lineHeight = 4;
        } else { //x-large & xx-large
            lineWidth = 3;
            lineHeight = 3;
        }

        // Defaults to left when align has no alignment bit set.
        int justify = 1; // 1 - left, 2 - center, 3 - right
        if ((align & XPRINTER_ALIGN_LEFT) > 0) {
            justify = 1;
        } else if ((align & XPRINTER_ALIGN_CENTER) > 0) {
            justify = 2;
        } else if ((align & XPRINTER_ALING_RIGHT) > 0) {
            justify = 3;
        }

        String drawCommand = "TEXT " + newX + "," + newY +",\"" + font + "\"," + angle + "," + lineWidth + "," + lineHeight + "," + justify + ",\"" + text + "\"\r\n";

        //font style, 1 bold, 0 normal
        if ((align & XPRINTER_BOLD) > 0) {
            //only support 1 level bold
            drawCommand += "TEXT " + (newX + 1) + "," + newY +",\"" + font + "\"," + angle + "," + lineWidth + "," + lineHeight + "," + justify + ",\"" + text + "\"\r\n";
            // Bold is taken from the XPRINTER_BOLD bit of align, not from boldMask. It is produced
            // by printing the same text twice more, shifted one dot right and one dot down.
            drawCommand += "TEXT " + newX + "," + (newY + 1) +",\"" + font + "\"," + angle + "," + lineWidth + "," + lineHeight + "," + justify + ",\"" + text + "\"\r\n";
        }

        try {
            write(drawCommand.getBytes("GBK"));
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void drawDiagonalLine(int boldMask, int x, int y, int toX, int toY, int width) {
        // Endpoints are clamped to the page in dots; at scale 1.2 on a 576-wide page, x = 600
        // becomes 500 and is clamped to 479. The line width is sent unscaled.
        int newX1 = clampToRange(0, (int) (this.width / scale) - 1, (int) (x / scale));
        int newX2 = clampToRange(0, (int) (this.width / scale) - 1, (int) (toX / scale));
        int newY1 = clampToRange(0, (int) (this.height / scale) - 1, (int) (y / scale));
        int newY2 = clampToRange(0, (int) (this.height / scale) - 1, (int) (toY / scale));
        write("DIAGONAL " + newX1 + "," + newY1 + "," + newX2 + "," + newY2 + "," + width + "\r\n");
    }

    @Override
    public void drawBarcode(String code, int x, int y, int height, int thick, int type, int angle) {
        // A BC- code is centred. x is replaced by 30 logical units left of the centre, angle is
        // forced to 0, and the call goes to the justified variant.
        if (code.startsWith("BC-")) {
            code = code.replace("BC-","");

            int newX = width / 2 - 30;
            drawBarcodeWithFlags(code, newX, y, height, thick, type, 0, XPRINTER_ALIGN_CENTER);
            return;
        }

        int newX = (int) (x / scale);
        int newY = (int) (y / scale);
        int newHeight = (int) (height / scale);
        int newThick = (int) (thick / scale);

        // Scaled thickness 0 becomes 1, other values below 2 become 2, and values above 6 become
        // 6, so the narrow bar width stays between 1 and 6.
        if (newThick == 0) {
            newThick = 1;
        } else if (newThick < 2) {
            newThick = 2;
        } else if (newThick > 6) {
            newThick = 6;
        }

        // The narrow and wide bar widths are looked up from the clamped thickness. For example,
        // thick 5 at scale 1.2 gives 4, which becomes narrow 4 and wide 10; only the 0 case keeps
        // the default 1 and 4.
        int newThin = 1;
        int newThickFinal = 4;
        if (newThick == 2) {
            newThin = 2;
            newThickFinal = 5;
        } else if (newThick == 3) {
            newThin = 3;
            newThickFinal = 8;
        } else if (newThick == 4) {
            newThin = 4;
            newThickFinal = 10;
        } else if (newThick == 5) {
            newThin = 5;
            newThickFinal = 13;
        } else if (newThick == 6) {
            newThin = 6;
            newThickFinal = 15;
        }

        // A type outside 0 to 8 leaves the symbology as an empty string.
        String barcodeType = "";
        if (type == 0) {
            barcodeType = "128";
        } else if (type == 1) {
            barcodeType = "39";
        } else if (type == 2) {
            barcodeType = "93";
        } else if (type == 3) {
            barcodeType = "CODA";
        } else if (type == 4) {
            barcodeType = "EAN128";
        } else if (type == 5) {
            barcodeType = "EAN13";
        } else if (type == 6) {
            barcodeType = "UPCA";
        } else if (type == 7) {
            barcodeType = "UPCE";
        } else if (type == 8) {
            barcodeType = "ITF14";
        }

        // 0 is sent in the human-readable field of every barcode.
        int readable = 0;
        String drawCommand = "BARCODE " + newX +
                "," + newY +
                ",\"" + barcodeType + "\"" +
                "," + newHeight +
                "," + readable +
                "," + angle +
                "," + newThin +
                "," + newThickFinal +
                ",\"" + code + "\"\r\n";
        write(drawCommand);
    }

    /**
     * Same scaling, clamping and symbology table as drawBarcode, plus an alignment field placed
     * after the wide bar width.
     */
    public void drawBarcodeWithFlags(String code, int x, int y, int height, int thick, int type, int angle, int align) {
        int newX = (int) (x / scale);
        int newY = (int) (y / scale);
        int newHeight = (int) (height / scale);
        int newThick = (int) (thick / scale);

        if (newThick == 0) {
            newThick = 1;
        } else if (newThick < 2) {
            newThick = 2;
        } else if (newThick > 6) {
            newThick = 6;
        }

        int newThin = 1;
        int newThickFinal = 4;
        if (newThick == 2) {
            newThin = 2;
            newThickFinal = 5;
        } else if (newThick == 3) {
            newThin = 3;
            newThickFinal = 8;
        } else if (newThick == 4) {
            newThin = 4;
            newThickFinal = 10;
        } else if (newThick == 5) {
            newThin = 5;
            newThickFinal = 13;
        } else if (newThick == 6) {
            newThin = 6;
            newThickFinal = 15;
        }

        String barcodeType = "";
        if (type == 0) {
            barcodeType = "128";
        } else if (type == 1) {
            barcodeType = "39";
        } else if (type == 2) {
            barcodeType = "93";
        } else if (type == 3) {
            barcodeType = "CODA";
        } else if (type == 4) {
            barcodeType = "EAN128";
        } else if (type == 5) {
            barcodeType = "EAN13";
        } else if (type == 6) {
            barcodeType = "UPCA";
        } else if (type == 7) {
            barcodeType = "UPCE";
        } else if (type == 8) {
            barcodeType = "ITF14";
        }

        int readable = 0;
        int justify = 1; // 1 - left, 2 - center, 3 - right
        if ((align & XPRINTER_ALIGN_LEFT) > 0) {
            justify = 1;
        } else if ((align & XPRINTER_ALIGN_CENTER) > 0) {
            justify = 2;
        } else if ((align & XPRINTER_ALING_RIGHT) > 0) {
            justify = 3;
        }

        String drawCommand = "BARCODE " + newX +
                "," + newY +
                ",\"" + barcodeType + "\"" +
                "," + newHeight +
                "," + readable +
                "," + angle +
                "," + newThin +
                "," + newThickFinal +
                "," + justify +
                ",\"" + code + "\"\r\n";
        write(drawCommand);
    }

    @Override
    public void drawBox(int bold, int topLeftX, int topLeftY, int bottomLeftX, int bottomLeftY, int lineThick) {
        // Unlike the text and barcode methods, box coordinates and thickness are sent as given,
        // without dividing by scale.
        String drawCommand = "BOX " + topLeftX + "," + topLeftY + "," + bottomLeftX + "," + bottomLeftY + "," + lineThick + "\r\n";
        write(drawCommand);
    }

    @Override
    public void drawBar(int bold, int topLeftX, int topLeftY, int bottomLeftX, int bottomLeftY) {
        // Empty or inverted rectangles are skipped. Corners become an origin plus a size, so
        // (10,20) to (110,24) gives BAR 10,20,100,4.
        if (topLeftX >= bottomLeftX) {
            return;
        }
        if (topLeftY >= bottomLeftY) {
            return;
        }
        String drawCommand = "BAR " + topLeftX + "," + topLeftY + "," + (bottomLeftX - topLeftX) + "," + (bottomLeftY - topLeftY) + "\r\n";
        write(drawCommand);
    }

    @Override
    public void drawQrCode(String code, int x, int y, int height, int bold, int ecLevel, int angle) {
        int newX = (int) (x / scale);
        int newY = (int) (y / scale);
        int newHeight = (int) (height / scale);

        // An ecLevel outside 0 to 3 keeps level L. The scaled height is sent in the cell-size
        // position of the command.
        String ecLevelString = "L";
        switch (ecLevel) {
            case 0:
                ecLevelString = "L";
                break;
            case 1:
                ecLevelString = "M";
                break;
            case 2:
                ecLevelString = "Q";
                break;
            case 3:
                ecLevelString = "H";
                break;
            default:
                break;
        }

        int mode = 2;
        String drawCommand = "QRCODE " + newX + "," + newY + "," + ecLevelString + "," + newHeight + ",A," + angle + ",M" + mode + ",\"" + code + "\"\r\n";
        try {
            write(drawCommand.getBytes("GBK"));
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void drawBitmap(Bitmap bitmap, int x, int y) {
        int newX = (int) (x / scale);
        int newY = (int) (y / scale);

        // The image is shrunk by scale so that it keeps its logical size in dots; a 120-pixel-wide
        // image at scale 1.2 becomes 100 pixels wide.
        bitmap = ImageUtils.resizeImage(bitmap, (int)(bitmap.getWidth() / scale), (int)(bitmap.getHeight() / scale));

        int graphicWidth = 0;

        // Bytes per row are the width divided by 8, rounded up, so a 100-pixel row takes 13 bytes.
        if (bitmap.getWidth() % 8 == 0) {
            graphicWidth = bitmap.getWidth() / 8;
        } else {
            graphicWidth = bitmap.getWidth() / 8 + 1;
        }
        String drawCommand = "BITMAP " + newX + "," + newY + "," + graphicWidth
                + "," + bitmap.getHeight() + ",0,";
        // The header is written without CRLF, because the raw image bytes must follow it directly;
        // the CRLF is sent after the data.
        write(drawCommand);

        byte[] bitmapData = ImageUtils.getCompressedBinaryzationBytes(bitmap, false);

        // set the unused padding bits at the end of each row
        int dotWidth = bitmap.getWidth() % 8;
        if (dotWidth != 0) {
            for (int i = 0; i < bitmapData.length; i += graphicWidth) {
                bitmapData[i + graphicWidth - 1] |= 0xFF >> dotWidth;
            }
        }

        write(bitmapData);
        write("\r\n");
    }

    @Override
    public void drawBitmapScaled(Bitmap bitmap, int x, int y, int width, int height) {
        // The bitmap is resized to the requested size, and drawBitmap then divides that size by
        // scale again.
        Bitmap resizedBitmap = ImageUtils.resizeImage(bitmap, width, height);
        drawBitmap(resizedBitmap, x, y);
    }

    @Override
    public void drawRegion(int leftTopX, int leftTopY, int rightBottomX, int rightBottomY,
                           int width, int widthUnit, int height, int heightUnit) {

    }

    @Override
    public void print() {
        // Status reporting is opened before PRINT so that the reply can be read right away; it is
        // closed again after the listener is told the result.
        write("STATUS_REPORT OPEN\r\n");
        write("PRINT 1,1\r\n");

        // An empty reply counts as STATUS_OTHER_ERROR. Only the first byte is decoded, and a
        // listener must already be set, since it is called without a null check.
        byte[] response = readResponse(10);
        int status = STATUS_OTHER_ERROR;
        if (!CollectionUtils.isEmpty(response)) {
            status = toStatusCode(response[0]);
        }

        if (status == STATUS_READY) {
            printListener.onPrintSuccess();
        } else {
            printListener.onPrintFailure(status);
        }

        write("STATUS_REPORT CLOSE\r\n");
    }

    @Override
    public void print(int count) {
        write("STATUS_REPORT OPEN\r\n");
        write("PRINT 1,1\r\n");
        // Reporting stays open, and the result arrives later on the receiver thread. count is used
        // as the listener's key, so queuing the same count again replaces the earlier listener.
        receiver.addListener(count, printListener);
    }

    @Override
    public void setPrintListener(PrintListener listener) {
        // A null listener is ignored, so the previous listener stays in place.
        if (listener == null) {
            return;
        }

        this.printListener = listener;
    }

    public PrintListener getPrintListener() {
        return printListener;
    }

    public int queryStatus() {
        // Sends a fixed three-byte query and decodes the first reply byte; no reply maps to
        // STATUS_OTHER_ERROR.
        byte[] command = new byte[3];
        command[0] = 27;
        command[1] = '!';
        command[2] = '?';

        write(command);

        byte[] response = readResponse(10);
        if (!CollectionUtils.isEmpty(response)) {
            return toStatusCode(response[0]);
        } else {
            return STATUS_OTHER_ERROR;
        }
    }

    public void downloadBitmap(Bitmap bitmap, String fileName) {
        // The .BMF extension is added when missing. The header gives the payload length in bytes,
        // and the monochrome data follows it directly.
        if (!fileName.endsWith(".BMF")) {
            fileName += ".BMF";
        }

        byte[] data = BmpUtil.changeToMonochromeBitmap(bitmap, false);
        String head = "DOWNLOAD F,\"" + fileName + "\"," + data.length + ",";
        write(head);
        write(data);
    }

    public void putBitmap(String fileName, int x, int y) {
        if (!fileName.endsWith(".BMF")) {
            fileName += ".BMF";
        }
        // Places a file stored earlier under the same name; x and y are sent unscaled.
        write("PUTBMP " + x + "," + y + ",\"" + fileName + "\"\r\n");
    }

    private boolean isDefaultConfig() {
        // True only when a config has been set and its templateWidth is 0, which is the 40 dpi
        // case.
        return printerConfig != null && printerConfig.templateWidth == 0;
    }

    /**
     * Pairs status bytes read from the printer with queued print(count) listeners, in the order
     * they were added, and calls each listener once.
     */
    public static class Receiver extends Thread {

        public Map<Integer, PrintListener> listeners = new LinkedHashMap<>();

        public XPrinter printer;

        public Receiver(XPrinter printer) {
            this.printer = printer;
        }

        public void addListener(int id, PrintListener listener) {
            synchronized (listeners) {
                listeners.put(id, listener);
                listeners.notifyAll();
            }
        }

        @Override
        public void run() {
            // statusCode, id and listener remember the last job reported. Starting at READY means
            // the follow-up branch does not run until a job has been reported.
            int statusCode = printer.STATUS_READY;
            int id = 0;
            PrintListener listener = null;
            while (!isInterrupted()) {

                // keep reporting the last job until the printer is ready again
                if (statusCode != STATUS_READY) {
                    // After a non-ready result, every further status byte goes to that same job's
                    // listener until a READY byte arrives; only then are queued listeners served
                    // again.
                    byte[] data = printer.readResponse(1);
                    if (CollectionUtils.isEmpty(data)) {
                        continue;
                    }
                    statusCode = printer.toStatusCode(data[0]);
                    listener.onPrintStatus(id, statusCode, "");
                    if (statusCode != STATUS_READY) {
                        continue;
                    }
                }

                // With nothing queued, the loop goes round again without reading.
                synchronized (listeners) {
                    if (listeners.size() == 0) {
                        continue;
                    }
                }

                byte[] statusArray = printer.readResponse(1);
                synchronized (listeners) {
                    if (!CollectionUtils.isEmpty(statusArray)) {
                        Iterator<Integer> it = listeners.keySet().iterator();
                        // Each reply byte is paired with the oldest remaining listener, which is
                        // called and then removed. Listeners with no matching byte wait for the
                        // next read, and the pair from the last byte is kept for the follow-up
                        // branch.
                        for (int i = 0; it.hasNext() && i < statusArray.length; i++) {
                            int currentId = it.next();
                            int currentStatus = printer.toStatusCode(statusArray[i]);
                            PrintListener currentListener = listeners.get(currentId);
                            currentListener.onPrintStatus(currentId, currentStatus, "");
                            it.remove();
                            if (i + 1 == statusArray.length) {
                                statusCode = currentStatus;
                                id = currentId;
                                listener = currentListener;
                            }
                        }
                    }
                }

            }
        }
    }

    public int clampToRange(int min, int max, int x) {
        // When min is greater than max, for example on a page that scales to zero dots, x is
        // returned unclamped.
        if (min > max) {
            return x;
        }

        x = x < min ? min : x;
        x = x > max ? max : x;

        return x;
    }

    private int toStatusCode(byte data) {
        // Bits are tested in priority order, so 0x21 maps to STATUS_TPH_OPEN and not to printing.
        // Bits 0x02 and 0x04 both map to STATUS_PAPER_ERROR, and any other non-zero value maps to
        // STATUS_OTHER_ERROR.
        if (data == 0x00) {
            return STATUS_READY;
        } else if ((data & 0x01) == 0x01) {
            return STATUS_TPH_OPEN;
        } else if ((data & 0x02) == 0x02) {
            return STATUS_PAPER_ERROR;
        } else if ((data & 0x04) == 0x04){
            return STATUS_PAPER_ERROR;
        } else if ((data & 0x20) == 0x20) {
            return STATUS_PRINTING;
        } else {
            return STATUS_OTHER_ERROR;
        }
    }

    @Override
    public void resetState() {

    }
}
