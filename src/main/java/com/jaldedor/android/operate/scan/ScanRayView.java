/*
 * Scan overlay that animates a ray image moving down the preview: show starts the animation and
 * hide stops it. resize must run before the first show. The animation is built once, with the
 * height known at that moment, and then reused.
 */
package com.jaldedor.android.operate.scan;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.jaldedor.android.operate.R;
import com.jaldedor.android.scanner.bizbridge.SurfaceOverlay;

public class ScanRayView implements SurfaceOverlay {
    private ImageView rayImage;
    private TranslateAnimation animation;
    /**
     * Set by resize but read only when the animation is first created.
     */
    private int height;
    private int width;

    public ScanRayView(Context context) {
        this.rayImage = new ImageView(context);
        this.rayImage.setImageResource(R.drawable.scan_ray);
        this.rayImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void resize(int width, int height) {
        this.height = height;
        this.width = width;
    }

    @Override
    public void show() {
        this.startScanAnimation();
    }

    @Override
    public void hide() {
        this.stopScanAnimation();
    }

    @Override
    public View getView() {
        return this.rayImage;
    }

    public void startScanAnimation() {
        this.rayImage.setVisibility(View.VISIBLE);
        // Clearing first makes a repeated show restart the ray from the top instead of stacking
        // animations.
        this.rayImage.clearAnimation();
        if (this.animation == null) {
            // Moves from 0 to the stored height on the y axis. If the height is still 0 the ray
            // stays put, and later resize calls do not rebuild the animation.
            this.animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.height);
            this.animation.setDuration(2000L);
            // Each 2000 ms pass repeats until cleared.
            this.animation.setRepeatCount(Animation.INFINITE);
            this.animation.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        this.rayImage.startAnimation(this.animation);
    }

    public void stopScanAnimation() {
        // INVISIBLE rather than GONE keeps the overlay's layout space while hidden.
        this.rayImage.setVisibility(View.INVISIBLE);
        if (this.animation != null) {
            this.rayImage.clearAnimation();
        }

    }
}
