/*
 * A WindVane JavaScript bridge plugin that handles page requests for sharing and for saving
 * images. It shows a share dialog or share menu, saves a QR code with a logo, draws a QR code onto
 * a downloaded base image, and saves several images. Parameters arrive as a JSON string, which
 * fastjson parses into models or which is handed on raw. Each branch answers the page through the
 * WVCallBackContext, directly or through BridgeUtil. Image work runs on RxJava's io scheduler, so
 * those answers are sent from a background thread, and the two storage-writing actions wait for
 * the storage permission first.
 */
package com.jaldedor.android.windvane.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.common.image.EncodingHandler;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.image.MultiImageDownload;
import com.jaldedor.android.common.image.callback.Callback;
import com.jaldedor.android.common.image.callback.ProgressCallback;
import com.jaldedor.android.common.model.CommonShareModel;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.NecessaryPermission;
import com.jaldedor.android.common.permission.PermissionRequestConfig;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.dialog.XnShareDialog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.model.StQRCodeParam;
import com.jaldedor.android.windvane.share.ShareHelper;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import io.reactivex.schedulers.Schedulers;

public class ShareBridge extends WVApiPlugin {

    /**
     * Public and final, created once per plugin instance; only the showSharedMenu branch uses it,
     * passing the raw params string unchanged.
     */
    public final ShareHelper shareHelper = new ShareHelper();

    @Override
    public boolean execute(String action, String params, WVCallBackContext context) {

        XNLog.i("ShareBridge", "content: action=" + action + ", params=" + params);

        if ("share".equals(action)) {
            //分享
            final CommonShareModel shareModel = JSON.parseObject(params, CommonShareModel.class);
            // A null model still counts as a handled action: the page gets PARAMS_ERROR and true
            // is returned so the request is not treated as unknown.
            if (shareModel == null) {
                BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_ERROR);
                return true;
            }
            //调用分享的函数
            weChatShare(shareModel, context);
            return true;
        } else if ("showSharedMenu".equals(action)) {
            //分享菜单
            shareHelper.share(mContext, params, new Callback<Void, String>() {
                @Override
                public void onSuccess(Void aVoid) {
                    context.success();
                }

                @Override
                public void onFailure(String errorMsg) {
                    context.error(errorMsg);
                }
            });
            return true;
        } else if ("saveQRCodeImage".equals(action)) {
            // description： 保存带logo的二维码到相册
            // 参数：  url:二维码内容  iconUrl:二维码的logo
            saveQRCodeImage(params, context);
        } else if ("saveImageWithQRCode".equals(action)) {
            // description：保存带二维码的底图到相册
            // 参数：url:二维码内容 widthAndHeight:二维码宽高  offsetX:二维码横坐标  offsetY:二维码纵坐标
            //      offsetPercentX:二维码横坐标百分比   offsetPercentY:二维码纵坐标百分比
            //      imageUrl:底图的URL
            PermissionRequestConfig permissionRequestConfig = new PermissionRequestConfig.Builder()
                    .setPermission(NecessaryPermission.STORAGE)
                    .setNeedShowDialog(false)
                    .setNeedShowToast(true).build();
            // The cast requires the plugin's context to be an Activity, or a ClassCastException is
            // thrown before any request. Saving starts only inside onPermissionGranted, so nothing
            // is written until storage access is granted.
            PermissionRequestManager.requestNecessaryPermission((Activity) mContext, permissionRequestConfig, new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    saveImageWithQRCode(params, context);
                }

                @Override
                public void onPermissionDenied() {
                    // On denial the user sees a toast and the page gets UNKNOWN_ERROR rather than
                    // a parameter error.
                    XNToast.show("授权失败！");
                    BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
                }
            });
        } else if ("saveMultiImage".equals(action)) {
            // description：保存多张图片到相册
            PermissionRequestConfig permissionRequestConfig = new PermissionRequestConfig.Builder()
                    .setPermission(NecessaryPermission.STORAGE)
                    .setNeedShowDialog(false)
                    .setNeedShowToast(true).build();
            PermissionRequestManager.requestNecessaryPermission((Activity) mContext, permissionRequestConfig, new IPermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    // A fresh downloader per request, fed the raw params string, so concurrent
                    // calls do not share download state.
                    MultiImageDownload downloader = new MultiImageDownload();
                    // 调用downloader的下载方法进行下载
                    downloader.download(mContext, params, new ProgressCallback<Void, String, Integer>() {
                        @Override
                        public void onProgress(Integer i) {

                        }

                        @Override
                        public void onSuccess(Void aVoid) {
                            BridgeUtil.sendWvSuccess(context);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // Any download failure is reported as PARAMS_ERROR, and the
                            // downloader's message is discarded.
                            BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_ERROR);
                        }
                    });
                }

                @Override
                public void onPermissionDenied() {
                    XNToast.show("授权失败！");
                    BridgeUtil.sendWvError(context, WvErrorCode.UNKNOWN_ERROR);
                }
            });
        } else {
            return false;
        }

        return true;
    }

    /**
     * Shows the share dialog for the parsed model and maps its boolean result to a page answer:
     * true sends success, false sends PARAMS_ERROR.
     */
    private void weChatShare(CommonShareModel shareModel, WVCallBackContext context) {
        CommonDialogHelper.showShareDialog(mContext, shareModel, new XnShareDialog.IShareCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                XNLog.d("testShare", "" + isSuccess);
                if (isSuccess) {
                    BridgeUtil.sendWvSuccess(context);
                } else {
                    BridgeUtil.sendWvError(context, WvErrorCode.PARAMS_ERROR);
                }
            }
        });
    }

    /**
     * Static, so it can be called without a plugin instance. It needs a non-empty iconUrl, fetches
     * that image on an io thread, encodes url into a QR code with the image as its logo, and saves
     * the result to the gallery.
     */
    public static void saveQRCodeImage(String param, final WVCallBackContext callBackContext) {
        final StQRCodeParam qrCodeParam = JSON.parseObject(param, StQRCodeParam.class);
        if (qrCodeParam == null) {
            BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAMS_ERROR);
            return;
        }

        // An empty or null iconUrl fails at once with PARAMS_ERROR, before any background work is
        // scheduled.
        if (!TextUtils.isEmpty(qrCodeParam.iconUrl)) {
            Schedulers.io().scheduleDirect(() -> {
                // getBitmapSync blocks until the image is loaded, which is why this runs on the io
                // scheduler and not the caller's thread.
                Bitmap bitmap = ImageLoaderCompat.getBitmapSync(qrCodeParam.iconUrl);
                if (bitmap == null) {
                    BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAMS_ERROR);
                    return;
                }
                try {
                    Bitmap bitmapWithField = EncodingHandler.createQRCodeWithLogo(ContextUtil.getContext(), qrCodeParam.url, bitmap);
                    if (bitmapWithField != null) {
                        // 保存到相册
                        FileUtil.saveImageToGallery(ContextUtil.getContext(), bitmapWithField);
                        if (callBackContext != null) {
                            BridgeUtil.sendWvSuccess(callBackContext);
                        }
                    } else {
                        if (callBackContext != null) {
                            BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAMS_ERROR);
                        }
                    }
                } catch (Exception e) {
                    // Errors from encoding or saving are caught here and reported as PARAMS_ERROR,
                    // so the page always gets an answer.
                    e.printStackTrace();
                    if (callBackContext != null) {
                        BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAMS_ERROR);
                    }
                }
            });
        } else {
            BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAMS_ERROR);
        }
    }

    /**
     * Loads imageUrl as the base image, draws a QR code of url at widthAndHeight onto a copy of
     * it, and saves the copy to the gallery, all on an io thread after the JSON is parsed.
     */
    public static void saveImageWithQRCode(String param, final WVCallBackContext callBackContext) {

        final StQRCodeParam qrCodeParam = JSON.parseObject(param, StQRCodeParam.class);
        if (qrCodeParam == null) {
            BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAMS_ERROR);
            return;
        }

        Schedulers.io().scheduleDirect(() -> {
            Bitmap bitmap = ImageLoaderCompat.getBitmapSync(qrCodeParam.imageUrl);
            if (bitmap == null) {
                BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAMS_ERROR);
                return;
            }
            try {
                Bitmap qrCodeBitmap = EncodingHandler.createQRCode(qrCodeParam.url, qrCodeParam.widthAndHeight);

                // The canvas takes the base image's size in ARGB_8888, so the saved picture keeps
                // those dimensions and any part of the QR code drawn past the edge is cut off.
                Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(temp);

                canvas.drawBitmap(bitmap, 0, 0, null);

                // Absolute offsets win only when both are non-zero, then percentages when both are
                // non-zero, else the top-left corner. Example: base 1000x800 with offsetPercentX
                // 0.1 and offsetPercentY 0.5 gives (100, 400), truncated to int. An offsetX of 0
                // with offsetY 50 skips the absolute case.
                if (qrCodeParam.offsetX != 0 && qrCodeParam.offsetY != 0) {
                    canvas.drawBitmap(qrCodeBitmap, qrCodeParam.offsetX, qrCodeParam.offsetY, null);
                } else if (qrCodeParam.offsetPercentX != 0 && qrCodeParam.offsetPercentY != 0) {
                    canvas.drawBitmap(qrCodeBitmap, (int) (temp.getWidth() * qrCodeParam.offsetPercentX), (int) (temp.getHeight() * qrCodeParam.offsetPercentY), null);
                } else {
                    canvas.drawBitmap(qrCodeBitmap, 0, 0, null);
                }

                String filename = String.valueOf(System.nanoTime());

                // 保存到相册
                FileUtil.saveImageToGallery(ContextUtil.getContext(), temp);

                if (callBackContext != null) {
                    BridgeUtil.sendWvSuccess(callBackContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callBackContext != null) {
                    BridgeUtil.sendWvError(callBackContext, WvErrorCode.PARAMS_ERROR);
                }
            }
        });
    }
}
