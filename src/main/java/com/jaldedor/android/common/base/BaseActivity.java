/*
 * Provides the common base for activities: onCreate runs an optional compat gate, sets the
 * subclass layout, injects routed fields and then drives a fixed init sequence ending in
 * page-exposure tracking. Two loading dialogs are created lazily per activity, and the common one
 * is shared by the string and string-resource variants. Lifecycle overrides keep a visible flag,
 * report page appear and pause events and the first-focus startup time, and onDestroy unregisters
 * listeners and dismisses both dialogs before the superclass teardown.
 */
package com.jaldedor.android.common.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.umbra.activity.UmbraActivity;
import com.milavan.umbra.common.bridge.helper.UmbraManager;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.monitor.PerformanceUtil;
import com.jaldedor.android.common.monitor.StepTimeCalculator;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.monitor.ut.XNUserTracker;
import com.jaldedor.android.common.service.IOperateService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.voice.RecordManager;
import com.jaldedor.android.common.widget.LoadingDialog;
import com.jaldedor.android.common.widget.XNLoadingDialog;
import com.jaldedor.android.router.internal.PageMeta;

/**
 * 所有Activity都应该从这里继承,方便后续扩展
 *
 */
public abstract class BaseActivity extends UmbraActivity<Object, Object> {

    public XNLoadingDialog mXNLoadingDialog;
    private LoadingDialog mLoadingDialog;
    /**
     * Set true in onResume and false in onPause whether or not tracking is enabled; read through
     * isVisible.
     */
    private boolean visible = false;

    /**
     * 是否为首次获得窗口焦点，用于统计启动耗时
     */
    private boolean isFirstWindowVisible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When compat returns false the activity finishes before any layout, injection or init
        // hook runs, so none of the init hooks are called in that case.
        if (!compat()) {
            finish();
            return;
        }
        setContentView(getLayoutResource());
        // Injection happens after setContentView and before postInit, so injected fields are
        // already set in every init hook.
        ARouter.getInstance().inject(this);
        postInit(savedInstanceState);
    }

    /**
     * Runs the hooks in a fixed order: initBeforeView, initView, onCreateProcess, then
     * onCreateEnd; overriding this without calling super skips the exposure count and the memory
     * log.
     */
    public void postInit(Bundle savedInstanceState) {
        initBeforeView(savedInstanceState);
        initView();
        onCreateProcess(savedInstanceState);
        onCreateEnd();
    }

    public void initBeforeView(Bundle savedInstanceState) {

    }

    public abstract void initView();

    public void onCreateProcess(Bundle savedInstanceState) {

    }

    /**
     * Overrides should call super to keep the page exposure count and the memory log.
     */
    public void onCreateEnd() {
        //页面展示埋点
        PagePerformance.countPageExposure(getPageName());
        //保留内存日志
        dumpMemInfo();
    }

    /**
     * 页面是否需要兼容(可以做权限检查，feature检查),默认为兼容
     */
    public boolean compat() {
        return true;
    }

    /**
     * 显示新的loading
     */
    public void showXNLoadingDialog() {
        // Created once on first use and reused; calling show again while it is already showing
        // does nothing.
        if (mXNLoadingDialog == null) {
            mXNLoadingDialog = new XNLoadingDialog(this);
        }
        if (!mXNLoadingDialog.isShowing()) {
            mXNLoadingDialog.show();
        }
    }

    /**
     * 隐藏loading
     */
    public void hideXNLoadingDialog() {
        if (mXNLoadingDialog != null && mXNLoadingDialog.isShowing()) {
            mXNLoadingDialog.dismiss();
        }
    }

    /**
     * 显示通用loading
     */
    public void showCommonLoading(String msg) {
        // mLoadingDialog is shared with showLoadingDialog, so either hide method dismisses the
        // dialog opened by either show method.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // The message is replaced even when the dialog is already visible, so calling again
        // updates the text in place.
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏通用loading
     */
    public void hideCommonLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 显示等待框
     *
     * @param msg 要显示的文字msg
     */
    public void showLoadingDialog(@StringRes int msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 隐藏等待框
     */
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    @LayoutRes
    public abstract int getLayoutResource();

    public String getPageName() {
        // Pages annotated with PageMeta report its desc; others fall back to the simple class
        // name, so an unannotated LoginActivity reports LoginActivity.
        PageMeta annotation = this.getClass().getAnnotation(PageMeta.class);
        if (annotation == null) {
            return getClass().getSimpleName();
        }
        return annotation.desc();
    }

    /**
     * 业务性能统计：activity启动耗时
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        String activityName = getClass().getSimpleName();
        LogUtils.i("XN_Performance", String.format(activityName + ">>>onWindowFocusChanged hasFocus:%s", hasFocus));

        // 业务性能统计：首个activity启动耗时
        if (isFirstWindowVisible) {
            // Cleared on the first focus change, whether focus was gained or lost, so the startup
            // time is measured only once per instance.
            isFirstWindowVisible = false;// 首个activity只需要使用本字段统计

            long costMills = StepTimeCalculator.endCalculate(activityName);
            // Only costs from 1 to 9999 ms are reported; a result of 0 or of 12000 ms is dropped.
            if (costMills > 0 && costMills < 10000) {// 加入耗时10s保护
                PerformanceUtil.logActivityStartTimeCost(activityName, costMills);
                PagePerformance.commitPageStartTimeCost(activityName, costMills);
            }
        }
    }

    /**
     * 播报语音
     */
    public void playVoice(String voiceStr) {
        IOperateService iOperateService = ServiceFactory.getService(IOperateService.class);
        // When no IOperateService is available the call is skipped silently.
        if (iOperateService != null) {
            iOperateService.playVoice(voiceStr);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // The visible flag is updated first; page tracking runs only after the app agreement has
        // been accepted.
        if (BizPrefUtils.isAppAgreementAgreed()) {
            /**
             * 新老埋点
             */
            XNUserTracker.pageAppear(this, getPageName());
            PerformanceUtil.pageResume(getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        // Mirrors onResume: the flag is cleared unconditionally while tracking depends on the
        // agreement.
        if (BizPrefUtils.isAppAgreementAgreed()) {
            /**
             * 新老埋点
             */
            XNUserTracker.pageDisAppear(this);
            PerformanceUtil.pagePause(getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup runs before super.onDestroy so the dialogs are dismissed while the window is
        // still attached.
        RecordManager.unRegister();
        UmbraManager.unRegister(getUmbraKey());
        hideXNLoadingDialog();
        // 加入dialog是否显示判断,避免view释放错误
        hideLoadingDialog();
        super.onDestroy();
    }

    /**
     * 记录内存日志
     */
    private void dumpMemInfo() {
        if (BizPrefUtils.isPerfMode()) {
            // Byte counts are divided by 1024*1024 to give MB, so a maxMemory of 268435456 logs
            // max=256.0.
            BizPrefUtils.perfLog("内存信息" + " -> "
                    + "max=" + (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024))
                    + ", total=" + (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024))
                    + ", free=" + (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024)));
        }
    }

    public boolean isVisible() {
        return visible;
    }
}
