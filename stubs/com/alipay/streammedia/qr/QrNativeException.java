// Stands in for the Alipay stream-media QR engine's exception (native engine absent; see QRNativeEngineApi).
package com.alipay.streammedia.qr;

public class QrNativeException extends Exception {
    private final String name;
    private final int code;

    public QrNativeException(String name, int code) {
        super(name + " " + code);
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
