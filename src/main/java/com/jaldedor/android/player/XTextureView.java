/*
 * A TextureView that sizes itself to the aspect ratio of the video it shows, within the limits its
 * parent passes in. adaptVideoSize stores the video size and setRotation the angle, and each
 * requests a new layout only when its value changes. onMeasure then fits the video into the
 * measure specs, swapping them first at 90 and 270 degrees. ipc$super gives the dispatch hook,
 * which guards adaptVideoSize, setRotation and onMeasure, a way to reach the superclass
 * setRotation.
 */
package com.jaldedor.android.player;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class XTextureView extends TextureView{

    /**
     * When set to an IpChange, adaptVideoSize, setRotation and onMeasure hand their calls to its
     * ipc$dispatch and return.
     */
    public static transient volatile IpChange $ipChange;

    // 视频宽
    private int videoWidth;

    // 视频高
    private int videoHeight;

    public XTextureView(Context context) {
        super(context);
    }

    /**
     * 设置视频尺寸并重新布局
     *
     * @param videoWidth 视频宽
     * @param videoHeight 视频高
     */
    public void adaptVideoSize(int videoWidth, int videoHeight) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("628745c1", new Object[]{this, new Integer(videoWidth), new Integer(videoHeight)});
            return;
        }

        // Unchanged sizes are skipped, so repeated calls with the same values trigger no layout.
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }

    }
    @Override
    public void setRotation(float rotation) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c8c8619", new Object[]{this, new Float(rotation)});
            return;
        }

        // Rotation decides whether onMeasure swaps its specs, so a new angle needs a new layout;
        // the same angle triggers neither.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }

        // 交换宽高
        if (getRotation() == 90f || getRotation() == 270f) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }

        // While either video dimension is 0 these defaults stand: the spec size for EXACTLY or
        // AT_MOST, and the video dimension for UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            width = widthSize;
            height = heightSize;
            if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                // Cross-multiplying compares the aspect ratios without division and shrinks the
                // side that is too long. For example, a 1080x1080 exact box with a 1920x1080 video
                // gives 1920*1080 > 1080*1080, so height becomes 1080*1080/1920 = 607 after
                // integer truncation.
                if (videoWidth * heightSize < widthSize * videoHeight) {
                    width = heightSize * videoWidth / videoHeight;
                } else if (videoWidth * heightSize > widthSize * videoHeight) {
                    height = widthSize * videoHeight / videoWidth;
                }
            } else if (widthMode == View.MeasureSpec.EXACTLY) {
                // 以宽度等比缩放高度
                int scaledHeight = widthSize * videoHeight / videoWidth;
                // Example: width exactly 1080, height at most 500, video 1920x1080. scaledHeight
                // 607 exceeds 500, so height stays 500 and width becomes 500*1920/1080 = 888.
                if (heightMode == View.MeasureSpec.AT_MOST && scaledHeight > heightSize) {
                    width = heightSize * videoWidth / videoHeight;
                } else {
                    height = scaledHeight;
                }
            } else if (heightMode == View.MeasureSpec.EXACTLY) {
                // 以高度等比缩放宽度
                int scaledWidth = heightSize * videoWidth / videoHeight;
                if (widthMode == View.MeasureSpec.AT_MOST && scaledWidth > widthSize) {
                    height = widthSize * videoHeight / videoWidth;
                } else {
                    width = scaledWidth;
                }
            } else {
                // With neither dimension exact, sizing starts from the video size, shrinks to an
                // AT_MOST height, then shrinks again to an AT_MOST width. For example, a 1920x1080
                // video with limits of 1000x2000 keeps height 1080, then caps width at 1000 with
                // height 1080*1000/1920 = 562.
                int scaledWidth = videoWidth;
                if (heightMode == View.MeasureSpec.AT_MOST && videoHeight > heightSize) {
                    scaledWidth = scaledWidth * heightSize / videoHeight;
                } else {
                    height = videoHeight;
                }
                if (widthMode == View.MeasureSpec.AT_MOST && scaledWidth > widthSize) {
                    height = videoHeight * widthSize / videoWidth;
                } else {
                    width = scaledWidth;
                }
            }
        }
        setMeasuredDimension(width, height);

    }

    /**
     * Throws InstantReloadException for any name whose hash differs from the single value handled.
     * Otherwise it passes args[0] as a float to the superclass setRotation, bypassing the
     * override's change check and relayout.
     */
    public static Object ipc$super(XTextureView view, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != 1552713241) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/player/XTextureView"));
        }
        view.super$setRotation(((Number) args[0]).floatValue());
        return null;
    }

    /**
     * Lets the static ipc$super reach super.setRotation on the given view.
     */
    private void super$setRotation(float rotation) {
        super.setRotation(rotation);
    }
}
