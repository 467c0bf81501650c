/*
 * Lets the user photograph a waybill, reads a barcode from the photo and uploads the photo through
 * the controller, checking the code against the expected waybill number first. Parameters arrive
 * as the parcelable "params" extra in onCreateProcess. Scanning is switched off, and a tap on the
 * take-picture view arms a photo callback. The captured JPEG bytes are converted to YUV and handed
 * to the barcode decoder, whose callbacks lead to a direct upload, a mismatch dialog or a
 * not-recognized dialog. The controller answers through onPhotoResult or setPhotoEnabled, which
 * return the link to the caller, open order details, or stop decoding after a failure.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.model.YuvInfo;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.base.BaseScanActivity;
import com.jaldedor.android.operate.controller.TakePhotoController;
import com.jaldedor.android.operate.controller.view.ITakePhotoView;
import com.jaldedor.android.operate.operate.helper.OperateDialogHelper;
import com.jaldedor.android.operate.scan.PictureSelectedCallback;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.YuvTurboJpegHelper;
import com.jaldedor.android.operate.widget.TakePhotoImageView;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.scanner.decode.DecodeMode;
import com.jaldedor.android.scanner.result.callback.PhotoTakeCallback;

@PageMeta(desc = "运单补拍照页")
@Route(path = "/operate/reupload")
@CreateController(TakePhotoController.class)
public class TakePhotoAndDecodeBillActivity extends BaseScanActivity<ITakePhotoView, TakePhotoController> implements ITakePhotoView {

    /**
     * Set only when the intent carries "params". Otherwise it stays null, waybillNo stays null and
     * onlyNeedUrl stays false, and that null is still passed to every uploadPhoto call below.
     */
    private PhotoViewPageParamInfo paramInfo;
    /**
     * When true, a successful upload ends the page and returns the photo link as an activity
     * result.
     */
    private boolean onlyNeedUrl;
    private String waybillNo;

    /**
     * Reused for every capture to turn the camera's JPEG bytes into the YUV frame that
     * decodePicture takes.
     */
    private YuvTurboJpegHelper yuvHelper = new YuvTurboJpegHelper();
    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_take_photo_and_decode_bill;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        paramInfo = this.getIntent().getParcelableExtra("params");
        if (paramInfo != null) {
            waybillNo = paramInfo.getWaybillNo();
            onlyNeedUrl = paramInfo.isOnlyNeedUrl();
        }

        adjustStatusBarHeight();
        getController().initImageBindManager((Activity) this);
    }

    private void adjustStatusBarHeight() {
        // Scanning is switched off here, and decoding is instead started from a taken photo via
        // recognizeBillPhoto.
        setScanEnabled(false);
        ImageView flashLightView = findViewById(R.id.iv_flash_light);
        TakePhotoImageView takePictureView = findViewById(R.id.iv_take_picture);
        flashLightView.setOnClickListener((v) -> this.onFlashLightClick(flashLightView, v));
        // A tap on the take-picture view goes through onBackClick to initScanner, which shows the
        // loading dialog and sets the photo callback.
        takePictureView.setOnClickListener((v) -> this.onBackClick(v));
    }

    private void onFlashLightClick(ImageView flashLightView, View v) {
        toggleFlashLight();
        OperateCommonUtil.changeFlashLightBg(flashLightView);
    }

    private void onBackClick(View v) {
        initScanner();
    }

    private void initScanner() {
        // The loading dialog is hidden directly for null data, an empty code or either dialog.
        // After an upload it is hidden when the controller reports back through onPhotoResult or
        // setPhotoEnabled.
        showLoadingDialog(R.string.photo_on_recoginizing);
        setPhotoTakeCallback(new PhotoTakeCallback() {
            @Override
            public void onPhotoTaken(byte[] data) {
                // Null bytes mean no photo was produced, so the user is asked to retry and no
                // decode is attempted.
                if (data == null) {
                    hideLoadingDialog();
                    XNToast.show("相机初始化中，请稍后重试");
                } else {
                    recognizeBillPhoto(data);
                }
            }
        });
    }

    private void recognizeBillPhoto(byte[] photoData) {
        // The decoder takes YUV, so the JPEG is decoded first. The upload link below is still
        // built from the original JPEG bytes, not from the YUV data.
        YuvInfo info = yuvHelper.decodeJpegToYuv(photoData);
        // 将YUV数据传入decodePicture进行条码解码
        decodePicture(info.data, info.width, info.height, DecodeMode.Bar, new PictureSelectedCallback() {
            @Override
            public void onPictureSelected(String path) {
                // The returned string is treated as the decoded barcode and compared with the
                // waybill number.
                handleBillResult(path, PhotoUtils.getPhotoUri(photoData));
            }

            @Override
            public void onCancel() {
                // A cancel means no barcode was found, and the photo is uploaded only if the user
                // confirms.
                handleWaybillNumber(PhotoUtils.getPhotoUri(photoData));
            }
        });
    }

    /**
     * 处理解码结果
     */
    private void handleBillResult(String billCode, String unEncryptedPhotoLink) {
        // An empty code ends this attempt with no upload and no dialog.
        if (TextUtils.isEmpty(billCode)) {// 解码失败
            hideLoadingDialog();
            stopDecoding();
            return;
        }
        // 条码与运单号相等
        if (billCode.equals(waybillNo)) {
            // The last argument is true here and after a confirmed mismatch, and false only after
            // a not-recognized confirmation.
            getController().uploadPhoto(paramInfo, unEncryptedPhotoLink, false, true);
        } else {
            // Reached for any code that differs from waybillNo, and for every code when waybillNo
            // is null. For example, an expected "A1" and a decoded "A2" land here.
            hideLoadingDialog();
            // 与运单号不匹配对话框
            OperateDialogHelper.showNotMatchBillDialog(this,
                    getResources().getString(R.string.re_take_photo), new XNSelectAlertDialog.SelectListener() {
                        @Override
                        public void onLeftSelect() {
                            // The left choice uploads nothing and stops decoding.
                            stopDecoding();
                        }

                        @Override
                        public void onRightSelect() {
                            // The right choice uploads the same photo anyway, still flagged true.
                            getController().uploadPhoto(paramInfo, unEncryptedPhotoLink, false, true);
                        }
                    });
        }
    }

    /**
     * 未识别到条码时提示，确认后仍上传照片
     */
    private void handleWaybillNumber(final String unEncryptedPhotoLink) {
        hideLoadingDialog();
        // 没有识别到条码提示对话框
        OperateDialogHelper.showNotRecognizedBillDialog(this, getResources().getString(R.string.re_take_photo), new XNSelectAlertDialog.SelectListener() {
            @Override
            public void onLeftSelect() {
                stopDecoding();
            }

            @Override
            public void onRightSelect() {
                // Flagged false, unlike both upload paths in handleBillResult.
                getController().uploadPhoto(paramInfo, unEncryptedPhotoLink, false, false);
            }
        });
    }

    @Override
    public void onPhotoResult(boolean isSuccess, String encryptedPhotoLink, boolean isBillPhoto) {
        hideLoadingDialog();
        if (isSuccess) {
            // With onlyNeedUrl false, a success only hides the loading dialog and the page stays
            // open.
            if (onlyNeedUrl) {
                Intent intent = new Intent();
                intent.putExtra("photoLink", encryptedPhotoLink);
                intent.putExtra("waybillNo", waybillNo);
                // The controller's isBillPhoto flag goes back to the caller as recognizedSuccess,
                // alongside the link and the waybill number.
                intent.putExtra("recognizedSuccess", isBillPhoto);
                this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            CustomToast.showUnifiedToast(getResources().getString(R.string.upload_fail));
            // A failed upload keeps the page open and stops decoding, as the rejecting dialog
            // choices do.
            stopDecoding();
        }
    }

    @Override
    public void setPhotoEnabled(boolean enabled) {
        hideLoadingDialog();
        if (enabled) {
            CustomToast.showUnifiedToast(getResources().getString(R.string.upload_success));
            //运单详情
            OperateRouter.launchOrderDetailActivity(this, null);
        } else {
            CustomToast.showUnifiedToast(getResources().getString(R.string.upload_fail));
            stopDecoding();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onExitScan() {
        super.onExitScan();
        // Leaving scan mode also closes the page.
        finish();
    }

    @NonNull
    @Override
    public String getOperateCode() {
        return "";
    }

}
