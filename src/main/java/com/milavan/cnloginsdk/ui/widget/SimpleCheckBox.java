package com.milavan.cnloginsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.cnloginsdk.R;

/**
 * 登录页的勾选框（协议勾选）：点一下切换，背景随选中状态换成勾选/未勾选图
 */
public class SimpleCheckBox extends View {
    private boolean checked;

    public SimpleCheckBox(Context context) {
        this(context, null);
    }

    public SimpleCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        refreshBackground();
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshBackground();
    }

    private void refreshBackground() {
        setBackgroundResource(checked ? R.drawable.cnloginsdk_checkbox_checked : R.drawable.cnloginsdk_checkbox_unchecked);
    }
}
