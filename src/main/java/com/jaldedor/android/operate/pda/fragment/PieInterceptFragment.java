/*
 * Shows a full-screen dialog that reports a blocked scan for one bill and lets the operator pick
 * one of two outcomes. newInstance packs the bill number, error code, message, a zero-amount flag
 * and an operation type into the arguments. onCreateView reads them back and picks button labels
 * and an icon, with error code XNP-5004 getting a forcing-style pass button. A click on either
 * button stores PASS or INTERCEPT, hands it to the listener set through setOnListener, then
 * dismisses.
 */
package com.jaldedor.android.operate.pda.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.view.IOnBackListener;

import java.util.Locale;

public class PieInterceptFragment extends BaseDialogFragment {
    /**
     * When this holds an instance, each method of this class passes its arguments to ipc$dispatch,
     * returns that result and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "PieInterceptFragment";
    /**
     * Only value updateInterceptUI reacts to; any other argument leaves the labels unchanged.
     */
    public static final int SCAN_INTERCEPT_FROM_OUT_PDA = 1;

    private TextView mPassTv;
    private TextView mInterceptTv;
    private TextView mPdaInterceptTv;
    private TextView mBillNoTv;
    private boolean mAmountZero = false;
    private IOnBackListener mListener;
    private String mInterceptOperate;
    private String errorMessage, errorCode;

    /**
     * Read from the "type" argument: 1, 2 and 3 pick a label set in onCreateView, while any other
     * value, including the default 0 when absent, keeps the layout's own texts.
     */
    private int interceptType;

    /**
     * The bundle keys written here must match those read in onCreateView. Arguments are restored
     * when the system re-creates the fragment, unlike constructor fields.
     */
    public static PieInterceptFragment newInstance(String errorCode, String errorMessage, String billNo, boolean amountZero, int interceptType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PieInterceptFragment) ipChange.ipc$dispatch("9323b94b", new Object[]{errorCode, errorMessage, billNo, Boolean.valueOf(amountZero), Integer.valueOf(interceptType)});
        }

        PieInterceptFragment fragment = new PieInterceptFragment();
        Bundle args = new Bundle();
        args.putString("billNo", billNo);
        args.putInt("type", interceptType);
        args.putString("errorCode", errorCode);
        args.putString("errorMessage", errorMessage);
        args.putBoolean("amountZero", amountZero);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }

        // Called before the view is returned so the dialog shows no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.fragment_pda_intercept, null);
        mBillNoTv = rootView.findViewById(R.id.tv_bill);
        mPassTv = rootView.findViewById(R.id.tv_pass);
        mInterceptTv = rootView.findViewById(R.id.tv_intercept);
        mPdaInterceptTv = rootView.findViewById(R.id.tv_pda_intercept);
        String mBillNo = getArguments().getString("billNo");
        interceptType = getArguments().getInt("type", 0);
        errorCode = getArguments().getString("errorCode");
        errorMessage = getArguments().getString("errorMessage");
        mAmountZero = getArguments().getBoolean("amountZero");
        // With the zero-amount flag, the please_check_the_receipt text comes first, giving for
        // bill 12345 "<text> , 12345"; otherwise only the bill number is shown.
        if (mAmountZero) {
            mBillNoTv.setText(String.format(Locale.CHINA, "%s , %s", getResources().getString(R.string.please_check_the_receipt), mBillNo));
        } else {
            mBillNoTv.setText(mBillNo);
        }
        Drawable drawable;

        // The match ignores case, so xnp-5004 also lands here. The pass button offers to force the
        // operation, for example type 1 shows 强制出库. The intercept button confirms the
        // interception, and the remind icon is used.
        if ("XNP-5004".equalsIgnoreCase(errorCode)) {
            if (interceptType == 1) {
                mPassTv.setText("强制出库");
            } else if (interceptType == 2) {
                mPassTv.setText("强制派件");
            } else if (interceptType == 3) {
                mPassTv.setText("强制代收");
            }
            mInterceptTv.setText("确认拦截");
            drawable = getResources().getDrawable(R.drawable.pda_remind);
        } else {
            // For any other code, both buttons name the operation itself: intercept confirms it,
            // pass cancels it, and the cod icon is used.
            if (interceptType == 1) {
                mInterceptTv.setText("确认出库");
                mPassTv.setText("取消出库");
            } else if (interceptType == 2) {
                mInterceptTv.setText("确认派件");
                mPassTv.setText("取消派件");
            } else if (interceptType == 3) {
                mInterceptTv.setText("确认代收");
                mPassTv.setText("取消代收");
            }
            drawable = getResources().getDrawable(R.drawable.pda_cod);
        }

        mPdaInterceptTv.setText(errorMessage);
        // setCompoundDrawables draws nothing until bounds are set, so the icon gets its minimum
        // size and sits left of the message.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mPdaInterceptTv.setCompoundDrawables(drawable, null, null, null);
        mPassTv.setOnClickListener(mClickListener);
        mInterceptTv.setOnClickListener(mClickListener);
        return rootView;
    }
    
    public void setOnListener(IOnBackListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c0eb393e", new Object[]{this, listener});
            return;
        }

        mListener = listener;
    }
    
    /**
     * Shared by both buttons and told apart by view id. The listener is called before dismiss, and
     * a null listener only skips the callback.
     */
    private ViewClickListener mClickListener = new ViewClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onViewClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                return;
            }

            int id = view.getId();
            if (id == R.id.pv_back) {
                dismiss();

            } else if (id == R.id.tv_pass) {
                // PASS is sent here and INTERCEPT for the other button; the same value is kept in
                // mInterceptOperate.
                mInterceptOperate = "PASS";
                if (mListener != null) {
                    mListener.backListener(mInterceptOperate);
                }
                dismiss();
            } else if (id == R.id.tv_intercept) {
                mInterceptOperate = "INTERCEPT";
                if (mListener != null) {
                    mListener.backListener(mInterceptOperate);
                }
                dismiss();
            }
        }
    };

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }

        // Window attributes are changed in onStart, once the dialog window exists. The transparent
        // background lets the layout draw its own panel, and MATCH_PARENT in both directions makes
        // the window fill the screen.
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Relabels views that onCreateView creates; calling it before then hits null text views.
     */
    public void updateInterceptUI(int interceptError) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1e9d2f", new Object[]{this, interceptError});
            return;
        }

        if (interceptError == SCAN_INTERCEPT_FROM_OUT_PDA) {
            mPassTv.setText("强制出库");
            mInterceptTv.setText("确认拦截");
        }
    }
}
