/*
 * Reads a string map into four fields, result, resultStatus, memo and financeOrderId, and offers
 * getters and a toString that prints all four. Only the constructor assigns fields, so the values
 * are fixed once it returns.
 */
package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

@Keep
public class PayResult {
    /**
     * Static hook. When it is set, toString and the getters return its value, but the constructor
     * always runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    private String result;
    private String resultStatus;
    private String memo;
    private String financeOrderId;

    /**
     * A null map leaves all four fields null. Each key is compared against the four names and any
     * other key is ignored; for example, {memo=x, other=y} sets only memo to x. TextUtils.equals
     * accepts a null key, which matches none of the names.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            } else if(TextUtils.equals(key, "financeOrderId")){
                financeOrderId = rawResult.get("financeOrderId");
            }
        }
    }


    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8126d80d", new Object[] { this });
        }

        String text;
        // Missing fields print as null inside the braces. With only memo set to x, the result is
        // resultStatus={null};memo={x};financeOrderId={null};result={null}.
        text = "resultStatus={" + resultStatus + "};memo={" + memo + "};financeOrderId={" + financeOrderId + "};result={" + result + "}";
        return text;
    }

    public String getResultStatus(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("1630d334", new Object[] { this });
        }
        return resultStatus;
    }

    public String getMemo(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("29191f49", new Object[] { this });
        }
        return memo;
    }

    public String getResult(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("4ea3fdc6", new Object[] { this });
        }
        return this.result;
    }

    public String getFinanceOrderId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("5a9d6b54", new Object[] { this });
        }

        return financeOrderId;
    }
}
