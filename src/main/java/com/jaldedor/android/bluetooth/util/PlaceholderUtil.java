/*
 * Recognises strings that begin with an "SL<digits>-" or "SC<digits>-" prefix and pulls parts out
 * of them. The isContain methods test the whole string against a prefix regex, and the
 * get...Placeholder methods return the matched prefix text. The getScaleFrom methods return the
 * text between the letters and a dash only when that dash ends the string. Each method forwards to
 * $ipChange's ipc$dispatch when that field holds an IpChange.
 */
package com.jaldedor.android.bluetooth.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaceholderUtil {
    public static transient volatile IpChange $ipChange;

    //SC880075-电子面单 (品牌列表)
    private static final Pattern slPrefixPattern =   Pattern.compile("^SL(\\d+?)-");
    /**
     * Anchored at both ends, so group 1 is everything between "SL" and the dash only when the dash
     * is the last character. "SL80-" gives "80", while "SL80-x" finds no match.
     */
    private static final Pattern slSuffixPattern =   Pattern.compile("^SL(.+?)-$");
    private static final Pattern scPrefixPattern =   Pattern.compile("^SC(\\d+?)-");
    private static final Pattern scSuffixPattern =   Pattern.compile("^SC(.+?)-$");

    public static boolean isContainSLPlaceholder(String logo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("670d1be5", new Object[]{logo});
        }
        // matches must cover the whole string, which is why the pattern ends with .*. A null logo
        // throws NullPointerException.
        return  logo.matches("^SL(\\d+?)-.*$");
    }

    public static String getSLPlaceholder(String logo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("e93bebeb", new Object[]{logo});
        }
        String result = "";
        Matcher matcher =  slPrefixPattern.matcher(logo);
        try {
            if(matcher.find()) {
                // group(0) is the whole prefix including "SL" and the dash, e.g. "SL12-" from
                // "SL12-logo". With no match, the result stays "".
                result = matcher.group(0);
            }
        }catch(Throwable t) {
            t.printStackTrace();
        }
        return result;
    }
    public static String getScaleFromSLPlaceHolder(String logo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("59f2e9d3", new Object[]{logo});
        }
        String result = "";
        Matcher matcher = slSuffixPattern.matcher(logo);
        try {
            if(matcher.find()) {
                // group(1) drops the "SL" and the final dash. Any Throwable from matching is
                // printed and leaves "".
                result = matcher.group(1);
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
        return result;
    }
    /**
     * sc前缀
     */
    public static boolean isContainSCPlaceholder(String logo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean)ipChange.ipc$dispatch("40ef36ce", new Object[]{logo});
        }
        return  logo.matches("^SC(\\d+?)-.*$");
    }
    public static String getSCPlaceholder(String logo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("8957e022", new Object[]{logo});
        }
        String result = "";
        Matcher matcher =  scPrefixPattern.matcher(logo);
        try {
            if(matcher.find()) {
                // Same as the SL variant with the SC prefix: "SC7-x" gives "SC7-".
                result = matcher.group(0);
            }
        }catch(Throwable t) {
            t.printStackTrace();
        }
        return result;
    }
    public static String getScaleFromSCPlaceHolder(String logo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("fa0ede0a", new Object[]{logo});
        }
        String result = "";
        Matcher matcher = scSuffixPattern.matcher(logo);
        try {
            if(matcher.find()) {
                // "SC5-" gives "5". Anything after the dash makes the anchored pattern fail, which
                // leaves "".
                result = matcher.group(1);
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
        return result;
    }
}
