/*
 * Translates label-layout calls into the printer command language listed below, sent as text
 * through the inherited write, with raw packed pixel rows for bitmaps. initLabel sends the page
 * setup (size, direction, zero gap, buffer clear) and sets dotScale, the only state kept here,
 * which drawBarOutline later divides by; before initLabel runs it is 1. The drawing methods add
 * TEXT, BAR, BOX, BARCODE, QRCODE or BITMAP commands to the label. print sends PRINT, then a
 * three-byte status query, and reports the first reply byte to printListener.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.jaldedor.android.bluetoothprinter.util.CollectionUtils;

import java.nio.IntBuffer;

/**
 * JB打印机指令
 * SIZE 宽 mm,高 mm         设置标签纸尺寸
 * DIRECTION x,y            设置方向和镜像
 * GAP 纸间隔距离1 mm,纸间隔距离2 mm        纸张间距
 * REFERENCE 0,0            原始指定偏移
 * CLS                      清除图像缓存
 * TEXT 打印X坐标,打印Y坐标,字库类型,旋转角度,X方向放大,Y方向放大,内容             打印文本
 * BAR 起始X坐标,起始Y坐标,宽度,高度             画线条
 * e.g.:BAR 10,100,10,10
 * BOX 起始X坐标,起始Y坐标,结束X坐标,结束Y坐标,线宽             画方框 x1 < x2, y1 < y2
 * e.g.:BOX 10,10,100,100,1
 * QRCODE 打印X坐标,打印Y坐标,纠错等级,尺寸大小,尺寸类型,旋转角度,"内容"
 * 纠错等级(ECC Level)取值为:L,M,Q,H
 * 尺寸类型(Cell Width)取值为:A,自动
 * BARCODE 打印X坐标,打印Y坐标,代码类型,字符高度,是否打印可读字符,旋转角度,窄条宽度,宽条宽度,"内容"
 * BITMAP 打印X坐标,打印Y坐标,像素字节宽度,像素高度,模式,[数据]    打印位图
 * e.g.:BITMAP 0,0,128,200,0,128(逗号),255(逗号),255[逗号输出过程忽略]
 * FORMFEED 进纸            进入指定横向间隔距离
 * PRINT 打印张数,每张重复打印数                     打印
 * e.g.:PRINT 1,1
 */
public class JbPrinter extends AbsPrinter {

    /**
     * 实际物理偏移的单位是毫米，而打印指令所使用的是点dots
     */
    private int dotScale = 1;


    /**
     * Passes the Bluetooth socket to the AbsPrinter constructor; nothing else is set up here.
     */
    public JbPrinter(BluetoothSocket bSock) {
        super(bSock);
    }

    @Override
    public void initLabel(int mediaWidth, int mediaHeight, int mediaFeedOffset) {
        // Derives a scale from a fixed 48 mm label width: mediaWidth 384 gives 8, and mediaHeight
        // 250 then gives SIZE 48 mm,31 mm because integer division truncates. A mediaWidth below
        // 48 leaves dotScale 0, and the division on the next line throws ArithmeticException.
        dotScale = mediaWidth / 48;
        StringBuilder sizeCommand = new StringBuilder();
        write(sizeCommand.append("SIZE 48 mm,").append(mediaHeight / dotScale).append(" mm\r\n").toString());
        StringBuilder directionCommand = new StringBuilder();
        // mediaFeedOffset is sent as the first DIRECTION value; the second value is fixed to 0.
        write(directionCommand.append("DIRECTION ").append(mediaFeedOffset).append(",0\r\n").toString());
        // Both gap values are 0, then CLS clears the image buffer so drawing starts on a blank
        // label.
        write("GAP 0 mm,0 mm\r\n");
        write("CLS\r\n");
    }



    @Override
    public void printText(String printData, int fontSize, int fontType, int fontStyle, int fontHRatio, int fontVRatio, int direction) {
        // fontSize is used as the X coordinate and fontType as the Y coordinate; the font is fixed
        // to TSS24.BF2 at scale 1,1, and direction goes in as the rotation.
        int x = fontSize;
        int y = fontType;
        write(new StringBuilder().append("TEXT ").append(x).append(",").append(y).append(",\"TSS24.BF2\",").append(direction).append(",1,1,").append("\"" + printData + "\"").append("\r\n").toString());
    }

    @Override
    public void drawBarOutline(int sizeX, int x, int y, int height, int mode, int thick) {
        // Divides all four values by dotScale from initLabel, and height and mode serve as end X
        // and end Y. With dotScale 8, x 80, y 40, height 400 and mode 40, this gives start 10,5
        // and end 50,5.
        int startX = x / dotScale;
        int startY = y / dotScale;
        int endX = height / dotScale;
        int endY = mode / dotScale;
        String command = "";
        // Horizontal case: the X span is the bar width and thick becomes its height, so the
        // example above yields BAR 10,5,40,thick.
        if (startY == endY) {
            StringBuilder temp = new StringBuilder();
            command = temp.append("BAR ")
                    .append(startX)
                    .append(",")
                    .append(startY)
                    .append(",")
                    .append(endX - startX)
                    .append(",")
                    .append(thick).append("\r\n").toString();
        }
        // The vertical case runs after the horizontal one, so when start and end coincide its
        // command replaces the other. When neither axis matches, command stays empty and an empty
        // string is written.
        if (startX == endX) {
            StringBuilder temp = new StringBuilder();
            command = temp.append("BAR ")
                    .append(startX)
                    .append(",")
                    .append(startY)
                    .append(",")
                    .append(thick)
                    .append(",")
                    .append(endY - startY).append("\r\n").toString();
        }
        write(command);
    }

    @Override
    public void printBarcode(String barcodeData, int x, int y, int height, int barWidth, int kind, int rotation) {
        // kind selects the symbology name; any value outside 0 to 8 leaves type empty, and the
        // command then carries an empty quoted type.
        String type = "";
        switch (kind) {
            case 0:
                type = "128";
                break;
            case 1:
                type = "39";
                break;
            case 2:
                type = "93";
                break;
            case 3:
                type = "CODA";
                break;
            case 4:
                type = "EAN8";
                break;
            case 5:
                type = "EAN13";
                break;
            case 6:
                type = "UPCA";
                break;
            case 7:
                type = "UPCE13";
                break;
            case 8:
                type = "25";
                break;
            default:
                break;
        }
        StringBuilder temp = new StringBuilder();
        // The human-readable flag is fixed at 0, and barWidth is sent as both the narrow and the
        // wide bar width.
        temp.append("BARCODE ")
                .append(x)
                .append(",")
                .append(y)
                .append(",")
                .append("\"").append(type).append("\",")
                .append(height)
                .append(",")
                .append(0)
                .append(",")
                .append(rotation)
                .append(",")
                .append(barWidth)
                .append(",")
                .append(barWidth)
                .append(",")
                .append("\"").append(barcodeData).append("\"")
                .append("\r\n");
        write(temp.toString());
    }

    @Override
    public void drawBox(int lineWidth, int x1, int y1, int x2, int y2, int lineThick) {
        StringBuilder boxCommand = new StringBuilder();
        // Corners are passed through unchanged, so the caller must supply x1 < x2 and y1 < y2 as
        // the command notes require; lineThick sets the border width.
        boxCommand.append("BOX ")
                .append(x1)
                .append(",")
                .append(y1)
                .append(",")
                .append(x2)
                .append(",")
                .append(y2)
                .append(",")
                .append(lineThick)
                .append("\r\n");
        write(boxCommand.toString());
    }

    @Override
    public void drawBar(int lineWidth, int startX, int startY, int endX, int endY) {
        StringBuilder barCommand = new StringBuilder();
        // Width and height are the coordinate differences, so (10,100) to (20,110) gives BAR
        // 10,100,10,10, the example in the command notes.
        barCommand.append("BAR ")
                .append(startX)
                .append(",")
                .append(startY)
                .append(",")
                .append(endX - startX)
                .append(",")
                .append(endY - startY).append("\r\n");
        write(barCommand.toString());
    }

    @Override
    public void drawDashedLine(int lineLength, int x1, int y1, int x2, int y2, int lineWidth, int dark, int transparent) {
        //线在水平方向上
        if (y1 == y2) {
            //水平线的长度
            int lineTotalLength = x2 - x1;
            //打印的虚线个数
            int lineCount = lineTotalLength / (dark + transparent);
            //计算剩余的线段长度
            int remainLine = lineTotalLength % (dark + transparent);
            // Dashes repeat with a period of dark plus transparent, and that sum must not be 0 or
            // the divisions above throw. Example: x1 0, x2 25, dark 4 and transparent 2 give
            // lineCount 4 and remainLine 1.
            int currX = x1;
            // With x2 24 the remainder is 0, so four dashes start at 0, 6, 12 and 18, the last
            // ending at 22.
            if (remainLine == 0) {          //画虚线的过程中没有剩余的线段了
                for (int i = 0; i < lineCount; i++) {
                    StringBuilder dashCommand = new StringBuilder();
                    dashCommand.append("BAR ")
                            .append(currX)
                            .append(",")
                            .append(y1)
                            .append(",")
                            .append(dark)
                            .append(",")
                            .append(lineWidth)
                            .append("\r\n");
                    write(dashCommand.toString());
                    currX += dark + transparent;
                }
            } else if (remainLine > dark) {   //画虚线的过程中没有留白的线段, 线段全部用来画虚线
                for (int i = 0; i < lineCount + 1; i++) {
                    StringBuilder dashCommand = new StringBuilder();
                    dashCommand.append("BAR ")
                            .append(currX)
                            .append(",")
                            .append(y1)
                            .append(",")
                            .append(dark)
                            .append(",")
                            .append(lineWidth)
                            .append("\r\n");
                    write(dashCommand.toString());
                    currX += dark + transparent;
                }
            } else {                        //线段的剩余长度没有超过打印的虚线的长度，布置到最后一段虚线中
                // With x2 25 the remainder 1 is at most dark: four full dashes are drawn, then a
                // fifth at 24 shortened to 1 so it ends exactly at x2.
                for (int i = 0; i < lineCount + 1; i++) {
                    StringBuilder dashCommand = new StringBuilder();
                    if (i < lineCount) {
                        dashCommand.append("BAR ")
                                .append(currX)
                                .append(",")
                                .append(y1)
                                .append(",")
                                .append(dark)
                                .append(",")
                                .append(lineWidth)
                                .append("\r\n");
                    } else {        //剩余的线段放到最后的虚线中
                        dashCommand.append("BAR ")
                                .append(currX)
                                .append(",")
                                .append(y1)
                                .append(",")
                                .append(remainLine)
                                .append(",")
                                .append(lineWidth)
                                .append("\r\n");
                    }
                    write(dashCommand.toString());
                    currX += dark + transparent;
                }
            }
        }
        //线在垂直方向画
        if (x1 == x2) {
            // Uses the same three cases as the horizontal branch with width and height swapped,
            // and advances y1 itself as the cursor after the horizontal branch has finished with
            // it. A single point matches both branches but has length 0 and draws nothing; a
            // diagonal line matches neither branch and draws nothing.
            int lineTotalLength = y2 - y1;
            int lineCount = lineTotalLength / (dark + transparent);
            int remainLine = lineTotalLength % (dark + transparent);
            if (remainLine == 0) {
                for (int i = 0; i < lineCount; i++) {
                    StringBuilder dashCommand = new StringBuilder();
                    dashCommand.append("BAR ")
                            .append(x1)
                            .append(",")
                            .append(y1)
                            .append(",")
                            .append(lineWidth)
                            .append(",")
                            .append(dark)
                            .append("\r\n");
                    write(dashCommand.toString());
                    y1 += dark + transparent;
                }
            } else if (remainLine > dark) {   //画虚线的过程中没有留白的线段, 线段全部用来画虚线
                for (int i = 0; i < lineCount + 1; i++) {
                    StringBuilder dashCommand = new StringBuilder();
                    dashCommand.append("BAR ")
                            .append(x1)
                            .append(",")
                            .append(y1)
                            .append(",")
                            .append(lineWidth)
                            .append(",")
                            .append(dark)
                            .append("\r\n");
                    write(dashCommand.toString());
                    y1 += dark + transparent;
                }
            } else {
                // The last iteration writes a dash of length remainLine in place of dark.
                for (int i = 0; i < lineCount + 1; i++) {
                    StringBuilder dashCommand = new StringBuilder();
                    if (i < lineCount) {
                        dashCommand.append("BAR ")
                                .append(x1)
                                .append(",")
                                .append(y1)
                                .append(",")
                                .append(lineWidth)
                                .append(",")
                                .append(dark)
                                .append("\r\n");
                    } else {
                        dashCommand.append("BAR ")
                                .append(x1)
                                .append(",")
                                .append(y1)
                                .append(",")
                                .append(lineWidth)
                                .append(",")
                                .append(remainLine)
                                .append("\r\n");
                    }
                    write(dashCommand.toString());
                    y1 += dark + transparent;
                }
            }
        }

    }

    @Override
    public void printQrCode(String content, int x, int y, int codeLength, int codeSize, int fixMethod, int direction) {
        String ecc = "";
        switch (fixMethod) {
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
                ecc = "H";
        }

        //单元宽度取尺寸的四分之一，为0时取4
        int ca = codeSize / 4;
        // Example: codeSize 24 gives cell width 6; codeSize 3 gives 0, so 4 is used instead.
        if (ca == 0)
            ca = 4;
        StringBuilder qrCommand = new StringBuilder();
        qrCommand.append("QRCODE ").append(x).append(",").append(y).append(",").
                append(ecc).append(",").append(ca).append(",A,").append(direction).
                append(",\"").append(content).append("\"").append("\r\n");
        write(qrCommand.toString());
    }

    @Override
    public void printBitmap(Bitmap image, int gain, int shear) {
        // A null image sends nothing, not even the header.
        if (image == null) {
            return;
        }
        //宽度对齐到8的倍数
        int nbw = ((image.getWidth() + 7) / 8) * 8;
        // Height is scaled by the same factor to keep the aspect ratio: a 100 x 50 image becomes
        // 104 x 52, so bufw below is 13 bytes per row.
        int nbh = image.getHeight() * nbw / image.getWidth();
        image = this.resizeImage(image, nbw, nbh);
        int width = image.getWidth();
        int bufw = (width + 7) / 8;
        int height = image.getHeight();
        // The header uses gain and shear as the X and Y position and ends with a comma and no CR
        // LF, so the raw row bytes written next follow it directly as the data field.
        this.write(new StringBuilder().append("BITMAP ").append(gain).append(",").append(shear).append(",").append(bufw).append(",").append(height).append(",0,").toString());
        // Pixels are read as one int each into gmbuffer in row-major order, so pixel (j, i) sits
        // at i * width + j.
        int[] gmbuffer = new int[width * height];
        IntBuffer intBuffer = IntBuffer.wrap(gmbuffer);
        image.copyPixelsToBuffer(intBuffer);
        // Rows are sent in chunks of at most 128, with the last chunk shortened, so a height of
        // 300 goes out as 128, 128 and 44 rows.
        int perch = 128;
        for (int y = 0; y < height; y += perch) {
            if (y + perch > height)
                perch = height - y;
            // Each chunk gets a fresh zeroed buffer, so only the bits for bright pixels need
            // setting.
            byte[] buf = new byte[bufw * perch];
            int h = y + perch;
            for (int i = y; i < h; i++) {
                int offsetSrc = i * width;
                int offsetDst = (i - y) * bufw;
                for (int j = 0; j < width; j++) {
                    int color = gmbuffer[offsetSrc + j];
                    int b = (color >> 16) & 0xff;
                    int g = (color >> 8) & 0xff;
                    int r = color & 0xff;
                    // This is a weighted gray value, rounded to nearest with +50. The channel read
                    // from bits 0-7 is weighted 30 and the one from bits 16-23 is weighted 11.
                    int value = (r * 30 + g * 59 + b * 11 + 50) / 100;
                    // Bits are packed most significant first: pixel j lands in byte j / 8 under
                    // mask 128 >> (j % 8), so j 10 sets 0x20 in byte 1. Gray values up to 128
                    // leave the bit at 0.
                    if (value > 128) {
                        buf[offsetDst + j / 8] |= 128 >> (j % 8);
                    }
                }
            }
            // Each chunk is written as soon as it is packed, so only one chunk of packed bytes is
            // held at a time.
            this.write(buf);
        }

    }

    /**
     * Scales the bitmap to w by h with a Matrix and filtering enabled; both bitmap methods call
     * this static method through this.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);
        return resizedBitmap;
    }

    @Override
    public void printBitmapAt(Bitmap image, int gain, int shear, int nbw, int rotation) {
        if (image == null) {
            return;
        }
        // Unlike printBitmap, the target width comes from nbw, rounded up to a multiple of 8 (nbw
        // 100 gives 104), and the height follows the source aspect ratio.
        nbw = (nbw + 7) / 8 * 8;
        int nbh = image.getHeight() * nbw / image.getWidth();
        image = this.resizeImage(image, nbw, nbh);
        int width = image.getWidth();
        int bufw = (width + 7) / 8;
        int height = image.getHeight();
        // gain and shear are multiplied by 8 here, so gain 5 places the image at X 40; printBitmap
        // sends the same values unscaled.
        String bitmapHeader = new StringBuilder().append("BITMAP ").append(gain * 8).append(",").append(shear * 8).append(",").append(bufw).append(",").append(height).append(",0,").toString();
        this.write(bitmapHeader);
        int[] gmbuffer = new int[width * height];
        IntBuffer intBuffer = IntBuffer.wrap(gmbuffer);
        image.copyPixelsToBuffer(intBuffer);
        // Chunking and bit packing match printBitmap.
        int perch = 128;
        for (int y = 0; y < height; y += perch) {
            if (y + perch > height)
                perch = height - y;
            byte[] buf = new byte[bufw * perch];
            int h = y + perch;
            for (int i = y; i < h; i++) {
                int offsetSrc = i * width;
                int offsetDst = (i - y) * bufw;
                for (int j = 0; j < width; j++) {
                    int color = gmbuffer[offsetSrc + j];
                    int b = (color >> 16) & 0xff;
                    int g = (color >> 8) & 0xff;
                    int r = color & 0xff;
                    int value = (r * 30 + g * 59 + b * 11 + 50) / 100;
                    if (value > 128) {
                        buf[offsetDst + j / 8] |= 128 >> (j % 8);
                    }
                }
            }
            this.write(buf);
            for (byte b : buf) {
            }
        }

    }

    @Override
    public void formFeed() {
        // Sends only the feed command and reads nothing back.
        write("FORMFEED\r\n");
    }

    @Override
    public void print() {
        // Sends a copy count of 1, then the three status bytes, then passes 10 to readResponse to
        // get the reply.
        write("PRINT 1\r\n");
        write(new byte[]{0x1b, 0x21, 0x3f});
        byte[] statusCode = readResponse(10);

        // When the reply is empty, no listener method is called, so callers get neither completion
        // nor an error.
        if (CollectionUtils.isEmpty(statusCode)) {
            return;
        }
        // Only the first reply byte is checked: 1 reports error 1, 4 reports error 2, 32 reports
        // error 16, and 0 or any other value reports completion.
        byte expected = statusCode[0];
        switch (expected) {
            case 1:
                printListener.onPrintError(1);
                break;
            case 0x00:
                printListener.onPrintComplete();
                break;
            case 4:
                printListener.onPrintError(2);
                break;
            case 32:
                printListener.onPrintError(16);
                break;
            default:
                printListener.onPrintComplete();
        }
    }
}
