/*
 * A warning dialog fragment for RFID check results that the user can close only with its buttons.
 * Callers configure it through one of the init overloads before show. onCreateView inflates the
 * layout, and initView applies the stored fields to the views. onStart makes the dialog
 * non-cancellable and sizes its window. Each button click calls the Listener and then dismisses
 * the dialog. In strong-check mode the confirm button is hidden, so only the cancel path is
 * reachable.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

/**
 * 校验rfid相关提醒弹框，不是正常的提醒弹框，不可取消，只可确认或取消
 */
public class CheckRfidWarnDialog extends XNDialogFragment implements View.OnClickListener {

    /**
     * These view references stay null until onCreateView runs, which is why updateButtonLayout
     * checks them for null first.
     */
    private ImageView ivWarn;
    private TextView tvTitle, tvContent, tvCancel, tvConfirm;

    private boolean isStrongCheck;
    /**
     * Defaults to highlighted. The four-argument init does not reset this flag, so a value set by
     * the seven-argument init stays in place.
     */
    private boolean needHighlightConfirmButton = true;
    private String title;
    private String content;
    private String btnTextConfirm = "继续使用";
    private String btnTextCancel = "重新扫描";

    private Listener listener;

    /**
     * @param isStrongCheck true-强制校验, false-非强制校验
     * @param title         标题
     * @param content       内容
     * @param listener      回调
     */
    public void init(boolean isStrongCheck,
                     String title,
                     String content,
                     Listener listener) {

        // Once the fragment is added, init does nothing, so the configuration cannot change while
        // the dialog is showing.
        if (isAdded()) {
            return;
        }

        this.isStrongCheck = isStrongCheck;
        this.title = title;
        this.content = content;
        this.btnTextConfirm = "继续使用";
        this.btnTextCancel = "重新扫描";
        this.listener = listener;

        // 立即更新按钮布局
        updateButtonLayout();
    }

    /**
     * @param isStrongCheck            true-强制校验, false-非强制校验
     * @param needHighlightConfirmButton true-高亮确认按钮, false-不高亮
     * @param title                    标题
     * @param content                  内容
     * @param btnTextConfirm           确认按钮文本
     * @param btnTextCancel            取消按钮文本
     * @param listener                 回调
     */
    public void init(boolean isStrongCheck,
                     boolean needHighlightConfirmButton,
                     String title,
                     String content,
                     String btnTextConfirm,
                     String btnTextCancel,
                     Listener listener) {

        if (isAdded()) {
            return;
        }

        this.isStrongCheck = isStrongCheck;
        this.needHighlightConfirmButton = needHighlightConfirmButton;
        this.title = title;
        this.content = content;
        // Null or empty button texts are passed to setText directly in initView, but
        // updateButtonLayout skips them.
        this.btnTextConfirm = btnTextConfirm;
        this.btnTextCancel = btnTextCancel;
        this.listener = listener;

        // 立即更新按钮布局
        updateButtonLayout();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View content = inflater.inflate(R.layout.dialog_check_rfid_warn, container, false);

        initView(content);

        return content;
    }

    /**
     * Binds the views and fills them from the stored fields. It must run after init for the
     * configured values to appear.
     */
    private void initView(View content) {

        Log.e("CheckRfidWarnDialog", "initView");

        ivWarn = content.findViewById(R.id.iv_warn);
        tvTitle = content.findViewById(R.id.tv_title);
        tvContent = content.findViewById(R.id.tv_content);
        tvCancel = content.findViewById(R.id.tv_cancel);
        tvConfirm = content.findViewById(R.id.tv_confirm);

        // 根据是否强制校验显示不同的内容及样式
        if (isStrongCheck) {
            // Strong check shows the yellow icon and hides the confirm button, which leaves only
            // the cancel button and onCancel.
            ivWarn.setImageResource(R.drawable.icon_warn_yellow);
            tvCancel.setText(btnTextCancel);
            tvConfirm.setVisibility(View.GONE);
        } else {
            // Non-strong check shows the blue icon and both buttons.
            ivWarn.setImageResource(R.drawable.icon_warn_blue);
            tvCancel.setText(btnTextCancel);
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(btnTextConfirm);
        }

        // 设置标题
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // 设置内容
        tvContent.setText(Html.fromHtml(this.content));

        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // 初始化完成后更新按钮布局
        updateButtonLayout();
    }

    /**
     * 更新按钮布局，根据needHighlightConfirmButton参数调整确认按钮的样式
     */
    private void updateButtonLayout() {
        // Before the view exists, init calls this method but it changes nothing. The call at the
        // end of initView then applies the same text and style once the views are bound.
        if (tvConfirm != null) {
            // 更新按钮文本
            if (!TextUtils.isEmpty(btnTextConfirm)) {
                tvConfirm.setText(btnTextConfirm);
            }

            // 更新按钮样式
            if (needHighlightConfirmButton) {
                // 高亮样式：白色文字
                tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
                // Highlighted means white text on the confirm background. Otherwise the confirm
                // button takes dark grey text and the same background as cancel.
                tvConfirm.setBackgroundResource(R.drawable.bg_confirm_button);
            } else {
                // 普通样式：深灰色文字
                tvConfirm.setTextColor(Color.parseColor("#333333"));
                tvConfirm.setBackgroundResource(R.drawable.bg_cancel_button);
            }
        }
        if (tvCancel != null && !TextUtils.isEmpty(btnTextCancel)) {
            tvCancel.setText(btnTextCancel);
        }
    }

    /**
     * Runs on each start, so the non-cancellable setting is reapplied every time. Back presses and
     * outside touches never dismiss the dialog.
     */
    @Override
    public void onStart() {

        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {

            // 设置不可取消
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // 设置宽度、位置等
            Window window = dialog.getWindow();

            if (window != null) {

                window.setBackgroundDrawableResource(R.drawable.corner_white_12);

                WindowManager.LayoutParams lp = window.getAttributes();

                lp.gravity = Gravity.CENTER;
                // The width is fixed by the dp_270 dimension and the height wraps the content,
                // with the window centred.
                lp.width = getActivity().getResources().getDimensionPixelOffset(com.jaldedor.android.common.R.dimen.dp_270);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setAttributes(lp);
            }
        }
    }

    /**
     * Returns quietly if the manager is destroyed or the fragment is already added. Any exception
     * from super.show is only logged, so the dialog may not appear and the caller gets no signal.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        try {

            if (manager.isDestroyed()) {
                return;
            }

            if (isAdded()) {
                return;
            }

            super.show(manager, tag);

        } catch (Exception e) {
            Log.d("CheckRfidWarnDialog", "show: " + e.getMessage());
        }
    }

    /**
     * The listener runs before dismiss. If the listener is null, the click still dismisses the
     * dialog.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.tv_cancel) {

            if (listener != null) {
                listener.onCancel();
            }

            dismiss();

        } else if (id == R.id.tv_confirm) {

            if (listener != null) {
                listener.onConfirm();
            }

            dismiss();

        }
    }

    /**
     * The caller's callbacks. Exactly one of the two methods runs per button click, and only when
     * a listener was supplied to init.
     */
    public interface Listener {

        /**
         * 确认
         */
        void onConfirm();

        /**
         * 取消
         */
        void onCancel();

    }
}
