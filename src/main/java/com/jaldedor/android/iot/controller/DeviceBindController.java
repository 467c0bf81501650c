/*
 * Turns a scanned bind code into a device registration request and reports the outcome to the
 * view. bindFromCode checks the code and the network, then unwraps a two-layer Base64 payload to
 * read device fields from JSON. registerDevice sends those fields with the current user's union,
 * node and jv codes and maps server error codes to messages shown by the view.
 */
package com.jaldedor.android.iot.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.R;
import com.jaldedor.android.iot.controller.view.IDeviceBindView;
import com.jaldedor.android.iot.data.IoTData;
import com.jaldedor.android.login.XNLogin;

import org.json.JSONObject;

public class DeviceBindController extends BaseController<IDeviceBindView> {

    public void bindFromCode(Context context, String code) {
        // An empty code shows an error in the view, while missing network only shows a toast.
        if (TextUtils.isEmpty(code)) {
            getView().showBindError("绑定无效，请重试");
            return;
        }
        if (!NetWorkUtils.hasNetWork(context)) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        // The code must be "SmartCore" followed by Base64. Decoding that as UTF-8 must give "xn"
        // plus a second Base64 string, and decoding that must give "xn" plus a JSON object. A code
        // that fails any prefix check returns with no feedback to the view.
        if (code.startsWith("SmartCore")) {
            try {
                String outerEncoded = code.substring("SmartCore".length());
                String outerDecoded = new String(Base64.decode(outerEncoded, Base64.NO_WRAP), "utf-8");
                if (outerDecoded.startsWith("xn")) {
                    String innerEncoded = outerDecoded.substring(2);
                    String innerDecoded = new String(Base64.decode(innerEncoded, Base64.NO_WRAP), "utf-8");
                    if (innerDecoded.startsWith("xn")) {
                        String jsonStr = innerDecoded.substring(2);
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // optInt and optString give 0 or "" for missing keys, so absent fields are
                        // sent as empty strings, and an empty type falls back to "C_NEST".
                        int coreVersion = jsonObject.optInt("coreVersion");
                        String brand = jsonObject.optString("brand");
                        String model = jsonObject.optString("model");
                        String snCode = jsonObject.optString("snCode");
                        String bindToken = jsonObject.optString("bindToken");
                        String type = jsonObject.optString("type");
                        registerDevice(brand, model, snCode, bindToken, TextUtils.isEmpty(type) ? "C_NEST" : type);
                    }
                }
            } catch (Exception e) {
                // Bad Base64, JSON or encoding errors end here: the trace is printed and the view
                // gets no error.
                e.printStackTrace();
            }
        }
    }

    private void registerDevice(String brand, String model, String snCode, String bindToken, String type) {
        String unionCode = XNUser.getInstance().getUnionCode();
        String nodeName = XNUser.getInstance().getNodeName();
        String jvCode = XNUser.getInstance().getJvCode();
        IoTData.registerDevice(XNLogin.getCnEmployeeId(), unionCode, nodeName, jvCode, brand, model, snCode, bindToken, "", type)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<IoTDeviceModel>>() {
                    @Override
                    public void handleNext(BaseResponse<IoTDeviceModel> response) {
                        if (response != null) {
                            String errorCode = response.getErrorCode();
                            String errorMsg = response.getErrorMsg();
                            if (TextUtils.equals(errorCode, "40")) {//已被绑定
                                // The response's device model goes to showBoundDevice instead of
                                // being treated as an error.
                                getView().showBoundDevice(response.getData());
                            } else {//其他错误
                                // Two server codes get fixed local messages. Any other code keeps
                                // the server's errorMsg, which is logged and then shown.
                                if (TextUtils.equals(errorCode, "XNI-8008")) {
                                    errorMsg = "二维码过期，请刷新二维码";
                                }
                                if (TextUtils.equals("XNI-5085", errorCode)) {
                                    errorMsg = "超出可用区域，请联系云禾小二处理";
                                }
                                LogUtils.e("Current Device register fail:" + errorMsg);
                                getView().showBindError(errorMsg);
                            }
                        } else {
                            getView().showBindError("绑定失败");
                        }
                    }

                    @Override
                    public void handleError(Throwable error) {
                        // A transport failure and a null response both show the same generic
                        // message.
                        getView().showBindError("绑定失败");
                    }
                });
    }
}
