/*
 * Shows an error dialog that fills the window and is anchored to the bottom. The caller supplies
 * its title, message and both button texts, and learns which button was tapped. newInstance stores
 * the four strings in the argument Bundle and keeps the listener in a field. onCreateView reads
 * the strings back and wires both buttons to one click handler, which calls the listener and then
 * dismisses. onStart resizes the window each time the dialog starts.
 */
package com.jaldedor.android.operate.pda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;
import com.jaldedor.android.common.widget.ViewClickListener;
import com.jaldedor.android.operate.R;
import com.jaldedor.android.operate.widget.dialog.view.IOnBackListener;

public class PdaErrorDialogFragment extends BaseDialogFragment {

    private IOnBackListener mListener;
    public static final String TAG = "PdaErrorDialogFragment";

    /**
     * The four texts travel in the arguments under the keys "title", "content", "leftStr" and
     * "rightStr", which onCreateView reads back by the same names. The listener is kept only in
     * the field, so it is not part of the Bundle.
     */
    public static PdaErrorDialogFragment newInstance(String title, String content, String leftStr, String rightStr, IOnBackListener listener) {
        PdaErrorDialogFragment fragment = new PdaErrorDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("leftStr", leftStr);
        bundle.putString("rightStr", rightStr);
        fragment.setOnListener(listener);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs before the view is returned, so the dialog gets no platform title bar above
        // the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_common_pda_error_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_common_error_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_common_error_content);

        TextView tvCancle = (TextView) view.findViewById(R.id.tv_common_error_cancle);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_common_error_sure);


        String title = getArguments().getString("title");
        String content = getArguments().getString("content");
        String leftStr = getArguments().getString("leftStr");
        String rightStr = getArguments().getString("rightStr");

        tvTitle.setText(title);
        tvContent.setText(content);
        tvCancle.setText(leftStr);
        tvSure.setText(rightStr);

        tvCancle.setOnClickListener(mClickListener);
        tvSure.setOnClickListener(mClickListener);

        return view;
    }
    private void setOnListener(IOnBackListener listener) {
        this.mListener = listener;
    }

    /**
     * Both buttons share this handler. The left button reports an empty string and the right one
     * reports "PASS", so the caller tells them apart by that value. The dialog closes after the
     * callback in either case, and a missing listener only skips the callback.
     */
    private ViewClickListener mClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_common_error_cancle) {
                if (mListener != null) {
                    mListener.backListener("");
                }
            } else if (id == R.id.tv_common_error_sure) {
                if (mListener != null) {
                    mListener.backListener("PASS");
                }
            }
            dismiss();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Removes the default dialog background and stretches the window to MATCH_PARENT in both
        // directions with bottom gravity, so only the inflated layout is drawn across the full
        // window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

}
