/*
 * Finds a prefix made of SL or SC, digits and a dash at the start of a string. The isContain
 * methods test a whole string and the get...Placeholder methods return the prefix. The getScale
 * methods, given that prefix, return the part between the letters and the final dash. Failed
 * lookups return an empty string.
 */
package com.jaldedor.android.bluetoothprinter.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaceholderUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * True only when the string starts with SL, at least one digit and '-': "SL12-abc" and "SL3-"
     * match, but "SL-1" and "xSL1-" do not. A null string throws NullPointerException.
     */
    public static boolean isContainSLPlaceholder(String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("670d1be5", new Object[]{string})).booleanValue();
        }
        return string.matches("^SL(\\d+?)-.*$");
    }

    /**
     * group(0) is the whole match, dash included, so "SL12-abc" gives "SL12-". No match gives "",
     * and any Throwable from find or group is printed and also gives "".
     */
    public static String getSLPlaceholder(String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("e93bebeb", new Object[]{string});
        }
        Pattern pattern = Pattern.compile("^SL(\\d+?)-");
        Matcher matcher = pattern.matcher(string);
        try {
            if (matcher.find()) {
                return matcher.group(0);
            }
            return "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The input must end right after the dash, so pass it the output of getSLPlaceholder: "SL12-"
     * gives "12", while "SL12-abc" gives "". The lazy group still runs to the final dash, e.g.
     * "SL1-2-" gives "1-2".
     */
    public static String getScaleFromSLPlaceHolder(String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("59f2e9d3", new Object[]{string});
        }
        Pattern pattern = Pattern.compile("^SL(.+?)-$");
        Matcher matcher = pattern.matcher(string);
        try {
            if (matcher.find()) {
                return matcher.group(1);
            }
            return "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same rule as isContainSLPlaceholder but with SC, so "SC5-x" is true.
     */
    public static boolean isContainSCPlaceholder(String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("40ef36ce", new Object[]{string})).booleanValue();
        }
        return string.matches("^SC(\\d+?)-.*$");
    }

    /**
     * Mirrors getSLPlaceholder for SC: "SC5-x" gives "SC5-".
     */
    public static String getSCPlaceholder(String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("8957e022", new Object[]{string});
        }
        Pattern pattern = Pattern.compile("^SC(\\d+?)-");
        Matcher matcher = pattern.matcher(string);
        try {
            if (matcher.find()) {
                return matcher.group(0);
            }
            return "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Mirrors getScaleFromSLPlaceHolder for SC: "SC5-" gives "5".
     */
    public static String getScaleFromSCPlaceHolder(String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("fa0ede0a", new Object[]{string});
        }
        Pattern pattern = Pattern.compile("^SC(.+?)-$");
        Matcher matcher = pattern.matcher(string);
        try {
            if (matcher.find()) {
                return matcher.group(1);
            }
            return "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
