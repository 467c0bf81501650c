/*
 * Provides a do-nothing IImageLoader that concrete loaders extend, overriding only the operations
 * they support, plus two static helpers that check whether the caller is on the Android main
 * thread. By default every bitmap-returning method returns null and observeUrlBitmap returns an
 * empty Observable, so a caller of an unextended loader gets no image instead of an exception.
 * Every display method leaves the ImageView as it was. Every method first reads the shared static
 * $ipChange field. When that field holds an IpChange, the call and its arguments (with this first
 * for instance methods) go to ipc$dispatch under a fixed string key, and any result is cast and
 * returned instead of the default.
 */
package com.jaldedor.android.common.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.XSize;
import com.jaldedor.android.common.image.callback.ImageLoadCallback;
import com.jaldedor.android.common.image.internal.IImageLoader;
import com.jaldedor.android.common.image.internal.ImageLoaderOptions;

import io.reactivex.Observable;

import java.io.File;

/**
 * 基础图片加载器，若要新建加载器只需继承此类并选择性覆写某些方法即可
 */
public class BaseImageLoader implements IImageLoader {
    /**
     * Read at the start of every method in the class. It is volatile, so a value set on one thread
     * is seen by callers on other threads. While it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Fails fast with IllegalStateException when called off the main thread, for code that must
     * touch views or other main-thread-only state. It relies on isMainThread for the test, and
     * returns without checking when the call is dispatched.
     */
    public static void assertMainThread() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("56c6c68", new Object[0]);
            return;
        }
        // The check happens only after the dispatch branch, so a dispatched call never throws from
        // here.
        if (!isMainThread()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    /**
     * Compares the thread that owns the main Looper with the calling thread. Reference identity is
     * enough because each running thread is represented by a single Thread object.
     */
    public static boolean isMainThread() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The dispatched result is unboxed from Boolean, so the dispatcher must return a
            // non-null Boolean here or the unboxing throws NullPointerException.
            return ((Boolean) change.ipc$dispatch("57a83ed", new Object[0])).booleanValue();
        }
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * The default emits nothing. Observable.empty() completes at once without an item, so a
     * subscriber sees only onComplete and must treat that as "no bitmap". An overriding loader
     * supplies the decoded image here.
     */
    @Override
    public Observable<Bitmap> observeUrlBitmap(@NonNull String url) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable<Bitmap>) change.ipc$dispatch("46d5e9c7", new Object[]{this, url});
        }
        return Observable.empty();
    }

    /**
     * The int resource id is boxed into an Integer before dispatch because ipc$dispatch takes an
     * Object array. The same boxing is done for every int and boolean argument in this class. The
     * default result is null, and size is ignored.
     */
    @Override
    public Bitmap loadResourceBitmap(@DrawableRes int resId, XSize size) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("c10d9fc2", new Object[]{this, new Integer(resId), size});
        }
        return null;
    }

    /**
     * The default returns null for any Uri, including file and content Uris.
     */
    @Override
    public Bitmap loadUriBitmap(@NonNull Uri uri) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("d0a2e7bd", new Object[]{this, uri});
        }
        return null;
    }

    /**
     * Both the target size and the scale flag are only forwarded to dispatch. The default ignores
     * them and returns null.
     */
    @Override
    public Bitmap loadFileBitmap(@NonNull File file, XSize size, boolean scale) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("d2b40192", new Object[]{this, file, size, new Boolean(scale)});
        }
        return null;
    }

    /**
     * The default returns null whatever the URL or size, so callers must handle a null bitmap.
     */
    @Override
    public Bitmap loadUrlBitmap(@NonNull String url, XSize size) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("93a4c94b", new Object[]{this, url, size});
        }
        return null;
    }

    /**
     * Like loadUrlBitmap but with an extra boolean that is passed through to dispatch. The default
     * ignores it and returns null, and ImageLoaderCompat.getBitmapSync(String, boolean) hands that
     * null straight back to its caller.
     */
    @Override
    public Bitmap loadUrlBitmapWithFlag(@NonNull String url, XSize size, boolean isAsyncLoad) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("5ecd98e5", new Object[]{this, url, size, new Boolean(isAsyncLoad)});
        }
        return null;
    }

    /**
     * The display methods have no body after the dispatch check. Without an override the view
     * keeps whatever drawable it already shows, and no placeholder or error image is applied.
     */
    @Override
    public void displayResource(@NonNull ImageView view, @DrawableRes int resource) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fb017121", new Object[]{this, view, new Integer(resource)});
        }
    }

    /**
     * The placeholder and error ids are forwarded only to dispatch. The default does not set
     * either of them on the view.
     */
    @Override
    public void displayResourceWithPlaceholder(@NonNull ImageView view, @DrawableRes int resource, @DrawableRes int placeholder, @DrawableRes int error) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("40780d41",
                    new Object[]{this, view, new Integer(resource), new Integer(placeholder), new Integer(error)});
        }
    }

    /**
     * The callback is only forwarded to dispatch and is never called here. A caller waiting on it
     * gets no success or failure notification unless a subclass invokes it.
     */
    @Override
    public void displayResourceWithPlaceholderAndCallback(@NonNull ImageView view, @DrawableRes int resource, @DrawableRes int placeholder, @DrawableRes int error, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("423cece3",
                    new Object[]{this, view, new Integer(resource), new Integer(placeholder), new Integer(error), callback});
        }
    }

    /**
     * As above, the callback is never invoked by the default body.
     */
    @Override
    public void displayResourceWithCallback(@NonNull ImageView view, @DrawableRes int resource, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("854440c3",
                    new Object[]{this, view, new Integer(resource), callback});
        }
    }

    /**
     * The file is not read or checked for existence by the default body.
     */
    @Override
    public void displayFileWithPlaceholder(@NonNull ImageView view, @NonNull File file, @DrawableRes int placeholder, @DrawableRes int error) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f5622a39",
                    new Object[]{this, view, file, new Integer(placeholder), new Integer(error)});
        }
    }

    @Override
    public void displayFileWithPlaceholderAndCallback(@NonNull ImageView view, @NonNull File file, @DrawableRes int placeholder, @DrawableRes int error, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2ba885db",
                    new Object[]{this, view, file, new Integer(placeholder), new Integer(error), callback});
        }
    }

    /**
     * The size is forwarded unchanged, null included. Any resizing happens only in an override or
     * the dispatcher.
     */
    @Override
    public void displayFileResized(@NonNull ImageView view, @NonNull File file, XSize size) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4d9854a6",
                    new Object[]{this, view, file, size});
        }
    }

    /**
     * This combines a target size with placeholder and error ids, all forwarded in the order they
     * are declared.
     */
    @Override
    public void displayFileResizedWithPlaceholder(@NonNull ImageView view, @NonNull File file, XSize size, @DrawableRes int placeholder, @DrawableRes int error) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("48e42386",
                    new Object[]{this, view, file, size, new Integer(placeholder), new Integer(error)});
        }
    }

    @Override
    public void displayFileWithCallback(@NonNull ImageView view, @NonNull File file, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7431b7bb",
                    new Object[]{this, view, file, callback});
        }
    }

    /**
     * The plain URL variant, with no placeholder, callback or size.
     * ImageLoaderCompat.loadImage(ImageView, String) ends up here.
     */
    @Override
    public void displayUrl(@NonNull ImageView view, @NonNull String url) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("af386b6c",
                    new Object[]{this, view, url});
        }
    }

    @Override
    public void displayUrlWithPlaceholder(@NonNull ImageView view, @NonNull String url, @DrawableRes int placeholder, @DrawableRes int error) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c2d9a0cc",
                    new Object[]{this, view, url, new Integer(placeholder), new Integer(error)});
        }
    }

    @Override
    public void displayUrlWithPlaceholderAndCallback(@NonNull ImageView view, @NonNull String url, @DrawableRes int placeholder, @DrawableRes int error, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5e2625ee",
                    new Object[]{this, view, url, new Integer(placeholder), new Integer(error), callback});
        }
    }

    /**
     * The only URL display method that takes both a size and a callback. ImageLoaderCompat routes
     * its maxSize-plus-callback overload here.
     */
    @Override
    public void displayUrlResized(@NonNull ImageView view, @NonNull String url, XSize size, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e2002395",
                    new Object[]{this, view, url, size, callback});
        }
    }

    @Override
    public void displayUrlWithCallback(@NonNull ImageView view, @NonNull String url, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("93ae408e",
                    new Object[]{this, view, url, callback});
        }
    }

    /**
     * The options object is forwarded as given, so a null options value reaches the override
     * unchanged.
     */
    @Override
    public void displayUrlWithOptions(@NonNull ImageView view, @NonNull String url, ImageLoaderOptions options) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b209b184",
                    new Object[]{this, view, url, options});
        }
    }

    @Override
    public void displayUrlWithOptionsAndCallback(@NonNull ImageView view, @NonNull String url, ImageLoaderOptions options, ImageLoadCallback callback) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("43e992a6",
                    new Object[]{this, view, url, options, callback});
        }
    }

    /**
     * Backs ImageLoaderCompat.getBitmapSync(String). The default returns null, which that wrapper
     * passes on as a load failure.
     */
    @Override
    public Bitmap loadBitmapBlocking(@NonNull String url) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Bitmap) change.ipc$dispatch("a657cb51", new Object[]{this, url});
        }
        return null;
    }

    /**
     * The default clears nothing. The call is only offered to dispatch.
     */
    @Override
    public void clearCache() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5889b6a",
                    new Object[]{this});
        }
    }
}
