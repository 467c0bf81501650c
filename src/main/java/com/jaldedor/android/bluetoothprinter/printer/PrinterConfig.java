/*
 * Holds mutable layout settings for printing: a printer name, a template type from the TEMPLATE_
 * constants and a width. It also holds byte-sized margins, three font sizes, line spacing, barcode
 * size and a cut switch. Every field is public with a default set here, and nothing in the class
 * checks or links them.
 */
package com.jaldedor.android.bluetoothprinter.printer;

/**
 * templateType starts at TEMPLATE_DEFAULT and templateWidth at -1, which lies outside the 0-2
 * range of the other template constants.
 */
public class PrinterConfig {

    /**
     * 模板 40
     */
    public static final int TEMPLATE_40 = 0;

    /**
     * 模板 60
     */
    public static final int TEMPLATE_60 = 1;

    /**
     * 模板 80
     */
    public static final int TEMPLATE_80 = 2;

    /**
     * 默认
     */
    public static final int TEMPLATE_DEFAULT = -1;

    /**
     * printerName
     */
    public String printerName = "";

    /**
     * template type
     */
    public int templateType = TEMPLATE_DEFAULT;

    /**
     * template width
     */
    public int templateWidth = -1;

    /**
     * margin left.
     */
    public byte marginLeft = 4;

    /**
     * margin top.
     */
    public byte marginTop = 5;

    /**
     * margin right.
     */
    public byte marginRight = 6;

    /**
     * margin bottom.
     */
    public byte marginBottom = 3;

    /**
     * 标题字体
     */
    public int titleFontSize = 26;

    /**
     * 正文字体
     */
    public int bodyFontSize = 20;

    /**
     * 小号字体
     */
    public int smallFontSize = 12;

    /**
     * 文字间距
     */
    public int lineSpacing = 20;

    /**
     * 条码的高度
     */
    public int barcodeHeight = 38;

    /**
     * 条码的宽度
     */
    public int barcodeWidth = 50;

    /**
     * 是否需要切纸
     */
    public boolean cutEnabled;

}
