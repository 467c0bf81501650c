/*
 * A vertical layout with a title and a description inflated from a layout resource. The last four
 * characters of the title become a tappable, colored, non-underlined link. Each tap flips a
 * Boolean stored as the title's tag, shows or hides the description, and swaps in the matching
 * title string. Replacing the text discards its spans, so the link is rebuilt after each swap by
 * calling linkifyDesc again.
 */
package com.jaldedor.android.sms.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.sms.R;

public class SmsTypeGuoguoLayout extends LinearLayout {

    private TextView titleView;
    private TextView descView;

    public SmsTypeGuoguoLayout(Context context) {
        this(context, null);
    }

    public SmsTypeGuoguoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsTypeGuoguoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as the parent attaches the views directly to this layout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_sms_guoguo_desc, this);
        titleView = (TextView) contentView.findViewById(R.id.layout_guoguo_title);
        descView = (TextView) contentView.findViewById(R.id.layout_guoguo_desc);
        // The tag holds the expanded state, with false meaning collapsed. It must be a Boolean
        // before the first tap, because the click handler unboxes it.
        titleView.setTag(false);
        linkifyDesc(titleView);
    }

    /**
     * Builds spans from whatever text the view holds at call time, so it must run after every
     * setText that should keep the link.
     */
    public void linkifyDesc(TextView titleView) {
        String titleText = titleView.getText().toString();
        final SpannableStringBuilder text = new SpannableStringBuilder(titleText);
        // Overriding updateDrawState colours the span text and turns its underline off.
        UnderlineSpan colorSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.app_action_color));
                // 是否有下划线
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                boolean tag = (boolean) titleView.getTag();
                if (tag) {
                    descView.setVisibility(GONE);
                    // A plain string replaces the spanned text, which removes the link until it is
                    // rebuilt below.
                    SmsTypeGuoguoLayout.this.titleView.setText(getResources().getString(R.string.text_sms_guoguo_title));
                } else {
                    descView.setVisibility(VISIBLE);
                    SmsTypeGuoguoLayout.this.titleView.setText(getResources().getString(R.string.text_sms_guoguo_title_another));
                }
                titleView.setTag(!tag);
                linkifyDesc(SmsTypeGuoguoLayout.this.titleView);
            }
        };

        // The link covers the final four characters, so the title must have at least four. For
        // example, a 10-character title gets a span from 6 to 10.
        text.setSpan(clickableSpan, titleText.length() - 4, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(colorSpan, titleText.length() - 4, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(text);
        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so no background flashes when the link is
        // pressed.
        titleView.setHighlightColor(0);
    }
}
