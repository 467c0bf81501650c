/*
 * Builds command text for a label printer and returns it as byte arrays encoded with the class's
 * charset, one method per element: page setup, lines, boxes, text, barcodes, QR codes, bitmaps,
 * wrapped text and the final print call. Most methods clamp or map their arguments, build the
 * command either through LabelPrint or inline, and return the encoded bytes. When debugEnabled is
 * set, each method first passes the command text and its encoded bytes to IOUtils.writeStrToSD.
 * Two instance fields carry state between calls. paperWidth is set by setLabelPage and used to
 * clamp putLines, putBox and putWrappedText. lineWidth is set by putBox and read by
 * putWrappedText, so the order of those calls changes the wrapped-text output.
 */
package com.printer.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class PrinterContext {

    /**
     * Log tag used by every XLog call in this class.
     */
    private static String tag = "sdk";
    /**
     * Charset used for every getBytes call here, so any non-ASCII text in a command is sent in
     * this encoding.
     */
    private static String charsetName = "gbk";
    /**
     * Printable width in dots, used as the clamp limit. It starts at the 80 mm value and is
     * replaced by setLabelPage or setPaperWidth.
     */
    int paperWidth = 576;//默认80纸张宽度
    /**
     * Public and false by default. When true, each builder writes its command text and bytes
     * through IOUtils before returning.
     */
    public boolean debugEnabled = false;
    /**
     * Line thickness from the most recent putBox call, or 0 if none. putWrappedText reads it to
     * pull the right edge of its area inward.
     */
    int lineWidth = 0;
    /**
     * Used only as the first argument to IOUtils.writeStrToSD in the debug paths.
     */
    Context context;

    /**
     * Leaves context null, and that null is what the debug writes receive.
     */
    public PrinterContext() {
    }


    public PrinterContext(Context context) {
        this.context = context;
    }

    /**
     * Debug output cannot be switched off again through a method; only the public field can reset
     * it.
     */
    public void enableDebugOutput() {
        debugEnabled = true;
    }

    public int getPaperWidth() {
        return paperWidth;
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    /**
     * Returns the fixed SELFTEST command, ending in CR LF, encoded in the class charset.
     */
    public byte[] selfTest() throws UnsupportedEncodingException {
        String selftest = "SELFTEST\r\n";
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, selftest);
        }
        return selftest.getBytes(charsetName);
    }

    /**
     * Besides building the page command, this updates paperWidth, which the later clamps in
     * putLines, putBox and putWrappedText compare against. A and B are passed through unchanged,
     * with 0 as the third argument.
     */
    public byte[] setLabelPage(PrinterConstants.LablePaperType page_size, int A, int B)
            throws UnsupportedEncodingException {
        // Only these three sizes set a width: 384, 576 and 724 dots. Any other enum value leaves
        // paperWidth as it was.
        switch (page_size) {
            case Size_58mm:
                setPaperWidth(384);
                break;
            case Size_80mm:
                setPaperWidth(576);
                break;
            case Size_100mm:
                setPaperWidth(724);
                break;
        }
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, LabelPrint.label_set_page(A, B, 0));
            IOUtils.writeStrToSD(context, LabelPrint.label_set_page(A, B, 0).getBytes(charsetName));
        }
        return LabelPrint.label_set_page(A, B, 0).getBytes(charsetName);
    }


    /**
     * @param type       线型，大于5时按1处理
     * @param x_start    起始位置，x坐标
     * @param y_start    起始位置，y坐标
     * @param length     线段长度，超出纸张宽度时截断
     */
    public byte[] putLines(int type, int x_start, int y_start, int length, int horizontal, boolean skip)
            throws UnsupportedEncodingException {
        // The length clamp uses the caller's type before the type is reset below. Example with
        // paperWidth 576: type 8 and length 570 give 578 > 576, so length becomes 568, and type
        // then becomes 1.
        if ((length + type) > paperWidth) {
            length = paperWidth - type;
        }
        if (type > 5) {
            type = 1;
        }
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, LabelPrint.label_put_lines(type, x_start, y_start, length, horizontal, skip));
            IOUtils.writeStrToSD(context, LabelPrint.label_put_lines(type, x_start, y_start, length, horizontal, skip).getBytes(charsetName));
        }
        return LabelPrint.label_put_lines(type, x_start, y_start, length, horizontal, skip).getBytes(charsetName);
    }


    /**
     * BOX：画一个方形矩形框。
     *
     * @param line_thickness 线宽，大于5时按1处理
     * @param x_s  起始位置，x坐标
     * @param y_s  起始位置，y坐标
     * @param x_e  结束位置，x坐标
     * @param y_e  结束位置，y坐标
     */
    public byte[] putBox(int line_thickness, int x_s, int y_s, int x_e, int y_e) throws UnsupportedEncodingException {
        // Pulls the right edge in so that edge plus thickness fits the paper. Example: paperWidth
        // 576, thickness 4 and x_e 600 give x_e = 572.
        if ((line_thickness + x_e) > paperWidth) {
            x_e = paperWidth - line_thickness;
        }
        if (line_thickness > 5) {
            line_thickness = 1;
        }
        // Recorded after the >5 reset, so putWrappedText later sees at most 5 here, or the
        // caller's value if it was negative.
        this.lineWidth = line_thickness;
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, LabelPrint.label_put_box(line_thickness, x_s, y_s, x_e, y_e));
            IOUtils.writeStrToSD(context, LabelPrint.label_put_box(line_thickness, x_s, y_s, x_e, y_e).getBytes(charsetName));
        }
        return LabelPrint.label_put_box(line_thickness, x_s, y_s, x_e, y_e).getBytes(charsetName);
    }

    /**
     * @param x_start   起始位置，x坐标
     * @param y_start   起始位置，y坐标
     * @param content   要打印的文字内容
     * @param textSize  文字尺寸
     * @param rotate    文字旋转角度
     * @param type      取值0~2，超出范围时按0处理
     */
    public byte[] putText(int x_start, int y_start, String content, PrinterConstants.LableFontSize textSize, PrinterConstants.PRotate rotate, int atext, int amultiply, int type)
            throws UnsupportedEncodingException {

        // FontSize turns the enum size into separate width and height values in dots for the text
        // command.
        LabelPrint.FontSize fontSize = new LabelPrint.FontSize();
        fontSize.setFontSize(textSize);
        int text_width = fontSize.getWidth(), text_height = fontSize.getHeight();
        // Unlike the line and box thickness, which reset to 1, an out-of-range type here resets to
        // 0.
        if (type < 0 || type > 2) {
            type = 0;
        }
        if (debugEnabled) {
            IOUtils.writeStrToSD(this.context, LabelPrint.label_put_text
                    (x_start, y_start, content, text_width, text_height, rotate, atext, type, amultiply));
            IOUtils.writeStrToSD(this.context, LabelPrint.label_put_text
                    (x_start, y_start, content, text_width, text_height, rotate, atext, type, amultiply).getBytes(charsetName));
        }
        // Arguments are passed in the order atext, type, amultiply. buildTextCommand fills these
        // same positions with different parameters.
        return LabelPrint.label_put_text(x_start, y_start, content, text_width, text_height, rotate, atext, type, amultiply).getBytes(charsetName);

    }

    /**
     * @param x_start       起始位置，x坐标
     * @param y_start       起始位置，y坐标
     * @param barcodeStr    需要打印的条码内容
     * @param barcode_type  条码类型  UPCA EAN8 EAN13 39 93 128 CODABAR等。
     * @param narrow_module 窄条形码的模块宽度，单位为 dots
     * @param height        条形码的高，单位为 dots
     * @param rotate        条形码旋转
     */
    public byte[] putBarcode(int x_start, int y_start, String barcodeStr, PrinterConstants.PBarcodeType barcode_type, int narrow_module, int height, PrinterConstants.PRotate rotate)
            throws UnsupportedEncodingException {
        // Negative coordinates, null or empty content, a negative module or a non-positive height
        // stop the build. The method then logs and returns the encoded error text instead of a
        // command, so callers get bytes either way and cannot tell the two apart by type.
        if (x_start < 0 || y_start < 0 || barcodeStr == null || barcodeStr.isEmpty() || narrow_module < 0 || height <= 0) {
            XLog.e(tag, "sdk at PrinterInstance.java drawBarCode()参数异常");
            return "参数异常".getBytes(charsetName);
        }
        // 128 is the fallback. CODE128 and any type without a case below, UPC_E included, are sent
        // as 128.
        String BARCODE_TYPE = "128";
        switch (barcode_type) {
            case UPC_A:
                BARCODE_TYPE = "UPCA";
                break;
            case JAN3_EAN13:
                BARCODE_TYPE = "EAN13";
                break;
            case JAN8_EAN8:
                BARCODE_TYPE = "EAN8";
                break;
            case CODE39:
                BARCODE_TYPE = "39";
                break;
            case CODE93:
                BARCODE_TYPE = "93";
                break;
            case CODABAR:
                BARCODE_TYPE = "CODABAR";
                break;
            default:
                break;
        }
        int rotateFlag;
        // Only Rotate_0 gives flag 0; every other rotation value is sent as 1.
        if (rotate == PrinterConstants.PRotate.Rotate_0) {
            rotateFlag = 0;
        } else {
            rotateFlag = 1;
        }
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, LabelPrint.label_put_barcode(x_start, y_start, barcodeStr, BARCODE_TYPE, rotateFlag, narrow_module, height));
            IOUtils.writeStrToSD(context, LabelPrint.label_put_barcode(x_start, y_start, barcodeStr, BARCODE_TYPE, rotateFlag, narrow_module, height).getBytes(charsetName));
        }
        return LabelPrint.label_put_barcode(x_start, y_start, barcodeStr, BARCODE_TYPE, rotateFlag, narrow_module, height).getBytes(charsetName);
    }

    /**
     * 在区域内按对齐方式打印条码
     *
     * @param horizontal           起始位置，x坐标
     * @param vertical             起始位置，y坐标
     * @param area_end_x           结束位置，x坐标
     * @param area_end_y           结束位置，y坐标
     * @param content              需要打印的条码内容
     * @param barcode_type         条码类型  UPCA UPCE EAN8 EAN13 39 93 128 CODABAR等。
     * @param module_size          窄条形码的模块宽度，单位为 dots
     * @param bar_height           条形码的高，单位为 dots
     * @param rotate               条形码旋转
     */
    public byte[] putAlignedBarcode(int horizontal, int vertical, int area_end_x, int area_end_y, PrinterConstants.PAlign alignment_horizontal, PrinterConstants.PAlign alignment_vertical, int width, int height, String content, PrinterConstants.PBarcodeType barcode_type, int module_size, int bar_height, PrinterConstants.PRotate rotate) throws UnsupportedEncodingException {
        // Horizontal alignment is not turned into an x offset. It becomes a code in the BA line
        // (START or other 0, CENTER 1, END 2), and the barcode x stays at horizontal.
        int alignment = 0;
        if (alignment_horizontal == alignment_horizontal.CENTER) {
            alignment = 1;
        } else if (alignment_horizontal == alignment_horizontal.END) {
            alignment = 2;
        }
        int text_y = 0;
        // Vertical alignment is computed here. Example: vertical 0, area_end_y 200, bar_height 80
        // gives CENTER 60 and END 120.
        if (alignment_vertical == alignment_vertical.CENTER) {
            text_y = (int) ((area_end_y - vertical - bar_height) / 2 + vertical);
        } else if (alignment_vertical == alignment_vertical.END) {
            text_y = area_end_y - bar_height;
        } else {
            text_y = vertical;
        }
        // Unlike putBarcode, this mapping has a UPCE case. Any type not listed stays 128.
        String BARCODE_TYPE = "128";
        if (barcode_type == PrinterConstants.PBarcodeType.CODABAR) {
            BARCODE_TYPE = "CODABAR";
        } else if (barcode_type == PrinterConstants.PBarcodeType.CODE128) {
            BARCODE_TYPE = "128";
        } else if (barcode_type == PrinterConstants.PBarcodeType.CODE39) {
            BARCODE_TYPE = "39";
        } else if (barcode_type == PrinterConstants.PBarcodeType.CODE93) {
            BARCODE_TYPE = "93";
        } else if (barcode_type == PrinterConstants.PBarcodeType.JAN8_EAN8) {
            BARCODE_TYPE = "EAN8";
        } else if (barcode_type == PrinterConstants.PBarcodeType.JAN3_EAN13) {
            BARCODE_TYPE = "EAN13";
        } else if (barcode_type == PrinterConstants.PBarcodeType.UPC_A) {
            BARCODE_TYPE = "UPCA";
        } else if (barcode_type == PrinterConstants.PBarcodeType.UPC_E) {
            BARCODE_TYPE = "UPCE";
        }

        StringBuffer barcodeStr = new StringBuffer();
        String BA_CMD1 = "BA " + horizontal + " " + vertical + " " + area_end_x + " " + area_end_y + " " + alignment + "\r\n";

        XLog.d(tag, "sdk at PrinterInstance.java drawBarCode() 区域内打印条码：str:" + BA_CMD1);
        // B is used for Rotate_0 and VB for any other rotation. The same prefix rule appears in
        // putQrCode.
        if (rotate == PrinterConstants.PRotate.Rotate_0) {
            BARCODE_TYPE = "B" + " " + BARCODE_TYPE;
        } else {
            BARCODE_TYPE = "VB" + " " + BARCODE_TYPE;
        }
        // The barcode line takes the type, the module size, a fixed 2, the bar height, x, the
        // computed y and the content, ending in CR LF.
        String BA_CMD2 = BARCODE_TYPE + " " + module_size + " 2 " + bar_height + " " + horizontal + " " + text_y + " " + content + "\r\n";

        XLog.d(tag, "sdk at PrinterInstance.java drawBarCode() 区域内打印条码：str2:" + BA_CMD2);
        // The output is always three lines in order: the area line with the alignment code, the
        // barcode line, and this all-zero BA line with code 3.
        String BA_CMD3 = "BA 0 0 0 0 3" + "\r\n";
        XLog.d(tag, "sdk at PrinterInstance.java drawBarCode() 区域内打印条码：str3:" + BA_CMD3);
        barcodeStr = barcodeStr.append(BA_CMD1.toString());
        barcodeStr = barcodeStr.append(BA_CMD2.toString());
        barcodeStr = barcodeStr.append(BA_CMD3.toString());
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, barcodeStr.toString());
            IOUtils.writeStrToSD(context, barcodeStr.toString().getBytes(charsetName));
        }
        return barcodeStr.toString().getBytes(charsetName);
    }

    public byte[] putQrCode(int horizontal, int vertical, String content, PrinterConstants.PRotate rotate, int size, int confirm) throws UnsupportedEncodingException {
        // confirm 0 to 3 selects L, M, Q or H; any other value keeps M.
        String errorChecking = "M";
        switch (confirm) {
            case 0:
                errorChecking = "L";
                break;
            case 1:
                errorChecking = "M";
                break;
            case 2:
                errorChecking = "Q";
                break;
            case 3:
                errorChecking = "H";
                break;
        }
        String ROTtype;
        if (rotate == PrinterConstants.PRotate.Rotate_0) {
            ROTtype = "B" + " " + "QR";
        } else {
            ROTtype = "VB" + " " + "QR";
        }
        String qrMsg = null;
        // Layout: the rotation prefix with QR, x, y, the fixed M 2 U, the size on one line; then
        // the level letter, A, a comma and the content; then ENDQR. Each line ends in CR LF.
        qrMsg = ROTtype + " " + horizontal + " " + vertical + " "
                + "M 2 U " + size + "\r\n" + errorChecking + "A," + content + "\r\n" +
                "ENDQR\r\n";

        XLog.i(tag, qrMsg);
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, qrMsg);
            IOUtils.writeStrToSD(context, qrMsg.getBytes(charsetName));
        }
        return qrMsg.getBytes(charsetName);
    }

    /**
     * 以 EG 指令打印图片
     *
     * @deprecated
     */
    @Deprecated
    public byte[] putEgBitmap(int x_start, int y_start, int area_end_x, int area_end_y, Bitmap bitmap) throws UnsupportedEncodingException {
        String command="";
        int bwidth;
        // Bytes per row is the width divided by 8, rounded up. Example: width 100 gives 12
        // remainder 4, so 13.
        if (bitmap.getWidth() % 8 == 0) {
            bwidth = bitmap.getWidth() / 8;
        } else {
            bwidth = (int) (bitmap.getWidth() / 8) + 1;
        }
        // The header fields are bytes per row, height in rows and the position. The bitmap is then
        // added as text from LabelPrint.bmp2str, and the whole string is encoded with the class
        // charset.
        command = "EG " + bwidth + " " + bitmap.getHeight() + " " + x_start + " " + y_start + " " + LabelPrint.bmp2str(bitmap);
        XLog.i(tag, command);
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, command);
            IOUtils.writeStrToSD(context, command.getBytes(charsetName));
        }
        return command.getBytes(charsetName);
    }

    /**
     * Unlike putEgBitmap, the image data is not encoded through the charset. Only the header is
     * encoded, and the raw bytes from bmp2bytes are copied after it unchanged.
     */
    public byte[] putCgBitmap(int x_start, int y_start, Bitmap bitmap) {
        int bwidth;
        if (bitmap.getWidth() % 8 == 0) {
            bwidth = bitmap.getWidth() / 8;
        } else {
            bwidth = (int) (bitmap.getWidth() / 8) + 1;
        }
        String command = "CG " + bwidth + " " + bitmap.getHeight() + " " + x_start + " " + y_start + " ";
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, command);
        }
        byte[] command_bytes = null;
        // An encoding failure is only printed here and does not stop the method.
        try {
            command_bytes = command.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // In debug mode the image bytes are logged as hex, because they are binary rather than
        // text.
        byte[] bitmap_bytes = LabelPrint.bmp2bytes(bitmap);
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, Utils.bytesToHexString(bitmap_bytes, bitmap_bytes.length));
        }
        byte[] data = new byte[command_bytes.length + bitmap_bytes.length];
        System.arraycopy(command_bytes, 0, data, 0, command_bytes.length);
        System.arraycopy(bitmap_bytes, 0, data, command_bytes.length, bitmap_bytes.length);
        // Two extra bytes hold CR (13) and LF (10), which end the command like the CR LF in the
        // text-based commands.
        byte[] returndata = new byte[data.length + 2];
        System.arraycopy(data, 0, returndata, 0, data.length);
        returndata[returndata.length - 2] = 13;
        returndata[returndata.length - 1] = 10;
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, returndata);
        }
        return returndata;
    }

    /**
     * @param horizontal           起始位置，x坐标
     * @param vertical             起始位置，y坐标
     * @param area_end_x           结束位置，x坐标
     * @param area_end_y           结束位置，y坐标
     * @param width                图片宽度
     * @param height               图片高度
     * @param bitmap               图片
     * @throws UnsupportedEncodingException
     */
    public byte[] putScaledBitmap(int horizontal, int vertical, int area_end_x, int area_end_y, PrinterConstants.PAlign alignment_horizontal, PrinterConstants.PAlign alignment_vertical, int width, int height, Bitmap bitmap)
            throws UnsupportedEncodingException {
        // The image is first resized to exactly width × height with filtering. Alignment below
        // uses the resized size.
        Bitmap printBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int bitmap_height = printBmp.getHeight();
        int bitmap_width = printBmp.getWidth();

        // CENTER places the image midway within the area and END places it flush against the far
        // edge. Example: area 0 to 400 with a 100-wide image gives x = 150 for CENTER and 300 for
        // END. START keeps the given origin.
        if (alignment_horizontal == alignment_horizontal.CENTER) {
            horizontal = (area_end_x - horizontal - bitmap_width) / 2 + horizontal;
        } else if (alignment_horizontal == alignment_horizontal.END) {
            horizontal = area_end_x - bitmap_width;
        }
        if (alignment_vertical == alignment_vertical.CENTER) {
            vertical = (area_end_y - vertical - bitmap_height) / 2 + vertical;
        } else if (alignment_vertical == alignment_vertical.END) {
            vertical = area_end_y - bitmap_height;
        }
        // Delegates to the deprecated EG path, passing the scaled width and height in the area-end
        // positions.
        return putEgBitmap(horizontal, vertical, printBmp.getWidth(), printBmp.getHeight(), printBmp);

    }


    /**
     * @param is_rotate 旋转方式
     * @param qty       打印份数
     */
    public byte[] printLabel(PrinterConstants.PRotate is_rotate, int qty) throws UnsupportedEncodingException {
        // Rotation and quantity go straight to LabelPrint.label_print with no range check.
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, LabelPrint.label_print(is_rotate, qty));
            IOUtils.writeStrToSD(context, LabelPrint.label_print(is_rotate, qty).getBytes(charsetName));
        }
        return LabelPrint.label_print(is_rotate, qty).getBytes(charsetName);
    }


    /**
     * 自动换行打印文字，并且设置好行间距
     *
     * @param horizontal           起始位置，x坐标
     * @param vertical             起始位置，y坐标
     * @param area_end_x           结束位置，x坐标
     * @param area_end_y           结束位置，y坐标
     * @param alignment_horizontal 横向对其方式
     * @param alignment_vertical   纵向对其方式
     * @param content              需要打印的文字内容
     * @param textSize             字模大小
     * @param inverse              反色，1：反色
     * @param word_bond            取值0~2，超出范围时按0处理
     * @throws UnsupportedEncodingException
     */
    public byte[] putWrappedText(int horizontal, int vertical, int area_end_x, int area_end_y,
                                 PrinterConstants.PAlign alignment_horizontal, PrinterConstants.PAlign alignment_vertical,
                                 String content, PrinterConstants.LableFontSize textSize, int mb, int inverse, int word_bond, int line_break, PrinterConstants.PRotate rotate) throws UnsupportedEncodingException {
        // Extra gap in dots between lines, added on top of the font height.
        int textSpace = 3;
        // Uses lineWidth from the last putBox so the text area's right edge stays inside the paper
        // after a border. With no prior putBox, lineWidth is 0.
        if ((lineWidth + area_end_x) > paperWidth) {
            area_end_x = paperWidth - lineWidth;
        }
        int areaWidth = area_end_x - horizontal;
        int areaHeight = area_end_y - vertical;
        //文字
        int text_height = 24;
        // Font sizes not listed here keep the default 24-dot line height.
        switch (textSize) {
            case Size_16:
                text_height = 16;
                break;
            case Size_24:
                text_height = 24;
                break;
            case Size_32:
                text_height = 32;
                break;
            case Size_48:
                text_height = 48;
                break;
            case Size_64:
                text_height = 64;
                break;
            case Size_72:
                text_height = 72;
                break;
            case Size_96:
                text_height = 96;
                break;
        }
        //处理后的字符串集合
        Map<Integer, String[]> contentMap = Utils.dealContent(content, areaWidth, areaHeight, textSize);
        //返回的结果
        StringBuffer strBufferResult = new StringBuffer("");
        int text_x = horizontal;
        int text_y = vertical;
        for (int i = 0; i < contentMap.size(); i++) {
            // Per-line horizontal alignment. Example: areaWidth 300 with a 120-dot line gives
            // CENTER x = horizontal + 90 and END x = horizontal + 180. START keeps horizontal,
            // which is the initial value of text_x.
            if (alignment_horizontal == PrinterConstants.PAlign.CENTER) {
                text_x = (areaWidth - Integer.parseInt(contentMap.get(i)[0])) / 2 + horizontal;
            } else if (alignment_horizontal == PrinterConstants.PAlign.END) {
                text_x = areaWidth - Integer.parseInt(contentMap.get(i)[0]) + horizontal;
            }
            // The vertical block offset counts only the font height per line, not textSpace.
            // text_y is reset to this base for every line before the line's own offset is added.
            if (alignment_vertical == PrinterConstants.PAlign.CENTER) {
                text_y = vertical + (areaHeight - contentMap.size() * text_height) / 2;
            } else if (alignment_vertical == PrinterConstants.PAlign.END) {
                text_y = area_end_y - contentMap.size() * text_height;
            } else {
                text_y = vertical;
            }
            XLog.i(tag, "area_start_x:" + horizontal + "area_end_x" + area_end_x + "areaWidth:" + areaWidth + "text_x:" + text_x +
                    "sss:" + Integer.parseInt(contentMap.get(i)[0]));
            String CMD = null;
            int dataHeight;
            if (i == 0) {
                dataHeight = i * text_height;
            } else {
                text_y += i * text_height;
                dataHeight = i * textSpace;
            }
            text_y += dataHeight;
            content = contentMap.get(i)[1];
            // Out-of-range word_bond becomes 0. It is passed as the matext argument, and atext is
            // fixed at 0.
            if (word_bond < 0 || word_bond > 2) {
                word_bond = 0;
            }
            CMD = buildTextCommand(text_x, text_y, content, textSize, rotate, mb, 0, word_bond);
            strBufferResult.append(CMD);
            // Each inverse pass reduces area_end_x and increases vertical by lineWidth. Because
            // vertical is a loop input, later lines are placed from the shifted vertical, and each
            // INVERSE-LINE is narrower than the last.
            if (inverse == 1) {
                if ((area_end_x + lineWidth) > paperWidth) {
                    area_end_x = paperWidth - lineWidth;
                }
                int barcodeWidth = lineWidth;
                area_end_x = area_end_x - barcodeWidth;
                vertical = vertical + barcodeWidth;
                // The INVERSE-LINE takes start x, y, end x, the same y, and a last value of
                // area_end_y minus the shifted vertical.
                String LINE = "INVERSE-LINE " + horizontal + " " + vertical + " " + area_end_x + " " + vertical + " " + (area_end_y - vertical) + "\r\n";
                strBufferResult.append(LINE);
                XLog.i(tag, LINE);
            }

        }
        if (debugEnabled) {
            IOUtils.writeStrToSD(context, strBufferResult.toString());
            IOUtils.writeStrToSD(context, strBufferResult.toString().getBytes(charsetName));
        }
        return strBufferResult.toString().getBytes(charsetName);
    }

    /**
     * 生成文字打印指令
     *
     * @param x_s      起始位置，x坐标
     * @param y_s      起始位置，y坐标
     * @param text     需要打印的文字内容
     * @param textSize 字模大小
     * @param rotate   文字旋转
     * @param matext   取值0~2，超出范围时按0处理
     */

    public String buildTextCommand(int x_s, int y_s, String text, PrinterConstants.LableFontSize textSize, PrinterConstants.PRotate rotate, int mb, int atext, int matext){
        LabelPrint.FontSize fontSize = new LabelPrint.FontSize();
        fontSize.setFontSize(textSize);
        int text_width = fontSize.getWidth(), text_height = fontSize.getHeight();
        // Out-of-range matext resets to 0, matching the type rule in putText.
        if (matext < 0 || matext > 2) {
            matext = 0;
        }
        if (debugEnabled) {
            IOUtils.writeStrToSD(this.context, LabelPrint.label_put_text
                    (x_s, y_s, text, text_width, text_height, rotate, mb, matext, atext));
            try {
                IOUtils.writeStrToSD(this.context, LabelPrint.label_put_text
                        (x_s, y_s, text, text_width, text_height, rotate, mb, matext, atext).getBytes(charsetName));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // mb, matext and atext fill the positions where putText passes atext, type and amultiply,
        // so callers of the two methods map their arguments differently.
        return LabelPrint.label_put_text(x_s, y_s, text, text_width, text_height, rotate, mb, matext, atext);

    }


}
