/*
 * Declares a hook that receives a raw YUV frame, its width and height, and the set of decoded
 * codes, and returns a boolean verdict on them.
 */
package com.jaldedor.android.scanner.bizbridge;

import com.jaldedor.android.scanner.result.DecodeResult;

import java.util.HashSet;

public interface DecodeResultInterceptor {

    /**
     * 解析结果拦截器
     */
    boolean intercept(byte[] yuv,
                      int width,
                      int height,
                      HashSet<DecodeResult.CodeInfo> infoHashSet);
}
