/*
 * Process-wide holder of how new-customer contact details are collected. loadCollectGray asks the
 * server, keyed by the user's unionCode, whether the feature is enabled; if so it fetches the
 * config and stores its phoneConcatMethod, otherwise it sets the value to 0. Both requests are
 * asynchronous, so getPhoneConcatMethod returns 0 or the previous value until a response arrives,
 * and errors leave it unchanged. getCollectUrl builds the web page address for the same unionCode.
 */
package com.jaldedor.android.operate.utils;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.OperateData;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 揽收新客户联系方式
 */
public class CollectNewCustomerContatManager {

    /**
     * Created lazily on first getInstance call, and kept for the rest of the process.
     */
    private static CollectNewCustomerContatManager instance;
    /**
     * Stays 0 until loadConcatConfig succeeds; the gray check resets it to 0 when the flag is not
     * true.
     */
    private int phoneConcatMethod;

    private CollectNewCustomerContatManager() {

    }

    public static CollectNewCustomerContatManager getInstance() {
        if (instance == null) {
            instance = new CollectNewCustomerContatManager();
        }
        return instance;
    }

    // 加载灰度
    public void loadCollectGray() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.getCollectNewCustomerGray(map).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse response) {
                // Null responses, null data or non-Boolean data all fall back to 0, the same as an
                // explicit false.
                if (response != null && response.data != null) {
                    if (response.data != null && response.data instanceof Boolean) {
                        boolean isGray = (boolean) response.data;
                        if (isGray) {
                            // Does not reset the value first, so the old value remains until the
                            // config response arrives.
                            loadConcatConfig();
                        } else {
                            phoneConcatMethod = 0;
                        }
                    } else {
                        phoneConcatMethod = 0;
                    }
                } else {
                    phoneConcatMethod = 0;
                }
            }

            // A failed request leaves phoneConcatMethod unchanged.
            @Override
            public void handleError(Throwable throwable) {

            }
        });
    }

    private void loadConcatConfig() {
        TreeMap<String, Object> tm = new TreeMap<>();
        tm.put("unionCode", XNUser.getInstance().getUnionCode());
        OperateData.getCollectNewCustomerConfig(tm).subscribe(new NetworkObserver<BaseResponse>() {

            @Override
            public void handleNext(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.data != null) {
                    try {
                        // The data object is turned back into text and reparsed; optInt yields 0
                        // when the key is missing or not numeric.
                        String groupJson = baseResponse.getData().toString();
                        JSONObject jsonObject = new JSONObject(groupJson);
                        int phoneType = jsonObject.optInt("phoneConcatMethod");
                        phoneConcatMethod = phoneType;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void handleError(Throwable e) {

            }

        });
    }

    public int getPhoneConcatMethod() {
        return phoneConcatMethod;
    }

    public String getCollectUrl() {
        String unionCode = XNUser.getInstance().getUnionCode();
        // The path is relative and the unionCode is concatenated as is, then prefixed with the
        // server base below.
        String url = "jaldedor-web/xn-h5-collect-after-phone/index.html?unionCode=" + unionCode + "&immerse=true&fullScreen=YES";
        url = XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + url;
        return url;
    }
}
