/*
 * Static helpers for a WebView host app. They rewrite and classify page URLs to decide whether
 * back navigation is blocked, decode and encode bitmaps, check whether other apps are installed,
 * and build file-chooser and video-capture intents from a page's accept types. They also copy
 * camera images into the cache directory turned upright according to their EXIF orientation. Every
 * public method first checks the shared $ipChange field and, when it holds an IpChange, returns
 * whatever its ipc$dispatch call gives instead of running the method's own body. Apart from that
 * field, the methods share no state and need no call order.
 */
package com.jaldedor.android.windvane.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.MediaStore;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.WebChromeClient;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.tlog.XNLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class WvUtil {
    /**
     * Shared dispatch hook checked at the top of every method. While it is null, each method runs
     * its own body. Once it holds an IpChange, calls are forwarded to ipc$dispatch with the
     * method's arguments packed into an Object array, and the result is cast back to the return
     * type.
     */
    public static transient volatile IpChange $ipChange;

    public static boolean isWhiteDeviceUseTakePhoto() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("21923524", new Object[0])).booleanValue();
        }
        // Build.DEVICE is compared case-insensitively against exactly two device codes, and any
        // other device returns false.
        String device = Build.DEVICE;
        boolean isWhiteDevice = "HNLSA".equalsIgnoreCase(device) || "HNELP".equalsIgnoreCase(device);
        return isWhiteDevice;
    }

    // Replaces scheme and host of matching page hosts with the basic web server address.
    public static String handleCNHttpsHost(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("bbcf244f", new Object[]{url});
        }
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            boolean shouldHandleHost = false;
            // All three conditions must hold: the host is non-empty, contains "page" and ends with
            // "parcel-web.example". A URL with no parseable host, such as a relative path, yields
            // a null host and is left unchanged.
            if (!TextUtils.isEmpty(host) && host.contains("page") && host.endsWith("parcel-web.example")) {
                shouldHandleHost = true;
            }
            if (shouldHandleHost) {
                url = url.replace(url.substring(0, url.indexOf(host) + host.length()), XNHttpServer.XN_SERVER_WEB_HTTP_BASIC);
            }
        } catch (Exception e) {
        }
        // A null url or a URISyntaxException lands in the empty catch, so the input comes back
        // unchanged rather than throwing.
        return url;
    }

    public static Bitmap stringToBitmap(String string) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("32499dea", new Object[]{string});
        }
        Bitmap bitmap = null;
        try {
            // The input is expected to be a data URL such as "data:image/png;base64,AAAA", and
            // only the part between the first and second comma is decoded, with flag 0
            // (Base64.DEFAULT). Input with no comma throws ArrayIndexOutOfBoundsException, which
            // is swallowed, so the method returns null. Bad Base64 or undecodable image bytes also
            // end in null.
            byte[] decode = Base64.decode(string.split(",")[1], 0);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
        }
        return bitmap;
    }

    public static byte[] bmpToByteArray(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (byte[]) ipChange.ipc$dispatch("d42e41a7", new Object[]{bitmap});
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The caller's bitmap is recycled here, so it must not be drawn or read after this call;
        // the method takes ownership of it.
        bitmap.recycle();
        byte[] bArray = out.toByteArray();
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bArray;
    }

    public static boolean checkPackage(String packageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8bdc5e33", new Object[]{packageName})).booleanValue();
        }
        // The package is judged present when its /data/data/<packageName> directory exists. Only
        // the File.exists() result is used.
        return new File(new StringBuilder().append("/data/data/").append(packageName).toString()).exists();
    }

    public static boolean isAppInstalledWithScheme(Context context, String scheme) {
        boolean installed = false;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6788e3e1", new Object[]{context, scheme})).booleanValue();
        } else if (context == null || TextUtils.isEmpty(scheme)) {
            return false;
        } else {
            // The scheme string is parsed as a URI for a VIEW intent. The result is true when any
            // installed activity resolves it. A null context or an empty scheme returns false
            // before this point.
            if (new Intent("android.intent.action.VIEW", Uri.parse(scheme)).resolveActivity(context.getPackageManager()) != null) {
                installed = true;
            }
            return installed;
        }
    }

    public static boolean isAppInstall(Context context, String uri) {
        IpChange ipChange = $ipChange;
        boolean installed = true;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e1787f2b", new Object[]{context, uri})).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            try {
                // The uri parameter is used as a package name. An unknown package makes
                // getApplicationInfo throw NameNotFoundException, which is caught below and turned
                // into false.
                if (context.getPackageManager().getApplicationInfo(uri, 0) == null) {
                    installed = false;
                }
                return installed;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static boolean isAppInstalled(Context context, String pkgInfo) {
        int i = 0;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("9fbcdac", new Object[]{context, pkgInfo})).booleanValue();
        }
        if (!TextUtils.isEmpty(pkgInfo)) {
            try {
                // pkgInfo must be JSON with a "pkgName" string, for example {"pkgName":"com.a.b"}.
                // A missing key or invalid JSON throws JSONException, and a null context throws a
                // NullPointerException. Both are caught by the Exception handler, so the method
                // returns false.
                JSONObject jsonObject = new JSONObject(pkgInfo);
                String pkgName = jsonObject.getString("pkgName");
                if (!TextUtils.isEmpty(pkgName)) {
                    List<PackageInfo> pList = com.alibaba.wireless.security.aopsdk.replace.android.content.pm.PackageManager.getInstalledPackages(context.getPackageManager(), 0);
                    // This is a linear scan over every installed package, comparing names
                    // case-insensitively. It returns on the first match.
                    while (i < pList.size()) {
                        if (((PackageInfo) pList.get(i)).packageName.equalsIgnoreCase(pkgName)) {
                            return true;
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static Intent htmlFileChooser(WebChromeClient.FileChooserParams params, boolean isSupportVideo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Intent) ipChange.ipc$dispatch("9ce47b9d", new Object[]{params, Boolean.valueOf(isSupportVideo)});
        }
        boolean isMimeTypeEnable = false;
        String mimeType = "image/*";
        String[] mimeTypes = null;
        if (!(params == null || params.getAcceptTypes() == null)) {
            mimeTypes = params.getAcceptTypes();
            if (mimeTypes.length == 1) {
                String string = mimeTypes[0];
                if (TextUtils.isEmpty(string)) {
                    isMimeTypeEnable = true;
                    if (isSupportVideo) {
                        mimeTypes = new String[]{"image/*", "video/*"};
                    }
                } else {
                    mimeType = string;
                }
            } else {
                isMimeTypeEnable = true;
            }
        }
        Intent chooserIntent = new Intent("android.intent.action.GET_CONTENT");
        chooserIntent.addCategory("android.intent.category.OPENABLE");
        if (isMimeTypeEnable) {
            chooserIntent.setType("*/*");
            if (Build.VERSION.SDK_INT >= 19) {
                chooserIntent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
            }
        } else {
            chooserIntent.setType(mimeType);
        }
        return chooserIntent;
    }

    public static Intent createRecordVideoIntent(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Intent) ipChange.ipc$dispatch("48dc6e1c", new Object[]{context});
        }
        Intent chooserIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        // With a null context, a plain VIDEO_CAPTURE intent with no extras is returned, because
        // resolution cannot be checked.
        if (context == null) {
            return chooserIntent;
        }
        if (chooserIntent.resolveActivity(context.getPackageManager()) != null) {
            // The extras are added only when some activity can handle the capture. Quality 1 asks
            // for high quality, and flag 1 is FLAG_GRANT_READ_URI_PERMISSION.
            chooserIntent.putExtra("android.intent.extra.videoQuality", 1);
            chooserIntent.addFlags(1);
        }
        return chooserIntent;
    }

    public static boolean isSupportRecordVideo(WebChromeClient.FileChooserParams params) {
        boolean isVideoType = true;
        IpChange ipChange = $ipChange;
        boolean supportRecordVideo = false;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1790f4d1", new Object[]{params})).booleanValue();
        }
        if (!(params == null || params.getAcceptTypes() == null)) {
            String[] acceptTypes = params.getAcceptTypes();
            if (acceptTypes.length == 1) {
                String filterType = acceptTypes[0];
                if (TextUtils.isEmpty(filterType) || !filterType.equals("video/*")) {
                    isVideoType = false;
                }
                supportRecordVideo = isVideoType;
            }
        }
        return supportRecordVideo;
    }

    public static boolean isSupportOnlyOneOrNoMedia(WebChromeClient.FileChooserParams params) {
        IpChange ipChange = $ipChange;
        boolean noMedia = false;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("96882a0b", new Object[]{params})).booleanValue();
        }
        if (!(params == null || params.getAcceptTypes() == null)) {
            String[] filterTypes = params.getAcceptTypes();
            if (filterTypes.length == 0) {
                return false;
            }
            // The accept types are joined into one string and searched for the substrings "image"
            // and "video". For example, ["application/pdf"] becomes "[application/pdf]" and gives
            // true, and [""] becomes "[]", which also gives true. An empty or null array gives
            // false.
            String filterTypesText = Arrays.toString(filterTypes);
            if (!(TextUtils.isEmpty(filterTypesText) || filterTypesText.contains("image") || filterTypesText.contains("video"))) {
                noMedia = true;
            }
            return noMedia;
        }
        return false;
    }

    public static Uri fixImageUri(Activity activity, Uri imageUri) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("f6dde9ff", new Object[]{activity, imageUri});
        } else if (activity == null || imageUri == null) {
            return null;
        } else {
            try {
                // The ExifInterface constructor that takes an InputStream exists from API 24.
                // Below that, the original Uri is returned untouched.
                if (Build.VERSION.SDK_INT >= 24) {
                    File file;
                    ContentResolver resolver = activity.getContentResolver();
                    int rotation;
                    // The stream is opened only to read the EXIF orientation and is closed before
                    // the bitmap is loaded again through the resolver.
                    try (InputStream exifStream = resolver.openInputStream(imageUri)) {
                        rotation = getExifRotation(new ExifInterface(exifStream));
                    }
                    if (rotation > 0) {
                        String lastSegment = imageUri.getLastPathSegment();
                        // When the last segment still holds a slash, the part from the last slash
                        // on is kept, for example "a/b.jpg" becomes "/b.jpg". java.io.File
                        // resolves it under the cache directory. A null segment throws a
                        // NullPointerException and falls through to returning the original Uri.
                        if (lastSegment.contains("/")) {
                            lastSegment = lastSegment.substring(lastSegment.lastIndexOf("/"));
                        }
                        file = new File(activity.getCacheDir(), lastSegment);
                        // An existing cache file with that name is reused as is, without rotating
                        // again. Only a new file gets the rotated copy.
                        if (!file.exists()) {
                            file.createNewFile();
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, imageUri);
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                Matrix matrix = new Matrix();
                                matrix.postRotate((float) rotation);
                                // Rotating about the origin with filter=true produces a new bitmap
                                // whose width and height swap for 90 or 270 degrees. The result is
                                // saved as JPEG at quality 80.
                                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            } catch (Throwable writeError) {
                                // A failed load or write deletes the half-made file so that a
                                // later call does not reuse it. The rethrow reaches the outer
                                // catch, which logs and returns the original Uri.
                                file.delete();
                                throw writeError;
                            }
                        }
                        return Uri.fromFile(file);
                    }
                }
            } catch (Throwable th) {
                XNLog.i("fixImageUri", th.toString());
            }
            return imageUri;
        }
    }

    public static File fixImageUriToFile(Activity activity, Uri imageUri) {
        String lastSegment;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("4c43aa7c", new Object[]{activity, imageUri});
        }
        try {
            if (activity != null && imageUri != null && Build.VERSION.SDK_INT >= 24) {
                File file;
                ContentResolver resolver = activity.getContentResolver();
                ExifInterface exifInterface;
                try (InputStream exifStream = resolver.openInputStream(imageUri)) {
                    exifInterface = new ExifInterface(exifStream);
                }
                // Orientation is forced to 6 (rotate 90) before the rotation is read.
                exifInterface.setAttribute("Orientation", Integer.toString(6));
                int rotation = getExifRotation(exifInterface);
                if (rotation > 0) {
                    lastSegment = imageUri.getLastPathSegment();
                    if (lastSegment.contains("/")) {
                        lastSegment = lastSegment.substring(lastSegment.lastIndexOf("/"));
                    }
                    file = new File(activity.getCacheDir(), lastSegment);
                    // Unlike fixImageUri, an existing cache file is always deleted and rewritten,
                    // so each call produces a fresh rotated copy.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, imageUri);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        Matrix matrix = new Matrix();
                        matrix.postRotate((float) rotation);
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    return file;
                }
            }
        } catch (Throwable th) {
            XNLog.i("fixImageUri", th.toString());
        }
        // The method returns null when activity or imageUri is null, on API levels below 24, when
        // the rotation is 0, or when anything throws; failures are only logged.
        return null;
    }

    private static int getExifRotation(ExifInterface exif) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("4543b4ae", new Object[]{exif})).intValue();
        }
        // EXIF orientations 3, 6 and 8 map to clockwise rotations of 180, 90 and 270 degrees.
        // Every other value gives 0, including the default 1 used when the tag is missing and the
        // mirrored orientations.
        switch (exif.getAttributeInt("Orientation", 1)) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return 0;
        }
    }

    public static boolean isStationFlowSceneH5(String url) {
        boolean matched = false;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("40c7b236", new Object[]{url})).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Both substrings must appear anywhere in the URL, including the query string.
        if (url.contains("xn-create-station") && url.contains("approve")) {
            matched = true;
        }
        return matched;
    }

    public static boolean isForbidAppGoBackUrl(String url) {
        boolean matched = false;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3c2edb32", new Object[]{url})).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The match is a plain substring search, so the marker can sit in the path, query or
        // fragment.
        if (url.contains("isForbidAppGoBack")) {
            matched = true;
        }
        return matched;
    }

    public static boolean isCanNotGoBackUrl(String url) {
        boolean matched = false;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("9f870b28", new Object[]{url})).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // This check is separate and is not part of isNeedForbidBack.
        if (url.contains("isCanNotGoBack")) {
            matched = true;
        }
        return matched;
    }

    public static boolean isNeedForbidBack(String url) {
        IpChange ipChange = $ipChange;
        boolean needForbidBack = true;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("7760cbf0", new Object[]{url})).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isStationFlowSceneH5 = isStationFlowSceneH5(url);
        boolean isForbidAppGoBack = isForbidAppGoBackUrl(url);
        // Back navigation is blocked when either the station-flow check or the isForbidAppGoBack
        // marker matches. An empty URL never blocks it.
        if (!(isStationFlowSceneH5 || isForbidAppGoBack)) {
            needForbidBack = false;
        }
        return needForbidBack;
    }
}
