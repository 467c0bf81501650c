/*
 * Image-drawing print step: execute loads the stored path through PrinterManager's ImageLoadProxy,
 * optionally scales the bitmap, and draws it at the stored position with IOutPrinter.drawBitmap.
 * When the static $ipChange is set, execute hands the call to its ipc$dispatch instead.
 */
package com.jaldedor.android.bluetoothprinter.printer.command;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetoothprinter.printer.PrinterManager;
import com.jaldedor.android.bluetoothprinter.printer.interfaces.IOutPrinter;

public class DrawImageCommand implements IPrintCommand {
    public static transient volatile IpChange $ipChange;
    private String imagePath;
    private int posX;
    private int posY;
    private int width;
    private int height;

    public DrawImageCommand(String imagePath, int posX, int posY, int width, int height) {
        this.imagePath = imagePath;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
    }

    @Override
    public void execute(IOutPrinter printer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bf504c86", new Object[]{this, printer});
        } else if (PrinterManager.getInstance().getContext() == null) {
        } else {
            // Reached only when PrinterManager has a context; without one, execute returns quietly
            // before the proxy check.
            PrinterManager.ImageLoadProxy imageLoadProxy = PrinterManager.getInstance().getImageLoadProxy();
            if (imageLoadProxy == null) {
                throw new RuntimeException("ImageLoadProxy not found!");
            }
            Bitmap bitmap = imageLoadProxy.loadBitmap(this.imagePath);
            if (bitmap != null) {
                // Scaling needs both sizes positive; otherwise the loaded size is kept. A null
                // bitmap draws nothing.
                if (this.width > 0 && this.height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);
                }
                printer.drawBitmap(bitmap, this.posX, this.posY);
            }
        }
    }
}
