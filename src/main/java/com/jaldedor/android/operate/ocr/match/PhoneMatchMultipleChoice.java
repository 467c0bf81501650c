/*
 * Decides how an OCR-read phone number gets confirmed. With no fragment manager or no candidates,
 * it reports the number straight to the IOcrPhoneSelectListener given at construction. Otherwise
 * it shows an OcrPhoneChoiceFragment listing the candidates and passes the user's choice back to
 * that listener. toRecognizeResults copies the OcrPhoneMatchModel candidates into RecognizeResult
 * objects for the fragment. An image set earlier through setImageBase64 is decoded into a bitmap
 * for the dialog when the remote config switch allows it.
 */
package com.jaldedor.android.operate.ocr.match;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.operate.fragment.OcrPhoneChoiceFragment;
import com.jaldedor.android.operate.ocr.helper.AlgorithmMarkHelper;
import com.jaldedor.android.operate.ocr.intf.IOcrPhoneSelectListener;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.operate.ocr.util.OcrResultHandlerUtil;
import com.jaldedor.android.operate.operate.picture.util.PhotoOperationUtil;
import com.jaldedor.android.operate.utils.stat.OperateScanStatManager;

import java.util.List;

public class PhoneMatchMultipleChoice {
    /**
     * When this static field holds an IpChange, each method passes its arguments to ipc$dispatch
     * and skips its own body.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;
    private static final String TAG = "PhoneMatchMultipleChoice";

    /**
     * Receives every outcome; it may be null, and each path checks it before calling.
     */
    private final IOcrPhoneSelectListener listener;

    /**
     * Read only when a new dialog is built, so it must be set before showChoiceDialog; null or
     * empty means the dialog has no image.
     */
    private String imageBase64;

    public PhoneMatchMultipleChoice(IOcrPhoneSelectListener listener) {
        this.listener = listener;
    }

    public void setImageBase64(String imageBase64) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Ljava/lang/String;)V", new Object[]{this, imageBase64});
        } else {
            this.imageBase64 = imageBase64;
        }
    }

    /**
     * 多个手机号选择弹框，没有可选项时直接回调
     */
    public void showChoiceDialog(FragmentManager fm,
                                 String ocrPhone,
                                 List<OcrPhoneMatchModel> ocrConfirmPhoneList,
                                 String receiverName,
                                 OperateScanStatManager operateScanStatManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;Ljava/util/List;Ljava/lang/String;Lcom/jaldedor/android/operate/utils/stat/OperateScanStatManager;)V", new Object[]{this, fm, ocrPhone, ocrConfirmPhoneList, receiverName, operateScanStatManager});
            return;
        }
        // A null fm, a null list or an empty list all take the direct path. For example, an empty
        // list reports ocrPhone through onPhoneSelected and shows no dialog.
        if (null == fm || null == ocrConfirmPhoneList || ocrConfirmPhoneList.size() == 0) {
            // 如果没有多个选择
            if (listener != null) {
                listener.onPhoneSelected(ocrPhone);
            }
        } else {
            // 如果有多个选择
            XNLog.i(TAG, "展示多个选择弹框");
            FragmentTransaction ft = fm.beginTransaction();
            // The lookup by TAG stops a second call from stacking another dialog. When one is
            // already attached, only its click listener is replaced below; the new list, name and
            // image are not applied to it.
            OcrPhoneChoiceFragment fragment = (OcrPhoneChoiceFragment) fm
                    .findFragmentByTag(OcrPhoneChoiceFragment.TAG);
            if (null == fragment) {
                OcrPhoneChoiceFragment.Builder builder = OcrPhoneChoiceFragment.Builder
                        .createBuilder();
                // A non-empty receiverName is inserted at index 0 of the caller's own list, as an
                // entry whose receiverPhone holds the name. The list passed in therefore grows by
                // one, and this entry comes first in the dialog.
                if (!TextUtils.isEmpty(receiverName)) {
                    OcrPhoneMatchModel ocrPhoneMatchModel = new OcrPhoneMatchModel();
                    ocrPhoneMatchModel.setReceiverPhone(receiverName);
                    ocrConfirmPhoneList.add(0, ocrPhoneMatchModel);
                }
                builder.withWaybillNo(ocrPhone);
                builder.withResults(toRecognizeResults(ocrConfirmPhoneList));
                // The image needs both the remote switch and a non-empty base64 string; if
                // decoding gives a null bitmap, the dialog is still built, just without an image.
                if (OrangeConfigHelper.isShowReceiversImageBitmap() && !StringUtils.isEmpty(this.imageBase64)) {
                    Bitmap bitmap = PhotoOperationUtil.transformBase64ToBitmap(this.imageBase64, true);
                    if (bitmap != null) {
                        builder.setBitmap(bitmap);
                    }
                }
                fragment = builder.build();
                ft.add(fragment, OcrPhoneChoiceFragment.TAG);
                // commitAllowingStateLoss lets the dialog be added even after the host has saved
                // its state.
                ft.commitAllowingStateLoss();
            }
            // This is set on every call, for a new fragment or one found by tag, so the callbacks
            // use this call's receiverName and stat manager.
            fragment.setOcrItemClickListener(new OcrPhoneChoiceFragment.IOcrPhoneSelectListener() {
                @Override
                public void onPhoneSelected(String selectWaybillNo, com.jaldedor.ocr.model.RecognizeResult result) {
                    // A null result gives a null phoneNo, which is still logged, recorded and
                    // forwarded.
                    String phoneNo = result == null ? null : result.getReceiverPhone();
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("go.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, selectWaybillNo, phoneNo});
                    } else {
                        XNLog.i(TAG, "用户手动选择手机" + phoneNo);
                        OcrResultHandlerUtil.setMoreSelectMobileSrc(receiverName, phoneNo,
                                operateScanStatManager);
                        // The sender check runs only when a stat manager exists and has algorithm
                        // marking on. Its result is only logged, and the selection is forwarded
                        // either way.
                        boolean isAlgorithmSender = null != operateScanStatManager
                                && operateScanStatManager.isAlgorithmMarkEnabled();
                        if (isAlgorithmSender && AlgorithmMarkHelper.checkPhoneInAlgorithmSender(
                                selectWaybillNo, phoneNo, 4)) {
                            XNLog.i(TAG, "多个选择了寄件人手机号，请核对手机号");
                        }

                        // The chosen phone reaches the listener through onPhoneSelectedWithCode,
                        // together with the waybill number the fragment reports.
                        if (PhoneMatchMultipleChoice.getListener(PhoneMatchMultipleChoice.this) != null) {
                            PhoneMatchMultipleChoice.getListener(PhoneMatchMultipleChoice.this).onPhoneSelectedWithCode(selectWaybillNo, phoneNo);
                        }
                    }
                }

                @Override
                public void onBackRescan() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("go.()V", new Object[]{this});
                    } else {
                        XNLog.i(TAG, "用户选择重扫");
                        // Rescan in the dialog is mapped to the listener's onConfirm.
                        if (PhoneMatchMultipleChoice.getListener(PhoneMatchMultipleChoice.this) != null) {
                            PhoneMatchMultipleChoice.getListener(PhoneMatchMultipleChoice.this).onConfirm();
                        }
                    }
                }

                @Override
                public void onInputPhone() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("O1.()V", new Object[]{this});
                    } else {
                        XNLog.i(TAG, "用户选择手动输入");
                        // Manual input in the dialog is mapped to the listener's onCancel.
                        if (PhoneMatchMultipleChoice.getListener(PhoneMatchMultipleChoice.this) != null) {
                            PhoneMatchMultipleChoice.getListener(PhoneMatchMultipleChoice.this).onCancel();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a new list in the same order, copying only the phone and the name from each model; an
     * empty input gives an empty list.
     */
    private static List<com.jaldedor.ocr.model.RecognizeResult> toRecognizeResults(List<OcrPhoneMatchModel> models) {
        List<com.jaldedor.ocr.model.RecognizeResult> results = new java.util.ArrayList<>();
        for (OcrPhoneMatchModel model : models) {
            com.jaldedor.ocr.model.RecognizeResult result = new com.jaldedor.ocr.model.RecognizeResult();
            result.setReceiverPhone(model.getReceiverPhone());
            result.setReceiverName(model.getReceiverName());
            results.add(result);
        }
        return results;
    }

    /**
     * Static accessor that the anonymous callbacks use to read the enclosing instance's listener;
     * choice must not be null.
     */
    public static IOcrPhoneSelectListener getListener(PhoneMatchMultipleChoice choice) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (IOcrPhoneSelectListener) ipChange.ipc$dispatch("go.(Lcom/jaldedor/android/operate/ocr/match/PhoneMatchMultipleChoice;)Lcom/jaldedor/android/operate/ocr/intf/IOcrPhoneSelectListener;", new Object[]{choice}) : choice.listener;
    }
}
