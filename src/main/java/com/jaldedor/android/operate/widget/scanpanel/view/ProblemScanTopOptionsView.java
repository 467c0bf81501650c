/*
 * Shows the top row of a problem-scan panel: a brand label with a logo, a problem-type label, a
 * description label, an image label and a scan counter. Taps on these views all go through one
 * handler to an IViewClick callback set by the host. The host pushes state back in through the
 * public setters. Each text label shows a default placeholder in color_normal and switches to
 * color_selected once it holds a chosen value; the image label only swaps its right-hand drawable
 * between an add icon and an image icon. init runs from the constructor and must finish before any
 * setter, since every setter uses fields it assigns.
 */
package com.jaldedor.android.operate.widget.scanpanel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ProblemScanLocalModel;

public class ProblemScanTopOptionsView extends ConstraintLayout {

    /**
     * Implemented by the host; the logo icon and the brand text both lead to onLeftClick, and each
     * other method matches one label.
     */
    public interface IViewClick {

        void onLeftClick();

        void onIssueClick();

        void onDescClick();

        void onImgClick();
    }

    /**
     * Both colors are read once in init: normal for placeholder text, selected for labels that
     * hold a chosen value.
     */
    private int color_normal, color_selected;
    private View mTvCountHiht;
    private TextView mTvLeft, mTvDesc, mTvIssue, mTvImg, mTvTCount;
    private ImageView mIVLeft;
    /**
     * These two drawable objects are reused on every image-state change instead of being loaded
     * again.
     */
    private Drawable drawbale_right_add, drawbale_right_img;
    /**
     * Stays null until setViewOperateCallback is called, and taps before then are dropped.
     */
    private IViewClick mViewClick;

    public ProblemScanTopOptionsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.problem_sacn_panel_top_layout, this);
        mIVLeft = (ImageView) view.findViewById(R.id.panel_left_iv);
        mTvLeft = (TextView) view.findViewById(R.id.panel_top_left);
        mTvDesc = (TextView) view.findViewById(R.id.panel_top_desc);
        mTvIssue = (TextView) view.findViewById(R.id.panel_top_issue);
        mTvImg = (TextView) findViewById(R.id.panel_top_img);
        mTvTCount = (TextView) view.findViewById(R.id.tv_scan_count);
        mTvCountHiht = view.findViewById(R.id.tv_scan_count_hiht);
        // A single action is registered on all five views; handleViewClick tells them apart by
        // view id.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                handleViewClick((View) o);
            }
        }, mTvLeft, mTvDesc, mIVLeft, mTvImg, mTvIssue);
        drawbale_right_add = getResources().getDrawable(R.drawable.icon_add);
        drawbale_right_img = getResources().getDrawable(R.drawable.icon_img_placeholder);
        color_normal = getResources().getColor(R.color.text_second_color);
        color_selected = getResources().getColor(R.color.app_action_color);
    }

    /**
     * Ids outside the four branches are ignored, and every branch checks the callback first, so a
     * tap with no host set does nothing.
     */
    private void handleViewClick(View view) {
        if (view.getId() == R.id.panel_top_left || view.getId() == R.id.panel_left_iv) {
            if (mViewClick != null) {
                mViewClick.onLeftClick();
            }
        } else if (view.getId() == R.id.panel_top_desc) {
            if (mViewClick != null) {
                mViewClick.onDescClick();
            }
        } else if (view.getId() == R.id.panel_top_issue) {
            if (mViewClick != null) {
                mViewClick.onIssueClick();
            }
        } else if (view.getId() == R.id.panel_top_img) {
            if (mViewClick != null) {
                mViewClick.onImgClick();
            }
        }
    }

    public void setViewOperateCallback(IViewClick viewClick) {
        this.mViewClick = viewClick;
    }

    /**
     * An empty or null code resets the whole row: it hides the logo, restores all three
     * placeholders and colors, and puts back the add icon. A non-empty code changes only the brand
     * part and leaves the type, description and image as they were.
     */
    public void onHandleChooseCustomer(String customerCode, String customerName) {
        if (TextUtils.isEmpty(customerCode)) {
            mIVLeft.setVisibility(View.GONE);
            mTvLeft.setText("快递品牌");
            mTvIssue.setText("问题件类型");
            mTvDesc.setText("问题描述");
            mTvLeft.setTextColor(color_normal);
            mTvDesc.setTextColor(color_normal);
            mTvIssue.setTextColor(color_normal);
            setProblemImgRightDrawable(drawbale_right_add);
        } else {
            ViewUtils.setCustomerLogo(mIVLeft, customerCode);
            mIVLeft.setVisibility(View.VISIBLE);
            mTvLeft.setText(customerName);
            mTvLeft.setTextColor(color_selected);
        }
    }


    /**
     * TextView.setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set
     * to its minimum size each time before it is attached.
     */
    private void setProblemImgRightDrawable(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvImg.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Fills every label from a saved model, and a null model leaves the row unchanged. The issue
     * label prefers issueReason and falls back to exceptionReason: an empty issueReason with
     * exceptionReason "X" shows "X". The label turns selected-colored even when both are empty.
     */
    public void setProblemLoaclData(ProblemScanLocalModel model) {
        if (model != null) {
            ViewUtils.setCustomerLogo(mIVLeft, model.getUpCpCode());
            mIVLeft.setVisibility(View.VISIBLE);
            mTvLeft.setText(model.getUpCpName());
            mTvLeft.setTextColor(color_selected);
            if (!TextUtils.isEmpty(model.getIssueReason())) {
                mTvIssue.setText(model.getIssueReason());
            } else {
                mTvIssue.setText(model.getExceptionReason());
            }
            mTvIssue.setTextColor(color_selected);
            if (!TextUtils.isEmpty(model.getDesc())) {
                mTvDesc.setText(model.getDesc());
                mTvDesc.setTextColor(color_selected);
            } else {
                mTvDesc.setText("问题描述");
                mTvDesc.setTextColor(color_normal);
            }
            if (!TextUtils.isEmpty(model.getImgUrl())) {
                setProblemImgRightDrawable(drawbale_right_img);
            } else {
                setProblemImgRightDrawable(drawbale_right_add);
            }
        }

    }

    /**
     * Whatever typeName is, the description goes back to its placeholder and the image back to the
     * add icon, so details from an earlier type never remain on screen.
     */
    public void showProblemType(String typeName) {
        if (TextUtils.isEmpty(typeName)) {
            mTvIssue.setText("问题件类型");
            mTvIssue.setTextColor(color_normal);
            setProblemImgRightDrawable(drawbale_right_add);
        } else {
            mTvIssue.setText(typeName);
            mTvIssue.setTextColor(color_selected);
        }
        mTvDesc.setText("问题描述");
        mTvDesc.setTextColor(color_normal);
        setProblemImgRightDrawable(drawbale_right_add);

    }

    public void setProblemDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            mTvDesc.setText(desc);
            mTvDesc.setTextColor(color_selected);
        } else {
            mTvDesc.setText("问题描述");
            mTvDesc.setTextColor(color_normal);
        }
    }

    /**
     * Only whether the URL is empty matters; no image is loaded here, and only the icon changes.
     */
    public void setProblemImg(String url) {
        if (TextUtils.isEmpty(url)) {
            setProblemImgRightDrawable(drawbale_right_add);
        } else {
            setProblemImgRightDrawable(drawbale_right_img);
        }
    }

    public void onPanelStateChanged(int state) {

    }

    public void setTvSiteNameClickable(boolean clickable) {

    }

    /**
     * Clears the description and the image only when the model's flags say they are not used in
     * the type; where a flag is true, the current display stays.
     */
    public void updateDescAndImg(ProblemScanLocalModel localModel) {
        if (localModel == null) {
            return;
        }
        if (!localModel.isDescUseInType()) {
            mTvDesc.setText("问题描述");
            mTvDesc.setTextColor(color_normal);
        }
        if (!localModel.isImgUseInType()) {
            setProblemImgRightDrawable(drawbale_right_add);

        }
    }

    /**
     * A count of zero or below hides the hint with INVISIBLE, which keeps its space so the layout
     * does not shift, and blanks the number; a count of 3 shows the hint and "3".
     */
    public void setScanCount(int count) {
        if (count > 0) {
            mTvCountHiht.setVisibility(VISIBLE);
            mTvTCount.setText(count + "");
        } else {
            mTvCountHiht.setVisibility(INVISIBLE);
            mTvTCount.setText("");
        }
    }
}
