/*
 * QrPrinter variant that changes only QR codes and reset: QR codes always use the horizontal
 * BARCODE QR command, with the origin shifted for rotation, and reset sends a single control byte
 * instead of a page-form sequence.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.ParseXml;

public class Qr380Printer extends QrPrinter {

    public Qr380Printer(BluetoothSocket bluetoothSocket) {
        super(bluetoothSocket);
    }

    @Override
    public void printQrCode(String text, int x, int y, int type, int size, int level, int rotation) {
        if (TextUtils.isEmpty(text) || type < 1) {
            return;
        }
        String deviationState;
        switch (level) {
            case 0:
                deviationState = "L";
                break;
            case 1:
                deviationState = "M";
                break;
            case 2:
                deviationState = "Q";
                break;
            default:
                deviationState = "H";
                break;
        }

        int cellWidth = ParseXml.getQrcodeWidth(text, type);
        // Rotated codes move their origin back by the code's width, e.g. width 120 at (200, 300)
        // rotated 180 starts at (80, 180); rotation 0 and other values leave it unchanged.
        switch (rotation) {
            case 90:
                y -= cellWidth;
                break;
            case 180:
                x -= cellWidth;
                y -= cellWidth;
                break;
            case 270:
                x -= cellWidth;
                break;
        }
        write("SETQRVER " + level + "\n");
        if (type < 2) {
            type = 2;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("BARCODE QR ")
                .append(x).append(" ").append(y)
                .append(" M").append(" 2").append(" U ").append(type).append("\n")
                .append(deviationState).append("A,")
                .append(text).append("\nENDQR\r\n");
        write(sb.toString());
    }

    @Override
    public void reset() {
        // This byte also follows every job, because QrPrinter.print calls reset() after the print
        // command.
        write(new byte[]{0x0e});
    }
}
