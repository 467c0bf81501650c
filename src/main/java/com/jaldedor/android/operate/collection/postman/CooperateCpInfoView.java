/*
 * A ConstraintLayout row that shows one CooperatePostmanModel's pickup name, per-item price and
 * remark, and reports changes to its checkbox to an IRadioSelectedListener. Callers set the
 * listener, then call updatePostmanInfo for each model. That call stores the model so later
 * checkbox events can report it, and picks grey or main text color depending on whether the row is
 * disabled. It then passes remark styling and checkbox state to two private helpers.
 */
package com.jaldedor.android.operate.collection.postman;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.collection.model.CooperatePostmanModel;

public class CooperateCpInfoView extends ConstraintLayout {


    private TextView mTvName;
    private TextView mTvDesc;
    private TextView mTvCpPrice;
    private CheckBox mCheckBox;
    private IRadioSelectedListener listener;
    /**
     * Last model passed to updatePostmanInfo, or null; the checkbox callback reports this object,
     * so it should be set before the user can toggle the box.
     */
    private CooperatePostmanModel mCurrentPostmanModel;

    public CooperateCpInfoView(Context context) {
        this(context, null);
    }

    public CooperateCpInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CooperateCpInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's children become children of this view and the
        // lookups below search inside it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_collection_postman_cpcode_item, this, true);
        mTvName = inflate.findViewById(R.id.tv_name);
        mTvCpPrice = inflate.findViewById(R.id.tv_cp_price);
        mTvDesc = inflate.findViewById(R.id.tv_desc);
        mCheckBox = inflate.findViewById(R.id.rb_selector);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the state the box already has does not notify again, so this call cannot
                // loop back into this listener.
                if (mCheckBox != null) {
                    mCheckBox.setChecked(isChecked);
                    if (listener != null) {
                        // Fires for user taps and also for the programmatic setChecked in
                        // updateRadioButton, so the listener may hear about state it caused
                        // itself.
                        listener.onRadioSelected(mCurrentPostmanModel, isChecked);
                    }
                }
            }
        });
    }

    public void setListener(IRadioSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The row is disabled only when remark amount status is -1 and isSelectedDisabled is false;
     * for example, status -1 with isSelectedDisabled true keeps the row enabled with main-color
     * text.
     */
    public void updatePostmanInfo(CooperatePostmanModel postmanModel, boolean isSelectedDisabled) {
        mCurrentPostmanModel = postmanModel;
        // A null model returns early after clearing mCurrentPostmanModel, so the old texts stay
        // visible while later checkbox events report null.
        if (postmanModel == null) {
            return;
        }

        boolean isDisable = postmanModel.getRemarkAmountStatus() == -1 && !isSelectedDisabled;
        int textColor = isDisable ? getResources().getColor(R.color.text_second_color) : getResources().getColor(R.color.text_main_color);

        // 更新取件快递员名称
        String acceptName = postmanModel.getAcceptName();
        if (mTvName != null) {
            mTvName.setText(TextUtils.isEmpty(acceptName) ? "--" : acceptName);
            mTvName.setTextColor(textColor);
        }

        // 更新价格文本
        String price = postmanModel.getPrice();
        // A null or empty price hides the price view; a price of "12" is shown as "12元/件".
        if (mTvCpPrice != null && !TextUtils.isEmpty(price)) {
            ViewUtils.showHideView(mTvCpPrice, true);
            mTvCpPrice.setText(String.format("%s元/件", price));
            mTvCpPrice.setTextColor(textColor);
        } else {
            ViewUtils.showHideView(mTvCpPrice, false);
        }

        // Only statuses 0 and -1 restyle the remark; any other status keeps the background and
        // color the view already had, which may come from an earlier model.
        updateDescText(postmanModel.getRemark(), postmanModel.getRemarkAmountStatus());
        updateRadioButton(postmanModel, isDisable);
    }

    private void updateDescText(String desc, int status) {
        if (mTvDesc == null) {
            return;
        }

        if (TextUtils.isEmpty(desc)) {
            ViewUtils.showHideView(mTvDesc, false);
        } else {
            ViewUtils.showHideView(mTvDesc, true);
            mTvDesc.setText(desc);
            if (status == 0) {
                mTvDesc.setBackground(getContext().getResources().getDrawable(R.drawable.shape_red_9_radius));
                mTvDesc.setTextColor(Color.parseColor("#FF4D4D"));
            } else if (status == -1) {
                mTvDesc.setBackground(getContext().getResources().getDrawable(R.drawable.shape_orange_9_radius));
                mTvDesc.setTextColor(Color.parseColor("#FF6400"));
            }
        }
    }

    /**
     * When disabled, the box is locked and shows the forbidden icon but its checked state is left
     * as it was; when enabled, the selector icon comes back and the checked state is copied from
     * the model.
     */
    private void updateRadioButton(CooperatePostmanModel postmanModel, boolean isDisable) {
        if (mCheckBox != null && postmanModel != null) {
            if (isDisable) {
                mCheckBox.setEnabled(false);
                Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.icon_check_forbidden);
                // setCompoundDrawables draws with the bounds it is given, so they are set to the
                // drawable's minimum size first.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                mCheckBox.setCompoundDrawables(drawableLeft, null, null, null);
            } else {
                mCheckBox.setEnabled(true);
                Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.selector_checkbox);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                mCheckBox.setCompoundDrawables(drawableLeft, null, null, null);
                mCheckBox.setChecked(postmanModel.isSelected());
            }
        }
    }

    /**
     * Callback for checkbox changes on a row; it receives the row's current model, which may be
     * null, and the new checked state.
     */
    public interface IRadioSelectedListener {

        void onRadioSelected(CooperatePostmanModel postmanModel, boolean isSelected);
    }
}
