/*
 * A compound widget that inflates a row holding a checkbox and a set-code text button. Clicking
 * the row toggles the checkbox, and each change of the checkbox notifies PickupChooserCallback and
 * restyles the button text. Clicking the button asks the callback to show the pickup-code dialog,
 * but only when the box is checked. That request is further gated by the callback's editability
 * answer and by the bound-move flag. Two labels are shared state: pickupNameSet is shown while
 * checked, and originPickupTips while unchecked.
 */
package com.jaldedor.android.operate.warehouse.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.base.pop.Pop;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.operate.R;

/**
 * Describe:设置自提码的选择器
 * 样式表现为一个勾选框 + 设置柜号，选择的时候需要选中勾选框，修改，需要点击按钮
 * 主要功能：
 * 1.点击整个设置框内部，勾选框变化
 * 2.点击设置按钮，出现弹窗
 * 3.当前是否可勾选，是否可设置
 */
public class PickupCodeChooserLayout extends RelativeLayout {

    public PickupCodeChooserLayout(Context context) {
        this(context, null);
    }

    public PickupCodeChooserLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBox mCodeCheckCb;
    public TextView mSetCodeTv;
    public LinearLayout mCodeCheckLayout;
    private String pickupNameSet,originPickupTips;
    private PickupChooserCallback mChooserCallback;
    /**
     * Defaults to true, so the move-mode toast path applies until setBoundMove(false) is called.
     */
    private boolean mIsBoundMove = true;

    public PickupCodeChooserLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // Both labels start as the same string resource. setPickupButtonName later changes only
        // pickupNameSet, so the unchecked state keeps showing the original prompt.
        pickupNameSet = getResources().getString(R.string.please_set_pickup_code);
        originPickupTips = pickupNameSet;
    }

    public void setBoundMove(boolean boundMove) {
        mIsBoundMove = boundMove;
    }

    public void setChooserCallback(PickupChooserCallback chooserCallback) {
        this.mChooserCallback = chooserCallback;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.operate_pickup_code_chooser_layout, this, true);
        mCodeCheckCb = findViewById(R.id.cb_code_check);
        mSetCodeTv = findViewById(R.id.tv_setCode);
        mCodeCheckLayout = findViewById(R.id.ll_code_check_layout);


        //勾选框部分：点击整行，设置checkBox的状态
        RxViewUtil.setOnClickListener(v -> {
            Pop.showQuietly(mCodeCheckCb);
            boolean checked = !isPickCodeChecked();
            // Because the state is always toggled here, setChecked fires the change listener,
            // which also notifies the callback.
            mCodeCheckCb.setChecked(checked);
            onCheckChaged(checked);
        }, mCodeCheckLayout);


        //设置柜号按钮的点击事件
        RxViewUtil.setOnClickListener(v -> {

            // With no callback set, editing counts as allowed. A checked box then opens the
            // dialog, and an unchecked one shows the toast.
            boolean editable = mChooserCallback != null ? mChooserCallback.isPickupCodeEditable() : true;
            if (editable) {

                if (isPickCodeChecked()) {
                    checkShowPickupCodeDialog();
                } else {
                    XNToast.show("请先勾选按钮");
                }

            } else {
                // When not editable in bound-move mode, only a toast is shown and the dialog never
                // opens. Outside that mode, the dialog path is still tried.
                if (mIsBoundMove) {
                    XNToast.show("请完成本次移库后再改变");
                } else {
                    checkShowPickupCodeDialog();

                }
            }

        }, mSetCodeTv);


        //勾选框的选中状态变化,设置当前按钮点击的状态
        mCodeCheckCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mChooserCallback != null) {
                mChooserCallback.onCheckChanged(isChecked);
            }

            onCheckChaged(isChecked);
        });

    }


    /**
     * description: 勾选时才显示设置弹窗
     **/
    private void checkShowPickupCodeDialog() {
        // Rechecked here because the non-editable, non-move branch reaches this method without
        // testing the checkbox first.
        if (isPickCodeChecked()) {
            if (mChooserCallback != null) {
                mChooserCallback.showPickupCodeDialog();
            }
        }
    }


    private void onCheckChaged(boolean isChecked) {
        //根据勾选状态修改按钮文字和颜色

        if (isChecked) {
            mSetCodeTv.setText(pickupNameSet);
            mSetCodeTv.setTextColor(Color.parseColor("#1E8CFA"));
        } else {
            mSetCodeTv.setText(originPickupTips);
            mSetCodeTv.setTextColor(Color.parseColor("#9c9eb9"));
        }
    }


    public void enableChooser(boolean enable) {
        //当前一整行，是否可以点击了

        //1. 是否可以点击
        mCodeCheckLayout.setClickable(enable);

        //2. 勾选框是否可以选中改变
        mCodeCheckCb.setEnabled(enable);

        //3. 按钮的文字颜色
        int colorRes = (enable ? R.color.app_action_color : R.color.text_second_color);


        // This colour overrides the one set by onCheckChaged until the next check-state change
        // restyles the text.
        mSetCodeTv.setTextColor(getResources().getColor(colorRes));
    }


    /**
     * description: 是否可修改设置自提码
     **/
    public void enableCodeTv(boolean enable) {
        //是否可以设置
        mSetCodeTv.setClickable(enable);
    }


    public void setPickupButtonName(String newName) {
        this.pickupNameSet = newName;
        // While unchecked, the new name is only stored; onCheckChaged applies it the next time the
        // box becomes checked.
        if (isPickCodeChecked()) {
            mSetCodeTv.setText(newName);
        }

    }


    public String getSetCodeText() {
        return mSetCodeTv.getText().toString();
    }


    public boolean isPickCodeChecked() {
        return mCodeCheckCb.isChecked();
    }


    /**
     * Setting a different state fires the change listener, so the callback and the text styling
     * follow programmatic changes too.
     */
    public void setCbCodeChecked(boolean isChecked) {
        mCodeCheckCb.setChecked(isChecked);
    }


    /**
     * Implemented by the host to open the dialog, answer whether the code may be edited, and
     * observe checkbox changes.
     */
    public interface PickupChooserCallback {

        /**
         * description: 设置柜号的回调
         **/
        void showPickupCodeDialog();


        /**
         * description: 当前是否可修改自提码
         **/
        boolean isPickupCodeEditable();

        /**
         * description: 勾选框是否选中变化的回调
         **/
        void onCheckChanged(boolean isChecked);

    }

}
