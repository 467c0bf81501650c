/*
 * Shows a centred, non-cancelable pop dialog with a title, a subtitle, a go-to text and a close
 * icon, and reports which control was tapped. Callers store the listener and texts with
 * setListener and updateDialogDescText. onCreateView then applies the stored texts and wires both
 * clicks, and onStart sizes the window. Either tap dismisses the dialog before the listener hears
 * of it. Each method first checks the static $ipChange hook and hands the call to its dispatch
 * when the hook is set.
 */
package com.jaldedor.android.app.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.app.R;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class HomeMiddlePopDialog extends XNDialogFragment {

    public static transient volatile IpChange $ipChange;
    public static final String TAG = "HomeMiddlePopDialog";

    public interface IPopDialogListener{
        void onGotoClick();
        void onCloseClick();
    }

    /**
     * The listener may stay null; taps still dismiss the dialog but report nothing.
     */
    private IPopDialogListener listener;
    private TextView mTvTitle,mTvSubTitle;
    /**
     * These texts are kept until onCreateView copies them into the TextViews. Changing them after
     * the view exists does not alter what is shown.
     */
    private String mTitleStr,mSubTitleStr;

    public void setListener(IPopDialogListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener = listener;
        } else {
            ipChange.ipc$dispatch("c56b6573", new Object[]{this, listener});
        }
    }


    /**
     * This method only stores the two strings, so it must be called before the view is created for
     * them to appear.
     */
    public void updateDialogDescText(String titleStr, String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mTitleStr = titleStr;
            mSubTitleStr = desc;

        } else {
            ipChange.ipc$dispatch("7fbf790a", new Object[]{this, titleStr, desc});
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Dialog dialog = this.getDialog();
            // Turning off cancel on the dialog, on outside touch and on the fragment itself leaves
            // the two controls as the only way to close it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
            View rootView = inflater.inflate(R.layout.layout_pop_middle_dialog, container);
            mTvTitle = rootView.findViewById(R.id.tv_title);
            mTvSubTitle = rootView.findViewById(R.id.tv_sub_title);
            // A null or empty stored text keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(mTitleStr)){
                mTvTitle.setText(mTitleStr);
            }

            if (!TextUtils.isEmpty(mSubTitleStr)){
                mTvSubTitle.setText(mSubTitleStr);
            }

            TextView tvGoto = rootView.findViewById(R.id.tv_goto);
            ImageView ivClose = rootView.findViewById(R.id.iv_close);

            // One click action is attached to both views. handleButtonClick tells them apart by
            // comparing identity against the captured tvGoto and ivClose.
            RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(Object view) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("63da96cc", new Object[]{this, view});
                        return;
                    }
                    handleButtonClick((View) view);
                }

                public void handleButtonClick(View v) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // The dialog is dismissed first, then the listener, if set, is told which
                        // control was hit. A click from any other view does nothing.
                        if (v == tvGoto) {
                            dismiss();
                            if(listener!=null){
                                listener.onGotoClick();
                            }
                        }else if (v == ivClose){
                            dismiss();
                            if (listener!=null){
                                listener.onCloseClick();
                            }
                        }
                    } else {
                        ipChange2.ipc$dispatch("9501e36a", new Object[]{this, v});
                    }
                }
            }, new View[]{tvGoto, ivClose});
            return rootView;
        } else {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onStart();
            // This runs after super.onStart so the attributes apply to the dialog window about to
            // show. A null window skips the styling entirely.
            Window window = getDialog().getWindow();
            if (window != null) {
                // The transparent background lets the layout draw its own shape. Width is fixed by
                // the dp_270 dimension and height wraps the content.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.gravity = Gravity.CENTER;
                windowParams.width = getActivity().getResources()
                        .getDimensionPixelOffset(R.dimen.dp_270);
                windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(windowParams);
            }
            return;
        }
        ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
    }

    // Instant Run entry point for super calls; only onStart is routed
    public static Object ipc$super(HomeMiddlePopDialog dialog, String s, Object... os) throws InstantReloadException {
        // Only a name whose hash code equals this constant runs the parent onStart and returns
        // null; any other name throws.
        if (s.hashCode() != 2133689546) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/app/widget/HomeMiddlePopDialog"));
        }
        dialog.super$onStart();
        return null;
    }

    /**
     * This gives the static ipc$super a path to the parent onStart, which a static method cannot
     * call through super.
     */
    private void super$onStart() {
        super.onStart();
    }
}
