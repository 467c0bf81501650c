/*
 * Shows a return-reason row whose text opens a reason-picker dialog fragment and keeps the last
 * reason chosen. The host, through ITopOptionClickCallBack, supplies the FragmentManager, receives
 * each selection, and is told false when the picker opens and true when it is dismissed. A
 * selection stores the reason name, updates the row text and logs the code and name. Until
 * setTopOptionClickCallBack is called, a tap on the row does nothing.
 */
package com.jaldedor.android.operate.widget.scanpanel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.utils.OperateSlsUtils;
import com.jaldedor.android.operate.widget.dialog.SignerOrRejectReasonSelectFragment;

public class ReturnTopOptionsView extends LinearLayout {

    private TextView mChangeTypeTv;
    private SignerOrRejectReasonSelectFragment mReasonFragment;
    private ITopOptionClickCallBack callBack;
    /**
     * Name of the last reason chosen or set; null until then, and passed to a newly created picker
     * as its preset.
     */
    private String mRejectReason;

    public ReturnTopOptionsView(Context context) {
        this(context, null);
    }

    public ReturnTopOptionsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReturnTopOptionsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTopOptionClickCallBack(ITopOptionClickCallBack clickCallBack) {
        this.callBack = clickCallBack;
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_return_reason_type, this, true);
        mChangeTypeTv = findViewById(R.id.tv_change_type);
        TextView tvTitle = findViewById(R.id.ops_view_title);
        tvTitle.setText(getResources().getString(R.string.text_return_reason));
        mChangeTypeTv.setText(getResources().getString(R.string.text_choose_return_reason));
        mChangeTypeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeReturnTypeDialog();
            }
        });
    }

    public String getRejectReason() {
        return mRejectReason;
    }

    /**
     * A null or empty reason shows the prompt text instead, while the field still stores the value
     * given.
     */
    public void setReasonText(String reason) {
        mRejectReason = reason;
        if (mChangeTypeTv != null) {
            mChangeTypeTv.setText(StringUtils.isEmpty(mRejectReason) ? "请选择退件原因" : mRejectReason);
        }
    }


    /**
     * Returns quietly when there is no callback or FragmentManager. A fragment already registered
     * under the tag is reused, so a second tap does not add a second copy. The listeners are set
     * again either way so that they point at this view and its current callback.
     * commitAllowingStateLoss lets the add go ahead even after the host's state has been saved.
     */
    public void showChangeReturnTypeDialog() {
        if (callBack == null) {
            return;
        }
        FragmentManager fragmentManager = callBack.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // The host is told the picker is active here; the dismiss listener below sets it back to
        // true.
        callBack.setReasonDialogActive(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mReasonFragment = (SignerOrRejectReasonSelectFragment) fragmentManager.findFragmentByTag(SignerOrRejectReasonSelectFragment.TAG);
        if (null == mReasonFragment) {
            mReasonFragment = SignerOrRejectReasonSelectFragment.newInstance(3, mRejectReason);
            fragmentTransaction.add(mReasonFragment, SignerOrRejectReasonSelectFragment.TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
        mReasonFragment.setOnListener(new SignerOrRejectReasonSelectFragment.OnBackListener() {

            @Override
            public void backListener(String reasonCode, String reasonName) {
                // Hands the code and name to the host, shows the name in the row, and logs the
                // selection.
                mRejectReason = reasonName;
                callBack.onReasonSelected(reasonCode, reasonName);
                setReasonText(reasonName);
                OperateSlsUtils.returnReason(reasonCode, reasonName);
            }

        });
        mReasonFragment.setDismissListener(() -> callBack.setReasonDialogActive(true));

    }

    /**
     * Callbacks that the host provides for the picker: its selection, its open and dismiss state,
     * and the FragmentManager used to show it.
     */
    public interface ITopOptionClickCallBack {

        void onReasonSelected(String reasonCode, String reasonName);

        void setReasonDialogActive(boolean active);

        FragmentManager getFragmentManager();
    }
}
