/*
 * Shows a swipeable full-screen viewer for the pictures passed in the launching intent, with one
 * dot indicator per page. When upload parameters are supplied, it adds buttons to save the current
 * picture to the gallery and, if allowed, to re-upload it. initView reads the extras first, then
 * builds one pinch-zoom view per picture, and the pager adapter serves these views by index. If a
 * waybill number and a process id are both present, the first picture loads through
 * RetryImageLoader, which asks the server to re-trigger the upload and then reloads on a 3-second
 * timer.
 */
package com.jaldedor.android.operate.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.taobao.update.utils.Md5Util;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.image.callback.ImageLoadCallback;
import com.jaldedor.android.common.permission.IPermissionCallback;
import com.jaldedor.android.common.permission.PermissionRequestManager;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.PhotoUtils;
import com.jaldedor.android.common.widget.CustomToast;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.controller.TakePhotoController;
import com.jaldedor.android.operate.controller.view.ITakePhotoView;
import com.jaldedor.android.operate.data.OperateData;
import com.jaldedor.android.operate.operate.helper.PicassoHelper;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.intent.LogisticsPicItem;
import com.jaldedor.android.router.intent.PhotoViewPageParamInfo;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.ui.widget.PinchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片查看器 && 补上传界面
 */
@Route(path = "/operate/pics_view_pager")
@PageMeta(desc = "图片轮播页面")
@CreateController(TakePhotoController.class)
public class PhotoViewPagerActivity extends AbstractMvpActivity<ITakePhotoView,TakePhotoController> implements ITakePhotoView {
    private static final String TAG = "PhotoViewPagerActivity";

    /**
     * Non-null only when the first picture took the retry path in setupViewPager; onDestroy uses
     * it to cancel pending reloads.
     */
    private RetryImageLoader retryLoader;

    /**
     * Serves the prebuilt views in imageViews, so a pager position maps to the same index in
     * imageViews and picItems.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        /**
         * The page object returned is the view itself, which is what lets isViewFromObject compare
         * by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        /**
         * Removes the view only; it stays in imageViews and is added back when the pager
         * instantiates that position again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_photo_view_pager;
    }

    private ViewPager viewPager;
    private LinearLayout indicatorContainer;

    /**
     * Holds one view per picItem, in the same order, filled once in setupViewPager.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    //上传图片参数
    private PhotoViewPageParamInfo paramInfo;

    private ArrayList<LogisticsPicItem> picItems;
    /**
     * Holds a strong reference to each save target, keyed by URL. Picasso keeps only weak
     * references to targets, so the anonymous target could be collected before its callback
     * without this.
     */
    private Map<String, Target> targets = new HashMap<>();
    //运单号
    private String waybillNo;

    //处理单id
    private String processId;

    /**
     * The order matters here: paramInfo must be read before setupViewPager, because waybillNo and
     * processId decide whether the first picture gets the retry loader.
     */
    @Override
    public void initView() {
        XNStatusBarUtils.immerseStatusBar(this);
        indicatorContainer = findViewById(R.id.indicator_container);

        final TextView tvReupload = findViewById(R.id.photo_pager_photo_reupload);
        TextView tvSave = findViewById(R.id.photo_pager_photo_save_btn);
        // This list may be null; setupViewPager then builds no pages and no indicators.
        picItems = getIntent().getParcelableArrayListExtra("urls");

        // Without params, both buttons are hidden and the viewer is view-only; waybillNo and
        // processId stay null, so no retry loading happens either.
        paramInfo = getIntent().getParcelableExtra("photoParams");
        if(paramInfo == null){
            tvSave.setVisibility(View.GONE);
            tvReupload.setVisibility(View.GONE);
        }else{
            waybillNo = paramInfo.getWaybillNo();
            processId = paramInfo.getProcessId();
            tvSave.setVisibility(View.VISIBLE);
            if(paramInfo.isCanDoMoreOperate()){
                tvReupload.setVisibility(View.VISIBLE);
                // When re-upload is allowed, the save button is pinned to the right edge with a
                // 54dp right margin.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvSave.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = Utils.dp2px(this,54);
                tvSave.setLayoutParams(params);
            }
        }

        setupViewPager();

        getController().initImageBindManager((Activity) this);

        // A single click action is bound to both buttons, and handleClick dispatches by view id.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleClick((View) o);
            }

            public void handleClick(View view) {
                int id = view.getId();
                if(id == R.id.photo_pager_photo_save_btn){
                    saveImage();
                }else if(id == R.id.photo_pager_photo_reupload){
                    reuploadImage();
                }
            }
        }, new View[]{tvSave, tvReupload});
    }

    /**
     * Builds the pages and indicators, then wires page selection to the indicator state.
     */
    private void setupViewPager(){
        int currentPosition = getIntent().getIntExtra("position", 0);
        // A missing or non-positive extra falls back to the bundled large load-failure drawable.
        int failImageRes = getIntent().getIntExtra("failImageRes", 0);
        if (failImageRes <= 0) {
            failImageRes = R.drawable.icon_image_load_fail_big;
        }

        if(null != picItems){
            for (int i = 0; i < picItems.size(); i++) {
                String url = picItems.get(i).getUrl();
                PinchImageView imageView = new PinchImageView(this);

                // 第一张图片设置重试逻辑，确保在有运单号和处理单ID的情况下
                if (i == 0 && !TextUtils.isEmpty(waybillNo) && !TextUtils.isEmpty(processId)) {
                    // 为第一张图片创建重试加载器
                    retryLoader = new RetryImageLoader(imageView, url, failImageRes);
                    retryLoader.setUploadInfo(waybillNo, processId);
                    retryLoader.loadImage();
                } else {
                    // 非首张图片或无运单信息，使用普通加载
                    ImageLoaderCompat.loadImage(imageView, url, R.color.pic_preview_bg, failImageRes);
                }

                // A tap anywhere on a picture closes the viewer.
                imageViews.add(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoViewPagerActivity.this.finish();
                    }
                });
            }

            // Indicators are built with the start position already selected, because
            // setCurrentItem does not fire onPageSelected when the pager is freshly set up.
            addIndicators(picItems.size(), currentPosition);
        }

        viewPager = findViewById(R.id.pic_viewpager);
        MyAdapter adapter = new MyAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Marks exactly the indicator whose index equals the new page as selected. With a
            // single picture the container is empty, so nothing changes.
            @Override
            public void onPageSelected(int position) {
                int count = indicatorContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
                    imageView.setSelected(i == position);
                    imageView.requestLayout();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Returns the picId at the pager's current index, or an empty string when there are no
     * pictures. It relies on picItems and the pager pages sharing indices.
     */
    private String getCurrentPicId(){
        if(picItems == null || picItems.size() == 0){
            return "";
        }else{
            return picItems.get(viewPager.getCurrentItem()).getPicId();
        }
    }

    /**
     * Saving only proceeds once the common storage permission has been granted.
     */
    private void saveImage(){
        XNLog.i(TAG,"点击保存图片");
        PermissionRequestManager.requestNecessaryPermission(this, PermissionRequestManager.getCommonStoragePermissionConfig(), new IPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                saveImageToGallery();
            }
        });
    }

    /**
     * Reuses the launch params for the re-upload request, overwriting their repair id with 0 and
     * their picId with the id of the picture currently shown.
     */
    private void reuploadImage(){
        if(paramInfo == null){
            XNToast.show("补上传Params参数空");
            return;
        }
        paramInfo.setRepairLogisticsId(0L);
        paramInfo.setPicId(getCurrentPicId());
        getController().showPhotoPage(paramInfo);
    }

    /**
     * Receives the upload outcome from the controller. It closes the loading dialog, shows a
     * toast, and on success opens the order detail page.
     */
    @Override
    public void setPhotoEnabled(boolean status) {
        hideLoadingDialog();
        if (status) {
            CustomToast.showUnifiedToast(getResources().getString(R.string.upload_success));
            OperateRouter.launchOrderDetailActivity(this, null);
        } else {
            CustomToast.showUnifiedToast(getResources().getString(R.string.upload_fail));
        }
    }


    /**
     * A single picture gets no indicator, and a count of 0 adds none. Every dot after the first
     * gets a 4dp left gap, so for 3 pictures the row is dot, 4dp, dot, 4dp, dot.
     */
    private void addIndicators(int count, int currentPosition) {
        if (count == 1) {
            return;
        }

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.leftMargin = Utils.dp2px(this, 4);
            }
            imageView.setLayoutParams(params);
            imageView.setBackground(getResources().getDrawable(R.drawable.indicator_selector));

            if (i == currentPosition) {
                imageView.setSelected(true);
            }

            indicatorContainer.addView(imageView);
        }
    }

    /**
     * Loads the current picture into a Picasso target, and the target writes the bitmap to the
     * gallery. Every path ends by hiding the loading dialog shown here.
     */
    private void saveImageToGallery(){
        if(paramInfo == null || picItems == null){
            XNToast.show("保存失败,无效图片！");
            return;
        }
        showXNLoadingDialog();
        Target tempTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The name is "xn_" plus the MD5 of the waybill number plus ".jpg", so every
                // picture of one waybill gets the same name. The MD5 of the current millisecond
                // time is used only when the waybill number is empty.
                String fileName = "xn_" + (!TextUtils.isEmpty(paramInfo.getWaybillNo()) ? Md5Util.getTextMd5(paramInfo.getWaybillNo()) :
                        Md5Util.getTextMd5(System.currentTimeMillis() + ""))
                        + ".jpg";
                PhotoUtils.saveImageToGallery(PhotoViewPagerActivity.this,bitmap,fileName);
                XNToast.show("保存成功");
                hideXNLoadingDialog();
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                XNLog.i(TAG,"onBitmapFailed图片加载失败 = " + e.toString());
                XNToast.show("请稍后再试");
                hideXNLoadingDialog();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // The pager index selects the URL, matching the picture the user is looking at.
        int currentPosition = viewPager.getCurrentItem();
        String url = picItems.get(currentPosition).getUrl();
        targets.put(url, tempTarget);
        // Any URL starting with "http", including "https", goes through the network loader.
        // Anything else is treated as a local file path.
        if (url.startsWith("http")) {
            PicassoHelper.loadUrlImageWithTarget(tempTarget, url);
        } else {
            File file = new File(url);
            // A path that is not an existing regular file fails immediately, without any Picasso
            // request.
            if (file.isFile()) {
                PicassoHelper.loadFileImageWithTarget(tempTarget, file);
            } else {
                XNToast.show("保存失败,无效图片！");
                hideXNLoadingDialog();
            }
        }

    }

    /**
     * Clears each page's drawable before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (imageViews != null && imageViews.size() != 0) {
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView imageView = imageViews.get(i);
                if (imageView != null) {
                    imageView.setImageDrawable(null);
                }
            }
        }

        // 清理重试加载器
        if (retryLoader != null) {
            // Removes pending delayed reloads so retryLoad does not run against a destroyed
            // activity.
            retryLoader.cancelRetry();
        }

        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 is handled. Its data URI and the current
        // params go to the controller's bindUriPhoto.
        if (resultCode == RESULT_OK && requestCode == 2) {
            Uri uri = data.getData();
            getController().bindUriPhoto(uri,paramInfo);
        }
    }


    /**
     * 图片重试加载器，用于处理图片加载失败
     * 第一张图片拉取重试，第二张图片拉取失败直接展示故障图
     */
    public class RetryImageLoader implements ImageLoadCallback {
        
        private ImageView imageView;
        private String imageUrl;
        private int failImageRes;
        private String retryWaybillNo;
        private String retryProcessId;
        private Handler retryHandler;
        /**
         * Counts the delayed reloads done so far. The loader stops once this reaches 3, so there
         * are at most four load attempts in total.
         */
        private int retryCount = 0;
        /**
         * Set once the server has accepted the re-upload request, or answered with the listed
         * error code. After that, failures only reschedule reloads and never call the server
         * again.
         */
        private boolean hardwareUpload = false;

        public RetryImageLoader(ImageView imageView, String imageUrl, int failImageRes) {
            this.imageView = imageView;
            this.imageUrl = imageUrl;
            this.failImageRes = failImageRes;
        }
        
        /**
         * 设置运单号和处理单ID，用于重试拉取图片
         */
        public void setUploadInfo(String waybillNo, String processId) {
            // The handler is created here, so this must run before scheduleRetry or cancelRetry.
            // It uses the looper of the calling thread, which is the UI thread in setupViewPager.
            this.retryWaybillNo = waybillNo;
            this.retryProcessId = processId;
            this.retryHandler = new Handler();
        }
        
        /**
         * 加载图片，失败时进行重试
         */
        public void loadImage() {
            //重试次数用完前失败时仍显示背景色，用完后显示失败图
            int errorImg = retryCount >= 3 ? failImageRes : R.color.pic_preview_bg;
            // The loader passes itself as the callback, so every attempt ends in onSuccess or
            // onError.
            ImageLoaderCompat.loadImage(imageView, imageUrl, R.color.pic_preview_bg, errorImg, this);
        }
        
        /**
         * Hides the loading dialog that the retryUpload success branch may have shown.
         */
        @Override
        public void onSuccess() {
            // 图片加载成功
            hideXNLoadingDialog();
        }

        /**
         * On the first failure, hardwareUpload is false, so the server is asked to re-trigger the
         * upload. If it agrees, the loader reloads every 3 seconds, with retryCount going 1, 2, 3.
         * The attempt at count 3 shows failImageRes on failure, and its onError then shows the
         * final toast.
         */
        @Override
        public void onError(Throwable throwable) {
            if (retryCount >= 3) {
                XNToast.show("图片加载失败");
                hideXNLoadingDialog();
                return;
            }

            if (!hardwareUpload) {
                retryUpload();
            } else {
                // 已触发转码，延迟后重新加载
                scheduleRetry();
            }
        }

        /**
         * 安排图片重试
         */
        private void scheduleRetry() {
            // Each call queues one reload 3000 ms later on retryHandler.
            retryHandler.postDelayed(this::retryLoad, 3000); // 3秒后重试
        }
        
        /**
         * 重试加载图片
         */
        private void retryLoad() {
            if (PhotoViewPagerActivity.this != null && !PhotoViewPagerActivity.this.isFinishing()) {
                // The count is raised before loading, so loadImage sees the updated value when
                // choosing the error image.
                retryCount++;
                // 重新加载图片
                loadImage();
            }
        }
        
        /**
         * 硬件触发转码
         */
        private void retryUpload() {
            // Nothing is requested once the activity is finishing.
            if (PhotoViewPagerActivity.this == null || PhotoViewPagerActivity.this.isFinishing()) {
                return;
            }
            
            // 硬件触发转码
            OperateData.retryUploadImage(retryWaybillNo, retryProcessId)
                .subscribe(new NetworkObserver<BaseResponse>() {
                    @Override
                    public void handleNext(BaseResponse response) {
                        if (PhotoViewPagerActivity.this == null || PhotoViewPagerActivity.this.isFinishing()) {
                            return;
                        }
                        
                        // 触发成功或已触发提示
                        if (response.success || "XNI-5021".equalsIgnoreCase(response.getErrorCode())) {
                            // From here on, onError only reschedules reloads. The loading dialog
                            // stays up until a load succeeds or the retries run out.
                            hardwareUpload = true;
                            PhotoViewPagerActivity.this.showXNLoadingDialog();//展示loadingDialog
                            scheduleRetry();
                        } else {
                            // A rejected request shows the failure image and stops; no reload is
                            // scheduled.
                            imageView.setImageResource(failImageRes);
                            Log.e(TAG, "invokeHardwareUpload failed: " + response.getErrorMsg());
                        }
                    }

                    // A failed network call ends retrying the same way a rejected response does.
                    @Override
                    public void handleError(Throwable e) {
                        if (PhotoViewPagerActivity.this == null || PhotoViewPagerActivity.this.isFinishing()) {
                            return;
                        }
                        imageView.setImageResource(failImageRes);
                        Log.e(TAG, "invokeHardwareUpload failed: " + e.toString());
                    }
                });
        }
        
        @Override
        public void onProgress(long loaded, long total) {
        }
        
        /**
         * 取消重试
         */
        public void cancelRetry() {
            // Passing null removes every pending callback and message on this handler, which
            // covers all queued reloads.
            retryHandler.removeCallbacksAndMessages(null);
        }
    }
}
