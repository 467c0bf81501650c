/*
 * Contract for a printer-device page: disconnect the printer and set up the page.
 */
package com.jaldedor.android.bluetooth.ui;

public interface IPrinterDevice {

    /**
     * 断开连接
     */
    void disconnect();


    void initPage();
}
