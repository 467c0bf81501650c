/*
 * Shows two SMS preview blocks, each with a colored summary line (character count and message
 * count) above the message text. bindData takes the first two list entries and builds each summary
 * sentence. bindPreviewContent then finds the "共", "个" and "条" markers in that sentence so
 * bindInner can color the prefix grey, the two numbers blue and the fixed words grey. The span
 * offsets depend on the exact wording of the sentences, so any change to the text means rechecking
 * the offsets.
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

import java.util.List;

public class SmsLinkPreviewLayout extends ConstraintLayout {
    private TextView mTvFirstTitle;
    private TextView mTvFirstContent;
    private TextView mTvSecondTitle;
    private TextView mTvSecondContent;

    public SmsLinkPreviewLayout(Context context) {
        this(context, null);
    }

    public SmsLinkPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.sms_link_preview_content_layout, this);
        mTvFirstTitle = view.findViewById(R.id.sms_link_first_title);
        mTvFirstContent = view.findViewById(R.id.sms_link_first_content);
        mTvSecondTitle = view.findViewById(R.id.sms_link_second_title);
        mTvSecondContent = view.findViewById(R.id.sms_link_second_content);
    }

    /**
     * A null list does nothing. Entries past index 1 are ignored, and with only one entry the
     * second block keeps whatever text it had before.
     */
    public void bindData(List<TemplatePreviewModel> data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                // The prefix before "共" must not contain "共", "个" or "条", because the first match
                // of each is used as a marker.
                bindPreviewContent("1.可拉新用户短信：共 " + data.get(i).getLength() + " 个字，将发送 " + data.get(i).getMessageTotal() + " 条短信。",
                        mTvFirstTitle, data.get(i).getLength(), data.get(i).getMessageTotal());
                mTvFirstContent.setText(data.get(i).getContent());
            } else if (i == 1) {
                bindPreviewContent("2.普通用户（含老年机及爱投诉）：共 " + data.get(i).getLength() + " 个字，将发送 " +
                        data.get(i).getMessageTotal() + " 条短信。", mTvSecondTitle, data.get(i).getLength(),
                        data.get(i).getMessageTotal());
                mTvSecondContent.setText(data.get(i).getContent());
            }
        }
    }

    private void bindPreviewContent(String text, TextView textView, int length, int messageTotal) {
        // Example with length 70 and total 1: "1.可拉新用户短信：共 70 个字，将发送 1 条短信。" puts 共 at 10, 个 at 15
        // and 条 at 24. The number starts two past 共 (skipping the space), at 12. So the spans are
        // grey 0–12, blue 12–14 ("70"), grey 15–22, blue 22–23 ("1"), and grey from 24 to the end.
        // The spaces at 14 and 23 keep the default color.
        int firstIndex = text.indexOf("共");
        int firstEndIndex = text.indexOf("个");
        int secondEndIndex = text.indexOf("条");
        SpannableStringBuilder firstPreviewText =
                bindInner(text, firstIndex + 1 + 1, firstEndIndex, secondEndIndex, String.valueOf(length).length(),
                        String.valueOf(messageTotal).length());
        textView.setText(firstPreviewText);
    }

    /**
     * @param string                 文本字符
     * @param firstChartNumberIndex  第一段需要染深色字体的结束位置（主要保护前置编号）
     * @param firstTextEndIndex      “个”的位置
     * @param secondTextStartIndex   “条”的位置
     * @param firstTextLightSize     第一段需要染蓝色文字的长度
     * @param secondTextLightSize    第二段需要染蓝色文字的长度
     * @return {@link SpannableStringBuilder}
     */
    private SpannableStringBuilder bindInner(String string, int firstChartNumberIndex, int firstTextEndIndex, int secondTextStartIndex, int firstTextLightSize, int secondTextLightSize) {
        // The fixed 7 is the length of "个字，将发送 " (six characters and a space), so the second blue
        // span starts exactly on the message-count digits. firstChartNumberIndex must point at the
        // first digit of the length, or both blue spans shift.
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
        // SPAN_EXCLUSIVE_EXCLUSIVE 表示在 Span 范围（起点，终点）两端文字的输入时， 不会应用新输入文字的效果
        // SPAN_EXCLUSIVE_INCLUSIVE（起点不包含，终点包含） SPAN_INCLUSIVE_EXCLUSIVE（起点包含，终点不包含）
        // SPAN_INCLUSIVE_INCLUSIVE（起点，终点都包含）
        //前置编号
        builder.setSpan(tipSpan, 0, firstChartNumberIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //'个'字之前的（包含动态的第一段符号位共有多少字）字符染蓝色
        builder.setSpan(firstTextBlueSpan, firstChartNumberIndex, firstChartNumberIndex + firstTextLightSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //'个'字之后的字符染灰色
        builder.setSpan(firstTextAfterSpan, firstTextEndIndex, firstTextEndIndex + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //'条'字之前的（包含第二段符号位总共有多少条信息）染蓝色
        builder.setSpan(secondTextBlueSpan, firstTextEndIndex + 7, firstTextEndIndex + 7 + secondTextLightSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //'条'字之后的字符染灰色
        builder.setSpan(secondTextAfterSpan, secondTextStartIndex, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
