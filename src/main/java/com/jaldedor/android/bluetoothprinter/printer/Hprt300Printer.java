/*
 * Builds one multi-line QR command for this printer and sends it encoded as gb2312, replacing the
 * QR output of HprtPrinter. For rotated codes, the code width from ParseXml shifts the origin, and
 * the error-correction level becomes a letter placed before the data.
 */
package com.jaldedor.android.bluetoothprinter.printer;

import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.jaldedor.android.bluetoothprinter.ParseXml;

public class Hprt300Printer extends HprtPrinter {

    public Hprt300Printer(BluetoothSocket socket) {
        super(socket);
    }

    @Override
    public void printQrCode(String text, int x, int y, int size, int layer, int level, int angle) {
        // Empty text or a module size below 1 returns without writing anything.
        if (TextUtils.isEmpty(text) || size < 1) {
            return;
        }

        String str_command = "";
        str_command += "SETQRVER " + layer + "\r\n";

        int qrcodeWidth = ParseXml.getQrcodeWidth(text, size);

        // rotated codes are anchored at a different corner, so shift the origin by the code width
        switch (angle) {
            case 0: {
                str_command += "B";
             } break;

            case 180: {
                str_command += "B";
                // With x=200, y=300 and a width of 50, a 180-degree code starts at 150, 250.
                x -= qrcodeWidth;
                y -= qrcodeWidth;
            } break;

            case 270: {
                str_command += "VB";
                x -= qrcodeWidth;
                y += qrcodeWidth;
            } break;

            case 90: {
                str_command += "VB";
            } break;

            default:
                break;
        }

        str_command += " QR " + x + " " + y + " M 2 U " + size + "\r\n";

        // error correction level
        switch (level) {
            case 0: {
                str_command += "L";
            } break;

            case 1: {
                str_command += "M";
            } break;

            case 2: {
                str_command += "Q";
            } break;

            // Any level other than 0, 1 or 2 falls back to H.
            default: {
                str_command += "H";
            } break;
        }

        str_command += "A," + text + "\r\n" + "ENDQR\r\n";
        // The whole command goes out in one write, so the QR text is encoded with gb2312 as well.
        write(str_command, "gb2312");
    }
}
