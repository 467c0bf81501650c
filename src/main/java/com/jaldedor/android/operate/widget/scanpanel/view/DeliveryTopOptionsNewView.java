/*
 * Shows a top bar with a tappable site (node) area, a tappable courier area and a scan counter.
 * Construction inflates the layout, finds the child views and routes taps on both areas to the
 * optional ITopOptionClickCallBack. Callers then push state in through the name, color and count
 * setters or the two preset update methods, which change texts, colors and arrow icons together.
 * The name setters ignore empty input, so the label keeps its previous text.
 */
package com.jaldedor.android.operate.widget.scanpanel.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;

import java.util.Locale;

/**
 * 快递员选择功能
 */
public class DeliveryTopOptionsNewView extends ConstraintLayout {

    private LinearLayout mLlSiteLayout;

    private LinearLayout mLlPersonLayout;

    /**
     * Arrow beside the courier text; setEmployeeName and both update methods show or hide it to
     * signal whether the courier can be changed.
     */
    private ImageView mRightRightPv;

    /**
     * Arrow beside the site text; only the update methods touch it, and no method of this class
     * makes it visible again.
     */
    private ImageView mLeftRightPv;

    private TextView mNodeTv;

    private TextView mPersonTv;

    /**
     * Null until setTopOptionClickCallBack is called; both click handlers check it, so taps before
     * then do nothing.
     */
    private ITopOptionClickCallBack mTopOptionClickCallBack;

    public DeliveryTopOptionsNewView(Context context) {
        this(context, null);
    }

    public DeliveryTopOptionsNewView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryTopOptionsNewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two shorter constructors delegate here, so every construction path inflates the
        // layout and sets the fields before any public method runs.
        initView(context);
    }

    public void setTopOptionClickCallBack(ITopOptionClickCallBack topOptionClickCallBack) {
        this.mTopOptionClickCallBack = topOptionClickCallBack;
    }

    /**
     * Assigned in initView like the other views; updateScanCount still checks it for null before
     * use.
     */
    private TextView mScanCountTv;

    private void initView(Context context) {
        // Passing this with attachToRoot true puts the layout's children directly under this view,
        // so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_delivery_top_select, this, true);
        mScanCountTv = findViewById(R.id.tv_scan_number);
        mLlSiteLayout = findViewById(R.id.ll_site_choice_layout);
        mLlPersonLayout = findViewById(R.id.ll_person_choice_layout);
        mRightRightPv = findViewById(R.id.pv_right_right);
        mLeftRightPv = findViewById(R.id.pv_left_right);
        mNodeTv = findViewById(R.id.tv_node);
        mPersonTv = findViewById(R.id.tv_person);
        // When BizPrefUtils.isA25() is true both labels are forced to 15sp instead of the size
        // from the layout.
        if (BizPrefUtils.isA25()) {
            mNodeTv.setTextSize(15);
            mPersonTv.setTextSize(15);
        }


        // The callback field is read at tap time, not captured here, so a callback registered
        // after construction still receives clicks.
        RxViewUtil.setOnClickListener(v -> {
            if (null != mTopOptionClickCallBack) {
                mTopOptionClickCallBack.onSiteClick(v);
            }
        }, mLlSiteLayout);

        RxViewUtil.setOnClickListener(v -> {
            if (null != mTopOptionClickCallBack) {
                mTopOptionClickCallBack.onPersonClick(v);
            }
        }, mLlPersonLayout);
    }



    /**
     * A total of 0 hides the counter rather than showing zero; for example 12 shows "已扫 12 单".
     * Locale.CHINA keeps the number formatting independent of the device locale.
     */
    public void updateScanCount(int total){
        if(mScanCountTv==null){
            return;
        }
        if(total==0){
            ViewUtils.showHideView(mScanCountTv,false);
        }else {
            ViewUtils.showHideView(mScanCountTv,true);
            mScanCountTv.setText(String.format(Locale.CHINA, "已扫 %d 单", total));
        }
    }


    /**
     * Only the site area's clickability changes; its text color and arrow are left as they are.
     */
    public void setSiteLayoutClickable(boolean clickable) {
        if (null != mLlSiteLayout) {
            mLlSiteLayout.setClickable(clickable);
        }
    }

    public void setNodeName(String nodeName) {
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

    /**
     * Returns whatever the label currently shows, which may be the layout's initial text if no
     * name was set.
     */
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
     * 是否为默认的未选择快递员文案
     */
    public boolean isDefaultNoSelectEmployee(String employeeName) {
        // Compares with the placeholder string resource; a null argument simply returns false.
        return getResources().getString(R.string.practical_delivery_top_default_person).equals(employeeName);
    }

    public void setEmployeeName(String employeeName, boolean isFixed) {
        if (TextUtils.isEmpty(employeeName)) {
            // An empty or null name leaves text, color and arrow unchanged.
            return;
        }
        if (null != mPersonTv) {
            // 名称超过4个字时截断显示（默认文案除外）
            String showName = (employeeName).length() > 4 && !isDefaultNoSelectEmployee(employeeName) ? (employeeName).substring(0, 4) : employeeName;
            mPersonTv.setText(showName);
            // A fixed courier uses the secondary text color with the arrow hidden; otherwise the
            // action color and a visible arrow mark it as selectable.
            if (isFixed) {
                mPersonTv.setTextColor(getResources().getColor(R.color.text_second_color));
                mRightRightPv.setVisibility(GONE);
                ViewUtils.showHideView(mRightRightPv, false);
            } else {
                mPersonTv.setTextColor(getResources().getColor(R.color.app_action_color));
                ViewUtils.showHideView(mRightRightPv, true);
            }
        }
    }

    /**
     * 无营业部列表：营业部和快递员均置灰，不可选择
     */
    public void updateNoSiteListUi(String nodeName) {
        // Unlike setNodeName there is no empty check here, so an empty name clears the site label.
        mNodeTv.setText(nodeName);
        mNodeTv.setTextColor(Color.parseColor("#9C9EB9"));
        mPersonTv.setTextColor(Color.parseColor("#9C9EB9"));
        // Only visuals change; clickability is left to setSiteLayoutClickable.
        mLeftRightPv.setVisibility(View.GONE);
        mRightRightPv.setVisibility(View.GONE);
    }

    /**
     * 只有一个营业部：营业部置灰不可选择，快递员可选择
     */
    public void updateSiteOnlyOneUi(String nodeName) {
        mNodeTv.setText(nodeName);
        mNodeTv.setTextColor(Color.parseColor("#9C9EB9"));
        mLeftRightPv.setVisibility(View.GONE);
        // Makes the courier arrow visible again in case an earlier state hid it.
        mRightRightPv.setVisibility(View.VISIBLE);
    }

    /**
     * Both methods receive the layout view that was tapped.
     */
    public interface ITopOptionClickCallBack {
        void onSiteClick(View clickView);

        void onPersonClick(View clickView);
    }
}
