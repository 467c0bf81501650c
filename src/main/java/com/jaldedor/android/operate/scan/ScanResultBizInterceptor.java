/*
 * Decides whether a set of decoded codes should be stopped, where returning true means intercept.
 * When the constructor flag is off, nothing is ever intercepted. A single code is rejected when
 * its text is shorter than six characters and PatternUtils.compileKwCode does not accept it.
 * Otherwise the set is rewritten in place to hold only the codes DecodeResultFilter keeps, and it
 * is intercepted if none remain.
 */
package com.jaldedor.android.operate.scan;

import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.scanner.bizbridge.DecodeResultInterceptor;
import com.jaldedor.android.scanner.result.DecodeResult;

import java.util.HashSet;
import java.util.List;

public class ScanResultBizInterceptor implements DecodeResultInterceptor {

    private final static String TAG = "拦截器校验";
    private final boolean enabled;

    public ScanResultBizInterceptor(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean intercept(byte[] image, int top, int left, HashSet<DecodeResult.CodeInfo> codeInfos) {
        if (!enabled) {
            return false;
        }
        // 只有一个码的情况
        if (codeInfos.size() == 1) {
            for (DecodeResult.CodeInfo codeInfo : codeInfos) {
                String code = codeInfo.codeType;
                // For example, "1234" has length 4, so it is intercepted unless compileKwCode
                // accepts it, while "123456" always passes this check.
                boolean checkResult = code.length() < 6 && !PatternUtils.compileKwCode(code);
                if (checkResult) {
                    XNLog.i(TAG, "条码长度小于6且不是库位码，拦截" + code);
                    return true;
                }
            }
        } else {
            //多个码的情况先过滤无效码,全部被过滤时拦截
            List<DecodeResult.CodeInfo> validCodeList = DecodeResultFilter.filterInvalidCode(codeInfos);
            // The filtered list is built before clearing, and the caller's own set is overwritten
            // so later stages see only the kept codes.
            codeInfos.clear();
            codeInfos.addAll(validCodeList);
            if (codeInfos.size() == 0) {
                XNLog.i(TAG, "xnn多个码都过滤了，拦截");
                return true;
            }
        }
        return false;
    }

}
