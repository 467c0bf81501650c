package com.jaldedor.android.ui.widget.spantext;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 由多段不同颜色、字形、可点击的文字拼成的 TextView：addSlice 逐段添加，display 后显示。
 */
public class SpannableTextView extends AppCompatTextView {

    private final List<Slice> slices = new ArrayList<>();

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addSlice(Slice slice) {
        if (slice != null) {
            slices.add(slice);
        }
    }

    public void clearSlices() {
        slices.clear();
    }

    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean clickable = false;
        for (final Slice slice : slices) {
            int start = builder.length();
            builder.append(slice.getText());
            int end = builder.length();
            if (start == end) {
                continue;
            }
            builder.setSpan(new ForegroundColorSpan(slice.getTextColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(slice.getStyle()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (slice.getOnTextClick() != null) {
                clickable = true;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        slice.getOnTextClick().onClick(widget, slice);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(slice.getTextColor());
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (clickable) {
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        }
        setText(builder);
    }
}
