/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaldedor.android.bluetooth;

public class BluetoothPrinter {
}
