/*
 * Caches splash-screen advertising data. cacheSplashAd asks the ads service for the splash image
 * model after a short delay on the RxJava io scheduler, then stores it under the Splash_AD key or
 * clears it. Separately, saveSplashBitmap2Disk derives a file name from an image URL, remembers it
 * in AppSharePerf keyed by that URL, and writes the bitmap to the media directory.
 * getSplashBitmapFromDisk looks up the same name to return the file path. generateFileName is the
 * naming rule both sides share.
 */
package com.jaldedor.android.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.task.BootManager;
import com.taobao.update.utils.Md5Util;
import com.jaldedor.android.base.util.BitmapUtil;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.model.ad.AdImageModel;
import com.jaldedor.android.common.service.IAdsService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.login.internal.Action;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashCache {
    /**
     * Key under which BizPrefUtils stores and removes the ad model.
     */
    public static final String AD_SAVE_UNIQUE_NAME = "Splash_AD";
    private static final String LOG_TAG = "XNSplashCacher";
    public static transient volatile IpChange $ipChange;

    public static void saveSplashBitmap2Disk(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("21a781cd", new Object[]{url});
            return;
        }
        // The URL-to-name mapping is written before the image is fetched and saved, so
        // getSplashBitmapFromDisk can rebuild the same path from the URL alone.
        String fileName = generateFileName(url);
        AppSharePerf.getInstance().putString(url, fileName);
        Bitmap bitmapSync = ImageLoaderCompat.getBitmapSync(url);
        BitmapUtil.saveBitmap(bitmapSync, Constants.getJaldedorMediaPath() + fileName);
    }

    public static String getSplashBitmapFromDisk(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9d01455c", new Object[]{url});
        }
        String filePath = Constants.getJaldedorMediaPath() + AppSharePerf.getInstance().getString(url, "");
        if (FileUtil.isFileExist(filePath)) {
            return filePath;
        }
        return null;
    }

    public static String generateFileName(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("3268b7f3", new Object[]{url});
        }
        String hashedName = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 47 is the char code of '/', so this keeps everything after the last slash, or the whole
        // URL when there is none.
        String fileName = url.substring(url.lastIndexOf(47) + 1);
        if (fileName.startsWith("\"")) {
            fileName = fileName.substring(1);
        }
        if (fileName.endsWith("\"")) {
            fileName = fileName.substring(0, fileName.length() - 1);
        }
        String[] parts = fileName.split("\\.");
        String textMd5 = Md5Util.getTextMd5(url);
        if (parts.length > 1) {
            hashedName = textMd5 + "." + parts[1];
        }
        return hashedName == null ? textMd5 : hashedName;
    }

    /**
     * Returns the Disposable of the scheduled load so it can be cancelled, or null when no ads
     * service is registered.
     */
    public static Disposable cacheSplashAd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Disposable) ipChange.ipc$dispatch("64c6a2f", new Object[0]);
        }
        IAdsService adsService = ServiceFactory.getService(IAdsService.class);
        if (adsService == null) {
            return null;
        }
        // The context is captured on the calling thread and reused later by the callbacks that
        // write or clear the cache.
        Context context = ContextUtil.getContext();
        // wait longer when the ads module task has not finished booting yet
        int i = BootManager.getInstance().isInited(adsService.getAdsModuleTaskName()) ? 500 : 1000;
        return Schedulers.io().scheduleDirect(() -> loadSplashAd(adsService, context), (long) i, TimeUnit.MILLISECONDS);
    }

    private static void loadSplashAd(IAdsService adsService, final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9a637686", new Object[]{adsService, context});
            return;
        }
        // The ads service reports back through this Action: accept on success, acceptPair with a
        // code and message on failure.
        adsService.loadSplashImage(new Action<AdImageModel>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void acceptPair(String code, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("d9378d7c", new Object[]{this, code, message});
                    return;
                }
                LogUtils.d(SplashCache.LOG_TAG, "AdImageModel fail: code " + code + ",message " + message);
                // Only code -1 clears the stored ad; every failure is logged.
                if ("-1".equals(code)) {
                    BizPrefUtils.removeCache(context, SplashCache.AD_SAVE_UNIQUE_NAME);
                } else {
                    "-2".equals(code);
                }
            }

            @Override
            public void accept(AdImageModel adImageModel) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("c6042b1f", new Object[]{this, adImageModel});
                    return;
                }
                LogUtils.d(SplashCache.LOG_TAG, "AdImageModel success: " + adImageModel.getPopImage());
                // The model is stored under the same Splash_AD key that the -1 failure branch
                // removes.
                BizPrefUtils.saveCache(context, adImageModel, SplashCache.AD_SAVE_UNIQUE_NAME);
            }
        });
    }
}
