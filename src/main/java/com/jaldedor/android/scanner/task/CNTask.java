/*
 * Adapts the shared decoder client to the sub-decode-task contract. The constructor fetches the
 * client from the singleton holder. decode runs the client under a global lock and returns the
 * first non-empty barcode content as a result tagged with this task's name. Otherwise it returns
 * null.
 */
package com.jaldedor.android.scanner.task;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.android.barcode.CNDecoderClient;
import com.milavan.android.barcode.decode.BarcodeResult;
import com.jaldedor.android.scanner.helper.ScannerLog;
import com.jaldedor.android.scanner.result.DecodeResult;
import com.jaldedor.station.ocr.util.MnnLock;

/**
 * CN decodeTask
 *
 */
public class CNTask extends SubDecodeTask {


    private final CNDecoderClient decoderClient;

    public CNTask(Context context) {
        super("CN");
        decoderClient = CNDecodeInstance.getInstance(context).getDecoderClient();

    }

    @Override
    public void reset() {

    }

    @Override
    public DecodeResult.CodeInfo decode(byte[] data, int width, int height) {

        // Decoding is serialised on the shared lock object, so this call waits while any other
        // code holding that lock is running.
        synchronized (MnnLock.mnnObject) {
            if(decoderClient != null) {
                BarcodeResult result = decoderClient.decode(data,width,height);
                if(result != null && result.barcodeList != null
                        && result.barcodeList.size() != 0){
                    // Barcodes are checked in list order and empty contents are skipped; for
                    // contents "" then "A1", "A1" is returned, and if every entry is empty the
                    // result is null, the same as for no barcodes.
                    for(int i=0;i<result.barcodeList.size(); i++) {
                        String code = result.barcodeList.get(i).content;
                        if (!TextUtils.isEmpty(code)) {
                            ScannerLog.log("菜鸟算法解码成功"+code);
                            return new DecodeResult.CodeInfo(code,name,0,0,0,0);
                        }
                    }
                 return null;
                }else {
                    return null;
                }
            }else {
                return null;
            }
        }
    }


}
