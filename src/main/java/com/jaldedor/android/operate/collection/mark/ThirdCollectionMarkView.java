/*
 * Floating picker for a third-party mark type with two states: a full panel of five selectable
 * items with their counts, and a compact badge showing only the current type and its count.
 * mSelectMarkType holds the choice, 0 for none and 1 to 5 for TX, DD, YT, YD and other; item
 * clicks toggle it, repaint the item backgrounds and report the new value through
 * IThirdMarkListener. A main-thread Handler switches to the compact state 5 seconds after
 * construction, and again 5 seconds after the badge is tapped open, while the close item and
 * touches outside use the same switch through changeFloatTypeView. A non-null $ipChange takes over
 * each non-constructor method call.
 */
package com.jaldedor.android.operate.collection.mark;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;

import java.util.Locale;

/**
 * 第三方标记UI处理
 */
public class ThirdCollectionMarkView extends FrameLayout {
    public static transient volatile IpChange $ipChange;

    /**
     * 切换为缩略显示的消息
     */
    private static final int MSG_SCALE_MARK_VIEW = 1;

    /**
     * Bound to the main looper so the delayed switch runs on the UI thread; pending messages must
     * be cleared through clearDisposable when the view is dropped, or the switch can still fire
     * afterwards.
     */
    private Handler mHandler;

    private IThirdMarkListener        listener;
    /**
     * 0 means nothing selected; 1 to 5 match TX, DD, YT, YD and other in every branch of this
     * class.
     */
    private int                       mSelectMarkType;
    private ConstraintLayout          clThirdSelectLayout;
    private LinearLayout      mLlScaleTypeLayout;
    private TextView                  mTvTXCount, mTvDDCount, mTvYTCount, mTvYDCount, mTvOtherCount;
    private TextView                  mTvScaleSelectDesc, mTvScaleSelectCount;
    /**
     * True while the compact badge is shown; changeFloatTypeView and hideMarkViewOutSide do
     * nothing in that state, and only the badge click resets it to false.
     */
    private boolean                   isShowScaleView;

    private TextView tvTXDesc, tvDDDesc, tvYTDesc, tvYDDesc;
    private ImageView ivCircleView;

    public ThirdCollectionMarkView(@NonNull Context context) {
        this(context, null);
    }

    public ThirdCollectionMarkView(@NonNull Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initHandler, since the delayed message ends in
     * showScaleSelectedView, which uses the views found there; the first 5-second timer starts
     * here.
     */
    public ThirdCollectionMarkView(@NonNull Context context, @Nullable final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initHandler();
    }

    private void initHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f5e19fa1", new Object[]{this});
            return;
        }
        //5秒后自动切换为缩略显示
        this.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull final Message msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("282a8c19", new Object[]{this, msg});
                    return;
                }
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SCALE_MARK_VIEW:
                        changeFloatTypeView();
                        break;
                }
            }
        };
        // Only one timer is queued at a time: showScaleSelectedView removes it, and the badge
        // click queues the next one only after the compact state is left.
        this.mHandler.sendEmptyMessageDelayed(MSG_SCALE_MARK_VIEW, 5000L);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }

        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and the returned view is this container itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_third_collect_mark_view, this, true);
        clThirdSelectLayout = view.findViewById(R.id.cl_third_app_layout);
        LinearLayout llTXLayout = view.findViewById(R.id.ll_tx_layout);
        LinearLayout llDDLayout = view.findViewById(R.id.ll_dd_layout);
        LinearLayout llCloseLayout = view.findViewById(R.id.ll_close_layout);
        LinearLayout llYTLayout = view.findViewById(R.id.ll_yt_layout);
        LinearLayout llYDLayout = view.findViewById(R.id.ll_yd_layout);
        ConstraintLayout clOtherLayout = view.findViewById(R.id.cl_other_layout);

        tvTXDesc = view.findViewById(R.id.tv_tx_desc);
        tvDDDesc = view.findViewById(R.id.tv_dd_desc);
        tvYTDesc = view.findViewById(R.id.tv_yt_desc);
        tvYDDesc = view.findViewById(R.id.tv_yd_desc);
        ivCircleView = view.findViewById(R.id.iv_circle_view);

        mTvTXCount = view.findViewById(R.id.tv_tx_count);
        mTvDDCount = view.findViewById(R.id.tv_dd_count);
        mTvYTCount = view.findViewById(R.id.tv_yt_count);
        mTvYDCount = view.findViewById(R.id.tv_yd_count);
        mTvOtherCount = view.findViewById(R.id.tv_other_count);

        mLlScaleTypeLayout = view.findViewById(R.id.ll_scale_type_layout);
        mTvScaleSelectDesc = view.findViewById(R.id.tv_select_third_type);
        mTvScaleSelectCount = view.findViewById(R.id.tv_select_third_count);

        // Tapping the selected item again clears the choice to 0 and repaints only that item;
        // tapping another item selects it and updateItemSelectView repaints all five so the old
        // highlight goes away. Example: with type 3 selected, tapping TX gives type 1 and resets
        // the YT highlight; tapping TX again gives 0. In both paths handleSelectedCallback then
        // refreshes the badge count and reports the value.
        llTXLayout.setOnClickListener(v ->{
            IpChange ipChange4 = $ipChange;
            if (ipChange4 != null && (ipChange4 instanceof IpChange)) {
                ipChange4.ipc$dispatch("32c2fc91", new Object[]{this, v});
                return;
            }
            if (mSelectMarkType == 1) {
                mSelectMarkType = 0;
                tvTXDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_default_bg));
            } else {
                mSelectMarkType = 1;
                updateItemSelectView(1);
            }
            handleSelectedCallback();
        });
        // Same toggle as the TX item, for type 2.
        llDDLayout.setOnClickListener(v -> {
            IpChange ipChange4 = $ipChange;
            if (ipChange4 != null && (ipChange4 instanceof IpChange)) {
                ipChange4.ipc$dispatch("2ec48b70", new Object[]{this, v});
                return;
            }
            if (mSelectMarkType == 2) {
                mSelectMarkType = 0;
                tvDDDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_default_bg));
            } else {
                mSelectMarkType = 2;
                updateItemSelectView(2);
            }
            handleSelectedCallback();
        });
        // Close goes straight to the compact state, which also cancels the pending timer.
        llCloseLayout.setOnClickListener(v ->{
            IpChange ipChange1 = $ipChange;
            if (ipChange1 != null && (ipChange1 instanceof IpChange)) {
                ipChange1.ipc$dispatch("2ac61a4f", new Object[]{this, v});
                return;
            }
            changeFloatTypeView();
        });
        // Same toggle, for type 3.
        llYTLayout.setOnClickListener(v -> {
            IpChange ipChange5 = $ipChange;
            if (ipChange5 != null && (ipChange5 instanceof IpChange)) {
                ipChange5.ipc$dispatch("26c7a92e", new Object[]{this, v});
                return;
            }
            if (mSelectMarkType == 3) {
                mSelectMarkType = 0;
                tvYTDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_default_bg));
            } else {
                mSelectMarkType = 3;
                updateItemSelectView(3);
            }
            handleSelectedCallback();
        });
        // Same toggle, for type 4.
        llYDLayout.setOnClickListener(v -> {
            IpChange ipChange5 = $ipChange;
            if (ipChange5 != null && (ipChange5 instanceof IpChange)) {
                ipChange5.ipc$dispatch("22c9380d", new Object[]{this, v});
                return;
            }
            if (mSelectMarkType == 4) {
                mSelectMarkType = 0;
                tvYDDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_default_bg));
            } else {
                mSelectMarkType = 4;
                updateItemSelectView(4);
            }
            handleSelectedCallback();
        });
        // Same toggle for type 5, whose highlight is drawn on the circle image rather than a text
        // label.
        clOtherLayout.setOnClickListener(v -> {
            IpChange ipChange6 = $ipChange;
            if (ipChange6 != null && (ipChange6 instanceof IpChange)) {
                ipChange6.ipc$dispatch("1ecac6ec", new Object[]{this, v});
                return;
            }
            if (mSelectMarkType == 5) {
                mSelectMarkType = 0;
                ivCircleView.setBackground(getResources().getDrawable(R.drawable.third_mark_item_default_bg));
            } else {
                mSelectMarkType = 5;
                updateItemSelectView(5);
            }
            handleSelectedCallback();
        });
        // Tapping the badge reopens the full panel and queues a fresh 5-second timer, since
        // showScaleSelectedView removed the old one.
        mLlScaleTypeLayout.setOnClickListener(v -> {
            IpChange ipChange5 = $ipChange;
            if (ipChange5 != null && (ipChange5 instanceof IpChange)) {
                ipChange5.ipc$dispatch("1acc55cb", new Object[]{this, v});
                return;
            }
            isShowScaleView = false;
            ViewUtils.showHideView(mLlScaleTypeLayout, false);
            ViewUtils.showHideView(clThirdSelectLayout, true);
            this.mHandler.sendEmptyMessageDelayed(MSG_SCALE_MARK_VIEW, 5000L);
        });
    }

    /**
     * The listener may be null; handleSelectedCallback then only refreshes the badge count.
     */
    public void setListener(IThirdMarkListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b87f9df5", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * Restores a saved detail: its type goes into mSelectMarkType without calling the listener,
     * highlights and counts are repainted, and the badge is refreshed only if it is already
     * showing. A null detail leaves the view unchanged.
     */
    public void initThirdMark(ThirdMarkDetailModel markDetailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6e9cf6af", new Object[]{this, markDetailModel});
            return;
        }

        if (markDetailModel == null) {
            return;
        }
        this.mSelectMarkType = markDetailModel.getThirdAppMarkType();
        updateItemSelectView(mSelectMarkType);
        updateCollectMarkCount(markDetailModel);
        if (isShowScaleView) {
            showScaleSelectedView();
        }
    }

    /**
     * 刷新缩略计数并回调选中的标记类型
     */
    private void handleSelectedCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("94842ecf", new Object[]{this});
            return;
        }

        // The badge count is refreshed before the listener runs, copied from the per-type labels
        // as they stand rather than from a model.
        updateScaleSelectCount();
        if (this.listener != null) {
            this.listener.onThirdMarkCallback(mSelectMarkType);
        }
    }

    /**
     * Repaints all five items so only the one matching markType is highlighted; 0 or any value
     * outside 1 to 5 leaves all five at the default background.
     */
    private void updateItemSelectView(int markType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("905a1f1f", new Object[]{this, new Integer(markType)});
            return;
        }

        //TX
        if (markType == 1) {
            tvTXDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_select_bg));
        } else {
            tvTXDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_default_bg));
        }
        //DD
        if (markType == 2) {
            tvDDDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_select_bg));
        } else {
            tvDDDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_default_bg));
        }
        //YT
        if (markType == 3) {
            tvYTDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_select_bg));
        } else {
            tvYTDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_default_bg));
        }
        //YD
        if (markType == 4) {
            tvYDDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_select_bg));
        } else {
            tvYDDesc.setBackground(getResources().getDrawable(R.drawable.third_mark_item_default_bg));
        }
        //other
        if (markType == 5) {
            ivCircleView.setBackground(getResources().getDrawable(R.drawable.third_mark_item_select_bg));
        } else {
            ivCircleView.setBackground(getResources().getDrawable(R.drawable.third_mark_item_default_bg));
        }
    }

    /**
     * Does nothing while the badge is showing. The test box starts at the panel's screen position,
     * or at 0,0 if the panel is missing, and spans this view's own width and height; a raw touch
     * point outside that box switches to the compact state. Example: with the panel at 100,200 and
     * the view 300 wide, a touch at x 450 lies past 400 and is outside.
     */
    public void hideMarkViewOutSide(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c484b8cd", new Object[]{this, event});
            return;
        }
        if (this.isShowScaleView) {
            return;
        }
        int[] location = new int[2];
        if (clThirdSelectLayout != null) {
            clThirdSelectLayout.getLocationOnScreen(location);
        }
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();
        boolean isOutSide = (eventX >= location[0] && eventX <= location[0] + getWidth())
                && (eventY >= location[1] && eventY <= location[1] + getHeight());
        if (!isOutSide) {
            changeFloatTypeView();
        }
    }

    /**
     * 切换悬浮显示类型
     */
    public void changeFloatTypeView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5937ccb2", new Object[]{this});
            return;
        }
        // Keeps repeated calls from rebuilding the badge and its drawable while it is already
        // shown.
        if (isShowScaleView) {
            return;
        }
        //缩放UI处理
        showScaleSelectedView();
    }

    /**
     * 显示缩略的选中标记
     */
    private void showScaleSelectedView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ce830ed4", new Object[]{this});
            return;
        }
        // Cancelling the timer here means that, whichever path reaches the compact state first, no
        // later switch stays queued.
        isShowScaleView = true;
        mHandler.removeMessages(MSG_SCALE_MARK_VIEW);

        ViewUtils.showHideView(clThirdSelectLayout, false);
        ViewUtils.showHideView(mLlScaleTypeLayout, true);
        // The count is shown by default and hidden again below only when nothing is selected,
        // where the badge shows a plain label instead.
        ViewUtils.showHideView(mTvScaleSelectCount, true);

        // Each call fetches the drawable and tints it with SRC_IN, so the badge shape takes one
        // solid color per type; a type outside 0 to 5 keeps whatever label was set before and an
        // untinted drawable.
        final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.third_mark_type_small_bg);
        if (mSelectMarkType == 0) {
            mTvScaleSelectDesc.setText("停");
            drawable.setColorFilter(Color.parseColor("#FF4D4D"), PorterDuff.Mode.SRC_IN);
            ViewUtils.showHideView(mTvScaleSelectCount, false);
        } else if (mSelectMarkType == 1) {
            mTvScaleSelectDesc.setText("TX");
            drawable.setColorFilter(Color.parseColor("#801C89F6"), PorterDuff.Mode.SRC_IN);
        } else if (mSelectMarkType == 2) {
            mTvScaleSelectDesc.setText("DD");
            drawable.setColorFilter(Color.parseColor("#80FF4D4D"), PorterDuff.Mode.SRC_IN);
        } else if (mSelectMarkType == 3) {
            mTvScaleSelectDesc.setText("YT");
            drawable.setColorFilter(Color.parseColor("#80974DFF"), PorterDuff.Mode.SRC_IN);
        } else if (mSelectMarkType == 4) {
            mTvScaleSelectDesc.setText("YD");
            drawable.setColorFilter(Color.parseColor("#80FFBB4D"), PorterDuff.Mode.SRC_IN);
        } else if (mSelectMarkType == 5) {
            mTvScaleSelectDesc.setText("其他");
            drawable.setColorFilter(Color.parseColor("#8000CC44"), PorterDuff.Mode.SRC_IN);
        }
        mTvScaleSelectDesc.setBackground(drawable);
    }

    /**
     * 绑定第三方标记统计记录-UI展示
     */
    public void updateCollectMarkCount(ThirdMarkDetailModel markDetailModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6315b52", new Object[]{this, markDetailModel});
            return;
        }
        // A null detail keeps the counts already shown.
        if (markDetailModel == null) {
            return;
        }

        // Each count is formatted as a plain decimal; all five labels are filled first because
        // updateScaleSelectCount copies its value from them.
        mTvTXCount.setText(String.format(Locale.CHINA, "%d", markDetailModel.getTxMarkCount()));
        mTvDDCount.setText(String.format(Locale.CHINA, "%d", markDetailModel.getDdMarkCount()));
        mTvYTCount.setText(String.format(Locale.CHINA, "%d", markDetailModel.getYtMarkCount()));
        mTvYDCount.setText(String.format(Locale.CHINA, "%d", markDetailModel.getYdMarkCount()));
        mTvOtherCount.setText(String.format(Locale.CHINA, "%d", markDetailModel.getOtherMarkCount()));
        updateScaleSelectCount();
    }

    /**
     * Copies the selected type's count text from the full panel into the badge; type 0 or any
     * other value shows 0.
     */
    private void updateScaleSelectCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("40515c39", new Object[]{this});
            return;
        }
        if (mSelectMarkType == 1) {
            mTvScaleSelectCount.setText(mTvTXCount.getText().toString());
        } else if (mSelectMarkType == 2) {
            mTvScaleSelectCount.setText(mTvDDCount.getText().toString());
        } else if (mSelectMarkType == 3) {
            mTvScaleSelectCount.setText(mTvYTCount.getText().toString());
        } else if (mSelectMarkType == 4) {
            mTvScaleSelectCount.setText(mTvYDCount.getText().toString());
        } else if (mSelectMarkType == 5) {
            mTvScaleSelectCount.setText(mTvOtherCount.getText().toString());
        } else {
            mTvScaleSelectCount.setText("0");
        }
    }

    /**
     * Receives mSelectMarkType after each item toggle, including 0 when a selected item is tapped
     * again.
     */
    public interface IThirdMarkListener {
        void onThirdMarkCallback(int selectType);        //选择的标记类型
    }

    /**
     * 清理Handler
     */
    public void clearDisposable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("11eba994", new Object[]{this});
        } else if (this.mHandler != null) {
            // removeCallbacksAndMessages(null) also drops any posted runnables, so after this no
            // delayed switch fires until the badge is tapped again.
            mHandler.removeMessages(MSG_SCALE_MARK_VIEW);
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
