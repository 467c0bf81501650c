/*
 * Single-block version of the SMS preview. bindData puts the message text in one view and a
 * summary sentence in the other, colored so the prefix and fixed words are grey and the character
 * and message counts are blue. bindPreviewContent builds the sentence and finds the "个" and "条"
 * markers. bindInner then applies spans at offsets that depend on that exact wording.
 */
package com.jaldedor.android.sms.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.TemplatePreviewModel;

public class SmsMergePreviewLayout extends ConstraintLayout {
    private TextView mTvFirst;
    private TextView mTvTemplatePreview;

    public SmsMergePreviewLayout(Context context) {
        this(context, null);
    }

    public SmsMergePreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.sms_merge_preview_content_layout, this);
        mTvFirst = view.findViewById(R.id.content_first);
        mTvTemplatePreview = view.findViewById(R.id.content_template_preview);
    }

    /**
     * Null data returns early and leaves both views unchanged.
     */
    public void bindData(TemplatePreviewModel data) {
        if (data == null) {
            return;
        }
        String sendContent = data.getContent();
        int length = data.getLength();
        int messageTotal = data.getMessageTotal();
        mTvTemplatePreview.setText(sendContent);
        bindPreviewContent(mTvFirst, length, messageTotal);
    }

    private void bindPreviewContent(TextView textView, int length, int messageTotal) {
        // "1.共 " is four characters, so the length digits always start at index 4, which is the
        // constant passed to bindInner.
        String mergePreviewText = "1.共 " + length + " 个字，将发送 " + messageTotal + " 条短信。";
        int firstIndex = mergePreviewText.indexOf("个");
        int firstEndIndex = mergePreviewText.indexOf("条");
        // Example with length 120 and total 2: "1.共 120 个字，将发送 2 条短信。" puts 个 at 8 and 条 at 17.
        // The spans are grey 0–4, blue 4–7 ("120"), grey 8–15, blue 15–16 ("2"), and grey from 17
        // to the end.
        SpannableStringBuilder firstPreviewText =
                bindInner(mergePreviewText, 4, firstIndex, firstEndIndex,
                        String.valueOf(length).length(), String.valueOf(messageTotal).length());
        textView.setText(firstPreviewText);
    }

    /**
     * As called from bindPreviewContent, firstIndex is the first digit of the length,
     * firstChartEndIndex is the position of "个", and firstTextEndIndex is the position of "条".
     */
    private SpannableStringBuilder bindInner(String string, int firstIndex, int firstChartEndIndex,
                                             int firstTextEndIndex, int firstTextLightSize,
                                             int secondTextLightSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        // ForegroundColorSpan 为文字前景色，BackgroundColorSpan 为文字背景色
        //前置编号
        ForegroundColorSpan tipSpan = new ForegroundColorSpan(Color.parseColor("#9C9EB9"));
        //'个'字之前的（包含动态的第一段符号位共有多少字）字符染蓝色
        ForegroundColorSpan firstTextBlueSpan = new ForegroundColorSpan(Color.parseColor("#1C89F6"));
        //'个'字之后的字符染灰色
        ForegroundColorSpan firstTextAfterSpan = new ForegroundColorSpan(Color.parseColor("#9C9EB9"));
        //'条'字之前的（包含第二段符号位总共有多少条信息）染蓝色
        ForegroundColorSpan secondTextBlueSpan = new ForegroundColorSpan(Color.parseColor("#1C89F6"));
        //'条'字之后的字符染灰色
        ForegroundColorSpan secondTextAfterSpan = new ForegroundColorSpan(Color.parseColor("#9C9EB9"));
        // 前置编号
        builder.setSpan(tipSpan, 0, firstIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(firstTextBlueSpan, firstIndex, firstIndex + firstTextLightSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Adding 7 skips "个字，将发送 " (six characters and a space) and lands on the first digit of
        // the message count.
        builder.setSpan(firstTextAfterSpan, firstChartEndIndex, firstChartEndIndex + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(secondTextBlueSpan, firstChartEndIndex + 7, firstChartEndIndex + 7 + secondTextLightSize,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(secondTextAfterSpan, firstTextEndIndex, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
