/*
 * Shows a tappable time field for a problem form. A tap only notifies the registered callback. The
 * shown text is set through setSelectedTime or handleOldTIme, and getSelectedTime reads it back.
 * Each method except the constructor hands off to ipc$dispatch when $ipChange is set.
 */
package com.jaldedor.android.operate.widget.problem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;

public class ProblemTimeSelectView extends RelativeLayout {
    public static transient volatile IpChange $ipChange = null;

    public interface ProblemTimeSelectViewCallback {
        public void onTimeSelectClick();
    }

    /**
     * Replaces any earlier callback; with null, a tap does nothing.
     */
    public void setCallback(ProblemTimeSelectViewCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("577581c1", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    public ProblemTimeSelectView(Context context) {
        super(context);
        init(context);
    }

    private TextView mSelectTv;
    private ProblemTimeSelectViewCallback callback;

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }

        View root = LayoutInflater.from(context).inflate(R.layout.layout_problem_select_time, this);
        mSelectTv = root.findViewById(R.id.tv_time_select);

        mSelectTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                IpChange ipChangeScan = $ipChange;
                if (ipChangeScan instanceof IpChange) {
                    ipChangeScan.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // The view changes no text on a tap; only the callback reacts.
                if (callback != null) {
                    callback.onTimeSelectClick();
                }
            }
        });
    }

    public String getSelectedTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("35cd433b", new Object[]{this});
        }
        // Reads the shown text, so before any time is set this is the layout's initial text.
        return mSelectTv.getText().toString();
    }

    public void setSelectedTime(String time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1479989b", new Object[]{this, time});
            return;
        }
        // Shows time exactly as given, with none of the trimming done by handleOldTIme.
        mSelectTv.setText(time);
    }

    //旧订单处理
    public void handleOldTIme(String time){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bea40fbd", new Object[]{this, time});
            return;
        }
        // An empty time leaves the current text unchanged.
        if(!TextUtils.isEmpty(time)){
            // Drops the last three characters, so 12:30:45 (length 8) becomes 12:30; a time of
            // three characters or fewer is shown whole.
            if(time.length() > 3){
                String s = time.substring(0, time.length() - 3);
                mSelectTv.setText(s);
            } else {
                mSelectTv.setText(time);
            }
        }
    }
}
