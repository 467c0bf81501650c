/*
 * Exposes native operations to H5 pages through the WindVane bridge: execute matches the action
 * name and routes to a handler, and each handler answers through the WVCallBackContext with
 * BridgeUtil success or error results. Photo upload is the only asynchronous path, sending its
 * result later from an Rx subscriber or an io-scheduler task, so execute returns true before the
 * page hears anything. The other handlers reply synchronously, and two of them reach an optional
 * IThirdCollectService obtained from ServiceFactory. No state is kept between calls.
 */
package com.jaldedor.android.windvane.bridge;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.oss.CommonOSS;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.model.WvDataModel;
import com.jaldedor.android.windvane.utils.BridgeUtil;
import com.jaldedor.android.windvane.utils.WvUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一些通用桥接
 */
public class DataBridge extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        XNLog.i("DataBridge", "content: action=" + action + ", params=" + params);
        // Action names are compared exactly and case-sensitively; any unmatched name returns false
        // without sending a callback.
        if ("xnPhotoUpload".equals(action)) {
            //图片上传
            WvDataModel dataModel = JSON.parseObject(params, WvDataModel.class);
            // fastjson yields null for null or empty params, which is reported as PARAMS_ERROR
            // before any upload starts.
            if (dataModel == null) {
                BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_ERROR);
                return false;
            }
            fileUpload(dataModel, callbackContext);
        } else if ("xnMixScanInBound".equals(action)) {
            return handleMixScanInBound(params, callbackContext);
        } else if ("showMayMissIn".equals(action)) {
            return handleShowMayMissIn(params, callbackContext);
        } else if ("jumpMayMissInPage".equals(action)) {
            return handleJumpToMayMissIn(params, callbackContext);
        } else {
            return false;
        }


        // Reached only from the upload branch; true here means the request was accepted, while the
        // outcome arrives later through the callback.
        return true;
    }

    /**
     * Forwards the inBoundParams string from the JSON params to the collect service; empty params
     * are rejected with PARAMS_MISSING.
     */
    private boolean handleMixScanInBound(String params, WVCallBackContext callbackContext) {
      if (TextUtils.isEmpty(params)) {
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_MISSING);
            return false;
        }

        String inBoundParams = null;
        try {
            JSONObject paramJsonObj = new JSONObject(params);
            inBoundParams = paramJsonObj.optString("inBoundParams");
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure sends UNKNOWN_ERROR but does not return; inBoundParams stays null,
            // so the method then returns false.
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.UNKNOWN_ERROR);
        }

        // optString returns "" for a missing key, so params like {"other":1} fall through to
        // return false without any callback; only a non-empty value reaches the service.
        if (!TextUtils.isEmpty(inBoundParams)) {
            IThirdCollectService collectService = ServiceFactory.getService(IThirdCollectService.class);
            // Success is sent even when no service is registered, so the page cannot tell whether
            // the task ran.
            if (collectService != null) {
                collectService.tryInvokeThirdCollectTask(this.getContext(), inBoundParams);
            }
            BridgeUtil.sendWvSuccess(callbackContext);
            return true;
        }
        return false;
    }


    /**
     * Replies with data.mayMissIn, true only when the remote config flag and the station PDA
     * preference are both true; e.g. flag true and PDA false gives false. Params must be
     * non-empty, but their content is never read.
     */
    private boolean handleShowMayMissIn(String params, WVCallBackContext callbackContext) {
        if (TextUtils.isEmpty(params)) {
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_MISSING);
            return false;
        }

        JSONObject callbackParamJsonObj = new JSONObject();
        try {
            boolean showMayMissIn = OrangeConfigHelper.getXnBizConfig().showMayMissIn();
            callbackParamJsonObj.put("mayMissIn", showMayMissIn && BizPrefUtils.isSupportStationPDA());
            WVResult wvResult = new WVResult();
            wvResult.addData("data", callbackParamJsonObj);
            BridgeUtil.sendWvSuccess(wvResult, callbackContext);
        } catch (JSONException e) {
            // If a JSONException is caught, no callback is sent, yet the method still returns
            // true.
            e.printStackTrace();
        }

        return true;
    }



    /**
     * 文件上传至OSS
     *
     * @param dataModel WvDataModel
     * @param callbackContext WVCallBackContext
     */
    @SuppressLint("CheckResult")
    private void fileUpload(@NonNull WvDataModel dataModel, @NonNull WVCallBackContext callbackContext) {
        // data holds a local file path, a data:image base64 string or an http URL, and the
        // branches below try them in that order.
        String filePath = dataModel.getData();
        if (TextUtils.isEmpty(filePath)) {
            BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_ERROR);
            return;
        }

        // The existence check runs first, so a string naming an existing local file takes this
        // path even if it starts with http. The upload is named web_ plus the current epoch
        // milliseconds plus .jpg, e.g. 1234 gives web_1234.jpg.
        if (FileUtil.isFileExist(filePath)) {
            String fileTag = "web_" + System.currentTimeMillis() + ".jpg";
            // Results are observed on the main thread; true maps to success, while false and an
            // error both map to UNKNOWN_ERROR. The Disposable from subscribe is not kept, so
            // nothing here cancels the upload.
            CommonOSS.getInstance().uploadCompressedPhoto(filePath, fileTag)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            onUploadResult(aBoolean);
                        }

                        public void onUploadResult(Boolean success) throws Exception {
                            if (success) {
                                BridgeUtil.sendWvSuccess(callbackContext);
                            } else {
                                BridgeUtil.sendWvError(callbackContext, WvErrorCode.UNKNOWN_ERROR);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onUploadFailure(throwable);
                        }

                        public void onUploadFailure(Throwable throwable) throws Exception {
                            BridgeUtil.sendWvError(callbackContext, WvErrorCode.UNKNOWN_ERROR);
                        }
                    });
        } else {
            // Base64 decoding and the synchronous network load block, so they run on the io
            // scheduler; any other prefix leaves filePic null.
            Schedulers.io().scheduleDirect(() -> {
                Bitmap filePic = null;
                if (filePath.startsWith("data:image/")) {
                    //Base64转Bitmap, filePath前缀: data:image/png;base64,
                    filePic = WvUtil.stringToBitmap(filePath);
                } else if (filePath.startsWith("http")){
                    //加载网络图片
                    filePic = ImageLoaderCompat.getBitmapSync(filePath);
                }

                if (filePic != null) {
                    String fileTag = "web_" + System.currentTimeMillis() + ".jpg";
                    // The bitmap is re-encoded to bytes by WvUtil and uploaded under the same
                    // web_<millis>.jpg naming, with the .jpg name fixed regardless of the encoding
                    // used.
                    byte[] fileBytes = WvUtil.bmpToByteArray(filePic);
                    CommonOSS.getInstance().uploadBytes(fileBytes, fileTag)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    onUploadResult(aBoolean);
                                }

                                public void onUploadResult(Boolean success) throws Exception {
                                    if (success) {
                                        BridgeUtil.sendWvSuccess(callbackContext);
                                    } else {
                                        BridgeUtil.sendWvError(callbackContext, WvErrorCode.UNKNOWN_ERROR);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    onUploadFailure(throwable);
                                }

                                public void onUploadFailure(Throwable throwable) throws Exception {
                                    BridgeUtil.sendWvError(callbackContext, WvErrorCode.UNKNOWN_ERROR);
                                }
                            });
                } else {
                    // Reached when the string is neither an existing file, a data:image/ string
                    // nor an http prefix, or when decoding or loading returned null; this error is
                    // sent from the io thread.
                    BridgeUtil.sendWvError(callbackContext, WvErrorCode.PARAMS_ERROR);
                }
            });
        }
    }


    /**
     * Ignores params entirely and always reports success and returns true, even when no collect
     * service is registered and nothing is opened.
     */
    private boolean handleJumpToMayMissIn(String params, WVCallBackContext callbackContext) {
        IThirdCollectService collectService = ServiceFactory.getService(IThirdCollectService.class);
        if (collectService != null) {
            collectService.jumpToMayMissInActivity();
        }
        BridgeUtil.sendWvSuccess(callbackContext);

        return true;
    }
}
