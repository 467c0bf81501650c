/*
 * Shows a two-button confirmation dialog whose texts and outside-touch behaviour are carried in
 * the fragment arguments set by newInstance. onCreateView configures the window from those
 * arguments, inflates the layout and runs initView. initView fills the texts and routes each
 * button to the matching OnConfirmListener callback before dismissing. The listener lives only in
 * a field, not in the arguments, so it has to be set again whenever the fragment is recreated.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.operate.R;

/**
 * 批量操作确认弹窗
 */
public class BatchConfirmDialog extends DialogFragment {

    public static final String TAG = "BatchConfirmDialog";

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_LEFT_TEXT = "leftText";
    private static final String KEY_RIGHT_TEXT = "rightText";
    private static final String KEY_CANCELABLE = "cancelable";

    /**
     * Set by setOnConfirmListener and cleared in onDestroyView; while it is null, either button
     * only dismisses the dialog.
     */
    private OnConfirmListener confirmListener;

    /**
     * 确认弹窗回调接口
     */
    public interface OnConfirmListener {
        /**
         * 左按钮点击回调
         */
        void onLeftButtonClick();

        /**
         * 右按钮点击回调
         */
        void onRightButtonClick();
    }

    /**
     * Dropping the listener when the view goes away means that clicks from a later view only
     * dismiss until setOnConfirmListener is called again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清理监听器
        confirmListener = null;
    }

    /**
     * 创建弹窗实例
     *
     * @param title       标题
     * @param content     内容
     * @param leftText    左按钮文字
     * @param rightText   右按钮文字
     * @param cancelable  是否可点击外部关闭
     * @return BatchConfirmDialog实例
     */
    public static BatchConfirmDialog newInstance(String title, String content,
            String leftText, String rightText, boolean cancelable) {
        // The values go into the arguments Bundle rather than into fields, so they are restored
        // with the fragment after recreation.
        BatchConfirmDialog dialog = new BatchConfirmDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_LEFT_TEXT, leftText);
        args.putString(KEY_RIGHT_TEXT, rightText);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 设置确认监听器
     *
     * @param confirmListener 监听器
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Removing the title bar works here because the dialog's content view is only attached
            // after onCreateView returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Only outside touches are controlled here; when the arguments are missing, an outside
            // touch does not close the dialog.
            getDialog().setCanceledOnTouchOutside(
                    getArguments() != null && getArguments().getBoolean(KEY_CANCELABLE, false));
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        View view = inflater.inflate(R.layout.dialog_batch_confirm, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Same sizing as the other dialogs: 80% of the screen width, truncated, so 1080 gives
            // 864, centred, with the height wrapping the content.
            params.width = (int) (XNSizeUtil.getScreenWidth() * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            getDialog().getWindow().setAttributes(params);
        }
    }

    /**
     * 初始化视图
     *
     * @param root 根视图
     */
    private void initView(View root) {
        TextView titleTv = root.findViewById(R.id.tv_confirm_title);
        TextView contentTv = root.findViewById(R.id.tv_confirm_content);
        TextView leftBtn = root.findViewById(R.id.tv_confirm_left);
        TextView rightBtn = root.findViewById(R.id.tv_confirm_right);

        // 从参数获取内容
        Bundle args = getArguments();
        // Without arguments, the texts and the title visibility stay as the layout defines them.
        if (args != null) {
            String title = args.getString(KEY_TITLE, "");
            String content = args.getString(KEY_CONTENT, "");
            // A Bundle default applies when the key is absent or holds null, so a null leftText
            // passed to newInstance still shows 取消, and a null title becomes empty.
            String leftText = args.getString(KEY_LEFT_TEXT, "取消");
            String rightText = args.getString(KEY_RIGHT_TEXT, "确定");

            titleTv.setText(title);
            // An empty title hides the title view entirely, so no blank gap is left above the
            // content.
            titleTv.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
            contentTv.setText(content);
            leftBtn.setText(leftText);
            rightBtn.setText(rightText);
        }

        // 设置点击事件
        leftBtn.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onLeftButtonClick();
            }
            dismiss();
        });

        rightBtn.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onRightButtonClick();
            }
            dismiss();
        });
    }
}
