/*
 * Collects OCR phone-recognition bad cases and sends them to the server. handlerOcrDecodeFailed
 * first shows a once-only scan-posture tip for non-standard collect scans. It then calls
 * checkReportOcrBadCase, which acts only when the stored OCR result has no valid result: it
 * uploads the waybill image to an OssFolder chosen by device type and reports a case of type 1.
 * sendScanOcrErrorBadCase and sendDetailOcrBadCase report type-2 cases when a phone that came from
 * cloud OCR is corrected. Every case goes through postOcrBadCase, which builds the request map.
 * Each method defers to the static $ipChange field when it is set.
 */
package com.jaldedor.android.operate.ocr.report;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.oss.FileUploader;
import com.jaldedor.android.common.oss.OssFolder;
import com.jaldedor.android.common.tlog.ViewClickCounter;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BitmapMutableUtils;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.OrderDetailModel;
import com.jaldedor.android.operate.model.UpdatePhoneModel;
import com.jaldedor.android.operate.ocr.model.OcrBadCaseModel;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.picture.OperatePhotoUploader;
import com.jaldedor.android.operate.operate.picture.bean.PhotoUploadConfig;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSharePerf;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.ReportOcrContext;
import com.jaldedor.ocr.utils.ReportOcrResultHelper;

import java.util.TreeMap;
import java.util.UUID;

/**
 * 类的用途：OCR识别坏Case上报
 */
@SuppressWarnings("All")
public class OperateOcrBadCaseReport {

    /**
     * When non-null, every method here, including the anonymous listeners and observers, passes
     * its arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Preference key that records whether the scan-posture tip has been shown.
     */
    private static final String SCAN_STANDARD_TIPS_KEY = "showScanStandardTips";
    /**
     * In-memory copy of the preference; once true, the tip checks return without reading
     * preferences again.
     */
    private static boolean scanStandardTipsShown;
    private static final String TAG = "OcrBadCaseHelper";

    /**
     * A null context does nothing. Otherwise the tip dialog runs before the bad-case check, using
     * the same context's waybill.
     */
    public static void handlerOcrDecodeFailed(Activity activity, RecognizeContext recognizeContext, String operateType, boolean isPda) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (recognizeContext == null) {
                return;
            }
            showScanStandardTipsDialog(activity, operateType, recognizeContext.isScanNotStandard());
            checkReportOcrBadCase(recognizeContext.getWaybill(), operateType, isPda);
            return;
        }
        ipChange.ipc$dispatch("90a2abc0", new Object[]{activity, recognizeContext, operateType, Boolean.valueOf(isPda)});
    }

    public static void showScanStandardTipsDialog(Activity activity, String operateType, boolean isScanNotStandard) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9925bc7a", new Object[]{activity, operateType, Boolean.valueOf(isScanNotStandard)});
        } else if (isScanNotStandard && "collectScan".equals(operateType) && !scanStandardTipsShown) {
            scanStandardTipsShown = OperateSharePerf.getInstance().getBoolean(SCAN_STANDARD_TIPS_KEY, false);
            if (!scanStandardTipsShown) {
                scanStandardTipsShown = true;
                OperateSharePerf.getInstance().putBoolean(SCAN_STANDARD_TIPS_KEY, true);
                // The left button only counts the cancel click. The right button opens a guide web
                // page with the captured activity and counts the view click.
                OperateDialogHelper.showSelectAlertDialog(activity, "未扫描到收件人区域", "系统检测到您的扫描姿势不规范导致无法识别手机号，请点击下方按钮学习操作规范", "取消", "查看规范操作", 0, 0, true, true, new XNSelectAlertDialog.SelectListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onLeftSelect() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            ViewClickCounter.click("代收扫描", "扫描规范点击取消");
                        } else {
                            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        }
                    }

                    @Override
                    public void onRightSelect() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            WindvaneRouter.launchWebActivity(activity, "https://page.example/web/task-video/index.html?liveId=1305&source=other&fullScreen=YES&immerse=true#/order");
                            ViewClickCounter.click("代收扫描", "扫描规范点击查看");
                            return;
                        }
                        ipChange.ipc$dispatch("f523d6e0", new Object[]{this});
                    }
                });
            }
        }
    }

    public static void checkReportOcrBadCase(String waybillNo, String operateType, boolean isPda) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An empty waybill, no stored context, or an OCR result with a valid result all end
            // here without uploading or reporting.
            if (!StringUtils.isEmpty(waybillNo)) {
                ReportOcrContext reportOcrResult = ReportOcrResultHelper.getReportOcrResult(waybillNo);
                if (reportOcrResult != null) {
                    OcrResult ocrResult = reportOcrResult.getOcrResult();
                    // A null OcrResult counts as having no valid result. Both steps below then
                    // run, but reportOcrBadCase returns at its own OcrResult null check.
                    boolean hasValidResult = ocrResult != null ? ocrResult.hasValidResult() : false;
                    if (!hasValidResult) {
                        RecognizeContext context = reportOcrResult.getContext();
                        // A null context passes an empty image, which uploadFailedOcrPicture
                        // skips. The upload is started before the report, and the report reads
                        // OperatePhotoUploader.getOssFullyPath() afterwards.
                        uploadFailedOcrPicture(waybillNo, context != null ? context.getWaybillImage().toJpegBase64() : "", isPda);
                        reportOcrBadCase(context, ocrResult, operateType);
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("152d0626", new Object[]{waybillNo, operateType, Boolean.valueOf(isPda)});
        }
    }

    private static void uploadFailedOcrPicture(String waybillNo, String imageBase64, boolean isPda) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Uploading needs both a non-empty image and the isUploadCloudOcrFailedPic switch.
            // This class only asks for failure folders here.
            boolean isUploadCloudOcrFailedPic = OrangeConfigHelper.isUploadCloudOcrFailedPic();
            if (!StringUtils.isEmpty(imageBase64) && isUploadCloudOcrFailedPic) {
                PhotoUploadConfig config = PhotoUploadConfig.createJustUploadPhotoConfig(waybillNo, getOcrFolder(isPda, false).getName());
                // The Base64 JPEG is decoded back to a bitmap and uploaded with a config built
                // from the waybill and the folder name.
                OperatePhotoUploader.getInstance().uploadBitmapPhoto(BitmapMutableUtils.getInstance().decodeBase64Bitmap(imageBase64, true), config);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("4dbad4d8", new Object[]{waybillNo, imageBase64, Boolean.valueOf(isPda)});
    }

    /**
     * Chooses the upload folder from device kind and outcome. A PDA on a CN ROM device checks
     * "idata" before "Mobydata", so a device matching both gets the iData folder. For example,
     * isPda true, a CN ROM device, "idata" and isSuccess false give
     * STATION_OCR_SERVICE_FAILED_CN_I_DATA_PDA. A PDA without a CN ROM gets the XN_PDA folders,
     * and a non-PDA gets the mobile folders whatever its ROM.
     */
    private static OssFolder getOcrFolder(boolean isPda, boolean isSuccess) {
        OssFolder folder;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (isPda) {
                if (DeviceUtils.isCNRomDevices()) {
                    boolean isIDataPda = BizPrefUtils.isPDADevices("idata");
                    boolean isMobydataPda = BizPrefUtils.isPDADevices("Mobydata");
                    if (isIDataPda) {
                        if (isSuccess) {
                            folder = OssFolder.STATION_OCR_SERVICE_SUCCESS_CN_I_DATA_PDA;
                        } else {
                            folder = OssFolder.STATION_OCR_SERVICE_FAILED_CN_I_DATA_PDA;
                        }
                    } else if (isMobydataPda) {
                        if (isSuccess) {
                            folder = OssFolder.STATION_OCR_SERVICE_SUCCESS_CN_MO_BY_PDA;
                        } else {
                            folder = OssFolder.STATION_OCR_SERVICE_FAILED_CN_MO_BY_PDA;
                        }
                    } else if (isSuccess) {
                        folder = OssFolder.STATION_OCR_SERVICE_SUCCESS_CN_PDA;
                    } else {
                        folder = OssFolder.STATION_OCR_SERVICE_FAILED_CN_PDA;
                    }
                } else if (isSuccess) {
                    folder = OssFolder.STATION_OCR_SERVICE_SUCCESS_XN_PDA;
                } else {
                    folder = OssFolder.STATION_OCR_SERVICE_FAILED_XN_PDA;
                }
            } else if (isSuccess) {
                folder = OssFolder.STATION_OCR_SERVICE_MOBILE_SUCCESS;
            } else {
                folder = OssFolder.STATION_OCR_SERVICE_MOBILE_FAILED;
            }
            return folder;
        }
        return (OssFolder) ipChange.ipc$dispatch("b6d63099", new Object[]{Boolean.valueOf(isPda), Boolean.valueOf(isSuccess)});
    }

    /**
     * Builds a type-1 case, with no original or updated phone. It needs a context, an OcrResult,
     * the isOcrBadCaseUploadSwitch switch and a non-empty OSS path. operateType is mapped through
     * OperateCommonUtil.getOperationType.
     */
    private static void reportOcrBadCase(RecognizeContext recognizeContext, OcrResult ocrResult, String operateType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (recognizeContext == null) {
                return;
            }
            if (ocrResult != null && OrangeConfigHelper.isOcrBadCaseUploadSwitch()) {
                String algorithmResult = ocrResult.getAlgorithmResult();
                String ossFullyPath = OperatePhotoUploader.getOssFullyPath();
                if (TextUtils.isEmpty(ossFullyPath)) {
                    XNLog.i(TAG, "没有OSS图片，抛弃掉吧~");
                    return;
                }
                postOcrBadCase(OcrBadCaseModel.OcrBadCaseBuilder.createBuilder().withWaybillNo(recognizeContext.getWaybill()).withCpCode(recognizeContext.getCpCode()).withUnionCode(recognizeContext.getUnionCode()).withOcrImage(ossFullyPath).withOperateType(OperateCommonUtil.getOperationType(operateType)).withCaseType(1).withAlgorithmResult(algorithmResult).build());
            }
        } else {
            ipChange.ipc$dispatch("2e2879b6", new Object[]{recognizeContext, ocrResult, operateType});
        }
    }

    /**
     * Type-2 case for a phone corrected after a scan. It needs a non-empty original phone, the
     * upload switch, a stored context with an OcrResult and a non-empty OSS path.
     */
    public static void sendScanOcrErrorBadCase(UpdatePhoneModel updatePhoneModel, String bizType, String phoneSource) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (updatePhoneModel == null || TextUtils.isEmpty(updatePhoneModel.getOriginalPhone())) {
                return;
            }
            if (OrangeConfigHelper.isOcrBadCaseUploadSwitch()) {
                // Only these six sources are rejected as not cloud OCR. Any other value, including
                // null, passes, because equals on a literal is false for null.
                boolean isNotCloudOcr = "simplyModify".equals(phoneSource) || "autoModify".equals(phoneSource) || "manualModify".equals(phoneSource) || "ocrModify".equals(phoneSource) || "stationDataCenterModify".equals(phoneSource) || "stationLocalOcrModify".equals(phoneSource);
                if (isNotCloudOcr) {
                    XNLog.i(TAG, "手机号来源不是云端OCR的，拦截了：" + phoneSource);
                    return;
                }
                // "delivery" maps to "2100" and anything else, including null, maps to "2200".
                // This code is used as is, not mapped through OperateCommonUtil.
                String operateType = "delivery".equals(bizType) ? "2100" : "2200";
                String waybillNo = updatePhoneModel.getWaybillNo();
                ReportOcrContext reportOcrResult = ReportOcrResultHelper.getReportOcrResult(waybillNo);
                if (reportOcrResult == null) {
                    return;
                }
                OcrResult ocrResult = reportOcrResult.getOcrResult();
                if (ocrResult == null) {
                    return;
                }
                String ossFullyPath = OperatePhotoUploader.getOssFullyPath();
                if (TextUtils.isEmpty(ossFullyPath)) {
                    XNLog.i(TAG, "没有OSS图片，抛弃掉吧~");
                    return;
                }
                postOcrBadCase(OcrBadCaseModel.OcrBadCaseBuilder.createBuilder().withWaybillNo(waybillNo).withCpCode(updatePhoneModel.getCustomerCode()).withUnionCode(updatePhoneModel.getUnionCode()).withOperateType(operateType).withOriginalPhone(updatePhoneModel.getOriginalPhone()).withUpdatePhone(updatePhoneModel.getReceiverPhone()).withAlgorithmResult(ocrResult.getAlgorithmResult()).withOcrImage(ossFullyPath).withCaseType(2).build());
            }
        } else {
            ipChange.ipc$dispatch("7bf1228c", new Object[]{updatePhoneModel, bizType, phoneSource});
        }
    }

    /**
     * Type-2 case from the order detail screen. Unlike the scan path, it needs a non-empty updated
     * phone but accepts an empty original phone, and it sets no algorithm result.
     */
    public static void sendDetailOcrBadCase(OrderDetailModel orderDetailModel, String originalPhone, String updatePhone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (orderDetailModel == null || TextUtils.isEmpty(updatePhone)) {
                return;
            }
            int mobileSource = orderDetailModel.mobileSource;
            // Five InputPhoneType sources are rejected. Any other mobileSource value is treated as
            // cloud OCR.
            boolean isNotCloudOcr = mobileSource == InputPhoneType.PHONE_FROM_AUTO.getPhoneType() || mobileSource == InputPhoneType.PHONE_FROM_LOCAL_OCR.getPhoneType() || mobileSource == InputPhoneType.PHONE_FROM_MANUAL.getPhoneType() || mobileSource == InputPhoneType.PHONE_FROM_WEB.getPhoneType() || mobileSource == InputPhoneType.PHONE_FROM_DRAGON.getPhoneType();
            if (isNotCloudOcr) {
                XNLog.e(TAG, "手机号来源不是云端OCR的，拦截了：" + mobileSource);
                return;
            }
            // The image path comes from the order's own ocrPicture, not from the uploader. Only
            // the URI path part is kept, so scheme, host and query are dropped.
            String uriPath = getUriPath(orderDetailModel.ocrPicture);
            if (TextUtils.isEmpty(uriPath)) {
                XNLog.i(TAG, "没有OSS图片，抛弃掉吧~");
                return;
            }
            // The order's status serves as the operate type without any mapping.
            postOcrBadCase(OcrBadCaseModel.OcrBadCaseBuilder.createBuilder().withUnionCode(orderDetailModel.getUnionCode()).withWaybillNo(orderDetailModel.getWaybillNo()).withCpCode(orderDetailModel.getUpCpCode()).withOperateType(orderDetailModel.getStatus()).withOriginalPhone(originalPhone).withUpdatePhone(updatePhone).withOcrImage(uriPath).withCaseType(2).build());
        } else {
            ipChange.ipc$dispatch("8fa40e77", new Object[]{orderDetailModel, originalPhone, updatePhone});
        }
    }

    /**
     * Turns a bad-case model into the request map and posts it. Nothing is logged or sent for a
     * null model.
     */
    private static void postOcrBadCase(OcrBadCaseModel ocrBadCaseModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (ocrBadCaseModel == null) {
                return;
            }
            XNLog.i(TAG, "上报OCR badCase 运单号:" + ocrBadCaseModel.getWaybillNo());
            TreeMap<String, Object> treeMap = new TreeMap<>();
            // scCode is added only for a user bound to a site, and it takes the user's union code,
            // separate from the case's unionCode.
            if (XNUser.getInstance().isBoundSiteCode()) {
                treeMap.put("scCode", XNUser.getInstance().getUnionCode());
            }
            treeMap.put("unionCode", ocrBadCaseModel.getUnionCode());
            treeMap.put("waybillNo", ocrBadCaseModel.getWaybillNo());
            treeMap.put("cpCode", ocrBadCaseModel.getCpCode());
            treeMap.put("practiceStatus", ocrBadCaseModel.getOperateType());
            treeMap.put("ocrType", 1);
            treeMap.put("caseType", ocrBadCaseModel.getCaseType());
            treeMap.put("errorValue", ocrBadCaseModel.getOriginalPhone());
            String updatePhone = ocrBadCaseModel.getUpdatePhone();
            // scenes is set only when there is an updated phone, while rightValue is put even when
            // it is empty or null.
            if (!TextUtils.isEmpty(updatePhone)) {
                treeMap.put("scenes", 1);
            }
            treeMap.put("rightValue", updatePhone);
            treeMap.put("message", ocrBadCaseModel.getAlgorithmResult());
            treeMap.put("ocrImage", ocrBadCaseModel.getOcrImage());
            // The bucket name is sent along with the ocrImage path.
            treeMap.put("bucket", FileUploader.getBucketName());
            treeMap.put("requestId", generateRequestId());
            treeMap.put("deviceType", 1);
            // Unless $ipChange is set, both callbacks return at once, so the outcome of the post
            // is ignored.
            OperateData.postAppOcrBadCaseInfo(treeMap).subscribe(new NetworkObserver<BaseResponse>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse baseResponse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("3a94be7f", new Object[]{this, baseResponse});
                }

                @Override
                public void handleError(Throwable throwable) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, throwable});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("7097ceae", new Object[]{ocrBadCaseModel});
    }

    private static String getUriPath(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns "" for a null or empty URL. Otherwise it returns the parsed path, which
            // callers treat as missing when it is empty or null.
            return TextUtils.isEmpty(url) ? "" : Uri.parse(url).getPath();
        }
        return (String) ipChange.ipc$dispatch("9f352ae", new Object[]{url});
    }

    private static String generateRequestId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A random UUID with its four hyphens removed gives a 32-character hex id, new on each
            // call.
            return UUID.randomUUID().toString().replaceAll("-", "");
        }
        return (String) ipChange.ipc$dispatch("aff6e538", new Object[0]);
    }
}
