/*
 * Collects OCR data for each waybill in a small static cache, then reports OCR "bad cases"
 * (misread parcels or corrected phone numbers) to a backend. The two save methods fill one cache
 * entry per waybill, and can be called in either order. sendOcrDecodeFailedBadCase and
 * sendScanOcrErrorBadCase later read that entry, so a report is sent only if an image path was
 * saved for the same waybill beforehand and the cache wasn't cleared in between.
 * sendDetailOcrBadCase takes its image from the order detail instead. All three filter out cases,
 * build an OcrBadCaseModel and pass it to uploadBadCase, which turns the model into request
 * parameters and posts them without acting on the reply.
 */
package com.jaldedor.android.operate.operate.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.oss.FileUploader;
import com.jaldedor.android.smart.base.LruLinkedHashMap;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.OrderDetailModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.model.upload.OcrBadCaseModel;
import com.jaldedor.android.operate.ocr.process.InputPhoneType;
import com.jaldedor.android.operate.ocr.service.model.PackageInfo;
import com.jaldedor.android.operate.utils.OperateCommonUtil;

import java.util.TreeMap;
import java.util.UUID;

/**
 * Ocr BadCase 处理帮助类
 */
public class OperateOcrBadCaseHelper {

    private static final String LOG_TAG            = "OcrBadCaseHelper";

    /**
     * Keyed by waybill number and created with capacity argument 10. It stays null until the first
     * save and again after clearOcrBadCaseMap.
     */
    private static LruLinkedHashMap<String, OcrBadCaseModel> badCaseCache;

    /**
     * Merges the algorithm output into the waybill's existing entry, so an image path saved
     * earlier is kept. If there is no entry, it creates one holding only the waybill and this
     * result.
     */
    public static void saveOriginalAlgorithmResult(String waybillNo, String algorithmResult) {
        if (TextUtils.isEmpty(waybillNo) || TextUtils.isEmpty(algorithmResult))return;
        // Lazy creation also rebuilds the cache after clearOcrBadCaseMap has set it to null.
        if (badCaseCache == null) badCaseCache = new LruLinkedHashMap<String, OcrBadCaseModel>(10);
        if (badCaseCache.containsKey(waybillNo)) {
            OcrBadCaseModel ocrBadCaseModel = badCaseCache.get(waybillNo);
            // The null check covers a key that is present but mapped to a null value.
            if (ocrBadCaseModel != null) ocrBadCaseModel.setAlgorithmResult(algorithmResult);
        } else {
            OcrBadCaseModel ocrBadCaseModel = OcrBadCaseModel.OcrBadCaseBuilder.createBuilder()
                    .waybillNo(waybillNo)
                    .algorithmResult(algorithmResult)
                    .build();
            badCaseCache.put(waybillNo, ocrBadCaseModel);
        }
    }

    /**
     * Mirrors saveOriginalAlgorithmResult for the uploaded image path, filling the other half of
     * the same cached model.
     */
    public static void saveImageOssPathResult(String waybillNo, String ocrImage) {
        if (TextUtils.isEmpty(waybillNo) || TextUtils.isEmpty(ocrImage))return;
        if (badCaseCache == null) badCaseCache = new LruLinkedHashMap<String, OcrBadCaseModel>(10);
        if (badCaseCache.containsKey(waybillNo)) {
            OcrBadCaseModel ocrBadCaseModel = badCaseCache.get(waybillNo);
            if (ocrBadCaseModel != null) ocrBadCaseModel.setOcrImage(ocrImage);
        } else {
            OcrBadCaseModel ocrBadCaseModel = OcrBadCaseModel.OcrBadCaseBuilder.createBuilder()
                    .waybillNo(waybillNo)
                    .ocrImage(ocrImage)
                    .build();
            badCaseCache.put(waybillNo, ocrBadCaseModel);
        }
    }

    /**
     * Returns null when the cache was never created or was cleared, when the waybill is empty, or
     * when the waybill has no entry.
     */
    private static OcrBadCaseModel findBadCase(String waybillNo) {
        if (badCaseCache != null
                && !TextUtils.isEmpty(waybillNo)
                && badCaseCache.containsKey(waybillNo)) {
            return badCaseCache.get(waybillNo);
        }
        return null;
    }

    /**
     * 发送 OCR Deocode Failed BadCase
     * @param packageInfo
     * @param operateType
     */
    public static void sendOcrDecodeFailedBadCase(PackageInfo packageInfo, String operateType) {
        if (packageInfo == null) return;
        if (!OrangeConfigHelper.isOcrBadCaseUploadSwitch())return;
        // The algorithm result here comes from the package itself, not from the cache; only the
        // image path is looked up.
        String algoResult = packageInfo == null ? "" : packageInfo.getAlgoResult();
        OcrBadCaseModel ocrBadCase = findBadCase(packageInfo.getMailNo());
        // A case without an image from an earlier saveImageOssPathResult is dropped, since the
        // report has nothing to show.
        String ocrImage = ocrBadCase == null ? "" : ocrBadCase.getOcrImage();
        if (TextUtils.isEmpty(ocrImage)) {
            XNLog.i(LOG_TAG, "没有OSS图片，抛弃掉吧~");
            return;
        }
        // caseType 1 marks a decode failure. No phone values are set, so uploadBadCase sends null
        // error and right values and omits "scenes".
        OcrBadCaseModel ocrBadCaseModel = OcrBadCaseModel.OcrBadCaseBuilder.createBuilder()
                .unionCode(OperateCommonUtil.getOperateRealUnionCode(operateType))
                .waybillNo(packageInfo.getMailNo())
                .cpCode(packageInfo.getCompanyCode())
                .ocrImage(ocrImage)
                .operateType(OperateCommonUtil.getOperationType(operateType))
                .caseType(1)
                .algorithmResult(algoResult)
                .build();
        uploadBadCase(ocrBadCaseModel);
    }

    /**
     * 扫描修改手机号的 OCR badCase
     *
     * @param updatePhoneModel
     * @param actionScene
     * @param phoneSourceType
     */
    public static void sendScanOcrErrorBadCase(final UpdatePhoneModel updatePhoneModel, String actionScene, String phoneSourceType) {
        // A correction is reported only when there was an original phone to be wrong.
        if (updatePhoneModel == null || TextUtils.isEmpty(updatePhoneModel.getOriginalPhone())) return;
        if (!OrangeConfigHelper.isOcrBadCaseUploadSwitch())return;
        // 这些手机号来源不是云端OCR，不上报
        if ("simplyModify".equals(phoneSourceType) || "autoModify".equals(phoneSourceType)
                || "manualModify".equals(phoneSourceType) || "ocrModify".equals(phoneSourceType)
                || "stationDataCenterModify".equals(phoneSourceType)
                || "stationLocalOcrModify".equals(phoneSourceType)) {
            XNLog.i(LOG_TAG, "手机号来源不是云端OCR的，拦截了：" + phoneSourceType);
            return;
        }
        // "delivery" maps to 2100; any other scene, null included, maps to 2200.
        String operateType = "delivery".equals(actionScene) ? "2100" : "2200";
        OcrBadCaseModel ocrBadCase = findBadCase(updatePhoneModel.getWaybillNo());
        String ocrImage = ocrBadCase == null ? "" : ocrBadCase.getOcrImage();
        if (TextUtils.isEmpty(ocrImage)) {
            XNLog.i(LOG_TAG, "没有OSS图片，抛弃掉吧~");
            return;
        }
        OcrBadCaseModel ocrBadCaseModel = OcrBadCaseModel.OcrBadCaseBuilder.createBuilder()
                .unionCode(updatePhoneModel.getUnionCode())
                .waybillNo(updatePhoneModel.getWaybillNo())
                .cpCode(updatePhoneModel.getCustomerCode())
                .operateType(operateType)
                .originalPhone(updatePhoneModel.getOriginalPhone())
                .updatePhone(updatePhoneModel.getReceiverPhone())
                .algorithmResult(ocrBadCase == null ? "" : ocrBadCase.getAlgorithmResult())
                .ocrImage(ocrImage)
                .caseType(2)
                .build();
        uploadBadCase(ocrBadCaseModel);
    }

    /**
     * 订单详情的 OCR badCase
     *
     * @param detailModel
     */
    public static void sendDetailOcrBadCase(OrderDetailModel detailModel, String originalPhone, String updatePhone) {
        // This sender is gated by phone source and image only; it doesn't check the config switch
        // used by the other two.
        if (detailModel == null) return;
        int mobileSource = detailModel.mobileSource;
        // An empty updatePhone means no correction happened, so nothing is sent.
        if (!(TextUtils.isEmpty(updatePhone))) {
            // The if-branch is empty on purpose: the five listed sources reach the else and
            // return, and any other mobileSource goes on to upload.
            if (mobileSource != InputPhoneType.PHONE_FROM_AUTO.getPhoneType()
                    && mobileSource != InputPhoneType.PHONE_FROM_LOCAL_OCR.getPhoneType()
                    && mobileSource != InputPhoneType.PHONE_FROM_MANUAL.getPhoneType()
                    && mobileSource != InputPhoneType.PHONE_FROM_WEB.getPhoneType()
                    && mobileSource != InputPhoneType.PHONE_FROM_DRAGON.getPhoneType()) {
            } else {
                XNLog.e(LOG_TAG, "手机号来源不是云端OCR的，拦截了：" + mobileSource);
                return;
            }
            // Only the path of the stored picture URL is kept. For example, a URL whose host is
            // followed by /dir/img.jpg yields /dir/img.jpg.
            String ocrImage = extractPath(detailModel.ocrPicture);
            if (TextUtils.isEmpty(ocrImage)) {
                XNLog.i(LOG_TAG, "没有OSS图片，抛弃掉吧~");
                return;
            }
            OcrBadCaseModel ocrBadCaseModel = OcrBadCaseModel.OcrBadCaseBuilder.createBuilder()
                    .unionCode(detailModel.getUnionCode())
                    .waybillNo(detailModel.getWaybillNo())
                    .cpCode(detailModel.getUpCpCode())
                    .operateType(detailModel.getStatus())
                    .originalPhone(originalPhone)
                    .updatePhone(updatePhone)
                    .ocrImage(ocrImage)
                    .caseType(2)
                    .build();
            uploadBadCase(ocrBadCaseModel);
        }
    }

    private static void uploadBadCase(OcrBadCaseModel ocrBadCaseModel) {
        if (ocrBadCaseModel == null)return;
        XNLog.i(LOG_TAG, "上报OCR badCase 运单号:"+ ocrBadCaseModel.getWaybillNo());
        // TreeMap keeps the parameter keys sorted, and it accepts the null values that some
        // getters may return here.
        TreeMap<String, Object> param = new TreeMap<>();
        // scCode is added only for users bound to a site.
        if (XNUser.getInstance().isBoundSiteCode()) {
            param.put("scCode", XNUser.getInstance().getUnionCode());
        }
        param.put("unionCode", ocrBadCaseModel.getUnionCode());
        param.put("waybillNo", ocrBadCaseModel.getWaybillNo());
        param.put("cpCode", ocrBadCaseModel.getCpCode());
        param.put("practiceStatus", ocrBadCaseModel.getOperateType());
        // ocrType and deviceType are fixed at 1 for every report.
        param.put("ocrType", 1);
        param.put("caseType", ocrBadCaseModel.getCaseType());
        param.put("errorValue", ocrBadCaseModel.getOriginalPhone());    //原值
        String updatePhone = ocrBadCaseModel.getUpdatePhone();
        // "scenes" is sent only when a corrected phone exists, so it is present for detail reports
        // and phone-scan reports that carry a receiver phone.
        if (!TextUtils.isEmpty(updatePhone)) {
            param.put("scenes", 1);
        }
        param.put("rightValue", updatePhone);   //正确值
        param.put("message", ocrBadCaseModel.getAlgorithmResult());
        param.put("ocrImage", ocrBadCaseModel.getOcrImage());   //OSS地址
        param.put("bucket", FileUploader.getBucketName());
        // Each upload gets a fresh id, so a retried report counts as a new request.
        param.put("requestId", generateRequestId());
        param.put("deviceType", 1);
        // Fire-and-forget: both callbacks are empty, so a failed upload is neither retried nor
        // logged here.
        OperateData.postAppOcrBadCaseInfo(param)
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse baseResponse) {
                        //上报OCR badCase ，Success
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        //上报OCR badCase，Error
                    }
                });
    }
    /**
     * 提取OSS图片的路径
     * @param ocrPicture
     */
    private static String extractPath(String ocrPicture) {
        if (TextUtils.isEmpty(ocrPicture))return "";
        // getPath can return null for a URI with no hierarchical path. TextUtils.isEmpty treats
        // that as empty, so the caller discards the case.
        return Uri.parse(ocrPicture).getPath();
    }

    private static String generateRequestId() {
        UUID uuid = UUID.randomUUID();
        // A random UUID with its four hyphens removed, giving 32 hex characters.
        return uuid.toString().replaceAll("-", "");
    }

    /**
     * Empties the cache and drops it. Later sends find no entry and discard their cases until new
     * data is saved.
     */
    public static void clearOcrBadCaseMap() {
        if (badCaseCache != null) {
            badCaseCache.clear();
            badCaseCache = null;
        }
    }
}
