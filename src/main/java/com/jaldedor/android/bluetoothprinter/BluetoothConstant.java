/*
 * Holds the standard Serial Port Profile UUID that SocketService parses to open RFCOMM sockets.
 */
package com.jaldedor.android.bluetoothprinter;

public class BluetoothConstant {
    public static final String SerialPortServiceClass_UUID = "00001101-0000-1000-8000-00805F9B34FB";
}
