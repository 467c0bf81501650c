package com.jaldedor.android.ui.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedor.android.ui.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNBSDialogFragment;

/**
 * 通用底部确认框：标题、内容、左（取消）右（确认）两个按钮。用 Builder 创建，show(fm, tag) 显示。
 */
public class CommonBottomDialog extends XNBSDialogFragment {

    /**
     * 左键回调 onLeftClick（默认转 onCancel），右键回调 onRightClick（默认转 onConfirm），
     * 关闭时回调 onDialogDismiss。
     */
    public interface CommonBottomDialogListener {

        default void onLeftClick() {
            onCancel();
        }

        default void onRightClick() {
            onConfirm();
        }

        default void onCancel() {
        }

        default void onConfirm() {
        }

        default void onDialogDismiss() {
        }
    }

    private String title;

    private CharSequence content;

    private String leftText = "取消";

    private String rightText = "确定";

    private boolean showTitle = true;

    private boolean showCancel = true;

    private boolean useStrokeBackground;

    private boolean outsideCancelable = true;

    private int titleLeftDrawable;

    private CommonBottomDialogListener listener;

    private TextView titleView;

    private TextView contentView;

    private TextView leftView;

    private TextView rightView;

    public void setListener(CommonBottomDialogListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        bind();
    }

    public void setContent(CharSequence content) {
        this.content = content;
        bind();
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        bind();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        bind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_bottom, container, false);
        titleView = view.findViewById(R.id.common_bottom_title);
        contentView = view.findViewById(R.id.common_bottom_content);
        leftView = view.findViewById(R.id.common_bottom_left);
        rightView = view.findViewById(R.id.common_bottom_right);
        leftView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onLeftClick();
            }
        });
        rightView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onRightClick();
            }
        });
        bind();
        return view;
    }

    private void bind() {
        if (titleView == null) {
            return;
        }
        titleView.setVisibility(showTitle && !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        titleView.setText(title);
        titleView.setCompoundDrawablesWithIntrinsicBounds(titleLeftDrawable, 0, 0, 0);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        leftView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        leftView.setText(leftText);
        leftView.setBackgroundResource(useStrokeBackground ? R.drawable.common_bottom_btn_stroke : R.drawable.common_bottom_btn_grey);
        rightView.setText(rightText);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(outsideCancelable);
        }
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismiss();
        }
    }

    public static class Builder {

        private String title;
        private CharSequence content;
        private String leftText;
        private String rightText;
        private boolean showTitle = true;
        private boolean showCancel = true;
        private boolean useStrokeBackground;
        private boolean cancelable = true;
        private boolean outsideCancelable = true;
        private int titleLeftDrawable;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public Builder setUseStrokeBackground(boolean useStrokeBackground) {
            this.useStrokeBackground = useStrokeBackground;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle5(String title) {
            return setTitle(title);
        }

        public Builder setContent4(CharSequence content) {
            return setContent(content);
        }

        public Builder setLeftText3(String leftText) {
            return setLeftText(leftText);
        }

        public Builder setRightText3(String rightText) {
            return setRightText(rightText);
        }

        /** 标题左侧的图标，0 为无。 */
        public Builder setTitleLeftDrawable(int titleLeftDrawable) {
            this.titleLeftDrawable = titleLeftDrawable;
            return this;
        }

        /** 点击弹窗外部是否关闭。 */
        public Builder setOutsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        public CommonBottomDialog build() {
            CommonBottomDialog dialog = new CommonBottomDialog();
            dialog.title = title;
            dialog.content = content;
            if (leftText != null) {
                dialog.leftText = leftText;
            }
            if (rightText != null) {
                dialog.rightText = rightText;
            }
            dialog.showTitle = showTitle;
            dialog.showCancel = showCancel;
            dialog.useStrokeBackground = useStrokeBackground;
            dialog.outsideCancelable = outsideCancelable;
            dialog.titleLeftDrawable = titleLeftDrawable;
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
