/*
 * Inflates a camera screen with two panes, a capture pane and an upload-confirmation pane, and
 * passes taps on its five buttons to one callback supplied by the host. The host registers the
 * callback with the setter, then switches panes with showTargetLayout, for example showing the
 * upload pane after a picture is taken. Taps made before a callback is registered are dropped
 * silently, because every listener checks for null first.
 */
package com.jaldedor.android.operate.collection.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaldedor.android.operate.R;

public class SignJustTakePhotoAndUploadLayout extends RelativeLayout {

    /**
     * Capture pane, visible after showTargetLayout(true).
     */
    private View mLayout_sign_just_take_photo;
    /**
     * Upload-confirmation pane, visible after showTargetLayout(false).
     */
    private View mLayout_sign_just_take_photo_upload_layout;
    /**
     * Single receiver for all button taps; listeners read this field at click time, so replacing
     * it takes effect on the next tap without re-binding.
     */
    private JustTakePhotoLayoutCallback mJustTakePhotoLayoutCallback;

    public void setJustTakePhotoLayoutCallback(JustTakePhotoLayoutCallback justTakePhotoLayoutCallback) {
        mJustTakePhotoLayoutCallback = justTakePhotoLayoutCallback;
    }

    public SignJustTakePhotoAndUploadLayout(Context context) {
        this(context, null);
    }

    public SignJustTakePhotoAndUploadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors funnel here, so initView runs once per instance whichever constructor
     * is used.
     */
    public SignJustTakePhotoAndUploadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated tree to this widget and returns this widget, so the
        // lookups below search its new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sign_take_upload_photo, this, true);
        mLayout_sign_just_take_photo = view.findViewById(R.id.layout_sign_just_take_photo);
        mLayout_sign_just_take_photo_upload_layout = view.findViewById(R.id.layout_sign_just_take_photo_upload_layout);

        // Cancel and confirm share onUploadChoice, reporting false and true respectively.
        view.findViewById(R.id.sign_just_take_photo_upload_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJustTakePhotoLayoutCallback != null) {
                    mJustTakePhotoLayoutCallback.onUploadChoice(false);
                }
            }
        });
        view.findViewById(R.id.sign_just_take_photo_upload_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJustTakePhotoLayoutCallback != null) {
                    mJustTakePhotoLayoutCallback.onUploadChoice(true);
                }
            }
        });

        view.findViewById(R.id.layout_sign_just_take_photo_flash).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJustTakePhotoLayoutCallback != null) {
                    mJustTakePhotoLayoutCallback.onFlashToggle();
                }
            }
        });

        view.findViewById(R.id.layout_sign_just_take_photo_take_picture).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJustTakePhotoLayoutCallback != null) {
                    mJustTakePhotoLayoutCallback.onTakePicture();
                }
            }
        });

        view.findViewById(R.id.layout_sign_just_take_photo_jump).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJustTakePhotoLayoutCallback != null) {
                    mJustTakePhotoLayoutCallback.onSkip();
                }
            }
        });

    }


    // Shows either the take-photo layout or the upload layout, hiding the other.
    public void showTargetLayout(boolean isTakePhoto) {
        // This widget keeps no pane state of its own, so until the first call the visibility is
        // whatever the inflated layout defines.
        if (isTakePhoto) {
            mLayout_sign_just_take_photo.setVisibility(View.VISIBLE);
            mLayout_sign_just_take_photo_upload_layout.setVisibility(View.GONE);
        } else {
            mLayout_sign_just_take_photo.setVisibility(View.GONE);
            mLayout_sign_just_take_photo_upload_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each method corresponds to exactly one button wired in initView.
     */
    public interface JustTakePhotoLayoutCallback {
        void onSkip();

        void onUploadChoice(boolean isUpload);

        void onFlashToggle();

        void onTakePicture();
    }
}
