/*
 * Turns an OCR scan of a waybill into a receiver phone number, or into a no-result message, and
 * hands it to an IOcrResultHandler. recognizeWaybill sends the waybill number and image to
 * StationOCRService. Its callback stops the scan timer and passes the cloud result through a
 * validity check to the subclass hook onCloudResult. processOcrResult sorts the algorithm's phone
 * candidates into one of several branches: some settle locally through onMatchSuccess or
 * deliverResult, and others go through dispatchPhoneMatch to OperatePhoneMatchHelper. That
 * helper's listener, registered in the constructor, calls back into handleMatchResult,
 * onMatchSuccess or deliverResult. The desensitizeSent flag is shared across one recognition, and
 * setResultHandler must be called before results arrive.
 */
package com.jaldedor.android.operate.ocr.process;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.extract.AlgoResultExtractor;
import com.jaldedor.android.operate.ocr.extract.Item;
import com.jaldedor.android.operate.ocr.extract.PhoneTailItem;
import com.jaldedor.android.operate.ocr.extract.Result;
import com.jaldedor.android.operate.ocr.helper.AlgorithmMarkHelper;
import com.jaldedor.android.operate.ocr.intf.IOcrResultHandler;
import com.jaldedor.android.operate.ocr.match.OperatePhoneMatchHelper;
import com.jaldedor.android.operate.ocr.match.PhoneMatchRequestModel;
import com.jaldedor.android.operate.ocr.match.PhoneMatchResult;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.service.StationOCRService;
import com.jaldedor.android.operate.ocr.service.model.PackageInfo;
import com.jaldedor.android.operate.ocr.util.OcrResultHandlerUtil;
import com.jaldedor.android.operate.ocr.util.OperatePhoneSlsUtil;
import com.jaldedor.android.operate.operate.helper.OperateOcrBadCaseHelper;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.stat.OperateScanStatManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOcrResultProcessor {
    /**
     * When this static field holds an IpChange, each method of the class passes its receiver and
     * arguments to ipc$dispatch and returns that value instead of running its own body; while it
     * is null the bodies below run.
     */
    public static transient volatile IpChange $ipChange;

    private static final String LOG_TAG = "BaseOcrResultProcessing";

    /**
     * Created on the first recognizeWaybill call and reused for later scans.
     */
    private StationOCRService stationOCRService;
    /**
     * Receives every final outcome; while it is null, onMatchSuccess, deliverResult and
     * handleMatchResult show a toast, log, and drop the result.
     */
    public IOcrResultHandler resultHandler;
    /**
     * Created and given its listener by the constructor, so match answers for any later request
     * are routed back to this instance.
     */
    private OperatePhoneMatchHelper phoneMatchHelper;
    /**
     * Supplied by the constructor; records scan timing, the source type of the chosen phone and
     * desensitized filter results, and provides the page used to build the operation union code.
     */
    public OperateScanStatManager scanStatManager;
    /**
     * Created on the first intercepted express result and kept for later ones.
     */
    private ExpressInterceptProcessor expressInterceptProcessor;
    /**
     * Limits deliverResult to one desensitized-phone request per recognition: cleared at the start
     * of recognizeWaybill and processPhoneList, set when that request is sent, and cleared again
     * when the no-result message is finally delivered.
     */
    private boolean desensitizeSent;

    /**
     * Registers the match listener here, before any scan, so that dispatchPhoneMatch and
     * deliverResult always have a wired helper to call.
     */
    public BaseOcrResultProcessor(@NonNull OperateScanStatManager scanStatManager) {
        this.scanStatManager = scanStatManager;
        OcrResultHandlerUtil.updateScanMode(scanStatManager);
        //初始化
        initPhoneMatchHelper();
    }

    public void setResultHandler(IOcrResultHandler resultHandler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/intf/IOcrResultHandler;)V", new Object[]{this, resultHandler});
            return;
        }

        this.resultHandler = resultHandler;
    }

    /**
     * Starts OCR timing and records a default phone source type; the single-match branches later
     * call recordPhoneType again with a more specific type.
     */
    private void beginScan() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("VU.()V", new Object[]{this});
            return;
        }

        if (scanStatManager != null) {
            scanStatManager.markOcrStart();
            scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_OCR_MORE_SELECT);
        }
    }

    /**
     * The OCR flag is the inverse of canceled; the only caller in this class passes false, so a
     * returned cloud result marks the scan as successful before timing stops.
     */
    private void finishScan(boolean canceled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Z)V", new Object[]{this, new Boolean(canceled)});
            return;
        }

        if (scanStatManager != null) {
            scanStatManager.setOcrFlag(!canceled);
            scanStatManager.markOcrDone();
        }
    }

    /**
     * Returns 0 without a stats manager; processOcrResult reports this value with the OCR result
     * log.
     */
    public long getScanDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("go.()J", new Object[]{this})).longValue();
        }

        return scanStatManager != null ? scanStatManager.getOcrDuration() : 0;
    }

    /**
     * Image entry point: model must be non-null because its waybill number is read at once.
     * Clearing desensitizeSent lets this scan's deliverResult send its own desensitized request
     * even if an earlier scan left the flag set.
     */
    public void recognizeWaybill(final WaybillResultModel model, final String imageBase64) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/model/WaybillResultModel;Ljava/lang/String;)V", new Object[]{this, model, imageBase64});
            return;
        }

        if (stationOCRService == null) {
            stationOCRService = StationOCRService.newInstance();
        }

        desensitizeSent = false;
        beginScan();
        final String waybillNo = model.getWaybillNo();
        // The callback ignores foundInStation and wayBillRect. It stops timing before any
        // processing, so the measured duration covers only the cloud query. The image string it
        // forwards is the one the service returns, which shadows the method parameter.
        stationOCRService.queryPackage(waybillNo, imageBase64, new StationOCRService.Callback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onResult(boolean foundInStation, PackageInfo packageInfo, String imageBase64, Rect wayBillRect) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("go.(ZLcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/lang/String;Landroid/graphics/Rect;)V", new Object[]{this, new Boolean(foundInStation), packageInfo, imageBase64, wayBillRect});
                    return;
                }

                forwardFinishScan(BaseOcrResultProcessor.this, false);
                forwardCloudResult(BaseOcrResultProcessor.this, model, packageInfo, imageBase64);
            }
        });
    }

    /**
     * Fills packageInfo from the scanned model and attaches the image, so every later branch can
     * read the mail number and desensitized number from packageInfo alone.
     */
    private void handleCloudResult(WaybillResultModel model, PackageInfo packageInfo, String imageBase64) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("O1.(Lcom/jaldedor/android/operate/model/WaybillResultModel;Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/lang/String;)V", new Object[]{this, model, packageInfo, imageBase64});
            return;
        }

        OcrResultHandlerUtil.transformModelToPackageInfo(packageInfo, model);
        packageInfo.setImageBase64(imageBase64);
        // An invalid result goes straight to deliverResult, which can still try a desensitized
        // match; the subclass hook is skipped.
        if (OcrResultHandlerUtil.checkInValidOcrResult(packageInfo, imageBase64)) {
            XNLog.i(LOG_TAG, "云端识别无有效结果~");
            deliverResult(packageInfo);
            return;
        }

        onCloudResult(model, packageInfo, imageBase64);
    }

    /**
     * Listener routing: a result with a candidate list goes to handleMatchResult; a single matched
     * phone becomes a success with fromBigData false; no match falls back to deliverResult, which
     * may send the one-time desensitized request.
     */
    private void initPhoneMatchHelper() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("VN.()V", new Object[]{this});
            return;
        }

        if (phoneMatchHelper == null) {
            phoneMatchHelper = new OperatePhoneMatchHelper();
        }

        phoneMatchHelper.setListener(new OperatePhoneMatchHelper.IPhonesMatchResultListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onMatchResult(@NonNull PhoneMatchResult matchResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/match/PhoneMatchResult;)V", new Object[]{this, matchResult});
                    return;
                }

                forwardMatchResult(BaseOcrResultProcessor.this, matchResult);
            }

            @Override
            public void onPhoneMatched(String trackingNumber, String phoneNumber) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("go.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, trackingNumber, phoneNumber});
                    return;
                }

                onMatchSuccess(trackingNumber, false, phoneNumber);
                //算法镜像
                if (AlgorithmMarkHelper.checkPhoneInAlgorithmSender(trackingNumber, phoneNumber, 3)) {
                    XNLog.i(LOG_TAG, "实操匹配到算法寄件人手机号了" + phoneNumber);
                }
            }

            @Override
            public void onNoPhoneMatched(PackageInfo packageInfo) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;)V", new Object[]{this, packageInfo});
                    return;
                }

                deliverResult(packageInfo);
            }
        });
    }

    /**
     * Saves the raw algorithm result under the mail number before extracting, so the bad-case
     * cache holds it even if extraction finds nothing; clearOcrCaches empties that cache.
     */
    private Result extractResult(PackageInfo packageInfo, String imageBase64) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Result) ipChange.ipc$dispatch("O1.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/lang/String;)Lcom/jaldedor/android/operate/ocr/extract/Result;", new Object[]{this, packageInfo, imageBase64});
        }

        AlgoResultExtractor algoResultExtractor = AlgoResultExtractor.create(packageInfo.getAlgoResult(), imageBase64);
        algoResultExtractor.setPackageInfo(packageInfo);
        OperateOcrBadCaseHelper.saveOriginalAlgorithmResult(packageInfo.getMailNo(), packageInfo.getAlgoResult());
        Result result = algoResultExtractor.extract(packageInfo.getMailNo());
        return result;
    }

    /**
     * Branch priority is PDD desensitized items, then a virtual extension tail, then desensitized
     * phones, then the station path. For example, a result with two pure phones, no PDD items, an
     * empty tail prefix and no desensitized phones reaches handleStationResults and then
     * handlePlainPhones.
     */
    public void processOcrResult(PackageInfo packageInfo, String imageBase64) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/lang/String;)V", new Object[]{this, packageInfo, imageBase64});
            return;
        }

        Result extractResult = extractResult(packageInfo, imageBase64);
        //明文手机号
        List<Item> purePhoneList = extractResult.phoneItems;
        //脱敏手机号
        List<Item> desensitizePhoneList = extractResult.nameItems;
        //PDD脱敏号
        List<Item> pddDesensitizePhoneList = extractResult.otherItems;
        //虚拟分机号
        PhoneTailItem phoneTailItem = extractResult.phoneTail;

        // A null or empty prefix means there is no extension tail; phoneTailItem itself is
        // dereferenced, so the extractor has to return a tail item even when there is none.
        boolean phoneTail = !TextUtils.isEmpty(phoneTailItem.prefix);
        // 合并算法给的明文手机号
        List<OcrPhoneMatchModel> purePhones = OcrResultHandlerUtil.mergerAllPurePhone(packageInfo, purePhoneList, scanStatManager);
        // 合并算法给的脱敏手机号
        List<OcrPhoneMatchModel> desensitizePhones = OcrResultHandlerUtil.mergerAllDesensitizePhone(packageInfo, desensitizePhoneList, scanStatManager);
        OperatePhoneSlsUtil.sendOcrResultSls(packageInfo, OperatePhoneSlsUtil.getOcrResultMobilesMap(scanStatManager), getScanDuration(), false);

        boolean hasDesensitizePhone = desensitizePhones.size() > 0;
        // The PDD list comes straight from the extractor rather than a merge and may be null,
        // hence the explicit null check.
        boolean hasPddDesensitizePhone = pddDesensitizePhoneList != null && pddDesensitizePhoneList.size() > 0;

        // 拼多多脱敏数据，优先走实操匹配
        if (hasPddDesensitizePhone) {
            handlePddDesensitized(packageInfo, pddDesensitizePhoneList, purePhones);
        } else if (phoneTail) {
            // 虚拟手机分机号
            handlePhoneTail(packageInfo, phoneTailItem, purePhones, desensitizePhones);
        } else if (hasDesensitizePhone) {
            //处理脱敏数据
            handleDesensitizedOnly(packageInfo, purePhones, desensitizePhones);
        } else {
            // 处理站内数据
            handleStationResults(packageInfo, purePhones, desensitizePhones);
        }
    }

    /**
     * PDD items skip local filtering against the package's desensitized number: they are converted
     * and sent to the server together with the merged pure phones. In this class, match type 0
     * goes with pure lists only, 1 with desensitized lists and 2 with both.
     */
    private void handlePddDesensitized(PackageInfo packageInfo, List<Item> pddPhones, List<OcrPhoneMatchModel> purePhones) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/util/List;Ljava/util/List;)V", new Object[]{this, packageInfo, pddPhones, purePhones});
            return;
        }

        XNLog.i(LOG_TAG, "存在PDD脱敏优先走实操脱敏匹配");
        List<OcrPhoneMatchModel> pddDesensitizePhones = OcrResultHandlerUtil.transformAlgorithmItemToModel(pddPhones);
        dispatchPhoneMatch(packageInfo, purePhones, pddDesensitizePhones, 1, InputPhoneType.PHONE_FROM_MATCH_OCR_PDD_DESENSITIZED);
    }

    /**
     * Tail digits are kept only when isMatchPhoneTail accepts them against the package's
     * desensitized number. For example, digits 1234 build the single candidate 1******1234, with
     * the tail's middle text as the receiver name. If they are not accepted, the merged lists go
     * through handleMixedPhones instead.
     */
    private void handlePhoneTail(PackageInfo packageInfo, PhoneTailItem phoneTailItem, List<OcrPhoneMatchModel> purePhones, List<OcrPhoneMatchModel> desensitizePhones) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Lcom/jaldedor/android/operate/ocr/extract/PhoneTailItem;Ljava/util/List;Ljava/util/List;)V", new Object[]{this, packageInfo, phoneTailItem, purePhones, desensitizePhones});
            return;
        }

        XNLog.i(LOG_TAG, "存在虚拟分机号优先走实操匹配" + phoneTailItem.prefix);
        String desensitizePhone = packageInfo.getDesensitize();
        String phoneTail = PatternUtils.extractNumber(phoneTailItem.prefix);
        if (OcrResultHandlerUtil.isMatchPhoneTail(phoneTail, desensitizePhone)) {
            String mobile = "1******" + phoneTail;
            String receiverName = phoneTailItem.middle;
            List<OcrPhoneMatchModel> matchModels = new ArrayList<>(1);
            OcrPhoneMatchModel ocrPhoneMatchModel = new OcrPhoneMatchModel();
            ocrPhoneMatchModel.setReceiverPhone(mobile);
            ocrPhoneMatchModel.setReceiverName(receiverName);
            matchModels.add(ocrPhoneMatchModel);
            XNLog.i(LOG_TAG, "分机号实操匹配:" + mobile);
            dispatchPhoneMatch(packageInfo, purePhones, matchModels, 1, InputPhoneType.PHONE_FROM_MATCH_OCR_PHONE_TAIL);
        } else {
            handleMixedPhones(packageInfo, purePhones, desensitizePhones);
        }
    }

    /**
     * Keeps only the desensitized candidates that agree with the package's desensitized number and
     * sends those to the server with no pure list. An empty input or an empty filter result falls
     * back to handlePlainPhones. When called from processPhoneList, purePhones is null, so the
     * fallback counts zero pure phones and tries the big-data guess.
     */
    private void handleDesensitizedOnly(PackageInfo packageInfo, List<OcrPhoneMatchModel> purePhones, List<OcrPhoneMatchModel> desensitizePhones) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("O1.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/util/List;Ljava/util/List;)V", new Object[]{this, packageInfo, purePhones, desensitizePhones});
            return;
        }

        if (desensitizePhones == null || desensitizePhones.size() == 0) {
            handlePlainPhones(packageInfo, purePhones);
            return;
        }

        XNLog.i(LOG_TAG, "处理脱敏数据实操匹配");
        List<OcrPhoneMatchModel> filteredDesensitizePhones = OcrResultHandlerUtil.desensitizedPhoneWithList(desensitizePhones, packageInfo.getDesensitize());
        if (filteredDesensitizePhones.size() > 0) {
            dispatchPhoneMatch(packageInfo, null, filteredDesensitizePhones, 1, InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED);
        } else {
            XNLog.i(LOG_TAG, "脱敏手机号过滤空，走兜底明文");
            handlePlainPhones(packageInfo, purePhones);
        }
    }

    /**
     * Entry for a supplied list of phone strings instead of an image; no timing starts and no OCR
     * report is sent. phoneTail true treats the strings as desensitized candidates, false as plain
     * numbers.
     */
    public void processPhoneList(WaybillResultModel model, List<String> phoneList, boolean phoneTail) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/model/WaybillResultModel;Ljava/util/List;Z)V", new Object[]{this, model, phoneList, new Boolean(phoneTail)});
            return;
        }

        desensitizeSent = false;
        PackageInfo packageInfo = new PackageInfo();
        OcrResultHandlerUtil.transformModelToPackageInfo(packageInfo, model);
        List<OcrPhoneMatchModel> phoneListModel = OcrResultHandlerUtil.transformListToModel(phoneList);
        if (phoneTail) {
            handleDesensitizedOnly(packageInfo, null, phoneListModel);
        } else {
            handlePlainPhones(packageInfo, phoneListModel);
        }
    }

    /**
     * With no pure phones, the big-data guess is delivered as a success with fromBigData true, or
     * the no-result path runs if there is no guess. Without a desensitized number on the package,
     * every pure phone goes to the server with type 0. Otherwise the phones are filtered locally.
     */
    private void handlePlainPhones(PackageInfo packageInfo, List<OcrPhoneMatchModel> purePhones) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/util/List;)V", new Object[]{this, packageInfo, purePhones});
            return;
        }

        XNLog.i(LOG_TAG, "处理明文手机号");
        int pureCount = purePhones == null ? 0 : purePhones.size();
        if (pureCount == 0) {
            String bigDataMobile = packageInfo.getGuessPhone();
            XNLog.i(LOG_TAG, "大数据手机号：" + bigDataMobile);
            if (TextUtils.isEmpty(bigDataMobile)) {
                deliverResult(packageInfo);
            } else {
                onMatchSuccess(packageInfo.getMailNo(), true, bigDataMobile);
            }
            return;
        }

        String desensitizePhone = packageInfo.getDesensitize();
        if (TextUtils.isEmpty(desensitizePhone)) {
            dispatchPhoneMatch(packageInfo, purePhones, null, 0, InputPhoneType.PHONE_FROM_OCR_MORE_SELECT);
            return;
        }

        XNLog.i(LOG_TAG, "脱敏匹配：" + pureCount + "脱敏号" + desensitizePhone);
        List<OcrPhoneMatchModel> filteredPhones = OcrResultHandlerUtil.desensitizedPhoneWithList(purePhones, desensitizePhone);
        // The filtered result is acted on first; the filter statistics and report below are
        // recorded after the handler may already have been called.
        handleDesensitizedMatch(packageInfo, filteredPhones);
        List<String> phones = OcrResultHandlerUtil.transformModelToPhoneList(filteredPhones);
        scanStatManager.setDesensitizedFilterResult(phones, desensitizePhone);
        boolean hasSearchResult = filteredPhones.size() > 0;
        OperatePhoneSlsUtil.sendDesensitizedFilter(packageInfo.getMailNo(), desensitizePhone, phones, null, hasSearchResult, false);
    }

    /**
     * Zero filtered phones give up to deliverResult. Exactly one is accepted locally without the
     * server, with its source type recorded. Two or more go to the server as pure phones with type
     * 0, and the desensitized list is left null.
     */
    private void handleDesensitizedMatch(PackageInfo packageInfo, List<OcrPhoneMatchModel> filteredPhones) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("O1.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/util/List;)V", new Object[]{this, packageInfo, filteredPhones});
            return;
        }

        int filteredCount = filteredPhones.size();
        if (filteredCount == 0) {
            XNLog.i(LOG_TAG, "脱敏匹配到0个直接抛弃结果");
            deliverResult(packageInfo);
        } else if (filteredCount == 1) {
            XNLog.i(LOG_TAG, "脱敏匹配到一个");
            scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_OCR_MATCH_XN_DESENSITIZED);
            String matchedPhone = filteredPhones.get(0).getReceiverPhone();
            onMatchSuccess(packageInfo.getMailNo(), false, matchedPhone);
        } else {
            XNLog.i(LOG_TAG, "多个手机号上报实操");
            dispatchPhoneMatch(packageInfo, filteredPhones, null, 0, InputPhoneType.PHONE_FROM_OCR_MORE_SELECT);
        }
    }

    /**
     * Null lists go to the no-result path. Otherwise pure and desensitized phones together go to
     * handleMixedPhones, pure only to handlePlainPhones, desensitized only to
     * handleDesensitizedOnly, and neither to deliverResult.
     */
    private void handleStationResults(PackageInfo packageInfo, List<OcrPhoneMatchModel> purePhones, List<OcrPhoneMatchModel> desensitizePhones) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("VU.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/util/List;Ljava/util/List;)V", new Object[]{this, packageInfo, purePhones, desensitizePhones});
            return;
        }

        if (purePhones == null || desensitizePhones == null) {
            //异常处理
            deliverResult(packageInfo);
            return;
        }

        int purePhoneCount = purePhones.size();
        int desensitizePhoneCount = desensitizePhones.size();
        if (purePhoneCount > 0) {
            XNLog.i(LOG_TAG, "station ocr 多个");
            if (desensitizePhoneCount > 0) {
                handleMixedPhones(packageInfo, purePhones, desensitizePhones);
            } else {
                handlePlainPhones(packageInfo, purePhones);
            }
        } else {
            XNLog.i(LOG_TAG, "station ocr 0个");
            if (desensitizePhoneCount > 0) {
                handleDesensitizedOnly(packageInfo, purePhones, desensitizePhones);
            } else {
                //无任何手机号
                deliverResult(packageInfo);
            }
        }
    }

    /**
     * The remote config switch picks between sending only desensitized candidates (type 1) and
     * sending both lists (type 2). The switch applies when the package has no desensitized number
     * and when filtering leaves several pure and some desensitized matches.
     */
    private void handleMixedPhones(PackageInfo packageInfo, List<OcrPhoneMatchModel> purePhones, List<OcrPhoneMatchModel> desensitizePhones) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("VN.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/util/List;Ljava/util/List;)V", new Object[]{this, packageInfo, purePhones, desensitizePhones});
            return;
        }

        XNLog.i(LOG_TAG, "处理既有脱敏又有明文case");
        boolean desensitizedPriority = OrangeConfigHelper.isFilterSiteDesMatchSwitch();
        String desensitizePhone = packageInfo.getDesensitize();
        if (TextUtils.isEmpty(desensitizePhone)) {
            if (desensitizedPriority) {
                dispatchPhoneMatch(packageInfo, null, desensitizePhones, 1, InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED);
            } else {
                dispatchPhoneMatch(packageInfo, purePhones, desensitizePhones, 2, InputPhoneType.PHONE_FROM_OCR_MORE_SELECT);
            }
        } else {
            List<OcrPhoneMatchModel> filteredPurePhones = OcrResultHandlerUtil.desensitizedPhoneWithList(purePhones, desensitizePhone);
            List<OcrPhoneMatchModel> filteredDesensitizePhones = OcrResultHandlerUtil.desensitizedPhoneWithList(desensitizePhones, desensitizePhone);
            XNLog.i(LOG_TAG, String.format("云端手机号：%s 云端脱敏：%s 脱敏手机号:%s", purePhones.size(), desensitizePhones.size(), desensitizePhone));
            // 1、判断脱敏过滤
            int filterPurePhoneCount = filteredPurePhones.size();
            int filterDesensitizePhoneCount = filteredDesensitizePhones.size();
            // When no desensitized candidate survives, the outcome rests on the filtered pure
            // phones alone. For example, 3 filtered pure phones reach the server with type 0,
            // while 1 is accepted locally.
            if (filterDesensitizePhoneCount == 0) {
                handleDesensitizedMatch(packageInfo, filteredPurePhones);
            } else if (filterPurePhoneCount == 0) {
                XNLog.i(LOG_TAG, "无明文有脱敏走实操脱敏匹配");
                dispatchPhoneMatch(packageInfo, null, desensitizePhones, 1, InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED);
            } else if (filterPurePhoneCount == 1) {
                XNLog.i(LOG_TAG, "脱敏匹配到一个");
                scanStatManager.recordPhoneType(InputPhoneType.PHONE_FROM_OCR_MATCH_XN_DESENSITIZED);
                String matchedMobile = filteredPurePhones.get(0).getReceiverPhone();
                onMatchSuccess(packageInfo.getMailNo(), false, matchedMobile);
            } else {
                XNLog.i(LOG_TAG, "处理明文+脱敏手机号");
                if (desensitizedPriority) {
                    dispatchPhoneMatch(packageInfo, null, desensitizePhones, 1, InputPhoneType.PHONE_FROM_MATCH_OCR_DESENSITIZED);
                } else {
                    dispatchPhoneMatch(packageInfo, purePhones, desensitizePhones, 2, InputPhoneType.PHONE_FROM_OCR_MORE_SELECT);
                }
            }

            // The report counts a hit when either filter kept something, while the recorded
            // statistics list only the filtered pure phones and the report carries the unfiltered
            // desensitized list.
            boolean hitSomePhone = (filterPurePhoneCount > 0) || (filterDesensitizePhoneCount > 0);

            List<String> cloudPurePhone = OcrResultHandlerUtil.transformModelToPhoneList(filteredPurePhones);
            List<String> cloudDesensitizePhone = OcrResultHandlerUtil.transformModelToPhoneList(desensitizePhones);
            scanStatManager.setDesensitizedFilterResult(cloudPurePhone, desensitizePhone);
            OperatePhoneSlsUtil.sendDesensitizedFilter(packageInfo.getMailNo(), desensitizePhone, cloudPurePhone, cloudDesensitizePhone, hitSomePhone, false);
        }
    }

    /**
     * Builds one match request for the mail number, using a union code derived from the current
     * page, and hands it to the helper, whose listener answers asynchronously.
     */
    private void dispatchPhoneMatch(PackageInfo packageInfo, List<OcrPhoneMatchModel> phones,
                                    List<OcrPhoneMatchModel> desensitize, int matchType, InputPhoneType inputPhoneType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/util/List;Ljava/util/List;ILcom/jaldedor/android/operate/ocr/process/InputPhoneType;)V", new Object[]{this, packageInfo, phones, desensitize, new Integer(matchType), inputPhoneType});
            return;
        }

        String operationUnionCode = OperateCommonUtil.getOperateRealUnionCode(scanStatManager.getPage());
        PhoneMatchRequestModel requestModel = new PhoneMatchRequestModel(operationUnionCode, packageInfo.getMailNo());
        String receiverName = packageInfo.getReceiverName();
        // When the package has no receiver name, desensitized input types borrow the name from the
        // first desensitized candidate. The one-character blanking applies only to that borrowed
        // name; a name already on the package is sent unchanged.
        if (TextUtils.isEmpty(receiverName)) {
            if (requestModel.isOcrDesensitizeInputType(inputPhoneType)) {
                receiverName = OcrResultHandlerUtil.getFirstPhoneReceiverName(desensitize);
            }
            if (!TextUtils.isEmpty(receiverName)) {
                if (receiverName.length() == 1) {
                    // 单字姓名不上报
                    receiverName = "";
                }
            }
        }
        requestModel.setReceiverName(receiverName);
        requestModel.setPhoneMatchType(matchType);
        requestModel.setPurePhoneList(phones);
        requestModel.setDesensitizeList(desensitize);
        requestModel.setInputPhoneType(inputPhoneType);
        phoneMatchHelper.requestPhoneMatch(packageInfo, requestModel, scanStatManager);
    }

    /**
     * Intercepted express results take a separate phone lookup. A non-empty candidate list is
     * passed whole to the handler. A null or empty list sends an empty no-result message,
     * bypassing the desensitized retry that deliverResult makes for a package.
     */
    private void handleMatchResult(PhoneMatchResult matchResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/match/PhoneMatchResult;)V", new Object[]{this, matchResult});
            return;
        }

        if (matchResult.isInterceptExpress()) {
            interceptExpress(matchResult);
            return;
        }

        List<OcrPhoneMatchModel> models = matchResult.getMatchList();
        if (models != null && models.size() > 0) {
            if (resultHandler == null) {
                XNToast.show("OCR没有设置回调");
                XNLog.i(LOG_TAG, "多个选择回调空");
                return;
            }

            resultHandler.onMatchResult(matchResult);
        } else {
            deliverResult((PackageInfo) null);
        }
    }

    /**
     * Queries the receiver phone by waybill number, company code and a union code derived from the
     * operation name. The callback passes the original match result and the lookup's model back
     * through the same processor, reading resultHandler when the answer arrives.
     */
    private void interceptExpress(PhoneMatchResult matchResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("O1.(Lcom/jaldedor/android/operate/ocr/match/PhoneMatchResult;)V", new Object[]{this, matchResult});
            return;
        }

        if (expressInterceptProcessor == null) {
            expressInterceptProcessor = new ExpressInterceptProcessor();
        }

        // Empty strings take the place of waybill and company code when matchResult is null.
        String waybillNo = matchResult != null ? matchResult.getWaybillNo() : "";
        String exCompanyCode = matchResult != null ? matchResult.getCompanyCode() : "";
        String unionCode = OperateCommonUtil.getOperateRealUnionCode(OcrResultHandlerUtil.getOperationName());
        expressInterceptProcessor.queryReceiverPhone(waybillNo, exCompanyCode, unionCode, new ExpressInterceptProcessor.IExpressPhoneCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onResult(OcrPhoneMatchModel model) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/model/OcrPhoneMatchModel;)V", new Object[]{this, model});
                    return;
                }

                getExpressInterceptProcessor(BaseOcrResultProcessor.this).dispatchMatchResult(matchResult, model, scanStatManager, resultHandler);
            }
        });
    }

    /**
     * In this class, fromBigData is true only for the big-data guess in handlePlainPhones; every
     * other success passes false.
     */
    public void onMatchSuccess(String mailNo, boolean fromBigData, String phoneNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Ljava/lang/String;ZLjava/lang/String;)V", new Object[]{this, mailNo, new Boolean(fromBigData), phoneNo});
            return;
        }

        if (resultHandler == null) {
            XNToast.show("OCR没有设置回调");
            XNLog.i(LOG_TAG, "匹配成功回调空");
            return;
        }

        resultHandler.onResult(mailNo, fromBigData, phoneNo);
    }

    /**
     * Handles the no-result path in two steps when the package carries a desensitized number. The
     * first call sends a desensitized match request and sets the flag. If that request comes back
     * through onNoPhoneMatched, the second call sees the flag, clears it and reports the mail
     * number. A package without a desensitized number is reported at once.
     */
    public void deliverResult(PackageInfo packageInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;)V", new Object[]{this, packageInfo});
            return;
        }

        if (resultHandler == null) {
            XNToast.show("OCR没有设置回调");
            XNLog.i(LOG_TAG, "无有效数据回调空");
            return;
        }

        // A null package produces an empty message and leaves desensitizeSent untouched.
        if (packageInfo == null) {
            resultHandler.onMessage("");
            return;
        }

        if (!TextUtils.isEmpty(packageInfo.getDesensitize()) && !desensitizeSent) {
            desensitizeSent = true;
            phoneMatchHelper.requestSensitizePhoneMatch(packageInfo, scanStatManager);
        } else {
            desensitizeSent = false;
            resultHandler.onMessage(packageInfo.getMailNo());
        }
    }

    /**
     * Empties the static caches that extraction and the sender-phone check use, so data saved for
     * earlier waybills is no longer held.
     */
    public void clearOcrCaches() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("O1.()V", new Object[]{this});
            return;
        }

        AlgorithmMarkHelper.clearOcrAlgorithmMap();
        OperateOcrBadCaseHelper.clearOcrBadCaseMap();
    }

    /**
     * Called only for cloud results that passed the validity check, with packageInfo already
     * filled from model and carrying the image; implementations continue from here, and can do so
     * with processOcrResult.
     */
    public abstract void onCloudResult(WaybillResultModel model, PackageInfo packageInfo, String imageBase64);

    /**
     * Static bridge that lets the anonymous callbacks reach the private handler; it is itself
     * routed through $ipChange when that is set.
     */
    public static void forwardCloudResult(BaseOcrResultProcessor processor, WaybillResultModel model, PackageInfo packageInfo, String imageBase64) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/process/BaseOcrResultProcessor;Lcom/jaldedor/android/operate/model/WaybillResultModel;Lcom/jaldedor/android/operate/ocr/service/model/PackageInfo;Ljava/lang/String;)V", new Object[]{processor, model, packageInfo, imageBase64});
        } else {
            processor.handleCloudResult(model, packageInfo, imageBase64);
        }
    }

    /**
     * Bridge from the match listener to the private handleMatchResult.
     */
    public static void forwardMatchResult(BaseOcrResultProcessor processor, PhoneMatchResult matchResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/process/BaseOcrResultProcessor;Lcom/jaldedor/android/operate/ocr/match/PhoneMatchResult;)V", new Object[]{processor, matchResult});
        } else {
            processor.handleMatchResult(matchResult);
        }
    }

    /**
     * Bridge from the station callback to the private finishScan.
     */
    public static void forwardFinishScan(BaseOcrResultProcessor processor, boolean canceled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/process/BaseOcrResultProcessor;Z)V", new Object[]{processor, new Boolean(canceled)});
        } else {
            processor.finishScan(canceled);
        }
    }

    /**
     * Gives the intercept callback the processor's field; interceptExpress assigns it before
     * starting the query, so it is set by the time the callback runs.
     */
    public static ExpressInterceptProcessor getExpressInterceptProcessor(BaseOcrResultProcessor processor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ExpressInterceptProcessor) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/process/BaseOcrResultProcessor;)Lcom/jaldedor/android/operate/ocr/process/ExpressInterceptProcessor;", new Object[]{processor});
        } else {
            return processor.expressInterceptProcessor;
        }
    }
}
