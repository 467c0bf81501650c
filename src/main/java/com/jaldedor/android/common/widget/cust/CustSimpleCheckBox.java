/*
 * A check box that replaces the login library's checked and unchecked backgrounds with this app's
 * own drawables. Any other resource passes through unchanged.
 */
package com.jaldedor.android.common.widget.cust;

import android.content.Context;
import android.util.AttributeSet;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.ui.widget.SimpleCheckBox;

public class CustSimpleCheckBox extends SimpleCheckBox {

    public CustSimpleCheckBox(Context context) {
        super(context);
    }

    public CustSimpleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustSimpleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Resource ids are compared by value, so only these two exact library drawables are
        // swapped.
        if (resid == R.drawable.cnloginsdk_checkbox_unchecked) {
            super.setBackgroundResource(com.jaldedor.android.common.R.drawable.checkbox_uncheck);
        } else if (resid == R.drawable.cnloginsdk_checkbox_checked) {
            super.setBackgroundResource(com.jaldedor.android.common.R.drawable.checkbox_check);
        } else {
            super.setBackgroundResource(resid);
        }
    }

}
