/*
 * Holds process-wide share configuration in one singleton. init stores the Application, the WeChat
 * app id and the DingTalk app id, and registers the WeChat id with the WeChat SDK. After that, the
 * other share helpers read these values through getInstance. The singleton also owns a Handler
 * that runOnMainThread posts work to.
 */
package com.jaldedor.andriod.share.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CommonUtils {

    /**
     * Holder class whose static field is built the first time get runs, so the singleton is
     * created on the first getInstance call.
     */
    public static class CommonUtilsInstance {
        private static CommonUtils instance = new CommonUtils();

        private CommonUtilsInstance() {

        }

        public static CommonUtils get() {
            return instance;
        }
    }
    private CommonUtils() {

    }

    public static CommonUtils getInstance() {
        return CommonUtilsInstance.get();
    }

    /**
     * Must run before ImageUtils, ShareToastUtil or WeChatShare read getApplication or getAppId.
     * The setters change one value without registering it with WeChat again.
     */
    public void init(Application application, String appId, String dingTalkAppId) {
        this.application = application;
        this.appId = appId;
        this.dingTalkAppId = dingTalkAppId;
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(application, appId, true);
        wxapi.registerApp(appId);
    }


    private Application application;
    private String appId;
    private String dingTalkAppId;

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setDingTalkAppId(String dingTalkAppId) {
        this.dingTalkAppId = dingTalkAppId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Context getApplication() {
        return application;
    }

    public String getAppId() {
        return appId;
    }

    public String getDingTalkAppId() {
        return dingTalkAppId;
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first creates the singleton; posted work reaches the main thread only if that thread
     * was the main thread.
     */
    private Handler mainHandler = new Handler();

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
