package com.milavan.cnloginsdk.config;

import android.content.Context;

import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;

import java.util.Map;

/**
 * 登录SDK配置, 未设置样式时为null
 */
public class CNSDKConfig {

    private static CNLoginSytle sCNLoginSytle;

    public static CNLoginSytle getCNLoginSytle() {
        return sCNLoginSytle;
    }

    /** 账号信息是否用会话里缓存的那份 */
    private static boolean sIsCache = true;
    /** 只展示这些cpCode以外的公司；为空时全部展示 */
    private static String[] sFilter;
    /** 替换SDK页面的类，如"CompanyDetail" */
    private static Map<String, Class<?>> sUIClassMap;
    private static CnCompanyInfo sCnCompanyInfo;

    public static boolean getIsCache() {
        return sIsCache;
    }

    public static String[] getFilter() {
        return sFilter;
    }

    public static Map<String, Class<?>> getUIClassMap() {
        return sUIClassMap;
    }

    public static void setCnCompanyInfo(CnCompanyInfo cnCompanyInfo) {
        sCnCompanyInfo = cnCompanyInfo;
    }

    public static CnCompanyInfo getCnCompanyInfo() {
        return sCnCompanyInfo;
    }

    /**
     * 拉取当前会话的完整账号信息，成功后存进会话
     */
    public static void doCnFullInfo(Context context, final CNCommonCallBack callBack) {
        final CNSessionManager session = CNSessionManager.getInstance();
        MtopCNRequest.getFullInfo(context, session.getCnSid(), session.getAppKey(), new CNCommonCallBack() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof CnFullInfo) {
                    session.setCnFullInfo((CnFullInfo) response);
                }
                if (callBack != null) {
                    callBack.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callBack != null) {
                    callBack.onFailure(code, msg);
                }
            }
        });
    }
}
