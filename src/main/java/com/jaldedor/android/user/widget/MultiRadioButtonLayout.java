/*
 * Combines a title, a subtitle and a radio group into one reusable block, filled at runtime from
 * an array of AffectDegree values. The constructors inflate the layout and cache the three views,
 * so bindViewContent can be called on any constructed instance. bindViewContent adds one button
 * per value, stores the value as the button's tag and checks the first. Checking a button later
 * replaces the subtitle with that value's tips. getSelectRadioButtonInfo reads the tag back from
 * the checked child, and getEffectList and getUrgencyList supply ready-made arrays to pass in.
 */
package com.jaldedor.android.user.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldedor.android.user.R;

/**
 * @Description 单选组合布局
 */
public class MultiRadioButtonLayout extends ConstraintLayout {

    private RadioGroup mRadioGroup;
    private TextView mTvTitle;
    private TextView mTvSubTitle;

    public MultiRadioButtonLayout(Context context) {
        this(context, null);
    }

    public MultiRadioButtonLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MultiRadioButtonLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Passing this as the root attaches the inflated children to this layout, so the lookups
        // below find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.customer_checkbox_layout, this);
        mRadioGroup = view.findViewById(R.id.goc_radiogroup);
        mTvTitle = view.findViewById(R.id.goc_tv_title);
        mTvSubTitle = view.findViewById(R.id.goc_tv_sub_title);

    }

    /**
     * New buttons are appended to whatever the group already holds. A null or empty array still
     * sets both texts but adds no buttons.
     */
    public void bindViewContent(String title, String subTitle, AffectDegree[] list) {
        mTvTitle.setText(title);
        mTvSubTitle.setText(subTitle);
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).
                        inflate(R.layout.customer_common_radiobutton_layout, null);
                radioButton.setText(list[i].degree);
                radioButton.setTag(list[i]);
                // The id equals the array index, so one call gives ids 0 to n-1.
                radioButton.setId(i);
                // The first button starts checked, but its listener is attached after this point.
                // The subtitle therefore keeps the passed subTitle until the user picks another
                // option.
                if (i == 0) {
                    radioButton.setChecked(true);
                }
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A weight of 1 on every button lets the group share any weighted space equally
                // among them.
                params.weight = 1;
                mRadioGroup.addView(radioButton, params);
                // Only the newly checked button acts. The button losing its check also fires with
                // false and is ignored.
                radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        AffectDegree info = (AffectDegree) radioButton.getTag();
                        mTvSubTitle.setText(info.tips);
                    }
                });
            }
        }
    }

    /**
     * Ordered from S4 to S1, so the first button, which is checked by default, is S4.
     */
    public AffectDegree[] getEffectList() {
        return new AffectDegree[]{AffectDegree.S4, AffectDegree.S3, AffectDegree.S2, AffectDegree.S1};
    }

    /**
     * Ordered L, M, H, so L is checked by default.
     */
    public AffectDegree[] getUrgencyList() {
        return new AffectDegree[]{AffectDegree.L, AffectDegree.M, AffectDegree.H};
    }

    /**
     * 获取选中 RadioButton 的标签
     */
    public AffectDegree getSelectRadioButtonInfo() {
        // Stays null when the group has no children or none is checked.
        AffectDegree info = null;
        if (mRadioGroup.getChildCount() > 0) {
            for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(i);
                if (radioButton.isChecked()) {
                    info = (AffectDegree) radioButton.getTag();
                    break;
                }
            }
        }
        return info;
    }

    /**
     * degree is the button label, value is the short code, and tips is the subtitle text shown on
     * selection.
     */
    public enum AffectDegree {
        S1("重大", "S1", "影响全部单量"),
        S2("高", "S2", "大部分运单受到影响"),
        S3("中", "S3", "每天都会发生几次的问题"),
        S4("低", "S4", "少数几单出现或偶尔遇到的问题"),
        H("尽快", "H", "阻断用户操作，易导致投诉赔付"),
        M("晚点请回复", "M", "影响用户操作效率"),
        L("不着急", "L", "对解决时效无要求或者要求不高");

        public String degree;
        public String value;
        public String tips;//选中时显示在副标题的说明


        AffectDegree(String degree, String value, String tips) {
            this.degree = degree;
            this.value = value;
            this.tips = tips;
        }

    }
}
