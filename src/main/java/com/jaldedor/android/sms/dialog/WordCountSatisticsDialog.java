/*
 * Shows a centered, cancelable word-count dialog for one SMS template. The factory packs the total
 * length, expected message count and content into the arguments. onCreateView reads them back into
 * bindView after setting a fixed title and showing the tips view. onStart sizes and centers the
 * window.
 */
package com.jaldedor.android.sms.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.sms.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

/**
 * Description: 字数统计提示弹窗
 */
public class WordCountSatisticsDialog extends XNDialogFragment {
    public static final String TAG = "WordCountSatisticsDialo";
    private TextView mTvIntrodution;
    private TextView mTvTemplate;

    public static WordCountSatisticsDialog getInstance(int totalLength, int count, String content) {
        WordCountSatisticsDialog fragment = new WordCountSatisticsDialog();
        Bundle args = new Bundle();
        // These three keys are the ones onCreateView reads back, so renaming one here means
        // renaming it there too.
        args.putInt("totalLength", totalLength);
        args.putInt("count", count);
        args.putString("template", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content view is installed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.more_merge_dialog_layout, container);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText("字数统计");
        mTvIntrodution = view.findViewById(R.id.tv_introduction);
        mTvTemplate = view.findViewById(R.id.tv_template);
        view.findViewById(R.id.tv_tips).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_ok).setOnClickListener((v)-> dismiss());
        Bundle bundle = getArguments();
        // bindView needs mTvIntrodution and mTvTemplate, so it runs only after they are assigned
        // above.
        bindView(bundle.getInt("totalLength"), bundle.getInt("count"), bundle.getString("template"));
        return view;

    }

    /**
     * Builds "共N个字，预计发 M 条" and, when M exceeds 1, colors the text between 发 and the final 条 red.
     * With totalLength 120 and count 2, the red span covers " 2 ".
     */
    public void bindView(int totalLength, int count, String content) {
        String introduction = "共" + totalLength + "个字，预计发 "+count +" 条";
        // indexOf is enough here because this summary contains only one 发; the inserted numbers
        // are digits.
        int greaterIndex = introduction.indexOf("发");
        SpannableStringBuilder introductionSpannableStringBuilder = new SpannableStringBuilder(introduction);
        // A count of 0 or 1 leaves the whole summary in its default color.
        if (count > 1) {
            //截取 字规则：当原有超过一条时，对拆分条数部分的文字标红
            introductionSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D4D")), greaterIndex + 1, introduction.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvIntrodution.setText(introductionSpannableStringBuilder);
        mTvTemplate.setText(content);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings follow super.onStart and are skipped if the window is null. The layout
        // keeps its own background over a transparent window, with a width from dp_270 and a
        // height that wraps the content.
        Window window = getDialog().getWindow();
        getDialog().setCancelable(true);
        if (window != null ){
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            windowParams.width = getActivity().getResources().getDimensionPixelOffset(com.jaldedor.android.common.R.dimen.dp_270);
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
        }

    }
}
