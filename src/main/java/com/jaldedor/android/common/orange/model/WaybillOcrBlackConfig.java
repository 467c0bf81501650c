/*
 * Static, process-wide check of whether a customer code appears in a configured text, gated by a
 * switch. Parse replaces both static values, and every caller sees the change.
 */
package com.jaldedor.android.common.orange.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class WaybillOcrBlackConfig {

    private static boolean isOcrBlackSwitch = true;
    private static String customerCodeContent = "JD";

    public static boolean checkCustomerInBlack(String customerCode) {

        if (!isOcrBlackSwitch || TextUtils.isEmpty(customerCode)) {
            return false;
        }

        if (TextUtils.isEmpty(customerCodeContent)) {
            return false;
        }

        // Only a whole listed code matches: with "JD", the codes "J" and "D" do not.
        return containsWholeCode(customerCodeContent, customerCode);
    }

    /**
     * Scans each occurrence of code, including overlapping ones, and accepts the first whose
     * neighbours are not letters or digits. Example: with content "JD,ABC" and code "AB", the
     * match at 3 is followed by 'C', so the search resumes from 4, finds nothing and returns
     * false. Code "ABC" matches at 3 with ',' before it and the end of the text after it, so it
     * returns true.
     */
    private static boolean containsWholeCode(String content, String code) {
        int from = 0;
        int idx;
        while ((idx = content.indexOf(code, from)) >= 0) {
            int end = idx + code.length();
            boolean startOk = idx == 0 || !Character.isLetterOrDigit(content.charAt(idx - 1));
            boolean endOk = end == content.length() || !Character.isLetterOrDigit(content.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            from = idx + 1;
        }
        return false;
    }


    public static void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject box = new JSONObject(data);
                isOcrBlackSwitch = box.optBoolean("isBlackSwitch", true);
                customerCodeContent = box.optString("customerCode", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
