/*
 * Image picker slot that switches between an empty state, which shows a background view, and a
 * filled state, which shows the picked image with a close button. fillImage switches to filled and
 * decodes the file at the given path. Tapping close clears the path and returns to empty.
 * imageContentPath alone records the state, and both isFilled and getImageContentPath read it.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldedor.android.common.R;

public class ImageHolderView extends FrameLayout {

    private View bgView;
    private View closeView;
    private ImageView imageContentView;

    private String imageContentPath;

    public ImageHolderView(@NonNull Context context) {
        this(context, null);
    }

    public ImageHolderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageHolderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_image_picker, this);

        bgView = findViewById(R.id.image_background);
        closeView = findViewById(R.id.image_close);
        imageContentView = findViewById(R.id.image_content);

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the path is what makes isFilled false again; the bitmap stays set on
                // the hidden image view.
                imageContentPath = null;
                imageContentView.setVisibility(GONE);
                closeView.setVisibility(GONE);
                bgView.setVisibility(VISIBLE);
            }
        });
    }

    public void fillImage(String imagePath) {
        // A null or empty path is ignored and the current state is kept.
        if(!TextUtils.isEmpty(imagePath)) {
            imageContentPath = imagePath;
            imageContentView.setVisibility(VISIBLE);
            closeView.setVisibility(VISIBLE);
            bgView.setVisibility(GONE);

            // Decodes synchronously on the calling thread with no sampling options. The path is
            // stored first, so isFilled is true even if decodeFile returns null.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            imageContentView.setImageBitmap(bitmap);
        }
    }

    public boolean isFilled() {
        return !TextUtils.isEmpty(imageContentPath);
    }

    public String getImageContentPath() {
        return imageContentPath;
    }
}
