/*
 * Handles re-uploading a photo for one waybill and linking it to that waybill's record. A caller
 * either opens the source picker dialog, or passes an image Uri to recognizeWaybillFromPhoto. That
 * method reads a barcode from the file and compares it with the expected waybill number. On a
 * mismatch or a failed read, the user can pick again or force the upload. uploadPhoto stores the
 * file under an OSS path chosen by the page's origin and then, unless only the URL is wanted,
 * sends bind parameters. Both results reach the single callback held for the manager's lifetime.
 */
package com.jaldedor.android.operate.operate.picture;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.oss.FileUploader;
import com.jaldedor.android.common.oss.OssFolder;
import com.jaldedor.android.common.oss.XNOperatePhoto;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.DialogHelper;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.util.SystemUtil;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.XNGetPhotoDialog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.common.widget.helper.CommonDialogHelper;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.operate.picture.util.PhotoOperationUtil;
import com.jaldedor.android.operate.scan.PhotoQrDecoder;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;
import com.jaldedor.android.scanner.decode.DecodeMode;

import java.util.TreeMap;

/**
 * 纠错照片上传和运单绑定辅助类
 **/
public class WaybillImageBindManager {

    private static final String TAG = "WaybillImageBindManager";
    private final Activity activity;
    private final IUploadImageCallBack callBack;
    /**
     * Created lazily on the first recognition and reused for later photos handled by this manager.
     */
    private PhotoQrDecoder decoder;

    /**
     * The callback is marked non-null, yet every use still checks it, so a null one only silences
     * results.
     */
    public WaybillImageBindManager(Activity activity, @NonNull IUploadImageCallBack uploadImageCallBack) {
        this.activity = activity;
        this.callBack = uploadImageCallBack;
    }

    /**
     * Album picks use request code 2, the same code the retry dialogs pass. The camera route hands
     * the whole param info to the re-upload activity with -1 as the request code.
     */
    public void showUploadDialog(PhotoViewPageParamInfo photoViewPageParamInfo) {
        if (activity == null || photoViewPageParamInfo == null) {
            XNLog.e(TAG, "参数为空!");
            return;
        }
        CommonDialogHelper.showUploadImageDialog(activity, new XNGetPhotoDialog.ISelectPhotoType() {
            @Override
            public void onAlbumSelected() {
                //显示相册选择图片
                SystemUtil.openPhotoPick(activity, 2);
            }
            @Override
            public void onCameraSelected() {
                // 跳转至摄像页面
                OperateRouter.launchReUploadPhotoActivity(activity, photoViewPageParamInfo, -1);
            }
        }, null);
    }

    /**
     * Decoding runs on the calling thread between showing and dismissing the loading dialog. The
     * loading dialog is dismissed on every path past the guard, before any prompt or upload
     * begins.
     */
    public void recognizeWaybillFromPhoto(Uri fileUri, PhotoViewPageParamInfo paramInfo) {
        if (activity == null || fileUri == null || paramInfo == null) {
            XNLog.e(TAG, "相册图片单号解析失败，不符合条件!");
            return;
        }
        DialogHelper.showLoading(activity, R.string.photo_on_recoginizing);
        String filePath = PhotoUtils.getImageAbsolutePath(ContextUtil.getContext(), fileUri);
        if (decoder == null) {
            decoder = new PhotoQrDecoder();
        }
        // Only barcode mode is tried; a null or empty result counts as not recognized.
        String waybillNoFromPhoto = decoder.decodeFromPath(ContextUtil.getContext(), filePath, DecodeMode.Bar);
        if (TextUtils.isEmpty(waybillNoFromPhoto)) {
            // 识别不了要提示, 强制上传照片
            DialogHelper.dismissLoading();
            showNotRecognizedDialog(paramInfo, filePath);
            return;
        }
        DialogHelper.dismissLoading();
        // The comparison ignores case, so a decoded "ab123" matches waybill "AB123" and uploads
        // with isMatched true. A null expected number never matches and leads to the mismatch
        // prompt.
        if (waybillNoFromPhoto.equalsIgnoreCase(paramInfo.getWaybillNo())) {
            uploadPhoto(paramInfo, filePath, true, true);
        } else {
            showNotMatchDialog(paramInfo, filePath);
        }
    }

    /**
     * Left picks another image with request code 2; right forces the upload with isMatched false.
     */
    private void showNotMatchDialog(PhotoViewPageParamInfo paramInfo, String filePath) {
        if (activity == null) {
            XNLog.e(TAG, "Activity为空!");
            return;
        }
        OperateDialogHelper.showNotMatchBillDialog(activity,
                activity.getResources().getString(R.string.re_select),
                new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        //显示相册选择图片
                        SystemUtil.openPhotoPick(activity, 2);
                    }

                    @Override
                    public void onRightSelect() {
                        XNLog.e(TAG, "单号不一致，选择强制上传!");
                        uploadPhoto(paramInfo, filePath, true, false);
                    }
                });
    }

    /**
     * Same choices as the mismatch prompt; forcing also reports isMatched false.
     */
    private void showNotRecognizedDialog(PhotoViewPageParamInfo paramInfo, String filePath) {
        if (activity == null) {
            XNLog.e(TAG, "Activity为空!");
            return;
        }
        OperateDialogHelper.showNotRecognizedBillDialog(activity,
                activity.getResources().getString(R.string.re_select),
                new XNSelectAlertDialog.SelectListener() {
                    @Override
                    public void onLeftSelect() {
                        //显示相册选择图片
                        SystemUtil.openPhotoPick(activity, 2);
                    }

                    @Override
                    public void onRightSelect() {
                        XNLog.e(TAG, "单号识别失败，选择强制上传!");
                        uploadPhoto(paramInfo, filePath, true, false);
                    }
                });
    }

    /**
     * Every call from this class passes isAlbumEnabled true; the flag is forwarded unchanged to
     * the uploader.
     */
    public void uploadPhoto(PhotoViewPageParamInfo paramInfo, String filePath, boolean isAlbumEnabled, boolean isMatched) {
        if (paramInfo == null) {
            XNToast.show("上传oss失败，缺少必要参数");
            return;
        }

        DialogHelper.showLoading(activity, R.string.photo_on_uploading);
        String waybillNo = paramInfo.getWaybillNo();

        // 组装上传地址
        String remoteOssPath;
        // Photos from the sign-after-capture flow go to the sign folder; every other origin uses
        // the re-upload folder.
        if ("sign_after_takephoto".equals(paramInfo.getFrom())) {
            remoteOssPath = PhotoOperationUtil.getRemoteOssPath(waybillNo, XNOperatePhoto.SIGN.getOssFolderName());
        } else {
            remoteOssPath = PhotoOperationUtil.getRemoteOssPath(waybillNo, OssFolder.RE_UPLOAD_PHOTO.getName());
        }
        // Read once here so the asynchronous callback uses the value held when the upload started.
        boolean isOnlyNeedUrl = paramInfo.isOnlyNeedUrl();
        // In the callback, loading is dismissed first and the upload result is always reported,
        // even on failure. Binding follows only on success without isOnlyNeedUrl, and it sends the
        // computed OSS path rather than the returned url.
        OperatePhotoUploader.getInstance().uploadFile(isAlbumEnabled, filePath, remoteOssPath, (isSuccess, url) -> {
            DialogHelper.dismissLoading();
            if (callBack != null) {
                callBack.onUploadResult(isSuccess, url, isMatched);
            }
            if (isSuccess) {
                if (isOnlyNeedUrl) {
                    XNLog.i(TAG, "只返回OSS图片即可!");
                    return;
                }
                XNLog.i(TAG, "上传成功绑定轨迹!");
                bindWaybillTrace(paramInfo, remoteOssPath, isMatched);
            } else {
                CustomToast.showUnifiedToast("图片上传失败");
            }
        });
    }


    /**
     * imageUrl receives the remote OSS path built in uploadPhoto, not a full URL.
     */
    private void bindWaybillTrace(PhotoViewPageParamInfo paramInfo, String imageUrl, boolean isMatched) {
        if (paramInfo == null) {
            XNToast.show("补上传失败, 缺少参数");
            return;
        }
        // A TreeMap keeps the request keys in sorted order.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", paramInfo.getWaybillNo());
        params.put("customerCode", paramInfo.getCustomerCode());
        params.put("waybillStatus", paramInfo.getWaybillStatus());
        params.put("signPictureUrl", imageUrl);
        params.put("nodeCode", XNUser.getInstance().getUnionCode());
        //TODO是否匹配id
        params.put("iDiscern", isMatched ? -1 : 2);
        // The iDiscern entry above is -1 when the decoded number matched and 2 for a forced
        // upload.
        String picId = paramInfo.getPicId();
        // A null or empty picId is left out of the request instead of being sent blank.
        if (!TextUtils.isEmpty(paramInfo.getPicId())) {
            params.put("picId", picId);
        }

        // A trace id of 0 is treated as absent and is not sent.
        long traceId = paramInfo.getRepairLogisticsId();
        if (traceId != 0) {
            params.put("traceId", traceId);
        }

        params.put("bucketName", FileUploader.getBucketName());
        params.put("deviceType", "android");
        params.put("deviceId", XnCommonConfig.getDeviceID());

        // Bind success needs a non-null response that reports success; a network error or a null
        // response reports false.
        OperateData.repairBillPhoto(params).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse baseResponse) {
                if (callBack != null) {
                    callBack.onBindResult(baseResponse != null && baseResponse.isSuccess());
                }
            }

            @Override
            public void handleError(Throwable e) {
                if (callBack != null) {
                    callBack.onBindResult(false);
                }
            }
        });
    }

    /**
     * onUploadResult defaults to a no-op, so implementers need only onBindResult. onBindResult is
     * never called when the upload fails or only the URL was requested.
     */
    public interface IUploadImageCallBack {
        default void onUploadResult(boolean isSuccess, String imageUrl, boolean isMatched) {
        }

        void onBindResult(boolean isSuccess);
    }
}
