/*
 * Shows a centred dialog with a template preview and its check results: a length and billing line,
 * a bracket warning and a list of flagged words, plus a button that either confirms a save or just
 * closes. Callers create it through SaveTemplateBuilder, which writes the model and the save flag
 * straight into fields. onSaveInstanceState and onCreate carry those two values across recreation,
 * onCreateView inflates, binds and fills the views, and onStart sizes the window. Confirmation
 * reaches the caller only through OnDialogButtonClickListener, which is held in a field and not
 * saved, so after recreation it stays null until set again.
 */
package com.jaldedor.android.sms.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.TemplateErrorModel;
import com.jaldedor.android.sms.model.TemplatePreviewModel;

import java.util.List;
import java.util.Locale;

public class SaveTemplateDialogFragment extends DialogFragment {
    public static final String TAG = "SaveTemplateDialogFragment";
    private static final String TEMPLATE_PREVIEW_MODEL_KEY = "template_preview_key";
    private static final String TEMPLATE_PREVIEW_SAVE_ACTION_KEY = "template_isSaveAction_key";
    /**
     * May be null; the dialog then shows only its title and button text.
     */
    private TemplatePreviewModel mTemplatePreviewModel;
    /**
     * True makes the button confirm and call the listener; false makes the dialog only report
     * results, with the button just closing it.
     */
    private boolean isSaveAction;

    private TextView mTvTitle, mTvTemplateLength, mTvTemplateBrackets, mTvTemplateSensitive,
            mTvTempPreviewContent, mTvTemplateSaveBtn;

    private OnDialogButtonClickListener mOnDialogButtonClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Has to run before the dialog's content is set, which happens after onCreateView returns;
        // otherwise the platform title bar would show above the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_sms_save_template, container, false);
        initView(view);
        // Relies on initView having filled the view fields first, since updateDialogPreview writes
        // to all of them.
        updateDialogPreview();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation, so the fields set by the builder are kept as they are.
        if (savedInstanceState != null) {
            this.mTemplatePreviewModel = savedInstanceState.getParcelable(TEMPLATE_PREVIEW_MODEL_KEY);
            this.isSaveAction = savedInstanceState.getBoolean(TEMPLATE_PREVIEW_SAVE_ACTION_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Only stored when present; on restore getParcelable then yields null and the preview
            // falls back to title and button text only.
            if (mTemplatePreviewModel != null) {
                outState.putParcelable(TEMPLATE_PREVIEW_MODEL_KEY, mTemplatePreviewModel);
            }
            outState.putBoolean(TEMPLATE_PREVIEW_SAVE_ACTION_KEY, this.isSaveAction);
        }
    }

    public void initView(@NonNull View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvTemplateLength = view.findViewById(R.id.tv_template_length);
        mTvTemplateBrackets = view.findViewById(R.id.tv_template_brackets);
        mTvTemplateSensitive = view.findViewById(R.id.tv_template_sensitive);
        mTvTempPreviewContent = view.findViewById(R.id.tv_template_preview_content);
        mTvTemplateSaveBtn = view.findViewById(R.id.tv_template_save);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        // The listener is called only in save mode and only if one is set; the dialog is dismissed
        // in every case.
        RxViewUtil.setOnClickListener(v -> {
            if (isSaveAction && mOnDialogButtonClickListener != null) {
                //回调保存数据
                mOnDialogButtonClickListener.onConfirmClick();
            }
            dismiss();
        }, mTvTemplateSaveBtn);

        // Closing via the icon never calls the listener, even in save mode.
        ivClose.setOnClickListener(v -> dismiss());

    }

    /**
     * 根据不同的结果对弹窗进行刷新预览
     */
    private void updateDialogPreview() {
        // Title and button text are set before the null checks, so they are correct even without a
        // model or error data.
        if (isSaveAction) {
            mTvTitle.setText(getResources().getText(R.string.xn_sms_check_temp_save_title));
            mTvTemplateSaveBtn.setText(getResources().getText(R.string.xn_sms_check_temp_confirm_save_text));
        } else {
            mTvTitle.setText(getResources().getText(R.string.xn_sms_check_temp_result_title));
            mTvTemplateSaveBtn.setText(getResources().getText(R.string.xn_sms_check_temp_confirm_btn_text));
        }

        if (mTemplatePreviewModel == null) {
            return;
        }
        String content = StringUtils.getEmptyParams(mTemplatePreviewModel.getContent());
        mTvTempPreviewContent.setText(content);
        int length = mTemplatePreviewModel.getLength();
        int messageTotal = mTemplatePreviewModel.getMessageTotal();
        TemplateErrorModel errorMsg = mTemplatePreviewModel.getErrorMsg();
        // Without error data the length, bracket and sensitive-word lines keep whatever the layout
        // shows by default.
        if (errorMsg == null) return;
        // Without a length error the two %d slots take length and messageTotal, so 80 and 2 render
        // as 80 characters billed as 2 messages; with a length error a fixed warning is shown and
        // neither value is used. Html.fromHtml then turns the font tags into coloured spans.
        String lengthInfo = errorMsg.isLengthError() ? "1.短信字数超过 <font color=\"#FF4D4D\"> 132 </font>字，" +
                " <font color=\"#FF4D4D\"> 短信无法发送。</font>" : String.format(Locale.CHINA, "1.共 <font color=\"#1C89F6\"> %d </font>个字，" +
                "按 <font color=\"#1C89F6\"> %d </font>条短信计费。", length, messageTotal);

        mTvTemplateLength.setText(Html.fromHtml(lengthInfo));

        boolean bracketsError = errorMsg.isBracketsError();
        // Visibility follows the flag, but the text is set either way.
        ViewUtils.showHideView(mTvTemplateBrackets, bracketsError);
        mTvTemplateBrackets.setText(Html.fromHtml("2.【青禾】为短信签名，<font color=\"#0E254D\"> 请删除短信内除签名外的其他【】</font>，否则短信将无法发送成功。"));

        boolean sensitiveError = errorMsg.isSensitiveError();
        List<String> sensitiveWords = mTemplatePreviewModel.getSensitiveWords();
        // The line is shown only when the flag is set and at least one word is listed; otherwise
        // its visibility stays as the layout has it.
        if (sensitiveError && sensitiveWords != null && sensitiveWords.size() > 0) {
            StringBuilder sensitiveBuilder = new StringBuilder();
            // Each word is wrapped in quotes and a colour tag and followed by a comma, so ["a",
            // "b"] becomes “a”，“b”， ahead of the closing sentence.
            for (String sensitive : sensitiveWords) {
                sensitiveBuilder.append("“").append("<font color=\"#FF4D4D\">").append(sensitive).append("</font>").append("”").append("，");
            }
            String sensitiveInfo = "3.短信内容中包含敏感词" + sensitiveBuilder.toString() + "可能导致短信发送失败，请修改。";
            mTvTemplateSensitive.setText(Html.fromHtml(sensitiveInfo));
            ViewUtils.showHideView(mTvTemplateSensitive, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog's window exists by then.
        initDialogParams();
    }

    private void initDialogParams() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Taps outside the dialog no longer close it.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                LogUtils.d(TAG, "height = " + XNSizeUtil.getScreenHeight());
                // The window background is cleared so only the layout's own background shows.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.gravity = Gravity.CENTER;
                // Width is fixed from 270 dp through XNSizeUtil; the height is left as the window
                // attributes already had it.
                windowParams.width = XNSizeUtil.getFitPxFromDp(270.0F);
                window.setAttributes(windowParams);
            }
        }
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener onDialogButtonClickListener) {
        this.mOnDialogButtonClickListener = onDialogButtonClickListener;
    }

    //自定义builder
    public static final class SaveTemplateBuilder {
        private TemplatePreviewModel templatePreviewModel;
        private boolean saveAction;

        public static SaveTemplateBuilder newBuilderInstance() {
            return new SaveTemplateBuilder();
        }

        private SaveTemplateBuilder() {
        }

        public SaveTemplateBuilder setTemplatePreviewModel(TemplatePreviewModel templatePreviewModel) {
            this.templatePreviewModel = templatePreviewModel;
            return this;
        }

        public SaveTemplateBuilder setSaveAction(boolean saveAction) {
            this.saveAction = saveAction;
            return this;
        }

        /**
         * Values go straight into the new fragment's fields rather than into its arguments Bundle,
         * so they survive recreation only through onSaveInstanceState.
         */
        public SaveTemplateDialogFragment build() {
            SaveTemplateDialogFragment saveFragment = new SaveTemplateDialogFragment();
            saveFragment.isSaveAction = this.saveAction;
            saveFragment.mTemplatePreviewModel = this.templatePreviewModel;
            return saveFragment;
        }
    }

    //定义接口回调
    public interface OnDialogButtonClickListener {
        void onConfirmClick();
    }

}
