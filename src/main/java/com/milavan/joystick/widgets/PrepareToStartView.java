/*
 * Displays a three-two-one countdown image. Every constructor inflates the same layout into this
 * view and caches its image view. After that, the caller drives the display by calling countdown
 * with each remaining second and reset to go back to the first frame.
 */
package com.milavan.joystick.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavan.joystick.R;

public class PrepareToStartView extends FrameLayout {
    private ImageView prepareToStartImage;

    public PrepareToStartView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // attachToRoot true makes this FrameLayout the parent of the inflated content, so
        // findViewById below can find the image.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_prepare_to_start_view, this, true);
        prepareToStartImage = findViewById(R.id.img_progress);
    }

    public PrepareToStartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrepareToStartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PrepareToStartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void reset(){
        // Shows the same image as countdown(3).
        prepareToStartImage.setImageResource(R.mipmap.img_countdown_three);
    }

    /**
     * Only 3, 2 and 1 map to images; any other value, such as 0 or 4, leaves the current image
     * unchanged.
     */
    public void countdown(int second) {
        switch (second) {
            case 3: {
                prepareToStartImage.setImageResource(R.mipmap.img_countdown_three);
                break;
            }
            case 2: {
                prepareToStartImage.setImageResource(R.mipmap.img_countdown_two);
                break;
            }
            case 1: {
                prepareToStartImage.setImageResource(R.mipmap.img_countdown_one);
                break;
            }
        }
    }
}
