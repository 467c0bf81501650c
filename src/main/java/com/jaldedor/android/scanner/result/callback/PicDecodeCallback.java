/*
 * Listener for decoding a picture: told when decoding starts, then given the recognised CodeInfo
 * list.
 */
package com.jaldedor.android.scanner.result.callback;

import com.jaldedor.android.scanner.result.DecodeResult;

import java.util.List;

public interface PicDecodeCallback {

    void onDecodeStart();

    void onDecodeResult(List<DecodeResult.CodeInfo> result);
}
