/*
 * One labelled row made of a title TextView and a content TextView from an inflated layout. It is
 * filled either as the pickup-address row or as a generic title/content row, and updateContent can
 * later replace just the content.
 */
package com.jaldedor.android.sms.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.sms.R;

public class MessageTemplateInfoSubView extends RelativeLayout {
    private TextView mTvTitle;
    private TextView mTvContent;
    /**
     * Maximum width, in ems, of the address content. Only initAddressInfo applies it.
     */
    private int address_count = 20;

    public MessageTemplateInfoSubView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.message_template_info_sub_layout, this);
        mTvTitle = view.findViewById(R.id.message_into_title);
        mTvContent = view.findViewById(R.id.into_type_content);
    }

    public void initAddressInfo(String address) {
        mTvTitle.setText("取件地址：");
        mTvContent.setMaxEms(address_count);
        mTvContent.setText(address);
    }

    public void initItemContentInfo(String title, String content) {
        // An empty or null title returns early and leaves both title and content unchanged.
        if (TextUtils.isEmpty(title)) return;
        if (mTvTitle != null) {
            mTvTitle.setText(title); // 更新字段名
        }
        if (mTvContent != null) {
            mTvContent.setText(StringUtils.getEmptyParams(content)); // 更新字段内容
        }
    }

    /**
     * Keeps the title and replaces only the content, passing it through the same
     * StringUtils.getEmptyParams call as initItemContentInfo.
     */
    public void updateContent(String content) {
        if (mTvContent != null) {
            mTvContent.setText(StringUtils.getEmptyParams(content)); // 更新字段内容
        }
    }
}
