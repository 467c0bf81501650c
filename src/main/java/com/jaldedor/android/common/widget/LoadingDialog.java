/*
 * Shows a centred, transparent, non-dimming loading dialog with a spinning image and an optional
 * message line. The constructor sets up the window and layout. show starts an endless rotation and
 * then displays the dialog, and dismiss hides it and then cancels the rotation. Each method first
 * checks the static $ipChange and, when it is set, hands the call there instead of running its own
 * body.
 */
package com.jaldedor.android.common.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.pop.AnimatorUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.R;

public class LoadingDialog extends Dialog {

    /**
     * When non-null, each method below forwards its call to this object with its own key and
     * arguments, then returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Kept so that show can check whether the owning Activity is finishing.
     */
    private Context context;

    private ImageView loadingImage;
    private TextView loadingText;
    /**
     * Created on the first show and reused on later shows, so repeated show and dismiss cycles do
     * not build new animators.
     */
    private ObjectAnimator rotateAnimator;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // Window setup runs before setContentView because requestWindowFeature must be called
        // before content is set.
        configureWindow();
        setContentView(R.layout.dialog_flower_loading);
        loadingImage = (ImageView) findViewById(R.id.img_loading);
        loadingText = (TextView) findViewById(R.id.text_loading);
    }

    private void configureWindow() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        // Multiplying before dividing keeps integer precision; on a screen 1080 pixels wide this
        // gives 1080*90/100 = 972.
        int iDimension = XNSizeUtil.getScreenWidth() * 90 / 100;
        requestWindowFeature(1);
        setCanceledOnTouchOutside(true);  
        setCancelable(true);  
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = iDimension;
            
            // Half the screen height, for example 1920/2 = 960 pixels.
            attributes.height = XNSizeUtil.getScreenHeight() / 2;
            
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(0f);
        }
    }

    @Override
    public void show() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ebbb9904", new Object[]{this});
            return;
        } else {
            // The cast requires the constructor's context to be an Activity. A finishing Activity
            // skips the show entirely, so neither the animation nor the window is started.
            if (context != null && !((Activity) context).isFinishing()) {

                startRotation();
                super.show();
            }
        }
    }

    private void startRotation() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }

        if (rotateAnimator == null) {
            // Rotates the image from 0 to 360 degrees every 1500 ms, and it keeps repeating until
            // stopRotation cancels it.
            rotateAnimator = AnimatorUtils.getInfinitePropertyAnimation(loadingImage, "rotation", 0f, 360f, 1500);
        }
        rotateAnimator.start();
    }

    @Override
    public void dismiss() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }
        // The window is removed first and the animator is cancelled afterwards, so the animator
        // stays ready for the next show.
        super.dismiss();
        stopRotation();
    }

    private void stopRotation() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }

        // Returns early when the layout lookup found no image, since no rotation was ever attached
        // to it.
        if (loadingImage == null) {
            return;
        }
        ObjectAnimator rotateAnimator = this.rotateAnimator;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    public void setMessage(@StringRes int resId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a821939b", new Object[]{this, new Integer(resId)});
            return;
        }

        // A resource id of 0 hides the text line rather than loading a string.
        if (resId != 0) {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(getContext().getString(resId));
        } else {
            loadingText.setVisibility(View.GONE);
        }
    }

    public void setMessage(String message) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f3a64c32", new Object[]{this, message});
            return;
        }

        // A null or empty message hides the text line instead of showing blank space.
        if (!TextUtils.isEmpty(message)) {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(message);
        } else {
            loadingText.setVisibility(View.GONE);
        }
    }

    // Hot-patch runtime entry point for calling the superclass implementations.
    public static Object ipc$super(LoadingDialog dialog, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        // The hash of the method name picks the target. One value runs the Dialog show and the
        // other runs the Dialog dismiss, and any other name throws.
        if (hashCode != -1373052399) {
            if (hashCode != -340027132) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/widget/LoadingDialog"));
            }
            dialog.super$show();
            return null;
        }
        dialog.super$dismiss();
        return null;
    }

    /**
     * Calls Dialog.show directly, skipping this class's Activity check and animation start.
     */
    private void super$show() {
        super.show();
    }

    /**
     * Calls Dialog.dismiss directly without stopping the rotation.
     */
    private void super$dismiss() {
        super.dismiss();
    }
}
