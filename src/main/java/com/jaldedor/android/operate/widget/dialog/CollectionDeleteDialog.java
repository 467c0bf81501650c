/*
 * Shows a full-width confirmation dialog with an optional title, content text, pickup code and two
 * action buttons, docked at the bottom unless the Builder sets another gravity. The Builder copies
 * its settings straight into fields of a new instance, not into an arguments Bundle. onCreateView
 * inflates the layout, and initView turns those fields into view state, hiding an empty title or
 * empty content. Setters called after the view exists update it at once; called earlier, they only
 * store the value for initView. onStart applies the window settings, and each button notifies the
 * listener and then dismisses, which notifies it again through onDismiss.
 */
package com.jaldedor.android.operate.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.ui.util.UIHelper;
import com.jaldedor.android.smart.base.widget.IDialogListener;
import com.jaldedor.android.ui.widget.dialog.weak.XNDialogFragment;

public class CollectionDeleteDialog extends XNDialogFragment {

    /**
     * initDialogParams uses this one flag for both cancelling on an outside touch and cancelling
     * with the back key.
     */
    private boolean mCanOutCancel = true;

    //标题
    private String title;
    //内容
    private String content;
    //取件码
    private String pickUpCode;
    //左边文字
    private String leftText;
    //右边文字
    private String rightText;
    //是否显示带边框背景
    private boolean useStrokeBackground;
    //显示在left
    @DrawableRes
    private int titleLeftDrawable;
    //显示对话框重力位置
    private int gravity;

    /**
     * initView only makes the pickup code view visible when this is true and never hides it;
     * setPickUpCode does hide it when this is false.
     */
    private boolean showPickUpCode;

    /**
     * These view references stay null until onCreateView runs, and the setters test them for null
     * to tell whether the view exists yet.
     */
    private TextView titleTv;
    private TextView contentTv;
    private TextView pickUpCodeTv;

    private TextView leftOpTv;
    private TextView rightOpTv;

    private CollectionDeleteDialogListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is attached, and that
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, so the dialog's width and height come from
        // initDialogParams, not from container layout params.
        final View view = inflater.inflate(R.layout.dialog_collection_delete, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ViewGroup rootView = view.findViewById(R.id.root_view);
        // When false, the root keeps the background declared in the layout.
        if (useStrokeBackground){
            rootView.setBackgroundResource(R.drawable.shape_top_left_right_red_round);
        }
        titleTv = view.findViewById(R.id.tv_title);
        contentTv = view.findViewById(R.id.tv_content);
        pickUpCodeTv = view.findViewById(R.id.tv_pickup_code);
        leftOpTv = view.findViewById(R.id.tv_left);
        rightOpTv = view.findViewById(R.id.tv_right);
        // A null or empty title hides the title view, but a title drawable set below is still
        // attached to that hidden view.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        // Empty button text leaves the label that the layout already has.
        if (!TextUtils.isEmpty(leftText)) {
            leftOpTv.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightOpTv.setText(rightText);
        }
        if (showPickUpCode){
            pickUpCodeTv.setVisibility(View.VISIBLE);
            pickUpCodeTv.setText(pickUpCode);
        }
        // Zero means no drawable, because 0 is never a valid Android resource id.
        if (titleLeftDrawable!=0){
            Drawable drawable= getResources().getDrawable(titleLeftDrawable);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // setCompoundDrawables draws using the bounds set just above and draws nothing without
            // them, unlike setCompoundDrawablesWithIntrinsicBounds.
            titleTv.setCompoundDrawables(drawable,null,null,null);
            // An 8dp gap is converted to pixels for the current screen density.
            titleTv.setCompoundDrawablePadding(UIHelper.dp2px(getContext(),8));
        }
        // The listener runs before dismiss, so a tap calls onLeftClick first and then onDismiss
        // through the dismiss path.
        leftOpTv.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onLeftClick();
            }
            dismiss();
        });

        rightOpTv.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onRightClick();
            }
            dismiss();
        });

    }

    public void setListener(CollectionDeleteDialogListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Unlike initView, this can make a content view that was hidden visible again when the new
     * text is not empty.
     */
    public void setContent(String content) {
        this.content = content;
        if (null != contentTv) {
            if(!TextUtils.isEmpty(content)){
                contentTv.setText(content);
                contentTv.setVisibility(View.VISIBLE);
            }else{
                contentTv.setVisibility(View.GONE);
            }
        }
    }

    public void setShowPickUpCode(boolean showPickUpCode) {
        this.showPickUpCode = showPickUpCode;
    }

    /**
     * The visibility follows showPickUpCode as it is at the moment of this call. For example, if
     * showPickUpCode is false and setPickUpCode("A1") is called after the view exists, the view is
     * hidden, so call setShowPickUpCode first.
     */
    public void setPickUpCode(String pickUpcode) {
        this.pickUpCode = pickUpcode;
        if (null != pickUpCodeTv) {
            if (showPickUpCode){
                pickUpCodeTv.setVisibility(View.VISIBLE);
                pickUpCodeTv.setText(pickUpCode);
            }else{
                pickUpCodeTv.setVisibility(View.GONE);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (null != titleTv) {
            if(!TextUtils.isEmpty(title)){
                titleTv.setText(title);
                titleTv.setVisibility(View.VISIBLE);
            }else{
                titleTv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Empty text is ignored, so the button keeps its previous label and there is no way to reset
     * it here.
     */
    public void setLeftText(String leftText) {
        this.leftText = leftText;
        if (null != leftOpTv) {
            if(!TextUtils.isEmpty(leftText)){
                leftOpTv.setText(leftText);
            }
        }
    }


    /**
     * Like setLeftText, this ignores empty text and never hides the button.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
        if (null != rightOpTv) {
            if(!TextUtils.isEmpty(rightText)){
                rightOpTv.setText(rightText);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window settings are applied in onStart, once the dialog window exists, and are
        // applied again on every start.
        initDialogParams();
    }

    //设置dialog的参数
    private void initDialogParams() {
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(mCanOutCancel);
            dialog.setCancelable(mCanOutCancel);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams attr = window.getAttributes();
                // The Builder defaults gravity to BOTTOM; an instance created without the Builder
                // keeps 0 here.
                attr.gravity = gravity;
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attr);
                // The dialog background is made transparent above so that only the inflated
                // layout's own background shows, shaped or not.
                window.setWindowAnimations(com.jaldedor.android.ui.R.style.DialogBottomAnimation);
            }
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // When the fragment is already added, this returns -1 and commits nothing, instead of
        // adding the same fragment twice.
        if(isAdded()){
            return -1;
        }
        return super.show(transaction, tag);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns silently when the manager is destroyed or the fragment is already added, and any
        // exception thrown by super.show is caught with no handling, so the dialog simply does not
        // appear.
        try{
            if (manager.isDestroyed()) {
                return;
            }
            if (isAdded()) {
                return;
            }
            super.show(manager, tag);
        }catch (Exception e){

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal path, including button taps, outside touches and the back
        // key.
        if (null != mListener) {
            mListener.onDismiss();
        }
    }


    /**
     * Every callback has an empty default body, so an implementer overrides only the callbacks it
     * needs.
     */
    public interface CollectionDeleteDialogListener extends IDialogListener {
        default void onDismiss() {
        }

        default void onLeftClick() {
        }

        default void onRightClick() {
        }
    }

    /**
     * Collects the settings for the dialog; gravity defaults to BOTTOM and cancelling from outside
     * defaults to true.
     */
    public static class Builder {
        //默认点击外部可取消
        public boolean canOutCancel = true;

        //标题
        private String title;
        //内容
        private String content;
        //取件码
        private String pickUpCode;
        //左边文字
        private String leftText;
        //右边文字
        private String rightText;
        //是否显示揽件码
        private boolean showPickUpCode;
        //是否使用带边框的背景
        private boolean useStrokeBackground;
        //显示在left
        @DrawableRes
        private int titleLeftDrawable;

        //显示对话框重力位置
        private int gravity = Gravity.BOTTOM;

        public Builder setCanOutCancel(boolean canOutCancel) {
            this.canOutCancel = canOutCancel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPickUpCode(String pickUpCode){
            this.pickUpCode = pickUpCode;
            return this;
        }

        public Builder setShowPickUpCode(boolean showPickUpCode){
            this.showPickUpCode = showPickUpCode;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setUseStrokeBackground(boolean useStrokeBackground) {
            this.useStrokeBackground = useStrokeBackground;
            return this;
        }

        public Builder setTitleLeftDrawable(@DrawableRes int titleLeftDrawable) {
            this.titleLeftDrawable = titleLeftDrawable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }




        /**
         * Each call creates a new dialog, so one Builder can produce several independent dialogs
         * with the same settings.
         */
        public CollectionDeleteDialog build() {
            CollectionDeleteDialog dialog = new CollectionDeleteDialog();
            dialog.mCanOutCancel = canOutCancel;
            dialog.title = title;
            dialog.content = content;
            dialog.leftText = leftText;
            dialog.rightText= rightText;
            dialog.showPickUpCode = showPickUpCode;
            dialog.pickUpCode = pickUpCode;
            dialog.useStrokeBackground = useStrokeBackground;
            dialog.titleLeftDrawable = titleLeftDrawable;
            dialog.gravity = gravity;
            return dialog;
        }
    }
}
