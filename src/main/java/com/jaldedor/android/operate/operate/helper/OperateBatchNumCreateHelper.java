/*
 * Obtains a batch number for a union code and status, asking the server first and building one
 * locally when the server gives none. createBatchNo checks connectivity and inputs, then posts
 * unionCode, status and, optionally, the device serial. The response either shows a toast, opens a
 * configurable dialog, or hands its data to handleBatchNo, which also runs with an empty string
 * when the request fails. handleBatchNo logs which path produced the number and passes it to the
 * callback. unionCode and status are kept in fields so that the local fallback and the dialog's
 * retry reuse the values of the last request.
 */
package com.jaldedor.android.operate.operate.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.internal.LinkedTreeMap;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.DeviceUtils;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.data.model.CommonDialogConfigInfo;
import com.jaldedor.android.operate.utils.OperateCommonUtil;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.router.WindvaneRouter;

import java.util.TreeMap;

public class OperateBatchNumCreateHelper {

    /**
     * When this holds an IpChange, each method below hands its arguments to it under a fixed key
     * and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "OperateBatchCreate";
    private final Activity activity;
    /**
     * Last status passed to createBatchNo; handleBatchNo reads it for the local fallback, and the
     * dialog's left button reads it to retry.
     */
    private String status;
    /**
     * When true, the device serial code is added to the request, but only if it is non-empty.
     */
    private final boolean uploadDeviceSn;
    private final IBatchCreateCallback callback;
    /**
     * Last union code passed to createBatchNo; used like status for the local fallback and the
     * retry.
     */
    private String unionCode;

    /**
     * Receives the final batch number, either issued by the server or built locally; it is not
     * called for either of the two special error codes, for no network, or for empty inputs.
     */
    public interface IBatchCreateCallback {
        void onBatchCreated(String batchNo);
    }

    public OperateBatchNumCreateHelper(Activity activity, boolean uploadDeviceSn, IBatchCreateCallback callback) {
        this.activity = activity;
        this.uploadDeviceSn = uploadDeviceSn;
        this.callback = callback;
    }

    /**
     * Stores the inputs before any check, so a later retry sees them even when this call stops
     * early. With no network it only shows a toast, and with an empty unionCode or status it does
     * nothing.
     */
    public void createBatchNo(String unionCode, String status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9378d7c", new Object[]{this, unionCode, status});
            return;
        }
        this.unionCode = unionCode;
        this.status = status;
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
        } else if (!TextUtils.isEmpty(unionCode) && !TextUtils.isEmpty(status)) {
            // The TreeMap keeps the keys sorted; the device serial is added only when it is
            // requested and available.
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("unionCode", unionCode);
            map.put("status", status);
            if (uploadDeviceSn) {
                String deviceSNCode = DeviceUtils.getDeviceSNCode();
                if (!TextUtils.isEmpty(deviceSNCode)) {
                    map.put("deviceSn", deviceSNCode);
                }
            }
            OperateData.getWaybillCreateBatchNo(map).subscribe(new NetworkObserver<BaseResponse>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                    } else if (response != null) {
                        String errorMsg = response.getErrorMsg();
                        String errorCode = response.getErrorCode();
                        // This error code shows the server message, or a fixed fallback text when
                        // that message is empty, and ends the flow without a batch number.
                        if ("XNP-6044".equals(errorCode)) {
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = "套餐余量不足";
                            }
                            XNToast.show(errorMsg);
                        } else if ("XNP-6048".equals(errorCode)) {
                            OperateBatchNumCreateHelper.this.parseDialogConfig(response.getData());
                        } else {
                            // Any other response, including other error codes, is treated as
                            // success; null data becomes an empty string, which handleBatchNo then
                            // replaces with a locally built number.
                            String batchNo = response.getData() == null ? "" : response.getData().toString();
                            XNLog.i(OperateBatchNumCreateHelper.TAG, "批次号创建:" + unionCode + "-" + batchNo);
                            OperateBatchNumCreateHelper.this.handleBatchNo(batchNo);
                        }
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                    } else {
                        // A failed request still yields a number, because the empty string
                        // triggers the local fallback.
                        OperateBatchNumCreateHelper.this.handleBatchNo("");
                    }
                }
            });
        }
    }

    /**
     * Example: an empty batchid is rebuilt from the stored unionCode and status and logged as
     * batchCreateByLocal, while a non-empty one is passed through as batchCreateByServer. The mode
     * is logged before the callback runs.
     */
    private void handleBatchNo(String batchid) {
        IpChange ipChange = $ipChange;
        String createMode = "batchCreateByLocal";
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, batchid});
            return;
        }
        if (TextUtils.isEmpty(batchid)) {
            batchid = OperateCommonUtil.doBatchNno(this.unionCode, this.status);
        } else {
            createMode = "batchCreateByServer";
        }
        OperateSlsUtils.batchGenerationMode("operateBatchCreate", batchid, createMode);
        IBatchCreateCallback iBatchCreateCallback = this.callback;
        if (iBatchCreateCallback != null) {
            iBatchCreateCallback.onBatchCreated(batchid);
        }
    }

    /**
     * Expects data deserialized as a LinkedTreeMap of strings; any other shape is ignored. The
     * type string is parsed to a double with 0.0 as the default, and the dialog appears only when
     * the result is non-zero: "2" gives 2.0 and the dialog shows, while a type that parses to 0
     * shows nothing. Text fields that are missing stay null.
     */
    private void parseDialogConfig(Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6251244", new Object[]{this, object});
        } else if (object != null) {
            if (object instanceof LinkedTreeMap) {
                LinkedTreeMap linkedTreeMap = (LinkedTreeMap) object;
                double parseDouble = ParseUtils.parseDouble((String) linkedTreeMap.get("type"), 0.0);
                String linkTwo = null;
                String title = linkedTreeMap.get("title") != null ? (String) linkedTreeMap.get("title") : null;
                String content = linkedTreeMap.get("content") != null ? (String) linkedTreeMap.get("content") : null;
                String buttonOne = linkedTreeMap.get("buttonOne") != null ? (String) linkedTreeMap.get("buttonOne") : null;
                String buttonTwo = linkedTreeMap.get("buttonTwo") != null ? (String) linkedTreeMap.get("buttonTwo") : null;
                if (linkedTreeMap.get("linkTwo") != null) {
                    linkTwo = (String) linkedTreeMap.get("linkTwo");
                }
                if (parseDouble != 0.0) {
                    CommonDialogConfigInfo commonDialogConfigInfo = new CommonDialogConfigInfo();
                    commonDialogConfigInfo.setTitle(title);
                    commonDialogConfigInfo.setType(parseDouble);
                    commonDialogConfigInfo.setContent(content);
                    commonDialogConfigInfo.setButtonOne(buttonOne);
                    commonDialogConfigInfo.setButtonTwo(buttonTwo);
                    commonDialogConfigInfo.setLinkTwo(linkTwo);
                    showDialog(commonDialogConfigInfo);
                }
            }
        }
    }

    /**
     * Needs a non-null activity. The right button opens the recharge package web page. The left
     * button repeats createBatchNo with the stored unionCode and status, and that can lead to this
     * dialog again if the server returns the same code.
     */
    private void showDialog(CommonDialogConfigInfo commonDialogConfigInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f6f0a69b", new Object[]{this, commonDialogConfigInfo});
        } else if (this.activity != null) {
            OperateDialogHelper.showNoMessageDialog(this.activity, commonDialogConfigInfo, new XNSelectAlertDialog.SelectListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog.SelectListener
                public void onRightSelect() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("f523d6e0", new Object[]{this});
                    } else {
                        WindvaneRouter.launchWebActivity(OperateBatchNumCreateHelper.this.activity, Constants.getXnRechargePackageUrl());
                    }
                }

                @Override // com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog.SelectListener
                public void onLeftSelect() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }
                    OperateBatchNumCreateHelper operateBatchNumCreateHelper = OperateBatchNumCreateHelper.this;
                    // Retries with the last inputs and restarts the whole flow, connectivity check
                    // included.
                    operateBatchNumCreateHelper.createBatchNo(operateBatchNumCreateHelper.unionCode, OperateBatchNumCreateHelper.this.status);
                }
            });
        }
    }
}
