/*
 * Shows a mail opening-state button with an optional icon. update maps a state code to an icon and
 * label, hides the whole layout for an unknown code, and stores the tips string as the button's
 * tag. The click listener later reads that tag as a URL and uses the stored state to pick the name
 * it counts, so mState is the state shared between the two.
 */
package com.jaldedor.android.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.app.R;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.router.WindvaneRouter;

public class MailCheckStateLayout extends RelativeLayout {

    private TextView mStateTv;
    private ImageView mStateIv;
    /**
     * Starts as -1, so a tap before any update is counted under the -1 name.
     */
    private String mState = "-1"; //开通状态: -1未通过，0未开通，1审核中
    public MailCheckStateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_mail_state, this);
        mStateIv = view.findViewById(R.id.post_package_state_iv);
        mStateTv = view.findViewById(R.id.post_package_state_tv);
        mStateTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is opened only when it is a non-empty string starting with http; the tap
                // is counted either way.
                if (mStateTv.getTag() != null) {
                    String url = (String) mStateTv.getTag();
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        WindvaneRouter.launchWebActivity(getContext(), url);
                    }
                }
                // A state outside -1, 0 and 1 leaves the name empty, and the tap is still counted
                // under that empty name.
                String name = "";
                switch (mState) {
                    case "-1":
                        name = "重新开通";
                        break;
                    case "0":
                        name = "开通寄件";
                        break;
                    case "1":
                        name = "查看进度";
                        break;
                }
                PagePerformance.countMainViewClick(name);
            }
        });
    }

    public MailCheckStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MailCheckStateLayout(Context context) {
        this(context, null);
    }

    // 状态: -1未通过，0未开通，1审核中
    public void update(String state, String tips) {
        // state must not be null, because equals is called on it. mState and the tag are stored
        // even when an unknown code hides the layout.
        mState = state;
        setVisibility(VISIBLE);
        if (state.equals("-1")) {
            mStateIv.setVisibility(VISIBLE);
            mStateIv.setImageResource(R.drawable.home_mail_not_pass);
            mStateTv.setText("重新开通");
        } else if (state.equals("0")) {
            mStateIv.setVisibility(GONE);
            mStateTv.setText("开通寄件");
        } else if (state.equals("1")) {
            mStateIv.setVisibility(VISIBLE);
            mStateIv.setImageResource(R.drawable.home_mail_in_verify);
            mStateTv.setText("查看进度");
        } else {
            setVisibility(GONE);
        }
        mStateTv.setTag(tips);
    }
}
