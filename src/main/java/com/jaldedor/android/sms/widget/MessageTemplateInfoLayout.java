/*
 * Builds a vertical list of info rows for a message template. The inflated base layout comes
 * first, then each add call appends a MessageTemplateInfoSubView row, and the scheduled-time row
 * gets a thin divider placed before it. Every added row gets a click listener that remembers the
 * row's type tag and forwards to the single SubViewClick callback. That callback is read at click
 * time, so it may be set before or after rows are added.
 */
package com.jaldedor.android.sms.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.sms.R;

public class MessageTemplateInfoLayout extends LinearLayout {
    /**
     * Callback for row clicks. It stays null until setSubViewClick is called, and while it is
     * null, clicks on rows do nothing.
     */
    private SubViewClick mSubViewClick;
    /**
     * Type tags used only inside setOnclick to choose which callback method a tapped row fires.
     */
    public static final int INFO_TYPE_ADDRESS = 2;
    public static final int INFO_TYPE_SEND_SCHEDULED_TIME = 3;

    /**
     * The scheduled-time callback receives the tapped row, so the receiver can change its shown
     * text later, for example through updateContent.
     */
    public interface SubViewClick {
        /**
         * 取件地址
         */
        void onAddressClick();

        /**
         * 定时发送时间
         */
        void onScheduledTimeClick(MessageTemplateInfoSubView view);
    }

    public void setSubViewClick(SubViewClick mSubViewClick) {
        this.mSubViewClick = mSubViewClick;
    }

    public MessageTemplateInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.message_template_info_layout, this);
    }

    /**
     * Appends a new row on each call, so calling this twice gives two address rows.
     */
    public void addAddressSubView(String address) {
        MessageTemplateInfoSubView view = produceSubView();
        view.initAddressInfo(address);
        setOnclick(view, INFO_TYPE_ADDRESS);
    }

    private MessageTemplateInfoSubView produceSubView() {
        MessageTemplateInfoSubView messageTemplateInfoSubView = new MessageTemplateInfoSubView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(messageTemplateInfoSubView, layoutParams);
        return messageTemplateInfoSubView;
    }

    /**
     * Adds a divider 0.5 dp tall before the row, separating it from the rows above. An empty or
     * null time shows "立即发送" (send immediately) instead.
     */
    public void addDeliverScheduledTimeSubView(String deliverScheduledTime) {
        View divider = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, XNSizeUtil.getFitPxFromDp(0.5f));
        divider.setBackgroundColor(getResources().getColor(R.color.divide_line_color));
        addView(divider, layoutParams);
        MessageTemplateInfoSubView messageTemplateInfoSubView = produceSubView();
        messageTemplateInfoSubView.initItemContentInfo("发送时间：", TextUtils.isEmpty(deliverScheduledTime) ? "立即发送" : deliverScheduledTime);
        setOnclick(messageTemplateInfoSubView, INFO_TYPE_SEND_SCHEDULED_TIME);
    }

    /**
     * handleClick ignores the clicked view it receives and uses the captured viewType and subView
     * instead. A type other than the two known tags fires nothing.
     */
    private void setOnclick(final MessageTemplateInfoSubView subView, final int viewType) {
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object object) {
                handleClick((View) object);
            }

            public void handleClick(View view) {
                if (viewType == INFO_TYPE_ADDRESS) {
                    if (mSubViewClick != null) {
                        mSubViewClick.onAddressClick();
                    }
                } else if (viewType == INFO_TYPE_SEND_SCHEDULED_TIME) {
                    if (mSubViewClick != null) {
                        mSubViewClick.onScheduledTimeClick(subView);
                    }
                }
            }
        }, subView);
    }
}
