/*
 * Makes ZicoxPrinter's print send the data, timeout and retry limit straight to write. Each of its
 * methods except the constructor and ipc$super first checks the static $ipChange hook and, when
 * the hook is set, forwards the call to ipc$dispatch instead.
 */
package com.jaldedor.android.bluetooth.printer;

import android.bluetooth.BluetoothSocket;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.btlibrary.printer.ZicoxPrinter;

public class XNZicoxPrinter extends ZicoxPrinter {

    public transient static volatile IpChange $ipChange;

    public XNZicoxPrinter(BluetoothSocket socket) {
        super(socket);
    }

    @Override
    public void print(byte[] data, int timeout, int maxRetryTimes) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null
                && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("8c495e1b", new Object[]{this, data, timeout, maxRetryTimes});
            return;
        }
        write(data, timeout, maxRetryTimes);
    }

    /**
     * Throws InstantReloadException with the method name and its hash code every time.
     */
    public static Object ipc$super(XNZicoxPrinter printer, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/bluetooth/printer/XNZicoxPrinter"));
    }

}
