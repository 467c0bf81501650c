/*
 * Shows a full-screen overlay window where the user picks one of several OCR-recognized phone
 * numbers for a waybill, or types one by hand. Callers set the waybill with setDialogBasicInfo,
 * fill the list with updateList, optionally pass the photo to setOcrBitmap, and then call
 * showWindow. markPhoneArea draws boxes only when updateList has already filled the list. A list
 * tap, a finished manual entry or a cancel each removes the window first, then reports a
 * RecognizeResult through the IOcrPhoneSelectListener 500 ms later on the main thread.
 */
package com.jaldedor.android.thirdparty.collection.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.util.DialogHelper;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.collection.model.CollectionPhoneParams;
import com.jaldedor.android.operate.ocr.result.IOcrPhoneSelectListener;
import com.jaldedor.android.operate.ocr.result.SelectOcrPhoneAdapter;
import com.jaldedor.android.thirdparty.collection.R;
import com.jaldedor.ocr.model.InputPhoneType;
import com.jaldedor.ocr.model.RecognizeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * description 分单识别弹出窗口
 */

public class MultiPhoneChoiceDialog extends FrameLayout {

    private WindowManager windowManager;
    /**
     * Keeps showWindow from adding the view twice; it is set just before addView and cleared by
     * dismissWindow.
     */
    private boolean hasAddView;
    private WindowManager.LayoutParams wmParams;

    private RecyclerView mRecycleView;
    private TextView mTvImageDesc;
    private PhotoView mIvOcrPhone;
    private ConstraintLayout mClSelectedLayout;
    private InputPhoneView inputPhoneView;
    private LinearLayout mLlInputLayout;
    private SelectOcrPhoneAdapter mAdapter;

    // width in px
    private int screenWidth;
    // height in px
    private int screenHeight;
    // 状态栏高度
    private int statusBarHeight;

    /**
     * Passed back with every reported result and used to prefill the manual input panel, so it
     * should be set before updateList or before a tap on the manual input row.
     */
    private String mWaybillNo;
    private String mUnionCode;
    private IOcrPhoneSelectListener mItemClickListener;
    /**
     * Private copy of the last list given to updateList; item clicks index into it by adapter
     * position, and markPhoneArea draws one outline per entry.
     */
    private List<RecognizeResult> mList;

    /**
     * Outline colors in ARGB form for the first four list entries; entries from the fifth on all
     * use one fixed color.
     */
    private static final int[] itemColorArray = new int[] {0xff0000ff, 0xff00ff00, 0xffff0000, 0xffffff00};
    /**
     * One main-looper handler shared by all instances; dismissWindow does not cancel its delayed
     * callbacks, so they still fire after the window is gone.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public MultiPhoneChoiceDialog(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.window_multi_choice_dialog, this);
        initView();
        initInputPhoneView();

        // Read once at construction and used by showWindow to size the overlay.
        screenWidth = XNSizeUtil.getScreenWidth();
        screenHeight = XNSizeUtil.getScreenHeight();
        statusBarHeight = XNStatusBarUtils.getStatusBarHeight(context);
    }

    private void initView() {
        mClSelectedLayout = findViewById(R.id.cl_select_layout);
        mIvOcrPhone = findViewById(R.id.iv_ocr_image);
        mTvImageDesc = findViewById(R.id.tv_image_desc);
        ViewUtils.showHideView(findViewById(R.id.tv_title), true);
        mRecycleView = findViewById(R.id.recyclerView);
        mRecycleView.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        if (mAdapter == null) {
            mAdapter = new SelectOcrPhoneAdapter();
        }
        mRecycleView.setAdapter(mAdapter);

        mLlInputLayout = findViewById(R.id.ll_input_phone);
        initListener();
    }

    /**
     * True while the manual input panel is shown instead of the list. The manual input row sets
     * it, and so does updateList for an empty list. A non-empty list and dismissWindow clear it.
     */
    private boolean isShowManualInput;

    public boolean getIsShowManualInput() {
        return isShowManualInput;
    }

    private void initListener() {
        // Tapping the manual input row swaps the list panel for the input panel and prefills the
        // input with the current waybill number and an empty phone.
        mLlInputLayout.setOnClickListener(v -> {
            isShowManualInput = true;
            ViewUtils.showHideView(mClSelectedLayout, false);
            ViewUtils.showHideView(inputPhoneView, true);
            if (inputPhoneView != null) {
                inputPhoneView.updateExpressInfo(mWaybillNo, "");
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // With a non-empty list the window is removed first and the chosen entry is read 500
            // ms later; with no data the tap only closes the window and nothing is reported.
            if (mList != null && mList.size() != 0) {
                dismissWindow();
                postDelayInvoke(() -> {
                    // The position comes from the adapter, which holds this same list object
                    // through setNewData, so it indexes mList directly.
                    RecognizeResult result = mList.get(position);
                    if (mItemClickListener != null) {
                        mItemClickListener.onPhoneSelected(mWaybillNo, result);
                    }
                }, 500);
            } else {
                dismissWindow();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void initInputPhoneView() {
        inputPhoneView = findViewById(R.id.cl_input_layout_view);
        inputPhoneView.setOnListener(new InputPhoneView.InputCallBack() {
            @Override
            public void onComplete(CollectionPhoneParams params) {
                // A null result leaves the window open and reports nothing.
                if (params == null) {
                    return;
                }
                dismissWindow();
                postDelayInvoke(() -> sendManualPhone(params), 500);
            }

            private void sendManualPhone(CollectionPhoneParams params) {
                // A manual entry is reported as a new RecognizeResult that holds only the typed
                // phone and the manual source type.
                RecognizeResult result = new RecognizeResult();
                result.setReceiverPhone(params.getReceiverPhone());
                result.setSource(InputPhoneType.PHONE_FROM_MANUAL);
                if (mItemClickListener != null) {
                    mItemClickListener.onPhoneSelected(mWaybillNo, result);
                }
            }

            @Override
            public void onCancel() {
                // Cancel still reports to the listener, with an empty RecognizeResult, so the
                // caller gets a result with no phone when the user gives up.
                dismissWindow();
                postDelayInvoke(() -> {
                    sendEmptyResult();
                }, 500);
            }

            private void sendEmptyResult() {
                if (mItemClickListener != null) {
                    RecognizeResult result = new RecognizeResult();
                    mItemClickListener.onPhoneSelected(mWaybillNo, result);
                }
            }
        });
    }

    /**
     * set waybill number and union code
     */
    public void setDialogBasicInfo(String waybillNo, String unionCode) {
        this.mWaybillNo = waybillNo;
        this.mUnionCode = unionCode;
    }

    /**
     * set ocr result bitmaps
     */
    public void setOcrBitmap(Bitmap bitmap) {
        // The original bitmap is shown at once, and markPhoneArea then replaces it with an
        // outlined copy when the list has entries; a null bitmap hides both the image and its
        // caption.
        if (bitmap != null) {
            mIvOcrPhone.setImageBitmap(bitmap);
            markPhoneArea(bitmap);
            ViewUtils.showHideView(mIvOcrPhone, true);
            ViewUtils.showHideView(mTvImageDesc, true);
        } else {
            ViewUtils.showHideView(mIvOcrPhone,false);
            ViewUtils.showHideView(mTvImageDesc,false);
        }


        // Applied in both branches; FIT_XY stretches the whole bitmap to the view bounds without
        // keeping its aspect ratio.
        mIvOcrPhone.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 更新识别结果列表
     */
    public void updateList(List<RecognizeResult> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // The list is cleared in place rather than replaced, so the adapter, which was given this
        // same object, sees the new contents.
        mList.clear();
        if (list != null && list.size() != 0) {
            // Non-empty input shows the list panel and hides the input panel's keyboard; empty or
            // null input goes straight to manual entry with the waybill number prefilled.
            isShowManualInput = false;
            ViewUtils.showHideView(mClSelectedLayout, true);
            ViewUtils.showHideView(inputPhoneView, false);
            if (inputPhoneView != null) {
                inputPhoneView.hideInputKeyBoard();
            }

            mList.addAll(list);
        } else {
            isShowManualInput = true;
            ViewUtils.showHideView(mClSelectedLayout, false);
            ViewUtils.showHideView(inputPhoneView, true);
            if (inputPhoneView != null) {
                inputPhoneView.updateExpressInfo(mWaybillNo, "");
            }
        }

        int dataSize = mList.size();
        if (dataSize > 0) {
            mAdapter.setNewData(mList);

            //两个手机号边框
            boolean notShowBorder = !mList.get(0).isOcrPhoneMoreSelect();
            mAdapter.setShowBorder(!notShowBorder);

            //两个手机号差异
            boolean[] mismatchInfo = needMarkPhonePos(dataSize) ? markFirstPhoneDiffPos(mList) : null;
            mAdapter.setMismatchFlags(mismatchInfo);
        }

        // Three or more entries fix the list at 300 dp so it scrolls; fewer entries leave the list
        // at whatever height it already has, including 300 dp from an earlier call.
        if (dataSize >= 3) {
            int height = XNSizeUtil.getFitPxFromDp(300);
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) mRecycleView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            mRecycleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * update delete item result
     */
    private void handleDeleteItemResult(boolean result, int position) {
        // The loading dialog is closed and a toast shown in both outcomes, but the row is removed
        // only on success.
        DialogHelper.dismissLoading();
        XNToast.show(result ? "删除成功" : "删除失败");
        if (result) {
            mAdapter.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否需要标识不用颜色区分多个手机号
     */
    private boolean needMarkPhonePos(int dataSize) {
        // The cases: 0 or 1 entry gives false; exactly 2 gives false only when the last entry is
        // non-null and a virtual number selection; 3 or more always give true.
        if (dataSize <= 1) {
            return false;
        } else {
            RecognizeResult latestResult = mList.get(dataSize - 1);
            return dataSize != 2 || latestResult == null || !latestResult.isVirtualNumSelect();
        }
    }

    /**
     * 在图上标记多个手机号的区域
     * 注意处理回收效果
     */
    private void markPhoneArea(Bitmap soureBitmap) {
        if (soureBitmap != null && mList != null && mList.size() != 0) {
            if (soureBitmap.isRecycled()) {
                return;
            }
            // Drawing goes onto a new RGB_565 bitmap of the same size, so the source bitmap is not
            // changed; the recycled check comes first because drawing a recycled bitmap throws.
            Bitmap bitmap = Bitmap.createBitmap(soureBitmap.getWidth(),
                                                soureBitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(soureBitmap, 0, 0, paint);

            Paint paintRect = new Paint();
            paintRect.setStyle(Paint.Style.STROKE);
            // The stroke width is in bitmap pixels, because the canvas draws at the source's own
            // resolution.
            paintRect.setStrokeWidth(4);

            for (int i = 0; i < mList.size(); i++) {
                if (i < 4) {
                    paintRect.setColor(itemColorArray[i]);
                } else {
                    paintRect.setColor(0xff00ff00);
                }
                RecognizeResult recognizeResult = mList.get(i);
                if (recognizeResult == null) {
                    continue;
                }

                // The four corner points are joined in order and closed back to the first, giving
                // one four-sided outline per entry in image coordinates.
                PointF[] points = recognizeResult.getPhonePosition();
                if (points == null || points.length == 0) {
                    continue;
                }

                Path mPath = new Path();
                mPath.moveTo(points[0].x, points[0].y);
                mPath.lineTo(points[1].x, points[1].y);
                mPath.lineTo(points[2].x, points[2].y);
                mPath.lineTo(points[3].x, points[3].y);
                mPath.lineTo(points[0].x, points[0].y);
                canvas.drawPath(mPath, paintRect);
            }
            mIvOcrPhone.setImageBitmap(bitmap);
        }
    }

    /*
    * 逐字比较获取不同的点的位置
     */
    private boolean[] markFirstPhoneDiffPos(List<RecognizeResult> result) {
        if (result == null || result.size() <= 1) {
            return null;
        }
        RecognizeResult firstResult = result.get(0);
        String firstPhone = firstResult.getReceiverPhone();

        // Comparison needs an 11-character first phone; otherwise no flags are produced and the
        // adapter receives null.
        if (TextUtils.isEmpty(firstPhone) || firstPhone.length() != 11) {
            return null;
        }

        boolean[] hitFlags = new boolean[11];
        //逐位比较
        for (int pos = 0; pos < 11; pos++) {
            boolean allMatch = true;
            for (int index = 1; index < result.size(); index++) {
                RecognizeResult recognizeResult = result.get(index);
                if (recognizeResult == null || recognizeResult.isVirtualNumSelect()) {
                    continue;
                }
                String tmpPhone = recognizeResult.getReceiverPhone();

                if (!TextUtils.isEmpty(tmpPhone) && tmpPhone.length() == 11) {
                    if (tmpPhone.charAt(pos) != firstPhone.charAt(pos)) {
                        allMatch = false;
                        break;
                    }
                }
            }
            hitFlags[pos] = allMatch;
        }
        return hitFlags;
    }

    /**
     * set on item click listener
     *
     * @param clickListener click listener
     */
    public void setOcrItemClickListener(IOcrPhoneSelectListener clickListener) {
        mItemClickListener = clickListener;
    }

    public void showWindow() {
        // A second call while the window is shown does nothing.
        if (hasAddView) {
            return;
        }
        windowManager = (WindowManager) ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        // 设置LayoutParams(全局变量）相关参数
        wmParams.packageName = ContextUtil.getContext().getPackageName();
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android 8.0 on; older releases use
        // the system alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
        // Without FLAG_NOT_FOCUSABLE the window stays focusable, so its text fields can receive
        // key input.
        wmParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
            | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        wmParams.format = PixelFormat.RGBA_8888;
        // 调整悬浮窗显示的停靠位置
        wmParams.gravity = Gravity.START | Gravity.BOTTOM;
        // 设置x、y初始值，相对于gravity
        wmParams.x = 0;
        wmParams.y = 0;
        // 设置悬浮窗口长宽数据
        wmParams.width = screenWidth;
        // The status bar height is added to the screen height so the bottom-anchored window also
        // extends over the status bar area.
        wmParams.height = screenHeight + statusBarHeight;
        hasAddView = true;
        windowManager.addView(this, wmParams);
    }

    private void postDelayInvoke(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public void dismissWindow() {
        // The view is removed only while attached, so a second call or a call before showWindow
        // removes nothing; the flags are reset either way, so the next showWindow adds the view
        // again.
        if (windowManager != null && ViewCompat.isAttachedToWindow(this)) {
            windowManager.removeView(this);
        }
        hasAddView = false;
        isShowManualInput = false;
    }
}
