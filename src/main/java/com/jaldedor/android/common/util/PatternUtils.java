/*
 * Checks and extracts scanned codes, phone numbers, IP addresses and free text against regular
 * expressions, all as static methods on a class that cannot be instantiated. Most patterns are
 * compiled once into static fields, and most boolean checks funnel through matchPattern, which
 * returns false for blank text and uses find, so only patterns anchored with ^ and $ demand a
 * whole-string match. The product-code, RFID and URL-whitelist checks first read a rule from
 * remote configuration and fall back to the built-in pattern or list only when that value is
 * empty. isScanSpecialBarcode chains several of the single-code checks into one answer.
 */
package com.jaldedor.android.common.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig;
import com.jaldedor.android.common.tlog.XNLog;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 匹配工具类
 */
public final class PatternUtils {

    /**
     * When this field is non-null, each method below hands its arguments to it and returns its
     * result instead of running its own body; volatile so a value set on one thread is seen by
     * callers on any thread.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Private so the class is used only through its static members.
     */
    private PatternUtils() {
    }

    /**
     * 条码规则
     */
    public static final String BARCODE_PATTERN_STR = "[a-zA-Z0-9/\\-]+";



    /**
     * RFIDPackage 规则
     */
    public static final String RFID_PACKAGE_PATTERN_STR = "^[0-9]{4,}(\\-[0-9a-zA-Z]{4,}){4}$";

    /**
     * 分拣线口号
     */
    public static final String SORTER_MOUTH_NO_PATTERN_STR = "^(gk-)*0*([1-9][0-9]{0,5})$";

    /**
     * 分拣线包裹号
     */
    public static final String[] SORTER_PACKAGE_NO_PATTERN_STR = {"^(90[0-9]\\d{10})", "^(B[0-9]{12})$",};

    /**
     * 站点编码
     */
    private static final String SITE_POINT_PATTERN_STR = "^POINT|^CHINA_POINT";

    /**
     * kw编码规则
     */
    private static final String KW_CODE_PATTERN_STR = "^\\[[A-Za-z0-9-]{1,5}]$|^\\[[A-Za-z0-9]{1,2}-[0-9]]{1,2}$";

    /**
     * 输入特殊字符
     */
    private static final String SPECIAL_CHAR_PATTERN_STR = "[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]"
            + "|[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";

    /**
     * 输入emoji包含的特殊字符
     */
    private static final String EMOJI_PATTERN_STR = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]"
            + "|[\uD83E\uDC00-\uD83E\uDFFF]|" + "[\u2100-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00ff]";

    /**
     * Matches any single character other than ASCII 0-9; extractNumber deletes every such
     * character.
     */
    private static Pattern nonDigitPattern = Pattern.compile("[^0-9]");

    /**
     * One character in the CJK ideograph range U+4E00..U+9FA5; shared by extractChinese and
     * isContainChinese.
     */
    private static Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * Eleven digits starting with 1 and a second digit of 2-9, with no anchors, so under find it
     * also matches inside longer text, e.g. "tel13812345678x".
     */
    private static final Pattern mobileRulePattern = Pattern.compile("(1[2-9])\\d{9}");

    /**
     * Anchored at the start only: 1 or *, then seven characters each * or a digit, then three
     * digits, e.g. "138****5678"; anything after those eleven characters is not checked.
     */
    private static final Pattern newMobileRulePattern = Pattern.compile("(^1|^\\*)(\\*|\\d){7}\\d{3}");

    /**
     * 1 or *, exactly six asterisks, then four digits, e.g. "1******5678"; the shape "138****5678"
     * does not fit here.
     */
    private static final Pattern ztoDesensitizeMobilePattern = Pattern.compile("(^1|^\\*)(\\*){6}\\d{4}");

    /**
     * Same shape maskPhoneNumber produces (three digits, four asterisks, four digits), e.g.
     * "138****5678", so its masked output satisfies this pattern.
     */
    public static final Pattern DESENSITIZED_PATTERN = Pattern.compile("(1\\d{2}\\*{4}\\d{4})");

    /**
     * 条码规则 10到30位字母、数字或横线
     */
    public static final Pattern BARCODE_RULE_PATTERN = Pattern.compile("^[a-zA-Z0-9\\-]{10,30}$");

    /**
     * RFIDPackage 规则
     */
    public static final Pattern RFID_PACKAGE_PATTERN = Pattern.compile(RFID_PACKAGE_PATTERN_STR);

    /**
     * 分拣线口号
     */
    public static final Pattern SORTER_MOUTH_NO_PATTERN = Pattern.compile(SORTER_MOUTH_NO_PATTERN_STR);

    /**
     * 分拣线包裹号
     */
    public static final Pattern SORTER_PACKAGE_NO_PATTERN = Pattern.compile("^(90[0-9]\\d{10})|^(B[0-9]{12})$");

    /**
     * Each alternative is anchored at the start, so any code beginning with POINT or CHINA_POINT
     * matches whatever follows.
     */
    private static final Pattern sitePointPattern = Pattern.compile(SITE_POINT_PATTERN_STR);

    /**
     * 新的站点员工编码 额外包含 PB_EP
     */
    private static final Pattern siteEmployeeNewPattern = Pattern.compile("^POINT|^CHINA_POINT|^PB_EP");

    /**
     * kw编码规则
     */
    private static final Pattern kwCodePattern = Pattern.compile(KW_CODE_PATTERN_STR);

    /**
     * 货架格编码规则
     */
    private static Pattern shelvesFloorPattern = Pattern.compile("^[A-Za-z0-9]{1,2}-[0-9]{1,2}$");

    /**
     * 轻快的RFID规则
     */
    private static final Pattern lightRfidPattern = Pattern
            .compile("^E8[0-9]{10}$|^FCBC0[EF][0-9A-Fa-f]{6}$|^e9[0-9a-z]{12}$|^241E2B[0-9A-Fa-f]{6}$|^FCAC00[0-9A-Za-z]{6}$|^B89165[0-9A-Fa-f]{6}$|^3063CF[0-9A-Fa-f]{6}$");

    /**
     * 大件编码规则
     */
    private static final Pattern productCodePattern = Pattern.compile("^(T0|B0|BC|W2|TS|FJ|GS|TT)[0-9]{8,9}$|^DR[A-Za-z0-9\\-]{8}$");

    /**
     * 输入特殊字符
     */
    private static final Pattern specialCharPattern = Pattern.compile(SPECIAL_CHAR_PATTERN_STR);

    /**
     * 输入emoji包含的特殊字符
     */
    private static final Pattern emojiPattern = Pattern.compile(EMOJI_PATTERN_STR);

    /**
     * 收货人电话
     */
    private static final Pattern customerPhonePattern = Pattern.compile("[0-9/-]+");

    /**
     * 拣货任务号
     */
    private static final Pattern departureTaskPattern = Pattern.compile("^(ZXRW|ZXZB|DCX|JBXJ|ZXJB)[0-9A-Za-z]{1,17}$");

    /**
     * Fallback host suffixes for matchWhiteUrlRule, used only when the configured list is empty;
     * with the leading dot, "a.parcel.example" matches but the bare "parcel.example" does not.
     */
    private static final List<String> whiteUrlSuffixes = Arrays.asList(
            ".taobao.com",
            ".courier.example",
            ".parcel.example",
            ".alipay.com",
            ".parcel56.example");

    /**
     * 脱敏处理
     */
    public static String maskPhoneNumber(String mobile) {
        // The field is read once into a local so the null check and the dispatch call see the same
        // value.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("71962004", new Object[]{mobile});
        }

        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        // 带分机号的手机号
        int index = mobile.indexOf('-');
        // Number-with-extension form: 16 characters with '-' at index 11, e.g. "13812345678-1234";
        // extensionNum keeps the dash, giving "-1234".
        if (index == 11 && mobile.length() == 16) {
            String numValue = mobile.substring(0, 11);
            String extensionNum = mobile.substring(11);
            // If the first eleven characters hold any non-digit, extraction yields fewer than 11
            // digits and the input is returned unmasked.
            String tempPhone = extractNumber(numValue);
            if (tempPhone.length() == 11) {
                // Keeps the first three and last four digits: "13812345678-1234" becomes
                // "138****5678-1234".
                return tempPhone.substring(0, 3) + "****" + tempPhone.substring(7) + extensionNum;
            } else {
                return mobile;
            }
        } else {
            String tempPhone = extractNumber(mobile);
            // The equals check demands the input be exactly eleven digits, so "138 1234 5678" has
            // 11 extracted digits but stays unmasked.
            if (tempPhone.length() == 11 && mobile.equals(tempPhone)) {
                return tempPhone.substring(0, 3) + "****" + tempPhone.substring(7);
            }
        }
        // Every other shape, such as landlines or dashes elsewhere, comes back as given.
        return mobile;
    }

    /**
     * 粗略判断IP地址是否合法
     */
    public static boolean isCorrectIp2(String ip) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("4c434c40", new Object[]{ip});
        }

        // Four dot-separated parts, each 0-255 with no leading zero ("01" fails), and the last may
        // be "*", e.g. "192.168.1.*"; a null ip throws NullPointerException here.
        if (ip.matches("^((\\d|[1-9]\\d|1\\d\\d"
                + "|2[0-4]\\d|25[0-5])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2"
                + "[0-4]\\d|25[0-5]|[*])$")) {
            String[] ips = ip.split("\\.");
            for (int i = 0; i < ips.length; i++) {
                // 末段允许通配符 *
                if ("*".equals(ips[i])) {
                    continue;
                }
                int currentIp = Integer.parseInt(ips[i]);
                if (currentIp < 0 || currentIp > 255) {
                    return false;
                }
            }
            // Reached only when every part is the wildcard or a number in 0-255.
            return true;
        }
        return false;
    }

    /**
     * 提取字符串中的数字
     */
    public static String extractNumber(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("5cc433c5", new Object[]{text});
        }

        // Returns "" rather than null, so callers such as maskPhoneNumber can call length() on the
        // result.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Example: "138-1234-5678" becomes "13812345678".
        return nonDigitPattern.matcher(text).replaceAll("");
    }

    /**
     * 正则表达式 只匹配输入中的汉字
     *
     * @param text 待匹配的字符串
     * @return String 仅返回汉字
     */
    public static String extractChinese(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("24196383", new Object[]{text});
        }

        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Each find returns the next ideograph; appending them in order keeps only those, so
        // "a中b文" gives "中文".
        Matcher matcher = chinesePattern.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (matcher.find()) {
            sb.append(text.substring(matcher.start(), matcher.end()));
        }
        return sb.toString();
    }

    /**
     * 判断是否包含汉字
     *
     * @param text 待匹配字符串
     * @return boolean true 包含
     */
    public static boolean isContainChinese(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("efcc5398", new Object[]{text});
        }

        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // True as soon as the first ideograph is found.
        return chinesePattern.matcher(text)
                .find();
    }

    /**
     * 校验老的手机号
     *
     * @param phone 手机号
     * @return true 匹配 false 不匹配
     */
    public static boolean isMatchMobileRule(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("5b54d1ae", new Object[]{phone});
        }
        // matchPattern uses find on an unanchored pattern, so any run of eleven digits starting
        // 1[2-9] anywhere in the text passes.
        return matchPattern(mobileRulePattern, phone);
    }

    /**
     * 正则表达式 只匹配输入中的手机号
     *
     * @param text 待匹配的字符串
     * @return String 仅返回手机号
     */
    public static String extraPurePhoneList(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("34dc1ccb", new Object[]{text});
        }

        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Only the first match is used; a text holding two numbers returns the first.
        Matcher matcher = mobileRulePattern.matcher(text);
        if (matcher.find()) {
            String phone = matcher.group();
            if (phone.length() == 11) {
                // The full input text is written to the log alongside the match.
                XNLog.i("PatternUtils", text + " 匹配: " + phone);
                return phone;
            }
        }
        // "" for empty input or no match, never null.
        return "";
    }

    /**
     * 正则表达式 只匹配输入中的脱敏手机号
     */
    public static String extraDesensitizeList(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c6e17b90", new Object[]{text});
        }

        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Finds the first masked number such as "138****5678" anywhere in the text.
        Matcher matcher = DESENSITIZED_PATTERN.matcher(text);
        if (matcher.find()) {
            String phone = matcher.group();
            if (phone.length() == 11) {
                XNLog.i("PatternUtils", text + " 匹配: " + phone);
                return phone;
            }
        }
        return "";
    }

    /**
     * 校验新的手机号规则
     *
     * @param phone 手机号
     * @return true 匹配 false 不匹配
     */
    public static boolean isNewMatchMobileRule(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("7c30e642", new Object[]{phone});
        }
        // The pattern is anchored only at the start, so "138****56789" still passes.
        return matchPattern(newMobileRulePattern, phone);
    }

    /**
     * 校验脱敏手机号
     *
     * @param phone 手机号
     * @return true 匹配 false 不匹配
     */
    public static boolean isMatchDesensitizeMobileRule(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("d87e90e9", new Object[]{phone});
        }
        // No anchors, so a masked number embedded in longer text passes.
        return matchPattern(DESENSITIZED_PATTERN, phone);
    }

    /**
     * 校验脱敏手机号
     *
     * @param phone 手机号
     * @return true 匹配 false 不匹配
     */
    public static boolean isMatchZtoDesMobileRule(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("2c7bb4eb", new Object[]{phone});
        }
        // Requires exactly six asterisks after the leading 1 or *.
        return matchPattern(ztoDesensitizeMobilePattern, phone);
    }

    /**
     * 校验条码
     *
     * @param code   待校验的条码
     * @param length 最小长度，0 时按 10 处理
     * @return 判断结果 是 true
     */
    public static boolean isSimpleBarcodeRule(String code, int length) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("932a4816", new Object[]{code, new Integer(length)});
        }

        // Null or empty code fails before the length check.
        if (StringUtils.isEmpty(code)) {
            return false;
        }

        // Only 0 is replaced with 10; any other value, including a negative one, is used as given.
        int len = length == 0 ? 10 : length;

        // The upper bound is exclusive, so at most 29 characters pass: with length 0, "ABC1234567"
        // (10) passes and a 30-character code fails.
        boolean lengthMatcheDone = code.length() >= len && code.length() < 30;
        // matches() requires the whole code to consist of letters, digits, '/' or '-'; the slash
        // is allowed here but not in isBarcodeRule.
        boolean matcheDone = code.matches(BARCODE_PATTERN_STR);
        return lengthMatcheDone && matcheDone;
    }

    /**
     * 校验条码
     *
     * @param code 待校验的条码
     * @return 判断结果 是 true
     */
    public static boolean isBarcodeRule(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("498d5127", new Object[]{code});
        }

        if (StringUtils.isBlank(code)) {
            return false;
        }
        // The pattern is anchored at both ends, so find acts as a full match: 10 to 30 letters,
        // digits or '-'.
        return matchPattern(BARCODE_RULE_PATTERN, code);
    }

    /**
     * 判断大件
     */
    public static boolean isProductCodeRule(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("66775a23", new Object[]{code});
        }

        // A configured regex takes priority and must match the whole code via matches(); the
        // built-in pattern is used only when the config value is empty.
        String productCodeRuleStr = WaybillRuleOrangeConfig.getProductCodeRuleStr();
        if (TextUtils.isEmpty(productCodeRuleStr)) {
            return matchPattern(productCodePattern, code);
        }
        boolean isBlack = isMatchesToRegEx(code, productCodeRuleStr);
        // Whatever the configured regex decided is logged with the code and returned.
        XNLog.i("PatternUtils", code + "isBlackRule:" + isBlack);
        return isBlack;
    }

    /**
     * 扫码中的特殊码：kw码、RFID、员工编码、RFID包、分拣线口号、分拣线包裹号
     *
     * @param code 扫码信息
     * @return true 为空或匹配任一特殊码,false 无任何匹配
     */
    public static boolean isScanSpecialBarcode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("9fff843", new Object[]{code});
        }

        // Null or empty code returns true here, while each individual check returns false for
        // blank input.
        if (TextUtils.isEmpty(code)) {
            return true;
        }
        // Short-circuits left to right and stops at the first check that returns true; isRFID may
        // read configuration.
        return compileKwCode(code) || isRFID(code) || isSiteEmployeeCode(code) || isRfidPackage(code) || isSorterMouthNo(code) || isSorterPackageNo(code);
    }

    /**
     * 是否为kw编码
     */
    public static boolean compileKwCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("252d7721", new Object[]{code});
        }
        if (StringUtils.isBlank(code)) {
            return false;
        }
        // The first alternative accepts "[" plus one to five letters, digits or '-' plus "]", e.g.
        // "[A-01]".
        return matchPattern(kwCodePattern, code);
    }

    /**
     * 是否为新的站点员工编码
     */
    public static boolean isSiteEmployeeCodeNew(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("8e6d8da9", new Object[]{code});
        }

        if (StringUtils.isBlank(code)) {
            return false;
        }
        // Any code starting with POINT, CHINA_POINT or PB_EP passes, e.g. "PB_EP001".
        return matchPattern(siteEmployeeNewPattern, code);
    }

    /**
     * 是否为员工编码
     */
    public static boolean isSiteEmployeeCode(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("25298181", new Object[]{code});
        }

        if (StringUtils.isBlank(code)) {
            return false;
        }
        // Without the PB_EP prefix, so "PB_EP001" fails here but passes isSiteEmployeeCodeNew.
        return matchPattern(sitePointPattern, code);
    }

    /**
     * 扫码中的 货架格编码 货架格验证
     *
     * @param code 扫码信息
     * @return true 检测到货架格编码,false 无任何匹配
     */
    public static boolean isShelvesFloorRule(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("1b21a5ff", new Object[]{code});
        }

        if (StringUtils.isBlank(code)) {
            return false;
        }
        // Whole code must be one or two letters or digits, a dash, then one or two digits, e.g.
        // "A1-12".
        return matchPattern(shelvesFloorPattern, code);
    }

    /**
     * RFID 验证
     *
     * @param code 条码
     * @return true 是 RFID,false 不是
     */
    public static boolean isRFID(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("aa71e84e", new Object[]{code});
        }

        // Configured regex first, matched against the whole code; when empty, the built-in
        // alternatives, each anchored, apply, e.g. "E8" followed by exactly ten digits.
        String lightRfidRuleStr = WaybillRuleOrangeConfig.getLightRfidRuleStr();
        if (TextUtils.isEmpty(lightRfidRuleStr)) {
            return matchPattern(lightRfidPattern, code);
        }
        // isMatchesToRegEx returns false for blank code before compiling the configured regex.
        return isMatchesToRegEx(code, lightRfidRuleStr);
    }

    /**
     * RFIDPackage 验证
     *
     * @param code 条码
     * @return true 是 RFID Package,false 不是
     */
    public static boolean isRfidPackage(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("bd215e42", new Object[]{code});
        }

        if (StringUtils.isBlank(code)) {
            return false;
        }
        // At least four digits, then exactly four groups of '-' plus four or more letters or
        // digits, e.g. "1234-abcd-0000-EFGH-5678".
        return matchPattern(RFID_PACKAGE_PATTERN, code);
    }

    /**
     * 分拣线口号 验证
     */
    public static boolean isSorterMouthNo(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("cc981ce8", new Object[]{code});
        }

        if (StringUtils.isBlank(code)) {
            return false;
        }
        // Optional repeated "gk-" prefixes, any leading zeros, then one to six digits starting
        // nonzero: "gk-0012" passes, "0" alone fails.
        return matchPattern(SORTER_MOUTH_NO_PATTERN, code);
    }

    /**
     * 分拣线包裹号 验证
     */
    public static boolean isSorterPackageNo(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("8e5418a7", new Object[]{code});
        }

        if (StringUtils.isBlank(code)) {
            return false;
        }
        // The 90 alternative is anchored only at the start, so a 13-digit run beginning with 90
        // passes with anything after it; the B alternative must be exactly "B" plus twelve digits.
        return matchPattern(SORTER_PACKAGE_NO_PATTERN, code);
    }

    /**
     * 分拣线格口号 提取数字
     */
    public static String extractSorterMouthNo(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("17f65e13", new Object[]{code});
        }

        // Compiled again on each call; there is no null guard, so a null code throws
        // NullPointerException from matcher.
        Pattern pattern = Pattern.compile(SORTER_MOUTH_NO_PATTERN_STR);
        Matcher matcher = pattern.matcher(code);
        if (matcher.find()) {
            // Group 2 is the number without the prefix or leading zeros: "gk-0012" gives "12".
            return matcher.group(2);
        }
        // "" when the code is not a mouth number.
        return "";
    }

    /**
     * 提取分拣线包裹号
     */
    public static String extractSorterPackageNo(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("98c65e74", new Object[]{code});
        }

        // Patterns are tried in array order and group 1 of the first hit is returned, e.g.
        // "9012345678901xyz" gives "9012345678901" and "B123456789012" comes back whole.
        for (String per : SORTER_PACKAGE_NO_PATTERN_STR) {
            Pattern pattern = Pattern.compile(per);
            Matcher matcher = pattern.matcher(code);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return "";
    }

    /**
     * 输入内容是否为特殊字符
     */
    public static boolean isInputSpecialChar(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("995f1424", new Object[]{code});
        }
        // find means true if any single listed character appears anywhere; the class includes a
        // space, so "a b" returns true, while blank input returns false.
        return matchPattern(specialCharPattern, code);
    }

    /**
     * 输入内容是否为emoji表情
     */
    public static boolean isInputEmoji(String inputEmoji) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("e2aa8d7b", new Object[]{inputEmoji});
        }
        // The ranges also cover U+0080..U+00FF and U+2100..U+32FF, so text containing "é" returns
        // true.
        return matchPattern(emojiPattern, inputEmoji);
    }

    public static boolean isColor(String color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("d71c5e2e", new Object[]{color});
        }
        // "#" plus exactly three or six hex digits, e.g. "#FFF" or "#1a2b3c"; an eight-digit form
        // fails, and a null color throws.
        String regex = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(color);
        return matcher.find();
    }

    /**
     * 分拣线上过运单规则
     */
    public static boolean isSorterPacketRfid(String code) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("f9ca701", new Object[]{code});
        }
        // Sixteen digits starting 1, 2 or 9; ten digits starting 8; or fourteen digits starting 6,
        // each alternative anchored at both ends.
        String regex = "^(1|2|9)[0-9]{15}$|^(8)[0-9]{9}$|^(6)[0-9]{13}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(code);
        return matcher.find();
    }

    /**
     * 校验收货人电话号码
     *
     * @param phone 收货人电话
     * @return true 匹配 false 不匹配
     */
    public static boolean isMatchCustomerPhone(String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("da95ee0a", new Object[]{phone});
        }
        // No anchors, so one digit, '/' or '-' anywhere makes any text pass, e.g. "abc1".
        return matchPattern(customerPhonePattern, phone);
    }

    public static boolean isMatchFindRegEx(String code, String regEx) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("267100d2", new Object[]{code, regEx});
        }

        if (StringUtils.isBlank(code)) {
            return false;
        }
        // The caller's regex is compiled on every call, and an invalid one throws
        // PatternSyntaxException; find accepts a match anywhere in the code.
        Pattern slaCompile = Pattern.compile(regEx);
        return slaCompile.matcher(code).find();
    }

    public static boolean isMatchesToRegEx(String code, String regEx) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("63c02ce2", new Object[]{code, regEx});
        }

        if (StringUtils.isBlank(code)) {
            return false;
        }
        // Same as isMatchFindRegEx except matches() requires the entire code to fit the regex.
        Pattern slaCompile = Pattern.compile(regEx);
        return slaCompile.matcher(code).matches();
    }

    /**
     * 拣货任务号
     */
    public static boolean isDepartureTaskNo(final String taskNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("ea94a845", new Object[]{taskNo});
        }

        // There is no blank guard, so taskNo must not be null. Example: "ZXRW123" is a prefix plus
        // 1-17 alphanumerics.
        return departureTaskPattern.matcher(taskNo).find();
    }

    /**
     * Shared gate for the checks above: false for null, empty or whitespace-only text or a null
     * pattern, otherwise find on the text.
     */
    private static boolean matchPattern(Pattern pattern, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("7eafec7f", new Object[]{pattern, text});
        }

        if (StringUtils.isBlank(text) || pattern == null) {
            return false;
        }
        return pattern.matcher(text).find();
    }

    /**
     * 校验url是否为白名单规则
     *
     * @param url 校验的url
     * @return 校验结果
     */
    public static boolean matchWhiteUrlRule(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("2aabd65c", new Object[]{url});
        }

        try {
            // Unparseable input throws URISyntaxException, which the catch below turns into false.
            URI uri = new URI(url);
            String host = uri.getHost();
            // Comma-separated suffixes from configuration; when non-empty, the built-in list is
            // not consulted at all, and entries are used untrimmed.
            String whiteUrls = OrangeConfigHelper.getWhiteUrls();
            if (!TextUtils.isEmpty(whiteUrls)) {
                String[] suffixes = whiteUrls.split(",");
                for (String suffix : suffixes) {
                    // endsWith is case-sensitive; a URI without a host gives null here, and the
                    // resulting NullPointerException is caught and yields false.
                    if (host.endsWith(suffix)) {
                        return true;
                    }
                }
            } else {
                for (String suffix : whiteUrlSuffixes) {
                    if (host.endsWith(suffix)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
