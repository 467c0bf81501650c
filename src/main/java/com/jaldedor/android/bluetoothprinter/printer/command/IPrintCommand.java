/*
 * One print step: execute applies this command to the given IOutPrinter.
 */
package com.jaldedor.android.bluetoothprinter.printer.command;

import com.jaldedor.android.bluetoothprinter.printer.interfaces.IOutPrinter;

public interface IPrintCommand {
    void execute(IOutPrinter outPrinter);
}
