/*
 * Marks waybills from the PDD e-commerce platform with a PRIVACY feature. Each entry point first
 * checks a remote config switch, then asks the server through checkWaybillPlatform for the
 * waybill's platform code, and acts only when that code equals PDD, ignoring case. On a match it
 * either builds a RecognizeContext (from the current scan Activity or from raw image bytes) and
 * runs cloud OCR, or posts the feature directly. OCR matches post PRIVACY "3" through
 * updateWaybillFeature, while updateWaybillFeatureFromOcr posts "1". Every network call is
 * asynchronous, and a failed request ends the chain without any callback.
 */
package com.jaldedor.android.operate.ocr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.operate.base.BasePdaActivity;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.WaybillPlatformModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateRoutePage;
import com.jaldedor.android.router.OperateRouter.Path;
import com.jaldedor.ocr.model.OcrResult;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.WaybillImage;
import com.jaldedor.ocr.service.CloudOcrNewService;
import com.jaldedor.ocr.service.CloudOcrService;
import com.jaldedor.ocr.utils.OcrImageProcessUtil;

import java.util.TreeMap;

public class VirtualNumMarkManager {

    /**
     * Used twice: sent as ecommercePlatformCode in the platform check, and compared against the
     * platform code the server returns.
     */
    public static final String THIRD_PLATFORM_CODE_PDD = "PDD";

    /**
     * Returns null unless the activity is one of the four scan pages handled in
     * resolveActivityRecognizeContext.
     */
    public static RecognizeContext resolveRecognizeContext(Activity activity, WaybillResultModel waybillResultModel) {
        return resolveActivityRecognizeContext(activity, waybillResultModel);
    }


    /**
     * Returns null when the model or bytes are null, or when the bytes cannot be decoded as a
     * bitmap.
     */
    public static RecognizeContext resolveImageRecognizeContext(WaybillResultModel waybillResultModel, byte[] imgData) {
        return createImageRecognizeContext(waybillResultModel, imgData);
    }


    /**
     * 执行OCR识别
     */
    public static void runOcrRecognize(RecognizeContext context) {
        // A null context is ignored in runCloudOcrRecognize, so a resolver's result can be passed
        // here without a null check.
        runCloudOcrRecognize(context);
    }

    /**
     * 检测运单是否需要标记虚拟号（检测运单是否为拼多多）
     */
    public static void checkWaybillPlatformAndMarkVirtual(Activity activity, WaybillResultModel waybillResultModel) {
        // The config switch is read before any network request, so turning it off suppresses both
        // the platform check and OCR.
        if (!OrangeConfigHelper.getXnOcrConfig().isVirtualNumMarkSwitch()) {
            return;
        }

        // A null model short-circuits here, which keeps the getWaybillNo call below from running
        // on null.
        boolean filterMarkVirtualNum = waybillResultModel != null && waybillResultModel.filterMarkVirtualNum();
        if (!filterMarkVirtualNum) {
            return;
        }

        // The recognize context is built inside the callback, after the server responds, so the
        // Activity's state is read at that later time rather than now.
        checkWaybillPlatform(waybillResultModel.getWaybillNo(), new IWaybillPlatformCallback() {
            @Override
            public void onPlatformCodeResolved(String platformCode) {
                // Calling equalsIgnoreCase on the constant means a null platform code is simply
                // treated as a non-match.
                if (THIRD_PLATFORM_CODE_PDD.equalsIgnoreCase(platformCode)) {
                    runOcrRecognize(resolveRecognizeContext(activity, waybillResultModel));
                }
            }
        });
    }

    /**
     * 使用传入的图片数据进行标记检查（检测运单是否为拼多多）
     */
    public static void thirdPartCheckMarkVirtual(WaybillResultModel waybillResultModel, byte[] imgData) {
        if (!OrangeConfigHelper.getXnOcrConfig().isVirtualNumMarkSwitch()) {
            return;
        }

        boolean filterMarkVirtualNum = waybillResultModel != null && waybillResultModel.filterMarkVirtualNum();
        if (!filterMarkVirtualNum) {
            return;
        }

        // Same flow as checkWaybillPlatformAndMarkVirtual, but the image bytes are captured by the
        // callback instead of being read from an Activity.
        checkWaybillPlatform(waybillResultModel.getWaybillNo(), new IWaybillPlatformCallback() {
            @Override
            public void onPlatformCodeResolved(String platformCode) {
                if (THIRD_PLATFORM_CODE_PDD.equalsIgnoreCase(platformCode)) {
                    runOcrRecognize(resolveImageRecognizeContext(waybillResultModel, imgData));
                }
            }
        });
    }

    private static RecognizeContext resolveActivityRecognizeContext(Activity activity, WaybillResultModel waybillResultModel) {
        RecognizeContext recognizeContext = null;
        // Collection and deliver scan pages are cast to BaseScanActivity, PDA pages to
        // BasePdaActivity. Any other page leaves the context null, which runCloudOcrRecognize then
        // skips.
        if (OperateRoutePage.isPage(activity, Path.URL_SCAN_COLLECTION)) {
            recognizeContext = ((BaseScanActivity) activity).buildRecognizeContext(waybillResultModel);
        } else if (OperateRoutePage.isPage(activity, Path.URL_SCAN_DELIVER)) {
            recognizeContext = ((BaseScanActivity) activity).buildRecognizeContext(waybillResultModel);
        } else if (OperateRoutePage.isPage(activity, Path.URL_PDA_SCAN_DELIVER)) {
            recognizeContext = ((BasePdaActivity) activity).buildRecognizeContext(waybillResultModel);
        } else if (OperateRoutePage.isPage(activity, Path.URL_PDA_SCAN_COLLECTION)) {
            recognizeContext = ((BasePdaActivity) activity).buildRecognizeContext(waybillResultModel);
        }
        return recognizeContext;
    }

    private static RecognizeContext createImageRecognizeContext(WaybillResultModel waybillResultModel, byte[] imgData) {
        if (waybillResultModel == null || imgData == null) {
            return null;
        }
        // decodeByteArray yields null for bytes it cannot decode, for example an empty array,
        // which is handled just below.
        Bitmap originBitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
        if (originBitmap == null) {
            return null;
        }

        // The image holds the compressed bitmap but records the original bitmap's width and
        // height, tagged as JPEG.
        WaybillImage waybillImage = new WaybillImage(OcrImageProcessUtil.compressBitmap(originBitmap),
                originBitmap.getWidth(), originBitmap.getHeight(), WaybillImage.Format.JPEG);

        // The union code is always resolved for the "collectScan" operation, whichever flow
        // supplied the image.
        RecognizeContext context = new RecognizeContext(waybillResultModel.getWaybillNo(),
                waybillResultModel.getCustomerCode(),
                OperateCommonUtil.getOperateRealUnionCode("collectScan"),
                waybillImage);
        // Receiver name and both phone values go in for desensitizing, and the cornet number is
        // used as the phone tail.
        context.setDesensitizeReceiver(waybillResultModel.getReceiverName(), waybillResultModel.getSentitivePhone(),
                waybillResultModel.getReceiverPhone());
        context.setExpressInfo(waybillResultModel.getExpressMsg(), waybillResultModel.getExpressPhone());
        context.setPhoneTailNum(waybillResultModel.getCornetNum());
        return context;
    }

    /**
     * Called at most once per check, and only when the server returns a non-null response with
     * non-null data.
     */
    public interface IWaybillPlatformCallback {
        void onPlatformCodeResolved(String platformCode);
    }

    public static void checkWaybillPlatform(String waybillCode, IWaybillPlatformCallback callback) {
        // A null or empty waybill number sends no request, so the callback is never invoked.
        if (TextUtils.isEmpty(waybillCode)) {
            return;
        }
        // A TreeMap keeps the request parameters sorted by key.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", waybillCode);
        params.put("ecommercePlatformCode", THIRD_PLATFORM_CODE_PDD);

        OperateData.postCheckWaybillPlatform(params).subscribe(new NetworkObserver<BaseResponse<WaybillPlatformModel>>() {
            @Override
            public void handleNext(BaseResponse<WaybillPlatformModel> response) {
                if (response != null && response.getData() != null) {
                    WaybillPlatformModel waybillPlatformModel = response.getData();
                    if (callback != null) {
                        callback.onPlatformCodeResolved(waybillPlatformModel.getPlatFormCode());
                    }
                }
            }

            // On failure the callback is not called, so callers take no action at all.
            @Override
            public void handleError(Throwable e) {

            }
        });
    }

    private static void runCloudOcrRecognize(RecognizeContext context) {
        if (context == null) {
            return;
        }
        // The host OCR switch selects CloudOcrNewService. Otherwise CloudOcrService is used, with
        // the same callback type and the same handling.
        if (OrangeConfigHelper.isOperateHostOcrSwitch()) {
            CloudOcrNewService.asyncOcrRecognize(context, new CloudOcrNewService.IOcrCallback() {
                @Override
                public void onWaybillChecked(RecognizeContext context, boolean isMatch) {
                    if (isMatch) {
                        if (context != null) {
                            // isOcr is true here, so the waybill is marked with PRIVACY "3". The
                            // waybill, cp code and union code come from the context that was
                            // checked.
                            updateWaybillFeature(context.getWaybill(), context.getCpCode(), context.getUnionCode(), true);
                        }
                    }
                }

                @Override
                public void onResult(OcrResult result) {
                }
            });
        } else {
            // Same match handling as the branch above, so either service ends in an identical
            // feature update.
            CloudOcrService.asyncOcrRecognize(context, new CloudOcrNewService.IOcrCallback() {
                @Override
                public void onWaybillChecked(RecognizeContext context, boolean isMatch) {
                    if (isMatch) {
                        if (context != null) {
                            updateWaybillFeature(context.getWaybill(), context.getCpCode(), context.getUnionCode(), true);
                        }
                    }
                }

                @Override
                public void onResult(OcrResult result) {
                }
            });
        }
    }

    /**
     * Skips OCR and the model's filterMarkVirtualNum check. After a PDD platform match it posts
     * PRIVACY "1" for the given codes.
     */
    public static void updateWaybillFeatureFromOcr(String waybillCode, String customerCode, String unionCode) {
        if (!OrangeConfigHelper.getXnOcrConfig().isVirtualNumMarkSwitch()) {
            return;
        }
        checkWaybillPlatform(waybillCode, new IWaybillPlatformCallback() {
            @Override
            public void onPlatformCodeResolved(String platformCode) {
                if (THIRD_PLATFORM_CODE_PDD.equalsIgnoreCase(platformCode)) {
                    updateWaybillFeature(waybillCode, customerCode, unionCode, false);
                }
            }
        });
    }

    public static void updateWaybillFeature(String waybill, String cpCode, String unionCode, boolean isOcr) {
        // If any of the three identifiers is null or empty, nothing is sent. For example, a blank
        // union code drops the update.
        if(TextUtils.isEmpty(waybill) || TextUtils.isEmpty(cpCode) || TextUtils.isEmpty(unionCode)) {
            return;
        }

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", waybill);
        params.put("unionCode", unionCode);
        params.put("customerCode", cpCode);

        // PRIVACY 标记值：OCR 识别结果为 "3"，否则为 "1"
        JSONObject feature = new JSONObject();
        feature.put("PRIVACY", isOcr ? "3" : "1");
        // The feature travels as a nested JSON object under the "feature" key, for example
        // {"PRIVACY":"3"}.
        params.put("feature", feature);

        // Both the response and any error are ignored, so callers get no indication of whether the
        // update succeeded.
        OperateData.postWaybillUpdateFeature(params).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse baseResponse) {

            }

            @Override
            public void handleError(Throwable e) {

            }
        });
    }
}
