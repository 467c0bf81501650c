/*
 * Listener handed a finished DecodeResult, with its codes, frame and timing data.
 */
package com.jaldedor.android.scanner.result.callback;

import com.jaldedor.android.scanner.result.DecodeResult;

public interface DecodeResultCallback {

    void onDecodeResult(DecodeResult result);
}
