/*
 * Drives a label printer over a Bluetooth socket by turning drawing calls into text command lines
 * and sending them through the inherited write methods. Each drawing method first maps caller
 * coordinates into printer dots using dotScale and a horizontal margin derived from paperDots, so
 * setPrinterConfig has to run before setPageSize and the drawing calls for a paper width to take
 * effect. A job opens with setPageSize and is filled with text, line, box, barcode, QR code or
 * bitmap commands. print then sends the print command, writes a zero-height follow-up page and
 * passes any reply bytes to handleStatus, which reports to the listener.
 */
package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.ParseXml;
import com.jaldedor.android.bluetoothprinter.printer.AbsPrinter;
import com.jaldedor.android.bluetoothprinter.printer.CommonCommand;
import com.jaldedor.android.bluetoothprinter.printer.PrinterConfig;
import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;
import com.jaldedor.android.bluetoothprinter.util.ImageUtils;
import com.jaldedor.android.bluetoothprinter.util.PlaceholderUtil;

public class QR386Printer extends AbsPrinter implements IXNPrinter {

    /**
     * Paper width in 8-dot units, as beginPage's 72 * 8 page width and the centring margin (72 -
     * paperDots) * 8 / 2 show; 60 gives a 48-dot left margin and 72 gives none.
     */
    private int paperDots = 60;

    /**
     * Divisor that turns caller coordinates into printer dots and must stay 72 / paperDots. With
     * the default of 60 it is 1.2, so an input x of 120 becomes 100 dots plus the 48-dot margin,
     * 148.
     */
    private float dotScale = 72f / paperDots;
    /**
     * Subtracted from every converted y except in drawBitmap, so an input y of 24 at scale 1.2
     * lands at 20 - 16 = 4, and small inputs can go negative.
     */
    private int topOffset = 16;

    /**
     * Set by setPageSize and read by print: 1 selects POPRINT, and any other value selects PRINT.
     */
    public int printMode;


    public QR386Printer(BluetoothSocket socket) {
        super(socket);
    }

    @Override
    public void setPageSize(int pageWidth, int height, int pageMode) {
        // The page height goes through the same dotScale as drawing coordinates, so 240 at scale
        // 1.2 becomes 200, while pageWidth is written unchanged.
        String command = "! 0 200 200 " +
                (int) (height / dotScale) + " " + 1 + "\r\n";
        command += "PAGE-WIDTH " + pageWidth + "\r\n";
        printMode = pageMode;
        write(command);
    }

    @Override
    public void setPrinterConfig(PrinterConfig config) {
        if (config == null) {
            return;
        }

        // Width codes 0, 1 and 2 pick 40, 60 or 72; any other code keeps the current paperDots.
        switch (config.templateWidth) {
            case 0:
                paperDots = 40;
                break;
            case 1:
                paperDots = 60;
                break;
            case 2:
                paperDots = 72;
                break;
        }

        // Recomputed after every switch so dotScale always matches paperDots; coordinates
        // converted before this call keep the old scale.
        dotScale = (float) 72 / paperDots;
    }


    /**
     * 打印文字。
     *
     * @param txt 需要打印的文字
     * @param x   打印的 x 坐标
     * @param y   打印的 y 坐标
     * @param t   文字的字体类型
     * @param s   文字的大小
     * @param a   是否加粗
     * @param r   文字的旋转角度
     */
    @Override
    public void drawText(String txt, int x, int y, int t, int s, int a, int r) {
        // With paperDots 40 (scale 1.8), an x of 90 becomes 50 + 128 = 178.
        x = (int) (x / dotScale) + (72 - paperDots) * 8 / 2;
        y = (int) (y / dotScale) - topOffset;

        String command;
        if (TextUtils.isEmpty(txt)) {
            return;
        }

        boolean isIntervalWord = false;
        boolean needSetPrintBeginPostion = false;

        // SC, BC- and SF- request centred text: the printer is switched to CENTER, x is zeroed so
        // the margin does not shift the centring, and needSetPrintBeginPostion makes the method
        // restore LEFT afterwards.
        if (txt.startsWith("SC")
                || txt.startsWith("BC-")
                || txt.startsWith("SF-")) {
            if (txt.startsWith("SC")) {
                // The SC placeholder is stripped and its scale times 24 replaces the size, so a
                // scale of 2 gives s = 48, which the table below maps to font 24 at magnification
                // 2.
                String placeholder = PlaceholderUtil.getSCPlaceholder(txt);
                txt = txt.replace(placeholder, "");
                s = (Byte.parseByte(PlaceholderUtil.getScaleFromSCPlaceHolder(placeholder))) * 24;

            }
            // These replacements remove every occurrence in the text, not only a leading one, and
            // they also run for SC text.
            txt = txt.replace("SF-", "")
                    .replace("BC-", "");

            write("CENTER\r\n");
            x = 0;
            isIntervalWord = true;
            needSetPrintBeginPostion = true;
        } else if (txt.startsWith("SL")) {
            String placeholder = PlaceholderUtil.getSLPlaceholder(txt);
            txt = txt.replace(placeholder, "");
            s = (Byte.parseByte(PlaceholderUtil.getScaleFromSLPlaceHolder(placeholder))) * 24;
            isIntervalWord = true;
        }

        // Angles other than 90, 180 and 270 fall back to the rotate0 keyword.
        switch (r) {
            case 90:
                command = CommonCommand.rotate90;
                break;
            case 180:
                command = CommonCommand.rotate180;
                break;
            case 270:
                command = CommonCommand.rotate270;
                break;
            case 0:
            default:
                command = CommonCommand.rotate0;
                break;
        }

        int size;
        // The incoming t is always overwritten: each listed size maps to a font number and a
        // magnification, and an unlisted size such as 36 falls back to font 55 at 1x.
        switch (s) {
            case 16:
                t = 55;
                size = 1;
                break;
            case 20:
                t = 6;
                size = 1;
                break;
            case 24:
                t = 24;
                size = 1;
                break;
            case 28:
                t = 7;
                size = 1;
                break;
            case 32:
                t = 4;
                size = 1;
                break;
            case 40:
                t = 6;
                size = 2;
                break;
            case 48:
                t = 24;
                size = 2;
                break;
            case 56:
                t = 7;
                size = 2;
                break;
            case 64:
                t = 4;
                size = 2;
                break;
            case 72:
                t = 24;
                size = 3;
                break;
            case 84:
                t = 7;
                size = 3;
                break;
            case 96:
                t = 4;
                size = 3;
                break;
            case 12:
            default:
                t = 55;
                size = 1;
                break;
        }


        // Only bit 0 of a selects bold, so a = 3 prints bold and a = 2 does not.
        boolean isBold = (a & 0x01) == 1;

        try {
            if (isBold) {
                setBold("1");
            }

            // The magnification applies only to this text and is reset to 1 straight after, so
            // later commands print at normal size.
            setMagnification(String.valueOf(size), String.valueOf(size));
            sendCommand(command, String.valueOf(t), "0", String.valueOf(x), String.valueOf(y), txt);
            setMagnification("1", "1");

            if (isBold) {
                setBold("0");
            }

            // isIntervalWord is also true for SL, so only the centring prefixes restore LEFT here.
            if (isIntervalWord && needSetPrintBeginPostion) {
                write("LEFT\r\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 画线。
     *
     * @param lineWidth 线的宽度
     * @param start_x   开始的起始坐标
     * @param start_y   开始的起始坐标的 y
     * @param end_x     结束的起始坐标
     * @param end_y     结束的起始坐标的 y
     * @param color     线的颜色
     */
    @Override
    public void drawLine(int color, int start_x, int start_y, int end_x, int end_y, int lineWidth) {
        // Endpoints get the same mapping as text, so at scale 1.2 a line from x 0 to 240 spans 48
        // to 248 dots.
        int sx = (int) (start_x / dotScale) + (72 - paperDots) * 8 / 2;
        int ex = (int) (end_x / dotScale) + (72 - paperDots) * 8 / 2;
        int sy = (int) (start_y / dotScale) - topOffset;
        int ey = (int) (end_y / dotScale) - topOffset;

        String command = "LINE" + " " +
                sx + " "
                + sy + " "
                + ex + " "
                + ey + " "
                + lineWidth + "\r\n";
        write(command);
    }

    /**
     * 打印条形码的命令。
     *
     * @param command 条形码的命令。
     * @param x       x 起始坐标。
     * @param y       y 起始坐标。
     * @param width   打印条码的宽
     * @param height  打印条码的高
     * @param type    条码的类型
     * @param r       打印内容的旋转角度。
     */
    @Override
    public void drawBarcode(String command, int x, int y, int width, int height, int type, int r) {
        x = (int) (x / dotScale) + (72 - paperDots) * 8 / 2;
        y = (int) (y / dotScale) - topOffset;

        if (TextUtils.isEmpty(command)) {
            return;
        }
        boolean needSetPrintBeginPostion = false;
        // BC- centres the barcode like centred text: the prefix is removed, an empty remainder
        // prints nothing, x is zeroed, and LEFT is restored after the barcode line.
        if (command.startsWith("BC-")) {
            command = command.replace("BC-", "");
            if (TextUtils.isEmpty(command)) {
                return;
            }

            write("CENTER\r\n");
            needSetPrintBeginPostion = true;
            x = 0;
        }

        // The barcode length that ParseXml derives from the data and height; it moves the origin
        // for 180 and 270 degree rotations.
        int barcodeLength = ParseXml.getBarcodeWidth(command, height);

        String barcode_command = "B";
        String printCommand;

        // 90 and 270 use the vertical VB keyword, and 180 and 270 move the origin by the length
        // and width. With length 150 and width 2, a 180 rotation at (300, 100) starts at (150,
        // 98).
        switch (r) {
            case 90:
                barcode_command = "VB";
                break;
            case 180:
                x -= barcodeLength;
                y -= width;
                break;
            case 270:
                barcode_command = "VB";
                x -= width;
                y += barcodeLength;
                break;
            case 0:
            default:
                break;
        }

        // Type codes 0 to 8 select a symbology keyword, and any other code falls back to code128.
        switch (type) {
            case 0:
                printCommand = CommonCommand.code128;
                break;
            case 1:
                printCommand = CommonCommand.code39;
                break;
            case 2:
                printCommand = CommonCommand.code93;
                break;
            case 3:
                printCommand = CommonCommand.codabar;
                break;
            case 4:
                printCommand = CommonCommand.ean8;
                break;
            case 5:
                printCommand = CommonCommand.ean13;
                break;
            case 6:
                printCommand = CommonCommand.upca;
                break;
            case 7:
                printCommand = CommonCommand.upce;
                break;
            case 8:
                printCommand = CommonCommand.i2of5;
                break;
            default:
                printCommand = CommonCommand.code128;
                break;
        }

        // Fields follow the order symbology, height, 1, width, x, y, data, and the B or VB keyword
        // is prefixed on the next line.
        printCommand = printCommand + " " + height + " 1" + " " + width + " " + x + " " + y + " " + command + "\r\n";
        write(barcode_command + " " + printCommand);

        if (needSetPrintBeginPostion) {
            write("LEFT\r\n");
        }
    }


    /**
     * 画中空矩形。
     *
     * @param color      矩形的颜色
     * @param leftTop_x  起始坐标
     * @param leftTop_y  起始坐标
     * @param rightUp_x  起始坐标
     * @param rightUp_y  起始坐标
     * @param thickness  矩形的宽
     */
    @Override
    public void drawBox(int color, int leftTop_x, int leftTop_y, int rightUp_x, int rightUp_y, int thickness) {
        // Both corners get the same mapping as drawLine, and thickness is written unscaled.
        int lx = (int) (leftTop_x / dotScale) + (72 - paperDots) * 8 / 2;
        int ux = (int) (rightUp_x / dotScale) + (72 - paperDots) * 8 / 2;
        int ly = (int) (leftTop_y / dotScale) - topOffset;
        int uy = (int) (rightUp_y / dotScale) - topOffset;

        String command = "BOX" + " "
                + lx + " "
                + ly + " "
                + ux + " "
                + uy + " "
                + thickness + "\r\n";
        write(command);
    }

    /**
     * 画反相线。
     *
     * @param lineWidth 线的宽度
     * @param start_x   开始的起始坐标
     * @param start_y   开始的起始坐标的 y
     * @param end_x     结束的起始坐标
     * @param end_y     结束的起始坐标的 y
     */
    public void drawInverseLine(int lineWidth, int start_x, int start_y, int end_x , int end_y) {
        int sx = (int) (start_x / dotScale) + (72 - paperDots) * 8 / 2;
        int ex = (int) (end_x / dotScale) + (72 - paperDots) * 8 / 2;
        int sy = (int) (start_y / dotScale) - topOffset;
        int ey = (int) (end_y / dotScale) - topOffset;
        // The band starts at the start y and is as thick as the distance between the two y values,
        // so the end y enters the command only through this height.
        int height = Math.abs(ey - sy);
        String command = "INVERSE-LINE" + " " +
                sx + " "
                + sy + " "
                + ex + " "
                + sy + " "
                + height + "\r\n";
        write(command);
    }

    /**
     * 画斜线。
     *
     * @param lineWidth 线的宽度
     * @param start_x   开始的起始坐标
     * @param start_y   开始的起始坐标的 y
     * @param end_x     结束的起始坐标
     * @param end_y     结束的起始坐标的 y
     */
    public void drawLpLine(int lineWidth, int start_x, int start_y, int end_x , int end_y, int thickness, int color, int angle) {
        int sx = (int) (start_x / dotScale) + (72 - paperDots) * 8 / 2;
        int ex = (int) (end_x / dotScale) + (72 - paperDots) * 8 / 2;
        int sy = (int) (start_y / dotScale) - topOffset;
        int ey = (int) (end_y / dotScale) - topOffset;
        // Both mapped endpoints and the thickness argument make up the LPLINE command.
        String command = "LPLINE" + " " +
                sx + " "
                + sy + " "
                + ex + " "
                + ey + " "
                + thickness + "\r\n";
        write(command);
    }


    /**
     * 打印二维码。
     *
     * @param qrCode             二维码信息
     * @param x                  x 出发坐标
     * @param y                  y 出发坐标
     * @param width              二维码像素大小，小于 1 时不打印，小于 2 时按 2 处理。
     * @param errorCorrectionRate 二维码纠错率，0 - 2 对应 L、M、Q，其余为 H。
     * @param r                  旋转角度。
     */
    @Override
    public void drawQrCode(String qrCode, int x, int y, int width, int type, int errorCorrectionRate, int r) {
        // Coordinates are mapped before the empty-data and width checks, and either check returns
        // without writing anything.
        x = (int) (x / dotScale) + (72 - paperDots) * 8 / 2;
        y = (int) (y / dotScale) - topOffset;

        if (TextUtils.isEmpty(qrCode)) {
            return;
        }

        if (width < 1) {
            return;
        }

        String unitqty;
        // 90 and 270 select the vertical command prefix, while 0, 180 and any other angle use the
        // horizontal one.
        switch (r) {
            case 90:
            case 270:
                unitqty = CommonCommand.verticalBarcodeCommand;
                break;
            case 180:
                unitqty = CommonCommand.barcodeCommand;
                break;
            case 0:
            default:
                unitqty = CommonCommand.barcodeCommand;
                break;
        }

        String ecc;
        // Computed from the caller's width, before the clamp below raises values under 2.
        int qrLength = ParseXml.getQrcodeWidth(qrCode, width);

        String postion;

        // 180 moves the origin back by qrLength on both axes, 270 moves it left and down by
        // qrLength, and other angles keep the mapped point. With qrLength 80, a 180 rotation at
        // (200, 150) starts at (120, 70).
        switch (r) {
            case 90:
                postion = x + " " + y + " ";
                break;
            case 180:
                postion = (x - qrLength) + " " + (y - qrLength) + " ";
                break;
            case 270:
                postion = (x - qrLength) + " " + (y + qrLength) + " ";
                break;
            case 0:
            default:
                postion = x + " " + y + " ";
                break;
        }

        if (width < 2) {
            width = 2;
        }

        // 0, 1 and 2 give L, M and Q, and 3 or any other value gives H.
        switch (errorCorrectionRate) {
            case 0:
                ecc = "L";
                break;
            case 1:
                ecc = "M";
                break;
            case 2:
                ecc = "Q";
                break;
            case 3:
            default:
                ecc = "H";
                break;
        }

        // SETQRVER gets the raw errorCorrectionRate number rather than the letter, and it ends
        // with a bare newline.
        write("SETQRVER " + errorCorrectionRate + "\n");
        // The QR block spans three lines: a header with position, M 2 and unit width, then the
        // error-correction letter with A and the data, then ENDQR.
        String printData = unitqty + " QR " + postion + "M 2 U " + width + "\n" + ecc
                + "A," + qrCode + "\n" + "ENDQR\r\n";
        write(printData);
    }

    /**
     * 打印位图。
     *
     * @param bmp 位图
     * @param x   起始坐标
     * @param y   起始坐标 y
     */
    @Override
    public void drawBitmap(Bitmap bmp, int x, int y) {
        // Unlike the other drawing methods, y is scaled but topOffset is not subtracted.
        x = (int) (x / dotScale) + (72 - paperDots) * 8 / 2;
        y = (int) (y / dotScale);

        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // Scaling by 1 / dotScale keeps the image in proportion to the other content, so a
        // 240-pixel-wide bitmap at scale 1.2 becomes 200 dots wide.
        bmp = ImageUtils.resizeImage(bmp, (int) (w / dotScale), (int) (h / dotScale));

        int width;
        // The row width in bytes rounds up: 200 dots gives 25 bytes and 201 gives 26.
        if (bmp.getWidth() % 8 == 0) {
            width = bmp.getWidth() / 8;
        } else {
            width = (bmp.getWidth() / 8) + 1;
        }

        h = bmp.getHeight();
        // Images wider than 999 bytes per row or taller than 65535 rows are dropped without any
        // write.
        if (width > 999 || h > 65535) {
            return;
        }

        byte[] sendBuffer = ImageUtils.getCompressedBinaryzationBytes(bmp, true);
        //写入打印机
        String command = "CG" + " " +
                width + " " +
                h + " " +
                x + " " +
                y + " ";
        // The CG header, the compressed raster bytes and the closing CRLF go out as three writes
        // that must keep this order.
        write(command, "gb2312");
        write(sendBuffer);
        write("\r\n", "gb2312");
    }

    @Override
    public void  drawBitmapRect(Bitmap bmp, int x, int y , int width , int height){
        // The bitmap is resized to width and height and then scaled again by drawBitmap, so at
        // scale 1.2 a 120-wide target prints 100 dots wide.
        bmp = ImageUtils.resizeImage(bmp, width, height);
        drawBitmap(bmp, x, y);
    }

    public void beginPage() {
        // Writes a full-width page of zero height (72 * 8 = 576 dots) with GAP-SENSE and FORM
        // followed by PRINT; print sends it after every job.
        String command = "! 0 200 200 " + 0 + " " + 1 + "\r\n";
        command += "PAGE-WIDTH " + 72 * 8 + "\r\n";
        command += "GAP-SENSE\r\n";
        command += "FORM\r\n";
        command += "PRINT\r\n";
        write(command);
    }

    /**
     * 发送打印命令，然后读取并处理打印机返回的状态。
     */
    @Override
    public void print() {
        String printCommand;
        // Only printMode 1 selects POPRINT; 0 and every other value use PRINT.
        if (printMode != 0 && printMode == 1) {
            printCommand = "POPRINT\r\n";
        } else {
            printCommand = "PRINT\r\n";
        }
        write(printCommand);
        beginPage();
        // Reply bytes come from the inherited readResponse(30), and an empty result skips status
        // handling.
        byte[] status = readResponse(30);
        if (!CollectionUtils.isEmpty(status)) {
            handleStatus(status);
        }
    }

    /**
     * Always reports ready without asking the printer.
     */
    public boolean isReady() {
        return true;
    }

    @Override
    public String getModel() {
        return "QR";
    }

    @Override
    public String getFirmwareVersion() {
        return "QR-386A";
    }


    public boolean writeString(String msg) {
        return write(msg);
    }

    /**
     * This no-argument overload returns an empty string, while print uses the byte-returning
     * readResponse(int).
     */
    @Override
    public String readResponse() {
        return "";
    }

    public void sendCommand(String command, String command2, String command3, String command4, String command5, String command6) {
        // Joins the six parts with single spaces and ends them with CRLF; drawText passes
        // rotation, font, 0, x, y and text.
        String printCommand = command + " " + command2 + " " + command3 + " " + command4 + " " + command5 + " " + command6 + "\r\n";
        write(printCommand);
    }


    private void handleStatus(byte[] data) {
        // With no listener or no data, nothing is reported.
        if (printListener == null || data == null) {
            return;
        }

        // A reply starting with OK reports success, while one starting with ER sends a three-byte
        // sequence to the printer and returns without notifying the listener.
        if (data.length > 1) {
            if (data[0] == 'O' && data[1] == 'K') {
                printListener.onPrintSuccess();
                return;
            } else if (data[0] == 'E' && data[1] == 'R') {
                write(new byte[]{16, 4, 5});
                return;
            }
        }

        // Otherwise the first byte is read as flags: bit value 16 reports failure code 1 and takes
        // precedence over bit value 1, which reports code 2, and a byte with neither bit reports
        // nothing.
        if ((data[0] & 16) != 0) {
            printListener.onPrintFail(1);
        } else if ((data[0] & 1) != 0) {
            printListener.onPrintFail(2);
        }
    }

}
