/*
 * Filters sets of scanner decode results before use. The static filters drop blank and non-waybill
 * codes, strip a fixed prefix, narrow JD-prefixed codes by a configured regex, keep the two
 * longest codes, and drop short codes that fail a pattern check. An instance remembers the last
 * code set and when it was set, so a repeat scan within a configured interval counts as a
 * duplicate. Every check reads the codeType field, which holds the scanned text. Some filters
 * change the given set in place and others build a new one, so callers should use the returned
 * collection.
 */
package com.jaldedor.android.operate.scan;

import android.text.TextUtils;

import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.scanner.helper.ScannerLog;
import com.jaldedor.android.scanner.result.DecodeResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DecodeResultFilter {
    private String code;
    private long lastScanTime;
    private static final String TAG = "DecodeResultFilter";
    public static final int MIN_CODE_LENGTH = 6;

    /**
     * Also stamps the current time, which starts the duplicate window read by isDuplicateCode.
     */
    public void setCode(String code) {
        this.code = code;
        this.lastScanTime = System.currentTimeMillis();
    }

    public String getCode() {
        return this.code;
    }

    /**
     * True only when an entry's codeType equals the stored code and the configured interval has
     * not passed since setCode. With a 3000 ms interval, the same code seen 1000 ms after setCode
     * is a duplicate; seen 4000 ms after, it is not. An empty stored code is never a duplicate.
     */
    public boolean isDuplicateCode(Set<DecodeResult.CodeInfo> decodeCodeInfos) {
        if (TextUtils.isEmpty(this.code)) {
            return false;
        } else {
            Iterator iterator = decodeCodeInfos.iterator();

            DecodeResult.CodeInfo info;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                info = (DecodeResult.CodeInfo)iterator.next();
            } while(!this.code.equals(info.codeType) || this.isRepeatIntervalPassed());

            return true;
        }
    }

    private boolean isRepeatIntervalPassed() {
        return System.currentTimeMillis() - this.lastScanTime > OrangeConfigHelper.getScanRepeatBillMinInterval();
    }

    /**
     * Removes entries from the given set in place through the iterator and returns the same set; a
     * null or empty set is returned unchanged.
     */
    public static HashSet<DecodeResult.CodeInfo> filterNoWaybillRuleList(HashSet<DecodeResult.CodeInfo> decodeCodeInfos) {
        if (decodeCodeInfos != null && !decodeCodeInfos.isEmpty()) {
            Iterator iterator = decodeCodeInfos.iterator();

            while(iterator.hasNext()) {
                DecodeResult.CodeInfo decodeCodeInfo = (DecodeResult.CodeInfo)iterator.next();
                // Whitespace-only codes become empty here and are removed. The stored codeType
                // itself stays untrimmed unless the prefix branch below rewrites it.
                String codeNumber = decodeCodeInfo.codeType.trim();
                if (TextUtils.isEmpty(codeNumber)) {
                    iterator.remove();
                } else {
                    String upperCodeNumber = codeNumber.toUpperCase();
                    // Codes containing "YT" that start with R02T or R02Z lose the four-character
                    // prefix and are stored upper-cased. For example, "r02tyt123" becomes "YT123".
                    if (upperCodeNumber.contains("YT") && (upperCodeNumber.startsWith("R02T") || upperCodeNumber.startsWith("R02Z"))) {
                        decodeCodeInfo.codeType = upperCodeNumber.substring(4);
                    }

                    // The rule check uses the trimmed original text, not the prefix-stripped
                    // value, and runs only when the config flag is on.
                    if (OrangeConfigHelper.getXnBizConfig().isCheckBarcodeRuleBefore() && !PatternUtils.isScanSpecialBarcode(codeNumber) && !PatternUtils.isBarcodeRule(codeNumber)) {
                        XNLog.i("DecodeResultFilter", "非单号过滤：" + codeNumber);
                        iterator.remove();
                    }
                }
            }
        }

        return decodeCodeInfos;
    }

    /**
     * Sets with fewer than two entries are returned as is. Only the first entry from iteration
     * decides what happens, and HashSet order depends on hashing, not insertion. If that entry
     * starts with "JD", a new set is built: JD codes must match the configured regex, other codes
     * pass. Otherwise the input set is returned unchanged.
     */
    public static HashSet<DecodeResult.CodeInfo> filterJDWaybill(HashSet<DecodeResult.CodeInfo> decodeCodeInfos) {
        if (decodeCodeInfos != null && decodeCodeInfos.size() > 1) {
            Iterator iterator = decodeCodeInfos.iterator();
            DecodeResult.CodeInfo decodeCodeInfo = (DecodeResult.CodeInfo)iterator.next();
            if (decodeCodeInfo.codeType.startsWith("JD")) {
                // This branch returns a fresh set, so the caller's set is left unmodified.
                decodeCodeInfos = new HashSet();
                if (PatternUtils.isMatchesToRegEx(decodeCodeInfo.codeType, OrangeConfigHelper.getJDSubBillRegxModel().getJdRegx())) {
                    decodeCodeInfos.add(decodeCodeInfo);
                }

                while(iterator.hasNext()) {
                    decodeCodeInfo = (DecodeResult.CodeInfo)iterator.next();
                    if (decodeCodeInfo.codeType.startsWith("JD")) {
                        if (PatternUtils.isMatchesToRegEx(decodeCodeInfo.codeType, OrangeConfigHelper.getJDSubBillRegxModel().getJdRegx())) {
                            decodeCodeInfos.add(decodeCodeInfo);
                        }
                    } else {
                        decodeCodeInfos.add(decodeCodeInfo);
                    }
                }
            }
        }

        return decodeCodeInfos;
    }

    /**
     * Single pass that tracks the longest and second-longest codeType by length. With lengths 8,
     * 12, 10 in that order: 8 becomes longest, 12 pushes 8 to second, then 10 beats 8 for second,
     * giving {12, 10}. An entry equal in length to the longest competes only for second place.
     */
    public static HashSet<DecodeResult.CodeInfo> getLongestCodesFromMoreResults(Set<DecodeResult.CodeInfo> decodeCodeInfos) {
        DecodeResult.CodeInfo longestCodeInfo = null;
        DecodeResult.CodeInfo secLongestCodeInfo = null;
        Iterator codeInfo = decodeCodeInfos.iterator();

        while(codeInfo.hasNext()) {
            DecodeResult.CodeInfo codeInfo1 = (DecodeResult.CodeInfo)codeInfo.next();
            ScannerLog.log("getContentLongestTwoCodeInfo code= " + codeInfo1.codeType + " type= " + codeInfo1.codeValue);
            if (longestCodeInfo == null) {
                longestCodeInfo = codeInfo1;
            } else if (codeInfo1.codeType.length() > longestCodeInfo.codeType.length()) {
                secLongestCodeInfo = longestCodeInfo;
                longestCodeInfo = codeInfo1;
            } else if (secLongestCodeInfo == null || codeInfo1.codeType.length() > secLongestCodeInfo.codeType.length()) {
                secLongestCodeInfo = codeInfo1;
            }
        }

        // With a single input the second slot stays null, so the set holds that entry and null; an
        // empty input yields a set holding only null.
        HashSet<DecodeResult.CodeInfo> codeInfos = new HashSet();
        codeInfos.add(longestCodeInfo);
        codeInfos.add(secLongestCodeInfo);
        return codeInfos;
    }

    /**
     * Codes of 6 characters or fewer are kept only if compileKwCode accepts them, and longer codes
     * always pass. The result is a new list in the set's iteration order, and the input is not
     * changed.
     */
    public static List<DecodeResult.CodeInfo> filterInvalidCode(HashSet<DecodeResult.CodeInfo> decodeCodeInfos) {
        List<DecodeResult.CodeInfo> codeInfos = new ArrayList();

        for (DecodeResult.CodeInfo info : decodeCodeInfos) {
            String codeType = info.codeType;
            if (codeType.length() <= 6 && !PatternUtils.compileKwCode(codeType)) {
                XNLog.i("DecodeResultFilter", "过滤无效规则的单子 " + codeType);
                continue;
            }
            codeInfos.add(info);
        }

        return codeInfos;
    }
}
