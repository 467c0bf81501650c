package com.jaldedor.android.bluetooth.printer;

/**
 * 需要认证的打印机：打印前确认已就绪
 */
public interface CertPrinter {
    boolean isReady2();
}
