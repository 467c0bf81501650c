/*
 * Shows a UC-core Windvane web view inside a title-less dialog fragment; subclasses supply the
 * layout, the web view, extra view setup and the window parameters. onCreateView inflates
 * getLayoutRes, then initWebView configures the view that getWebView returns and loads the URL
 * passed earlier to setUrl, then initView runs; initDialogParams runs on every onStart. The page's
 * link clicks go to the app router, to a new web activity, or load in place. When the page asks
 * for a file, it requests storage and camera permission and then opens a chooser that offers a
 * camera capture and an image pick; mFileValueCallback and imageUri carry that request over to
 * onActivityResult. onDestroy detaches and destroys the web view.
 */
package com.jaldedor.android.windvane.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.runtimepermission.PermissionProposer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.ValueCallback;

import com.alibaba.wireless.security.aopsdk.replace.android.content.ContentResolver;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.io.File;
import java.io.IOException;

/**
 * @description: 展示Windvane网页内容的全局Dialog组件
 */
public abstract class WVBaseDialogFragment extends XNDialogFragment {

    private View mRootView;

    private WVUCWebView mWebView;

    private String mWindvaneUrl;

    /**
     * 传入待展示内容的WindvaneUrl参数
     */
    public WVBaseDialogFragment setUrl(String windvaneUrl) {
        // The URL is read only once, in initWebView during onCreateView, so it must be set before
        // the fragment creates its view; a null or empty URL loads nothing.
        this.mWindvaneUrl = windvaneUrl;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // The no-title feature has to be requested before the dialog gets its content, which is
        // why this comes before inflation and before the view is returned.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(getLayoutRes(), null);
        // getWebView runs only after mRootView is set, because subclasses look the view up through
        // getRootView; initView then runs once the clients are attached and loading has started.
        initWebView(getWebView());
        initView();
        return mRootView;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 构造正常布局下的WvWebView
     * <p>1、设置WvWebView加载布局
     * <p>2、设置WvWebViewClient
     * <p>3、设置WvWebChromeClient
     * <p>4、调用loadUrl加载内容Url
     */
    public void initWebView(@NonNull WVUCWebView wvWebView) {
        mWebView = wvWebView;
        // The transparent background lets the dialog's own layout and window background show
        // around the page, and the two settings fit a wide page to the view's width.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        final WebSettings webSettings = mWebView.getSettings();
        if (webSettings != null) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
        }
        // 设置WebView、Chrome对应Client实现类
        mWebView.setWebViewClient(new WVUCWebViewClient(getActivity()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the web view from loading the URL itself. For example,
                // "xn..." URLs go to the app router; an http or https URL that contains
                // "openNewPage" opens a web activity; any other http URL returns false and loads
                // inside the dialog; any other scheme, such as "tel:", is consumed and dropped.
                if (url.startsWith("xn")) {
                    RouterDispatcher.parseRedirectUrl(url);
                    return true;
                } else if (url.startsWith("http")) {
                    if (url.contains("openNewPage")) {
                        // 新窗口弹出
                        WindvaneRouter.launchWebActivity(WVBaseDialogFragment.this.getActivity(), url);
                        return true;
                    }
                    return false;
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WVUCWebChromeClient(getActivity()) {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier request that is still pending is answered with null before the new
                // one starts, so that callback is not left waiting.
                if (mFileValueCallback != null) {
                    mFileValueCallback.onReceiveValue(null);
                }
                try {
                    // The page's callback is stored only when permission is granted, and the
                    // chooser then opens. On denial it is answered with null at once, so the
                    // page's file input is released.
                    PermissionProposer.buildPermissionTask(WVBaseDialogFragment.this.getActivity(), new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    })
                            .setTaskOnPermissionGranted(new Runnable() {
                                @Override
                                public void run() {
                                    XNLog.d("WvWebActivity", "FileChooser permission granted");
                                    mFileValueCallback = filePathCallback;
                                    htmlFileChooser();
                                }
                            }).setTaskOnPermissionDenied(new Runnable() {
                                @Override
                                public void run() {
                                    XNLog.d("WvWebActivity", "FileChooser permission denied");
                                    mFileValueCallback = null;
                                    filePathCallback.onReceiveValue(null);
                                }
                            }).execute();
                } catch (Exception e) {
                    XNLog.e("WvWebActivity", e.getMessage());
                }

                // Returning true tells the web view that this client handles the chooser and will
                // answer filePathCallback.
                return true;
            }
        });
        // 加载Url
        if (!TextUtils.isEmpty(mWindvaneUrl)) {
            mWebView.loadUrl(mWindvaneUrl);
        }
    }

    /**
     * Holds the page's pending file callback from a granted permission until onActivityResult
     * answers it and clears it.
     */
    private ValueCallback<Uri[]> mFileValueCallback;

    /**
     * The capture intent gets an output URI only when a camera activity resolves, and the kind of
     * URI depends on the SDK: a MediaStore entry on Q and later, a FileProvider URI with read and
     * write grants from N, and a file: URI before N, where a missing file drops the capture
     * option.
     */
    private void htmlFileChooser() {
        Intent takePictureIntent = new android.content.Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                imageUri = createImageUriForAndroidQ();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                imageUri = createFileProviderUri();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                File photoFile = createImageFile();
                if (photoFile.exists()) {
                    imageUri = Uri.fromFile(photoFile);
                    takePictureIntent.putExtra("PhotoPath", photoFile.getAbsolutePath());
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                } else {
                    takePictureIntent = null;
                }
            }
        }
        // The image picker is the chooser's main intent, and the capture intent goes in as an
        // initial intent, so both appear in one list; an empty array leaves only the picker.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        // Request code 4369 is the value onActivityResult matches. The chooser is started on the
        // host activity.
        getActivity().startActivityForResult(chooserIntent, 4369);
    }

    /**
     * The capture target from the latest chooser, used as the result when the returned Intent
     * carries no data URI.
     */
    private Uri imageUri;

    /**
     * Asks the static insert helper for a new image entry with empty ContentValues: in the
     * external images collection when storage is mounted, otherwise in the internal one.
     */
    private Uri createImageUriForAndroidQ() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return ContentResolver.insert(getActivity().getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }
        return ContentResolver.insert(getActivity().getContentResolver(), MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
    }

    private Uri createFileProviderUri() {
        File imageFile = createImageFile();
        // The authority is the package name plus ".fileprovider", and it has to match a
        // FileProvider declared for the app, or getUriForFile fails.
        return FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", imageFile);
    }

    /**
     * Creates an empty file in the external storage root, named with the current milliseconds, for
     * example xn_temp_12345.jpg at 12345 ms. An IOException is ignored, so the returned File may
     * not exist, and only the pre-N branch checks exists().
     */
    @SuppressLint("SdCardPath")
    private File createImageFile() {

        // Create an image file name
        String imageFileName = "xn_temp_" + System.currentTimeMillis() + ".jpg";
        File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator,
                imageFileName);
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
            }
        }
        return photoFile;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result gives null. OK without a data URI uses the capture output. OK with a data
        // URI uses the picked URI. The callback is cleared afterwards so each request is answered once.
        if (requestCode == 4369) {
            if (mFileValueCallback != null) {
                Uri[] uri = null;
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        if (imageUri != null) {
                            uri = new Uri[]{imageUri};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            uri = new Uri[]{Uri.parse(dataString)};
                        } else if (imageUri != null) {
                            uri = new Uri[]{imageUri};
                        }
                    }
                }
                mFileValueCallback.onReceiveValue(uri);
                mFileValueCallback = null;
            }
        }
    }

    @Override
    public void onStart() {
        // Runs after super.onStart, so the subclass sets the window parameters each time the
        // fragment starts, once the dialog is showing.
        super.onStart();
        // 设置Dialog参数
        initDialogParams();
    }

    /**
     * 外部调用设置Dialog参数
     */
    public abstract void initDialogParams();

    /**
     * 初始化View参数
     */
    public abstract void initView();

    /**
     * Called once from onCreateView; the layout is inflated with no parent, so the root element's
     * own layout params are not applied.
     */
    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * Called after inflation and must return a non-null view inside getRootView(), because
     * initWebView uses it at once.
     */
    public abstract WVUCWebView getWebView();

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Returns without showing when the manager is destroyed or this fragment is already
            // added, which prevents a second add; any exception from show is caught and nothing
            // happens.
            if (manager.isDestroyed() || isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放Web资源
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.coreDestroy();
        }
    }
}
