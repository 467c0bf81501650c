/*
 * Shows a phone-choice dialog for a waybill with several candidate phones and passes the user's
 * action to an IMultipleResultCallBack. showChoiceDialog reuses a dialog fragment already added
 * under the fragment's tag or builds a new one, optionally with the waybill image, and then binds
 * a listener carrying the current context and results. Selecting a phone or choosing manual input
 * also logs the candidates and the choice to SLS through reportSelection.
 */
package com.jaldedor.android.operate.ocr.result;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BitmapMutableUtils;
import com.jaldedor.android.operate.fragment.OcrPhoneChoiceFragment;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeContext;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多手机号选择弹框处理
 */
public class MultipleReceiverChoice {

    private static final String TAG = "MultipleResultProcessor";

    /**
     * 多选页面名
     */
    private final String pageName;

    private final IMultipleResultCallBack callBack;

    public MultipleReceiverChoice(String pageName, @NonNull IMultipleResultCallBack callBack) {
        this.pageName = pageName;
        this.callBack = callBack;
    }

    /**
     * 多手机号情况，展示手机号选择弹框
     *
     * @param recognizeContext 识别上下文
     * @param results          识别结果列表
     */
    public void showChoiceDialog(RecognizeContext recognizeContext, List<RecognizeResult> results, FragmentManager fragmentManager) {

        // Missing or empty input is sent to onRescan instead of showing an empty dialog.
        if (fragmentManager == null || recognizeContext == null || results == null || results.size() == 0) {
            callBack.onRescan();
            return;
        }

        XNLog.i(TAG, "展示多个选择弹框");
        // Encoded before the existing-fragment check, so it is computed even when a shown dialog
        // is reused.
        String base64 = recognizeContext.getWaybillImage().toJpegBase64();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        OcrPhoneChoiceFragment choiceFragment = (OcrPhoneChoiceFragment) fragmentManager.findFragmentByTag(OcrPhoneChoiceFragment.TAG);
        // When a dialog with this tag already exists, its contents are not rebuilt; only the
        // listener below is replaced.
        if (choiceFragment == null) {
            OcrPhoneChoiceFragment.Builder builder = OcrPhoneChoiceFragment.Builder.createBuilder();
            builder.withWaybillNo(recognizeContext.getWaybill());
            builder.withUnionCode(recognizeContext.getUnionCode());
            builder.withResults(results);
            // The image is attached only when the config switch is on and decoding gives a bitmap;
            // otherwise the dialog shows without it.
            if (OrangeConfigHelper.isShowReceiversImageBitmap() && !StringUtils.isEmpty(base64)) {
                Bitmap bitmap = BitmapMutableUtils.getInstance().decodeBase64Bitmap(base64, true);
                if (bitmap != null) {
                    builder.setBitmap(bitmap);
                }
            }
            choiceFragment = builder.build();
            fragmentTransaction.add(choiceFragment, OcrPhoneChoiceFragment.TAG);
            // Allows commit after state is saved, so showing the dialog from a late OCR callback
            // does not throw.
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Bound on every call, so the latest context and results are used by later clicks even on
        // a reused dialog.
        choiceFragment.setOcrItemClickListener(new OcrPhoneChoiceFragment.IOcrPhoneSelectListener() {

            @Override
            public void onPhoneSelected(String waybillNo, RecognizeResult result) {
                XNLog.i(TAG, "用户手动选择手机" + result.getReceiverPhone());
                callBack.onPhoneSelected(waybillNo, result);
                reportSelection(waybillNo, results, result);
            }

            @Override
            public void onBackRescan() {
                XNLog.i(TAG, "用户选择重扫");
                // Forwards to onManualInput and logs nothing.
                callBack.onManualInput();
            }

            @Override
            public void onInputPhone() {
                XNLog.i(TAG, "用户选择手动输入");
                // Forwards to onRescan and logs with a null choice, which reportSelection records
                // as manual input.
                callBack.onRescan();
                reportSelection(recognizeContext.getWaybill(), results, null);
            }
        });
    }

    private void reportSelection(String waybillNo, List<RecognizeResult> receivers, RecognizeResult result) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", pageName);
            object.put("waybillNo", waybillNo);
            // The type comes from the chosen result, or from the first candidate when nothing was
            // chosen; with neither it stays null.
            InputPhoneType type = null;
            if (result != null) {
                type = result.getSource();
            }
            List<String> receiverPhones = new ArrayList<>();
            if (receivers != null && receivers.size() > 0) {
                for (RecognizeResult recognizeResult : receivers) {
                    receiverPhones.add(recognizeResult.getReceiverPhone());
                }
                if (type == null) {
                    type = receivers.get(0).getSource();
                }
            }
            // The tail number is added only when a result was chosen and its tail number is
            // non-empty.
            String num = result == null ? "" : result.getPhoneTailNum();
            if (!TextUtils.isEmpty(num)) {
                object.put("phoneTailNum", num);
            }
            object.put("phoneType", type);
            object.put("receiverList", receiverPhones);
            object.put("receiverPhone", result == null ? "NONE" : result.getReceiverPhone());
            object.put("desc", result == null ? "手动输入" : "手动选择");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XNLog.sls("OCRPhoneMultipleChoice", "手机号多选弹框", object);
    }

    public interface IMultipleResultCallBack {
        /**
         * Called for empty input and for the dialog's phone-input action.
         */
        void onRescan();

        /**
         * 选中手机号
         */
        void onPhoneSelected(String waybillNo, RecognizeResult result);

        /**
         * Called for the dialog's back-rescan action.
         */
        void onManualInput();
    }
}
