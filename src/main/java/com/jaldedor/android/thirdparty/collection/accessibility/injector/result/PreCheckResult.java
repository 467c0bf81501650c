package com.jaldedor.android.thirdparty.collection.accessibility.injector.result;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.thirdparty.collection.accessibility.injector.result.enums.CheckErrorType;

/**
 * Outcome of a check made before injection. Only success is set by the constructor; resultValue
 * and errorType start null.
 */
@Keep
public class PreCheckResult {

    public static transient volatile IpChange $ipChange;

    private boolean success;

    private String resultValue;

    private CheckErrorType errorType;

    /**
     * Callers fill resultValue and errorType afterwards. A failed result with no errorType set
     * reports null.
     */
    public PreCheckResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6049a784", new Object[]{this}));
        }
        return success;
    }

    public void setSuccess(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // new Boolean creates a fresh object each call, unlike the cached instances of
            // Boolean.valueOf used elsewhere.
            ipChange.ipc$dispatch("6d88968c", new Object[]{this, new Boolean(success)});
        } else {
            this.success = success;
        }
    }

    public String getResultValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("dc79a39b", new Object[]{this}));
        }
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ca71fea3", new Object[]{this, resultValue});
        } else {
            this.resultValue = resultValue;
        }
    }

    public CheckErrorType getErrorType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((CheckErrorType) ipChange.ipc$dispatch("52b750d", new Object[]{this}));
        }
        return errorType;
    }

    public void setErrorType(CheckErrorType errorType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e96d56e3", new Object[]{this, errorType});
        } else {
            this.errorType = errorType;
        }
    }
}
