/*
 * Compound banner that inflates its own layout, holding a notice icon, a tip text and a close
 * icon. Clicking the close icon hides the whole banner with GONE and then tells the optional
 * listener, and updateTopTips can change the text at any time.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.R;
import com.jaldedor.android.common.tlog.XNLog;

public class OperateTopTipsView extends ConstraintLayout {
    private static final String TAG = "OperateTopTipsView";

    private ImageView mIvNotice;
    private TextView mTvTopTips;
    private ImageView mIvClose;

    private ITopTipsListener mListener;

    public OperateTopTipsView(Context context) {
        this(context, null);
    }

    public OperateTopTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperateTopTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated layout to this view, so the lookups below
        // search inside the banner.
        View view = inflater.inflate(R.layout.layout_app_top_tips_view, this);
        mIvNotice = view.findViewById(R.id.notice_iv);
        mTvTopTips = view.findViewById(R.id.tv_top_tips);
        mIvClose = view.findViewById(R.id.close_notice_iv);

        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                // The clicked object is cast to View and compared with mIvClose, which is the only
                // view registered below.
                onCloseClick((View) o);
            }

            public void onCloseClick(View v) {
                if (v == mIvClose) {
                    XNLog.i(TAG, "点击隐藏按钮");
                    // The banner is hidden before the callback runs, so a listener already sees it
                    // as GONE.
                    OperateTopTipsView.this.setVisibility(GONE);
                    if (mListener != null) {
                        mListener.onTipsClosed(v);
                    }
                }
            }
        }, new View[]{mIvClose});
    }

    /**
     * Only one listener is kept, and null clears it; a listener set after a close is not told
     * about that close.
     */
    public void setListener(ITopTipsListener listener) {
        this.mListener = listener;
    }

    public void updateTopTips(String tips) {
        // Null or empty tips are ignored, so the previous text stays.
        if (mTvTopTips != null && !TextUtils.isEmpty(tips)) {
            mTvTopTips.setText(tips);
        }
    }

    public interface ITopTipsListener {
        void onTipsClosed(View view);
    }
}
