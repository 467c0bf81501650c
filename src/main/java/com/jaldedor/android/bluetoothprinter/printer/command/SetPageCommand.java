/*
 * Page-setup step: stores a width, height and type, and execute passes them unchanged to
 * IOutPrinter.setPageSize, where the type fills the parameter named inch.
 */
package com.jaldedor.android.bluetoothprinter.printer.command;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IOutPrinter;

public class SetPageCommand implements IPrintCommand {
    public static transient volatile IpChange $ipChange;
    private int pageWidth;
    private int pageHeight;
    private int pageType;

    public SetPageCommand(int pageWidth, int pageHeight, int pageType) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.pageType = pageType;
    }

    @Override
    public void execute(IOutPrinter printer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // When the static $ipChange is set, the call goes to its ipc$dispatch and the printer
            // is not touched.
            ipChange.ipc$dispatch("bf504c86", new Object[]{this, printer});
        } else {
            printer.setPageSize(this.pageWidth, this.pageHeight, this.pageType);
        }
    }
}
