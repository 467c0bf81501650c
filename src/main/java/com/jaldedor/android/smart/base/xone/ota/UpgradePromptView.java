/*
 * A floating upgrade dialog with a title, content text, and cancel and confirm buttons, which
 * reports clicks to an IDialogListener as DialogInterface button constants. start schedules an
 * automatic positive click on the main thread after five minutes. stop, either button and
 * detaching from the window cancel it. setShowMode sizes the box and text for one of two device
 * layouts.
 */
package com.jaldedor.android.smart.base.xone.ota;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.smart.base.R;
import com.jaldedor.android.smart.base.widget.IDialogListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class UpgradePromptView extends RelativeLayout {
    /**
     * Five minutes, after which the task from start confirms on the user's behalf.
     */
    private static final long SHOW_TIME_LIMIT = 5L * 60L * 1000L;

    private IDialogListener mListener;
    /**
     * Handle of the pending auto-confirm, null when none is scheduled.
     */
    private Disposable autoClickDisposable;

    public RelativeLayout mRootLayout;
    public TextView mTitleTv;
    public TextView mContentTv;
    public TextView mCancelTv;
    public TextView mConfirmTv;

    public UpgradePromptView(Context context) {
        this(context, null);
    }

    public UpgradePromptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradePromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_upgrade_prompt_view, this, true);

        mRootLayout = findViewById(R.id.root_layout);

        mTitleTv = findViewById(R.id.tv_title);
        mContentTv = findViewById(R.id.tv_content);
        mCancelTv = findViewById(R.id.btn_cancel);
        mConfirmTv = findViewById(R.id.btn_comfirm);

        // Both buttons share one handler and are told apart by identity.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction<View>() {
            @Override
            public void onClick(View view) {
                if (view == mCancelTv) {
                    if (mListener != null) {
                        mListener.onButtonClick(DialogInterface.BUTTON_NEGATIVE);
                    }
                    // stop nulls the handle, so it can run again later from onDetachedFromWindow
                    // when the listener removes the view.
                    stop();
                } else if (view == mConfirmTv) {
                    if (mListener != null) {
                        mListener.onButtonClick(DialogInterface.BUTTON_POSITIVE);
                    }
                    stop();
                }
            }
        }, mCancelTv, mConfirmTv);
    }

    /**
     * Width is 368 or 456 dp and title text 18 or 36 dp, both converted to pixels by XNSizeUtil.
     * The new LayoutParams carry no rules, so any rules set in the layout file are dropped.
     */
    public void setShowMode(boolean isCore) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.width = XNSizeUtil.getFitPxFromDp(isCore ? 368F : 456F);
        mRootLayout.setLayoutParams(params);

        float textSize = XNSizeUtil.getFitPxFromDp(isCore ? 18F : 36F);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Sizes are already in pixels, hence COMPLEX_UNIT_PX; content text is 0.85 of the title's
        // pixel size.
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.85f);
        mConfirmTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mCancelTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setListener(IDialogListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Call once per showing. A second call replaces the handle, and stop then cancels only the
     * newer task.
     */
    public void start() {
        autoClickDisposable = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // Fires the same positive callback as the confirm button, but does not call
                    // stop; that is left to the listener or to detaching.
                    mListener.onButtonClick(DialogInterface.BUTTON_POSITIVE);
                }
            }
        }, SHOW_TIME_LIMIT, TimeUnit.MILLISECONDS);
    }

    /**
     * Disposes the pending task if there is one and clears the handle; later calls find it null
     * and do nothing.
     */
    public void stop() {
        if (autoClickDisposable != null) {
            if (!autoClickDisposable.isDisposed()) {
                autoClickDisposable.dispose();
            }
            autoClickDisposable = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the timer when the view leaves the window, so it cannot fire for a prompt that
        // has been removed.
        stop();
        super.onDetachedFromWindow();
    }
}
