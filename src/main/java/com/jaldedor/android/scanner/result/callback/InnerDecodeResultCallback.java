/*
 * Same shape as DecodeResultCallback, under a separate method name for inner results.
 */
package com.jaldedor.android.scanner.result.callback;

import com.jaldedor.android.scanner.result.DecodeResult;

public interface InnerDecodeResultCallback {

    void onInnerDecodeResult(DecodeResult result);
}
