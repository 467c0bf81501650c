/*
 * Command words that BtpPrinter puts into its lines: text rotation prefixes, the horizontal and
 * vertical QR command words, and barcode type names. The fields are public, static and not final,
 * so reassigning one changes every later command.
 */
package com.jaldedor.android.bluetoothprinter.printer;

public class CommonCommand {
    public static String rotate0 = "T";
    public static String rotate90 = "T90";
    public static String rotate180 = "T180";
    public static String rotate270 = "T270";
    public static String barcodeCommand = "BARCODE";
    public static String verticalBarcodeCommand = "VBARCODE";
    public static String code128 = "128";
    public static String code39 = "39";
    public static String code93 = "93";
    public static String codabar = "CODABAR";
    public static String ean8 = "EAN8";
    public static String ean13 = "EAN13";
    public static String upca = "UPCA";
    public static String upce = "UPCE";
    public static String i2of5 = "I2OF5";
}
