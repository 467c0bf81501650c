/*
 * Shows a centered dialog with a title, a content text and one button that closes it. newInstance
 * puts the title and content into the argument bundle, and onCreate reads them back into fields.
 * onCreateView inflates the layout, binds the three TextViews and passes the fields through the
 * update methods, which hide a view whose text is empty. onStart then gives the window a
 * transparent background and a wrap-content width. The update methods return early until
 * onCreateView has bound the views, so calling them earlier has no effect.
 */
package com.jaldedor.android.sms.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.sms.R;

/**
 * 短信检查结果弹窗
 */
public class SMSCheckDialogFragment extends DialogFragment {
    public static final String TAG = "SMSCheckDialogFragment";
    /**
     * Passing values through arguments rather than setters lets onCreate read them again whenever
     * the fragment is created from this bundle.
     */
    public static SMSCheckDialogFragment newInstance(String title,String content) {
        SMSCheckDialogFragment fragment = new SMSCheckDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }
    private String title;
    private String content;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvQueryBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments both fields stay null, and the update methods then hide the title and
        // content views.
        if (bundle != null) {
            title = bundle.getString("title");
            content = bundle.getString("content");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar must be removed before the content view is attached, which DialogFragment
        // does only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.dialog_sms_check_result, container);
        mTvTitle = inflate.findViewById(R.id.tv_dialog_title);
        mTvContent = inflate.findViewById(R.id.tv_dialog_content);
        mTvQueryBtn = inflate.findViewById(R.id.tv_btn_query);
        // These run after the views are bound, so their null guards pass here.
        updateDialogTitle(title);
        updateDialogContent(content);

        // The button only dismisses the dialog and reports nothing back to the caller.
        mTvQueryBtn.setOnClickListener(v -> dismiss());
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // A transparent window background means only the inflated layout's own drawing shows
            // around the content.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Wrap-content replaces the default dialog width, so the window is only as wide as the
            // layout needs.
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the default dialog unchanged; onCreateView supplies the content.
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * 更新弹窗标题
     */
    public void updateDialogTitle(String title) {
        // Before onCreateView runs the view is null, and the call is silently ignored.
        if (mTvTitle == null) {
            return;
        }
        // Null and "" both hide the title instead of showing an empty line.
        if (TextUtils.isEmpty(title)) {
            ViewUtils.showHideView(mTvTitle, false);
        } else {
            ViewUtils.showHideView(mTvTitle, true);
            mTvTitle.setText(title);
        }
    }

    /**
     * 更新弹窗内容
     */
    public void updateDialogContent(String content) {
        if (mTvContent == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ViewUtils.showHideView(mTvContent, false);
        } else {
            ViewUtils.showHideView(mTvContent, true);
            mTvContent.setText(content);
        }
    }

    /**
     * 更新弹窗底部按钮
     */
    public void updateDialogBtnUI(String btnText) {
        // The button is hidden when given an empty label, which leaves no way to dismiss through
        // it.
        if (mTvQueryBtn == null) {
            return;
        }
        if (TextUtils.isEmpty(btnText)) {
            ViewUtils.showHideView(mTvQueryBtn, false);
        } else {
            ViewUtils.showHideView(mTvQueryBtn, true);
            mTvQueryBtn.setText(btnText);
        }
    }
}
