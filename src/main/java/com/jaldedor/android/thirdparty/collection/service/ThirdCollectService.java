package com.jaldedor.android.thirdparty.collection.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.router.ThirdCollectRouter;
import com.jaldedor.android.thirdparty.collection.accessibility.ThirdPartyAppService;
import com.jaldedor.android.thirdparty.collection.window.LightWindowManager;

/**
 * 多系统入库(三方 App 采集)对外服务：悬浮窗、三方采集设备登记、重推与页面跳转。
 */
@Route(path = ThirdCollectRouter.THIRD_SERVICE)
public class ThirdCollectService implements IThirdCollectService {
    private static final String MAY_MISS_IN_ACTIVITY = "com.jaldedor.android.thirdparty.maymissin.activity.MayMissInActivity";

    @Override
    public void registerThirdCollectDevice(boolean once) {
        if (once && BizPrefUtils.isThirdCollectDevice()) {
            return;
        }
        BizPrefUtils.setThirdCollectDevice(true);
    }

    @Override
    public void showLightFloatWindow(FloatWindowType floatWindowType) {
        LightWindowManager.getInstance().switchWindow(floatWindowType);
    }

    @Override
    public void launchActivity(String router, Runnable launchedCallback) {
        if (!TextUtils.isEmpty(router)) {
            ARouter.getInstance().build(router).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(ContextUtil.getContext());
        }
        if (launchedCallback != null) {
            launchedCallback.run();
        }
    }

    @Override
    public void jumpToMayMissInActivity() {
        Context context = ContextUtil.getContext();
        Intent intent = new Intent().setComponent(new ComponentName(context, MAY_MISS_IN_ACTIVITY));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public Boolean isSimulateDevice() {
        return BizPrefUtils.isThirdCollectDevice();
    }

    @Override
    public boolean isShowingScanPanelWindow() {
        return LightWindowManager.getInstance().isShowing(FloatWindowType.LIGHT_SCAN_PANEL);
    }

    @Override
    public void registerDevice() {
        registerThirdCollectDevice(false);
    }

    /**
     * 采集进行中(三方 App 在前台)时把本 App 退到后台，让出三方 App。
     */
    @Override
    public boolean tryHideJaldedorApp() {
        ThirdPartyAppService service = ThirdPartyAppService.getInstance();
        if (service == null || service.getForegroundApp() == null) {
            return false;
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtil.getContext().startActivity(home);
        return true;
    }

    /**
     * 悬浮窗需要悬浮窗权限：没有时打开系统授权页；有则显示快捷条。
     */
    @Override
    public void startLightFloatWindowService(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(android.net.Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            return;
        }
        LightWindowManager.getInstance().showWindow();
    }

    @Override
    public void loopModifyPickupCode() {
    }

    @Override
    public void invalidateThirdPartyAppVoice() {
    }

    @Override
    public void deleteOverTimeVerifyRecord() {
    }

    @Override
    public void retryCollect(ThirdPartyCollectionEntity thirdPartyCollectionEntity) {
        ThirdPartyAppService.retryInjectBarcode(thirdPartyCollectionEntity);
    }

    @Override
    public void tryInvokeThirdCollectTask(Context context, String waybillNo) {
        if (TextUtils.isEmpty(waybillNo)) {
            return;
        }
        ThirdPartyCollectionEntity entity = new ThirdPartyCollectionEntity();
        entity.setWaybillNo(waybillNo);
        ThirdPartyAppService.retryInjectBarcode(entity);
    }
}
