/*
 * Base printer that turns method calls into bytes on a Bluetooth socket through a LocalPrinter
 * built in the constructor. Every raw write and read goes to that LocalPrinter, and the text
 * helpers build command lines on top of write. Each method first reads the static $ipChange; when
 * it holds an instance, the call goes to its ipc$dispatch instead and that result is returned.
 * Subclasses supply the drawing and print methods, which printLabelImage calls in order. They read
 * printListener to report the print outcome.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetoothprinter.ble.listener.PrintListener;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IOutPrinter;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IPrinter;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IUpdateProgress;

import java.io.File;

public abstract class AbsPrinter implements IOutPrinter, IPrinter {

    /**
     * When set, each method here skips its own body and passes a key plus an array of the receiver
     * and its arguments to ipc$dispatch, casting the result to its return type. Being static, it
     * is shared by every instance.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set by setPrintListener; BtpPrinter reads it after printing and makes no callback while it
     * is null.
     */
    public PrintListener printListener;
    public PrinterConfig printerConfig;
    /**
     * Owns the socket I/O; every write, writeBytes and readResponse(int) call in this class is
     * passed to it unchanged.
     */
    public LocalPrinter localPrinter;

    @Override
    public boolean write(byte[] data) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? localPrinter.write(data) : ((Boolean) ipChange.ipc$dispatch("10cfa831", new Object[]{this, data})).booleanValue();
    }

    /**
     * The socket goes straight to LocalPrinter; printListener and printerConfig stay null until
     * their setters run.
     */
    public AbsPrinter(BluetoothSocket bluetoothSocket) {
        localPrinter = new LocalPrinter(bluetoothSocket);
    }

    @Override
    public boolean writeBytes(byte[] data, int offset, int count) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? localPrinter.writeBytes(data, offset, count) : ((Boolean) ipChange.ipc$dispatch("bb6ab7d3", new Object[]{this, data, Integer.valueOf(offset), Integer.valueOf(count)})).booleanValue();
    }

    @Override
    public boolean write(String command) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? localPrinter.write(command) : ((Boolean) ipChange.ipc$dispatch("fc66d134", new Object[]{this, command})).booleanValue();
    }

    @Override
    public boolean write(String command, String encoding) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? localPrinter.write(command, encoding) : ((Boolean) ipChange.ipc$dispatch("1b6c0efe", new Object[]{this, command, encoding})).booleanValue();
    }

    @Override
    public void setPrintListener(PrintListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            printListener = listener;
        } else {
            ipChange.ipc$dispatch("c19e67e1", new Object[]{this, listener});
        }
    }

    @Override
    public void setPrinterConfig(PrinterConfig printerConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.printerConfig = printerConfig;
        } else {
            ipChange.ipc$dispatch("f158880e", new Object[]{this, printerConfig});
        }
    }

    /**
     * Sends one command line, e.g. setBold("1") writes "SETBOLD 1\r\n"; the boolean from write is
     * dropped, so a failed send is not reported to the caller.
     */
    public void setBold(String bold) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            write("SETBOLD " + bold + "\r\n");
        } else {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, bold});
        }
    }

    /**
     * The two scales go out as given, e.g. ("2", "3") writes "SETMAG 2 3\r\n"; BtpPrinter.drawText
     * resets them to "1" "1" after each text line.
     */
    public void setMagnification(String widthScale, String heightScale) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            write("SETMAG " + widthScale + " " + heightScale + "\r\n");
        } else {
            ipChange.ipc$dispatch("d9378d7c", new Object[]{this, widthScale, heightScale});
        }
    }

    @Override
    public byte[] readResponse(int timeout) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? localPrinter.readResponse(timeout) : (byte[]) ipChange.ipc$dispatch("c5dd5724", new Object[]{this, Integer.valueOf(timeout)});
    }

    @Override
    public void printWithCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            print();
        } else {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, Integer.valueOf(count)});
        }
    }

    @Override
    public void updateFirmware(File file, IUpdateProgress updateProgress) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("600f2a93", new Object[]{this, file, updateProgress});
        }
    }

    @Override
    public int getStatus() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? -1 : ((Number) ipChange.ipc$dispatch("596b2de", new Object[]{this})).intValue();
    }

    @Override
    public String getPrinterModel() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "" : (String) ipChange.ipc$dispatch("5d9eff91", new Object[]{this});
    }

    /**
     * 读取打印机的应答（设备信息），读不到返回null
     */
    public String readResponse() {
        byte[] response = readResponse(1); // LocalPrinter counts the timeout in seconds
        // A null and a zero-length reply both give null; otherwise the bytes are decoded with the
        // platform default charset and edge whitespace is trimmed.
        return response == null || response.length == 0 ? null : new String(response).trim();
    }

    /**
     * 打印一张图片标签：画图后立即打印
     */
    public boolean printLabelImage(android.graphics.Bitmap bitmap, int x, int y) {
        // A null bitmap returns false before anything is sent.
        if (bitmap == null) {
            return false;
        }
        // Both calls return nothing, so true only means the commands were issued; in BtpPrinter,
        // print also waits for the status reply and notifies the listener.
        drawBitmap(bitmap, x, y);
        print();
        return true;
    }
}
