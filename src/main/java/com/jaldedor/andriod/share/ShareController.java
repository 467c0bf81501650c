/*
 * Routes a share request to a sender and waits for its result. getInstance and its nested holder
 * return one lazily built controller. init hands the application and both app ids to CommonUtils.
 * shareBlocking picks DingTalkUtils or WxUtils by scene, runs the send on a single worker thread
 * and blocks until it ends. Each method first checks its class's static $ipChange hook and, if it
 * is set, returns what ipc$dispatch gives for its key instead.
 */
package com.jaldedor.andriod.share;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.andriod.share.model.ShareModel;
import com.jaldedor.andriod.share.utils.CommonUtils;
import com.jaldedor.andriod.share.utils.DingTalkUtils;
import com.jaldedor.andriod.share.utils.WxUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 接收分享请求
 */
public final class ShareController {
    public static transient volatile IpChange $ipChange;

    public static class ShareControllerInstance {
        public static transient volatile IpChange $ipChange;

        /**
         * Built when the holder class is first initialized, which the JVM does once under its
         * class-init lock, so no extra locking is needed to keep a single controller.
         */
        private static ShareController instance = new ShareController();

        private ShareControllerInstance() {

        }

        public static ShareController getInstance2() {
            IpChange ipChange=$ipChange;
            if (ipChange!=null&&ipChange instanceof IpChange){
                return (ShareController) ipChange.ipc$dispatch("37e21c65",new Object[]{});
            }
            return instance;
        }
    }

    /**
     * One thread with an unbounded queue: shares run one at a time in submit order, and extra
     * requests wait rather than being rejected.
     */
    private ExecutorService executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());


    private ShareController() {

    }

    /**
     * Calls WxUtils on the caller's thread, skipping both the scene check and the executor used by
     * shareBlocking.
     */
    public boolean shareWeChat(ShareModel shareModel, String tag) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("38881914",new Object[]{this,shareModel,tag});
        }
        return WxUtils.weChatShare(shareModel);
    }

    public static ShareController getInstance() {
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (ShareController) ipChange.ipc$dispatch("a4f4f6fb",new Object[]{});
        }
        return ShareControllerInstance.getInstance2();
    }

    public void init(Application application, String dingtalkAppId, String wechatAppId) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("ef60750b",new Object[]{this,application,dingtalkAppId,wechatAppId});
            return;
        }
        CommonUtils.getInstance().init(application, dingtalkAppId, wechatAppId);
    }

    public boolean shareBlocking(final ShareModel shareModel) {
        IpChange ipChange=$ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange){
            return (boolean) ipChange.ipc$dispatch("65e854ca",new Object[]{this,shareModel});
        }
        // A null or empty scene returns false before anything is queued; a null shareModel throws
        // here, outside the try, straight to the caller.
        if (TextUtils.isEmpty(shareModel.getScene())) {
            return false;
        }
        Callable<Boolean> callable = new Callable<Boolean>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Boolean call() throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("6d249ded", new Object[]{this});
                }
                return shareByScene();
            }

            public Boolean shareByScene() throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("5b7a33e5", new Object[]{this});
                }
                // Exact, case-sensitive match: "dingtalk" uses a new DingTalkUtils, while
                // "DingTalk" or "wechat" both fall through to WxUtils.
                if ("dingtalk".equals(shareModel.getScene())) {
                    return  new DingTalkUtils().share(shareModel);
                } else {
                    return WxUtils.weChatShare(shareModel);
                }
            }
        };
        // All callers share the one worker, so this send may first wait behind earlier shares;
        // get() has no timeout.
        Future<Boolean> future = executor.submit(callable);
        try {
            Boolean aBoolean = future.get();
            // A null result is unboxed here, inside the try, so its NullPointerException is caught
            // below and the method returns false.
            return aBoolean;
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get() cleared; the task is not cancelled and keeps
            // running on the worker.
            Thread.currentThread().interrupt();
            Log.w("testShare", e.toString(), e);
            return false;
        } catch (Exception e) {
            Log.w("testShare", e.toString(), e);
            return false;
        }
    }
}
