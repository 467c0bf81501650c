/*
 * Shows a named selector row for a problem form. Tapping the selector text reports the ParamsDTO
 * held in the view's tag to a registered callback. The chosen OptionsDTO is kept in selectOption
 * for getSelectOptions to return. setHint fills the name and placeholder, while setOptionSeleted
 * and handleOldData both record an option but take the shown text from different places. Each
 * method except the constructor first hands off to ipc$dispatch when $ipChange is set.
 */
package com.jaldedor.android.operate.widget.problem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;

public class ProblemOptionsSelectView extends RelativeLayout {
    public static transient volatile IpChange $ipChange = null;

    public interface ProblemOptionSelectViewCallback {
        public void onOptionSelectClick(ProblemTypeAndReasonModel.ParamsDTO optionsDTO);
    }

    /**
     * Replaces any earlier callback; with null, taps do nothing.
     */
    public void setCallback(ProblemOptionSelectViewCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63296a5e", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    public ProblemOptionsSelectView(Context context) {
        super(context);
        init(context);
    }

    private TextView mSelectTv;
    private TextView mNameTv;
    private ProblemOptionSelectViewCallback callback;

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }

        // mSelectTv shows the chosen text and mNameTv the parameter name.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_problem_select_normal, this);
        mSelectTv = root.findViewById(R.id.tv_time_select);
        mNameTv = root.findViewById(R.id.tv_time_name);

        mSelectTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                IpChange ipChangeScan = $ipChange;
                if (ipChangeScan instanceof IpChange) {
                    ipChangeScan.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                if (callback != null) {
                    // The tag must have been set to a ParamsDTO, or left null, before a tap; any
                    // other tag type makes this cast throw ClassCastException.
                    callback.onOptionSelectClick((ProblemTypeAndReasonModel.ParamsDTO) getTag());
                }
            }
        });
    }

    public void setHint(ProblemTypeAndReasonModel.ParamsDTO paramsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("40ebab1b", new Object[]{this, paramsDTO});
            return;
        }
        mNameTv.setText(paramsDTO.getName());
        mSelectTv.setHint(paramsDTO.getPlaceholder());
    }

    /**
     * Stays null until setOptionSeleted or handleOldData stores an option.
     */
    private ProblemTypeAndReasonModel.ParamsDTO.OptionsDTO selectOption;

    public void setOptionSeleted(ProblemTypeAndReasonModel.ParamsDTO.OptionsDTO options) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("94522668", new Object[]{this, options});
            return;
        }
        // options must not be null, since its label is read right away.
        this.selectOption = options;
        mSelectTv.setText(options.getLabel());
    }

    //处理旧订单
    public void handleOldData(ProblemTypeAndReasonModel.ParamsDTO.OptionsDTO options, ProblemTypeAndReasonModel.ParamsDTO model){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("644100bb", new Object[]{this, options, model});
            return;
        }
        // Stores the option but shows model's valueLabel and name rather than the option's label,
        // so options may be null here while model may not.
        this.selectOption = options;
        mSelectTv.setText(model.getValueLabel());
        mNameTv.setText(model.getName());
    }

    public ProblemTypeAndReasonModel.ParamsDTO.OptionsDTO getSelectOptions() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ProblemTypeAndReasonModel.ParamsDTO.OptionsDTO) ipChange.ipc$dispatch("780e99e3", new Object[]{this});
        }
        // Returns the option stored by the latest of the two setters, or null if neither has run.
        return selectOption;
    }
}
