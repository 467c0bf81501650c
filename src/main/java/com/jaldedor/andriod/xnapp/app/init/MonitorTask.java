/*
 * Sets up performance and crash reporting at start-up. execute initialises SendService with the
 * app key, both plain and with "@android" appended, plus the version, ttid and cached login phone.
 * It then sets the monitor logger's debug flag, turns off weex and fragment tracking, and calls
 * initOtherAppApm, which fills a parameter map, registers page filters and starts the APM
 * initiator. Last, it installs a webview adapter so the monitor can recognise UC WebView instances
 * and read their load progress.
 */
package com.jaldedor.andriod.xnapp.app.init;

import android.view.View;

import com.alibaba.motu.tbrest.SendService;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.data.AbsWebView;
import com.taobao.monitor.impl.data.WebViewProxy;
import com.taobao.monitor.impl.logger.Logger;
import com.taobao.monitor.impl.processor.launcher.PageList;
import com.uc.webview.export.WebView;
import com.ut.device.UTDevice;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.user.XNUser;

import java.util.HashMap;

public class MonitorTask extends XNInitTask {
    public static transient volatile IpChange $ipChange;

    public MonitorTask(String name, XNConfig config, boolean isAsync) {
        super(name, config, isAsync);
    }

    @Override
    public void execute(XNConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("264e121a", new Object[]{this, config});
            return;
        }
        LogUtils.i("ApplicationInitTask", "==MonitorTask==");
        String appKey = config.appKey;
        // Example: appKey "12345" gives "12345@android". That string goes to SendService and into
        // the APM map, while the plain key is SendService's third argument.
        String onlineAppKey = appKey + "@android";
        String appVersion = config.appVersion;
        String ttid = XnCommonConfig.getTtid();
        // The phone is read from the cache as it stands when this task runs. LoginSdkTask clears
        // that cache on each login.
        String cachedLoginPhone = XNUser.getInstance().getCachedLoginPhone();
        SendService.getInstance().init(config.application, onlineAppKey, appKey, appVersion, ttid, cachedLoginPhone);
        // Monitor logger debugging matches XnCommonConfig.showLog in both branches.
        if (XnCommonConfig.showLog()) {
            Logger.setDebug(true);
        } else {
            Logger.setDebug(false);
        }
        // All three flags are set before initOtherAppApm starts the APM initiator.
        DynamicConstants.needWeex = false;
        DynamicConstants.needFragment = false;
        DynamicConstants.needFragmentPop = false;
        initOtherAppApm(config, onlineAppKey, appVersion);
        // The webview adapter is installed only after the APM initiator has been started.
        WebViewProxy.INSTANCE.setReal(new AbsWebView() { // from class: com.jaldedor.andriod.xnapp.app.init.MonitorTask.1
            public static transient volatile IpChange $ipChange;

            @Override // com.taobao.monitor.impl.data.AbsWebView
            public boolean isWebView(View view) {
                IpChange ipChange2 = $ipChange;
                // Only instances of the UC WebView class or its subclasses count as webviews, and
                // a null view gives false.
                return ipChange2 instanceof IpChange ? ((Boolean) ipChange2.ipc$dispatch("5f25b880", new Object[]{this, view})).booleanValue() : view instanceof WebView;
            }

            @Override // com.taobao.monitor.impl.data.AbsWebView
            public int getProgress(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    return ((Number) ipChange2.ipc$dispatch("86cad9db", new Object[]{this, view})).intValue();
                }
                // Views that are not webviews, and destroyed webviews, report progress 0, so
                // getProgress is never called on a destroyed instance.
                if (!isWebView(view)) {
                    return 0;
                }
                WebView webView = (WebView) view;
                return webView.isDestroied() ? 0 : webView.getProgress();
            }

            public static Object ipc$super(AbsWebView webView, String methodName, Object... args) throws InstantReloadException {
                methodName.hashCode();
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/andriod/xnapp/app/init/MonitorTask$1"));
            }
        });
    }

    private void initOtherAppApm(XNConfig config, String onlineAppKey, String appVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9d832cf6", new Object[]{this, config, onlineAppKey, appVersion});
            return;
        }
        // Raw map of five string entries: device id, online app key, version, process name and
        // ttid.
        HashMap hashMap = new HashMap(5);
        hashMap.put("deviceId", UTDevice.getUtdid(config.application));
        hashMap.put("onlineAppKey", onlineAppKey);
        hashMap.put("appVersion", appVersion);
        // The process name is a fixed string, not read at runtime.
        hashMap.put("process", "com.jaldedor.andriod.xnapp");
        hashMap.put("ttid", XnCommonConfig.getTtid());
        // SplashActivity is blacklisted, and MainActivity and GuideActivity are whitelisted,
        // before init, so both lists are in place when the initiator starts.
        PageList.addBlackPage("com.jaldedor.android.app.ui.SplashActivity");
        PageList.addWhitePage("com.jaldedor.android.app.ui.MainActivity");
        PageList.addWhitePage("com.jaldedor.android.app.ui.GuideActivity");
        new OtherAppApmInitiator().init(config.application, hashMap);
    }

    /**
     * Throws InstantReloadException for any method name, with the name and its hash code in the
     * message.
     */
    public static Object ipc$super(MonitorTask task, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/andriod/xnapp/app/init/MonitorTask"));
    }
}
