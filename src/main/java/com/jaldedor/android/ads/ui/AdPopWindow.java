/*
 * A pop-up ad view that inflates its own layout, shows one image fetched from a URL and handles
 * two taps. initData supplies the model, and image taps do nothing until it has been called.
 * Tapping the image opens the model's link, reports the click to the ad engine and counts it.
 * Tapping the close button passes that button to Pop.showQuietly, counts the dismissal and
 * notifies the optional listener.
 */
package com.jaldedor.android.ads.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.jaldedor.android.ads.R;
import com.jaldedor.android.ads.XNAdEngine;
import com.jaldedor.android.ads.model.SingleImageModel;
import com.jaldedor.android.ads.util.BannerUtil;
import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.monitor.page.PagePerformance;

/**
 * 弹窗广告
 */
public class AdPopWindow extends ConstraintLayout {

    public ImageView            mImageContent;
    public ImageButton          mCloseBtn;
    private SingleImageModel    mSingleImageModel;
    /**
     * This listener is optional; when it is unset, closing still counts the tap but notifies no
     * one.
     */
    private PopWindowListener   mListener;

    public AdPopWindow(Context context) {
        this(context, null);
    }

    public AdPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ad_pop_window_layout, this, true);
        mImageContent = findViewById(R.id.iv_image);
        mCloseBtn = findViewById(R.id.btn_close);

        RxViewUtil.setOnClickListener(view -> {
            // Both a model and a non-empty link are required, so a pop-up without a link ignores
            // image taps and reports nothing.
            if (mSingleImageModel != null && !TextUtils.isEmpty(mSingleImageModel.linkURL)) {
                BannerUtil.openLinkPage(getContext(), mSingleImageModel.linkURL, "");
                XNAdEngine.getInstance().reportClick(mSingleImageModel.getUtLdArgs());
                PagePerformance.countViewClick("首页广告弹窗点击", "蓝雀首页");
            }
        }, mImageContent);
        RxViewUtil.setOnClickListener(view -> {
            Pop.showQuietly(view);
            PagePerformance.countViewClick("首页广告弹窗取消", "蓝雀首页");
            if (mListener != null) {
                mListener.onClose();
            }
        }, mCloseBtn);
    }

    /**
     * Returning true consumes every touch that reaches this view, including touches outside its
     * children, so nothing underneath receives it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 防止被穿透
        return true;
    }

    public void initData(SingleImageModel data) {
        if (data == null) {
            return;
        }
        mSingleImageModel = data;
        // The image skips Picasso's memory cache for both reading and writing. A URL containing
        // ".jpg" decodes as RGB_565, at two bytes per pixel with no alpha; any other URL decodes
        // as ARGB_8888, at four bytes per pixel.
        Picasso.get().load(data.popImage)
                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .config(data.popImage.contains(".jpg") ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888)
                .into(mImageContent);
    }

    public void setListener(PopWindowListener listener) {
        mListener = listener;
    }

    public interface PopWindowListener {
        void onClose();
    }

}
