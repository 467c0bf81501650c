package com.jaldedor.android.base.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class StringUtils {
    public static transient volatile IpChange $ipChange;
    private static final String emptyString = "";
    /**
     * Both patterns list the characters to strip, for use as the first argument of getNumberStr.
     */
    public static String nonDigitOrDotRegex = "[^\\.0-9]";
    public static String nonDigitRegex = "[^0-9]";
    public static String NUMBER_PATTERN = nonDigitOrDotRegex;
    /**
     * Matches one character in the CJK unified ideograph range.
     */
    private static Pattern chinesePattern = Pattern.compile("[一-龥]");

    public static boolean isBlank(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("e6cf455f", new Object[]{str});
        }
        // Whitespace-only counts as blank, unlike isEmpty and isNull, which do not trim.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNull(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("f3e139a6", new Object[]{str});
        }
        // The literal text "null" is treated like a missing value. " " is not.
        return str == null || str.length() == 0 || "null".equals(str);
    }

    public static boolean isEmpty(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("4a300898", new Object[]{str});
        }
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmptyOrSpace(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("19c2039f", new Object[]{str});
        }
        // Same result as isBlank.
        return str == null || "".equals(str.trim());
    }

    public static String getEmptyParams(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("be7bf792", new Object[]{str});
        }
        return isEmpty(str) ? "" : str;
    }

    public static String getJsonString(String json, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("acde3b6", new Object[]{json, key});
        }
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                if (jSONObject.has(key)) {
                    // getString returns non-string values, such as numbers, as their text. A
                    // missing key, blank input or JSON that does not parse all give "", never
                    // null.
                    return jSONObject.getString(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getJsonString(JSONObject jSONObject, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("7a6d2bae", new Object[]{jSONObject, key});
        }
        try {
            if (jSONObject == null || TextUtils.isEmpty(key)) {
                return "";
            }
            if (jSONObject.has(key)) {
                return jSONObject.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean getJsonBoolean(JSONObject jSONObject, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("b486727b", new Object[]{jSONObject, key});
        }
        try {
            if (jSONObject == null || key == null) {
                return false;
            }
            // A missing key, a null argument or a value that cannot be read as a boolean all give
            // false.
            return jSONObject.has(key) ? jSONObject.getBoolean(key) : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static JSONObject getJsonObject(JSONObject jSONObject, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("eacb4632", new Object[]{jSONObject, key});
        }
        try {
            if (jSONObject != null && !TextUtils.isEmpty(key) && jSONObject.has(key)) {
                JSONObject childObject = jSONObject.getJSONObject(key);
                if (childObject != null) {
                    return childObject;
                }
            }
        } catch (Exception e) {
            LogUtils.d("StringUtils", e);
        }
        // Returns null, not an empty object, whenever the key is absent or its value is not an
        // object.
        return null;
    }

    public static boolean contains(String text, String... needles) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("c720efb3", new Object[]{text, needles});
        }
        // An empty or null list of needles gives false.
        if (text != null && needles != null) {
            for (String needle : needles) {
                if (text.contains(needle)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String trim(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("f9c417cd", new Object[]{str});
        }
        return str == null ? null : str.trim();
    }

    public static String mobileEncrypt(String mobile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("488cb56c", new Object[]{mobile});
        }
        // Masks the middle four digits only when the length is exactly 11, e.g. "12345678901"
        // becomes "123****8901". Any other input comes back unchanged.
        return (!isEmpty(mobile) && mobile.length() == 11) ? mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : mobile;
    }

    public static boolean isLetterDigit(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("9a67ff2", new Object[]{str});
        }
        // Throws on null. The empty string gives false because + needs at least one character.
        return str.matches("^[a-z0-9A-Z]+$");
    }

    public static boolean isLetterWithLineDigit(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("c6bf1db8", new Object[]{str});
        }
        return str.matches("^[a-z0-9A-Z\\-]+$");
    }

    public static boolean isHasLetter(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a1e6ff6b", new Object[]{str});
        }
        return Pattern.compile("[a-zA-Z]").matcher(str).find();
    }

    public static String getNumberStr(String regex, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("6d934cb3", new Object[]{regex, text});
        }
        // regex matches the characters to delete. For example, nonDigitOrDotRegex applied to
        // "price: 12.50" gives "12.50". Empty input gives "", not null.
        return TextUtils.isEmpty(text) ? "" : Pattern.compile(regex).matcher(text).replaceAll("").trim();
    }

    public static boolean checkMobileRule(String mobile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("82cdbbfb", new Object[]{mobile});
        }
        // The only checks are a length of 11 and a leading "1". Other characters are not
        // validated.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            return false;
        }
        LogUtils.d("checkMobileRule", " mobile = " + mobile);
        return mobile.startsWith("1");
    }

    public static String regexNumber(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("eb5b89bf", new Object[]{str});
        }
        if (TextUtils.isEmpty(str)) {
            // Null and empty input are returned as they are, so null stays null here, unlike
            // getNumberStr.
            return str;
        }
        return Pattern.compile("[^0-9]").matcher(str).replaceAll("").trim();
    }

    public static String regexChinese(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("686cccc9", new Object[]{str});
        }
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Also removes the full-width comma, full stop and question mark, which the range above
        // does not cover.
        return chinesePattern.matcher(str).replaceAll("").replaceAll("，", "").replaceAll("。", "").replaceAll("？", "");
    }

    public static boolean isContainChinese(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("efcc5398", new Object[]{str});
        }
        if (isEmpty(str)) {
            return false;
        }
        return chinesePattern.matcher(str).find();
    }

    public static String replaceAllBlank(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("8689d48", new Object[]{str});
        }
        return str != null ? Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("") : "";
    }

    public static String[] getSplitArray(String text, String separator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("226b203f", new Object[]{text, separator});
        }
        if (isEmpty(text)) {
            // With empty input, or when the separator is absent, the result is two null elements
            // rather than one element. separator is treated as a regex by split.
            return new String[2];
        }
        if (text.contains(separator)) {
            return text.split(separator);
        }
        return new String[2];
    }
}
