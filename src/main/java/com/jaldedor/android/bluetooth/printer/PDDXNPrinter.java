/*
 * Turns layout calls for a Bluetooth label printer into command strings and byte sequences, and
 * sends them over the socket held by AbsPrinter. Callers give positions and sizes in 1/72-inch
 * units. Each drawing method divides them by scaleFactor, which setPrinterConfig derives from the
 * template width, so the configuration should be applied before drawing. A page is usually built
 * from setPageSize, then drawText, drawBarcode, drawQrCode, drawBitmap and line or box calls, and
 * ends with print or printWithCount. Status, info and firmware methods read replies through
 * readResponse and toggle the shared ready flag while they wait.
 */
package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.ParseXml;
import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.printer.AbsPrinter;
import com.jaldedor.android.bluetoothprinter.printer.CommonCommand;
import com.jaldedor.android.bluetoothprinter.printer.HprtBigPrinter;
import com.jaldedor.android.bluetoothprinter.printer.PrinterConfig;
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

public class PDDXNPrinter extends AbsPrinter implements IXNPrinter{


    /**
     * The default 1.2 equals 72 / 60, which matches the default dotsPerInch. setPrinterConfig
     * recomputes it whenever a configuration is set.
     */
    private float scaleFactor = 1.2f; // 1/72 英寸单位与打印机单位的比例
    /**
     * Only 40, 60 or 72 are ever assigned. When it is 60, setPageSize uses a fixed page width of
     * 576 instead of the scaled width.
     */
    private float dotsPerInch = 60f;
    public int pageCount=0; // 已打印的页数
    public boolean ready = true; // 当前打印机是否准备好了
    //命令相关
    private  byte lineSpacing = 0x04;
    /**
     * These three codes are returned by fontCodeFor for size 72 only. setPrinterConfig overwrites
     * them with the configuration's margin bytes.
     */
    private byte smallFontCode = 0x05;
    private byte normalFontCode = 0x06;
    private byte largeFontCode = 0x03;

    public int alignLeft = 0;
    public int alignCenter = 1;
    public int alignRight = 2;

    public int styleBold=0x04;
    public int styleNone=0x00;
    public int styleUnderline=0x01;

    /**
     * Stored by setPageSize and read by print and printWithCount when they choose the closing
     * command.
     */
    public int printMode = 0; //打印模式

    /**
     * 构造函数
     *
     * @param socket 蓝牙连接
     */
    public PDDXNPrinter(BluetoothSocket socket) {
        super(socket);
    }

    /**
     * Writes the page height and then the page width, both in printer units. Example with
     * dotsPerInch 60: rowHeight 720 becomes 720 / 1.2 = 600, and the width is always 576 whatever
     * rowWidth is. With dotsPerInch 40, rowWidth 720 becomes 720 / 1.8 = 400.
     */
    @Override
    public void setPageSize(int rowWidth, int rowHeight, int mode) {
        // rowHeight 和 rowWidth 以 1/72英寸作为标准单位，需要转换为打印机单位
        float ratio = scaleFactor;
        this.printMode=mode;

        String rowH_Start = "";
        // The int cast truncates toward zero, so any fraction of a printer dot is dropped.
        String startLocation=rowH_Start+(int)(rowHeight / ratio) +"";
        write(startLocation);
        String rowW_Start = "";
        int rowW= dotsPerInch == 60f ? 576 : (int) (rowWidth / ratio);
        String pageW=rowW_Start+(rowW)+"\r\n";
        write(pageW);
    }

    /**
     * Passes the configuration up to AbsPrinter first, so printerConfig is updated even when this
     * method returns early on null.
     */
    @Override
    public void setPrinterConfig(PrinterConfig printerConfig) {
        super.setPrinterConfig(printerConfig);
        if(printerConfig==null) return;
        // Maps templateWidth 0/1/2 to 40/60/72 dots per inch. Any other value keeps the previous
        // dotsPerInch, and the ratio below is still recomputed from it.
        switch (printerConfig.templateWidth){
            case 0:
                dotsPerInch=40f;
                break;
            case 1:
                dotsPerInch=60f;
                break;
            case 2:
                dotsPerInch=72.0f;
                break;
        }
        // Example: 40 dpi gives 72 / 40 = 1.8, 60 dpi gives 1.2, and 72 dpi gives 1.0, so
        // coordinates pass through unchanged.
        scaleFactor = 72f/ dotsPerInch;
        //命令相关
        lineSpacing = printerConfig.marginLeft;
        // The font codes are read from the margin fields of the configuration, byte for byte.
        smallFontCode = printerConfig.marginTop;
        normalFontCode = printerConfig.marginRight;
        largeFontCode = printerConfig.marginBottom;

    }

    /**
     * Empty or null text prints nothing. The prefix tests choose a path: hand the text to
     * printTextScaled with a derived code, strip a marker and force size 72, or read a scale from
     * an SL or SC placeholder. Text that takes none of the early returns is positioned in printer
     * units and sent between magnification and bold on/off commands.
     */
    @Override
    public void drawText(String text, int x, int y, int width, int size, int style, int angle) {
        String prefix="";
        byte scaledCode = 1;
        boolean useScaledCode = false;
        if (!TextUtils.isEmpty(text) ){
            // This branch returns before any coordinate conversion. printTextScaled does its own
            // scaling.
            if(text.startsWith("") || text.startsWith("")){
                printTextScaled(text, x,y,width,size,style,angle, fontCodeFor(size));
                return;
            }
            if(text.startsWith("")){
                text=text.replace("","");
                if(isSmallPaper()){
                    printTextScaled(text, x,y,width,size,style,angle, fontCodeFor(size));
                    return;
                }
            }else{
                if(text.startsWith("")){
                    text=text.replace("","");
                    if(isSmallPaper()){
                        printTextScaled(text, x,y,width,72,style,angle, fontCodeFor(72));
                        return;
                    }
                    size = 72;
                }else{
                    // The SL path prints at the placeholder's scale in place, while the SC path
                    // below hands off to printTextScaled.
                    if(PlaceholderUtil.isContainSLPlaceholder(text)){
                        // 使用占位符中给出的放大倍数
                        prefix = PlaceholderUtil.getSLPlaceholder(text);
                        text = text.replace(prefix, "");
                        // Byte.parseByte runs outside the try block, so a non-numeric scale or one
                        // outside -128..127 throws NumberFormatException to the caller.
                        scaledCode = Byte.parseByte(PlaceholderUtil.getScaleFromSLPlaceHolder(prefix));
                        useScaledCode = true;
                        size = 72;
                    }else if(PlaceholderUtil.isContainSCPlaceholder(text)){
                        prefix = PlaceholderUtil.getSCPlaceholder(text);
                        text = text.replace(prefix, "");
                        printTextScaled(text, x,y,width,72,style,angle, Byte.parseByte(PlaceholderUtil.getScaleFromSCPlaceHolder(prefix)));
                        return;
                    }
                }
            }
            // 1/72英寸作为标准单位，需要转换为打印机单位
            float ratio = scaleFactor;
            // Example at scaleFactor 1.8: x 72 becomes 40 and y 100 becomes 55 after truncation.
            int pos_x = (int)(x / ratio);
            int pos_y = (int)(y / ratio);
            boolean bold=false;
            // Only bit 0 of style selects bold, so style 1 and style 3 are bold while 4 is not.
            if((style&1)==1){
                bold=true;
            }
            try {
                if(bold){
                    setBold("");
                }
                byte code;
                // A scale taken from an SL placeholder overrides the size table.
                if(!useScaledCode) {
                    code=fontCodeFor(size);
                }else{
                    code=scaledCode;
                }
                String printTxt=buildTextCommand(text,pos_x,pos_y,size,angle,false);
                // The same code is sent as both the width and height factor, so text scales
                // evenly.
                setMagnification(String.valueOf(code),String.valueOf(code));
                write(printTxt);
                // Magnification is reset right after the text so later text is not enlarged.
                setMagnification("","");
                if(bold){
                    setBold("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Prints text on its own line at a magnification code. The order is bold on, magnification, a
     * spacing line, the text, magnification reset, bold off, and a trailing write. Because
     * spaceNet is true, the x position is sent as 0 and only y is used.
     */
    public void printTextScaled(String text, int x, int y, int width, int size, int style, int angle,byte code) {
        float ratio = scaleFactor;
        int pos_x = (int)(x / ratio);
        int pos_y = (int)(y / ratio);
        if (!TextUtils.isEmpty(text)) {
            // When the text passes the prefix test and is longer than eight characters, the size
            // given to buildTextCommand becomes 64.
            if(text.startsWith("") && text.length()>8){
                size=64;
            }
            text=text.replace("","");
            text=text.replace("","");
            boolean bold=false;
            if((style&1)==1){
                bold=true;
            }
            try {
                if(bold){
                    setBold("");
                }
                setMagnification(String.valueOf(code),String.valueOf(code));
                // The float product keeps its decimal point in the text. At 60 dpi this writes
                // 480.0, and at 40 dpi it writes 320.0.
                String space=""+(dotsPerInch* 8f)+"\r\n";
                write(space);
                String printTxt=buildTextCommand(text,pos_x,pos_y,size,angle,true);
                write(printTxt);
                setMagnification("","");
                if(bold){
                    setBold("");
                }
                write("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a point size to a magnification byte. Sizes 20 and 24 give 1, sizes 32 to 56 give 2,
     * size 64 gives 4, size 84 gives 3 and size 96 gives 6. Any size not listed, such as 28, also
     * gives 1.
     */
    private byte fontCodeFor(int size) {
        byte code = 0x02;
        switch (size) {
            case 20:
                code = 0x01;
                break;
            case 24:
                code = 0x01;
                break;
            case 32:
                code = 0x02;
                break;
            case 40:
                code = 0x02;
                break;
            case 48:
                code = 0x02;
                break;
            case 56:
                code = 0x02;
                break;
            case 64:
                code = 0x04;
                break;
            case 72:
                // Size 72 depends on the template. Template 0 uses smallFontCode, template 2 uses
                // largeFontCode, and any other template or no configuration uses normalFontCode.
                // The two checks cannot both be true, because each needs a different
                // templateWidth.
                code = normalFontCode;
                if(isSmallPaper()){
                    code = smallFontCode;
                }
                if(isModeTwo()){
                    code = largeFontCode;
                }
                break;
            case 84:
                code =0x03;
                break;
            case 96:
                code = 0x06;
                break;
            default:
                code =0x01;
                break;
        }
        return code;
    }

    /**
     * Builds one text line of the form rotation, font, x, y, text, then CRLF. spaceNet true writes
     * x as 0.
     */
    private String buildTextCommand(String text, int pos_x, int pos_y, int size, int angle,boolean spaceNet) {
        // Angles other than 0, 90, 180 and 270 fall back to no rotation.
        String angleCommand = CommonCommand.rotate0;
        switch (angle) {
            case 0:
                angleCommand = CommonCommand.rotate0;
                break;
            case 90:
                angleCommand = CommonCommand.rotate90;
                break;
            case 180:
                angleCommand = CommonCommand.rotate180;
                break;
            case 270:
                angleCommand = CommonCommand.rotate270;
                break;
        }
        String fontSize="";
        switch (size) {
            case 20:
            case 40:
                fontSize="";
                break;
            case 24:
            case 48:
            case 72:
                fontSize="";
                break;
            case 28:
            case 56:
            case 84:
                fontSize="";
                break;
        }
        // Sizes missing from the switch above keep the initial fontSize.
        String printLine = angleCommand + " " + fontSize + "" +  (spaceNet ? 0:pos_x) + " "+pos_y+ " " + text + "\r\n";
        return printLine;
    }


    /**
     * Converts both endpoints to printer units but passes binSize through unscaled, unlike
     * drawBox, which scales its thickness.
     */
    @Override
    public void drawLine(int framePolicy, int x1, int y1, int x2, int y2, int binSize) {
        // 1/72英寸作为标准单位，转换为打印机单位
        float ratio = scaleFactor;
        int pos_x1 = (int)(x1 / ratio);
        int pos_y1 = (int)(y1 / ratio);
        int pos_x2 = (int)(x2 / ratio);
        int pos_y2 = (int)(y2 / ratio);
        try{
            printFrameCoords(pos_x1, pos_y1, pos_x2, pos_y2, binSize);
            // A non-zero framePolicy also writes a padded frame around the segment.
            if (framePolicy != 0) {
                setAbsoluteFrame(pos_x1, pos_y1, pos_x2, pos_y2);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Writes the two corners and the thickness as one space-separated line. Values are taken as
     * already in printer units.
     */
    private void printFrameCoords(int x1, int y1, int x2, int y2, int thickness) {
        String framePtrs = "" + x1 + " " + y1 + " " + x2 + " " + y2 + " " + thickness + "\r\n";
        write(framePtrs);
    }

    /**
     * Puts the corners in order first, so either diagonal gives the same frame. The box is grown
     * by 10 on the left and right, and the top is clamped at 0.
     */
    private void setAbsoluteFrame(int x1, int y1, int x2, int y2) {
        // 起点减去10，终点加上10，小于0的坐标取0
        int tempX1 = (x1 < x2) ? x1 : x2;
        int tempY1 = (y1 < y2) ? y1 : y2;
        int tempX2 = (x1 > x2) ? x1 : x2;
        int tempY2 = (y1 > y2) ? y1 : y2;
        int setX1 = tempX1 - 10;
        int setY1 = tempY1 - 10;
        if (setX1 < 0)
            setX1 = 0;
        if (setY1 < 0)
            setY1 = 0;
        int setX2 = tempX2 + 10;
        // setY2 is a height, not an end coordinate: the span plus 20. Example: corners (30,50) and
        // (100,20) give setX1 20, setY1 10, setX2 110 and setY2 50 - 20 + 20 = 50, written as 20
        // 10 110 10 50.
        int setY2 = tempY2 - tempY1 + 20;
        String framePtrs = "" + setX1 + " " + setY1 + " " + setX2 + " " +setY1 +" " + setY2+ "\r\n";
        write(framePtrs);
    }

    /**
     * Content that passes the prefix test is stripped and sent to printBarcodeLarge. Otherwise the
     * position and size are scaled and shifted for rotation, and one barcode line is written. Any
     * exception, including one from ParseXml, is swallowed without output.
     */
    @Override
    public void drawBarcode(String content, int pos_x, int pos_y, int barWidth, int barHeight, int barType, int angle) {
        if (!TextUtils.isEmpty(content)) {
            if(content.startsWith("")){
                printBarcodeLarge(content.replace("",""), pos_x, pos_y, barWidth, barHeight, barType, angle);
                return;
            }
        }

        float ratio = scaleFactor;
        int finalX = (int)(pos_x / ratio);
        int finalY = (int)(pos_y / ratio);
        int finalWidth = (int)(barWidth / ratio);
        int finalHeight = (int)(barHeight / ratio);
        if (!TextUtils.isEmpty(content)) {
            try {
               // contentWidth is the printed length of the code at this height. It is used only
               // for the 180 and 270 degree shifts.
               int contentWidth = ParseXml.getBarcodeWidth(content, finalHeight);
                String printText = CommonCommand.barcodeCommand;
                switch (angle) {
                    case 0:
                        printText = CommonCommand.barcodeCommand;
                        break;
                    case 90:
                        printText = CommonCommand.verticalBarcodeCommand;
                        break;
                    case 180:
                        // At 180 degrees the origin moves back by the code length in x and by the
                        // bar width in y. At 270 degrees x moves back by the width and y moves
                        // forward by the length.
                        finalX=finalX-contentWidth;
                        finalY=finalY-finalWidth;
                        printText = CommonCommand.barcodeCommand;
                        break;
                    case 270:
                        finalX=finalX-finalWidth;
                        finalY=finalY+contentWidth;
                        printText = CommonCommand.verticalBarcodeCommand;
                        break;
                }
                String command="";
                // barType 0 to 8 selects a symbology. Any other value falls back to Code 128.
                switch (barType) {
                    case 0:
                        command = CommonCommand.code128;
                        break;
                    case 1:
                        command = CommonCommand.code39;
                        break;
                    case 2:
                        command = CommonCommand.code93;
                        break;
                    case 3:
                        command = CommonCommand.codabar;
                        break;
                    case 4:
                        command = CommonCommand.ean8;
                        break;
                    case 5:
                        command = CommonCommand.ean13;
                        break;
                    case 6:
                        command = CommonCommand.upca;
                        break;
                    case 7:
                        command = CommonCommand.upce;
                        break;
                    case 8:
                        command = CommonCommand.i2of5;
                        break;
                    default:
                         command = CommonCommand.code128;
                        break;
                }
                // Height and width are joined by the empty literal with no separator between them.
                printText=printText+" "+command+" "+finalHeight+""+finalWidth+" "+finalX+" "+finalY+" "+content+"\r\n";
                write(printText);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Works like drawBarcode but sends no x position. It first writes the same dotsPerInch * 8
     * spacing line as printTextScaled and ends with a trailing write. At 180 degrees only y moves
     * back by the bar width, and at 270 degrees y moves forward by the code length.
     */
    public void printBarcodeLarge(String content, int pos_x, int pos_y, int barWidth, int barHeight, int barType, int angle) {
        float ratio = scaleFactor;
        int finalY = (int)(pos_y / ratio);
        int finalWidth = (int)(barWidth / ratio);
        int finalHeight = (int)(barHeight / ratio);
        if (!TextUtils.isEmpty(content)) {
            try {
                int contentWidth = ParseXml.getBarcodeWidth(content, finalHeight);
                String printText = CommonCommand.barcodeCommand;
                switch (angle) {
                    case 0:
                        printText = CommonCommand.barcodeCommand;
                        break;
                    case 90:
                        printText = CommonCommand.verticalBarcodeCommand;
                        break;
                    case 180:
                        finalY=finalY-finalWidth;
                        printText = CommonCommand.barcodeCommand;
                        break;
                    case 270:
                        finalY=finalY+contentWidth;
                        printText = CommonCommand.verticalBarcodeCommand;
                        break;
                }
                String command="";
                switch (barType) {
                    case 0:
                        command = CommonCommand.code128;
                        break;
                    case 1:
                        command = CommonCommand.code39;
                        break;
                    case 2:
                        command = CommonCommand.code93;
                        break;
                    case 3:
                        command = CommonCommand.codabar;
                        break;
                    case 4:
                        command = CommonCommand.ean8;
                        break;
                    case 5:
                        command = CommonCommand.ean13;
                        break;
                    case 6:
                        command = CommonCommand.upca;
                        break;
                    case 7:
                        command = CommonCommand.upce;
                        break;
                    case 8:
                        command = CommonCommand.i2of5;
                        break;
                    default:
                        command = CommonCommand.code128;
                        break;
                }
                // Example: at 72 dpi this writes 576.0 as text.
                String space=""+(dotsPerInch*8.0f)+"\r\n";
                write(space);
                // The line carries height, width and y, then the content. There is no x field.
                printText=printText+" "+command+" "+finalHeight+""+finalWidth+""+finalY+" "+content+"\r\n";
                write(printText);
                write("");
            } catch (Exception e) {
            }

        }
    }

    /**
     * Writes one rectangle line with both corners and the line thickness scaled. framePolicy is
     * not used here. Example at scale 1.2: (12,24,120,240) with thickness 6 becomes 10 20 100 200
     * 5.
     */
    @Override
    public void drawBox(int framePolicy, int x1, int y1, int x2, int y2, int binSize) {
        float ratio = scaleFactor;
        String printText = ""+(int)(x1 / ratio) + " "
                + (int)(y1 / ratio) + " "
                + (int)(x2 / ratio) + " "
                + (int)(y2 / ratio) + " " + (int)(binSize / ratio) + "\r\n";
        write(printText);
    }

    /**
     * Draws a horizontal segment at row fpos from x1 to x2, with thickness order - fpos. A
     * non-zero p1 also writes a padded frame. Inputs are not scaled.
     */
    public void printLineSegment(int p1, int x1, int fpos, int x2, int order) {
        printFrameCoords(x1, fpos, x2, fpos, order - fpos);
        if (p1 != 0) {
            printFrameRaw(x1, fpos, x2, order);
        }
    }

    /**
     * Pads like setAbsoluteFrame but takes the corners in the order given, without sorting them.
     */
    private void printFrameRaw(int x1, int y1, int x2, int y2) {
        // 起点减去10，终点加上10，小于0的坐标取0
        int setX1 = x1 - 10;
        int setY1 = y1 - 10;
        if (setX1 < 0)
            setX1 = 0;
        if (setY1 < 0)
            setY1 = 0;
        int setX2 = x2 + 10;
        int setY2 = y2 - y1 + 20;
        String linePtrs = "" + setX1 + " " + setY1 + " " + setX2 + " " +setY1 +" " + setY2 + "\r\n";
        write(linePtrs);
    }

    /**
     * Draws nothing when the content is empty or the scaled module width is below 1. Example:
     * unitWidth 1 at scale 1.8 becomes 0, so no QR code is sent. The command is built as position
     * and module size, then the error-level part, then the content, and sent in a single write.
     */
    @Override
    public void drawQrCode(String content, int pos_x, int pos_y, int unitWidth, int length, int errorLevel, int angle) {
        float ratio = scaleFactor;
        int finalX = (int)(pos_x / ratio);
        int finalY = (int)(pos_y / ratio);
        int finalWidth = (int)(unitWidth / ratio);

        // The guard keeps a zero module width, which would make the QR code empty, from reaching
        // ParseXml.getQrcodeWidth or the printer.
        if (!TextUtils.isEmpty(content )&& finalWidth>=1) {
            String command = CommonCommand.barcodeCommand;
            int contentWidth = ParseXml.getQrcodeWidth(content, finalWidth);
            switch (angle) {
                case 0:
                    command = CommonCommand.barcodeCommand;
                    break;
                case 90:
                    command = CommonCommand.verticalBarcodeCommand;
                    break;
                // Rotations of 180 and 270 degrees shift the origin by the square's side so the
                // code stays within the same area. 180 moves both x and y back, and 270 moves x
                // back and y forward.
                case 180:
                    command = CommonCommand.barcodeCommand;
                    finalX=finalX-contentWidth;
                    finalY=finalY-contentWidth;
                    break;
                case 270:
                    command = CommonCommand.verticalBarcodeCommand;
                    finalX=finalX-contentWidth;
                    finalY=finalY+contentWidth;
                    break;
            }
            String printText = command + ""+ finalX +" "+ finalY+""+finalWidth+"\r\n";

            switch (errorLevel) {
                case 0:
                    printText += "";
                    break;
                case 1:
                    printText += "";
                    break;
                case 2:
                    printText += "";
                    break;
                default:
                    printText += "";
                    break;
            }
            printText += "";

            printText += "" + content + "";
            String option = "";
            // Uses the two-argument write with the option string, unlike the text and barcode
            // methods.
            write(printText, option);
        }
    }

    /**
     * A null or recycled bitmap is ignored. The image is shrunk to printer units, turned into
     * packed one-bit rows, and sent as a header line with bytes per row, row count and position,
     * followed by the raw data and CRLF.
     */
    @Override
    public void drawBitmap(Bitmap bitmap, int x, int y) {
        if (bitmap != null && !bitmap.isRecycled()) {
            float ratio = scaleFactor;
            int pos_x = (int)(x / ratio);
            int pos_y = (int)(y / ratio);
            //生成打印数据, 设置必要的打印参数
            int printData_WIDTH = bitmap.getWidth();// 相对真实宽度，需要缩小
            int printData_WIDTH_HPRT = (int)(printData_WIDTH / ratio); // 相对打印机的宽度
            int printData_HEIGHT_HPRT = (int)(bitmap.getHeight() / ratio); // 相对打印机的高度，也需要缩小
            // Example at scale 1.8: a 720 x 360 bitmap is resized to 400 x 200 before it is
            // packed.
            bitmap = ImageUtils.resizeImage(bitmap, printData_WIDTH_HPRT, printData_HEIGHT_HPRT);

            int br_width, br_height;
            // Each byte holds eight pixels, so the width rounds up. Example: 385 pixels gives 385
            // / 8 + 1 = 49 bytes per row.
            if (bitmap.getWidth() % 8 == 0) {
                br_width = bitmap.getWidth() / 8;
            } else {
                br_width = bitmap.getWidth() / 8 + 1;

            }

            br_height = bitmap.getHeight();

            //可打印最大宽度
            if (br_width > 999)
                return;

            // Images over 999 bytes per row or 65535 rows return silently, and nothing is written.
            if (br_height > 65535)
                return;
            // Packing happens only after the size checks, so oversized images are never converted.
            byte[] bitmapBuffer = ImageUtils.getCompressedBinaryzationBytes(bitmap, true);

            String command = "" + br_width + " ";
            command += br_height + " ";
            command += pos_x + " ";
            command += pos_y + " ";

            // The header, pixel data and line end go out as three writes in this fixed order.
            write(command, "");
            write(bitmapBuffer);
            write("\r\n", "");

        }
    }

    //放大和缩小
    @Override
    public void drawBitmapRect(Bitmap bitmap, int x, int y, int width, int height) {
        // Resizes to width and height as given, then drawBitmap divides those dimensions by
        // scaleFactor again. At scale 1.2, a 120 x 60 target is printed as 100 x 50 dots.
        Bitmap printBitmap = ImageUtils.resizeImage(bitmap, width, height);
        drawBitmap(printBitmap,x,y);
    }

    /**
     * Sends a single fixed command string with nothing around it.
     */
    public void formFeed() {
        write("");
    }

    /**
     * Finishes the page. pageCount goes up by one before its bytes are built, then the header,
     * page bytes, content and closing command are written in that order. The listener hears only
     * whether the last write succeeded: onPrintSuccess on success, or onPrintFail(-1) on failure.
     */
    @Override
    public void print() {
        // pageCount only ever grows here. printWithCount leaves it unchanged.
        pageCount=pageCount+1;
        byte[] bytes=emptyBytes(pageCount);
        byte[] title = new byte[] {} ;

        write(title);
        write(bytes);
        String content="";
        write(content,"");
        String result="";
        if (printMode!=0 && printMode==1) {
            result = "";
        } else {
            result = "";
        }
        // Only this write's result decides success. Earlier writes that fail are not reported.
        boolean success = write(result);
        if(printListener!=null){
            if(success) {
                printListener.onPrintSuccess();
            }else{
                printListener.onPrintFail(-1);
            }
        }
    }

    /**
     * The same sequence as print, except the page number comes from the caller and pageCount does
     * not change.
     */
    @Override
    public void printWithCount(int page) {
        byte[] bytes=emptyBytes(page);
        byte[] title = new byte[] {} ;

        write(title);
        write(bytes);
        write("","");
        String result="";
        if (printMode!=0 && printMode==1) {
            result = "";
        } else {
            result = "";
        }
        boolean success = write(result);
        if(printListener!=null){
            if(success) {
                printListener.onPrintSuccess();
            }else{
                printListener.onPrintFail(-1);
            }
        }
    }


    /**
     * Splits the low 16 bits of a value into little-endian bytes. Example: 300 gives {44, 1}. Bits
     * above 65535 are dropped, and a negative value keeps only its low two bytes.
     */
    private byte[] toTwoBytes(int low) {
        return new byte[]{(byte) (low & 255), (byte) (low >> 8 & 255)};
    }

    /**
     * Returns an empty array whatever pageNum is.
     */
    private byte[] emptyBytes(int pageNum){
        return new byte[]{};
    }
    /**
     * Sends two 4-byte commands through one buffer: 27 36 with the x bytes, then 29 36 with the y
     * bytes. b[1] stays 36 for both.
     */
    private void setAbsolutePosition(int x, int y) {
        byte[] b = new byte[4];
        byte[] xb = toTwoBytes(x);
        byte[] yb = toTwoBytes(y);
        b[0] = 27;
        b[1] = 36;
        b[2] = xb[0];
        b[3] = xb[1];
        write(b);
        // Overwriting only bytes 0, 2 and 3 is enough, because the first write has already used
        // the buffer.
        b[0] = 29;
        b[2] = yb[0];
        b[3] = yb[1];
        write(b);
    }
    /**
     * Builds a rotation command from r. An r of 0 or any other value makes no assignment, so an
     * empty array is written.
     */
    private void setRotation(int r) {
        byte[] b = new byte[]{};
        if (r == 90) {
            b[2] = 1;
        } else if (r == 180) {
            b[2] = 2;
        } else if (r == 270) {
            b[2] = 3;
        }
        write(b);
    }
    /**
     * Appends the formatted form of each byte in order. setPrintListener and sendStream search
     * this text, and setPrintListener maps a match back to a byte index.
     */
    public static String bytetohex(byte[] bytes) {
        StringBuilder buff = new StringBuilder(bytes.length);
        int length = bytes.length;

        for(int i = 0; i < length; ++i) {
            buff.append(String.format("", bytes[i]));
        }

        return buff.toString();
    }

    /**
     * A mode above 1 sends nothing. Otherwise rotation, scaled position, then the 29 'v' 'p' mode
     * bytes are written in that order.
     */
    public void printRasterImage(int pos_x, int pos_y, int mode) {
        if (mode > 1) {
            return;
        }
        float ratio = scaleFactor;
        setRotation(0);
        setAbsolutePosition((int)(pos_x / ratio), (int)(pos_y / ratio));
        write(new byte[] {'\u001d', 'v', 'p',(byte) mode});
    }

    /**
     * Sends the three bytes 29, 121 and the low eight bits of value.
     */
    public void sendGsyCommand(int value) {
        write(new byte[]{29, 121, (byte) value});
    }

    /**
     * Sends a whole stream in packets and waits for a reply after each one. A null stream or
     * callback returns at once. Progress is reported after each packet is accepted. Every failure
     * path calls onComplete and stops, and the loop ending normally makes no further call. ready
     * is set false at the start.
     */
    public void sendStream(InputStream fileInputStream, HprtBigPrinter.setOnProgress onPorgress) {
        if (fileInputStream == null) return;
        if (onPorgress == null) return;
        try {
            ready=false;
            // Waits one second before the first packet is sent.
            Thread.sleep(1000);
            byte[] printBytes;
            printBytes = readAllBytes(fileInputStream);
            byte[] packet;
            // The whole stream is held in memory and split into packets by Tools. Packet i is
            // fetched by index on each pass.
            List<byte[]> lb = Tools.addBytesToList(printBytes);
            int len = lb.size();
            for (int i = 0; i < len; i++) {
                packet = Tools.packPerBytes(lb, i);
                boolean tag = true;
                boolean run=false;
                try {
                    if (!write(packet)) {
                        onPorgress.onComplete();
                        return;
                    }
                    // Keeps reading replies until one matches. An empty reply makes the packet be
                    // sent once more, and a second empty reply gives up with run still false.
                    while (tag) {
                        byte[] result = readResponse(8);
                        // readResponse may return null or an empty array. Both count as no reply.
                        if (result == null || result.length == 0) {
                            if (!write(packet)) {
                                tag = false;
                                onPorgress.onComplete();
                                break;
                            }
                            while (tag) {
                                byte[] retryResult = readResponse(8);
                                if (retryResult == null || retryResult.length == 0) {
                                    run=false;
                                    tag = false;
                                    break;
                                }
                                String s = bytetohex(retryResult);
                                if (s.contains("")) {
                                    run=true;
                                    tag = false;
                                }
                            }
                            continue;
                        }
                        String s = bytetohex(result);
                        if (s.contains("")) {
                            run=true;
                            tag = false;
                        }
                    }
                    // A packet with no matching reply ends the transfer through onComplete.
                    if(!run){
                        onPorgress.onComplete();
                        return;
                    }
                    // Integer percentage. Example: three packets report 33, 66 and then 100.
                    onPorgress.onProgress(100 * (i+1) / len);
                } catch (Exception e) {
                    onPorgress.onComplete();
                    return;
                }
            }
        } catch (Exception e) {
            onPorgress.onComplete();
        }
    }

    /**
     * Reads one byte at a time until read returns -1, so the stream is consumed to its end. It is
     * not closed here, which is left to the caller.
     */
    public byte[] readAllBytes(InputStream inputStream) throws IOException {//输入数据流，读取byte[]数组
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int i;
        while((i = inputStream.read()) != -1) bos.write(i);
        byte[] data = bos.toByteArray();
        bos.close();
        return data;
    }

    //获取图片进行打印
    public boolean printRasterBitmap(Bitmap bitmap, int width, int height, int mode) {
        // The checks run in order: null bitmap, mode above 1, then packed data over 8192 bytes.
        // Each returns false before anything is written.
        if(bitmap==null){
            return false;
        }

        if (mode > 1) {
            return false;
        }
        float ratio = scaleFactor;
        bitmap = ImageUtils.resizeImage(bitmap, (int)(width / ratio), (int)(height / ratio));
        byte[] printData = ImageUtils.getCompressedBinaryzationBytes(bitmap, true);
        // The size limit is tested after resizing and packing, so it applies to the printer-unit
        // image.
        if (printData.length > 8192) {
            return false;
        }
        int br_width, br_height;
        // Bytes per row round up, as in drawBitmap.
        br_width = bitmap.getWidth() % 8 == 0 ? bitmap.getWidth() / 8 : bitmap.getWidth() / 8 + 1;
        br_height = bitmap.getHeight();
        byte[] buff = new byte[printData.length + 8];
        // The 8-byte header is 29, 118, 'd', mode, then width and height in little-endian byte
        // order. The packed data follows from index 8.
        buff[0] = 29;
        buff[1] = 118;
        buff[2] = 'd';
        buff[3] = (byte) mode;
        // Example: 300 bytes per row gives 300 % 256 = 44 and 300 / 256 = 1.
        buff[4] = (byte) (br_width % 256);
        buff[5] = (byte) (br_width / 256);
        buff[6] = (byte) (br_height % 256);
        buff[7] = (byte) (br_height / 256);
        for (int i = 0; i < printData.length; i++)
        {
            buff[i + 8] = printData[i];
        }
        write(buff);
        return true;
    }

    //同步查询状态，返回 0、1、2，出错时返回 -1
    @Override
    public int getStatus() {
        // Sends a first query and discards one reply, then sends a second query and reads the
        // status byte. Bit 2 (value 4) is tested first, so a byte with both bits set returns 2,
        // bit 1 (value 2) alone returns 1, and otherwise 0. ready is false during the exchange and
        // set back to true on every exit path.
        try {
            ready=false;
            byte[] buff = new byte[] {};
            write(buff);
            readResponse(1);
            buff = new byte[] {};
            if (!write(buff)) {
                ready=true;
                return -1;
            }
            //第一个字节是状态值
            byte[] result = readResponse(2);
            if (result == null || result.length == 0) {
                ready=true;
                return -1;
            }
            ready=true;
            byte status = (byte) (result[0]);
            if ((status & 4) == 4) {
                return 2;
            }
            if ((status & 2) == 2) {
                return 1;
            }
            return 0;
        } catch (Exception e) {
            ready=true;
            return -1;
        }
    }

    /**
     * Sends the file through sendStream and maps its callbacks: progress is passed on, and
     * onComplete, which sendStream calls only on failure paths, becomes onFailure. Errors are
     * printed and not rethrown.
     */
    @Override
    public void updateFirmware(File file, final IUpdateProgress updateProgress) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // sendStream runs on the calling thread, so the stream is finished with before the
            // finally block closes it.
            sendStream(inputStream, new HprtBigPrinter.setOnProgress() {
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
        } finally {
            // The stream is closed even when sendStream or opening the file throws. An error while
            // closing is only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the query write fails, and an empty string when no reply comes. Otherwise
     * it returns the reply bytes before the first zero byte, decoded with the platform default
     * charset. Example: bytes A, B, 0 give AB.
     */
    public String queryInfo() {
        if (write(new byte[] {})) {
            byte[] result = readResponse(8);
            if (result != null && result.length != 0) {
                int length = 0;
                // Counts bytes up to the first zero and stops at the end of the array.
                while (length < result.length && result[length] != 0) {
                    length++;
                }
                // 没有结束符时返回空串
                if (length >= result.length) {
                    length = 0;
                }
                // Zero length gives an empty string, without an exception.
                return new String(result, 0, length);
            }
            return "";
        }
        return null;
    }

    /**
     * Same two-step exchange as getStatus. The reply is decoded as text and searched for a start
     * marker, trying three in turn. The value runs from four characters after the marker up to the
     * end marker. Any exception, or no marker found, gives an empty string, and ready is restored
     * on every path.
     */
    public String queryTaggedInfo() {
        try {
            ready=false;
            // The first reply is read and thrown away before the real query is sent.
            write(new byte[] {});
            readResponse(1);
            if (!write(new byte[] {})) {
                ready=true;
                return "";
            }
            byte[] result = readResponse(2);
            if (result != null && result.length != 0) {
                String response = new String(result, "");
                int start = response.indexOf("");
                if (start < 0) {
                    start = response.indexOf("");
                    if (start < 0) {
                        start = response.indexOf("");
                    }
                }
                // A marker at index 0 counts as not found, because the test is greater than 0.
                if (start > 0) {
                    int end = response.indexOf("", start);
                    // substring throws if the end marker is missing, since indexOf then returns
                    // -1. The catch below turns that into an empty string.
                    start += 4;
                    String value = response.substring(start, end);
                    ready=true;
                    return value;
                }
                ready=true;
                return "";
            }
            ready=true;
            return "";
        } catch (Exception e) {
            ready=true;
            return "";
        }
    }

    /**
     * Returns true without reading the ready field.
     */
    public boolean isReady() {
        return true;
    }

    @Override
    public String getModel() {
        return "";
    }

    @Override
    public String getFirmwareVersion() {
        return "";
    }

    /**
     * Passes the string to write unchanged and returns its success flag.
     */
    public boolean writeString(String cmd) {
        return write(cmd);
    }

    //设置监听
    @Override
    public void setPrintListener(PrintListener listener){
        // A null listener is ignored and the previous one is kept. Otherwise the listener is
        // stored, ready is set, and a new thread is started on each call to poll for one reply
        // message.
        if(listener==null) return;
        printListener=listener;
        ready=true;
        //启动线程，监听返回值
        final int[] times=new int[1];
        // The counter is kept in a one-element array so the anonymous thread can decrement it. The
        // thread makes at most 20 reads before it reports a timeout.
        times[0]=20;
        final PDDXNPrinter printer=this;
        Thread receiverThread=new Thread(){
            @Override
            public void run() {
                super.run();
                while(times[0]>0) {
                    byte[] result = printer.readResponse(5);
                    if (!CollectionUtils.isEmpty(result)) {
                        String msg = PDDXNPrinter.bytetohex(result);
                        int idx = msg.lastIndexOf("CC");
                        if (idx != -1) {
                            // Divides the character position in the hex text by three to get the
                            // byte index of the marker in result.
                            idx = idx / 3;
                            // A match with fewer than five bytes after the marker ends the thread
                            // without any callback.
                            if (idx + 5 > result.length - 1) return;
                            byte typeCode = result[idx + 1];
                            // Builds the code from four bytes after the type byte, low byte first.
                            // Example: 0x10 0x27 0x00 0x00 gives 10000.
                            int resultCode = (int) ((result[idx + 2] & 0XFF) + ((result[idx + 3] & 0XFF) << 8) + ((result[idx + 4] & 0XFF) << 16) + ((result[idx + 5] & 0XFF) << 24));//低字节在首，高字节在尾
                            if (printListener != null) {
                                printListener.onPrintMessage(resultCode, typeCode, "");
                            }
                            return;
                        }
                    }
                    times[0]--;
                }
                if(printListener!=null){
                    // Reached only when all 20 reads were empty or had no marker. The timeout is
                    // reported as code -1 with type 3.
                    printListener.onPrintMessage(-1,3,"timeout");
                }
            }
        };
        receiverThread.start();
    }

    public void printGridLine(int defpolicy,int posX, int posY, int pwidth, int pheight, int width_d, int height_d, int boxsize) {
        // 该打印机不绘制网格线
    }

    /**
     * True only when a configuration is set and its templateWidth is 0, the 40 dpi template.
     */
    private boolean isSmallPaper(){
        return !(printerConfig == null || printerConfig.templateWidth != 0);
    }

    /**
     * True only when a configuration is set and its templateWidth is 2, the 72 dpi template.
     */
    private boolean isModeTwo(){
        return !(printerConfig == null || printerConfig.templateWidth != 2);
    }

    /**
     * A progress callback with onFinish and onProgress. sendStream takes
     * HprtBigPrinter.setOnProgress, not this type.
     */
    public interface setOnProgress {
        void onFinish();

        void onProgress(int progress);
    }

}
