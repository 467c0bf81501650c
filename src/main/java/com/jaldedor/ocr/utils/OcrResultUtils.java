/*
 * Static helpers that turn phone and name text found by OCR into OcrReceiverItem lists, filter and
 * merge those lists, match full phones and names against masked ones, and wrap the outcome in
 * RecognizeResult objects. Local model output enters through extractLocalOcrResult, which sorts
 * each recognised line into plain phones, masked phones and a phone tail. Cloud extractor Items
 * enter through toReceiverItem and the filterSender methods, which narrow them using the
 * structured receiver info. The class keeps no state apart from $ipChange: when it holds an
 * IpChange, each method passes its arguments to ipc$dispatch and returns that result instead of
 * running its own body. Switches read from OrangeConfigHelper decide whether shunting and some
 * name rules apply.
 */
package com.jaldedor.ocr.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.ocr.data.PhoneMatchResultModel;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.OcrReceiverItem;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.OcrStructReceiverInfo;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;
import com.jaldedor.ocr.service.extract.CloudOcrResultExtractor;
import com.jaldedor.ocr.service.extract.Item;
import com.jaldedor.ocr.service.extract.PhoneTailItem;
import com.jaldedor.ocr.service.extract.Result;
import com.jaldedor.station.ocr.local.model.LocalOcrResultModel;
import com.jaldedor.station.ocr.local.model.OcrResultItemModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class OcrResultUtils {
    /**
     * Checked at the start of each method; while it is null or not an IpChange, the method's own
     * body runs.
     */
    public static transient volatile IpChange $ipChange;
    private static final String LOG_TAG = "OcrResultUtils";

    /**
     * Returns true only when the pure-phone shunt switch is on, result is non-null and result
     * reports a pure-phone waybill type; the switch is read before the null check.
     */
    public static boolean checkLocalPurePhoneShunt(OcrResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f4ca7d0",
                    new Object[]{result})).booleanValue();
        }
        if (!OrangeConfigHelper.isPurePhoneShuntSwitch()) {
            return false;
        }
        if (result == null) {
            return false;
        }
        return result.isPurePhoneWaybillType();
    }

    /**
     * Needs four things: the desensitized-phone shunt switch on, a non-null result holding a
     * normal desensitized result, a non-null context, and a desensitized waybill type. Even then
     * it returns true only when the context already carries a non-empty desensitized name.
     */
    public static boolean checkLocalDesensitizePhoneShunt(RecognizeContext context, OcrResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("2d9fe96b", new Object[]{context, result})).booleanValue();
        }
        if (!OrangeConfigHelper.getXnOcrConfig().isDesPhoneShuntSwitch()) {
            return false;
        }
        if (result == null || !result.hasNormalDesensitizeResult() || context == null) {
            return false;
        }
        if (result.isDesensitizeWaybillType()) {
            return !TextUtils.isEmpty(context.getDesensitizeName());
        }
        return false;
    }

    private static boolean isLocalNameTrusted(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f3a64c36", new Object[]{name})).booleanValue();
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (!OrangeConfigHelper.getXnOcrConfig().isTrustLocalDesName()) {
            return false;
        }
        XNLog.i(LOG_TAG, "本地姓名不为空，开关开" + name);
        if (name.startsWith("*")) {
            return false;
        }
        return PatternUtils.isContainChinese(name);
    }

    /**
     * Returns null for a null model or an empty algorithm list; otherwise it returns a new
     * OcrResult, even when no line yields a phone. Each non-null line is tested for plain phones
     * first, and it is tested for masked phones only when no plain phone is found.
     */
    public static OcrResult extractLocalOcrResult(LocalOcrResultModel localOcrResultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OcrResult) ipChange.ipc$dispatch("4edb14fd", new Object[]{localOcrResultModel});
        }
        OcrResult ocrResult = null;
        if (localOcrResultModel == null) {
            return null;
        }
        List<OcrResultItemModel> algorithmList = localOcrResultModel.getAlgorithmList();
        if (algorithmList == null || algorithmList.size() == 0) {
            return null;
        }
        OcrResult result = new OcrResult();
        List<OcrReceiverItem> purePhoneItems = new ArrayList<>();
        List<OcrReceiverItem> desensitizeItems = new ArrayList<>();
        // One PhoneTailItem is shared by every extractAllDesensitize call in the loop, so a tail
        // found on any line ends up in this single object.
        PhoneTailItem phoneTailItem = new PhoneTailItem();
        Iterator<OcrResultItemModel> it = algorithmList.iterator();
        while (it.hasNext()) {
            OcrResultItemModel next = it.next();
            if (next != null) {
                String text = next.getText();
                String extraPurePhoneList = PatternUtils.extraPurePhoneList(text);
                if (!TextUtils.isEmpty(extraPurePhoneList)) {
                    // A line that holds a plain phone but also matches the extractor's
                    // virtual-number pattern is logged and dropped, and it is not tested again as
                    // a masked phone.
                    if (CloudOcrResultExtractor.VIRTUAL_NUM_ELEVEN_FOUR_PATTERN.matcher(text).find()) {
                        XNLog.i(LOG_TAG, "本地提取明文是虚拟面单:" + text);
                    } else {
                        purePhoneItems.add(buildReceiverItem(next, extraPurePhoneList));
                    }
                } else {
                    // Runs only for lines with no plain phone; a non-empty return becomes a
                    // receiver item with that line's confidence.
                    String extractAllDesensitize = CloudOcrResultExtractor.extractAllDesensitize(text, phoneTailItem);
                    if (!TextUtils.isEmpty(extractAllDesensitize)) {
                        desensitizeItems.add(buildReceiverItem(next, extractAllDesensitize));
                    }
                }
            }
        }
        // The lists are set only when non-empty, so the result's setters are never called with an
        // empty list.
        if (purePhoneItems.size() > 0) {
            result.setPurePhoneList(purePhoneItems);
        }
        if (desensitizeItems.size() > 0) {
            String desensitizeName = "";
            if (!TextUtils.isEmpty(desensitizeName)) {
                XNLog.i(LOG_TAG, "提取到脱敏姓名" + desensitizeName);
                result.setLocalReceiverName(desensitizeName);
                for (OcrReceiverItem ocrReceiverItem : desensitizeItems) {
                    ocrReceiverItem.setName(desensitizeName);
                }
            }
            result.setNormalDesensitizePhoneList(desensitizeItems);
        }
        // The tail is attached only when the shared item reports an extension after all lines are
        // read.
        if (phoneTailItem.hasExtension()) {
            result.setPhoneTail(phoneTailItem);
        }
        // The waybill code is copied whether or not any phone was found.
        result.setLocalWaybillCode(localOcrResultModel.getWaybillCode());
        return result;
    }

    /**
     * Copies only the phone text and the model line's confidence; the name and position stay
     * unset.
     */
    private static OcrReceiverItem buildReceiverItem(OcrResultItemModel ocrResultItemModel, String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OcrReceiverItem) ipChange.ipc$dispatch("a519de38",
                    new Object[]{ocrResultItemModel, phone});
        }
        OcrReceiverItem ocrReceiverItem = new OcrReceiverItem();
        ocrReceiverItem.setPhone(phone);
        ocrReceiverItem.setConfidence(ocrResultItemModel.getConfidence());
        return ocrReceiverItem;
    }

    /**
     * Reduces a local model result to phone strings. Plain phones win outright: masked phones are
     * returned only when no plain phone was found, and null is returned when neither list has
     * entries.
     */
    public static List<String> filterLocalOcrResultToList(LocalOcrResultModel localOcrResultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("4bba314c", new Object[]{localOcrResultModel});
        }
        if (localOcrResultModel == null) {
            return null;
        }
        OcrResult extractLocalOcrResult = extractLocalOcrResult(localOcrResultModel);
        if (extractLocalOcrResult == null) {
            return null;
        }
        List<OcrReceiverItem> purePhoneList = extractLocalOcrResult.getPurePhoneList();
        List<OcrReceiverItem> normalDesensitizePhoneList = extractLocalOcrResult.getNormalDesensitizePhoneList();
        boolean hasDesensitize = true;
        boolean hasPure = purePhoneList != null && purePhoneList.size() > 0;
        if (normalDesensitizePhoneList == null || normalDesensitizePhoneList.size() <= 0) {
            hasDesensitize = false;
        }
        // When both lists exist, the masked list is ignored completely.
        if (hasPure) {
            return transformReceiverToList(purePhoneList);
        }
        if (hasDesensitize) {
            return transformReceiverToList(normalDesensitizePhoneList);
        }
        return null;
    }

    public static List<OcrReceiverItem> mergerAllOcrList(List<OcrReceiverItem> localPhoneList, List<OcrReceiverItem> cloudPhoneList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("c13cbbc9", new Object[]{localPhoneList, cloudPhoneList});
        }
        if (localPhoneList == null || localPhoneList.isEmpty()) {
            return cloudPhoneList;
        }
        if (cloudPhoneList == null || cloudPhoneList.isEmpty()) {
            return localPhoneList;
        }
        // The result keeps cloudPhoneList's order first, then appends each item of localPhoneList whose phone is
        // absent from cloudPhoneList. Items with an empty phone are always appended. Duplicates inside localPhoneList
        // itself are not removed. When either input is empty, the other input is returned as the
        // same object, not a copy.
        ArrayList mergedList = new ArrayList(cloudPhoneList);
        for (OcrReceiverItem ocrReceiverItem : localPhoneList) {
            boolean found = false;
            String phone = ocrReceiverItem.getPhone();
            // Each local item scans the whole cloud list, so the work grows with the product of
            // the two sizes, and a match needs exact string equality of the phones.
            Iterator<OcrReceiverItem> it = cloudPhoneList.iterator();
            while (true) {
                if (it.hasNext()) {
                    OcrReceiverItem next = it.next();
                    if (next != null) {
                        String cloudPhone = next.getPhone();
                        if (!TextUtils.isEmpty(phone) && phone.equals(cloudPhone)) {
                            found = true;
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
            if (!found) {
                mergedList.add(ocrReceiverItem);
            }
        }
        return mergedList;
    }

    /**
     * Builds receiver items from cloud Items, removes duplicate phones, and then narrows them to
     * the phones in the structured receiver info when both sides agree on at least one phone.
     */
    public static List<OcrReceiverItem> filterSenderPureList(List<Item> list, OcrStructReceiverInfo ocrStructReceiverInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("39096b8f", new Object[]{list, ocrStructReceiverInfo});
        }
        boolean noReceiverPhone = false;
        if (list == null || list.size() == 0) {
            return null;
        }
        // Keyed by purePhone, so a later Item with the same phone replaces the earlier one but
        // keeps the first position. For example, Items A(p1), B(p2), C(p1) give the order p1 then
        // p2, with values C and B.
        LinkedHashMap itemsByPhone = new LinkedHashMap();
        for (Item item : list) {
            String purePhone = item.purePhone;
            OcrReceiverItem receiverItem = toReceiverItem(item);
            if (receiverItem != null) {
                itemsByPhone.put(purePhone, receiverItem);
            }
        }
        ArrayList dedupedList = new ArrayList(itemsByPhone.values());
        // With no structured receiver phone numbers there is nothing to filter against, so the
        // deduplicated list is returned as it stands.
        if (ocrStructReceiverInfo == null || ocrStructReceiverInfo.getReceiverPhoneNum() == null || ocrStructReceiverInfo.getReceiverPhoneNum().size() == 0) {
            noReceiverPhone = true;
        }
        if (noReceiverPhone) {
            return dedupedList;
        }
        // Output follows the order of the structured pure-phone list, not the order of the Items,
        // and a phone repeated there is added twice.
        List<OcrReceiverItem> purePhoneList = ocrStructReceiverInfo.getPurePhoneList();
        if (purePhoneList != null && purePhoneList.size() != 0) {
            ArrayList filteredList = new ArrayList();
            for (OcrReceiverItem ocrReceiverItem : purePhoneList) {
                String phone = ocrReceiverItem.getPhone();
                if (itemsByPhone.containsKey(phone)) {
                    filteredList.add(itemsByPhone.get(phone));
                }
            }
            XNLog.i(LOG_TAG, "过滤前:" + dedupedList.size() + "过滤后:" + filteredList.size());
            // If no structured phone matches any Item, the unfiltered deduplicated list is
            // returned rather than an empty one.
            if (filteredList.size() == 0) {
                return dedupedList;
            }
            return filteredList;
        }
        return dedupedList;
    }

    /**
     * Returns null for a null or empty input. When the structured info has receiver phone numbers
     * and a non-empty masked list, that list object is returned as it is and the converted Items
     * are discarded; in every other case the converted Items are returned.
     */
    public static List<OcrReceiverItem> filterSenderDesensitizeList(List<Item> list, OcrStructReceiverInfo ocrStructReceiverInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("49e22ff0",
                    new Object[]{list, ocrStructReceiverInfo});
        }
        boolean noReceiverPhone = false;
        if (list == null || list.size() == 0) {
            return null;
        }
        List<OcrReceiverItem> transformItemToReceiver = transformItemToReceiver(list);
        if (ocrStructReceiverInfo == null || ocrStructReceiverInfo.getReceiverPhoneNum() == null || ocrStructReceiverInfo.getReceiverPhoneNum().size() == 0) {
            noReceiverPhone = true;
        }
        if (noReceiverPhone) {
            return transformItemToReceiver;
        }
        List<OcrReceiverItem> desensitizePhoneList = ocrStructReceiverInfo.getDesensitizePhoneList();
        if (desensitizePhoneList != null && desensitizePhoneList.size() > 0) {
            return desensitizePhoneList;
        }
        return transformItemToReceiver;
    }

    // Restores the 8th digit of a masked phone from the tail number when the last three digits agree.
    public static String fillDesensitizePhoneTail(String phoneTail, String desensitizePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("ff23c995", new Object[]{phoneTail, desensitizePhone});
        }
        // Only the digits of phoneTail are used. The first digit is the candidate for index 7 of
        // the masked phone, and digits 1 to 3 must equal indices 8 to 10.
        String tailNumber = PatternUtils.extractNumber(phoneTail);
        if (!TextUtils.isEmpty(tailNumber)) {
            String tailDigits = "";
            // For example, with tail "5678" and masked phone "138*****678", maskedTail is "678"
            // and tailDigits is "678". They match, so index 7 becomes '5', giving "138****5678". A
            // masked phone shorter than 11 characters leaves maskedTail empty and is returned
            // unchanged.
            String maskedTail = desensitizePhone.length() >= 11 ? desensitizePhone.substring(8, 11) : tailDigits;
            if (tailNumber.length() >= 4) {
                tailDigits = tailNumber.substring(1, 4);
            }
            if (!TextUtils.isEmpty(maskedTail) && maskedTail.equals(tailDigits)) {
                StringBuilder sb = new StringBuilder(desensitizePhone);
                sb.setCharAt(7, tailNumber.charAt(0));
                return sb.toString();
            }
        }
        return desensitizePhone;
    }

    /**
     * An empty mask returns the input list itself. Otherwise a new list is built from items that
     * fit the mask, and items kept through the similarity branch have their phone changed in
     * place.
     */
    public static List<OcrReceiverItem> filterListByDesensitize(List<OcrReceiverItem> list, String desensitizePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("77be5301", new Object[]{list, desensitizePhone});
        }
        if (TextUtils.isEmpty(desensitizePhone)) {
            return list;
        }
        ArrayList matchedList = new ArrayList();
        boolean isMatchZtoDesMobileRule = PatternUtils.isMatchZtoDesMobileRule(desensitizePhone);
        for (OcrReceiverItem ocrReceiverItem : list) {
            String phone = ocrReceiverItem.getPhone();
            // An exact fit is a phone whose StringUtils.mobileEncrypt form equals
            // desensitizePhone, ignoring case; such items are kept unchanged.
            if (StringUtils.mobileEncrypt(phone).equalsIgnoreCase(desensitizePhone)) {
                matchedList.add(ocrReceiverItem);
            } else {
                // A similarity from 0.4 up to 0.5 keeps the item only when the mask follows the
                // PatternUtils ZTO rule, and the phone is left untouched. A similarity below 0.4
                // drops the item. A similarity of 0.5 or more keeps the item only when its phone
                // has 11 characters.
                double hammingSimilarity = hammingSimilarity(phone, desensitizePhone);
                if (hammingSimilarity < 0.5d) {
                    if (hammingSimilarity >= 0.4d && isMatchZtoDesMobileRule) {
                        matchedList.add(ocrReceiverItem);
                    }
                } else if (phone.length() == 11) {
                    // The mask's "****" is filled from phone digits 3 to 6. For example, phone
                    // "13812345678" against "138****5679" scores 5/10 = 0.5, so the item's phone
                    // becomes "13812345679" and takes the mask's visible digits.
                    String replace = desensitizePhone.replace("****", phone.substring(3, 7));
                    XNLog.i(LOG_TAG, "云端：" + phone + "脱敏：" + desensitizePhone + "替换手机号：" + replace);
                    ocrReceiverItem.setPhone(replace);
                    matchedList.add(ocrReceiverItem);
                }
            }
        }
        return matchedList;
    }

    public static boolean isMatchDesensitizePhone(String phone, String desensitizePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("36fd6f37",
                    new Object[]{phone, desensitizePhone})).booleanValue();
        }
        boolean matched = false;
        // A missing phone never matches, while a missing mask matches any phone, because there is
        // nothing to compare against.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(desensitizePhone)) {
            return true;
        }
        // Under this rule only the last four digits are compared. When neither side is 11
        // characters long, both sides stay empty and the result is true. Otherwise the phone must
        // mask to exactly desensitizePhone, ignoring case.
        if (PatternUtils.isMatchZtoDesMobileRule(desensitizePhone)) {
            String desensitizeTail = "";
            String phoneLast4 = phone.length() == 11 ? phone.substring(7, 11) : desensitizeTail;
            if (desensitizePhone.length() == 11) {
                desensitizeTail = desensitizePhone.substring(7, 11);
            }
            return phoneLast4.equals(desensitizeTail);
        }
        if (StringUtils.mobileEncrypt(phone).equalsIgnoreCase(desensitizePhone)) {
            matched = true;
        }
        return matched;
    }

    public static boolean isMatchPhoneTail(String phoneTail, String phone) {
        IpChange ipChange = $ipChange;
        boolean matched = true;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("37985d82", new Object[]{phoneTail, phone})).booleanValue();
        }
        // Both inputs must be non-empty, and the phone must be at least 11 characters so that
        // characters 7 to 10 exist to compare.
        if (TextUtils.isEmpty(phoneTail) || TextUtils.isEmpty(phone)) {
            return false;
        }
        // phoneTail is compared with characters 7 to 10 of phone. Apart from an exact match,
        // similarityStr must reach 0.75, which for four characters means three equal positions;
        // for example, "5678" against "5679" gives 0.75. A tail of any other length scores 0 and
        // fails.
        String phoneLast4 = phone.length() >= 11 ? phone.substring(7, 11) : "";
        if (TextUtils.isEmpty(phoneLast4)) {
            return false;
        }
        if (phoneTail.equals(phoneLast4)) {
            return true;
        }
        if (similarityStr(phoneTail, phoneLast4) < 0.75f) {
            matched = false;
        }
        return matched;
    }

    /**
     * Builds a virtual-number result from a tail number and a full phone. Returns null when the
     * tail is empty or no phone source is usable.
     */
    public static RecognizeResult getVirtualPhoneResult(RecognizeContext recognizeContext, OcrResult ocrResult, String phoneTailNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecognizeResult) ipChange.ipc$dispatch("78a66b77",
                    new Object[]{recognizeContext, ocrResult, phoneTailNum});
        }
        if (TextUtils.isEmpty(phoneTailNum)) {
            return null;
        }
        // The context's receiver phone takes priority over any phone found by OCR.
        if (recognizeContext != null && !TextUtils.isEmpty(recognizeContext.getReceiverPhone())) {
            return buildVirtualPhoneResult(recognizeContext.getReceiverPhone(), phoneTailNum);
        }
        // Only the first pure phone is used; a null first entry returns null and is not skipped.
        if (ocrResult != null && ocrResult.getPurePhoneList() != null && ocrResult.getPurePhoneList().size() > 0) {
            OcrReceiverItem ocrReceiverItem = ocrResult.getPurePhoneList().get(0);
            if (ocrReceiverItem == null) {
                return null;
            }
            return buildVirtualPhoneResult(ocrReceiverItem.getPhone(), phoneTailNum);
        }
        return null;
    }

    /**
     * Tags the result as coming from the virtual-number source. Returns null for an empty phone;
     * the tail is stored only when it is non-empty.
     */
    private static RecognizeResult buildVirtualPhoneResult(String phone, String phoneTailNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecognizeResult) ipChange.ipc$dispatch("df29b7fc",
                    new Object[]{phone, phoneTailNum});
        }
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        RecognizeResult recognizeResult = new RecognizeResult();
        recognizeResult.setReceiverPhone(phone);
        recognizeResult.setSource(InputPhoneType.PHONE_FROM_CENTER_VIRTUAL_NUM);
        if (!TextUtils.isEmpty(phoneTailNum)) {
            recognizeResult.setPhoneTailNum(phoneTailNum);
        }
        return recognizeResult;
    }

    /**
     * Returns a new empty list, never null, for empty input; Items that toReceiverItem rejects are
     * left out, so the output can be shorter than the input.
     */
    public static List<OcrReceiverItem> transformItemToReceiver(List<Item> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("e211c3a6", new Object[]{list});
        }
        if (list == null || list.size() == 0) {
            return new ArrayList();
        }
        ArrayList receiverList = new ArrayList();
        if (list.size() > 0) {
            for (Item item : list) {
                OcrReceiverItem receiverItem = toReceiverItem(item);
                if (receiverItem != null) {
                    receiverList.add(receiverItem);
                }
            }
        }
        return receiverList;
    }

    /**
     * Wraps each non-empty phone string in a receiver item with only the phone set; empty and null
     * strings are skipped, and empty input gives a new empty list.
     */
    public static List<OcrReceiverItem> transformLocalToReceiver(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("f76238e6", new Object[]{list});
        }
        if (list == null || list.size() == 0) {
            return new ArrayList();
        }
        ArrayList receiverList = new ArrayList();
        for (String phone : list) {
            if (!TextUtils.isEmpty(phone)) {
                OcrReceiverItem ocrReceiverItem = new OcrReceiverItem();
                ocrReceiverItem.setPhone(phone);
                receiverList.add(ocrReceiverItem);
            }
        }
        return receiverList;
    }

    /**
     * Returns null for a null Item or an empty purePhone, which is how callers drop unusable
     * Items.
     */
    private static OcrReceiverItem toReceiverItem(Item item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OcrReceiverItem) ipChange.ipc$dispatch("1e70537d", new Object[]{item});
        }
        if (item == null || TextUtils.isEmpty(item.purePhone)) {
            return null;
        }
        OcrReceiverItem ocrReceiverItem = new OcrReceiverItem();
        ocrReceiverItem.setName(item.relatedName);
        ocrReceiverItem.setPhone(item.purePhone);
        ocrReceiverItem.setPhonePosition(item.position);
        // prob is turned into text before parsing, with 0.0 passed to ParseUtils.parseDouble as
        // the fallback value.
        ocrReceiverItem.setConfidence(ParseUtils.parseDouble("" + item.prob, 0.0d));
        return ocrReceiverItem;
    }

    /**
     * Copies name, phone and address from the match model and asks the model for the source type
     * that fits inputPhoneType; returns null for a null model.
     */
    public static RecognizeResult createRecognizeResult(PhoneMatchResultModel phoneMatchResultModel, InputPhoneType inputPhoneType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecognizeResult) ipChange.ipc$dispatch("93a204b6",
                    new Object[]{phoneMatchResultModel, inputPhoneType});
        }
        if (phoneMatchResultModel == null) {
            return null;
        }
        RecognizeResult recognizeResult = new RecognizeResult();
        recognizeResult.setReceiverName(phoneMatchResultModel.receiverName);
        recognizeResult.setReceiverPhone(phoneMatchResultModel.receiverPhone);
        recognizeResult.setReceiverAddress(phoneMatchResultModel.receiverAddress);
        // Only an explicit false needCheck marks the phone source as trusted; a null needCheck
        // leaves the flag unset.
        if (phoneMatchResultModel.needCheck != null && !phoneMatchResultModel.needCheck.booleanValue()) {
            recognizeResult.setTrustPhoneSource(true);
        }
        if (phoneMatchResultModel.supportFoldShow != null && phoneMatchResultModel.supportFoldShow.booleanValue()) {
            recognizeResult.setSupportFoldShow(true);
        }
        recognizeResult.setSource(phoneMatchResultModel.getPhoneMatchSourceType(inputPhoneType));
        return recognizeResult;
    }

    /**
     * Null items are skipped, but a non-null item with a null phone adds a null entry; empty input
     * gives a new empty list.
     */
    public static List<String> transformReceiverToList(List<OcrReceiverItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("9b24a83b", new Object[]{list});
        }
        if (list == null || list.size() == 0) {
            return new ArrayList();
        }
        ArrayList phoneList = new ArrayList();
        for (OcrReceiverItem ocrReceiverItem : list) {
            if (ocrReceiverItem != null) {
                phoneList.add(ocrReceiverItem.getPhone());
            }
        }
        return phoneList;
    }

    /**
     * Unlike the transform helpers above, this one returns null, not an empty list, for empty
     * input. Every result gets the same source and phoneMatchSuccess flag.
     */
    public static List<RecognizeResult> transformOcrListToRecognizeList(List<OcrReceiverItem> list, InputPhoneType inputPhoneType, boolean phoneMatchSuccess) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("d6e9863f",
                    new Object[]{list, inputPhoneType, Boolean.valueOf(phoneMatchSuccess)});
        }
        if (list == null || list.size() == 0) {
            return null;
        }
        ArrayList resultList = new ArrayList();
        for (OcrReceiverItem ocrReceiverItem : list) {
            if (ocrReceiverItem != null) {
                RecognizeResult recognizeResult = new RecognizeResult();
                recognizeResult.setReceiverName(ocrReceiverItem.getName());
                recognizeResult.setReceiverPhone(ocrReceiverItem.getPhone());
                recognizeResult.setPhonePosition(ocrReceiverItem.getPhonePosition());
                recognizeResult.setSource(inputPhoneType);
                recognizeResult.setPhoneMatchSuccess(phoneMatchSuccess);
                resultList.add(recognizeResult);
            }
        }
        return resultList;
    }

    /**
     * Empty or null input returns null. A single match is tagged as a direct desensitized OCR
     * match; two or more are tagged as candidates to choose from. Each created result is marked as
     * a successful phone match.
     */
    public static List<RecognizeResult> handleDesPhoneMatchResult(List<PhoneMatchResultModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("85bc7631", new Object[]{list});
        }
        int size = list != null ? list.size() : 0;
        XNLog.i(LOG_TAG, "普通脱敏匹配个数:" + size);
        ArrayList resultList = new ArrayList();
        if (size == 0) {
            return null;
        }
        // With exactly one element, a null element yields an empty list rather than null.
        if (size == 1) {
            RecognizeResult result = createRecognizeResult(list.get(0), InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED);
            if (result != null) {
                result.setPhoneMatchSuccess(true);
                resultList.add(result);
            }
            return resultList;
        }
        for (PhoneMatchResultModel phoneMatchResultModel : list) {
            if (phoneMatchResultModel != null) {
                RecognizeResult result = createRecognizeResult(phoneMatchResultModel, InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED_MORE_SELECT);
                if (result != null) {
                    result.setPhoneMatchSuccess(true);
                    resultList.add(result);
                }
            }
        }
        return resultList;
    }

    /**
     * Same size-based split as handleDesPhoneMatchResult, but with the site desensitized source
     * types: one match or several to choose from.
     */
    public static List<RecognizeResult> handleSiteDesPhoneMatchResult(List<PhoneMatchResultModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("f2c98258", new Object[]{list});
        }
        int size = list != null ? list.size() : 0;
        ArrayList resultList = new ArrayList();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            RecognizeResult result = createRecognizeResult(list.get(0), InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MATCH_ONE);
            if (result != null) {
                result.setPhoneMatchSuccess(true);
                resultList.add(result);
            }
            return resultList;
        }
        for (PhoneMatchResultModel phoneMatchResultModel : list) {
            if (phoneMatchResultModel != null) {
                RecognizeResult result = createRecognizeResult(phoneMatchResultModel, InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MORE_SELECT);
                if (result != null) {
                    result.setPhoneMatchSuccess(true);
                    resultList.add(result);
                }
            }
        }
        return resultList;
    }

    private static String pickBetterName(List<OcrReceiverItem> list, String structReceiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("fe45281d", new Object[]{list, structReceiverName});
        }
        // getFirstItemName can return null when the first item's name is null; the isEmpty checks
        // below treat that like an empty name.
        String firstItemName = getFirstItemName(list);
        if (TextUtils.isEmpty(structReceiverName)) {
            return firstItemName;
        }
        if (TextUtils.isEmpty(firstItemName)) {
            return structReceiverName;
        }
        // For example, first-item name "Wang" against structured name "Li" returns "Li", while
        // "Wu" against "Wang" keeps "Wu" because both start with 'W'.
        char firstChar = firstItemName.charAt(0);
        char structFirstChar = structReceiverName.charAt(0);
        // A first-item name starting with '*' is kept. Otherwise structReceiverName replaces it only when their
        // first characters differ.
        return firstChar == '*' ? firstItemName : firstChar != structFirstChar ? structReceiverName : firstItemName;
    }

    /**
     * Returns "" for a null or empty list or a null first element; only the first item is looked
     * at.
     */
    private static String getFirstItemName(List<OcrReceiverItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("80c38867", new Object[]{list});
        }
        if (list == null || list.size() == 0) {
            return "";
        }
        OcrReceiverItem ocrReceiverItem = list.get(0);
        return ocrReceiverItem != null ? ocrReceiverItem.getName() : "";
    }

    /**
     * Chooses between the context's masked name and the best OCR name, preferring the one that
     * reveals more of the leading characters.
     */
    public static String getRealReceiverName(RecognizeContext recognizeContext, List<OcrReceiverItem> list, String structReceiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("71188858",
                    new Object[]{recognizeContext, list, structReceiverName});
        }
        // recognizeContext is dereferenced without a check, so callers must pass a non-null
        // context.
        String desensitizeName = recognizeContext.getDesensitizeName();
        String pickBetterName = pickBetterName(list, structReceiverName);
        // Unless the config trusts one-character structured names, a picked name of length 1 is
        // discarded and the context name is used instead.
        if (!OrangeConfigHelper.getXnOcrConfig().isTrustOneStructName() && !TextUtils.isEmpty(pickBetterName) && pickBetterName.length() == 1) {
            pickBetterName = "";
        }
        if (TextUtils.isEmpty(pickBetterName)) {
            return desensitizeName;
        }
        // With no context name, the picked name is used unless it begins with '*', in which case
        // "" is returned.
        if (TextUtils.isEmpty(desensitizeName)) {
            return isMaskedName(pickBetterName) ? "" : pickBetterName;
        }
        char contextFirstChar = desensitizeName.charAt(0);
        char pickedFirstChar = pickBetterName.charAt(0);
        // A context name masked from its first character gives way to any non-empty picked name.
        if (contextFirstChar == '*') {
            return pickBetterName;
        }
        // For example, context "W*" against picked "Wu": first characters agree, the context's
        // second character is '*' and the picked one is not, so "Wu" is returned. In all other
        // cases the context name wins.
        if (desensitizeName.length() != 1 && pickBetterName.length() != 1 && contextFirstChar == pickedFirstChar) {
            char contextSecondChar = desensitizeName.charAt(1);
            char pickedSecondChar = pickBetterName.charAt(1);
            if (contextSecondChar == '*' && pickedSecondChar != '*') {
                return pickBetterName;
            }
        }
        return desensitizeName;
    }

    /**
     * True only for a non-empty name whose first character is '*'.
     */
    private static boolean isMaskedName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3dd7e577", new Object[]{name})).booleanValue();
        }
        return !TextUtils.isEmpty(name) && name.startsWith("*");
    }

    /**
     * Returns true only when both names are at least two characters long, contain no '*', and are
     * equal once bracketed phone tails are removed.
     */
    public static boolean checkReceiverNameMatch(String name, String otherName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("afaeefc2", new Object[]{name, otherName})).booleanValue();
        }
        boolean matched = false;
        if (!(!TextUtils.isEmpty(name) && name.length() != 1 && !name.contains("*"))) {
            return false;
        }
        if (!(!TextUtils.isEmpty(otherName) && otherName.length() != 1 && !otherName.contains("*"))) {
            return false;
        }
        // For example, "Li Ming(1234)" and "Li Ming" both become "Li Ming" and match.
        String nameTrimmed = replacePhoneTail(name);
        String otherNameTrimmed = replacePhoneTail(otherName);
        if (!TextUtils.isEmpty(otherNameTrimmed) && otherNameTrimmed.equals(nameTrimmed)) {
            matched = true;
        }
        return matched;
    }

    // Strips a four-digit phone tail wrapped in [], () or {}.
    public static String replacePhoneTail(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bbf27065", new Object[]{name});
        }
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Every wrapped four-digit group is removed, not just the first one, and surrounding
        // spaces are trimmed. For example, "Wang [5678]" becomes "Wang".
        return name.replaceAll("(\\[[0-9]{4}\\])|(\\([0-9]{4}\\))|(\\{[0-9]{4}\\})", "").trim();
    }

    /**
     * Compares the structured receiver name with the name linked to the first phone Item. It uses
     * the first name Item only when there are no phone Items, and it returns false when the
     * structured name is empty or result is null.
     */
    public static boolean isMatchLocalExtractName(Result result, OcrStructReceiverInfo ocrStructReceiverInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8e0c2c42",
                    new Object[]{result, ocrStructReceiverInfo})).booleanValue();
        }
        String value = (ocrStructReceiverInfo == null || ocrStructReceiverInfo.getReceiverName() == null) ? "" : ocrStructReceiverInfo.getReceiverName().getValue();
        if (TextUtils.isEmpty(value) || result == null) {
            return false;
        }
        List<Item> phoneItems = result.phoneItems;
        if (phoneItems != null && phoneItems.size() > 0) {
            return isSimpleFirstName(phoneItems.get(0).relatedName, value);
        }
        List<Item> nameItems = result.nameItems;
        if (nameItems == null || nameItems.size() <= 0) {
            return false;
        }
        return isSimpleFirstName(nameItems.get(0).relatedName, value);
    }

    /**
     * Only the first characters are compared, so "Wang" and "Wu" count as a match; an empty or
     * null side returns false.
     */
    public static boolean isSimpleFirstName(String name, String otherName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d16ee85e",
                    new Object[]{name, otherName})).booleanValue();
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(otherName)) {
            return false;
        }
        return name.charAt(0) == otherName.charAt(0);
    }

    public static float similarityStr(String text, String maskedText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("46cb9c59",
                    new Object[]{text, maskedText})).floatValue();
        }
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(maskedText)) {
            return 0.0f;
        }
        int textLength = text.length();
        int maskedLength = maskedText.length();
        // Strings of different lengths are not aligned in any way, so they score 0 straight away.
        if (textLength != maskedLength) {
            return 0.0f;
        }
        int matchCount = 0;
        for (int i = 0; i < textLength; i++) {
            char textChar = text.charAt(i);
            // A '*' in text never counts. A '*' in maskedText cannot equal an unmasked character of text.
            // So masked positions only lower the score, and strings of unequal length score 0.
            if (textChar != '*' && textChar == maskedText.charAt(i)) {
                matchCount++;
            }
        }
        // The divisor is the full length, masked positions included, so a string with more '*'
        // characters can never reach a high score.
        float f = (float) matchCount / maskedLength;
        XNLog.i(LOG_TAG, text + " str: " + maskedText + " 相似度 " + f);
        return f;
    }

    // Share of equal unmasked characters, ignoring the first character.
    public static float hammingSimilarity(String phone, String desensitizePhone) {
        // Index 0 is skipped and the divisor is length minus one, so only ten positions count for
        // an 11-digit phone. Only phone is checked for '*'. For example, "13812345678" against
        // "138****5678" counts indices 1, 2 and 7 to 10, giving 6/10 = 0.6.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("3dd476b7",
                    new Object[]{phone, desensitizePhone})).floatValue();
        }
        if (phone == null || desensitizePhone == null) {
            return 0.0f;
        }
        if (phone.length() != desensitizePhone.length()) {
            return 0.0f;
        }
        int matchCount = 0;
        for (int i = 1; i < phone.length(); i++) {
            if (phone.charAt(i) != '*' && phone.charAt(i) == desensitizePhone.charAt(i)) {
                matchCount++;
            }
        }
        float similarity = (float) matchCount / (phone.length() - 1);
        XNLog.i(LOG_TAG, "手机号1 " + phone + " 手机号2 " + desensitizePhone + " 相似度 " + similarity);
        return similarity;
    }

    /**
     * Compares names position by position over the shorter length. A '*' on either side counts as
     * a match, but the first characters must be equal, or the score stays 0. A single-character
     * name on either side returns false.
     */
    public static boolean similarityName(String name, String otherName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("268bd82d",
                    new Object[]{name, otherName})).booleanValue();
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(otherName)) {
            return false;
        }
        int nameLength = name.length();
        int otherLength = otherName.length();
        if (nameLength == 1 || otherLength == 1) {
            return false;
        }
        int matchCount = 0;
        for (int i = 0; i < nameLength && i < otherLength; i++) {
            char nameChar = name.charAt(i);
            char otherChar = otherName.charAt(i);
            // Breaking at index 0 leaves matchCount at 0, so any pair whose first characters
            // differ ends up false.
            if (i == 0 && nameChar != otherChar) {
                break;
            }
            if (nameChar == '*' || otherChar == '*' || nameChar == otherChar) {
                matchCount++;
            }
        }
        // Both branches judge against the shorter length L. When L is 4 or more, half of the
        // positions must match; below 4, every position must match. For example, "Z*" against
        // "Zhang" counts 2 of 2 and returns true.
        if (nameLength >= otherLength) {
            if (otherLength >= 4) {
                return ((float) matchCount) / ((float) otherLength) >= 0.5f;
            }
            return matchCount == otherLength;
        } else if (nameLength >= 4) {
            return ((float) matchCount) / ((float) nameLength) >= 0.5f;
        } else {
            return matchCount == nameLength;
        }
    }
}
