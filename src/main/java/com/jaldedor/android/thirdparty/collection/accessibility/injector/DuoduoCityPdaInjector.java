package com.jaldedor.android.thirdparty.collection.accessibility.injector;

import android.accessibilityservice.AccessibilityService;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.thirdparty.collection.accessibility.injector.result.InjectResult;
import com.jaldedor.android.thirdparty.collection.accessibility.injector.result.MonitorResult;
import com.jaldedor.android.thirdparty.collection.accessibility.injector.result.PendingMonitor;
import com.jaldedor.android.thirdparty.collection.accessibility.injector.result.PickupCheckResult;
import com.jaldedor.android.thirdparty.collection.accessibility.injector.result.PreCheckResult;
import com.jaldedor.android.thirdparty.collection.accessibility.injector.result.enums.CheckErrorType;
import com.jaldedor.android.thirdparty.collection.enums.AppType;
import com.jaldedor.android.thirdparty.collection.handler.ThirdPartyHandler;
import com.jaldedor.android.thirdparty.collection.process.PickupCodeProcessor;
import com.jaldedor.android.thirdparty.collection.utils.ThirdPartySlsUtil;

import java.util.ArrayList;
import java.util.List;

public class DuoduoCityPdaInjector extends AbstractInjector {

    public DuoduoCityPdaInjector(AccessibilityService service) {
        super(service);
    }

    @Override
    public PickupCheckResult checkPickupCode() throws Throwable {
        List<AccessibilityNodeInfo> shelfNumberNodes = accessibilityService
                .getRootInActiveWindow()
                .findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/tv_shelf_number");
        // A missing shelf number view means the app is not set to a shelf-format pickup code.
        if (shelfNumberNodes != null && shelfNumberNodes.size() > 0) {
            String shelfNumber = shelfNumberNodes.get(0).getText().toString();
            // Text equal to "货架" is the empty field's label, so it counts as empty.
            if (TextUtils.isEmpty(shelfNumber) || TextUtils.equals("货架", shelfNumber)) {
                XNToast.show("货架不能为空");
                return new PickupCheckResult(false);
            }
        } else {
            XNToast.show("请设置货架格式取件码！");
            return new PickupCheckResult(false);
        }
        // Null, not a result object, is returned when the shelf check passes.
        return null;
    }

    @Override
    public PreCheckResult preCheck() throws Throwable {
        PreCheckResult result = new PreCheckResult(false);
        AccessibilityNodeInfo rootInActiveWindow;
        List<AccessibilityNodeInfo> results;
        rootInActiveWindow = accessibilityService.getRootInActiveWindow();
        results = rootInActiveWindow.findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/tv_waybill_code");
        if (results != null && !results.isEmpty()) {
            // The text is read from the first child of the waybill view, not the view itself.
            String waybillNo = results.get(0).getChild(0).getText().toString().trim();
            // A value that already passes the barcode rule means a waybill is in the field. It is
            // returned with the error type so the caller can use it.
            if (PatternUtils.isSimpleBarcodeRule(waybillNo, waybillNo.length())) {
                result.setErrorType(CheckErrorType.WAYBILL_ALREADY_FILLED);
                result.setResultValue(waybillNo);
            } else {
                result.setSuccess(true);
            }
            return result;
        }

        // Reached only when the waybill view is not on screen.
        result.setErrorType(CheckErrorType.CANNOT_FOUND_WAYBILL);
        return result;
    }

    @Override
    public InjectResult inject(AccessibilityNodeInfo node, String pickupCode, String phoneNumber) throws Throwable {
        InjectResult result = new InjectResult();
        // The waybill number is written into the first child of the waybill view, the same node
        // preCheck reads.
        List<AccessibilityNodeInfo> waybillCodeList = node.findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/tv_waybill_code");
        if (waybillCodeList != null && waybillCodeList.size() > 0) {
            Bundle arguments = new Bundle();
            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, waybillNo);
            waybillCodeList.get(0).getChild(0).performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
            result.setSuccess(true);
            // Phone entry and the pickup code follow in CpMonitor once the app's form updates.
            result.setMonitor(new CpMonitor(phoneNumber));
        }
        return result;
    }

    private MonitorResult handleEditResult(AccessibilityNodeInfo rootInActiveWindow, String pickupCode) {
        // When the repeat check is on, this method returns finished at once and hands over to
        // EndingMonitor before the network answer arrives. The confirm button is clicked later,
        // only if the server answers success with data false. On any error, no click happens, and
        // EndingMonitor ends after its 10 s timeout.
        if (OrangeConfigHelper.getXnBizConfig().isNeedCheckPickupCodeRepeat()) {
            PickupCodeProcessor.getInstance().checkPickupCodeRepeat(buildPickupCode(pickupCode), waybillNo, new NetworkObserver<BaseResponse<Boolean>>() {
                @Override
                public void onResponse(BaseResponse<Boolean> response) {
                    if (response != null) {
                        if (response.isSuccess()) {
                            if (response.data != null) {
                                if (response.data) {
                                    XNToast.show("取件码与溪鸟重复无法入库");
                                } else {
                                    // rootInActiveWindow is the snapshot taken when the event was
                                    // handled, not a fresh root at response time.
                                    List<AccessibilityNodeInfo> inflow = rootInActiveWindow.findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/tv_scan_confirm");
                                    if (inflow != null && inflow.size() > 0) {
                                        inflow.get(0).performAction(AccessibilityNodeInfo.ACTION_CLICK, new Bundle());
                                    }
                                }
                            } else {
                                showErrorResponse(response);
                            }
                        } else {
                            showErrorResponse(response);
                        }
                    } else {
                        XNToast.show("「溪鸟」取件码校验失败 - 网络错误");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    XNToast.show("「溪鸟」取件码校验失败 - 网络错误");
                }
            });
            MonitorResult result = new MonitorResult();
            result.setFinished(true);
            result.setNewMonitor(createEndingMonitor(pickupCode));
            return result;
        } else {
            MonitorResult result = new MonitorResult();
            result.setFinished(true);
            List<AccessibilityNodeInfo> inflow = rootInActiveWindow.findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/tv_scan_confirm");
            if (inflow != null && inflow.size() > 0) {
                inflow.get(0).performAction(AccessibilityNodeInfo.ACTION_CLICK, new Bundle());
            }
            result.setNewMonitor(createEndingMonitor(pickupCode));
            return result;
        }
    }

    private static void showErrorResponse(BaseResponse<Boolean> response) {
        if (!TextUtils.isEmpty(response.errorCode)) {
            // This error code shows the same duplicate message as a true data value. Any other
            // code, or none, shows the server's message.
            if ("XNP-8060".equals(response.errorCode)) {
                XNToast.show("取件码与溪鸟重复无法入库");
            } else {
                XNToast.show("「溪鸟」" + response.getErrorMsg());
            }
        } else {
            XNToast.show("「溪鸟」" + response.getErrorMsg());
        }
    }

    /**
     * Only reports and plays a sound; no dialog button is clicked here. The dialog is recognised
     * by its content node; without it nothing happens.
     */
    private void handleAlertDialog() {
        AccessibilityNodeInfo node = ((ThirdPartyAppService) accessibilityService).getAppRootNode(AppType.DUODUO_CITY);
        AccessibilityNodeInfo contentNode = findNodeByViewId(node, "com.xunmeng.station:id/tv_dialog_content");
        if (contentNode != null) {
            AccessibilityNodeInfo rejectButton = findNodeByViewId(node, "com.xunmeng.station:id/tv_dialog_cancel_button");
            AccessibilityNodeInfo confirmButton = findNodeByViewId(node, "com.xunmeng.station:id/tv_dialog_confirm_button");
            AccessibilityNodeInfo selfPickButton = null;
            AccessibilityNodeInfo noInflowButton = null;
            // rejectButton is only a temporary here and is always null after this block. Its text
            // decides whether it counts as self-pickup or as no-intake.
            if (rejectButton != null) {
                CharSequence text = rejectButton.getText();
                if (TextUtils.equals("自提", text)) {
                    selfPickButton = rejectButton;
                    rejectButton = null;
                } else if (TextUtils.equals("退回快递公司", text) || TextUtils.equals("取消入库", text)) {
                    noInflowButton = rejectButton;
                    rejectButton = null;
                } else {
                    rejectButton = null;
                }
            }
            // The confirm button is checked second, so its classification overwrites the one taken
            // from the cancel button.
            if (confirmButton != null) {
                CharSequence text = confirmButton.getText();
                if (TextUtils.equals("自提",text)) {
                    selfPickButton = confirmButton;
                } else if (TextUtils.equals("退回快递公司", text)) {
                    noInflowButton = confirmButton;
                }
            }
            List<String> contents = new ArrayList<>();
            if (!TextUtils.isEmpty(contentNode.getText())) {
                contents.add(contentNode.getText().toString());
            }
            // Self-pickup wins over no-intake when both are found. Content text is sent only when
            // non-empty, so contents may be an empty list.
            if (selfPickButton != null) {
                // 自提
                voiceManager.playSound("process_alert_dialog.mp3");
                ThirdPartySlsUtil.thirdCollectAlert(waybillNo, contents, true);
                reportCollectionError(waybillNo, "三方App询问是否强制入库", AppType.DUODUO_CITY);
            } else if (noInflowButton != null) {
                voiceManager.playSound("process_alert_dialog.mp3");
                ThirdPartySlsUtil.thirdCollectAlert(waybillNo, contents, false);
                reportCollectionError(waybillNo, "三方App禁止入库", AppType.DUODUO_CITY);
            }
        }
    }

    private EndingMonitor createEndingMonitor(String pickupCode) {
        // The upload code includes the solid part read from the screen at this moment.
        String uploadCode = buildPickupCode(pickupCode);
        return new EndingMonitor(waybillNo, uploadCode);
    }

    public class PickupCodeMonitor extends PendingMonitor {
        private boolean phoneFilled;

        public PickupCodeMonitor(boolean phoneFilled) {
            super(AppType.DUODUO_CITY);
            this.phoneFilled = phoneFilled;
        }

        @Override
        public MonitorResult handleEvent(AccessibilityEvent event) throws Throwable {
            AccessibilityNodeInfo rootInActiveWindow = accessibilityService.getRootInActiveWindow();
            if (!phoneFilled) {
                List<AccessibilityNodeInfo> phoneList = rootInActiveWindow.findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/et_phone_number");
                if (phoneList != null && phoneList.size() > 0) {
                    String phone = phoneList.get(0).getChild(0).getText().toString();
                    // While the number is not yet valid the monitor keeps waiting. A missing phone
                    // field does not block.
                    if (!phonePattern.matcher(phone).matches()) {
                        return null;
                    }
                }
            }
            List<AccessibilityNodeInfo> editablePartList = rootInActiveWindow.findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/editable_part");
            if (editablePartList != null && editablePartList.size() > 0) {
                CharSequence text = editablePartList.get(0).getText();
                // The editable part shows "取件码" while no code is entered. Any other text is
                // treated as the pickup code.
                if (!TextUtils.equals(text, "取件码")) {
                    return handleEditResult(rootInActiveWindow, text.toString());
                }
            }
            return null;
        }

        @Override
        public long getTimeout() {
            // 90000 ms, i.e. 90 s, for the user to finish entering the pickup code.
            return 90000;
        }
    }

    public class CpMonitor extends PendingMonitor {
        private final String phoneNumber;

        public CpMonitor(String phoneNumber) {
            super(AppType.DUODUO_RURAL);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public MonitorResult handleEvent(AccessibilityEvent event) {
            // The dialog check runs on every event, before the filter on content changes.
            handleAlertDialog();
            if (AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED == event.getEventType()) {
                AccessibilityNodeInfo rootInActiveWindow = accessibilityService.getRootInActiveWindow();
                List<AccessibilityNodeInfo> companyNameList = rootInActiveWindow.findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/tv_company_name");
                if (companyNameList != null && companyNameList.size() > 0) {
                    AccessibilityNodeInfo companyNameNode = companyNameList.get(0);
                    // Waits until a courier company is chosen; text containing "请选择" means none is
                    // chosen yet.
                    if (!TextUtils.isEmpty(companyNameNode.getText()) && !companyNameNode.getText().toString().contains("请选择")) {
                        List<AccessibilityNodeInfo> phoneList = rootInActiveWindow.findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/et_phone_number");
                        
                        if (phoneList != null && phoneList.size() > 0) {
                            AccessibilityNodeInfo phoneNumberNode = phoneList.get(0).getChild(0);
                            // Matching the field's own label "手机号" means no number is in the field
                            // yet. Any other text is taken as a number already there, and the else
                            // branch skips injection.
                            if (TextUtils.equals("手机号", phoneNumberNode.getText())) {
                                boolean phoneFilled = false;
                                if (!TextUtils.isEmpty(phoneNumber) && phonePattern.matcher(phoneNumber).matches()) {
                                    // 填入收件人手机号
                                    logInjectPhone(AppType.DUODUO_CITY);
                                    Bundle arguments = new Bundle();
                                    // The field is focused, set to "1", then set to the full
                                    // number with the same Bundle, then unfocused. The order is
                                    // kept as is; the second put overwrites the first value in the
                                    // Bundle.
                                    arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, "1");
                                    phoneNumberNode.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
                                    phoneNumberNode.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
                                    arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, phoneNumber);
                                    phoneNumberNode.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
                                    phoneNumberNode.performAction(AccessibilityNodeInfo.ACTION_CLEAR_FOCUS);
                                    List<AccessibilityNodeInfo> editablePartList = rootInActiveWindow.findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/editable_part");
                                    if (editablePartList != null && editablePartList.size() > 0) {
                                        CharSequence text = editablePartList.get(0).getText();
                                        if (!TextUtils.equals(text, "取件码")) {
                                            return handleEditResult(rootInActiveWindow, text.toString());
                                        }
                                    }
                                    // Set only after injection succeeded without a pickup code
                                    // already showing. That case returned through handleEditResult
                                    // above.
                                    phoneFilled = true;
                                } else {
                                    // The fail voice is delayed 2000 ms (2 s) on the accessibility
                                    // thread rather than played at once.
                                    ThirdPartyHandler.runOnAccessibilityThreadWithDelayed(this::playFailVoice, 2000);
                                    logInjectPhoneFail(AppType.DUODUO_CITY);
                                    XNToast.show("入库失败：请填写手机号");
                                }
                                MonitorResult result = new MonitorResult();
                                result.setFinished(true);
                                // With phoneFilled false, PickupCodeMonitor waits until the user
                                // has typed a number that matches phonePattern before it reads the
                                // pickup code.
                                PickupCodeMonitor pickupCodeMonitor = new PickupCodeMonitor(phoneFilled);
                                result.setNewMonitor(pickupCodeMonitor);
                                return result;
                            } else {
                                logAutoPhone(AppType.DUODUO_CITY);
                                List<AccessibilityNodeInfo> editablePartList = rootInActiveWindow.findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/editable_part");
                                if (editablePartList != null && editablePartList.size() > 0) {
                                    CharSequence text = editablePartList.get(0).getText();
                                    // Auto-filled phone but no pickup code yet: hand over to
                                    // PickupCodeMonitor with phoneFilled true, so it only waits
                                    // for the code.
                                    if (TextUtils.equals("取件码", text)) {
                                        MonitorResult result = new MonitorResult();
                                        result.setFinished(true);
                                        result.setNewMonitor(new PickupCodeMonitor(true));
                                        return result;
                                    }
                                    return handleEditResult(rootInActiveWindow, text.toString());
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }


        private void playFailVoice() {
            playCollectionFailVoice();
        }

        @Override
        public long getTimeout() {
            return 90000;
        }
    }

    // Prefixes the fixed part shown on screen to the editable pickup code.
    private String buildPickupCode(String pickupCode) {
        List<AccessibilityNodeInfo> solidPartList;
        solidPartList = accessibilityService
                .getRootInActiveWindow()
                .findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/solid_part");
        String solidPart = "";
        if (solidPartList != null && solidPartList.size() > 0) {
            CharSequence text = solidPartList.get(0).getText();
            if (text != null) {
                solidPart = text.toString();
            }
        }
        String uploadCode;
        if (!TextUtils.isEmpty(solidPart)) {
            uploadCode = solidPart + pickupCode;
        } else {
            uploadCode = pickupCode;
        }
        return uploadCode;
    }

    public class EndingMonitor extends PendingMonitor {
        private String waybillNo;
        private String pickupCode;

        public EndingMonitor(String waybillNo, String pickupCode) {
            super(AppType.DUODUO_CITY);
            this.waybillNo = waybillNo;
            this.pickupCode = pickupCode;
        }

        @Override
        public MonitorResult handleEvent(AccessibilityEvent event) throws Throwable {
            AccessibilityNodeInfo source = event.getSource();
            // Success is caught from the "入库成功" TextView event. The second check below catches it
            // when the waybill field has been cleared.
            if (source != null && TextUtils.equals("android.widget.TextView", source.getClassName()) && TextUtils.equals("入库成功", source.getText())) {
                Log.e("DebugTest", "多多DC 捕捉到取件码(toast)：" + waybillNo + " / " + pickupCode);
                handleCollectedWaybill(appType, waybillNo, pickupCode);
                MonitorResult monitorResult = new MonitorResult();
                monitorResult.setFinished(true);
                return monitorResult;
            }
            // The dialog check runs only when the success text was not seen, so a dialog raised
            // after intake is still reported.
            handleAlertDialog();
            List<AccessibilityNodeInfo> waybillCodeList = accessibilityService
                    .getRootInActiveWindow()
                    .findAccessibilityNodeInfosByViewId("com.xunmeng.station:id/tv_waybill_code");
            if (waybillCodeList != null && waybillCodeList.size() > 0) {
                String s = waybillCodeList.get(0).getChild(0).getText().toString().trim();
                // An empty field, or one showing text with "运单", means the app has reset the form
                // after intake.
                if (TextUtils.isEmpty(s) || s.contains("运单")) {
                    Log.e("DebugTest", "多多DC 捕捉到取件码(单号)：" + waybillNo + " / " + pickupCode);
                    handleCollectedWaybill(appType, waybillNo, pickupCode);
                    MonitorResult monitorResult = new MonitorResult();
                    monitorResult.setFinished(true);
                    return monitorResult;
                }
            }
            return null;
        }

        @Override
        public long getTimeout() {
            // 10 s, much shorter than the 90 s given to the input monitors, as it only waits for
            // the app's result.
            return 10 * 1000;
        }
    }
}
