package com.jaldedor.android.app.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.app.R;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

/**
 * 启动页隐私协议弹窗：只能点“同意”或“不同意”离开，结果交给 AgreementCallback，同意状态由调用方保存。
 */
public class AgreementDialogFragment extends XNDialogFragment {

    public interface AgreementCallback {
        void onAgree();

        void onDisagree();
    }

    private AgreementCallback callback;

    public void setCallback(AgreementCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.app_agreement_dialog_layout, container);
        initView(root);
        return root;
    }

    private void initView(View root) {
        TextView contentTv = root.findViewById(R.id.tv_agreement_content);
        TextView agreeTv = root.findViewById(R.id.tv_agree);
        TextView disagreeTv = root.findViewById(R.id.tv_disagree);
        SpannableString content = new SpannableString(getString(R.string.app_agreement_content));
        linkTo(content, getString(R.string.app_agreement_user), Constants.PRIVACY_SERVICE_URL);
        linkTo(content, getString(R.string.app_agreement_privacy), Constants.PRIVACY_CONTENT_URL);
        contentTv.setText(content);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        RxViewUtil.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (callback == null) {
                return;
            }
            if (v == agreeTv) {
                callback.onAgree();
            } else {
                callback.onDisagree();
            }
        }, agreeTv, disagreeTv);
    }

    private void linkTo(SpannableString content, String title, String url) {
        int start = content.toString().indexOf(title);
        if (start < 0) {
            return;
        }
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WindvaneRouter.launchWebActivity(widget.getContext(), url, title);
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 返回键与点击外部都不能关闭，只能通过按钮离开
        getDialog().setOnKeyListener((di, i, event) -> i == KeyEvent.KEYCODE_BACK);
        getDialog().setCancelable(false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = XNSizeUtil.getScreenWidth() - XNSizeUtil.getFitPxFromDp(84F);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }
}
