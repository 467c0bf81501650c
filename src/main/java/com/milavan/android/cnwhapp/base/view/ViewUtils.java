/*
 * Helpers for setting visibility, background, text, hint and colours on views, each of which does
 * nothing for a null view. The resource-id variants also do nothing for an id of zero or less,
 * which leaves the view unchanged.
 */
package com.milavan.android.cnwhapp.base.view;

import android.view.View;
import android.widget.TextView;

import com.milavan.middleware.common.utils.StringUtils;

/**
 * Description:view setting utils
 */

public class ViewUtils {

    public static void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    public static void setViewBackgroundResource(View view, int resid) {
        if(view == null){
            return;
        }
        if(resid <= 0){
            return;
        }
        view.setBackgroundResource(resid);
    }

    public static void setViewText(TextView textView, String text){
        if(textView == null){
            return;
        }
        // Text that StringUtils.isBlank rejects is replaced by an empty string, so the old text is
        // cleared rather than kept.
        if(StringUtils.isBlank(text)){
            textView.setText("");
            return;
        }
        textView.setText(text);
    }

    public static void setViewText(TextView textView, int resId){
        if(textView == null){
            return;
        }
        // Unlike the string variant, a non-positive id keeps the previous text instead of clearing
        // it.
        if(resId <= 0){
            return;
        }
        textView.setText(resId);
    }

    public static void setViewHint(TextView textView, String hint){
        if(textView == null){
            return;
        }
        // Same blank rule as setViewText: the hint is cleared rather than left as it was.
        if(StringUtils.isBlank(hint)){
            textView.setHint("");
            return;
        }
        textView.setHint(hint);
    }

    public static void setViewHint(TextView textView, int resId){
        if(textView == null){
            return;
        }
        if(resId <= 0){
            return;
        }
        textView.setHint(resId);
    }

    public static void setTextColor(TextView textView, int resId){

        if(textView == null){
            return;
        }

        if(resId <= 0){
            return;
        }

        // resId names a colour resource, which is resolved through the view's own resources before
        // it is applied.
        textView.setTextColor(textView.getResources().getColor(resId));
    }

    public static void setTextHintColor(TextView textView, int resId){

        if(textView == null){
            return;
        }

        if(resId <= 0){
            return;
        }

        textView.setHintTextColor(textView.getResources().getColor(resId));
    }

}
