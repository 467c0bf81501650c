/*
 * Shows one image, passed by URL in the launching Intent, in a zoomable PhotoView and lets the
 * user save it to external storage. enterActivity builds that Intent, and initBeforeView reads the
 * URL back before initView loads it. The loaded flag, set by the first load's callback, and
 * reloadCount decide what a tap on the image does. Tapping the download area asks for storage
 * permission; only when it is granted does an Rx chain fetch the bitmap, write it on an io thread
 * and show the outcome in a toast on the main thread.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Environment;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.BaseActivity;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.image.callback.SimpleImageLoadCallback;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.XNPermissionHelper;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.router.internal.PageMeta;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

@PageMeta(desc = "运单轨迹图片预览页")
public class XNPreviewPhotoActivity extends BaseActivity {

    /**
     * Intent extra key for the image URL; enterActivity writes it and initBeforeView reads it.
     */
    public static final String EXTRA_PHOTO_URL = "xn_preview_photo_url";

    private String imageUrl;

    private PhotoView photoView;

    /**
     * Set only by the callback of the first load in initView; the retry load in onPreviewClick
     * passes no callback, so a successful retry leaves this false.
     */
    private boolean loaded;

    /**
     * Once this is nonzero, the next tap closes the page whatever the retry's outcome.
     */
    private int reloadCount;

    public static void enterActivity(Context context, View transitionView, String imageUrl) {
        Intent intent = new Intent();
        intent.setClass(context, XNPreviewPhotoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PHOTO_URL, imageUrl);
        // Only this branch casts context to Activity, so a transition view needs an Activity
        // context; with a null view or below API 21 the activity starts with no shared-element
        // animation.
        if (transitionView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (Activity) context, transitionView,
                    context.getString(R.string.xn_transition_name)).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        super.initBeforeView(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent, imageUrl stays null, and initView then closes the page.
            imageUrl = intent.getStringExtra(EXTRA_PHOTO_URL);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.immerseStatusBar(this);
        photoView = findViewById(R.id.preview_photo);
        RelativeLayout downLoadLayout = findViewById(R.id.rl_layout_download);
        // finish() does not end this method, so the two click listeners below are still attached
        // when the URL is empty.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderCompat.loadImage(photoView, imageUrl, new SimpleImageLoadCallback() {
                @Override
                public void onSuccess() {
                    loaded = true;
                }

                @Override
                public void onError(Throwable e) {
                    loaded = false;
                }
            });
        } else {
            finish();
        }
        downLoadLayout.setOnClickListener(this::onDownloadClick);
        photoView.setOnClickListener(this::onPreviewClick);
    }

    private void onDownloadClick(View view) {
        checkStoragePermission();
    }

    // A tap retries a failed load once; otherwise it closes the page.
    private void onPreviewClick(View view) {
        // Example: after a failed first load, the first tap sees loaded false and count 0, so the
        // count becomes 1 and the image is requested again; the second tap finishes.
        if (loaded || reloadCount != 0) {
            finish();
        } else {
            reloadCount++;
            if (photoView != null) {
                ImageLoaderCompat.loadImage(photoView, imageUrl);
            }
        }
    }

    /**
     * Gives the title bar a white background, the logistics detail title text, and a back button
     * that closes the page.
     */
    private void initTitleBar() {
        RelativeLayout titleBarLayout = findViewById(R.id.rl_title_bar_layout);
        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        ImageView backBtn = findViewById(R.id.iv_left_title_back);
        TextView titleTv = findViewById(R.id.tv_title);
        titleTv.setText(getResources().getText(R.string.logistic_detail_title_text));
        backBtn.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Saving starts only from onPermissionGranted; a denial just shows a toast telling the user to
     * grant storage access in the app's permission settings.
     */
    private void checkStoragePermission() {
        XNPermissionHelper.requestStoragePermission(this, new IPermissionCallback() {

            @Override
            public void onPermissionGranted() {
                startSaveImage(XNPreviewPhotoActivity.this);
            }

            @Override
            public void onPermissionDenied() {
                XNToast.show("没有存储权限哦~去应用---权限 设置一下吧~");
            }
        });
    }

    private void saveImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // retryWhen hands getBitmap errors to RetryWithDelay(5, 100), which decides when to
        // subscribe again; the first observeOn moves the file write onto an io thread, and the
        // second brings the result back to the main thread for the toasts.
        ImageLoaderCompat.getBitmap(imageUrl).retryWhen(new RetryWithDelay(5, 100))
                .observeOn(Schedulers.io())
                .map(this::saveBitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object result) {
                        showSaveResult((String) result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the bitmap fetch fails for good or when saveBitmap throws.
                        XNToast.show("图片保存失败");
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void showSaveResult(String result) {
                        // A null or empty directory path shows the same failure toast as onError.
                        if (!TextUtils.isEmpty(result)) {
                            XNToast.show("图片已保存至" + result + "文件夹!");
                        } else {
                            XNToast.show("图片保存失败");
                        }
                    }
                });
    }

    /**
     * Returns the XN_APP directory under the external storage root once PhotoUtils has written the
     * bitmap there, or null for a null bitmap; a failed write throws into the chain's onError.
     */
    private String saveBitmap(Bitmap bitmap) throws Exception {
        String dirPath = null;
        if (bitmap != null) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            dirPath = path + File.separator + "XN_APP";
            PhotoUtils.saveImageToLocal(getApplicationContext(), bitmap, dirPath);
        }
        return dirPath;
    }

    /**
     * Lets the permission callback start saving on the given activity.
     */
    private static void startSaveImage(XNPreviewPhotoActivity previewActivity) {
        previewActivity.saveImage();
    }
}
