/*
 * Compact row that shows the state of one SMS message: a status icon, a content text and a time
 * text, inflated from sms_status_combo_layout into this LinearLayout. Callers create it with a
 * Context, then call bindContent to fill it.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;

public class SmsStatusComboLayout extends LinearLayout {

    /**
     * When set, init and bindContent hand their arguments to this hook instead of running their
     * own bodies.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Status codes read by bindContent; only 1, 2, 3 and 7 pick an icon, so 4 and any other value
     * leave the icon as it was.
     */
    private static final int MESSAGE_SUCCESS = 1;
    private static final int MESSAGE_FAILED = 2;
    private static final int MESSAGE_ING = 3;
    private static final int MESSAGE_NOT = 4;
    private static final int MESSAGE_UNABLE = 7;

    private ImageView mIvStatus;
    private TextView mTvContent;
    private TextView mTvTime;

    public SmsStatusComboLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        // Inflating with this as root attaches the layout's views to this layout, so the lookups
        // below search the inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.sms_status_combo_layout, this);
        mIvStatus = view.findViewById(R.id.ivStatus);
        mTvContent = view.findViewById(R.id.tvContent);
        mTvTime = view.findViewById(R.id.tvTime);
    }

    public void bindContent(Integer status, String content, String time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7aaad8a8", new Object[]{this, status, content, time});
            return;
        }
        // A null status leaves everything untouched, including both texts; past this check the
        // comparisons below unbox status to int.
        if (status == null) {
            return;
        }
        if (status == MESSAGE_SUCCESS) {
            mIvStatus.setBackgroundResource(R.drawable.sms_status_success_green_circle);
        } else if (status == MESSAGE_FAILED || status == MESSAGE_UNABLE) {
            mIvStatus.setBackgroundResource(R.drawable.sms_status_failed_red_circle);
        } else if (status == MESSAGE_ING) {
            mIvStatus.setBackgroundResource(R.drawable.sms_status_sending_blue_circle);
        }
        // Both texts are set for every non-null status, even one that chose no icon.
        mTvContent.setText(content);
        mTvTime.setText(time);
    }
}
