/*
 * Shows a centered, cancelable dialog previewing up to two SMS templates, each with a styled
 * summary line above its content. The factory stores the preview list in the fragment arguments.
 * onCreateView finds the text views and passes the list to bindData, which sends the first entry
 * to the short-link section and the second to the pickup-code section. Both sections use
 * comboTitle to build a summary with a rounded tag and a red message count. onStart then sizes and
 * centers the window.
 */
package com.jaldedor.android.sms.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.TemplatePreviewModel;
import com.jaldedor.android.sms.widget.RoundedBackgroundSpan2;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ShortChainDialog extends XNDialogFragment {
    public static final String TAG = "ShortChainDialog";
    private TextView mTvShortChainTitle;
    private TextView mTvShortChainTemplate;
    private TextView mTvPickupCodeTitle;
    private TextView mTvPickupCodeTemplate;

    public static ShortChainDialog getInstance(List<TemplatePreviewModel> templatePreviewModelList) {
        ShortChainDialog fragment = new ShortChainDialog();
        Bundle args = new Bundle();
        // The list is cast to ArrayList to go into the bundle, so callers must pass an ArrayList
        // of Parcelable TemplatePreviewModel items; onCreateView reads it back under the same key.
        args.putParcelableArrayList("previewList", (ArrayList<? extends Parcelable>) templatePreviewModelList);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content view is installed, so this
        // runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.short_chain_dialog_layout, container);
        mTvShortChainTitle = view.findViewById(R.id.tv_short_chain_title);
        mTvShortChainTemplate = view.findViewById(R.id.tv_short_chain_template);
        mTvPickupCodeTitle = view.findViewById(R.id.tv_pickup_code_title);
        mTvPickupCodeTemplate = view.findViewById(R.id.tv_pickup_code_template);
        view.findViewById(R.id.tv_short_chain_ok).setOnClickListener((v)-> dismiss());
        // Binding here relies on the text view fields assigned just above; calling bindData before
        // onCreateView would reach null views.
        bindData(getArguments().getParcelableArrayList("previewList"));
        return view;

    }

    public void bindData(List<TemplatePreviewModel> previewList) {
        if (previewList == null){
            return;
        }
        // Position picks the section: index 0 fills the short-link views and index 1 the
        // pickup-code views. Null entries and entries past index 1 are skipped, so that section
        // keeps its inflated text.
        for (int i = 0; i < previewList.size(); i++) {
            if (previewList.get(i) == null){
                continue;
            }
            if (i == 0){
                bindShortChain(previewList.get(i).getLength(), previewList.get(i).getMessageTotal(), previewList.get(i).getContent());
            } else if (i == 1){
                bindPickUpCode(previewList.get(i).getLength(), previewList.get(i).getMessageTotal(), previewList.get(i).getContent());
            }
        }
    }


    private void bindShortChain(int totalLength, int count, String templateContent) {
        String introduction = " 短信链接模板" + "  用于拉新，共" + totalLength + "个字，预计发 "+count +" 条";
        // The tag has one trailing space, so its length of 8 covers the leading space, the
        // six-character label and the first of the two following spaces.
        SpannableStringBuilder introductionSpannableStringBuilder = comboTitle(introduction,  " 短信链接模板 ", count);
        mTvShortChainTitle.setText(introductionSpannableStringBuilder);
        mTvShortChainTemplate.setText(templateContent);
    }

    private void bindPickUpCode(int totalLength, int count, String templateContent) {
        // This description itself contains 发, which is why comboTitle finds the count with
        // lastIndexOf rather than indexOf.
        String introduction = " 取件码模板" + "  发给老年机和易投诉客户，共" + totalLength + "个字，预计发 "+count +" 条";
        SpannableStringBuilder introductionSpannableStringBuilder = comboTitle(introduction,  " 取件码模板 ", count);
        mTvPickupCodeTitle.setText(introductionSpannableStringBuilder);
        mTvPickupCodeTemplate.setText(templateContent);
    }


    /**
     * Styles the summary: the first tag.length() characters get a rounded dark background and a
     * fixed size, and the message count turns red when count exceeds 1. For count 3 and length 80
     * the summary ends in "预计发 3 条", and the red span covers " 3 ", stopping before 条.
     */
    private SpannableStringBuilder comboTitle(String introduction, String tag, int count) {
        SpannableStringBuilder introductionSpannableStringBuilder = new SpannableStringBuilder(introduction);
        if (count > 1) {
            //截取 字规则：当原有超过一条时，对拆分条数部分的文字标红
            int greaterIndex = introduction.lastIndexOf("发");
            // lastIndexOf passes over the earlier 发 in the pickup-code description and lands on
            // 预计发. The end index length() - 1 leaves the final 条 uncolored.
            introductionSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D4D")), greaterIndex + 1, introduction.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The size span that follows is inclusive at its start, so text inserted at position 0
        // would also take the 12dp size.
        introductionSpannableStringBuilder.setSpan(new RoundedBackgroundSpan2(getActivity(), Color.parseColor("#0E254D"), Color.parseColor("#FFFFFF"), Utils.dp2px(getActivity(), 3.0F)), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //让字体大小 固定
        introductionSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), 0, tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return introductionSpannableStringBuilder;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings come after super.onStart, and they are skipped if the window is null.
        // The transparent background lets the layout draw its own background. The width comes from
        // the dp_270 dimension, and the height wraps the content.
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
