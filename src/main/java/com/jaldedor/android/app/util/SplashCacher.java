/*
 * Caches splash-screen ad data and images. saveSplashBitmap2Disk and getSplashBitmapFromDisk share
 * a mapping in AppSharePerf from an image URL to a file name under Constants.JALDEDOR_MEDIA_PATH,
 * so a lookup finds a path only after a save for the same URL. cacheSplashAd schedules an ad fetch
 * on the RxJava io scheduler, and the fetched model is stored under CACHE_KEY, or that entry is
 * removed when the fetch fails with code "-1".
 */
package com.jaldedor.android.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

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
import com.jaldedor.android.common.util.CacheUtils;
import com.jaldedor.android.login.internal.Action;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashCacher {

    public final static String CACHE_KEY = "Splash_AD";
    private static final String TAG = "XNSplashCacher";

    public static void saveSplashBitmap2Disk(String url) {
        String fileName = generateFileName(url);
        // The name is recorded before the bitmap is fetched and written, so the mapping can exist
        // without a file; the existence check in getSplashBitmapFromDisk covers that case.
        AppSharePerf.getInstance().putString(url, fileName);
        Bitmap bitmap = ImageLoaderCompat.getBitmapSync(url);
        BitmapUtil.saveBitmap(bitmap, Constants.JALDEDOR_MEDIA_PATH + fileName);
    }

    public static String getSplashBitmapFromDisk(String url) {
        // An unknown URL yields an empty name, so the path is just the media directory.
        String fileName = AppSharePerf.getInstance().getString(url, "");
        String splashBitmapPath = Constants.JALDEDOR_MEDIA_PATH + fileName;
        if (FileUtil.isFileExist(splashBitmapPath)) {
            return splashBitmapPath;
        }
        return null;
    }

    /**
     * Takes the last path segment, strips one surrounding quote at each end, and swaps the base
     * name for the MD5 of the full URL. For ".../img/ad.png" the result is md5 + ".png". A segment
     * with no dot, such as "banner", is returned as is. Only the piece after the first dot is
     * kept, so "a.b.png" becomes md5 + ".b". An empty or null URL gives null.
     */
    public static String generateFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (fileName.startsWith("\"")) {
            fileName = fileName.substring(1);
        }

        if (fileName.endsWith("\"")) {
            fileName = fileName.substring(0, fileName.length() - 1);
        }

        String[] fileItems = fileName.split("\\.");
        String md5 = Md5Util.getTextMd5(url);
        if (fileItems.length > 1) {
            fileName = md5 + "." + fileItems[1];
        }
        return fileName;
    }

    /**
     * Returns the Disposable so the caller can cancel the pending fetch, or null when no ads
     * service is registered. The context is captured now and used later on the io thread.
     */
    public static Disposable cacheSplashAd() {
        IAdsService adsService = ServiceFactory.getService(IAdsService.class);
        if (adsService == null) {
            return null;
        }
        Context context = ContextUtil.getContext();
        String adsModuleTaskName = adsService.getAdsModuleTaskName();
        // 广告模块任务未初始化时延迟1s执行，否则延迟500ms
        long delay = BootManager.getInstance().isInited(adsModuleTaskName) ? 500 : 1000;
        return Schedulers.io().scheduleDirect(() -> loadSplashAd(adsService, context), delay, TimeUnit.MILLISECONDS);
    }

    private static void loadSplashAd(IAdsService adsService, Context context) {
        adsService.loadSplashImage(new Action<AdImageModel>() {
            @Override
            public void onSuccess(AdImageModel adImageModel) {
                LogUtils.d(TAG, "AdImageModel success: " + adImageModel.getPopImage());
                CacheUtils.saveCache(context, adImageModel, CACHE_KEY);
            }

            @Override
            public void onFail(String code, String message) {
                LogUtils.d(TAG, "AdImageModel fail: code " + code + ",message " + message);
                // Only "-1" clears the cached ad; "-2" and every other code leave the last cached
                // model in place.
                if ("-1".equals(code)) {
                    //清除缓存
                    CacheUtils.removeCache(context, CACHE_KEY);
                } else if ("-2".equals(code)) {
                    //保留缓存
                }
            }
        });
    }

}
