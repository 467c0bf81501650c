// Stands in for the Alipay stream-media QR engine's decode result: the codes found in one frame.
package com.alipay.streammedia.qr;

import java.util.ArrayList;
import java.util.List;

public class QrDecodeResult {
    private final List<TBarResult> qrResult = new ArrayList<>();

    public boolean resultIsValid() {
        return !qrResult.isEmpty();
    }

    public List<TBarResult> getQrResult() {
        return qrResult;
    }
}
