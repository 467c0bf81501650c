/*
 * Shows a centered, fixed-width alert dialog fragment with an optional title, optional content
 * text and up to two buttons, configured through the nested Builder. build or applyTo copies the
 * builder's values into the dialog's fields, and onCreateView reads those fields when the view is
 * inflated, so values changed after the view exists are not shown until it is created again.
 * Either button dismisses the dialog and then reports to the SelectListener, while onStart applies
 * the back-key and outside-touch rules and sizes the window.
 */
package com.jaldedor.android.common.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.common.R;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class XNSelectAlertDialog extends XNDialogFragment {
    private CharSequence mContentStr;
    private String mTitleStr;
    private String mLeftStr;
    private String mRightStr;
    /**
     * Color resource ids rather than color values; 0 means no color was chosen and the layout's
     * default text color stays.
     */
    private int mLeftColor;
    private int mRightColor;
    private IDialogListener.OnDismissListener mDismissListener;
    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mLeftTv;
    private TextView mRightTv;
    private View mMiddleLine;
    private SelectListener mSelectListener;
    /**
     * Applied in onStart: an outside touch cancels the dialog only while this is true, and the
     * back key only while clickBackCanDismiss is true.
     */
    private boolean clickOutSideCanDismiss = true;
    private boolean clickBackCanDismiss = true;
    private int mContentColor;
    public static String TAG = "XNSelectAlertDialog";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog window gets no title bar of its own; the layout's tv_title shows the title
        // instead.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select_alert, container);
        mTitleTv = view.findViewById(R.id.tv_title);
        mContentTv = view.findViewById(R.id.tv_content);
        mLeftTv = view.findViewById(R.id.leftTv);
        mRightTv = view.findViewById(R.id.rightTv);
        mMiddleLine = view.findViewById(R.id.middle_line);

        // A null or empty title hides the title view instead of leaving a blank line.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitleTv.setText(mTitleStr);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mContentStr)) {
            mContentTv.setVisibility(View.VISIBLE);
            //内容含有 font 标签时按 HTML 解析
            if (mContentStr.toString().contains("<font")){
                mContentTv.setText(Html.fromHtml(mContentStr.toString()));
            }else {
                mContentTv.setText(mContentStr);
            }
        } else {
            mContentTv.setVisibility(View.GONE);
        }
        mLeftTv.setText(mLeftStr);
        mRightTv.setText(mRightStr);

        // The left label is checked first: an empty left label shows only the right button even
        // when the right label is empty too, and an empty right label alone shows only the left
        // button. With both labels set, both buttons and the divider keep their layout visibility.
        if (TextUtils.isEmpty(mLeftStr)) {
            showOnlyRightBtn();
        } else if (TextUtils.isEmpty(mRightStr)) {
            showOnlyLeftBtn();
        }

        // Resource ids are resolved to colors here, at view creation, so a color set later has no
        // effect on an existing view.
        if (mLeftColor != 0) {
            mLeftTv.setTextColor(getResources().getColor(mLeftColor));
        }
        if (mRightColor != 0) {
            mRightTv.setTextColor(getResources().getColor(mRightColor));
        }
        if (mContentColor != 0){
            mContentTv.setTextColor(getResources().getColor(mContentColor));
        }

        // Each button dismisses first and then notifies the listener; with no listener set, a
        // click only dismisses.
        mLeftTv.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mSelectListener != null) {
                mSelectListener.onLeftSelect();
            }
        });
        mRightTv.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mSelectListener != null) {
                mSelectListener.onRightSelect();
            }
        });
        return view;
    }

    /**
     * The null checks let this run before onCreateView, where it does nothing; onCreateView later
     * picks the buttons again from the label strings.
     */
    public void showOnlyLeftBtn() {
        if (mLeftTv != null) {
            mLeftTv.setVisibility(View.VISIBLE);
        }
        if (mRightTv != null) {
            mRightTv.setVisibility(View.GONE);
        }
        if (mMiddleLine != null) {
            mMiddleLine.setVisibility(View.GONE);
        }
    }

    public void showOnlyRightBtn() {
        if (mLeftTv != null) {
            mLeftTv.setVisibility(View.GONE);
        }
        if (mRightTv != null) {
            mRightTv.setVisibility(View.VISIBLE);
        }
        if (mMiddleLine != null) {
            mMiddleLine.setVisibility(View.GONE);
        }
    }

    /**
     * Only stored; the title view reads it in onCreateView, so a change after the view exists is
     * not shown.
     */
    public void setTitle(String titleStr) {
        mTitleStr = titleStr;
    }

    /**
     * onRightSelect must be implemented, while onLeftSelect does nothing by default.
     */
    public interface SelectListener extends IDialogListener {
        void onRightSelect();

        default void onLeftSelect() {
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        mSelectListener = selectListener;
    }

    public void setDismissListener(IDialogListener.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first so the fragment's own dismiss handling finishes before the outside
        // listener is told.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Returns -1 without showing when this instance is already added, so a second show call
        // cannot add the same fragment twice.
        if (isAdded()) {
            return -1;
        } else {
            return super.show(transaction, tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Returning true consumes the back key, so with clickBackCanDismiss false the press is
        // swallowed; other keys get default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return !clickBackCanDismiss;
            }
            return false;
        });
        // Outside-touch and back-key cancelling follow the flags copied in by the builder.
        getDialog().setCanceledOnTouchOutside(clickOutSideCanDismiss);
        getDialog().setCancelable(clickBackCanDismiss);
        if (window != null) {

            // 设置背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);

            // 设置Dialog的位置,大小
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Width comes from the dp_270 dimension resource, and height wraps the content.
            lp.width = getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_270);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

    }

    /**
     * Collects settings through chained setters; fields start at null or zero and both dismiss
     * flags at true, so unset colors keep the defaults and both ways of dismissing are allowed.
     */
    public static final class Builder {
        private String title;
        private CharSequence content;
        private String leftText;
        private String rightText;
        private int leftColor;
        private int rightColor;
        private int contentColor;
        private boolean clickOutSideCanDismiss = true;
        private boolean clickBackCanDismiss = true;

        private Builder() {
        }

        public static Builder createDialog() {
            return new Builder();
        }

        /**
         * Behaves the same as createDialog: both return a new builder holding default values.
         */
        public static Builder replaceDialog() {
            return new Builder();
        }

        public Builder setTitle2(String title) {
            this.title = title;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setLeftColor(@ColorRes int leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Builder setRightColor(@ColorRes int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public Builder setContentColor(@ColorRes int contentColor){
            this.contentColor = contentColor;
            return this;
        }

        public Builder setClickOutSideCanDismiss(boolean clickOutSideCanDismiss) {
            this.clickOutSideCanDismiss = clickOutSideCanDismiss;
            return this;
        }

        public Builder setClickBackCanDismiss(boolean clickBackCanDismiss) {
            this.clickBackCanDismiss = clickBackCanDismiss;
            return this;
        }

        /**
         * Copies all nine settings into a new dialog; the select and dismiss listeners are not
         * part of the builder and must be set on the dialog itself.
         */
        public XNSelectAlertDialog build() {
            XNSelectAlertDialog dialog = new XNSelectAlertDialog();
            dialog.mRightStr = rightText;
            dialog.mContentStr = content;
            dialog.mContentColor = contentColor;
            dialog.mLeftColor = leftColor;
            dialog.mLeftStr = leftText;
            dialog.mTitleStr = title;
            dialog.mRightColor = rightColor;
            dialog.clickOutSideCanDismiss = clickOutSideCanDismiss;
            dialog.clickBackCanDismiss = clickBackCanDismiss;
            return dialog;
        }

        /**
         * Overwrites every setting on an existing dialog, including null labels for any not set on
         * this builder; the values show the next time that dialog's view is created.
         */
        public void applyTo(XNSelectAlertDialog dialog) {
            dialog.mRightStr = rightText;
            dialog.mContentStr = content;
            dialog.mContentColor = contentColor;
            dialog.mLeftColor = leftColor;
            dialog.mLeftStr = leftText;
            dialog.mTitleStr = title;
            dialog.mRightColor = rightColor;
            dialog.clickOutSideCanDismiss = clickOutSideCanDismiss;
            dialog.clickBackCanDismiss = clickBackCanDismiss;
        }
    }
}
