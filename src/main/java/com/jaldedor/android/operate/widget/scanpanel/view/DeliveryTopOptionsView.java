/*
 * Shows the same site and courier top bar as DeliveryTopOptionsNewView, built on a LinearLayout
 * with RelativeLayout tap areas and without a scan counter. The constructor inflates the layout,
 * finds the labels and arrows and routes taps to the optional ITopOptionClickCallBack. Callers
 * drive the display through setters and preset update methods for no site list, a single site, a
 * site change, no courier list and a single courier. setEmployeeName here writes the name as
 * given, without truncation or any change of color or arrow.
 */
package com.jaldedor.android.operate.widget.scanpanel.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.R;

public class DeliveryTopOptionsView extends LinearLayout {

    private RelativeLayout mRlSiteLayout;

    private RelativeLayout mRlPersonLayout;

    private ImageView mRightRightPv;

    private ImageView mLeftRightPv;

    private TextView mNodeTv;

    private TextView mPersonTv;

    /**
     * Stays null until setTopOptionClickCallBack is called; taps are dropped while it is null.
     */
    private ITopOptionClickCallBack mTopOptionClickCallBack;

    public DeliveryTopOptionsView(Context context) {
        this(context, null);
    }

    public DeliveryTopOptionsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryTopOptionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTopOptionClickCallBack(ITopOptionClickCallBack topOptionClickCallBack) {
        this.mTopOptionClickCallBack = topOptionClickCallBack;
    }

    private void initView(Context context) {
        // Uses a different layout resource from the constraint-based bar, but looks children up
        // under the same label and arrow ids.
        LayoutInflater.from(context).inflate(R.layout.layout_deliver_top_select, this, true);
        mRlSiteLayout = findViewById(R.id.rl_site_choice_layout);
        mRlPersonLayout = findViewById(R.id.rl_person_choice_layout);
        mRightRightPv = findViewById(R.id.pv_right_right);
        mLeftRightPv = findViewById(R.id.pv_left_right);
        mNodeTv = findViewById(R.id.tv_node);
        mPersonTv = findViewById(R.id.tv_person);
        // When BizPrefUtils.isA25() is true both labels use 15sp instead of the layout's size.
        if (BizPrefUtils.isA25()) {
            mNodeTv.setTextSize(15);
            mPersonTv.setTextSize(15);
        }


        // The callback field is read when the tap happens, so it can be set any time after
        // construction.
        RxViewUtil.setOnClickListener(v -> {
            if (null != mTopOptionClickCallBack) {
                mTopOptionClickCallBack.onSiteClick(v);
            }
        }, mRlSiteLayout);

        RxViewUtil.setOnClickListener(v -> {
            if (null != mTopOptionClickCallBack) {
                mTopOptionClickCallBack.onPersonClick(v);
            }
        }, mRlPersonLayout);
    }

    /**
     * Only clickability changes; color and arrows stay as they are.
     */
    public void setSiteLayoutClickable(boolean clickable) {
        if (null != mRlSiteLayout) {
            mRlSiteLayout.setClickable(clickable);
        }
    }

    public void setNodeName(String nodeName) {
        // Empty or null names are ignored and the current site text stays.
        if (TextUtils.isEmpty(nodeName)) {
            return;
        }
        if (null != mNodeTv) {
            mNodeTv.setText(nodeName);
        }
    }

    public void setNodeTextColor(@ColorRes int color) {
        mNodeTv.setTextColor(getResources().getColor(color));
    }

    public String getNodeNameText() {
        return mNodeTv.getText().toString();
    }

    public String getEmployeeNameText() {
        return mPersonTv.getText().toString();
    }

    public void setEmployeeTextColor(@ColorRes int color) {
        mPersonTv.setTextColor(getResources().getColor(color));
    }

    /**
     * Empty names are ignored; a non-empty name is shown in full, and color and arrow are
     * untouched.
     */
    public void setEmployeeName(String employeeName) {
        if (TextUtils.isEmpty(employeeName)) {
            return;
        }
        if (null != mPersonTv) {
            mPersonTv.setText(employeeName);
        }
    }

    /**
     * 无营业部列表：营业部和快递员均置灰，不可选择
     */
    public void updateNoSiteListUi(String nodeName) {
        // No empty check, so an empty name clears the site label; both labels take the same fixed
        // disabled color.
        mNodeTv.setText(nodeName);
        mNodeTv.setTextColor(Color.parseColor("#9C9EB9"));
        mPersonTv.setTextColor(Color.parseColor("#9C9EB9"));
        mLeftRightPv.setVisibility(View.GONE);
        mRightRightPv.setVisibility(View.GONE);
    }

    /**
     * 只有一个营业部：营业部置灰不可选择，快递员可选择
     */
    public void updateSiteOnlyOneUi(String nodeName) {
        mNodeTv.setText(nodeName);
        mNodeTv.setTextColor(Color.parseColor("#9C9EB9"));
        // The site arrow is hidden while the courier arrow is shown, so only the courier stays
        // visibly selectable.
        mLeftRightPv.setVisibility(View.GONE);
        mRightRightPv.setVisibility(View.VISIBLE);
    }

    /**
     * 营业部变更后，快递员重置为待选择状态
     */
    public void updateSiteChangeUi(String nodeName) {
        mNodeTv.setText(nodeName);
        // Resets the courier to a fixed prompt in a fixed blue and shows its arrow so a courier
        // for the new site can be chosen; the site label color is not changed.
        mPersonTv.setText("请选择快递员");
        mPersonTv.setTextColor(Color.parseColor("#007AFF"));
        mRightRightPv.setVisibility(View.VISIBLE);
    }

    /**
     * Only text and color change; the courier arrow keeps its current visibility, unlike
     * updateEmployeeOnlyOneUi.
     */
    public void updateNoEmployeeListUi(String personName) {
        mPersonTv.setText(personName);
        mPersonTv.setTextColor(Color.parseColor("#9C9EB9"));
    }

    public void updateEmployeeOnlyOneUi(String personName) {
        mPersonTv.setText(personName);
        mPersonTv.setTextColor(Color.parseColor("#9C9EB9"));
        // Hiding the arrow marks the single courier as not changeable.
        mRightRightPv.setVisibility(View.GONE);
    }

    public interface ITopOptionClickCallBack {
        void onSiteClick(View clickView);

        void onPersonClick(View clickView);
    }
}
