/*
 * Builds and starts Picasso image loads for URL strings and local files, either into an ImageView
 * or into a Target. Each load picks the 16-bit RGB_565 config when the URL or absolute path
 * contains ".jpg" and the 32-bit ARGB_8888 config otherwise. Each load also bypasses Picasso's
 * memory cache and applies BitmapCompressTransformation. The two ImageView entry points build that
 * base request and hand it to applyToRequest, which adds the optional resize, center crop,
 * placeholder and error drawables and then starts the load. The two Target entry points finish
 * their request inline, without resizing.
 */
package com.jaldedor.android.operate.operate.helper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.jaldedor.android.base.XSize;
import com.jaldedor.android.operate.utils.BitmapCompressTransformation;

import java.io.File;

public class PicassoHelper {
    /**
     * When this static field holds an IpChange, each method below hands its boxed arguments to
     * ipc$dispatch under its own key and returns without running its body; otherwise the body
     * runs.
     */
    public static transient volatile IpChange $ipChange;

    public static void loadUrlImage(
            ImageView img,
            String image,
            XSize size,
            boolean centerCrop,
            int placeholder,
            int error,
            com.squareup.picasso.Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "b0bfe20a",
                    new Object[] {
                        img, image, size, new Boolean(centerCrop), new Integer(placeholder),
                        new Integer(error), callback
                    });
            return;
        }
        // The ".jpg" test is a case-sensitive substring match anywhere in the string: "a.jpg?w=1"
        // picks RGB_565, while "a.JPG" and "a.jpeg" keep ARGB_8888. image must not be null,
        // because contains is called on it right after load.
        RequestCreator p =
                Picasso.get()
                        .load(image)
                        .config(image.contains(".jpg") ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);

        applyToRequest(p, img, size, centerCrop, placeholder, error, callback);
    }

    public static void loadFileImage(
            ImageView img,
            File image,
            XSize size,
            boolean centerCrop,
            int placeholder,
            int error,
            com.squareup.picasso.Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "830e0316",
                    new Object[] {
                        img, image, size, new Boolean(centerCrop), new Integer(placeholder),
                        new Integer(error), callback
                    });
            return;
        }
        // Same format rule as loadUrlImage, applied to the absolute path, so a file inside a
        // directory named "x.jpg" also selects RGB_565.
        RequestCreator p =
                Picasso.get()
                        .load(image)
                        .config(
                                image.getAbsolutePath().contains(".jpg")
                                        ? Bitmap.Config.RGB_565
                                        : Bitmap.Config.ARGB_8888);

        applyToRequest(p, img, size, centerCrop, placeholder, error, callback);
    }

    /**
     * Picasso keeps only a weak reference to a Target, so the caller must keep target reachable
     * until it is called back. No resize or crop is applied; besides the config,
     * BitmapCompressTransformation is the only change made to the decoded bitmap.
     */
    public static void loadUrlImageWithTarget(final Target target, String image) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f29881aa", new Object[] {target, image});
            return;
        }
        Picasso.get()
                .load(image)
                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .config(image.contains(".jpg") ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888)
                .transform(new BitmapCompressTransformation())
                .into(target);
    }

    /**
     * File counterpart of loadUrlImageWithTarget, using the path-based format rule.
     */
    public static void loadFileImageWithTarget(final Target target, File image) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("423e2070", new Object[] {target, image});
            return;
        }
        Picasso.get()
                .load(image)
                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .config(
                        image.getAbsolutePath().contains(".jpg")
                                ? Bitmap.Config.RGB_565
                                : Bitmap.Config.ARGB_8888)
                .transform(new BitmapCompressTransformation())
                .into(target);
    }

    /**
     * Finishes a request built by loadUrlImage or loadFileImage and starts it. Picasso only allows
     * centerCrop after a resize, so centerCrop with a null size fails with IllegalStateException
     * when into builds the request; callers that crop must also pass a size.
     */
    private static void applyToRequest(
            RequestCreator request,
            ImageView img,
            XSize size,
            boolean centerCrop,
            int placeholder,
            int error,
            com.squareup.picasso.Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "b11344f1",
                    new Object[] {
                        request, img, size, new Boolean(centerCrop), new Integer(placeholder),
                        new Integer(error), callback
                    });
            return;
        }
        // no cache
        request.memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE);

        // huge bitmap
        request.transform(new BitmapCompressTransformation());

        // size is optional; when it is null, the bitmap keeps whatever size decoding and the
        // transformation give it.
        if (size != null) {
            request.resize(size.getWidth(), size.getHeight());
        }

        if (centerCrop) {
            request.centerCrop();
        }

        // Zero is treated as "no resource", so no drawable is set for the loading or failure
        // state.
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }

        if (error != 0) {
            request.error(error);
        }

        // Starting the load must come last, because options set after into would not affect this
        // request; callback hears success or error for this view.
        request.into(img, callback);
    }
}
