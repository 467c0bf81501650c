/*
 * Shows a message dialog whose title image, title, message, button text and cancel behaviour come
 * from an argument Bundle. newInstance packs these values with genArguments, and parseArguments
 * reads them back into fields. Those fields must be filled before onCreateDialog runs.
 * onCreateDialog inflates the layout and then calls findViews, initViews and initRegisters in that
 * order, because the later steps use the view references the first one looks up. A single flag
 * controls touch-outside cancelling, general cancelability and the back-key handler. A click on
 * the submit button is passed to an optional listener set by the caller.
 */
package com.milavan.android.cnwhapp.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.android.cnwhapp.base.R;
import com.milavan.middleware.common.utils.StringUtils;
import com.milavan.wireless.sdk.uikit.dialog.BaseDialogFragment;

public class GpsMessageDialogFragment extends BaseDialogFragment {

    private final static String KEY_TITLE_IMAGE = "key_title_image";

    private final static String KEY_TITLE = "key_title";

    private final static String KEY_MESSAGE = "key_message";

    private final static String KEY_SUBMIT = "key_submit";

    private final static String KEY_CANCELED_TOUCH_OUTSIDE = "key_canceled_outside";

    public final static String TAG = "GpsMessageDialogFragment";

    /**
     * Title image resource id: 0 hides the image view, a positive id is shown, and any negative
     * value (the -1 default) leaves the image defined in the layout visible.
     */
    private int mTitleImage;

    private String mTitle;

    private String mMessage;

    private String mSubmit;

    // 是否可以在View之外点击取消
    private boolean mCanceledTouchOutSide = false;

    private View mContentView;

    private ImageView mTitleImageView;

    private TextView mTitleView;

    private TextView mMessageView;

    private Button mSubmitView;

    /**
     * Kept only in memory, not in the argument Bundle; when it is null, submit clicks do nothing.
     */
    private OnClickLstener mListener;

    @Override
    protected void parseArguments() {
        super.parseArguments();
        Bundle bundle = getArguments();
        // With no arguments the fields keep their initial values, so mTitleImage is 0 and the
        // image is hidden, unlike the -1 a missing key gives below.
        if (bundle == null) {
            return;
        }

        // containsKey already guarantees the key exists, so the -1 fallback in getInt is never
        // reached; the else branch supplies -1 instead.
        if (bundle.containsKey(KEY_TITLE_IMAGE)) {
            mTitleImage = bundle.getInt(KEY_TITLE_IMAGE, -1);
        } else {
            mTitleImage = -1;
        }

        if (bundle.containsKey(KEY_TITLE)) {
            mTitle = bundle.getString(KEY_TITLE);
        } else {
            mTitle = null;
        }

        if (bundle.containsKey(KEY_MESSAGE)) {
            mMessage = bundle.getString(KEY_MESSAGE);
        } else {
            mMessage = null;
        }

        if (bundle.containsKey(KEY_SUBMIT)) {
            mSubmit = bundle.getString(KEY_SUBMIT);
        } else {
            mSubmit = null;
        }

        if (bundle.containsKey(KEY_CANCELED_TOUCH_OUTSIDE)) {
            mCanceledTouchOutSide = bundle.getBoolean(KEY_CANCELED_TOUCH_OUTSIDE);
        } else {
            mCanceledTouchOutSide = false;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog builder = new Dialog(getContext(), R.style.CustomDialog);
        // The view is inflated without a parent and becomes the dialog's whole content; findViews
        // searches inside it.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_gps_message_dlg, null);
        builder.setContentView(mContentView);

        findViews(builder);
        initViews(builder);
        initRegisters(builder);

        return builder;
    }

    private void findViews(Dialog builder) {
        mTitleImageView = (ImageView) mContentView.findViewById(R.id.app_base_gps_title_img);
        mTitleView = (TextView) mContentView.findViewById(R.id.app_base_gps_title);
        mMessageView = (TextView) mContentView.findViewById(R.id.app_base_gps_info);
        mSubmitView = (Button) mContentView.findViewById(R.id.app_base_gps_submit);
        // The listener is read at click time, so one set after the dialog is built still gets the
        // click. The dialog is not dismissed here; the listener must do that if it needs to.
        mSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnClickListener() != null) {
                    getOnClickListener().onClickSubmitView(GpsMessageDialogFragment.this);
                }
            }
        });

    }

    private void initViews(Dialog builder) {
        builder.getWindow().setWindowAnimations(R.style.CustomDialogAnim);
        // Replaces the window's default background with an empty drawable, so only the layout's
        // own background shows.
        builder.getWindow().setBackgroundDrawable(new BitmapDrawable());

        if (mTitleImage == 0) {
            mTitleImageView.setVisibility(View.GONE);
        } else if (mTitleImage > 0) {
            mTitleImageView.setVisibility(View.VISIBLE);
            mTitleImageView.setImageResource(mTitleImage);
        } else {
            mTitleImageView.setVisibility(View.VISIBLE);
        }

        // Null or blank values leave the text defined in the layout, so newInstance() with null
        // strings shows the layout's default texts.
        if (!StringUtils.isBlank(mTitle)) {
            mTitleView.setText(mTitle);
        }
        if (!StringUtils.isBlank(mMessage)) {
            mMessageView.setText(mMessage);
        }
        if (!StringUtils.isBlank(mSubmit)) {
            mSubmitView.setText(mSubmit);
        }

        // When the flag is false, the dialog can be closed only through code, for example from the
        // submit listener.
        if (!mCanceledTouchOutSide) {
            builder.setCanceledOnTouchOutside(false);
            builder.setCancelable(false);
        } else {
            builder.setCanceledOnTouchOutside(true);
            builder.setCancelable(true);
        }
    }

    private void initRegisters(Dialog builder) {
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is always consumed. When cancelling is off it is swallowed and the
                // dialog stays; otherwise dismiss() is called directly. Other keys return false
                // and get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!mCanceledTouchOutSide) {
                        return true;
                    } else {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public static GpsMessageDialogFragment newInstance(int titleImage, String title, String message, String submit, boolean canceledTouchOutside) {
        GpsMessageDialogFragment fragment = new GpsMessageDialogFragment();
        fragment.setArguments(genArguments(titleImage, title, message, submit, canceledTouchOutside));
        return fragment;
    }

    /**
     * Defaults: -1 keeps the layout image, null texts fall back to the layout, and the dialog is
     * cancelable.
     */
    public static GpsMessageDialogFragment newInstance() {
        GpsMessageDialogFragment fragment = new GpsMessageDialogFragment();
        fragment.setArguments(genArguments(-1, null, null, null, true));
        return fragment;
    }

    /**
     * Null strings are still stored under their keys, so containsKey is true in parseArguments and
     * getString returns null.
     */
    public static Bundle genArguments(int titleImage, String title, String message, String submit, boolean canceledTouchOutside) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TITLE_IMAGE, titleImage);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_SUBMIT, submit);
        bundle.putBoolean(KEY_CANCELED_TOUCH_OUTSIDE, canceledTouchOutside);

        return bundle;
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is printed and swallowed instead of propagating to
        // the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnClickListener(OnClickLstener listener) {
        mListener = listener;
    }

    public OnClickLstener getOnClickListener() {
        return mListener;
    }

    /**
     * The callback receives the fragment so the handler can dismiss it or read its state.
     */
    public interface OnClickLstener {
        void onClickSubmitView(GpsMessageDialogFragment fragment);
    }
}
