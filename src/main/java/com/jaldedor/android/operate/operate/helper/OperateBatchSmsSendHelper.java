/*
 * Sends a batch SMS for a scanned batch and shows the completion dialog that leads to it.
 * requestSendCheck asks SendMessageChecker whether sending is allowed; onSendCheckResult then
 * builds a bundle and calls showScanDialog, whose SMS entry opens either a native send page or a
 * web page. sendMessage posts the chosen template and batch details. It blocks an identical
 * request repeated within two minutes, using a timestamp stored under the MD5 of the params. Send
 * results and the user's continue choice reach the IOperateSmsListener, and the shared dialog
 * field lets a send result close the dialog opened earlier.
 */
package com.jaldedor.android.operate.operate.helper;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.taobao.update.utils.Md5Util;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.callback.MessageSendConditionCheckModel;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.SPUtils;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.helper.SendMessageChecker;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.widget.dialog.ScanCompleteDialog;
import com.jaldedor.android.router.SmsRouter;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateBatchSmsSendHelper {

    /**
     * onSendConfirmed fires when the dialog's continue action is chosen; onSendResult carries the
     * server error code and message, or a null code and the exception message when the request
     * fails.
     */
    public interface IOperateSmsListener {
        void onSendConfirmed();
        void onSendResult(String code, String msg);
    }

    /**
     * Set by showScanDialog and closed by dismissDialog; each showScanDialog call replaces it.
     */
    private ScanCompleteDialog dialog;
    private IOperateSmsListener listener;
    /**
     * Sent as status in requests, bundles and logs.
     */
    private String status;

    public OperateBatchSmsSendHelper(@NonNull String status) {
        this.status = status;
    }

    public void setListener(IOperateSmsListener listener) {
        this.listener = listener;
    }

    /**
     * Returns silently when finalParams is null. The listener hears an outcome only when a request
     * is actually sent; a blocked repeat only shows a toast and logs the interval.
     */
    public void sendMessage(MessageSendFinalParams finalParams, String batchNo, int count) {
        if (finalParams == null) {
            return;
        }

        String templateId = finalParams.getTemplateId() + "";
        String templateName = finalParams.getTemplateName();
        String templateContent = finalParams.getTemplateContent();

        if (TextUtils.isEmpty(templateId)) {
            return;
        }

        // The TreeMap fixes the key order, so equal values serialize to the same JSON and
        // therefore to the same MD5 key.
        Map<String, Object> params = new TreeMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("status", status);
        params.put("total", count);
        params.put("batchNo", batchNo);
        params.put("templateId", templateId);
        params.put("templateName", templateName);
        params.put("templateContent", templateContent);
        int sendType = finalParams.getSmsSendType();
        // A send type of 0 is sent as 1; any other value is sent unchanged.
        params.put("sendType", sendType == 0 ? 1 : sendType);
        params.put("priorityType", finalParams.getPriorityType());
        params.put("address", finalParams.getSelectAddress());
        // identical requests within two minutes are blocked, keyed by the md5 of the request params
        String md5 = Md5Util.getTextMd5(JSON.toJSONString(params));
        long lastSmsMd5 = SPUtils.instance().getLong(md5, 0);

        // Example: a time stored 90 seconds ago gives 90000 ms, under the 120000 ms limit, so the
        // send is blocked. A key never stored reads 0, which makes the interval the whole current
        // epoch time, so the send goes ahead.
        long repeatInterval = System.currentTimeMillis() - lastSmsMd5;

        if (repeatInterval < 1000 * 60 * 2) {
            XNToast.show("频繁发送，请2分钟后重试");

            try {
                JSONObject intervalJson = new JSONObject();
                intervalJson.put("repeatInterval", String.valueOf(repeatInterval));
                XNLog.sls("smsRepeat", "短信频繁发送拦截: Delivery", intervalJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        } else {
            // Stored before the request is sent; it is reset again if the request ends in an
            // error.
            SPUtils.instance().putLong(md5, System.currentTimeMillis());
        }

        logSendSms(batchNo, templateName, templateContent);

        OperateData.postSendScanBatchSms(params).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                // A null response leaves the dialog open and the listener is not called.
                if (response == null) {
                    return;
                }

                dismissDialog();

                if (listener != null) {
                    listener.onSendResult(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable e) {
                // Clears the stored time so the same request can be retried at once.
                SPUtils.instance().putLong(md5, 0);
                dismissDialog();

                if (listener != null) {
                    listener.onSendResult(null, e == null ? null : e.getMessage());
                }
            }
        });
    }

    private void logSendSms(String batchNo, String templateName, String templateContent) {
        JSONObject sendParams = new JSONObject();
        try {
            sendParams.put("batchNo", batchNo);
            sendParams.put("templateName", templateName);
            sendParams.put("templateContent", templateContent);
            sendParams.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XNLog.sls("sendSms", "实操扫描短信发送", sendParams);
    }

    /**
     * justCount is always false here; onSmsClicked reads these keys back when it builds the web
     * page parameters.
     */
    private Bundle buildBundle(String batchNo, int total) {
        Bundle messageSendBundle = new Bundle();
        messageSendBundle.putString("batchNo", batchNo);
        messageSendBundle.putString("status", status);
        messageSendBundle.putInt("total", total);
        messageSendBundle.putString("unionCode", XNUser.getInstance().getUnionCode());
        messageSendBundle.putBoolean("justCount", false);
        return messageSendBundle;
    }

    /**
     * Entry point for the dialog flow: the check result arrives through the callback, and the
     * dialog is then built with it.
     */
    public void requestSendCheck(Activity activity, String batchNo, int total, BaseController baseController) {
        SendMessageChecker.requestMessageSendCheckInfo(status, false, baseController, sendCheckResult -> onSendCheckResult(batchNo, total, activity, sendCheckResult));
    }

    private void onSendCheckResult(String batchNo, int total, Activity activity, MessageSendConditionCheckModel checkModel) {
        showScanDialog(activity, total, buildBundle(batchNo, total), checkModel);
    }

    /**
     * Does nothing without an activity or with a total of 0 or less. The SMS area is hidden when a
     * site code is bound or when the check says messages cannot be sent; a null check leaves it
     * shown.
     */
    public void showScanDialog(Activity activity, int total, Bundle messageSendBundle, MessageSendConditionCheckModel messageSendCheckModel) {
        if (activity == null || total <= 0) {
            return;
        }

        dialog = new ScanCompleteDialog(activity);
        dialog.setScanDescription("派件管理");
        dialog.setCancelable(false);
        dialog.getContentHeight();

        if (OperateCommonUtil.isBoundSiteCode() ||
                (messageSendCheckModel != null && !messageSendCheckModel.getCanSendMessage())) {
            dialog.hideSmsLayout();
        }
        dialog.setSmsSelectListener(new ScanCompleteDialog.ISendSmsSelectListener() {
            @Override
            public void onSmsClicked(View view) {
                // The web page is used only when a check model exists, asks for the new page, has
                // a non-empty page URL and the user has no bound site code. For example, a null
                // model or an empty URL falls back to the native page.
                boolean isOldPage = !(messageSendCheckModel != null
                        && messageSendCheckModel.getNewConfigPage()
                        && !TextUtils.isEmpty(messageSendCheckModel.getNewPageUrl())
                        && !XNUser.getInstance().isBoundSiteCode());
                if (isOldPage) {
                    SmsRouter.launchBatchSendMessageActivity(activity, messageSendBundle, total, 5);
                } else {
                    // The bundle's fields are copied into JSON and passed to comboPageUrl together
                    // with the status.
                    JSONObject sendParams = new JSONObject();
                    try {
                        sendParams.put("batchNo", messageSendBundle.getString("batchNo"));
                        sendParams.put("status", messageSendBundle.getString("status"));
                        sendParams.put("total", messageSendBundle.getInt("total"));
                        sendParams.put("unionCode", messageSendBundle.getString("unionCode"));
                        sendParams.put("justCount", messageSendBundle.getBoolean("justCount"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    WindvaneRouter.launchWebActivityForResult(activity
                            , messageSendCheckModel.comboPageUrl(3, messageSendBundle.getString("status"), sendParams.toString())
                            , 9);
                }
            }

            @Override
            public void onContinue() {
                if (listener != null) {
                    listener.onSendConfirmed();
                }
            }

            // Closing the dialog also finishes the host activity.
            @Override
            public void onDismissed() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when no dialog exists or the dialog is already hidden.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
