/*
 * Runs waybill sign and return operations for a screen and reports results through one shared
 * callback. signWaybill posts a self-sign request. When the server answers with error code "40" or
 * "XNP-5019" plus data, bindSignPhoto links the local photo to that sign record and then calls
 * callBack.onSuccess. returnPackage shows a reason picker and hands the chosen code and reason to
 * a listener, and submitReject sends them and passes the response to callBack.onResult. The
 * callback is read only when a response arrives, so it must be set before then.
 */
package com.jaldedor.android.operate.operate.helper;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.model.SignResultModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.model.upload.OperateUploadPicParams;
import com.jaldedor.android.operate.operate.picture.helper.PhotoUrlBindingHelper;
import com.jaldedor.android.operate.operate.picture.impl.PhotoUploadAndBindResult;
import com.jaldedor.android.operate.widget.dialog.SignerOrRejectReasonSelectFragment;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class WayBillOperateHelper {

    private static final String LOG_TAG = "WayBillOperateHelper";

    /**
     * Null until setCallBack is called; results that arrive while it is null are dropped.
     */
    private WaybillOperateCallBack callBack;

    public void setCallBack(WaybillOperateCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Opens the photo re-upload screen for one waybill, marking the source as the sign flow and
     * asking only for the uploaded URL; 13 is passed to the router as the request code.
     */
    public void launchReUploadPhoto(String waybillNo, String customerCode, String waybillStatus,
                                    Activity activity) {
        PhotoViewPageParamInfo photoViewPageParamInfo = new PhotoViewPageParamInfo();
        photoViewPageParamInfo.setWaybillNo(waybillNo);
        photoViewPageParamInfo.setCustomerCode(customerCode);
        photoViewPageParamInfo.setWaybillStatus(waybillStatus);
        photoViewPageParamInfo.setFrom("sign_after_takephoto");
        photoViewPageParamInfo.setOnlyNeedUrl(true);
        OperateRouter.launchReUploadPhotoActivity(activity, photoViewPageParamInfo,
                13);
    }

    /**
     * photoPath is not sent with the request; it is kept so the photo can be bound once the server
     * returns the sign record.
     */
    public void signWaybill(String waybillNo, String photoPath, String unionCode,
                            String permissionCode) {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("waybillNo", waybillNo);
        params.put("signType", "1");
        params.put("signTypeDesc", "本人");
        params.put("interceptOperate", "INTERCEPT");
        params.put("permissionCode", permissionCode);
        params.put("unionCode", unionCode);
        params.put("operateType", "2");
        OperateData.sign(params).subscribe(
                new NetworkObserver<BaseResponse<SignResultModel>>() {
                    @Override
                    public void handleNext(BaseResponse<SignResultModel> response) {
                        // A null response is dropped silently. A response without data still
                        // shows the toast but skips photo binding.
                        if (response == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            XNToast.show(response.getErrorMsg());
                        } else {
                            XNToast.show("签收失败");
                        }
                        // Binding depends only on these two codes, not on isSuccess().
                        // Binding needs response.data, so it is skipped when data is null.
                        if (response.getData() != null && (response.getErrorCode().equals("40")
                                || response.getErrorCode().equals("XNP-5019"))) {
                            bindSignPhoto(response.data, photoPath, unionCode);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                    }

                });

    }

    /**
     * Uses the batch number, waybill number and operate time returned by the server as the keys
     * for binding. An empty photoPath ends here, so callBack.onSuccess is never called in that
     * case.
     */
    private void bindSignPhoto(SignResultModel response, String photoPath, String unionCode) {
        XNLog.d("bindSignPhoto", photoPath);
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        OperateUploadPicParams params = new OperateUploadPicParams();
        params.setUnionCode(unionCode);
        params.setBizNo(response.getBatchNo());
        params.setWaybillNo(response.getWaybillNo());
        params.setOperateTime(response.getOperateTime());
        params.setOperateType("2300");
        // Keeps the path from its first "xn" onward, so "/sdcard/xn/pic/a.jpg" becomes
        // "xn/pic/a.jpg"; photoPath must contain "xn".
        String path = photoPath.substring(photoPath.indexOf("xn"));
        XNLog.d("bindSignPhoto", path);
        List<String> pictures = new ArrayList<>(2);
        pictures.add(path);
        params.setPictures(pictures);
        PhotoUrlBindingHelper.getInstance().bindPictureUrl(params,
                new PhotoUploadAndBindResult() {
                    @Override
                    public void onBindResult(boolean isSuccess) {
                        // onSuccess fires on every bind result, whether or not binding succeeded.
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onUploadResult(boolean isSuccess) {

                    }
                });
    }

    /**
     * Static and independent of callBack: shows the reason picker as a dialog fragment and routes
     * the selected code and reason to listener, which may be null.
     */
    public static void returnPackage(FragmentActivity activity, OnRejectReasonSelectedListener listener) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if(manager == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // A fragment already registered under the same tag is reused and added only if it is not
        // yet added, so repeated calls do not stack dialogs.
        SignerOrRejectReasonSelectFragment selectFragment = (SignerOrRejectReasonSelectFragment) manager.findFragmentByTag(SignerOrRejectReasonSelectFragment.TAG);
        if (selectFragment == null) {
            selectFragment = SignerOrRejectReasonSelectFragment.newInstance(3, null);
        }
        if (!selectFragment.isAdded()) {
            fragmentTransaction.add(selectFragment, SignerOrRejectReasonSelectFragment.TAG);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, though the add is then not part of that saved state.
            fragmentTransaction.commitAllowingStateLoss();
        }
        // The listener is replaced on every call, including on a reused fragment, so only the
        // latest caller is notified.
        selectFragment.setOnListener((s, s2) -> notifyRejectReasonSelected(listener, s, s2));
    }

    private static void notifyRejectReasonSelected(OnRejectReasonSelectedListener listener, String code, String reason) {
        if (listener != null) {
            listener.onSelected(code, reason);
        }
    }

    /**
     * Takes the union code from the current user rather than from a parameter. Any non-null
     * response goes to callBack.onResult whatever its success flag, while a network error shows a
     * retry toast instead.
     */
    public void submitReject(String waybillNo, String rejectCode, String rejectReason) {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("waybillNo", waybillNo);
        param.put("rejectCode", rejectCode);
        param.put("rejectReason", rejectReason);
        param.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.getRejectSignContent(param)
                .subscribe(
                        new NetworkObserver<BaseResponse<WaybillResultModel>>() {
                            @Override
                            public void handleNext(
                                    BaseResponse<WaybillResultModel> resultModelBaseResponse) {
                                if (resultModelBaseResponse == null) {
                                    return;
                                }
                                if (callBack != null) {
                                    callBack.onResult(resultModelBaseResponse);
                                }
                            }

                            @Override
                            public void handleError(Throwable e) {
                                CustomToast.show("退件失败，请稍后再试");
                            }
                        });
    }

    /**
     * onResult receives submitReject responses; onSuccess signals that sign photo binding has
     * finished.
     */
    public interface WaybillOperateCallBack {
        void onResult(BaseResponse<WaybillResultModel> response);

        void onSuccess();
    }

    public interface OnRejectReasonSelectedListener {

        void onSelected(String code, String reason);

    }

}
