/*
 * Shows one photo full screen, taking its address, waybill number, status, date and options from
 * the "params" parcelable extra of the launching intent. A Picasso Target loads the address as a
 * URL when it starts with "http" and as a file otherwise; if that load fails, loadLocalImage
 * searches a local folder built from status and date for a file whose name contains the waybill
 * number. Whichever bitmap arrives is kept in a field so the save button can write it to the
 * gallery once storage permission is granted. The optional reupload button passes the page
 * parameters to the controller, whose outcome returns through onActivityResult and
 * setPhotoEnabled.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.taobao.update.utils.Md5Util;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.oss.XNOperatePhoto;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.TakePhotoController;
import com.jaldedor.android.operate.controller.view.ITakePhotoView;
import com.jaldedor.android.operate.operate.helper.PicassoHelper;
import com.jaldedor.android.operate.scan.PhotoQrDecoder;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.widget.progress.ProgressImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * PhotoViewerActivity
 * @Description 照片预览界面
 */
@CreateController(value = TakePhotoController.class)
@PageMeta(desc = "照片预览页")
@Route(path = "/operate/photo/viewer")
public class PhotoViewerActivity
        extends AbstractMvpActivity<ITakePhotoView, TakePhotoController>
        implements ITakePhotoView {

    private static final String TAG = "PhotoViewerActivity";
    private PhotoQrDecoder qrDecoder = new PhotoQrDecoder();

    /**
     * Defaults to visible and is overwritten from the page params in initView before the save
     * button is laid out.
     */
    private boolean showSaveBtn = true;

    private TextView saveButton;
    private ProgressImageView progressView;
    private ImageView bigImage;

    /**
     * Set only by showBitmap; saveImage refuses to save while it is null, and onDestroy recycles
     * it.
     */
    private Bitmap bitmap;

    private String imageAddress;    // 原始图片地址/路径
    private String waybillNo;       // 运单号
    private String status;          // 状态值
    private String date;            // 日期
    private String picId;           // 图片id
    /**
     * When true, initView shows the reupload button and shifts the save button to the right edge.
     */
    private boolean canDoMoreOperate;   // 是否需要补上传功能

    /**
     * Kept after initView because reupload and onActivityResult pass it on to the controller.
     */
    private PhotoViewPageParamInfo pageParams;

    // ============================== Override ==============================

    @Override
    public int getLayoutResource() {
        return R.layout.activity_photo_detail;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.immerseStatusBar(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Everything below depends on these params, so a missing extra ends the page at once.
            pageParams = intent.getParcelableExtra("params");
            if (pageParams != null) {
                waybillNo = pageParams.getWaybillNo();
                picId = pageParams.getPicId();
                imageAddress = pageParams.getImageAddress();

                canDoMoreOperate = pageParams.isCanDoMoreOperate();
                date = pageParams.getDate();
                status = pageParams.getStatus();
                showSaveBtn = pageParams.isShowSaveBtn();
            } else {
                XNToast.show("图片信息错误");
                finish();
                // The return stops view setup, because a finishing page still runs the rest of
                // this method otherwise.
                return;
            }

            // 大图
            bigImage = findViewById(R.id.photo_big_image);
            // Tapping the image anywhere closes the viewer.
            bigImage.setOnClickListener(v -> onBackClick(v));

            // 进度条
            progressView = findViewById(R.id.photo_progress);

            // Both callbacks end in showBitmap or in the local fallback, so the progress view is
            // hidden on every load that actually starts.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    showBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    XNLog.i(TAG, "onBitmapFailed图片加载失败 = " + e.toString());
                    loadLocalImage();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {}
            };
            // Picasso holds Targets only weakly, so this map keeps the anonymous target reachable
            // until the load reports back; it is keyed by the address.
            targets.put(imageAddress, target);

            // 加载图片
            if (imageAddress.startsWith("http")) {
                PicassoHelper.loadUrlImageWithTarget(target, imageAddress);
            } else {
                // Any address not starting with "http" is treated as a file path; if it is not a
                // regular file no load starts, so neither callback runs and the progress view
                // keeps spinning.
                File file = new File(imageAddress);
                if (file.isFile()) {
                    PicassoHelper.loadFileImageWithTarget(target, file);
                }
            }

            // 保存图片
            saveButton = findViewById(R.id.photo_save_btn);
            // Visibility follows the showSaveBtn flag read from the params.
            ViewUtils.showHideView(saveButton , showSaveBtn);
            saveButton.setOnClickListener( v -> onSaveClick(v));

            if (canDoMoreOperate) {
                TextView reuploadButton = findViewById(R.id.photo_reupload);
                reuploadButton.setVisibility(View.VISIBLE);
                reuploadButton.setOnClickListener(v -> onReuploadClick(v));

                // Aligns the save button to the parent's right edge with a 54dp margin, converted
                // to pixels for the screen density.
                RelativeLayout.LayoutParams saveParams = (RelativeLayout.LayoutParams) saveButton.getLayoutParams();
                saveParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                saveParams.rightMargin = Utils.dp2px(this, 54);
                saveButton.setLayoutParams(saveParams);
            }

            getController().initImageBindManager((Activity) this);
        } else {
            // Without an intent there is nothing to show, so the page closes.
            finish();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        // saveImage runs only from the granted callback; a denied request saves nothing here.
        PermissionRequestManager.requestNecessaryPermission(this, PermissionRequestManager.getCommonStoragePermissionConfig(), new IPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                saveImage();
            }
        });

    }

    private void onReuploadClick(View view) {
        reupload();
    }

    private boolean isReuploadImage(String url) {
        // True only for a non-empty address containing the reupload OSS folder name; such images
        // skip the local fallback.
        return !TextUtils.isEmpty(url) && url.contains(XNOperatePhoto.REUPLOAD.getOssFolderName());
    }

    //显示加载失败
    private void showLoadFailure() {
        // Load callbacks can arrive after the page began finishing, so views are touched only
        // while it is still active.
        if (!isFinishing()) {
            progressView.stopProgress();
            progressView.setVisibility(View.GONE);
            XNToast.show("图片加载失败，请稍后再试");
        }
    }

    // 显示图片
    private void showBitmap(Bitmap bitmap) {
        if (!isFinishing()) {
            progressView.stopProgress();
            progressView.setVisibility(View.GONE);

            // Stored so saveImage can write it later and onDestroy can recycle it.
            this.bitmap = bitmap;
            bigImage.setImageBitmap(bitmap);
        }

    }

    // 保存图片
    private void saveImage() {
        // Tapping save before a load finishes, or after every load failed, only shows a retry
        // toast.
        if (bitmap == null) {
            XNToast.show("请稍后再试");
        } else {
            // The name is "xn_" plus the MD5 of the waybill number, or of the address when the
            // waybill number is empty, plus ".jpg", so saving the same waybill twice yields the
            // same name.
            String fileName = "xn_" + (!TextUtils.isEmpty(waybillNo) ? Md5Util.getTextMd5(waybillNo) : Md5Util.getTextMd5(imageAddress)) + ".jpg";
            PhotoUtils.saveImageToGallery(this, bitmap, fileName);
            XNToast.show("保存成功");
        }
    }

    // 补上传
    private void reupload() {
        // Reupload needs the full page params to hand to the controller.
        if (pageParams == null) {
            XNToast.show("补上传Params参数空");
            return;
        }

        getController().showPhotoPage(pageParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 2 is handled; the returned Uri and the page params go to the
            // controller for binding.
            if (requestCode == 2) {
                Uri uri = data.getData();
                getController().bindUriPhoto(uri, pageParams);
            }
        }
    }

    @Override
    public void setPhotoEnabled(boolean isSuccessfully) {
        // Success shows a toast and opens the order detail page with null extras; failure only
        // shows a toast.
        hideLoadingDialog();
        if (isSuccessfully) {
            CustomToast.showUnifiedToast(getResources().getString(R.string.upload_success));
            OperateRouter.launchOrderDetailActivity(this, null);
        } else {
            CustomToast.showUnifiedToast(getResources().getString(R.string.upload_fail));
        }
    }

    //记录预加载的Target,退出时清空
    private Map<String, Target> targets = new HashMap<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the map releases the targets, and recycling frees the bitmap's pixels, so it
        // must not be drawn after this.
        if (targets != null){
            targets.clear();
        }
        if (bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * 本地加载图片
     */
    private void loadLocalImage() {
        //签收补上传的图片丢失，不从本地加载
        if (isReuploadImage(imageAddress)) {
            XNLog.i(TAG, "签收补上传的照片丢失，不从本地加载");
            showLoadFailure();
            return;
        }
        //拼装本地图片文件夹
        String localDir = getLocalPath(status, date);
        // Both the folder and the waybill number are needed, because files are matched by name
        // containing the waybill number.
        if (TextUtils.isEmpty(localDir) || TextUtils.isEmpty(waybillNo)) {
            XNLog.i(TAG, "图片本地加载-路径为空");
            showLoadFailure();
            return;
        }
        File dirFile = new File(localDir);
        if (!dirFile.exists()) {
            XNLog.i(TAG, "实操图片本地不存在");
            showLoadFailure();
            return;
        }
        // Takes the first file in the folder listing whose name contains the waybill number; the
        // listing order is whatever the file system returns.
        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            if (files != null && files.length > 0) {
                for (File f: files) {
                    if (f.getName().contains(waybillNo)) {
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                showBitmap(bitmap);
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                showLoadFailure();
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {}
                        };
                        // The "_local" suffix keeps the first target in the map instead of
                        // replacing it.
                        targets.put(imageAddress + "_local", target);
                        // Memory and network caches are bypassed so the file is read fresh each
                        // time.
                        Picasso.get().load(f)
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                .into(target);
                        return;
                    }
                }
            }
        }
        // Reached when the path is not a directory, the folder is empty or unreadable, or no name
        // matches.
        showLoadFailure();
    }

    /**
     * Returns null if either argument is empty or the photo type maps to no folder; otherwise, for
     * folder "x" and time "t", it returns noMediaPhotoDirPath followed by "/x/t".
     */
    private String getLocalPath(String picType, String time) {
        //拼装本地图片文件夹
        String localDir = "";
        if (TextUtils.isEmpty(picType) || TextUtils.isEmpty(time)) {
            return null;
        }
        localDir = XNOperatePhoto.getLocalDir(picType);
        if (TextUtils.isEmpty(localDir)) {
            return null;
        }
        localDir = PhotoUtils.noMediaPhotoDirPath + File.separator + localDir + File.separator + time;
        return localDir;
    }
}
