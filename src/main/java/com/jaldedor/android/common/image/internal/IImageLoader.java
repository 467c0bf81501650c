package com.jaldedor.android.common.image.internal;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.jaldedor.android.base.XSize;
import com.jaldedor.android.common.image.callback.ImageLoadCallback;

import io.reactivex.Observable;

import java.io.File;

/**
 * Contract for an image loader with three kinds of operation. Some return a Bitmap directly, one
 * emits a Bitmap through an RxJava Observable, and the rest display an image in an ImageView from
 * a drawable resource, a File or a URL string. The display variants differ only in what they add:
 * placeholder and error drawables, a target XSize, an ImageLoadCallback, or an ImageLoaderOptions
 * object that bundles those settings with cache, animate and fade flags. Only
 * displayUrlWithPlaceholderIdAndCallback has a body; every other method must be implemented.
 */
public interface IImageLoader {
    Bitmap loadResourceBitmap(@DrawableRes int res, XSize size);
    Bitmap loadUriBitmap(@NonNull Uri uri);
    /**
     * Unlike the resource and plain URL variants, here the caller decides whether the memory cache
     * is used.
     */
    Bitmap loadFileBitmap(@NonNull File file, XSize size, boolean memoryCache);
    Bitmap loadUrlBitmap(@NonNull String url, XSize size);
    Bitmap loadUrlBitmapWithFlag(@NonNull String url, XSize size, boolean memoryCache);
    Observable<Bitmap> observeUrlBitmap(@NonNull String url);
    void displayResource(@NonNull ImageView imageView, @DrawableRes int res);
    void displayResourceWithPlaceholder(@NonNull ImageView imageView, @DrawableRes int res, @DrawableRes int placeholder, @DrawableRes int error);
    void displayResourceWithPlaceholderAndCallback(@NonNull ImageView imageView, @DrawableRes int res, @DrawableRes int placeholder, @DrawableRes int error, ImageLoadCallback callback);
    void displayResourceWithCallback(@NonNull ImageView imageView, @DrawableRes int res, ImageLoadCallback callback);
    void displayFileWithPlaceholder(@NonNull ImageView imageView, @NonNull File file, @DrawableRes int placeholder, @DrawableRes int error);
    void displayFileWithPlaceholderAndCallback(@NonNull ImageView imageView, @NonNull File file, @DrawableRes int placeholder, @DrawableRes int error, ImageLoadCallback callback);
    void displayFileResized(@NonNull ImageView imageView, @NonNull File file, XSize size);
    void displayFileResizedWithPlaceholder(@NonNull ImageView imageView, @NonNull File file, XSize size, @DrawableRes int placeholder, @DrawableRes int error);
    void displayFileWithCallback(@NonNull ImageView imageView, @NonNull File file, ImageLoadCallback callback);
    void displayUrl(@NonNull ImageView imageView, @NonNull String url);
    void displayUrlWithPlaceholder(@NonNull ImageView imageView, @NonNull String url, @DrawableRes int placeholder, @DrawableRes int error);
    void displayUrlWithPlaceholderAndCallback(@NonNull ImageView imageView, @NonNull String url, @DrawableRes int placeholder, @DrawableRes int error, ImageLoadCallback callback);
    
    /**
     * The default body does nothing, so an implementation that doesn't override it ignores the
     * request and never calls the callback.
     */
    default void displayUrlWithPlaceholderIdAndCallback(@NonNull ImageView imageView, @NonNull String url, @DrawableRes int placeholderId, ImageLoadCallback callback) {}
    
    void displayUrlResized(@NonNull ImageView imageView, @NonNull String url, XSize size, ImageLoadCallback callback);
    void displayUrlWithCallback(@NonNull ImageView imageView, @NonNull String url, ImageLoadCallback callback);
    /**
     * Options carry placeholder, error, size and the cache, animate and fade flags in one object;
     * see ImageLoaderOptions.Builder for their defaults.
     */
    void displayUrlWithOptions(@NonNull ImageView imageView, @NonNull String url, ImageLoaderOptions options);
    void displayUrlWithOptionsAndCallback(@NonNull ImageView imageView, @NonNull String url, ImageLoaderOptions options, ImageLoadCallback callback);
    Bitmap loadBitmapBlocking(@NonNull String url);
    void clearCache();
}
