/*
 * Wraps Picasso as the app's image loader, serving three kinds of calls: asynchronous display into
 * an ImageView, an Rx Observable of one bitmap, and blocking bitmap loads. Each loader builds its
 * own Picasso instance, whose OkHttp client carries a ProgressInterceptor. Every display method
 * builds a per-call ImageLoaderOptions and ends in loadImage. loadImage picks the source type,
 * merges those options with the instance defaults and registers a progress listener keyed by the
 * source's string form. It then hands Picasso a PicassoImageCallback, which forwards progress and
 * the result and removes that listener. observeUrlBitmap keeps its Picasso targets in the targets
 * map until they fire, and the blocking loaders return null when they catch an exception.
 */
package com.jaldedor.android.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.jaldedor.android.base.XSize;
import com.jaldedor.android.common.image.callback.ImageLoadCallback;
import com.jaldedor.android.common.image.internal.ImageLoaderOptions;
import com.jaldedor.android.common.image.progress.ProgressInterceptor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

/**
 * Picasso图片加载器
 * 对Picasso图片加载框架进行封装
 */
public final class PicassoImageLoader extends BaseImageLoader {

    private static final String URL_PATTERN = "[a-zA-z]+://[^\\s]*";
    /**
     * Instance-wide defaults, never null after construction; loadImage applies them before the
     * per-call options.
     */
    private ImageLoaderOptions options = null;
    private Picasso picasso = null;
    /**
     * Strong references to pending observeUrlBitmap targets, keyed by url plus emitter identity;
     * each entry is removed when its target fires, or all at once by clearCache.
     */
    private final Map<String, Target>       targets;

    public PicassoImageLoader(@NonNull Context context, ImageLoaderOptions options) {
        this.options = options;
        // A null argument falls back to a builder default, so later reads of this.options need no
        // null check.
        if (this.options == null) this.options = new ImageLoaderOptions.Builder().build();

        targets = new HashMap<>();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The interceptor sits on the client used for downloads, so onProgress reaches
        // PicassoImageCallback only for requests that go through this OkHttp client.
        clientBuilder.addInterceptor(new ProgressInterceptor());
        OkHttpClient client = clientBuilder.build();
        OkHttp3Downloader downloader = new OkHttp3Downloader(client);
        // RGB_565 stores 2 bytes per pixel and no alpha, so a 1000x1000 bitmap takes 2,000,000
        // bytes instead of the 4,000,000 of ARGB_8888.
        picasso = new Picasso.Builder(context)
                .defaultBitmapConfig(Bitmap.Config.RGB_565)
                .downloader(downloader)
                .build();
        picasso.setLoggingEnabled(false);
        picasso.setIndicatorsEnabled(false);
    }

    /**
     * Uses the default ImageLoaderOptions, through the null fallback in the main constructor.
     */
    public PicassoImageLoader(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Picasso图片加载器具体实现
     *
     * @param imageView 图片控件{@link ImageView}
     * @param file_url_res 图片路径，支持文件File，网络路径Url，资源Resource
     * @param options 图片加载参数{@link ImageLoaderOptions}
     * @param callback 图片加载回调{@link ImageLoadCallback}
     */
    private void loadImage(ImageView imageView, Object file_url_res, ImageLoaderOptions options, final ImageLoadCallback callback) {
        // Returns without calling the callback or registering a progress listener, so callers get
        // no signal for a null view or source.
        if (imageView == null || file_url_res == null) return;

        // 构造图片加载控制器
        assertMainThread();
        RequestCreator imageLoader = null;
        // The source's runtime type picks the Picasso overload: Integer is a drawable resource,
        // File a local file, and String is a URL or a file path.
        if (file_url_res instanceof Integer) // 资源路径
            imageLoader = picasso.load((int) file_url_res);
        else if (file_url_res instanceof File)
            imageLoader = picasso.load((File) file_url_res);
        else if (file_url_res instanceof String) {
            String url = (String)file_url_res;
            if (Pattern.matches(URL_PATTERN, url)) imageLoader = picasso.load(url); // 网络路径
            else imageLoader = picasso.load(new File(url));
        }
        else imageLoader = picasso.load((String)null);

        // 设置图片加载参数
        if (this.options.placeholderRes != 0) imageLoader.placeholder(this.options.placeholderRes);
        // A value of 0 means none, so a per-call 0 leaves the instance default in place.
        if (this.options.errorRes != 0) imageLoader.error(this.options.errorRes);
        // Per-call placeholder and error are set after the instance ones, so they replace them in
        // the RequestCreator.
        if (options != null && options.placeholderRes != 0) imageLoader.placeholder(options.placeholderRes);
        if (options != null && options.errorRes != 0) imageLoader.error(options.errorRes);
        // Resizing happens only when both sides are positive; a size of 0x200 or a null size loads
        // the image at its own dimensions.
        if (options != null && options.size != null && options.size.getWidth() > 0 && options.size.getHeight() > 0) imageLoader.resize(options.size.getWidth(), options.size.getHeight());
        // Fading stays on only when neither options set turns animation off: a per-call false hits
        // the first branch, and an instance false hits the else whether per-call options are null
        // or say true.
        if (options != null && !options.animate) imageLoader.noFade();
        else if (!this.options.animate) imageLoader.noFade();
        // Either options set can turn off the memory cache; both must allow it for the cache to be
        // read or written.
        if ((options != null && !options.memoryCache) || !this.options.memoryCache) {
            imageLoader.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        // Same rule for the HTTP disk cache: a false in either options set skips reading and
        // storing it.
        if ((options != null && !options.diskCache) || !this.options.diskCache) {
            imageLoader.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        }

        // The listener key is the source's toString, for example "2131165184" for a resource id or
        // the absolute path for a File, so only network strings match what the interceptor
        // reports.
        final String url = file_url_res.toString();
        final PicassoImageCallback callback2 = new PicassoImageCallback(url, callback);
        // The listener must be registered before into starts the request, or early progress events
        // would find no listener.
        ProgressInterceptor.addListener(url, callback2);
        imageLoader.into(imageView, callback2);
    }

    /**
     * 重写父类资源图片显示接口
     *
     * @param view 资源图片显示控件
     * @param file_url_res 资源图片
     */
    @Override
    public void displayResource(@NonNull ImageView view, int file_url_res) {
        displayResourceWithCallback(view, file_url_res, null);
    }

    @Override
    public void displayResourceWithCallback(@NonNull ImageView view, int file_url_res, @Nullable ImageLoadCallback callback) {
        // Passing 0 for placeholder and error leaves the instance defaults in effect, as loadImage
        // skips zeros.
        displayResourceWithPlaceholderAndCallback(view, file_url_res, 0, 0, callback);
    }

    /**
     * 重写父类资源图片显示接口
     *
     * @param view 资源图片显示控件
     * @param file_url_res 资源图片
     * @param placeholderRes 占位显示图片资源
     */
    @Override
    public void displayResourceWithPlaceholder(@NonNull ImageView view, int file_url_res, int placeholderRes, int errorRes) {
        displayResourceWithPlaceholderAndCallback(view, file_url_res, placeholderRes, errorRes, null);
    }

    @Override
    public void displayResourceWithPlaceholderAndCallback(@NonNull ImageView view, int file_url_res, int placeholderRes, int errorRes, @Nullable ImageLoadCallback callback) {
        // Only placeholder and error are set here; size, animation and caching come from the
        // builder defaults combined with the instance options.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder().setPlaceholderRes(placeholderRes).setErrorRes(errorRes).build();
        loadImage(view, file_url_res, options, callback);
    }

    /**
     * 重写父类文件图片显示接口
     *
     * @param view 文件图片显示控件
     * @param file 文件图片
     * @param size 图片最终加载显示的大小
     */
    @Override
    public void displayFileResized(@NonNull ImageView view, @NonNull File file, XSize size) {
        // No callback and no placeholder override; a size whose width or height is not positive is
        // ignored by loadImage.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder().setSize(size).build();
        loadImage(view, file, options, null);
    }

    @Override
    public void displayFileWithCallback(@NonNull ImageView view, @NonNull File file, @Nullable ImageLoadCallback callback) {
        displayFileWithPlaceholderAndCallback(view, file, 0, 0, callback);
    }

    /**
     * 重写父类文件图片显示接口
     *
     * @param view 文件图片显示控件
     * @param file_url 文件图片
     * @param placeholderRes 占位显示图片资源
     */
    @Override
    public void displayFileWithPlaceholder(@NonNull ImageView view, @NonNull File file_url, int placeholderRes, int errorRes) {
        displayFileWithPlaceholderAndCallback(view, file_url, placeholderRes, errorRes, null);
    }

    @Override
    public void displayFileWithPlaceholderAndCallback(@NonNull ImageView view, @NonNull File file, int placeholderRes, int errorRes, @Nullable ImageLoadCallback callback) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder().setPlaceholderRes(placeholderRes).setErrorRes(errorRes).build();
        loadImage(view, file, options, callback);
    }

    /**
     * 重写父类网络图片显示接口
     *
     * @param view 网络图片显示控件
     * @param url 网络图片路径
     */
    @Override
    public void displayUrl(@NonNull ImageView view, @NonNull String url) {
        displayUrlWithCallback(view, url, (ImageLoadCallback)null);
    }

    @Override
    public void displayUrlWithCallback(@NonNull ImageView view, @NonNull String url, @Nullable ImageLoadCallback callback) {
        displayUrlWithPlaceholderAndCallback(view, url, 0, 0, callback);
    }

    @Override
    public void displayUrlResized(@NonNull ImageView view, @NonNull String url, XSize size, @Nullable ImageLoadCallback callback) {
        // Placeholder and error come only from the instance defaults, since this options object
        // sets just the size.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder().setSize(size).build();
        loadImage(view, url, options, callback);
    }

    @Override
    public void displayFileResizedWithPlaceholder(@NonNull ImageView view, @NonNull File file, XSize size, @DrawableRes int loadingPlaceholderId, @DrawableRes int errorPlaceholderId) {
        // Combines placeholder, error and resize in one options object, with no callback.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder().setPlaceholderRes(loadingPlaceholderId).setErrorRes(errorPlaceholderId).setSize(size).build();
        loadImage(view, file, options, null);
    }

    /**
     * 重写父类网络图片显示接口
     *
     * @param view 网络图片显示控件
     * @param url 网络图片路径
     * @param placeholderRes 占位显示图片资源
     */
    @Override
    public void displayUrlWithPlaceholder(@NonNull ImageView view, @NonNull String url, int placeholderRes, int errorRes) {
        displayUrlWithPlaceholderAndCallback(view, url, placeholderRes, errorRes, null);
    }

    @Override
    public void displayUrlWithPlaceholderIdAndCallback(@NonNull ImageView view, @NonNull String url, int placeholderRes, @Nullable ImageLoadCallback callback) {
        // Sets no error image, so the instance default error image, if any, still applies.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder().setPlaceholderRes(placeholderRes).build();
        loadImage(view, url, options, callback);
    }

    @Override
    public void displayUrlWithPlaceholderAndCallback(@NonNull ImageView view, @NonNull String url, int placeholderRes, int errorRes, @Nullable ImageLoadCallback callback) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder().setPlaceholderRes(placeholderRes).setErrorRes(errorRes).build();
        loadImage(view, url, options, callback);
    }

    /**
     * 自定义options参数的图片加载接口
     *
     * @param view 图片控件显示
     * @param url 加载图片路径
     * @param options 图片加载参数
     */
    @Override
    public void displayUrlWithOptions(@NonNull ImageView view, @NonNull String url, ImageLoaderOptions options) {
        // The caller's options go to loadImage unchanged and are merged with the instance defaults
        // there; null means instance defaults only.
        loadImage(view, url, options, null);
    }

    @Override
    public void displayUrlWithOptionsAndCallback(@NonNull ImageView view, @NonNull String url, ImageLoaderOptions options, @Nullable ImageLoadCallback callback) {
        loadImage(view, url, options, callback);
    }

    @Override
    public Observable<Bitmap> observeUrlBitmap(@NonNull final String url) {
        // Each subscription starts its own request and delivers one bitmap and completion, or one
        // error.
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {

            @Override
            public void subscribe(@NonNull final ObservableEmitter<Bitmap> emitter) throws Exception {
                // Adding the emitter's identity hash keeps two subscriptions to the same url, such
                // as "u#111" and "u#222", from overwriting each other's target.
                final String key = url + "#" + System.identityHashCode(emitter);
                Target target = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The entry is dropped before emitting, so downstream code that
                        // resubscribes adds a fresh entry rather than racing this removal.
                        targets.remove(key);
                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        targets.remove(key);
                        emitter.onError(e);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                // Picasso keeps only a weak reference to a Target. Holding it in this map keeps it
                // alive until the bitmap arrives. Each subscription has its own entry, removed once
                // the bitmap or the error arrives.
                targets.put(key, target);

                // Both caches are skipped, so every subscription fetches the image again.
                RequestCreator imageLoader = picasso.load(url).priority(Picasso.Priority.HIGH)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
                // subscribeOn the main thread below makes this into call run on the main thread.
                imageLoader.into(target);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Bitmap loadUrlBitmap(@NonNull String url, XSize size) {
        return loadUrlBitmapWithFlag(url, size, false);
    }

    @Override
    public Bitmap loadUrlBitmapWithFlag(@NonNull String url, XSize size, boolean isCached) {
        // Stays null when get throws, so callers must null-check the result.
        Bitmap result = null;
        try {
            // get is synchronous; Picasso rejects it on the main thread, and here that exception
            // is caught too, giving null.
            RequestCreator imageLoader = picasso.load(url).priority(Picasso.Priority.HIGH);
            // With isCached false, neither the memory cache nor the HTTP cache is read or written
            // for this request.
            if (!isCached) {
                imageLoader.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                imageLoader.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
            }
            if (size != null) imageLoader.resize(size.getWidth(), size.getHeight());
            result = imageLoader.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Bitmap loadBitmapBlocking(@NonNull String url) {
        // Delegates with no resize and isCached false, so both caches are skipped.
        return loadUrlBitmap(url, null);
    }

    @Override
    public Bitmap loadUriBitmap(@NonNull Uri uri) {
        Bitmap result = null;
        try {
            // Skips both caches and never resizes, returning the image at its own dimensions or
            // null on IOException.
            result = picasso.load(uri).priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Bitmap loadFileBitmap(@NonNull File file, XSize size, boolean isCached) {
        Bitmap result = null;
        try {
            // Follows the same cache and resize rules as loadUrlBitmapWithFlag, but for a local
            // file.
            RequestCreator imageLoader = picasso.load(file).priority(Picasso.Priority.HIGH);
            if (!isCached) {
                imageLoader.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                imageLoader.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
            }
            if (size != null) imageLoader.resize(size.getWidth(), size.getHeight());
            result = imageLoader.get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Bitmap loadResourceBitmap(@DrawableRes int res, XSize size) {
        Bitmap result = null;
        try {
            // Resource loads always skip the caches here, and unlike loadFileBitmap there is no
            // flag to change that.
            RequestCreator imageLoader = picasso.load(res).priority(Picasso.Priority.HIGH)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
            if (size != null) imageLoader.resize(size.getWidth(), size.getHeight());
            result = imageLoader.get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void clearCache() {
        // Only drops the strong references to pending targets; Picasso's memory cache is left as
        // it is, and the invalidate methods below clear entries from it.
        targets.clear();
    }

    public void invalidate(Uri uri) {
        // Removes Picasso's in-memory entries for this key, so the next load of the same Uri
        // decodes it again.
        picasso.invalidate(uri);
    }

    public void invalidate(File file) {
        picasso.invalidate(file);
    }

    public void invalidate(String url) {
        picasso.invalidate(url);
    }

    /**
     * 图片加载回调封装类，主要向上层返回图片加载进度
     */
    public static class PicassoImageCallback implements Callback, ImageLoadCallback {

        /**
         * The same string used as the ProgressInterceptor key in loadImage, kept so that onSuccess
         * and onError can remove exactly that listener.
         */
        private String url = null;
        /**
         * May be null; every forwarding method checks it, so progress and results are then simply
         * dropped.
         */
        private ImageLoadCallback callback = null;

        public PicassoImageCallback(String url, ImageLoadCallback callback) {
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void onProgress(long bytesRead, long totalBytes) {
            if (callback != null) callback.onProgress(bytesRead, totalBytes);
        }

        @Override
        public void onSuccess() {
            // The listener is removed before the callback runs, so no progress event arrives after
            // success.
            ProgressInterceptor.removeListener(url);
            if (callback != null) callback.onSuccess();
        }

        @Override
        public void onError(Exception e) {
            // Each error path removes the listener first, as in onSuccess, so it does not stay in
            // the interceptor after a failed load.
            ProgressInterceptor.removeListener(url);
            if (callback != null) callback.onError(e);
        }

        @Override
        public void onError(Throwable error) {
            ProgressInterceptor.removeListener(url);
            if (callback != null) callback.onError(error);
        }
    }
}
