/*
 * Shows a centred, cancelable dialog explaining multi-piece SMS merging: the total character
 * count, the expected number of messages and the template text. getInstance puts the three values
 * into the arguments. onCreateView finds the text views, reads the values back and passes them to
 * bindData, which builds the tip with a highlighted count.
 */
package com.jaldedor.android.sms.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.sms.R;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class MoreMergeDialog extends XNDialogFragment {
    public static final String TAG = "MoreMergeDialog";
    private TextView mTvIntrodution;
    private TextView mTvTemplate;

    /**
     * combineCount is stored under the key "count", which onCreateView reads back.
     */
    public static MoreMergeDialog getInstance(int totalLength, int combineCount, String templateContent) {
        MoreMergeDialog sHint = new MoreMergeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("totalLength", totalLength);
        bundle.putInt("count", combineCount);
        bundle.putString("template", templateContent);
        sHint.setArguments(bundle);
        return sHint;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View parent = inflater.inflate(R.layout.more_merge_dialog_layout,container);
        TextView tv_title = parent.findViewById(R.id.tv_dialog_title);
        tv_title.setText("多件合并");
        mTvIntrodution = parent.findViewById(R.id.tv_introduction);
        mTvTemplate = parent.findViewById(R.id.tv_template);
        parent.findViewById(R.id.tv_ok).setOnClickListener(v->{
            dismiss();
        });
        Bundle bundle = getArguments();
        int totalLength = bundle.getInt("totalLength");
        int count = bundle.getInt("count");
        String template = bundle.getString("template");
        bindData(totalLength,count,template);
        return parent;
    }

    /**
     * Writes into view fields assigned in onCreateView, so calling it before the view is created
     * fails on null views.
     */
    public void bindData(int totalLength,int combine_count,String template ){
        String tip = "一人多件只发一条短信，共"+totalLength+"个字，预计发 "+combine_count+" 条";
        SpannableStringBuilder style=new SpannableStringBuilder(tip);
        //设置字体颜色
        if (combine_count >1){
            // The tip contains 发 twice, and lastIndexOf picks the one in the closing phrase. The
            // span ends at length-1 so the final 条 keeps its colour; with a count of 3, "发 3 "
            // turns red. A count of 1 or less leaves the whole tip in the default colour.
            int start = tip.lastIndexOf("发");
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D4D")), start, tip.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvIntrodution.setText(style);
        mTvTemplate.setText(template);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        // Always cancelable; the window is made transparent, 270dp wide and as tall as its
        // content, the same as the preview dialog.
        getDialog().setCancelable(true);
        if(win != null){
            win.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = getActivity().getResources().getDimensionPixelOffset(com.jaldedor.android.common.R.dimen.dp_270);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
    }
}
