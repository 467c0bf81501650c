/*
 * Holds waybill validation rules delivered through OrangeConfig under the group xn_waybill_rules,
 * and checks waybill codes and three-part codes against them. Rules arrive either from the local
 * cache through loadFromCache or from OrangeConfig through getXnWaybillRuleConfig, whose listener
 * also refreshes that cache. Both paths hand a string map to applyConfigAsync, which parses it on
 * the database executor and writes the static fields through the setters. checkWaybillIsBlackRule
 * and checkWaybillIsWhiteRule read those fields; when a check fails they record the offending rule
 * in waybillMatchRule for getWaybillMatchRule. threePartCodeValid tests a code against a
 * per-carrier pattern table seeded with defaults that the config can extend or override.
 */
package com.jaldedor.android.common.orange;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class WaybillRuleOrangeConfig {
    /**
     * When non-null, every method here, including the anonymous listener and runnable, passes its
     * arguments to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static String productCodeRule;
    private static String rfidPatternRule;
    private static boolean blackRuleEnabled;
    /**
     * Holds at most one pattern, the raw blackList config string, and stays null until a non-empty
     * value is stored.
     */
    private static List<String> blackList;
    /**
     * With the default of 0, the length test in checkWaybillIsBlackRule never rejects a non-empty
     * code.
     */
    private static int appWBMinLen;
    private static boolean minLenEnabled;
    /**
     * JSON object text mapping a customer code to a regex that the whole waybill code must match;
     * whiteList has the same shape.
     */
    private static String lengthList;
    private static boolean whiteAndLenEnabled;
    private static String whiteList;
    /**
     * Last rule a failed check tripped; a passing check leaves the previous value in place, so
     * read it right after a failure.
     */
    private static String waybillMatchRule;

    /**
     * Synchronized because parseThreePartCode writes it on the database executor thread while
     * threePartCodeValid reads it on whatever thread calls it.
     */
    private static Map<String, String> threePartCodeMap = Collections.synchronizedMap(new HashMap<String, String>());
    static {
        threePartCodeMap.put("UNION", "^[A-Z0-9]{1,4}(\\-[A-Z0-9]{1,4}){0,1}$");
        threePartCodeMap.put("STO", "^[A-Z0-9]{3,4}(\\-[A-Z0-9]{2}){0,1}$");
        threePartCodeMap.put("ZTO", "^[A-Z0-9]{1,4}(\\-[A-Z0-9]{1,4}){0,1}$");
        threePartCodeMap.put("YUNDA", "^[A-Z0-9]{1,4}(\\-[A-Z0-9]{2}){0,1}$");
        threePartCodeMap.put("YTO", "^[A-Z0-9]{1,4}(\\-[A-Z0-9]{1,4}){0,1}$");
        threePartCodeMap.put("JT", "^[A-Za-z0-9]{6,15}$");
    }


    private static final String TAG = "WaybillRuleOrangeConfig";

    public static final String APP_XN_WAYBILL_RULES_CONFIG = "xn_waybill_rules";

    /**
     * Like the other setters, it stores the value and returns the same argument unchanged.
     */
    public static int setAppWBMinLen(int len) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a821938e", new Object[]{new Integer(len)})).intValue();
        }
        WaybillRuleOrangeConfig.appWBMinLen = len;
        return len;
    }

    /**
     * Unlike the other setters it returns nothing, and it delegates so that empty input can be
     * ignored.
     */
    public static void setBlackList(String app_wb_black_rule) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{app_wb_black_rule});
        } else {
            storeBlackList(app_wb_black_rule);
        }
    }

    /**
     * Public entry to the same asynchronous path, so the fields have not yet changed when this
     * returns.
     */
    public static void applyConfig(Map config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a42121d", new Object[]{config});
        } else {
            applyConfigAsync(config);
        }
    }

    public static boolean setBlackRuleEnabled(boolean blackRuleEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a821d370", new Object[]{new Boolean(blackRuleEnabled)});
        }
        WaybillRuleOrangeConfig.blackRuleEnabled = blackRuleEnabled;
        return blackRuleEnabled;
    }

    public static String setLengthList(String app_wb_white_len_rule) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6111438d", new Object[]{app_wb_white_len_rule});
        }
        WaybillRuleOrangeConfig.lengthList = app_wb_white_len_rule;
        return app_wb_white_len_rule;
    }

    public static boolean setMinLenEnabled(boolean isEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a9d6ac0f", new Object[]{new Boolean(isEnabled)});
        }
        WaybillRuleOrangeConfig.minLenEnabled = isEnabled;
        return isEnabled;
    }

    public static String setWhiteList(String app_wb_white_rule) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b82f346c", new Object[]{app_wb_white_rule});
        }
        WaybillRuleOrangeConfig.whiteList = app_wb_white_rule;
        return app_wb_white_rule;
    }

    public static boolean setWhiteAndLenEnabled(boolean isEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("ab8b84ae", new Object[]{new Boolean(isEnabled)});
        }
        WaybillRuleOrangeConfig.whiteAndLenEnabled = isEnabled;
        return isEnabled;
    }

    public static String setRfidPatternRule(String config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f4d254b", new Object[]{config});
        }
        WaybillRuleOrangeConfig.rfidPatternRule = config;
        return config;
    }

    public static String setProductCodeRule(String config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("666b162a", new Object[]{config});
        }
        WaybillRuleOrangeConfig.productCodeRule = config;
        return config;
    }

    public static void loadFromCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aa6dbb39", new Object[0]);
            return;
        }
        // A null result, taken here to mean nothing is cached, skips the apply and leaves the
        // defaults in place.
        Map<String, String> config = OrangeCacheUtils.loadFromCache(APP_XN_WAYBILL_RULES_CONFIG);
        if (config != null) {
            applyConfigAsync(config);
        }
    }

    public static void getXnWaybillRuleConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e93a26f", new Object[0]);
            return;
        }
        // The immediate apply covers values already held locally; a null map skips it, and the
        // listener below still supplies later updates.
        Map<String, String> config = OrangeConfig.getInstance().getConfigs(APP_XN_WAYBILL_RULES_CONFIG);
        if (config != null) {
            applyConfigAsync(config);
        }
        {
            // The listener is registered whether or not a config was available, and applies each
            // update on arrival. Only the listener saves to the cache, so the next start can use
            // loadFromCache.
            OrangeConfig.getInstance().registerListener(new String[]{APP_XN_WAYBILL_RULES_CONFIG}, new OConfigListener(){

                @Override
                public void onConfigUpdate(String groupName, Map<String, String> map) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("4f2fc4ea", new Object[]{this, groupName, map});
                        return;
                    }
                    // The group name is compared ignoring case, and the full group is re-read
                    // through getConfigs rather than taken from the map argument.
                    if (APP_XN_WAYBILL_RULES_CONFIG.equalsIgnoreCase(groupName)) {
                        Map<String, String> allConfigs = OrangeConfig.getInstance().getConfigs(APP_XN_WAYBILL_RULES_CONFIG);
                        applyConfig(allConfigs);
                        // The cache is written right after the apply is scheduled, so it can hold
                        // new values before the fields do.
                        OrangeCacheUtils.saveToCache(APP_XN_WAYBILL_RULES_CONFIG, allConfigs);
                    }
                }
            }, true);
        }
    }

    private static void applyConfigAsync(final Map<String, String> config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("41e3e87c", new Object[]{config});
            return;
        }
        // A null map schedules nothing and keeps every current rule.
        if (config == null) {
            return;
        }
        // scheduleDirect returns at once; until the task runs on the database executor, the
        // getters still return the previous values.
        Schedulers.from(AppExecutors.get().dbExecutor())
                .scheduleDirect(new Runnable(){

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        // Missing keys give null, and Boolean.parseBoolean(null) is false, so a
                        // config without "appWBBlackRS" switches the black rule off.
                        WaybillRuleOrangeConfig.setBlackRuleEnabled(Boolean.parseBoolean((String)config.get("appWBBlackRS")));
                        // An empty or missing value leaves the earlier black list in place, unlike
                        // the switches, which reset to false.
                        WaybillRuleOrangeConfig.setBlackList((String)config.get("blackList"));
                        WaybillRuleOrangeConfig.setMinLenEnabled(Boolean.parseBoolean((String)config.get("appWBMinLenRS")));
                        // For example "12" sets 12, while a missing or non-numeric value throws
                        // NumberFormatException, which is caught so the previous minimum stays and
                        // the remaining keys are still applied.
                        try {
                            WaybillRuleOrangeConfig.setAppWBMinLen(Integer.parseInt((String)config.get("appWBMinLen")));
                        }
                        catch (NumberFormatException ignore) {
                            ignore.printStackTrace();
                        }
                        WaybillRuleOrangeConfig.setWhiteAndLenEnabled(Boolean.parseBoolean((String)config.get("appWBWhiteAndLenRS")));
                        // A missing "lengthList" or "whiteList" becomes null, which makes
                        // checkWaybillIsWhiteRule let every code through.
                        WaybillRuleOrangeConfig.setLengthList((String)config.get("lengthList"));
                        WaybillRuleOrangeConfig.setWhiteList((String)config.get("whiteList"));
                        // Merges into the carrier table instead of replacing it, so built-in
                        // carriers absent from the config keep their defaults.
                        WaybillRuleOrangeConfig.parseThreePartCode((String)config.get("threePartCode"));
                        WaybillRuleOrangeConfig.setRfidPatternRule((String)config.get("rfidPatternRule"));
                        WaybillRuleOrangeConfig.setProductCodeRule((String)config.get("productCodeRule"));
                    }
                });
    }

    /**
     * Returns null until a config supplying "rfidPatternRule" has been applied.
     */
    public static String getLightRfidRuleStr() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c748c5f3", new Object[0]);
        }
        return rfidPatternRule;
    }

    public static String getProductCodeRuleStr() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("293b25ea", new Object[0]);
        }
        return productCodeRule;
    }

    public static String getWaybillMatchRule() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("943a2298", new Object[0]);
        }
        return waybillMatchRule;
    }

    public static int getAppWBMinLen() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6ef5ecf3", new Object[0])).intValue();
        }
        return appWBMinLen;
    }

    // The whole configured string is kept as a single black-list pattern.
    private static void storeBlackList(String config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("669e4a77", new Object[]{config});
            return;
        }
        // Empty input returns early, so an earlier black list is never cleared by it.
        if (StringUtils.isEmpty(config)) {
            return;
        }
        try {
            XNLog.i(TAG, config);
            // For example a config value of "^TEST.*$" becomes a one-element immutable list
            // holding that pattern.
            blackList = Collections.singletonList(config);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the code is rejected, trying the empty, minimum-length, simple-barcode and
     * black-list tests in that order and stopping at the first that rejects.
     */
    public static boolean checkWaybillIsBlackRule(String wbCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("208715b8", new Object[]{wbCode});
        }
        // An empty code counts as rejected, but waybillMatchRule is not updated for it.
        if (StringUtils.isEmpty(wbCode)) {
            return true;
        }
        int length = wbCode.length();
        // Example: minimum 10 with the switch on, so "12345" has length 5, waybillMatchRule
        // becomes "5" and the code is rejected.
        if (minLenEnabled && length < appWBMinLen) {
            WaybillRuleOrangeConfig.waybillMatchRule = length+"";
            return true;
        }
        // When PatternUtils rejects the code, the character class string is recorded as the rule
        // that failed.
        if (!PatternUtils.isSimpleBarcodeRule(wbCode, appWBMinLen)) {
            WaybillRuleOrangeConfig.waybillMatchRule = "[a-zA-Z0-9/\\-]+";
            return true;
        }
        boolean hasRule = blackRuleEnabled && blackList != null && blackList.size() > 0;
        // With the switch off or no list stored, a code that passed the earlier tests is accepted.
        if (!hasRule) return false;

        // The first matching pattern wins; an invalid pattern is printed and skipped instead of
        // rejecting the code.
        for (String regEx : blackList){
            try {
                if (isMatchRegEx(wbCode, regEx)){
                    XNLog.e(TAG,"checkWaybillNo:" + wbCode + " regEx =" + regEx);
                    WaybillRuleOrangeConfig.waybillMatchRule = regEx;
                    return true;
                }
            }
            catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Returns false only when the customer's length or white rule is not matched; true also means
     * the check could not be applied.
     */
    public static boolean checkWaybillIsWhiteRule(String wbCode, String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("3179dfac", new Object[]{wbCode, customerCode});
        }
        // Missing input, a disabled switch or absent rule sets all count as passing, not failing.
        if (StringUtils.isEmpty(wbCode) || StringUtils.isEmpty(customerCode)){
            return true;
        }
        if (!whiteAndLenEnabled)  return true;
        if (StringUtils.isEmpty(lengthList)
                || StringUtils.isEmpty(whiteList)){
            return true;
        }

        try{
            // Example: lengthList {"C1":"[0-9]{12}"} and whiteList {"C1":"7[0-9]*"}; for customer
            // C1 the code "70012" fails the length rule, so that rule is recorded and false
            // returned.
            JSONObject lenRules = new JSONObject(lengthList);
            JSONObject whiteRules = new JSONObject(whiteList);
            // A customer code absent from either object throws JSONException, which is caught
            // below, so unknown customers pass.
            String wbWhiteLenRule = lenRules.getString(customerCode);
            String wbWhiteRule = whiteRules.getString(customerCode);
            if (!isMatchRegEx(wbCode, wbWhiteLenRule)){
                XNLog.e(TAG,"checkWaybillNo:" + wbCode + " customerCode: " + customerCode
                        + " wbWhiteLenRule:" + wbWhiteLenRule + " wbWhiteRule: " + wbWhiteRule );
                WaybillRuleOrangeConfig.waybillMatchRule =  wbWhiteLenRule;
                return false;
            }

            // Reached only after the length rule matched, so waybillMatchRule records just the
            // first rule that failed.
            boolean isWhiteRule = isMatchRegEx(wbCode, wbWhiteRule);

            if (!isWhiteRule){
                XNLog.e(TAG,"checkWaybillNo:" + wbCode + " customerCode: " + customerCode
                        + " wbWhiteLenRule:" + wbWhiteLenRule + " wbWhiteRule: " + wbWhiteRule );
                WaybillRuleOrangeConfig.waybillMatchRule = wbWhiteRule;
                return false;
            }
        }
        catch (JSONException | PatternSyntaxException e) {
            // Malformed JSON or an invalid regex falls through to true, accepting the code.
            e.printStackTrace();
        }

        return true;
    }



    /**
     * Uses matches(), so the whole text must fit; "ABC123" against "[A-Z]+" gives false.
     */
    public static boolean isMatchRegEx(String text, String regEx){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("c519d88b", new Object[]{text, regEx});
        }
        // A blank text is never a match, which skips compiling the pattern.
        if (StringUtils.isBlank(text))       return false;
        // An invalid pattern throws PatternSyntaxException to the caller, which both check
        // methods catch.
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }


    /**
     * Each key replaces or adds the pattern for that carrier; entries are never removed, and a
     * JSON parse failure leaves the table unchanged.
     */
    public static void parseThreePartCode(String config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5475509c", new Object[]{config});
            return;
        }
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject codeRuleJson = new JSONObject(config);
                Iterator<String> keys = codeRuleJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = codeRuleJson.getString(key);
                    threePartCodeMap.put(key, value);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the carrier code when the given three-part code breaks that carrier's pattern, and
     * null otherwise.
     */
    public static String threePartCodeValid(String logistic_code, String threeSegmentCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("700fd347", new Object[]{logistic_code, threeSegmentCode});
        }
        String pattern = threePartCodeMap.get(logistic_code);
        // A carrier with no pattern is not validated, so null means accepted.
        if (TextUtils.isEmpty(pattern)) {
            return null;
        }
        // An empty code is accepted; the default STO pattern takes three or four uppercase letters
        // or digits plus an optional dash and two more, so "A12-BC" fits and "A1" does not.
        if (!TextUtils.isEmpty(threeSegmentCode) && !PatternUtils.isMatchesToRegEx(threeSegmentCode, pattern)) {
            return logistic_code;
        }
        return null;
    }

}
