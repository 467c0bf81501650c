/*
 * Gives the app one static entry point for showing and fetching images. Each loadImage overload
 * forwards to a display method of a single shared IImageLoader, and getBitmap and the
 * getBitmapSync overloads forward to its bitmap-returning methods. That loader is a
 * PicassoImageLoader built once in the static initializer, so every caller shares it and its
 * default options. Overloads are chosen by the argument type: a resource id, a File, a String URL
 * or a Uri. Each method first offers the call to the static $ipChange dispatcher and returns right
 * after dispatching, without touching the loader.
 */
package com.jaldedor.android.common.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.XSize;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.image.callback.ImageLoadCallback;
import com.jaldedor.android.common.image.internal.IImageLoader;
import com.jaldedor.android.common.image.internal.ImageLoaderOptions;

import io.reactivex.Observable;

import java.io.File;

/**
 * 图片加载兼容类，对外提供统一的加载方法
 */
public class ImageLoaderCompat {
    /**
     * While this holds an IpChange, every public method here forwards its arguments to
     * ipc$dispatch and skips the loader.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Assigned once during class initialisation and never replaced. Because it is public, other
     * code can call it directly and bypass the dispatch check in these wrappers.
     */
    public static final IImageLoader loader;

    static {

        // The options given to the loader at construction as its defaults: fade on, disk and
        // memory caching off, a colour resource as the placeholder and a load-failure drawable for
        // errors.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder()
                .setFade(true)
                .setDiskCache(false)
                .setMemoryCache(false)
                .setPlaceholderRes(R.color.black_f)
                .setErrorRes(R.drawable.icon_image_load_fail_big)
                .build();
        // The context comes from ContextUtil.getContext() at the moment this class is first used.
        // Whatever it returns then is what the loader receives.
        loader = new PicassoImageLoader(ContextUtil.getContext(), options);
    }

    /**
     * 加载默认配置的图片-资源文件
     *
     * @param viewTarget    图片显示的ImageView
     * @param resourceId    图片对应的资源ID
     */
    public static void loadImage(@NonNull ImageView viewTarget,
                                 @DrawableRes int resourceId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4cd1e6ed",
                    new Object[]{viewTarget, new Integer(resourceId)});
            // Returning here stops the loader from also handling a call that was already
            // dispatched.
            return;
        }
        // No placeholder or error id is passed, so those are left to the loader and the options it
        // was built with.
        loader.displayResource(viewTarget, resourceId);
    }

    /**
     * 加载默认配置的图片-资源文件
     * @param target    图片显示的ImageView
     * @param resId    图片对应的资源ID
     * @param listener     监听数据回调
     */
    public static void loadImage(@NonNull ImageView target, @DrawableRes int resId, ImageLoadCallback listener) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("172b1c8f",
                    new Object[]{target, new Integer(resId), listener});
            return;
        }
        // The listener is handed to the loader unchanged, so whether and when it fires depends on
        // the loader.
        loader.displayResourceWithCallback(target, resId, listener);
    }

    /**
     *  加载自定义配置的图片-资源文件
     * @param target    图片显示的ImageView
     * @param resId    图片对应的资源ID
     * @param placeHolderRes    占位图的资源ID
     * @param errorRes      错误图的资源ID
     */
    public static void loadImage(@NonNull ImageView target, @DrawableRes int resId, @DrawableRes int placeHolderRes, @DrawableRes int errorRes) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6002400d",
                    new Object[]{target, new Integer(resId), new Integer(placeHolderRes), new Integer(errorRes)});
            return;
        }
        // The caller's placeholder and error ids are passed on for this request alone. The shared
        // options are not changed.
        loader.displayResourceWithPlaceholder(target, resId, placeHolderRes, errorRes);
    }

    /**
     *  加载自定义配置的图片-资源文件
     * @param target    图片显示的ImageView
     * @param resId    图片对应的资源ID
     * @param placeHolderRes    占位图的资源ID
     * @param errorRes      错误图的资源ID
     * @param callback      监听数据回调
     */
    public static void loadImage(@NonNull ImageView target, @DrawableRes int resId, @DrawableRes int placeHolderRes, @DrawableRes int errorRes, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f5dc05af",
                    new Object[]{target, new Integer(resId), new Integer(placeHolderRes), new Integer(errorRes), callback});
            return;
        }
        // The resource, placeholder, error and callback are passed in the same order as the loader
        // method declares them.
        loader.displayResourceWithPlaceholderAndCallback(target, resId, placeHolderRes, errorRes, callback);
    }

    /**
     * 加载图片-文件文件
     * @param target    图片显示的ImageView
     * @param file    图片对应的文件
     * @param maxSize   图片限制分辨率
     */
    public static void loadImage(@NonNull ImageView target, @NonNull File file, XSize maxSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d8684872",
                    new Object[]{target, file, maxSize});
            return;
        }
        // maxSize goes to displayFileResized unchanged, null included.
        loader.displayFileResized(target, file, maxSize);
    }

    /**
     * 加载自定义配置的图片-文件文件
     * @param target    图片显示的ImageView
     * @param file    图片对应的文件
     * @param maxSize   图片限制分辨率
     * @param placeHolderRes    占位图的资源ID
     * @param errorRes      错误图的资源ID
     */
    public static void loadImage(@NonNull ImageView target, @NonNull File file, XSize maxSize, @DrawableRes int placeHolderRes, @DrawableRes int errorRes) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5f865452",
                    new Object[]{target, file, maxSize, new Integer(placeHolderRes), new Integer(errorRes)});
            return;
        }
        // This is the only file overload that takes both a size limit and placeholder and error
        // ids.
        loader.displayFileResizedWithPlaceholder(target, file, maxSize, placeHolderRes, errorRes);
    }

    /**
     *  加载缺省配置的图片-文件文件
     * @param target    图片显示的ImageView
     * @param file    图片对应的文件
     * @param callback 监听数据回调
     */
    public static void loadImage(@NonNull ImageView target, @NonNull File file, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6043676f",
                    new Object[]{target, file, callback});
            return;
        }
        // This routes to displayFileWithCallback, which takes no size, so the file is shown at
        // whatever size the loader chooses.
        loader.displayFileWithCallback(target, file, callback);
    }

    /**
     * 加载自定义配置的图片-文件文件
     * @param target    图片显示的ImageView
     * @param file    图片对应的文件
     * @param placeHolderRes    占位图的资源ID
     * @param errorRes      错误图的资源ID
     */
    public static void loadImage(@NonNull ImageView target, @NonNull File file, @DrawableRes int placeHolderRes, @DrawableRes int errorRes) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3435e2ed",
                    new Object[]{target, file, new Integer(placeHolderRes), new Integer(errorRes)});
            return;
        }
        // Same as the overload above but with a placeholder and error image and without a size.
        loader.displayFileWithPlaceholder(target, file, placeHolderRes, errorRes);
    }

    /**
     *  加载自定义配置的图片-文件文件
     * @param target    图片显示的ImageView
     * @param file    图片对应的文件
     * @param placeHolderRes    占位图的资源ID
     * @param errorRes      错误图的资源ID
     * @param callback      监听数据回调
     */
    public static void loadImage(@NonNull ImageView target, @NonNull File file, @DrawableRes int placeHolderRes, @DrawableRes int errorRes, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5a0d188f",
                    new Object[]{target, file, new Integer(placeHolderRes), new Integer(errorRes), callback});
            return;
        }
        // This forwards all five arguments to displayFileWithPlaceholderAndCallback.
        loader.displayFileWithPlaceholderAndCallback(target, file, placeHolderRes, errorRes, callback);
    }

    /**
     * 加载默认配置的图片-网络图片
     * @param target    图片显示的ImageView
     * @param url    图片对应的URL
     */
    public static void loadImage(@NonNull ImageView target, @NonNull String url) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8800c720",
                    new Object[]{target, url});
            return;
        }
        // The simplest URL overload. The placeholder and error images come from the loader's
        // default options.
        loader.displayUrl(target, url);
    }

    /**
     * 加载默认配置的图片-网络图片
     * @param target    图片显示的ImageView
     * @param url    图片对应的URL
     * @param callback       监听数据回调
     */
    public static void loadImage(@NonNull ImageView target, @NonNull String url, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bb38f642",
                    new Object[]{target, url, callback});
            return;
        }
        // The callback reaches the loader together with the URL, but no size or placeholder is
        // given.
        loader.displayUrlWithCallback(target, url, callback);
    }

    /**
     * 加载自定义配置的图片-网络图片
     * @param target    图片显示的ImageView
     * @param url    图片对应的URL
     * @param maxSize   图片限制分辨率
     * @param callback       监听数据回调
     */
    public static void loadImage(@NonNull ImageView target, @NonNull String url, XSize maxSize, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("284bb761",
                    new Object[]{target, url, maxSize, callback});
            return;
        }
        // maxSize and callback go to displayUrlResized. No placeholder or error ids can be set
        // through this overload.
        loader.displayUrlResized(target, url, maxSize, callback);
    }

    /**
     * 加载自定义配置的图片-网络图片
     * @param target    图片显示的ImageView
     * @param url    图片对应的URL
     * @param placeHolderRes    占位图的资源ID
     * @param errorRes      错误图的资源ID
     */
    public static void loadImage(@NonNull ImageView target, @NonNull String url, @DrawableRes int placeHolderRes, @DrawableRes int errorRes) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8af9df80",
                    new Object[]{target, url, new Integer(placeHolderRes), new Integer(errorRes)});
            return;
        }
        // This overrides the default placeholder and error images for this URL only.
        loader.displayUrlWithPlaceholder(target, url, placeHolderRes, errorRes);
    }

    /**
     *  加载自定义配置的图片-网络图片
     * @param target    图片显示的ImageView
     * @param url    图片对应的URL
     * @param placeHolderRes    占位图的资源ID
     * @param errorRes      错误图的资源ID
     * @param callback      监听数据回调
     */
    public static void loadImage(@NonNull ImageView target, @NonNull String url, @DrawableRes int placeHolderRes, @DrawableRes int errorRes, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cdda3ea2",
                    new Object[]{target, url, new Integer(placeHolderRes), new Integer(errorRes), callback});
            return;
        }
        // This forwards the URL, images and callback to displayUrlWithPlaceholderAndCallback.
        loader.displayUrlWithPlaceholderAndCallback(target, url, placeHolderRes, errorRes, callback);
    }

    /**
     * 加载自定义配置的图片-网络图片
     * @param target    图片显示的ImageView
     * @param url    图片对应的URL
     * @param options       图片配置参数
     */
    public static void loadImage(@NonNull ImageView target, @NonNull String url, ImageLoaderOptions options) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7bd5b250",
                    new Object[]{target, url, options});
            return;
        }
        // The options passed here are for this call and do not replace the shared defaults built
        // in the static initializer.
        loader.displayUrlWithOptions(target, url, options);
    }

    /**
     * 加载自定义配置的图片-网络图片
     * @param target    图片显示的ImageView
     * @param url    图片对应的URL
     * @param options       图片配置参数
     * @param callback       监听数据回调
     */
    public static void loadImage(@NonNull ImageView target, @NonNull String url, ImageLoaderOptions options, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9717972",
                    new Object[]{target, url, options, callback});
            return;
        }
        // This is the most general URL overload, combining per-call options with a callback.
        loader.displayUrlWithOptionsAndCallback(target, url, options, callback);
    }

    /**
     * 异步加载网络图片，并获取结果为Bitmap
     * @param imageUrl   目标图片URL
     * @return          获取图片的Observable
     */
    public static Observable<Bitmap> getBitmap(@NonNull String imageUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable<Bitmap>) change.ipc$dispatch("cf82068b", new Object[]{imageUrl});
        }
        // The Observable is returned as the loader builds it. Nothing here subscribes to it or
        // picks a scheduler, so the caller does both.
        return loader.observeUrlBitmap(imageUrl);
    }

    /**
     * 同步加载网络图片，并获取Bitmap
     * @param imageUrl 目标图片URL
     * @return        图片BItMap,如加载失败为null
     */
    public static Bitmap getBitmapSync(@NonNull String imageUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("92ac86cf", new Object[]{imageUrl});
        }
        // Calls loadBitmapBlocking on the calling thread. No thread check is made here.
        return loader.loadBitmapBlocking(imageUrl);
    }

    /**
     * 同步加载网络图片，并获取Bitmap
     * @param imageUrl 目标图片URL
     * @param loadFromCache  交给加载器的标志
     * @return        图片BItMap,如加载失败为null
     */
    public static Bitmap getBitmapSync(@NonNull String imageUrl, boolean loadFromCache) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("40bd8be1", new Object[]{imageUrl, new Boolean(loadFromCache)});
        }
        // loadFromCache is passed as the isAsyncLoad argument of loadUrlBitmapWithFlag, and the
        // size is passed as null, so the loader gets no target size.
        return loader.loadUrlBitmapWithFlag(imageUrl, null, loadFromCache);
    }

    /**
     * 同步加载网络图片，并获取Bitmap
     * @param imageUrl   目标图片URL
     * @param targetSize 图片的目标大小
     *
     * @return          本地 BItMap,如加载失败为null
     */
    public static Bitmap getBitmapSync(@NonNull String imageUrl, XSize targetSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("7c396fac", new Object[]{imageUrl, targetSize});
        }
        // targetSize goes to loadUrlBitmap as given. A null size is forwarded without any check.
        return loader.loadUrlBitmap(imageUrl, targetSize);
    }

    /**
     * 同步加载URI图片为BItMap
     * @param imageUri   目标图片URI
     * @return          本地 BItMap,如加载失败为null
     */
    public static Bitmap getBitmapSync(@NonNull Uri imageUri) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("2ea1521e", new Object[]{imageUri});
        }
        // The Uri is passed to loadUriBitmap as is, with no size argument.
        return loader.loadUriBitmap(imageUri);
    }

    /**
     * 同步加载本地图片为BItMap
     * @param imageFile   本地图片文件
     * @param targetSize  图片的目标大小
     * @param rotate   交给加载器的标志
     * @return          本地 BItMap,如加载失败为null
     */
    public static Bitmap getBitmapSync(@NonNull File imageFile, XSize targetSize, boolean rotate) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("9df2ded1", new Object[]{imageFile, targetSize, new Boolean(rotate)});
        }
        // rotate is passed as the scale argument of loadFileBitmap, along with the file and target
        // size.
        return loader.loadFileBitmap(imageFile, targetSize, rotate);
    }

    /**
     * 同步加载Drawable资源图片为BItMap
     * @param drawRes   图片资源Id
     * @param size  图片的目标大小
     * @return          本地 BItMap,如加载失败为null
     */
    public static Bitmap getBitmapSync(@DrawableRes int drawRes, XSize size) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("c5730741", new Object[]{new Integer(drawRes), size});
        }
        // The resource id and size go to loadResourceBitmap. A null return means the loader
        // produced no bitmap.
        return loader.loadResourceBitmap(drawRes, size);
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8aded33c",
                    new Object[0]);
            return;
        }
        // Clears only the shared loader's cache, which affects every caller of this class.
        loader.clearCache();
    }


}
