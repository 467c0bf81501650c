/*
 * Shows a panel header with a scan count on the left and an optional courier name on the right. A
 * constructor flag decides once whether the name is shown, and taps on it call
 * IViewClick.onDeliveryManClick when a callback has been set.
 */
package com.jaldedor.android.operate.widget.scanpanel.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.operate.R;

public class PanelTopView extends ConstraintLayout {
    private TextView mTvPerson;
    private TextView mTvScanCount;
    private IViewClick mViewClick;

    /**
     * There is no AttributeSet constructor, so this view is built in code rather than from layout
     * XML.
     */
    public PanelTopView(@NonNull Context context, boolean isNeedDeliverManOption) {
        super(context);

        init(context, isNeedDeliverManOption);
    }

    public void init(Context context, boolean isNeedDeliverManOption) {
        // Inflating with a non-null root attaches by default and returns that root, so view is
        // this panel itself.
        View view = LayoutInflater.from(context).inflate(R.layout.common_panel_top_layout, this);

        mTvScanCount = view.findViewById(R.id.panel_top_left);
        mTvPerson = view.findViewById(R.id.panel_top_right);

        // A GONE view receives no taps, so the listener below only fires when the courier option
        // is enabled.
        mTvPerson.setVisibility(isNeedDeliverManOption ? VISIBLE : GONE);

        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction<View>() {
            @Override
            public void onClick(View clickView) {
                // Checked at tap time, so setViewOperateCallback may be called after construction.
                if (mViewClick != null) {
                    mViewClick.onDeliveryManClick();
                }
            }
        }, mTvPerson);
    }

    public void setViewOperateCallback(IViewClick viewClick) {
        this.mViewClick = viewClick;
    }

    public void setDeliveryManName(String name) {
        mTvPerson.setText(name);
    }

    public void setScanCount(int count) {
        // A count of 0 clears the text; for example 5 shows "已扫5单", with no spaces around the
        // number.
        mTvScanCount.setText(0 == count ? "" : "已扫" + count + "单");
    }

    public interface IViewClick {
        void onDeliveryManClick();
    }
}
