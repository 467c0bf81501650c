/*
 * Answers web-page bridge actions for pages shown in WvWebActivity. It can hand an SMS send
 * request back to the activity that opened the page, and it can close the page after a home-menu
 * sort. It also reports the connected Bluetooth device and the chosen cloud printer, and sends
 * print commands and images through IBluetoothService. The command, image and connected-device
 * actions first call PermissionRequestManager.checkBluetoothPermission and do their work in
 * onConfirm, so their reply comes later from that callback. Action names match without regard to
 * case, except homeMenuSort.
 */
package com.jaldedor.android.windvane.bridge;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.common.model.MessageSendFinalParams;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.windvane.internal.WvErrorCode;
import com.jaldedor.android.windvane.ui.WvWebActivity;
import com.jaldedor.android.windvane.utils.BridgeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessBridge extends WVApiPlugin {

    /**
     * When a patch object is installed here, each method passes its arguments to it and skips its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        final IpChange $ipChange = BusinessBridge.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (boolean)$ipChange.ipc$dispatch("bcd41fd1", new Object[]{this, action, params, callback});
        }
        // Malformed params JSON, a non-numeric sendType or priorityType, or a context that is not
        // a WvWebActivity in homeMenuSort all land in the catch below. They produce PARAMS_ERROR
        // and execute still returns true. Exceptions thrown later inside an onConfirm callback are
        // outside this try.
        try {
            if ("smsNotification".equalsIgnoreCase(action)) {
                // If the page is not hosted in WvWebActivity, nothing is parsed and the success
                // reply below is still sent.
                if (mContext instanceof WvWebActivity) {
                    JSONObject jsonObject = new JSONObject(params);
                    String templateId = jsonObject.optString("templateId");
                    String templateName = jsonObject.optString("templateName");
                    String templateContent = jsonObject.optString("templateContent");
                    String sendType = jsonObject.optString("sendType");
                    // priorityType falls back to "0" when the key is absent. The other fields fall
                    // back to an empty string.
                    String priorityType = jsonObject.optString("priorityType","0");
                    String address = jsonObject.optString("address");
                    String batchNo = jsonObject.optString("batchNo");

                    // sendType and templateId are required. Without them the user sees a toast,
                    // the page gets PARAMS_ERROR, and execute returns false.
                    if (TextUtils.isEmpty(sendType) || TextUtils.isEmpty(templateId)) {
                        XNToast.show("HY-参数错误");
                        BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                        return false;
                    }

                    // Both numeric fields are parsed with Integer.parseInt. For example, sendType
                    // "2" with priorityType absent gives 2 and 0, while priorityType "" or "high"
                    // throws NumberFormatException and ends in PARAMS_ERROR.
                    MessageSendFinalParams finalParams = new MessageSendFinalParams(batchNo,Integer.parseInt(sendType),Integer.parseInt(priorityType),templateId,templateName,templateContent,address);
                    Intent intent = new Intent();
                    intent.putExtra("messageFinalParams", finalParams);
                    ((WvWebActivity) mContext).setResult(Activity.RESULT_OK, intent);
                    // The isFinishing check keeps finish from being requested on a page that is
                    // already closing.
                    if (!((WvWebActivity) mContext).isFinishing()) {
                        ((WvWebActivity) mContext).finish();
                    }
                }
                // Success is sent even while the page is closing, and also when the context is not
                // WvWebActivity.
                BridgeUtil.sendWvSuccess(callback);
            } else if ("getConnectedBluetooth".equalsIgnoreCase(action)) {
                // No reply is sent here; the page hears back only from onConfirm.
                PermissionRequestManager.checkBluetoothPermission(mContext, new PermissionRequestManager.PermissionRequestBack() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onConfirm() {
                        final IpChange $ipChange = this.$ipChange;
                        if ($ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            BluetoothAdapter.getDefaultAdapter().enable();
                            WVResult wvResult = new WVResult();
                            wvResult.addData("data", new JSONObject());
                            BridgeUtil.sendWvSuccess(wvResult, callback);
                        } else {
                            // resultData stays empty when the service is absent or no device is
                            // connected. Otherwise connected holds the string "true" rather than a
                            // boolean, along with the model and name.
                            IBluetoothService iBluetoothService = ServiceFactory.getService(IBluetoothService.class);
                            WVResult wvResult = new WVResult();
                            JSONObject resultData = new JSONObject();
                            if (iBluetoothService != null) {
                                BluetoothDevice bluetoothDevice = iBluetoothService.getConnectedDevice(false);
                                if (bluetoothDevice != null) {
                                    String deviceName = bluetoothDevice.getName();
                                    String model = iBluetoothService.getDeviceModel(bluetoothDevice);
                                    try {
                                        resultData.put("connected", "true");
                                        resultData.put("deviceModel", model);
                                        resultData.put("deviceName", deviceName);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            wvResult.addData("data", resultData);
                            BridgeUtil.sendWvSuccess(wvResult, callback);
                        }
                    }
                });
            } else if ("getChooseCloudPrinter".equalsIgnoreCase(action)) {
                // This action runs without a permission check and replies at once. If the printer
                // info is not valid JSON, the JSONException from the next parse escapes the inner
                // try and becomes PARAMS_ERROR. If printerId or printerName is missing from it,
                // that field is sent as an empty string.
                IBluetoothService iBluetoothService = ServiceFactory.getService(IBluetoothService.class);
                WVResult wvResult = new WVResult();
                JSONObject resultData = new JSONObject();
                if (iBluetoothService != null) {
                    String printInfo = iBluetoothService.getChooseCLoudPrinter();
                    if (!TextUtils.isEmpty(printInfo)) {
                        JSONObject printJson = new JSONObject(printInfo);
                        try {
                            resultData.put("printerId", printJson.optString("printerId"));
                            resultData.put("printerName", printJson.optString("printerName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                wvResult.addData("data", resultData);
                BridgeUtil.sendWvSuccess(wvResult, callback);

            } else if ("executePrinterCommand".equalsIgnoreCase(action)) {
                PermissionRequestManager.checkBluetoothPermission(mContext, new PermissionRequestManager.PermissionRequestBack() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onConfirm() {
                        final IpChange $ipChange = this.$ipChange;
                        if ($ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        } else {
                            // Runs from the permission callback, so the helper catches its own
                            // exceptions.
                            executePrinterCommand(params, callback);
                        }
                    }
                });
            } else if ("executePrinterImage".equalsIgnoreCase(action)) {
                PermissionRequestManager.checkBluetoothPermission(mContext, new PermissionRequestManager.PermissionRequestBack() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onConfirm() {
                        final IpChange $ipChange = this.$ipChange;
                        if ($ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        } else {
                            executePrinterImage(params, callback);
                        }
                    }
                });
            } else if ("postImagePrint".equalsIgnoreCase(action)) {
                PermissionRequestManager.checkBluetoothPermission(mContext, new PermissionRequestManager.PermissionRequestBack() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onConfirm() {
                        final IpChange $ipChange = this.$ipChange;
                        if ($ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        } else {
                            postImagePrint(params, callback);
                        }
                    }
                });
            } else if ("homeMenuSort".equals(action)) {
                // Matched with exact case. It returns RESULT_OK with an empty intent and closes
                // the page, and it sends no reply through the callback.
                Intent intent = new Intent();
                ((WvWebActivity) mContext).setResult(Activity.RESULT_OK, intent);
                if (!((WvWebActivity) mContext).isFinishing()) {
                    ((WvWebActivity) mContext).finish();
                }
            } else {
                // An unknown action returns false with no callback reply.
                return false;
            }
        } catch (Exception e) {
            BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
        }
        return true;
    }

    /**
     * Needs a non-empty imageUrl, otherwise it replies PARAMS_ERROR. A missing service or a false
     * result from executePrintImage gives UNKNOWN_ERROR. A params string that is not valid JSON
     * also gives PARAMS_ERROR.
     */
    private void executePrinterImage(String params, WVCallBackContext callback) {
        final IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("9f425544", new Object[]{this, params, callback});
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String imageUrl = jsonObject.optString("imageUrl");
                if (!TextUtils.isEmpty(imageUrl)) {
                    IBluetoothService iBluetoothService = ServiceFactory.getService(IBluetoothService.class);
                    if (iBluetoothService != null) {
                        if (iBluetoothService.executePrintImage(imageUrl)) {
                            BridgeUtil.sendWvSuccess(callback);
                        } else {
                            BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
                        }
                    } else {
                        BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
                    }
                } else {
                    BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
            }
        }
    }

    /**
     * Works like executePrinterImage but also passes postType to the service. postType may be an
     * empty string when absent, since only imageUrl is checked.
     */
    private void postImagePrint(String params, WVCallBackContext callback) {
        final IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("bc4ca3a0", new Object[]{this, params, callback});
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String imageUrl = jsonObject.optString("imageUrl");
                String postType = jsonObject.optString("postType");
                if (!TextUtils.isEmpty(imageUrl)) {
                    IBluetoothService iBluetoothService = ServiceFactory.getService(IBluetoothService.class);
                    if (iBluetoothService != null) {
                        if (iBluetoothService.postImagePrint(imageUrl, postType)) {
                            BridgeUtil.sendWvSuccess(callback);
                        } else {
                            BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
                        }
                    } else {
                        BridgeUtil.sendWvError(callback, WvErrorCode.UNKNOWN_ERROR);
                    }
                } else {
                    BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
            }
        }
    }

    /**
     * Always replies success when params parse. The page must read data.resultCode to learn the
     * outcome. An empty commandContent is not rejected here.
     */
    private void executePrinterCommand(String params, WVCallBackContext callback) {
        final IpChange $ipChange = this.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("3f253474", new Object[]{this, params, callback});
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String commandContent = jsonObject.optString("commandContent");
                jsonObject.optBoolean("isEnd", true);
                IBluetoothService iBluetoothService = ServiceFactory.getService(IBluetoothService.class);
                // -1001 is the value reported when no IBluetoothService is registered. Otherwise
                // the code comes from executeCPCLCommand with "gzip" as its second argument.
                int resultCode = -1001;
                if (iBluetoothService != null) {
                    resultCode = iBluetoothService.executeCPCLCommand(commandContent,"gzip");
                }
                WVResult wvResult = new WVResult();
                JSONObject resultData = new JSONObject();
                try {
                    resultData.put("resultCode",resultCode);
                    wvResult.addData("data",resultData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BridgeUtil.sendWvSuccess(wvResult,callback);
            } catch (Exception e) {
                e.printStackTrace();
                BridgeUtil.sendWvError(callback, WvErrorCode.PARAMS_ERROR);
            }
        }
    }

    // Instant-patch hook for super calls; this class dispatches none.
    public static Object ipc$super(BusinessBridge bridge, String name, Object... args) throws InstantReloadException {
        // The computed hash is discarded. The next line computes it again for the message, and the
        // exception is always thrown.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/windvane/bridge/BusinessBridge"));
    }

}
