/*
 * Builds a labelled text field for a problem form from an inflated layout. It has a delete icon
 * that clears the text and a scan button that forwards taps to a registered OnScanClickListener.
 * setNameAndHint fills the label and hint from a ParamsDTO and decides whether the scan button
 * shows, and getInputContent reads the typed value back. Every method except the constructor, and
 * every listener callback, first checks the static $ipChange. When one is set, it passes its
 * arguments to ipc$dispatch and skips its own body.
 */
package com.jaldedor.android.operate.widget.problem;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;

public class ProblemInputView extends RelativeLayout {
    /**
     * Static hook read at the start of each method; instanceof is false for null, so while this
     * stays null every method runs its own body.
     */
    public static transient volatile IpChange $ipChange = null;
    /**
     * Parameter code that makes setNameAndHint show the scan button.
     */
    public static final String CODE_TRANSFER_ORDER_NO = "transferOrderNo";

    /**
     * Receives taps on the scan button; set through setOnScanClickListener and skipped when none
     * is set.
     */
    public interface OnScanClickListener{
        void onScanClick();
    }

    /**
     * Only this Context constructor is declared, so XML inflation, which calls the two-argument
     * constructor, cannot create this view.
     */
    public ProblemInputView(Context context) {
        super(context);
        init(context);
    }

    private EditText mInputEd;
    private TextView mInputName;
    private TextView mTvScan;
    private OnScanClickListener mScanClickListener;

    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }

        // Inflating with this as root attaches the layout to the view, so the returned root is
        // this view and the lookups below search its children.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_problem_input, this);
        mInputEd = root.findViewById(R.id.input_ed);
        mInputName = root.findViewById(R.id.tv_input_name);
        ImageView delIV = root.findViewById(R.id.iv_delete);
        mTvScan = root.findViewById(R.id.tv_scan);

        // Inside this lambda, this is the enclosing view, whereas the anonymous listeners below
        // pass the listener object itself to ipc$dispatch.
        mTvScan.setOnClickListener(v -> {
            IpChange ipChangeScan = $ipChange;
            if (ipChangeScan instanceof IpChange) {
                ipChangeScan.ipc$dispatch("8f488fee", new Object[]{this, v});
                return;
            }
            // A tap before any listener is registered does nothing.
            if(mScanClickListener != null){
                mScanClickListener.onScanClick();
            }
        });

        delIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                IpChange ipChangeScan = $ipChange;
                if (ipChangeScan instanceof IpChange) {
                    ipChangeScan.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // Clearing the text also fires the TextWatcher below, whose afterTextChanged then
                // hides this icon.
                mInputEd.setText("");
            }
        });

        // Show the delete icon only while the input has text
        mInputEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Only the dispatch check runs here and in onTextChanged; the icon logic lives in
                // afterTextChanged.
                IpChange ipChangeScan = $ipChange;
                if (ipChangeScan instanceof IpChange) {
                    ipChangeScan.ipc$dispatch("acba1d0",
                            new Object[]{this, charSequence, new Integer(start), new Integer(count), new Integer(after)});
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                IpChange ipChangeScan = $ipChange;
                if (ipChangeScan instanceof IpChange) {
                    ipChangeScan.ipc$dispatch("67397830", new Object[]{this, charSequence, new Integer(start), new Integer(before), new Integer(count)});
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                IpChange ipChangeScan = $ipChange;
                if (ipChangeScan instanceof IpChange) {
                    ipChangeScan.ipc$dispatch("77fdbb29", new Object[]{this, editable});
                    return;
                }
                // Reads the field again instead of using editable; an empty field hides the icon
                // and any text shows it.
                if(TextUtils.isEmpty(mInputEd.getText().toString())){
                    // The toggles only move between VISIBLE and GONE, so an icon the layout left
                    // INVISIBLE would keep that state here.
                    if(delIV.getVisibility() == View.VISIBLE){
                        delIV.setVisibility(View.GONE);
                    }
                } else {
                    if(delIV.getVisibility() == View.GONE){
                        delIV.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    public String getInputContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2b7e9c54", new Object[]{this});
        }
        // Returns the raw, untrimmed text; an empty field gives an empty string.
        return mInputEd.getText().toString();
    }

    public void setNameAndHint(ProblemTypeAndReasonModel.ParamsDTO paramsDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("29074943", new Object[]{this, paramsDTO});
            return;
        }
        // paramsDTO must not be null; label and hint are replaced on every call.
        mInputName.setText(paramsDTO.getName());
        mInputEd.setHint(paramsDTO.getPlaceholder());
        // Constant-first equals means a null code just hides the scan button; code transferOrderNo
        // shows it and any other code hides it.
        if(CODE_TRANSFER_ORDER_NO.equals(paramsDTO.getCode())){
            mTvScan.setVisibility(View.VISIBLE);
        } else {
            mTvScan.setVisibility(View.GONE);
        }
    }

    public void setText(String content){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e2847200", new Object[]{this, content});
            return;
        }
        // Goes through the EditText, so the TextWatcher updates the delete icon as it does for
        // typed text.
        mInputEd.setText(content);
    }

    public void setInputType(int type){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("85e984ba", new Object[]{this, new Integer(type)});
            return;
        }
        // type goes straight to EditText.setInputType, so it takes android.text.InputType flags.
        mInputEd.setInputType(type);
    }

    public void setOnScanClickListener(OnScanClickListener mScanClickListener){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ff973f", new Object[]{this, mScanClickListener});
            return;
        }
        // A later call replaces the listener; passing null turns scan taps off.
        this.mScanClickListener = mScanClickListener;
    }
}
