/*
 * Loads the xn-parse-xml-lib native library when the class initialises and exposes its native
 * entry points; parse turns label XML into a list of IPrintCommand for a given width and height.
 */
package com.jaldedor.android.bluetoothprinter;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetoothprinter.printer.command.IPrintCommand;

import java.util.List;

public class ParseXml {
    public static transient volatile IpChange $ipChange;

    static {
        System.loadLibrary("xn-parse-xml-lib");
    }

    public static native int getBarcodeWidth(String content, int size);

    public static native int getQrcodeWidth(String content, int size);

    public static native List<IPrintCommand> parse(String xml, int width, int height);
}
