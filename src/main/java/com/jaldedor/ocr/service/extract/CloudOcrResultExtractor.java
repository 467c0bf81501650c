/*
 * Turns OCR output for a parcel label into candidate phone numbers, masked phone numbers and
 * extension (tail) numbers. An instance is built by create() from a JSON array of recognized text
 * items and an optional base64 image, optionally configured with setCropImages(), and then read
 * through extractResult(). extractResult() classifies every item by regex, filters plain numbers
 * against the algorithmResult string, ranks them with itemComparator and can cut an image of each
 * hit out of the source picture. buildStructResult() instead takes an already structured receiver
 * record and feeds each phone value through the same masked-number patterns into an OcrResult. The
 * static helpers share one PhoneTailItem across calls, so an extension found in one value is kept
 * and can fill in later masked numbers.
 */
package com.jaldedor.ocr.service.extract;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.ocr.model.OcrReceiverItem;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.OcrStructReceiverInfo;
import com.jaldedor.ocr.utils.OcrPhoneSlsUtil;
import com.jaldedor.ocr.utils.OcrResultUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudOcrResultExtractor {

    /**
     * When this hook is set, each method hands its arguments to ipc$dispatch with its own
     * identifier string and returns that result instead of running its body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "CloudOcrResultExtractor";

    /**
     * The first pass of extractResult sets this to the last item whose word is exactly "收", and
     * senderItem to the last one that is "寄". Both stay null if no such item exists, and both are
     * passed to Item.compute for every plain-number hit.
     */
    private Item receiverItem;
    private Item senderItem;
    /**
     * Parsed from rawText in the constructor; stays null when parsing throws, in which case
     * extractResult returns an empty Result.
     */
    private List<Item> items;
    /**
     * Off by default; when true, extractResult decodes imageBase64 and attaches a cropped Bitmap
     * to each reported item.
     */
    private boolean cropImages = false;

    /**
     * base64编码的原图
     */
    private String imageBase64;

    /**
     * Last item whose word mentions "代收货款" or "到付"; when set, extractResult passes its word along
     * with algorithmResult to OcrPhoneSlsUtil at the end.
     */
    private Item codItem = null;

    /**
     * Matches a mainland mobile number in one of two forms. The first is an optional "86", "+86"
     * or "(+86)" directly before a 1, a second digit 3–9 and nine more digits. The second is "86"
     * after any number of plus signs, then spaces and dashes, e.g. "+86 -13912345678".
     */
    private static final Pattern phonePattern = Pattern.compile("((\\+?86)|(\\(\\+86\\)))?(1[3456789])\\d{9}|(\\+*86)(\\s*)(-*)(1[3456789])\\d{9}");
    /**
     * Finds the first run of eleven or more digits; extractResult uses its length to reject
     * numbers whose digit count does not fit a phone.
     */
    private static final Pattern elevenDigitsPattern = Pattern.compile("\\d{11,}");

    /**
     * 如 139****2208
     */
    private static final Pattern maskedStarPhonePattern = Pattern.compile("(1\\d{2}\\*{4}\\d{4})");

    /**
     * 139*****123
     */
    private static final Pattern pddMaskedPattern = Pattern.compile("(1\\d{2}\\*{5}\\d{3})");

    /**
     * 如 139****123 或 139*123
     */
    private static final Pattern shortMaskedPattern = Pattern.compile("(^(1\\d{2})\\*{1,4}\\d{3}$)");

    /**
     * 用于匹配顺丰脱敏结果，形如1*7653
     */
    private static final Pattern sfMaskedPattern = Pattern.compile("(1\\*\\d{4})");

    /**
     * 用于匹配京东脱敏结果，形如141^_^0102
     */
    private static final Pattern jdMaskedPattern = Pattern.compile("(1\\d{2}\\^_\\^\\d{4})");
    /**
     * Matches a four-digit extension wrapped in brackets or braces, e.g. "[1234]" or "{1234}".
     */
    public static final Pattern VIRTUAL_NUM_PATTERN = Pattern.compile("(\\[[0-9]{4}\\])|(\\{[0-9]{4}\\})");
    /**
     * Alternatives for masked or forwarded numbers whose last four characters become the
     * extension: leading four or five stars plus four digits; six stars plus five digits; six or
     * seven stars plus four digits at the end; "dddd转dddd"; a whole "1" plus two to five stars
     * plus four digits; or "1" plus six stars plus four digits at the end.
     */
    public static final Pattern VIRTUAL_NUM_NEW_PATTERN = Pattern.compile("(^\\*{4,5}\\d{4})|(^\\*{6}\\d{5})|(\\*{6,7}\\d{4}$)|(\\d{4}转\\d{4})" +
            "|(^1\\*{2,5}\\d{4}$)|(1\\*{6}\\d{4}$)");
    // 纯4位
    public static final Pattern VIRTUAL_NUM_FOUR_PATTERN = Pattern.compile("(^\\d{4}$)");
    // 11位手机号-4位分机号码
    public static final Pattern VIRTUAL_NUM_ELEVEN_FOUR_PATTERN = Pattern.compile("((1[3456789])\\d{9}(-|转)\\d{4})");

    /**
     * If rawText is not a valid JSON array of Item, the failure is only logged. Both items and
     * imageBase64 then stay null, since the image assignment comes after the parse.
     */
    private CloudOcrResultExtractor(String rawText, String cloudImageBase64) {
        try {
            items = JSONArray.parseArray(rawText, Item.class);
            imageBase64 = cloudImageBase64;
        } catch (Throwable t) {
            XNLog.w(TAG, t.toString());
        }
    }

    /**
     * Factory for the private constructor; the result is never null, even when rawText cannot be
     * parsed.
     */
    @NonNull
    public static CloudOcrResultExtractor create(String rawText, String cloudImageBase64) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CloudOcrResultExtractor) ipChange.ipc$dispatch("64458e50", new Object[]{rawText, cloudImageBase64});
        }
        return new CloudOcrResultExtractor(rawText, cloudImageBase64);
    }

    /**
     * Returns this so the flag can be chained between create() and extractResult().
     */
    public CloudOcrResultExtractor setCropImages(boolean cropImages) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CloudOcrResultExtractor) ipChange.ipc$dispatch("5e4f65b", new Object[]{this, new Boolean(cropImages)});
        }
        this.cropImages = cropImages;
        return this;
    }


    /**
     * Makes two passes over items: the first finds the receiver and sender markers, the second
     * sorts each word into plain, masked, PDD-style or SF-style phone maps keyed by the word text,
     * so identical words collapse to one entry. The maps are copied into the Result lists and
     * sorted; nameItems receives the masked items and addressItems the PDD-style items. Each
     * pattern is tested independently, so one item can land in several maps.
     */
    public Result extractResult(String algorithmResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result) ipChange.ipc$dispatch("b40cc146", new Object[]{this, algorithmResult});
        }
        XNLog.w(TAG, "开始解析: " + algorithmResult);
        Result result = new Result();
        // No parsed items: return the Result with its default fields.
        if (items == null) {
            return result;
        }
        long time = System.currentTimeMillis();

        // This pass must finish before the second loop, because Item.compute needs both marker
        // items for every plain number.
        for (Item item : items) {
            if ("收".equals(item.word)) {
                this.receiverItem = item;
            }
            if ("寄".equals(item.word)) {
                this.senderItem = item;
            }
        }


        // 明文手机号
        Map<String, Item> elevenPhone = new HashMap<>();
        // 脱敏手机号
        Map<String, Item> desensitizePhone = new HashMap<>();
        // 拼多多脱敏
        Map<String, Item> pddPhone = new HashMap<>();
        // 顺丰脱敏
        Map<String, Item> otherPhone = new HashMap<>();
        // One PhoneTailItem collects the extension across all items; extractPhoneTailNum decides
        // whether a new match keeps or overwrites it.
        PhoneTailItem phoneTailItem = new PhoneTailItem();
        // 匹配
        for (Item item : items) {
            if (TextUtils.isEmpty(item.word)) {
                continue;
            }

            // No break here: a later matching item replaces an earlier one.
            if (item.word.contains("代收货款") || item.word.contains("到付")) {
                this.codItem = item;
            }

            // Runs for every non-empty word, before any filter below can skip the item.
            extractPhoneTailNum(item.word, phoneTailItem);

            // 匹配中间4位多个*的脱敏
            Matcher maskedMatcher = maskedStarPhonePattern.matcher(item.word);
            // Items with a standard mask such as "139****2208" keep only the matched part in
            // purePhone and go into the masked map.
            if (maskedMatcher.find()) {
                item.computeDegree();
                item.purePhone = maskedMatcher.group();
                item.findRelatedName(items, PhoneType.DESENSITIZE);
                desensitizePhone.put(item.word, item);
                XNLog.w(TAG, "desensitized phone: " + item.word);
            }


            // 匹配拼多多脱敏的电话号码, 如 139*****129
            Matcher pddMatcher = pddMaskedPattern.matcher(item.word);
            if (pddMatcher.find()) {
                item.computeDegree();
                item.purePhone = pddMatcher.group();
                item.findRelatedName(items, PhoneType.PDD_DESENSITIZE);
                pddPhone.put(item.word, item);
            }

            // 京东去敏
            Matcher jdMatcher = jdMaskedPattern.matcher(item.word);
            if (jdMatcher.find()) {
                item.computeDegree();
                // The separator becomes four stars so the value has the shape of a standard mask,
                // e.g. "141^_^0102" becomes "141****0102".
                item.purePhone = jdMatcher.group().replace("^_^", "****");
                item.findRelatedName(items, PhoneType.DESENSITIZE);
                desensitizePhone.put(item.word, item);
            }

            // 顺丰脱敏
            Matcher sfMatcher = sfMaskedPattern.matcher(item.word);
            if (sfMatcher.find()) {
                // Only a word of exactly six characters is accepted: "1*7653" becomes
                // "1******7653", eleven characters, while a longer word containing the same
                // pattern is dropped.
                if (item.word.length() == 6) {
                    item.computeDegree();
                    item.purePhone = sfMatcher.group().replace("*", "******");
                    item.findRelatedName(items, PhoneType.DESENSITIZE);
                    otherPhone.put(item.word, item);
                } else {
                    XNLog.i(TAG, "过滤疑似无效结果: " + item.word);
                }
            }

            // 匹配明文手机号
            Matcher phoneMatcher = phonePattern.matcher(item.word);

            if (phoneMatcher.find()) {

                // These three checks use continue, so a rejected word is left out of the plain map
                // but keeps any masked-map entry made above.
                if (item.word.endsWith("个")) {
                    XNLog.i(TAG, "过滤疑似无效结果1: " + item.word);
                    continue;
                }

                // Words with two or more slashes, that is three or more parts, are rejected.
                if (item.word.split("/").length >= 3) {
                    XNLog.i(TAG, "过滤疑似无效结果2: " + item.word);
                    continue;
                }

                String matchedNum = phoneMatcher.group();

                // 若单号子串匹配, 则过滤 (长度不少于5个才过滤)
                int lcsCount = lcs(algorithmResult, matchedNum);
                // A number sharing five or more consecutive characters with algorithmResult is
                // skipped. For example, algorithmResult "SF1391234" and match "13912345678" share
                // the run "1391234", of length 7.
                if (lcsCount >= 5) {
                    XNLog.i(TAG, "过滤疑似单号子串: " + item.word);
                    continue;
                }

                // 若匹配的数字个数不对, 也要过滤
                Matcher matcher = elevenDigitsPattern.matcher(item.word);
                // Only the first digit run is checked. A run of 11 or 12 digits, or of 13 or more
                // that starts with "861" (e.g. "8613912345678"), sets item.matcher; other lengths
                // leave it null and the item is dropped below.
                if (matcher.find()) {
                    String group = matcher.group();
                    if (group.length() >= 13 && group.startsWith("861")) {
                        item.matcher = matchedNum;
                        XNLog.i(TAG, "匹配1: " + item.word);
                    } else if (group.length() == 11 || group.length() == 12) {
                        XNLog.i(TAG, "匹配2: " + item.word);
                        item.matcher = matchedNum;
                    } else {
                        XNLog.i(TAG, "未匹配数字: " + item.word);
                    }
                } else {
                    XNLog.i(TAG, "未匹配: " + item.word);
                }
            }

            // matcher is only set by the branches above, so words without an accepted plain number
            // stop here.
            if (item.matcher == null) {
                continue;
            }

            // Masked items never reach this call; they only get computeDegree and findRelatedName.
            item.compute(receiverItem, senderItem);

            item.findRelatedName(items, PhoneType.PURE);

            // When two items carry the same word, the new one replaces the stored one only if
            // itemComparator finds it greater; ties keep the first.
            if (elevenPhone.containsKey(item.word)) {
                Item existItem = elevenPhone.get(item.word);

                if (itemComparator.compare(item, existItem) > 0) {
                    elevenPhone.put(item.word, item);
                }
            } else {
                elevenPhone.put(item.word, item);
            }
        }

        // Each list is a fresh copy of the map values, whose order is undefined until the sort
        // below.
        result.phoneItems = new ArrayList<>(elevenPhone.values());
        result.nameItems = new ArrayList<>(desensitizePhone.values());
        result.addressItems = new ArrayList<>(pddPhone.values());
        result.otherItems = new ArrayList<>(otherPhone.values());
        result.phoneTailItem = phoneTailItem;

        Collections.sort(result.phoneItems, itemComparator);
        Collections.sort(result.nameItems, itemComparator);
        Collections.sort(result.addressItems, itemComparator);
        Collections.sort(result.otherItems, itemComparator);

        // Cropping runs after sorting and needs imageBase64 to hold a decodable image.
        if (cropImages) {
            cropPhoneImages(result.phoneItems);
            cropPhoneImages(result.nameItems);
            cropPhoneImages(result.addressItems);
            cropPhoneImages(result.otherItems);
        }

        XNLog.w(TAG, "extract data cost " + (System.currentTimeMillis() - time) + " ms");

        if (codItem != null) {
            OcrPhoneSlsUtil.algorithmResultCod(algorithmResult, codItem.word);
        }

        return result;
    }

    /**
     * 判断文本中是否包含分机号
     * 1. 包含[0000]或者{0000}
     * 2. 包含****0000或者1****0000或者0000转0000
     */
    public static void extractPhoneTailNum(String text, PhoneTailItem phoneTailItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4d30c198", new Object[]{text, phoneTailItem});
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The bracket form only fills an empty PhoneTailItem, so across calls the first
        // "[1234]"-style match wins.
        Matcher matcher = VIRTUAL_NUM_PATTERN.matcher(text);
        if (matcher.find() && !phoneTailItem.hasExtension()) {
            String phoneTailNum = matcher.group();
            //处理成纯数字
            phoneTailItem.extension = PatternUtils.extractNumber(phoneTailNum);
            phoneTailItem.word = text;
            phoneTailItem.desensitizedPhone = "extract_special_four_num";

            // When the text also has Chinese characters, the bracket part is cut out and the rest
            // is stored as the name, e.g. "收件人[1234]" gives "收件人".
            if (PatternUtils.isContainChinese(text)) {
                phoneTailItem.name = text.replace(phoneTailNum, "");
            }
            XNLog.w(TAG, "提取" + text + " 分机号:" + phoneTailNum);
        }
        Matcher matcher1 = VIRTUAL_NUM_NEW_PATTERN.matcher(text);
        // This second pattern runs even when the bracket form matched above, and may overwrite
        // that extension.
        if (matcher1.find()) {
            String phoneTailNumStr = matcher1.group();
            // Matches of four characters or fewer are ignored; for longer ones the last four
            // characters become the extension, e.g. "****1234" gives "1234" and "1234转5678" gives
            // "5678".
            if (!TextUtils.isEmpty(phoneTailNumStr) && phoneTailNumStr.length() > 4) {
                // 截取后四位
                int len = phoneTailNumStr.length();
                String rightStr = phoneTailNumStr.substring(len - 4, len);
                if (TextUtils.isEmpty(rightStr)) {
                    return;
                }
                // Text containing a star overrides any earlier extension unless the two are equal,
                // so the last differing masked match wins. Text without a star, such as
                // "1234转5678", only fills an empty item.
                if (text.contains("*")) {// 脱敏单行结果
                    if (phoneTailItem.hasExtension() && rightStr.equals(phoneTailItem.extension)) {// 已存在分机号 && 新旧分机号相等 才过滤，否则覆盖
                        XNLog.i(TAG, "新分机号: " + rightStr + "旧分机号:" + phoneTailItem.extension);
                    } else {
                        phoneTailItem.extension = rightStr;
                        phoneTailItem.word = text;
                        phoneTailItem.desensitizedPhone = "ocr_des_four_num";
                    }
                } else {
                    // 纯4位分机号需要特殊处理
                    if (!phoneTailItem.hasExtension()) {
                        phoneTailItem.extension = rightStr;
                        phoneTailItem.word = text;
                        phoneTailItem.desensitizedPhone = "pure_virtual_four_num";
                    }
                }
                XNLog.w(TAG, "提取" + text + " 分机号:" + phoneTailNumStr);
            }
        }

        // 11位手机号-4位分机号码
        extractVirtualElevenFourTail(text, phoneTailItem);

    }

    /**
     * 提取11位手机号-4位分机号码
     */
    private static void extractVirtualElevenFourTail(String text, PhoneTailItem phoneTailItem) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c8ca2f10", new Object[]{text, phoneTailItem});
            return;
        }

        if (phoneTailItem == null) {
            return;
        }

        // Runs only when the remote OCR config enables it, and only fills an empty PhoneTailItem.
        if (!OrangeConfigHelper.getXnOcrConfig().isExtractPureVirtualSwitch()) {
            return;
        }

        Matcher matcher = VIRTUAL_NUM_ELEVEN_FOUR_PATTERN.matcher(text);
        if (matcher.find()) {
            String phoneTailNumStr = matcher.group();
            XNLog.w(TAG, "virtual phone: " + text);
            if (TextUtils.isEmpty(phoneTailNumStr)) {
                return;
            }
            if (phoneTailNumStr.length() <= 4) {
                return;
            }
            // 截取前11位
            int len = phoneTailNumStr.length();
            // For example, "13912345678-1234" gives phoneTail "13912345678" and extension "1234".
            // Every match of this pattern has 16 characters, so both substrings stay in range.
            String leftStr = phoneTailNumStr.substring(0, 11);
            String rightStr = phoneTailNumStr.substring(len - 4, len);
            if (TextUtils.isEmpty(rightStr)) {
                return;
            }
            if (!phoneTailItem.hasExtension()) {
                phoneTailItem.extension = rightStr;
                phoneTailItem.word = text;
                phoneTailItem.phoneTail = leftStr;
                phoneTailItem.desensitizedPhone = "pure_virtual_four_num";
            }
            XNLog.w(TAG, "提取" + text + " 分机号:" + phoneTailNumStr);
        }
    }

    /**
     * 构建结构化识别结果
     */
    public OcrResult buildStructResult(OcrStructReceiverInfo ocrStructReceiverInfo, String algorithmResult) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OcrResult) ipChange.ipc$dispatch("5d1b98f9", new Object[]{this, ocrStructReceiverInfo, algorithmResult});
        }

        // Returns null when the record or its phone list is missing or empty; otherwise returns a
        // filled OcrResult.
        if (ocrStructReceiverInfo == null) {
            return null;
        }

        List<OcrStructReceiverInfo.Item> phoneNumList = ocrStructReceiverInfo.getReceiverPhoneNum();
        if (phoneNumList == null || phoneNumList.size() == 0) {
            return null;
        }

        OcrResult ocrResult = new OcrResult();
        List<OcrReceiverItem> purePhoneList = new ArrayList<>();
        List<OcrReceiverItem> normalDesensitizePhoneList = new ArrayList<>();
        List<OcrReceiverItem> pddDesensitizePhoneList = new ArrayList<>();
        List<OcrReceiverItem> sfDesensitizePhoneList = new ArrayList<>();
        PhoneTailItem phoneTailItem = new PhoneTailItem();
        String virtualNum = "";
        // The receiver name is scanned first because it can carry an extension such as
        // "收件人[1234]", which can then fill masked numbers found in the phone values.
        if (ocrStructReceiverInfo.getReceiverName() != null) {
            virtualNum = ocrStructReceiverInfo.getReceiverName().getValue();
        }
        // 纯4位、*位+4位分机号
        if (!TextUtils.isEmpty(virtualNum)) {
            extractPhoneTailNum(virtualNum, phoneTailItem);
        }

        boolean isCloudDesWaybill = false;
        int count = phoneNumList.size();
        for (int index = 0; index < count; index++) {
            OcrStructReceiverInfo.Item item = phoneNumList.get(index);
            if (item == null || TextUtils.isEmpty(item.getValue())) {
                continue;
            }
            String value = item.getValue();

            // 脱敏快递单判断
            if (value.length() >= 4 && value.contains("*")) {
                // Any value of four or more characters containing a star marks the whole result as
                // a masked waybill.
                isCloudDesWaybill = true;
            }
            // 纯4位、*位+4位分机号
            extractPhoneTailNum(value, phoneTailItem);

            // 当前为4位数字时，结合上一项脱敏手机号提取分机号
            if (value.length() == 4 && index > 0) {
                // A bare four-digit value right after a masked value is taken as that number's
                // extension, if the config allows it and no extension exists yet.
                OcrStructReceiverInfo.Item prevItem = phoneNumList.get(index - 1);
                extractPartPhoneTail(prevItem == null ? null : prevItem.getValue(), value, phoneTailItem);
            }

            // ########## 收件人  识别手机进行去敏###########
            // 纯明文数字
            OcrReceiverItem purePhoneItem = new OcrReceiverItem();

            // 姓名处理,去除号码后缀
            purePhoneItem.setName(OcrResultUtils.replacePhoneTail(virtualNum));
            // One OcrReceiverItem is made per value and added to every list whose pattern matches.
            // A later setPhone below therefore changes the phone seen through each list that holds
            // it.
            String purePhone = PatternUtils.extraPurePhoneList(value);
            if (!TextUtils.isEmpty(purePhone)) {
                XNLog.w(TAG, "提取明文phone: " + value);
                purePhoneItem.setPhone(purePhone);
                purePhoneItem.setConfidence(ParseUtils.parseDouble(item.getRecogScore(), 0.0));
                purePhoneList.add(purePhoneItem);
            }

            // 脱敏手机号码

            // 拼多多
            String desensitizePhone = desensitizePddPhone(value, phoneTailItem);
            // desensitizePddPhone also accepts short masks such as "139*123". The extension
            // gathered so far, including one from this value, can be merged into a full PDD-style
            // number through fillPhoneTail.
            if (!TextUtils.isEmpty(desensitizePhone)) {
                XNLog.w(TAG, "PDD desensitized phone: " + value);
                purePhoneItem.setPhone(desensitizePhone);
                pddDesensitizePhoneList.add(purePhoneItem);
            }


            // 匹配中间4位多个*的脱敏
            Matcher maskedMatcher = maskedStarPhonePattern.matcher(value);
            if (maskedMatcher.find()) {
                XNLog.w(TAG, "desensitized phone: " + value);
                purePhoneItem.setPhone(maskedMatcher.group());
                normalDesensitizePhoneList.add(purePhoneItem);
            }

            // 匹配京东脱敏
            Matcher jdMatcher = jdMaskedPattern.matcher(value);
            if (jdMatcher.find()) {
                XNLog.w(TAG, "JD desensitized phone: " + value);
                purePhoneItem.setPhone(jdMatcher.group().replace("^_^", "****"));
                normalDesensitizePhoneList.add(purePhoneItem);
            }

            // 顺丰脱敏
            Matcher sfMatcher = sfMaskedPattern.matcher(value);
            if (sfMatcher.find()) {
                XNLog.w(TAG, "SF desensitized phone: " + value);
                if (value.length() == 6) {
                    purePhoneItem.setPhone(sfMatcher.group().replace("*", "******"));
                    sfDesensitizePhoneList.add(purePhoneItem);
                } else {
                    XNLog.i(TAG, "过滤疑似无效结果: " + value);
                }
            }
        }
        ocrResult.setPurePhoneList(purePhoneList);
        ocrResult.setNormalDesensitizePhoneList(normalDesensitizePhoneList);
        ocrResult.setPddDesensitizePhoneList(pddDesensitizePhoneList);
        ocrResult.setSfDesensitizePhoneList(sfDesensitizePhoneList);
        // The tail is attached only when some extension was found.
        if (phoneTailItem.hasExtension()) {
            ocrResult.setPhoneTail(phoneTailItem);
        }
        ocrResult.setAlgorithmResult(algorithmResult);
        ocrResult.setReceiverInfo(ocrStructReceiverInfo);
        ocrResult.setCloudDesWaybillType(isCloudDesWaybill);
        return ocrResult;
    }

    /**
     * 提取占位符 后4位
     */
    private void extractPartPhoneTail(String phoneNumberStr, String text, PhoneTailItem phoneTailItem) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91a0beda", new Object[]{this, phoneNumberStr, text, phoneTailItem});
            return;
        }

        // Guarded by a remote switch and skipped when an extension is already present, so it never
        // overrides one.
        if (!OrangeConfigHelper.getXnOcrConfig().enableExtractPartPhone()) {
            return;
        }

        if (phoneTailItem == null) {
            return;
        }
        if (phoneTailItem.hasExtension()) {
            return;
        }

        // 上一项为脱敏手机号
        boolean isInit = false;
        // The previous value counts as masked if it contains any star; a null previous item blocks
        // extraction.
        if (!TextUtils.isEmpty(phoneNumberStr)) {
            if (phoneNumberStr.contains("*")) {
                isInit = true;
            }
        }

        // The anchored pattern requires text to be exactly four digits; e.g. previous
        // "139*****123" and text "5678" give extension "5678".
        Matcher matcher1 = VIRTUAL_NUM_FOUR_PATTERN.matcher(text);
        if (matcher1.find() && isInit) {
            String rightStr = matcher1.group();
            phoneTailItem.extension = rightStr;
            phoneTailItem.word = text;
            phoneTailItem.desensitizedPhone = "struct_ocr_four_num";
            XNLog.i(TAG, "分机号: " + rightStr);
        }
    }

    /**
     * 拼多多脱敏的电话号码, 如139*****208, 或者中间一个或多个*的脱敏，如181****234
     */
    private static String desensitizePddPhone(String value, PhoneTailItem phoneTailItem) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("44f30a2f", new Object[]{value, phoneTailItem});
        }

        // Returns "" when nothing matches, so callers test the result with TextUtils.isEmpty.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // matcher 139*****208
        Matcher matcher = pddMaskedPattern.matcher(value);
        // A full PDD mask goes through fillPhoneTail and may come back with the extension merged
        // in.
        if (matcher.find()) {
            String phoneNum = matcher.group();
            String extraPhoneNum = fillPhoneTail(phoneNum, phoneTailItem);
            XNLog.w(TAG, "PDD脱敏:" + value + " extra:" + extraPhoneNum);
            return extraPhoneNum;
        }

        // The short pattern must cover the whole value. For example, "139*123" is rebuilt as "139"
        // + "*****" + "123" = "139*****123", eleven characters, and that form is returned.
        Matcher shortMatcher = shortMaskedPattern.matcher(value);
        if (shortMatcher.find()) {
            String matchNum = shortMatcher.group();
            String phoneNum = "";
            int len = matchNum.length();
            if (len > 4) {
                phoneNum = matchNum.substring(0, 3) + "*****" + matchNum.substring(len - 3, len);
            }

            XNLog.w(TAG, "PDD脱敏:" + matchNum + "extra: " + phoneNum);
            if (phoneNum.length() == 11) {
                return phoneNum;
            }
            return matchNum;
        }

        return "";
    }

    /**
     * Returns phoneNum unchanged unless phoneTailItem holds an extension; in that case
     * OcrResultUtils.fillDesensitizePhoneTail combines the extension with phoneNum.
     */
    private static String fillPhoneTail(String phoneNum, PhoneTailItem phoneTailItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8a944cce", new Object[]{phoneNum, phoneTailItem});
        }

        if (phoneTailItem != null && phoneTailItem.hasExtension()) {
            return OcrResultUtils.fillDesensitizePhoneTail(phoneTailItem.extension, phoneNum);
        }
        return phoneNum;
    }

    /**
     * 提取默认脱敏数据
     */
    public static String extractAllDesensitize(String desensitizePhone, PhoneTailItem phoneTailItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4c0383c0", new Object[]{desensitizePhone, phoneTailItem});
        }

        if (TextUtils.isEmpty(desensitizePhone)) {
            return "";
        }

        // matcher 139****2208
        Matcher maskedMatcher = maskedStarPhonePattern.matcher(desensitizePhone);
        // The standard mask is tried first, then the PDD and short masks. Only when neither yields
        // a number is the text scanned for an extension, and "" is returned.
        if (maskedMatcher.find()) {
            XNLog.w(TAG, "desensitized phone: " + desensitizePhone);
            return maskedMatcher.group();
        }

        // 拼多多脱敏
        String phoneNum = desensitizePddPhone(desensitizePhone, phoneTailItem);
        if (!TextUtils.isEmpty(phoneNum)) {
            return phoneNum;
        }

        // 提取多余字段 分机号，虚拟号，收件人
        extractPhoneTailNum(desensitizePhone, phoneTailItem);

        return "";
    }


    /**
     * For each item, takes the axis-aligned bounds of its quadrilateral from the decoded image and
     * rotates that region by minus item.degree. It then cuts a box the size of the quadrilateral's
     * edges out of the middle and stores it in item.image. Each position needs at least three
     * points.
     */
    private void cropPhoneImages(List<Item> items) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, items});
            return;
        }

        // The source image is decoded on every call of this method, so extractResult decodes it
        // once per result list.
        byte[] imageBytes = Base64.decode(imageBase64, Base64.DEFAULT);
        Bitmap oriImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

        for (Item item : items) {

            PointF[] p = item.position;

            // 计算四边形最大包围矩形
            RectF maxRect = computeBounds(p, oriImage.getWidth(), oriImage.getHeight());

            // 矫正矩形的旋转
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.setRotate(-item.degree, 0, 0);

            // createBitmap applies the rotation with filtering; for an angle that is not a
            // multiple of 90 degrees the result is larger than the bounds, because rotated corners
            // widen the canvas.
            Bitmap rotateBitmap = Bitmap.createBitmap(oriImage, (int) maxRect.left, (int) maxRect.top,
                    (int) maxRect.width(), (int) maxRect.height(), rotateMatrix, true);

            // 四边形的高度
            float nh = pointDistance(p[2], p[1]);
            // 四边形的宽度
            float nw = pointDistance(p[0], p[1]);

            // The text box uses edge p[0]–p[1] as its width and edge p[1]–p[2] as its height, both
            // floored to whole pixels by pointDistance.
            RectF textRect = new RectF();
            textRect.top = 0;
            textRect.left = 0;
            textRect.right = nw;
            textRect.bottom = nh;

            // 开始在旋转过的rotateBitmap上面截取文字
            int leftOffsetWidth = (int) ((rotateBitmap.getWidth() - textRect.width()) / 2f);
            // The box is centred in the rotated bitmap; e.g. a 120×60 rotated bitmap and a 100×40
            // box give offsets 10 and 10.
            int topOffsetHeight = (int) ((rotateBitmap.getHeight() - textRect.height()) / 2f);
            int cropWidth = (int) (textRect.width());
            int cropHeight = (int) (textRect.height());

            // 边界校验
            if (leftOffsetWidth + cropWidth >= rotateBitmap.getWidth()) {
                // If the box would reach the right or bottom edge, it is shifted back and clamped
                // at 0; a box larger than the bitmap then fails in createBitmap and is caught
                // below.
                leftOffsetWidth = rotateBitmap.getWidth() - cropWidth;
                leftOffsetWidth = leftOffsetWidth < 0 ? 0 : leftOffsetWidth;
                XNLog.w(TAG, "width of phone area over size.");
            }
            if (topOffsetHeight + cropHeight >= rotateBitmap.getHeight()) {
                topOffsetHeight = rotateBitmap.getHeight() - cropHeight;
                topOffsetHeight = topOffsetHeight < 0 ? 0 : topOffsetHeight;
                XNLog.w(TAG, "height of phone area over size.");
            }

            // On failure, item.image keeps its previous value and the stack trace is printed.
            try {
                item.image = Bitmap.createBitmap(rotateBitmap, leftOffsetWidth, topOffsetHeight, cropWidth, cropHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // createBitmap can return its source itself when the crop covers the whole bitmap, so
            // the rotated bitmap is recycled only when it is not the stored image.
            if (item.image != rotateBitmap) {
                rotateBitmap.recycle();
            }
        }
        // Recycled only after every item, since each crop is taken from it.
        oriImage.recycle();
    }

    /**
     * 计算四边形的最大包围BOUND
     */
    private RectF computeBounds(PointF[] p, int maxW, int maxH) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RectF) ipChange.ipc$dispatch("c94b5f8d", new Object[]{this, p, new Integer(maxW), new Integer(maxH)});
        }

        // left and top start at Float.MAX_VALUE so the first point sets them. Each coordinate is
        // first clamped into 0..maxW and 0..maxH; e.g. points (-5,10), (50,10), (50,30) and
        // (-5,30) with maxW 40 give left 0, top 10, right 40 and bottom 30.
        RectF rect = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, Float.MIN_VALUE, Float.MIN_VALUE);
        for (PointF pt : p) {

            float x = Math.min(pt.x, maxW);
            float y = Math.min(pt.y, maxH);

            if (x < 0) {
                XNLog.w(TAG, "position x is negative.");
                x = 0;
            }
            if (y < 0) {
                XNLog.w(TAG, "position y is negative.");
                y = 0;
            }

            rect.left = Math.min(rect.left, x);
            rect.top = Math.min(rect.top, y);
            rect.right = Math.max(rect.right, x);
            rect.bottom = Math.max(rect.bottom, y);
        }
        return rect;
    }


    /**
     * 计算最大的连续匹配字符
     */
    public static int lcs(String s1, String s2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5038d7ea", new Object[]{s1, s2})).intValue();
        }

        // Returns the length of the longest run of consecutive characters common to both strings,
        // not of a subsequence; a null argument gives 0.
        if (s1 == null || s2 == null) {
            return 0;
        }

        int max = 0;
        int[][] c = new int[s1.toCharArray().length + 1][s2.toCharArray().length + 1];
        char[] s1CharList = s1.toCharArray();
        char[] s2CharList = s2.toCharArray();
        for (int i1 = 1; i1 <= s1CharList.length; i1++) {
            for (int i2 = 1; i2 <= s2CharList.length; i2++) {
                if (s1CharList[i1 - 1] == s2CharList[i2 - 1]) {
                    // c[i1][i2] is the length of the common run ending at s1[i1-1] and s2[i2-1]; a
                    // mismatch leaves the cell at 0 and breaks the run. For "abcd" and "xbcy", the
                    // cell at both "c"s holds 2, so the result is 2.
                    c[i1][i2] = c[i1 - 1][i2 - 1] + 1;
                }
            }
        }
        // A second pass picks the largest cell; the table holds (len1+1)*(len2+1) ints.
        for (int i1 = 0; i1 <= s1CharList.length; i1++) {
            for (int i2 = 0; i2 <= s2CharList.length; i2++) {
                if (max < c[i1][i2]) {
                    max = c[i1][i2];
                }
            }
        }

        return max;
    }

    /**
     * Euclidean distance rounded down, e.g. (0,0) to (3,4) gives 5 and (0,0) to (1,1) gives 1.
     */
    private static int pointDistance(PointF a, PointF b) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("ae60303b", new Object[]{a, b})).intValue();
        }

        return (int) Math.floor(Math.sqrt(Math.pow(b.x - a.x, 2) + Math.pow(b.y - a.y, 2)));
    }


    /**
     * Estimates mean brightness on a 0–255 scale using the common luma weights 0.299, 0.587 and
     * 0.114. It copies the whole pixel array but uses only every fourth entry.
     */
    private static int averageBrightness(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("acc0f2b9", new Object[]{bitmap})).intValue();
        }

        long time = System.currentTimeMillis();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        int R, G, B;
        int sum = 0;
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int count = 0;
        // 每隔4个像素采样一次
        for (int i = 0; i < pixels.length; i += 4) {
            int pixel = pixels[i];
            R = Color.red(pixel);
            G = Color.green(pixel);
            B = Color.blue(pixel);
            count++;
            // Each step truncates the running sum to an int, so every sample's fraction is
            // dropped; e.g. a pure red pixel adds 76.
            sum = (int) (sum + R * 0.299 + G * 0.587 + B * 0.114);
        }
        XNLog.i(TAG, "bright cost " + (System.currentTimeMillis() - time));
        // Integer division rounds down; count is the number of sampled pixels, e.g. 10 pixels
        // sample indices 0, 4 and 8, so count is 3.
        return sum / count;
    }


    /**
     * One shared comparator both sorts each result list and decides which of two items with the
     * same word is kept.
     */
    private static final Comparator<Item> itemComparator = new ItemComparator();
}
