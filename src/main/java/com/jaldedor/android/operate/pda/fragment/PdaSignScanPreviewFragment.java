/*
 * Shows a bottom-anchored dialog that cannot be cancelled by the user. It previews a captured
 * image, uses the waybill number as its title and offers two actions: rescan or enter a phone
 * number. A caller builds it through Builder, which writes the bitmap and waybill number straight
 * into the instance fields before any view exists. onCreateView then calls initView, which reads
 * those fields, and onStart sizes and styles the window. Each action button calls the registered
 * IOCRItemClickListener, if one is set, and then dismisses the dialog.
 */
package com.jaldedor.android.operate.pda.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.operate.R;

public class PdaSignScanPreviewFragment extends DialogFragment {

    public static final String TAG = "PdaSignScanPreviewFragment";

    /**
     * Shown with the bitmap when one was supplied, hidden otherwise.
     */
    private PhotoView mIvOcrPhone;

    private Bitmap mOcrBitMap;

    /**
     * Optional; with no listener set, both buttons still close the dialog.
     */
    private IOCRItemClickListener mItemClickListener;

    private String mWaybillNo;

    /**
     * Callbacks that fire just before the dialog dismisses itself after a button tap.
     */
    public interface IOCRItemClickListener {
        void onRescan();

        void onInputPhone();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去掉Dialog默认的Title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with attachToRoot false so that the dialog framework attaches the view itself.
        View view = inflater.inflate(R.layout.dialog_pda_sign_scan_preview, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A detached fragment returns here, leaving the window unstyled.
        if (getActivity() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // When BizPrefUtils.isA25() is true, the window takes the screen height reported by
            // XNSizeUtil; otherwise it wraps its content.
            if (BizPrefUtils.isA25()) {
                lp.height = XNSizeUtil.getScreenHeight();
            } else {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(lp);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside touches do not close the dialog, so the user leaves it
            // through the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void initView(View view) {
        mIvOcrPhone = view.findViewById(R.id.iv_ocr_image);
        if (mOcrBitMap != null) {
            mIvOcrPhone.setImageBitmap(mOcrBitMap);
            ViewUtils.showHideView(mIvOcrPhone, true);
        } else {
            ViewUtils.showHideView(mIvOcrPhone, false);
        }

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // A null or empty waybill number falls back to a fixed confirmation title.
        if (!TextUtils.isEmpty(mWaybillNo)) {
            tvTitle.setText(mWaybillNo);
        } else {
            tvTitle.setText("签收底图确认");
        }

        LinearLayout llBackRescan = view.findViewById(R.id.ll_back_rescan);
        LinearLayout llInputPhone = view.findViewById(R.id.ll_input_phone);
        llBackRescan.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onRescan();
            }
            // Dismissal happens after the callback whether or not a listener is registered.
            dismiss();
        });

        llInputPhone.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onInputPhone();
            }
            dismiss();
        });
    }

    public void setOcrItemClickListener(IOCRItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * The private constructor forces use of createBuilder(); both values are optional, and each
     * build() call creates a new fragment.
     */
    public static final class Builder {

        private Bitmap bitmap;

        private String waybillNo;

        private Builder() {
        }

        public static Builder createBuilder() {
            return new Builder();
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setWaybillNo(String waybillNo) {
            this.waybillNo = waybillNo;
            return this;
        }

        public PdaSignScanPreviewFragment build() {
            PdaSignScanPreviewFragment PdaSignScanPreviewFragment = new PdaSignScanPreviewFragment();
            // The values go into fields rather than the arguments Bundle; initView reads them when
            // the view is created.
            PdaSignScanPreviewFragment.mOcrBitMap = bitmap;
            PdaSignScanPreviewFragment.mWaybillNo = waybillNo;
            return PdaSignScanPreviewFragment;
        }
    }
}
