/*
 * Merges, filters and matches receiver phone numbers for a scanned waybill, drawn from the cloud
 * OCR PackageInfo, the algorithm Items and the MNN local result, and turns them into
 * OcrPhoneMatchModel candidates. updateScanMode stores the page name and PDA flag in static
 * fields, which later calls read for logging, bad-case reports and choosing the image upload
 * folder. Until it runs with a non-null manager, operationName is null and the scan mode reads
 * "station_mobile". Other helpers check a cloud result, compare its mail number with the scanned
 * one, narrow candidates against a masked phone or tail digits, and score name similarity. Each
 * method first reads $ipChange and, when it holds an IpChange, hands the call and its arguments to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.jaldedor.android.operate.ocr.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.orange.model.WaybillOcrBlackConfig;
import com.jaldedor.android.common.oss.OssFolder;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.extract.Item;
import com.jaldedor.android.operate.ocr.helper.AlgorithmMarkHelper;
import com.jaldedor.android.operate.ocr.local.LocalOcrResultUtil;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.process.InputPhoneType;
import com.jaldedor.android.operate.ocr.service.model.PackageInfo;
import com.jaldedor.android.operate.ocr.service.model.Receiver;
import com.jaldedor.android.operate.operate.helper.OperateOcrBadCaseHelper;
import com.jaldedor.android.operate.operate.picture.OperatePhotoUploader;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfigModel;
import com.jaldedor.android.operate.operate.picture.util.PhotoOperationUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.utils.stat.OperateScanStatManager;
import com.jaldedor.android.scanner.result.DecodeResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 对云端、本地算法识别和最后的联想结果，按照需要进行处理、拼接
 *
 */
public class OcrResultHandlerUtil {
    /**
     * Shared by every method here: while null, each method runs its own body; once set, each call
     * goes to ipc$dispatch with a signature string and an Object array of its arguments.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by updateScanMode. It picks the PDA or mobile upload folder in
     * checkInValidOcrResult and the scan mode string sent with no-result reports.
     */
    private static boolean pdaMode;
    /**
     * Page name from the stat manager, attached to SLS reports, bad cases and algorithm marks. It
     * stays null until updateScanMode is called with a non-null manager.
     */
    private static String operationName;
    private static final String logTag = OcrResultHandlerUtil.class.getSimpleName();

    /**
     * A null manager leaves both static fields as they were, so values from an earlier page remain
     * in effect.
     */
    public static void updateScanMode(OperateScanStatManager manager) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (manager != null) {
                operationName = manager.getPage();
                pdaMode = manager.isPdaMode();
            }
            return;
        }
        ipChange.ipc$dispatch("updateScanMode.(Lcom/jaldedor/android/operate/utils/stat/OperateScanStatManager;)V", new Object[]{manager});
    }

    public static String getStationScanMode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return pdaMode ? "PDA" : "station_mobile";
        }
        return (String) ipChange.ipc$dispatch("getStationScanMode.()Ljava/lang/String;", new Object[0]);
    }

    public static String getOperationName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return operationName;
        }
        return (String) ipChange.ipc$dispatch("getOperationName.()Ljava/lang/String;", new Object[0]);
    }

    /**
     * Returns false when the model, the frame or the frame's data is missing. Otherwise it returns
     * false only when WaybillOcrBlackConfig lists the model's customer code, so an unlisted
     * customer with frame data gets true.
     */
    public static boolean checkCloudConditions(WaybillResultModel model, DecodeResult.Frame frame) {
        boolean canUseCloud;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (model == null || frame == null || frame.data == null) {
                canUseCloud = false;
            } else {
                canUseCloud = !WaybillOcrBlackConfig.checkCustomerInBlack(model.getCustomerCode());
            }
            return canUseCloud;
        }
        return ((Boolean) ipChange.ipc$dispatch("checkCloudConditions.(Lcom/jaldedor/android/operate/model/WaybillResultModel;Lcom/jaldedor/android/scanner/result/DecodeResult$Frame;)Z", new Object[]{model, frame})).booleanValue();
    }

    /**
     * Returns true for a null PackageInfo, or when both receivers and desensitized mobiles are
     * null or empty. One non-empty list is enough to make the result usable.
     */
    public static boolean invalidOcrPhoneResult(PackageInfo packageInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (packageInfo == null) {
                return true;
            }
            boolean noReceivers = packageInfo.getReceivers() == null || packageInfo.getReceivers().size() == 0;
            boolean noDesensitizedMobiles = packageInfo.getDesensitizedMobiles() == null || packageInfo.getDesensitizedMobiles().size() == 0;
            return noReceivers && noDesensitizedMobiles;
        }
        return ((Boolean) ipChange.ipc$dispatch("invalidOcrPhoneResult.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;)Z", new Object[]{packageInfo})).booleanValue();
    }

    /**
     * Calls run in a fixed order: image upload, then recording the OSS path, then no-result
     * reporting. The returned flag follows a looser rule than invalidOcrPhoneResult. A PackageInfo
     * with an empty but non-null receivers list triggers the no-result SLS and bad-case reports,
     * yet returns false, because only null lists count here.
     */
    public static boolean checkInValidOcrResult(PackageInfo packageInfo, String imageBase64) {
        IpChange ipChange = $ipChange;
        String mailNo = "";
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (packageInfo != null) {
                mailNo = packageInfo.getMailNo();
            }
            // Runs before the validity check, so failed results can also have their image stored;
            // the folder choice uses the static pdaMode.
            uploadOriginalImageToOss(packageInfo, imageBase64, pdaMode);
            // mailNo stays "" when packageInfo is null, so the path is then recorded under an
            // empty mail number.
            OperateOcrBadCaseHelper.saveImageOssPathResult(mailNo, OperatePhotoUploader.getOssFullyPath());
            if (invalidOcrPhoneResult(packageInfo)) {
                XNLog.i(logTag, "\u4e91\u7aef\u8bc6\u522b\u65e0\u6709\u6548\u7ed3\u679c~");
                OperatePhoneSlsUtil.sendStationOcrNoResult(mailNo, packageInfo == null ? "" : packageInfo.getMailNo(), packageInfo != null ? packageInfo.getCompanyCode() : "", operationName, getStationScanMode());
                OperateOcrBadCaseHelper.sendOcrDecodeFailedBadCase(packageInfo, operationName);
            }
            return !(packageInfo != null && (packageInfo.getReceivers() != null || packageInfo.getDesensitizedMobiles() != null));
        }
        return ((Boolean) ipChange.ipc$dispatch("checkInValidOcrResult.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/lang/String;)Z", new Object[]{packageInfo, imageBase64})).booleanValue();
    }

    /**
     * packageInfo must be non-null because its mail number is read at once. A mismatch is reported
     * only when the trimmed OCR number is non-empty, is not "-1" and differs ignoring case from
     * the scanned waybill number. For example, "AB123" against "ab123" is not a mismatch. With a
     * null waybill model the scanned number is "", so any real OCR number counts as different.
     */
    public static boolean checkScanDiffBarcode(WaybillResultModel waybillResultModel, PackageInfo packageInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String ocrMailNo = StringUtils.getEmptyParams(packageInfo.getMailNo()).trim();
            String waybillNo = waybillResultModel == null ? "" : waybillResultModel.getWaybillNo();
            boolean isDiff = (TextUtils.isEmpty(ocrMailNo) || ocrMailNo.equals("-1") || ocrMailNo.equalsIgnoreCase(waybillNo)) ? false : true;
            // A mismatch has two side effects, an SLS report carrying the page name and a toast.
            // Callers receive the flag only after both have happened.
            if (isDiff) {
                OperatePhoneSlsUtil.sendStationDiffBarcodeSls(waybillNo, ocrMailNo, operationName);
                XNToast.show("\u8fd0\u5355\u53f7\u4e0d\u4e00\u81f4,\u8bf7\u68c0\u67e5\u9762\u5355!");
            }
            return isDiff;
        }
        return ((Boolean) ipChange.ipc$dispatch("checkScanDiffBarcode.(Lcom/jaldedor/android/operate/model/WaybillResultModel;Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;)Z", new Object[]{waybillResultModel, packageInfo})).booleanValue();
    }

    /**
     * Collects the mobile of each non-null receiver in list order, with no emptiness check on the
     * mobile itself. The same list is saved on the stat manager as the cloud phones. A null
     * PackageInfo returns an empty list and leaves the manager untouched.
     */
    public static List<String> getStationPurePhoneList(PackageInfo packageInfo, OperateScanStatManager operateScanStatManager) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (packageInfo == null) {
                return new ArrayList();
            }
            List<Receiver> receivers = packageInfo.getReceivers();
            ArrayList arrayList = new ArrayList();
            if (receivers != null) {
                for (Receiver receiver : receivers) {
                    if (receiver != null) {
                        arrayList.add(receiver.getMobile());
                    }
                }
            }
            if (operateScanStatManager != null) {
                operateScanStatManager.setCloudOcrPhones((String[]) arrayList.toArray(new String[0]));
            }
            XNLog.i(logTag, " station ocr result:" + arrayList.toString());
            return arrayList;
        }
        return (List) ipChange.ipc$dispatch("getStationPurePhoneList.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Lcom/jaldedor/android/operate/utils/stat/OperateScanStatManager;)Ljava/util/List;", new Object[]{packageInfo, operateScanStatManager});
    }

    /**
     * packageInfo must be non-null because its mail number is read for the MNN lookup. The
     * algorithm item list must be non-null because matchPhoneModels calls size on it. Sources
     * merge by priority, algorithm phones first, then cloud, then MNN, and the LinkedHashSet keeps
     * only the first occurrence. For example, algorithm [A,B], cloud [B,C] and MNN [D] give
     * [A,B,C,D]. A and B then take name and position from their Items, while C and D become bare
     * phone models.
     */
    public static List<OcrPhoneMatchModel> mergerAllPurePhone(PackageInfo packageInfo, List<Item> list, OperateScanStatManager operateScanStatManager) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<String> stationPurePhoneList = getStationPurePhoneList(packageInfo, operateScanStatManager);
            List<String> transformAlgorithmPhoneList = transformAlgorithmPhoneList(list);
            if (transformAlgorithmPhoneList.size() > 0) {
                // Algorithm results are marked only when at least one Item exists, keyed by page
                // name and mail number.
                AlgorithmMarkHelper.setAlgorithmResult(getOperationName(), packageInfo.getMailNo(), list);
            }
            LinkedHashSet linkedHashSet = new LinkedHashSet(transformAlgorithmPhoneList);
            linkedHashSet.addAll(stationPurePhoneList);
            XNLog.i(logTag, "\u4e91\u7aef+\u7b97\u6cd5\u63d0\u53d6\u5408\u5e76:" + linkedHashSet.toString() + " size = " + linkedHashSet.size());
            List<String> mnnLocalOcrResult = LocalOcrResultUtil.getMNNLocalOcrResult(packageInfo.getMailNo());
            if (mnnLocalOcrResult != null && mnnLocalOcrResult.size() > 0) {
                linkedHashSet.addAll(mnnLocalOcrResult);
                XNLog.i(logTag, "\u5408\u5e76MNN:" + linkedHashSet.size());
            }
            ArrayList arrayList = new ArrayList(linkedHashSet);
            // The stat manager receives the raw algorithm phones, the merged order, and the phone
            // type PHONE_FROM_OCR_MORE_SELECT before matching, so matching does not alter what is
            // recorded.
            if (operateScanStatManager != null) {
                operateScanStatManager.setAlgorithmPhones(transformAlgorithmPhoneList);
                operateScanStatManager.setMergedPhones((String[]) arrayList.toArray(new String[0]));
                operateScanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_OCR_MORE_SELECT);
            }
            return matchPhoneModels(arrayList, list);
        }
        return (List) ipChange.ipc$dispatch("mergerAllPurePhone.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/util/List;Lcom/jaldedor/android/operate/utils/stat/OperateScanStatManager;)Ljava/util/List;", new Object[]{packageInfo, list, operateScanStatManager});
    }

    // Builds a model per phone, taking name and position from the first algorithm item with the same phone
    private static List<OcrPhoneMatchModel> matchPhoneModels(List<String> phones, List<Item> items) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayList arrayList = new ArrayList();
            int size = phones == null ? 0 : phones.size();
            // items must be non-null: its size is read without a check, while phones may be null
            // and then yields an empty result.
            int itemCount = items.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String phone = phones.get(i);
                    boolean matched = false;
                    if (itemCount > 0) {
                        Iterator<Item> it = items.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Item item = it.next();
                                // Phones are compared exactly with purePhone. A null phone never
                                // matches and falls through to a bare model holding a null phone.
                                if (item != null && phone != null && phone.equals(item.purePhone)) {
                                    OcrPhoneMatchModel phoneMatchModel = toPhoneMatchModel(item);
                                    if (phoneMatchModel != null) {
                                        arrayList.add(phoneMatchModel);
                                    }
                                    // matched is set even when toPhoneMatchModel returns null. An
                                    // empty-string phone that equals an Item's empty purePhone
                                    // therefore produces no model at all, so the result can be
                                    // shorter than phones.
                                    matched = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (!matched) {
                        OcrPhoneMatchModel ocrPhoneMatchModel = new OcrPhoneMatchModel();
                        ocrPhoneMatchModel.setReceiverPhone(phone);
                        arrayList.add(ocrPhoneMatchModel);
                    }
                }
            }
            return arrayList;
        }
        return (List) ipChange.ipc$dispatch("go.(Ljava/util/List;Ljava/util/List;)Ljava/util/List;", new Object[]{phones, items});
    }

    /**
     * packageInfo is not read. The result is just the algorithm Items converted to models,
     * dropping null Items and empty phones. Those phones are recorded on the stat manager only
     * when at least one model survives.
     */
    public static List<OcrPhoneMatchModel> mergerAllDesensitizePhone(PackageInfo packageInfo, List<Item> list, OperateScanStatManager operateScanStatManager) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<OcrPhoneMatchModel> transformAlgorithmItemToModel = transformAlgorithmItemToModel(list);
            if (operateScanStatManager != null && transformAlgorithmItemToModel.size() > 0) {
                operateScanStatManager.setAlgorithmDesensitizedPhones(transformModelToPhoneList(transformAlgorithmItemToModel));
            }
            return transformAlgorithmItemToModel;
        }
        return (List) ipChange.ipc$dispatch("mergerAllDesensitizePhone.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/util/List;Lcom/jaldedor/android/operate/utils/stat/OperateScanStatManager;)Ljava/util/List;", new Object[]{packageInfo, list, operateScanStatManager});
    }

    /**
     * An empty masked phone returns the caller's list itself. Otherwise a new list is built, and
     * every rejected model is also removed from the caller's list through the iterator, so both
     * lists change. Models are kept in three cases: their StringUtils.mobileEncrypt form equals
     * the masked phone; their Hamming similarity is at least 0.5 and the phone is longer than 10
     * characters; or the similarity is in [0.4, 0.5) and the masked phone fits
     * isMatchZtoDesMobileRule.
     */
    public static List<OcrPhoneMatchModel> desensitizedPhoneWithList(List<OcrPhoneMatchModel> list, String desensitizedPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(desensitizedPhone)) {
                return list;
            }
            ArrayList arrayList = new ArrayList();
            Iterator<OcrPhoneMatchModel> it = list.iterator();
            boolean isMatchZtoDesMobileRule = PatternUtils.isMatchZtoDesMobileRule(desensitizedPhone);
            while (it.hasNext()) {
                OcrPhoneMatchModel model = it.next();
                String receiverPhone = model.getReceiverPhone();
                if (StringUtils.mobileEncrypt(receiverPhone).equalsIgnoreCase(desensitizedPhone)) {
                    arrayList.add(model);
                } else {
                    double hammingSimilarity = AlgorithmMarkHelper.hammingSimilarity(receiverPhone, desensitizedPhone);
                    if (hammingSimilarity >= 0.5d) {
                        if (receiverPhone.length() > 10) {
                            // Fills the masked phone's "****" with the receiver's digits at
                            // positions 3 to 6 and stores the result on the model itself. For
                            // example, masked "138****5678" with receiver "13912345670" gives
                            // "13812345678". If the masked text has no "****", the masked phone is
                            // stored unchanged.
                            String replacedPhone = desensitizedPhone.replace("****", receiverPhone.substring(3, 7));
                            XNLog.i(logTag, "\u4e91\u7aef\uff1a" + receiverPhone + "\u8131\u654f\uff1a" + desensitizedPhone + "\u66ff\u6362\u624b\u673a\u53f7\uff1a" + replacedPhone);
                            model.setReceiverPhone(replacedPhone);
                            arrayList.add(model);
                        } else {
                            // Similar but at most 10 characters long, so substring(3, 7) could not
                            // be relied on to hold the four hidden digits. The model is dropped
                            // from both lists.
                            it.remove();
                        }
                    } else if (hammingSimilarity < 0.4d || !isMatchZtoDesMobileRule) {
                        it.remove();
                    } else {
                        arrayList.add(model);
                    }
                }
            }
            return arrayList;
        }
        return (List) ipChange.ipc$dispatch("desensitizedPhoneWithList.(Ljava/util/List;Ljava/lang/String;)Ljava/util/List;", new Object[]{list, desensitizedPhone});
    }

    /**
     * A null or empty list or an empty masked phone returns a new empty list, not the input.
     * Models with similarity of at least 0.4 are kept in order, and the others are removed from
     * the caller's list too. Null entries are skipped: they stay in the input and are left out of
     * the result.
     */
    public static List<OcrPhoneMatchModel> desensitizedExpressPhone(List<OcrPhoneMatchModel> list, String desensitizedPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (list == null || list.size() == 0 || TextUtils.isEmpty(desensitizedPhone)) {
                return new ArrayList();
            }
            ArrayList arrayList = new ArrayList();
            Iterator<OcrPhoneMatchModel> it = list.iterator();
            while (it.hasNext()) {
                OcrPhoneMatchModel model = it.next();
                if (model != null) {
                    if (AlgorithmMarkHelper.hammingSimilarity(model.getReceiverPhone(), desensitizedPhone) >= 0.4d) {
                        arrayList.add(model);
                    } else {
                        it.remove();
                    }
                }
            }
            return arrayList;
        }
        return (List) ipChange.ipc$dispatch("desensitizedExpressPhone.(Ljava/util/List;Ljava/lang/String;)Ljava/util/List;", new Object[]{list, desensitizedPhone});
    }

    /**
     * Only the first four digits extracted from tailText matter, and phone must be non-null once a
     * number is found. The extracted digits at 1 to 3 are compared with phone characters 8 to 10.
     * For example, phone "138****5678" and extracted "9678" share "678", so character 7 becomes
     * '9', giving "138****9678". Any mismatch, or a phone or number that is too short, returns
     * phone unchanged.
     */
    public static String fillDesensitizePhoneTail(String tailText, String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String number = PatternUtils.extractNumber(tailText);
            if (!TextUtils.isEmpty(number)) {
                String phoneTail = phone.length() >= 11 ? phone.substring(8, 11) : "";
                String numberTail = number.length() >= 4 ? number.substring(1, 4) : "";
                // the last three digits agree, so the extracted number supplies the digit before them
                if (!TextUtils.isEmpty(phoneTail) && phoneTail.equals(numberTail)) {
                    StringBuilder sb = new StringBuilder(phone);
                    sb.setCharAt(7, number.charAt(0));
                    return sb.toString();
                }
            }
            return phone;
        }
        return (String) ipChange.ipc$dispatch("fillDesensitizePhoneTail.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{tailText, phone});
    }

    /**
     * An empty tail never matches. An empty phone always matches, because there is nothing to
     * contradict the tail. Otherwise the tail must equal phone characters 7 to 10 exactly. A phone
     * shorter than 11 compares against "", so it fails for any non-empty tail, and characters
     * after index 10 are ignored.
     */
    public static boolean isMatchPhoneTail(String tail, String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(tail)) {
                return false;
            }
            if (TextUtils.isEmpty(phone)) {
                return true;
            }
            return tail.equals(phone.length() >= 11 ? phone.substring(7, 11) : "");
        }
        return ((Boolean) ipChange.ipc$dispatch("isMatchPhoneTail.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{tail, phone})).booleanValue();
    }

    /**
     * Exact, case-sensitive equality against each model's receiver phone. It stops at the first
     * hit, and null or empty input gives false.
     */
    public static boolean isHaveMatchPhone(List<OcrPhoneMatchModel> list, String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (list != null && list.size() > 0 && !TextUtils.isEmpty(phone)) {
                Iterator<OcrPhoneMatchModel> it = list.iterator();
                while (it.hasNext()) {
                    if (phone.equals(it.next().getReceiverPhone())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("isHaveMatchPhone.(Ljava/util/List;Ljava/lang/String;)Z", new Object[]{list, phone})).booleanValue();
    }

    // Per-digit agreement of all candidates with the phone, spread over 13 slots with separators at 3 and 8
    public static boolean[] matchPhonePos(List<OcrPhoneMatchModel> list, String phone) {
        // Every candidate phone and the given phone need at least 11 characters, since charAt
        // reads up to index 10.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int i = 0;
            boolean[] digitMatches = new boolean[11];
            boolean[] slotMatches = new boolean[13];
            // With an empty list or phone, all digit flags stay false while the two separator
            // slots are still true.
            if (list != null && list.size() > 0 && !TextUtils.isEmpty(phone)) {
                // A digit position is true only when every candidate agrees with the phone there.
                // For example, candidates "13812345678" and "13912345678" against phone
                // "13812345678" make only digit 2 false.
                for (int pos = 0; pos < 11; pos++) {
                    int index = 0;
                    boolean allMatch = true;
                    while (true) {
                        if (index >= list.size()) {
                            break;
                        } else if (list.get(index).getReceiverPhone().charAt(pos) != phone.charAt(pos)) {
                            allMatch = false;
                            break;
                        } else {
                            index++;
                        }
                    }
                    digitMatches[pos] = allMatch;
                }
            }
            // Slots 0 to 2 map to digits 0 to 2, slots 4 to 7 to digits 3 to 6, and slots 9 to 12
            // to digits 7 to 10. So slot 9 reads digitMatches[7].
            while (i < slotMatches.length) {
                if (i < 3) {
                    slotMatches[i] = digitMatches[i];
                } else if (i == 3) {
                    slotMatches[i] = true;
                } else if (i < 8) {
                    slotMatches[i] = digitMatches[i - 1];
                } else if (i == 8) {
                    slotMatches[i] = true;
                } else {
                    slotMatches[i] = digitMatches[i - 2];
                }
                i++;
            }
            return slotMatches;
        }
        return (boolean[]) ipChange.ipc$dispatch("matchPhonePos.(Ljava/util/List;Ljava/lang/String;)[Z", new Object[]{list, phone});
    }

    /**
     * The mail number is written only when it is empty or "-1", so a real OCR mail number is kept.
     * Company code, company name, receiver name, masked phone and guessed phone are always
     * overwritten: they take the waybill model's values, or "" when the model is null.
     */
    public static void transformModelToPackageInfo(PackageInfo packageInfo, WaybillResultModel waybillResultModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (packageInfo == null) {
                packageInfo = new PackageInfo();
            }
            String mailNo = packageInfo.getMailNo();
            boolean needMailNo = TextUtils.isEmpty(mailNo) || "-1".equals(mailNo);
            String str = "";
            if (needMailNo) {
                packageInfo.setMailNo(waybillResultModel == null ? str : waybillResultModel.getWaybillNo());
            }
            packageInfo.setCompanyCode(waybillResultModel == null ? str : waybillResultModel.getCustomerCode());
            packageInfo.setCompanyName(waybillResultModel == null ? str : waybillResultModel.getCustomerName());
            packageInfo.setReceiverName(waybillResultModel == null ? str : waybillResultModel.getReceiverName());
            packageInfo.setDesensitize(waybillResultModel == null ? str : waybillResultModel.getSentitivePhone());
            if (waybillResultModel != null) {
                str = waybillResultModel.getGuessPhone();
            }
            packageInfo.setGuessPhone(str);
            return;
        }
        ipChange.ipc$dispatch("transformModelToPackageInfo.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Lcom/jaldedor/android/operate/model/WaybillResultModel;)V", new Object[]{packageInfo, waybillResultModel});
    }

    /**
     * Keeps input order and skips null or empty strings, so the result can be shorter than the
     * input. Null or empty input gives an empty list.
     */
    public static List<OcrPhoneMatchModel> transformListToModel(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayList arrayList = new ArrayList();
            if (list != null && list.size() != 0) {
                for (String str : list) {
                    if (!TextUtils.isEmpty(str)) {
                        OcrPhoneMatchModel ocrPhoneMatchModel = new OcrPhoneMatchModel();
                        ocrPhoneMatchModel.setReceiverPhone(str);
                        arrayList.add(ocrPhoneMatchModel);
                    }
                }
            }
            return arrayList;
        }
        return (List) ipChange.ipc$dispatch("transformListToModel.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
    }

    /**
     * Null models are skipped, but a model's null phone is still added. Output order follows the
     * input.
     */
    public static List<String> transformModelToPhoneList(List<OcrPhoneMatchModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (list == null || list.size() == 0) {
                return new ArrayList();
            }
            ArrayList arrayList = new ArrayList();
            for (OcrPhoneMatchModel ocrPhoneMatchModel : list) {
                if (ocrPhoneMatchModel != null) {
                    arrayList.add(ocrPhoneMatchModel.getReceiverPhone());
                }
            }
            return arrayList;
        }
        return (List) ipChange.ipc$dispatch("transformModelToPhoneList.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
    }

    /**
     * Unlike transformAlgorithmItemToModel, this keeps every Item's purePhone, even null or empty
     * ones, and requires non-null Items. Such values can reach the merged set in
     * mergerAllPurePhone.
     */
    public static List<String> transformAlgorithmPhoneList(List<Item> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (list == null || list.size() == 0) {
                return new ArrayList();
            }
            ArrayList arrayList = new ArrayList();
            if (list.size() > 0) {
                for (Item item : list) {
                    arrayList.add(item.purePhone);
                }
            }
            return arrayList;
        }
        return (List) ipChange.ipc$dispatch("transformAlgorithmPhoneList.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
    }

    /**
     * Keeps input order and drops any Item that toPhoneMatchModel rejects, so no model here has an
     * empty phone.
     */
    public static List<OcrPhoneMatchModel> transformAlgorithmItemToModel(List<Item> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (list == null || list.size() == 0) {
                return new ArrayList();
            }
            ArrayList arrayList = new ArrayList();
            if (list.size() > 0) {
                for (Item item : list) {
                    OcrPhoneMatchModel phoneMatchModel = toPhoneMatchModel(item);
                    if (phoneMatchModel != null) {
                        arrayList.add(phoneMatchModel);
                    }
                }
            }
            return arrayList;
        }
        return (List) ipChange.ipc$dispatch("transformAlgorithmItemToModel.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
    }

    /**
     * Returns null for a null Item or an empty purePhone, and callers treat that as "skip".
     * Otherwise it copies related name, phone and position into a new model.
     */
    private static OcrPhoneMatchModel toPhoneMatchModel(Item item) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (item == null || TextUtils.isEmpty(item.purePhone)) {
                return null;
            }
            OcrPhoneMatchModel ocrPhoneMatchModel = new OcrPhoneMatchModel();
            ocrPhoneMatchModel.setReceiverName(item.relatedName);
            ocrPhoneMatchModel.setReceiverPhone(item.purePhone);
            ocrPhoneMatchModel.setPosition(item.position);
            return ocrPhoneMatchModel;
        }
        return (OcrPhoneMatchModel) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/extract/Item;)Lcom/jaldedor/android/operate/ocr/model/OcrPhoneMatchModel;", new Object[]{item});
    }

    /**
     * Returns "" for a null or empty list or a null first entry. A present first model's name is
     * returned as is, even if null.
     */
    public static String getFirstPhoneReceiverName(List<OcrPhoneMatchModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (list == null || list.size() == 0) {
                return "";
            }
            OcrPhoneMatchModel ocrPhoneMatchModel = list.get(0);
            return ocrPhoneMatchModel != null ? ocrPhoneMatchModel.getReceiverName() : "";
        }
        return (String) ipChange.ipc$dispatch("getFirstPhoneReceiverName.(Ljava/util/List;)Ljava/lang/String;", new Object[]{list});
    }

    /**
     * Removes blacklisted numbers from phones in place and returns that same list, so phones must
     * support iterator removal; a fixed-size list such as one from Arrays.asList throws. A copy
     * taken beforehand lets the report show both states. For example, phones [A,B,C] with
     * blacklist [B] become [A,C], and the report receives [A,B,C] and [A,C]. A null or empty
     * blacklist skips the report.
     */
    public static List<String> removeBlackList(String mailNo, List<String> phones, List<String> blackList) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (blackList != null && blackList.size() != 0) {
                ArrayList originalPhones = new ArrayList(phones);
                Iterator listIterator = phones.listIterator();
                while (listIterator.hasNext()) {
                    String phone = (String) listIterator.next();
                    for (String blackPhone : blackList) {
                        if (phone.equals(blackPhone)) {
                            listIterator.remove();
                            break;
                        }
                    }
                }
                OperatePhoneSlsUtil.filterOcrBlackList(mailNo, originalPhones, phones, blackList);
            }
            return phones;
        }
        return (List) ipChange.ipc$dispatch("removeBlackList.(Ljava/lang/String;Ljava/util/List;Ljava/util/List;)Ljava/util/List;", new Object[]{mailNo, phones, blackList});
    }

    /**
     * Records where the chosen phone came from. With no local phone, the type changes only when
     * the selected phone fits the masked-mobile rule, and then it becomes PHONE_FROM_BY_EXPRESS.
     * With a local phone, the type becomes local when the two are equal and cloud otherwise, using
     * the site-double-check variants when the current type is
     * PHONE_FROM_SITE_DESENSITIZED_MORE_SELECT.
     */
    public static void setMoreSelectMobileSrc(String localPhone, String selectedPhone, OperateScanStatManager operateScanStatManager) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (operateScanStatManager == null) {
                return;
            }
            // Read before any recordPhoneType call in this method, so it reflects the type
            // recorded earlier rather than the one about to be written.
            boolean isSiteDesensitized = operateScanStatManager.getPhoneType() == InputPhoneType.PHONE_FROM_SITE_DESENSITIZED_MORE_SELECT.getPhoneType();
            if (TextUtils.isEmpty(localPhone)) {
                if (PatternUtils.isMatchZtoDesMobileRule(selectedPhone)) {
                    operateScanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_BY_EXPRESS);
                }
            } else if (isSiteDesensitized) {
                if (localPhone.equals(selectedPhone)) {
                    operateScanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_SITE_DOUBLE_CHECK_LOCAL);
                } else {
                    operateScanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_SITE_DOUBLE_CHECK_CLOUD);
                }
            } else if (localPhone.equals(selectedPhone)) {
                operateScanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_DOUBLE_CHECK_LOCAL);
            } else {
                operateScanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_DOUBLE_CHECK_CLOUD);
            }
        } else {
            ipChange.ipc$dispatch("setMoreSelectMobileSrc.(Ljava/lang/String;Ljava/lang/String;Lcom/jaldedor/android/operate/utils/stat/OperateScanStatManager;)V", new Object[]{localPhone, selectedPhone, operateScanStatManager});
        }
    }

    // Uploads the original OCR image when the config switch for the success or failure case is on
    public static void uploadOriginalImageToOss(PackageInfo packageInfo, String imageBase64, boolean isPda) {
        IpChange ipChange = $ipChange;
        boolean hasReceivers = false;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (packageInfo == null) {
                return;
            }
            String mailNo = packageInfo.getMailNo();
            // Only receivers count as success here. A result with only desensitized mobiles is
            // filed under the failure switch and folder.
            if (packageInfo.getReceivers() != null && packageInfo.getReceivers().size() > 0) {
                hasReceivers = true;
            }
            boolean uploadEnabled = hasReceivers ? OrangeConfigHelper.isUploadCloudOcrSuccessPic()
                    : OrangeConfigHelper.isUploadCloudOcrFailedPic();
            // Nothing is uploaded when the image string is empty or the matching switch is off.
            // The photo config is keyed by mail number and folder name.
            if (!StringUtils.isEmpty(imageBase64) && uploadEnabled) {
                OssFolder ossFolder = getOssFolder(isPda, hasReceivers);
                Bitmap bitmap = PhotoOperationUtil.transformBase64ToBitmap(imageBase64, true);
                com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig config = com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig.createJustUploadPhotoConfigOcr(mailNo, ossFolder.getName());
                OperatePhotoUploader.getInstance().uploadBitmapPhoto(bitmap, config);
            }
            return;
        }
        ipChange.ipc$dispatch("uploadOriginalImageToOss.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/lang/String;Z)V", new Object[]{packageInfo, imageBase64, new Boolean(isPda)});
    }

    /**
     * Non-PDA devices use the mobile success or failure folder. PDAs choose by isCNRomDevices, and
     * among those "idata" is checked before "Mobydata", so a device matching both gets the idata
     * folder. Other PDAs fall back to the generic CN or XN PDA folder.
     */
    private static OssFolder getOssFolder(boolean isPda, boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            OssFolder ossFolder;
            if (isPda) {
                if (SystemUtil.isCNRomDevices()) {
                    boolean isIdataPda = BizPrefUtils.isPDADevices("idata");
                    boolean isMobydataPda = BizPrefUtils.isPDADevices("Mobydata");
                    if (isIdataPda) {
                        ossFolder = success ? OssFolder.STATION_OCR_SERVICE_SUCCESS_CN_I_DATA_PDA
                                : OssFolder.STATION_OCR_SERVICE_FAILED_CN_I_DATA_PDA;
                    } else if (isMobydataPda) {
                        ossFolder = success ? OssFolder.STATION_OCR_SERVICE_SUCCESS_CN_MO_BY_PDA
                                : OssFolder.STATION_OCR_SERVICE_FAILED_CN_MO_BY_PDA;
                    } else {
                        ossFolder = success ? OssFolder.STATION_OCR_SERVICE_SUCCESS_CN_PDA
                                : OssFolder.STATION_OCR_SERVICE_FAILED_CN_PDA;
                    }
                } else {
                    ossFolder = success ? OssFolder.STATION_OCR_SERVICE_SUCCESS_XN_PDA : OssFolder.STATION_OCR_SERVICE_FAILED_XN_PDA;
                }
            } else {
                ossFolder = success ? OssFolder.STATION_OCR_SERVICE_MOBILE_SUCCESS : OssFolder.STATION_OCR_SERVICE_MOBILE_FAILED;
            }
            return ossFolder;
        }
        return (OssFolder) ipChange.ipc$dispatch("go.(ZZ)Lcom/jaldedor/android/common/oss/OssFolder;", new Object[]{new Boolean(isPda), new Boolean(success)});
    }

    /**
     * Compares position by position up to the shorter length. The first characters must be equal,
     * otherwise it returns false at once, and a '*' at index 0 matches only another '*'. After
     * that, a '*' on either side counts as a match. The match count is divided by otherName's
     * length, so the test is not symmetric: name "Abcdef" with otherName "Ab" scores 2/2 and
     * passes, while the reverse scores 2/6 and fails.
     */
    public static boolean similarityName(String name, String otherName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(otherName)) {
                return false;
            }
            int length = name.length();
            int otherLength = otherName.length();
            int matchCount = 0;
            for (int index = 0; index < length && index < otherLength; index++) {
                char charAt = name.charAt(index);
                char otherCharAt = otherName.charAt(index);
                if (index != 0 || charAt == otherCharAt) {
                    if (charAt == '*' || otherCharAt == '*' || charAt == otherCharAt) {
                        matchCount++;
                    }
                } else {
                    return false;
                }
            }
            // The 0.5 threshold means half of otherName must match. For example, "Li*n" against
            // "Lian" scores 4/4 and passes.
            return (((float) matchCount) / ((float) otherName.length())) * 1.0f >= 0.5f;
        }
        return ((Boolean) ipChange.ipc$dispatch("similarityName.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{name, otherName})).booleanValue();
    }
}
