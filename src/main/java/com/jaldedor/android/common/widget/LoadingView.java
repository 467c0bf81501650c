/*
 * Builds a centred vertical panel with an image, a result message, a loading message and a button.
 * It switches between loading, no-data, no-network, retry and custom-message screens using one
 * packed decimal status code. Lookup tables filled at construction map small slot numbers to
 * drawables and texts, and setStatus reads single decimal digits of the code to pick slots and
 * visibility. The setContent overloads store a caller's text or string id in a free result slot
 * and return a code pointing at it, which can later be passed back to setStatus. hide and fadeHide
 * dismiss the panel, and LoadStatusListener is told of shows and hides.
 */
package com.jaldedor.android.common.widget;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;

public class LoadingView extends LinearLayout {

    /**
     * Its last digit is 0, so setStatus only hides the whole view.
     */
    public static final int STATUS_HIDDEN = 0;
    /**
     * This decodes as image slot 1 with its frame animation running, loading text slot 1, and no
     * result text or button.
     */
    public static final int STATUS_LOADING = 111101;
    //    "無數據"
    public static final int STATUS_NODATA = 20200001;
    /**
     * 20400011 decodes as result slot 2, image slot 4, button shown.
     */
    public static final int STATUS_NODATA_WITH_BUTTON = 20400011;
    //    "無網絡"
    public static final int STATUS_NONETWORK = 30300001;
    //    "重新嘗試"
    public static final int STATUS_RETRY = 50500001;
    //    "自定義文案",使用默認無數據UI
    public static final int STATUS_TIP = 40400001;

    public static final int TYPE_BUTTON_HINT = 7070001;

    private static final int DEFAULT_BG_COLOR = -1;
    public int bgColor = DEFAULT_BG_COLOR;
    /**
     * These tables are indexed by the digits setStatus reads. A digit is 0 to 9, so only slots up
     * to 9 can be picked through a status. Slot 0 is never read, because a zero digit hides that
     * part instead.
     */
    public Integer[] imageResIds = new Integer[16];
    public StringRes[] resultContentIds = new StringRes[16];
    public Integer[] loadTextIds = new Integer[16];

    private ImageView mImageView;
    private TextView tvResultContent;
    private TextView mTextView;
    private Button mButton;

    private int status;

    private Context context;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        mImageView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mImageView.setBackgroundResource(R.drawable.loading_xn_logo_frame);
        addView(mImageView, params);

        tvResultContent = new TextView(context);
        tvResultContent.setTextColor(getResources().getColor(R.color.black_d));
        tvResultContent.setPadding(10, 10, 10, 10);
        tvResultContent.setTextSize(14);
        tvResultContent.setGravity(Gravity.CENTER);

        LayoutParams paResults = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        paResults.topMargin = XNSizeUtil.getFitPxFromDp((float) 12);
        paResults.gravity = Gravity.CENTER;
        addView(tvResultContent, paResults);

        mTextView = new TextView(context);
        mTextView.setText(getResources().getString(R.string.xn_str_loading));
        mTextView.setTextColor(getResources().getColor(R.color.black_d));
        mTextView.setPadding(10, 10, 10, 10);
        mTextView.setTextSize(14);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setVisibility(INVISIBLE);
        params.topMargin = XNSizeUtil.getFitPxFromDp((float) 12);
        addView(mTextView, params);

        mButton = new Button(context);
        mButton.setText(getResources().getString(R.string.favorites_shop_no_data));
        mButton.setPadding(XNSizeUtil.getFitPxFromDp((float) 20), XNSizeUtil.getFitPxFromDp((float) 10), XNSizeUtil.getFitPxFromDp((float) 20), XNSizeUtil.getFitPxFromDp((float) 10));
        mButton.setTextSize(16);
        mButton.setTextColor(getResources().getColor(R.color.white));
        mButton.setGravity(Gravity.CENTER);
        LayoutParams pap = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pap.topMargin = XNSizeUtil.getFitPxFromDp((float) 20);
        addView(mButton, pap);
        mButton.setVisibility(GONE);

        // initAttrs reads the context field, so it must come after that assignment.
        // initNormalStatus fills every table slot before any status is applied.
        initAttrs(attrs);

        initNormalStatus();

        setListener();
    }

    public TextView getTextView() {

        return mTextView;
    }


    public Button getButton() {

        return mButton;
    }


    public TextView getResultTextView() {
        return tvResultContent;
    }

    public ImageView getImageView() {
        return mImageView;
    }


    private LoadStatusListener mLoadStatusListener = null;

    public void setLoadStatusListener(LoadStatusListener loadStatusListener) {
        this.mLoadStatusListener = loadStatusListener;
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.LoadingView, 0, 0);
        // The current value is the default when the attribute is absent, and the finally block
        // recycles the array even if reading throws.
        try {
            bgColor = typedArray.getInteger(R.styleable.LoadingView_bgColor,
                    bgColor);
        } finally {
            typedArray.recycle();
        }
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    @Override
    public void onMeasure(int width, int height) {
        super.onMeasure(width, height);
    }

    private View.OnClickListener listener;

    /**
     * The forwarding listener is registered once through super. The override below only swaps the
     * target, so the view stays clickable and takes taps even when no listener is set.
     */
    private void setListener() {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    private void initNormalStatus() {
        // Every slot is filled with zero or an empty StringRes so that later lookups never meet
        // null. The empty StringRes objects are resource type with id 0.
        for (int i = 0; i < loadTextIds.length; i++) {
            loadTextIds[i] = 0;

        }
        for (int i = 0; i < resultContentIds.length; i++) {
            resultContentIds[i] = new StringRes(0, null, 0);

        }

        for (int i = 0; i < imageResIds.length; i++) {
            imageResIds[i] = 0;
        }
        // slots: 1 loading, 2 no data, 3 no network, 4 list without data, 5 retry
        loadTextIds[1] = R.string.xn_str_loading;

        resultContentIds[2] = new StringRes(0, null,
                R.string.no_record);
        resultContentIds[3] = new StringRes(0, null,
                R.string.no_internet_for_loading);
        resultContentIds[5] = new StringRes(0, null,
                R.string.failed_to_retry);

        imageResIds[1] = R.drawable.loading_xn_logo_frame;
        imageResIds[2] = R.drawable.apk_xn_no_data;
        imageResIds[3] = R.drawable.apk_xn_no_network;
        imageResIds[4] = R.drawable.apk_xn_list_no_data;
        imageResIds[5] = R.drawable.apk_xn_no_data;
    }

    /**
     * 自定义无数据时的bg图片和提示文案
     *
     * @param drawableResId 图片资源文件id
     * @param stringResId   string资源id
     */
    public void customNoDataImageAndContent(@DrawableRes int drawableResId, @android.support.annotation.StringRes
            int stringResId) {
        // This replaces the whole slot 2 object, so any text stored there is dropped along with
        // it.
        resultContentIds[2] = new StringRes(0, null,
                stringResId);
        imageResIds[2] = drawableResId;
    }

    /**
     * 设置新的无数据提示
     */
    public void setNoRecordContent(@android.support.annotation.StringRes int res) {
        // setResId also switches the slot to resource type, so any earlier text in slot 2 stops
        // being shown.
        resultContentIds[2].setResId(res);
    }

    public int getStatus() {
        return status;
    }

    /**
     * The activity argument is ignored.
     */
    public int setContent(Activity activity, int activeStatus, String resultStr) {
        return setContent(activeStatus, resultStr);
    }

    /**
     * 设置和显示自定义文案界面时调用
     */
    public int setContent(int activeStatus, String resultStr) {
        // The loop skips slots that hold a string id or a different text, and stops at an empty
        // slot or one already holding the same text. With the defaults, slot 3 holds an id, so "a"
        // takes slot 4. A later "b" skips 4 and 5 and takes 6, and "a" again reuses 4.
        int i = 3;
        while (i < 10) {
            if (resultContentIds[i].getResId() != 0
                    || (!TextUtils.isEmpty(resultContentIds[i].getText()) && !TextUtils.equals(
                    resultContentIds[i].getText(), resultStr))) {
                i++;
            } else {
                break;
            }
        }
        // Only slots up to 9 fit the one-digit field, so when none is free slot 9 is reused.
        if (i >= 10) {
            i = 9;
        }
        if (i < resultContentIds.length) {
            resultContentIds[i].setText(resultStr);
        }
        // This replaces the ten-millions digit and drops any higher digits. For example,
        // STATUS_TIP 40400001 with slot 6 gives 400001 + 60000000 = 60400001: result slot 6, image
        // slot 4.
        int status = activeStatus % 10000000 + i * 10000000;
        setStatus(status);
        return status;
    }

    /**
     * @param activeStatus 显示类型
     * @param resultId     资源文件id
     */
    public int setContent(int activeStatus, int resultId) {
        // The search stops at the first slot with no text whose id is zero or already equal to
        // resultId, so repeating an id reuses its slot. Slot 3 matches only its own no-network id.
        int i = 3;
        while (i < resultContentIds.length) {
            if (StringUtils.isEmpty(resultContentIds[i].getText())
                    && (resultContentIds[i].getResId() == resultId || resultContentIds[i].getResId() == 0)) {
                break;
            }
            i++;
        }
        // If no slot matched, i equals the table length and no id is stored.
        if (i < resultContentIds.length) {
            resultContentIds[i].setResId(resultId);
        }
        int status = activeStatus % 10000000 + i * 10000000;
        setStatus(status);
        return status;
    }


    public void setStatus(int status) {
        this.status = status;


        // Digits from the right are: ones for visibility, tens for the button, hundreds for the
        // loading-text slot, thousands for the animation switch, hundred-thousands for the image
        // slot and ten-millions for the result slot. For example, 20400011 gives 2, 4, 0, 0, 1, 1.
        int index = status % 100000000 / 10000000;

        int statusIndex = status % 1000000 / 100000;
        int hasIma = status % 10000 / 1000;
        int hasText = status % 1000 / 100;
        int type = status % 100 / 10;

        // A zero ones digit only hides the view. It does not call onHide, unlike hide().
        if (status % 10 == 0) {
            setVisibility(View.GONE);
        } else {
            // This cancels a pending fadeHide with its listener removed first, so its end callback
            // cannot hide the view again. Alpha is reset because the fade may have left it at 0.
            animate().setListener(null).cancel();
            setAlpha(1);
            setVisibility(View.VISIBLE);
            // onShow fires on every visible status, even when the view was already showing.
            if (mLoadStatusListener != null) {
                mLoadStatusListener.onShow();
            }
        }
        if (statusIndex > imageResIds.length) {
            LogUtils.e("imag index  > imageResIds.length!!!!!!!!");
            statusIndex = 1;
        }
        if (statusIndex == 0) {
            mImageView.setVisibility(View.GONE);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            // Slots whose id is still 0 clear the background.
            mImageView.setBackgroundResource(imageResIds[statusIndex]);
        }

        // Only the loading frame drawable in image slot 1 is animated, and the thousands digit
        // starts or stops it.
        if (mImageView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable d = ((AnimationDrawable) mImageView.getBackground());
            if (hasIma == 0) {
                d.stop();
            } else {
                d.start();
            }
        }

        if (index > resultContentIds.length) {
            LogUtils.e("result index  > resultContentIds.length!!!!!!!!");
            index = 1;
        }
        if (index == 0) {
            tvResultContent.setVisibility(View.GONE);
        } else {
            tvResultContent.setVisibility(View.VISIBLE);
            tvResultContent.setText(resultContentIds[index].resolveText(getContext()));
        }

        if (hasText > loadTextIds.length) {
            LogUtils.e("result index  > resultContentIds.length!!!!!!!!");
            hasText = 1;
        }
        if (hasText == 0) {
            mTextView.setVisibility(View.GONE);
        } else {
            // The loading text gives way to a visible result text. In that case mTextView keeps
            // whatever visibility it already had.
            if (tvResultContent.getVisibility() != View.VISIBLE) {
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(loadTextIds[hasText]);
            }
        }
        // Any non-zero tens digit shows the button. Its text and click handling are left to
        // callers through getButton.
        if (type == 0) {
            mButton.setVisibility(View.GONE);
        } else {
            mButton.setVisibility(View.VISIBLE);
        }
    }

    public Button getmButton(){
        return this.mButton;
    }


    @Deprecated
    public void setStatus(Activity activity, int status) {
        setStatus(status);
    }

    public void hide() {
        // The frame animation is stopped here because setting the view to GONE alone would leave
        // it running.
        if (mImageView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable d = ((AnimationDrawable) mImageView.getBackground());
            d.stop();
        }
        clearAnimation();
        setVisibility(View.GONE);
        if (mLoadStatusListener != null) {
            mLoadStatusListener.onHide();
        }
    }

    public void setTextViewColor(int color) {
        if (mTextView != null) {
            mTextView.setTextColor(getResources().getColor(color));
        }
    }

    public void setResultContentColor(int color) {
        if (tvResultContent != null) {
            tvResultContent.setTextColor(getResources().getColor(color));
        }
    }

    public void fadeHide() {
        // After the 300 ms fade to alpha 0, hide() runs and fires onHide. Alpha stays at 0 until
        // setStatus restores it.
        animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                hide();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * Holds either a literal text or a string resource id, with type deciding which one
     * resolveText returns. Each setter switches type to match the field it sets.
     */
    public static class StringRes {
        public static final int TYPE_RES = 0; //资源文件引用
        public static final int TYPE_STR = 1; //字符串

        private int type;
        private String text;
        private int resId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
            this.type = TYPE_RES;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
            this.type = TYPE_STR;
        }

        public StringRes(int type, String text, int resId) {
            this.type = type;
            this.text = text;
            this.resId = resId;
        }

        /**
         * A resource-type entry with id 0 has nothing to resolve, so callers must not select such
         * a slot for display.
         */
        public String resolveText(Context context) {
            if (type == TYPE_STR) {
                return text;
            } else {
                return context.getResources().getString(resId);
            }
        }
    }

    /**
     * 提示信息加载状态的监听
     */
    public interface LoadStatusListener {


        /**
         * Called from setStatus each time a status with a non-zero ones digit is applied.
         */
        void onShow();


        /**
         * Called only from hide(), including at the end of fadeHide, and not when setStatus hides
         * the view.
         */
        void onHide();

    }

}
