/*
 * Shows a stacked image and splits its fixed-size artwork, centred in the view, into eight tap
 * regions around the centre. onLayout rebuilds the region shapes for the current size. A caller
 * feeds touches through onPeekTouchEvent, which records the region under the down and the up; on
 * the up, computeRegionClick reports the region number to the listener when both match and
 * tracking is on.
 */
package com.milavan.joystick.widgets;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.milavan.joystick.R;
import com.milavan.joystick.utils.DensityUtils;

public class LayerImageView extends AppCompatImageView {

    public interface OnRegionClickListener {
        void onRegionClick(int position);
    }


    /**
     * One tap region: its 1-based number, its outline and the Region used for hit tests.
     */
    private static class RegionItem {
        // 位置编号(从1开始)
        private int position;
        // 区域边缘路径
        private Path path;
        // 区域实例
        private Region region;
    }

    /**
     * Slot pos-1 holds region pos; the slots are null until the first layout.
     */
    private RegionItem[] regionItems;
    /**
     * -1 means the touch was in no region; 0 is the value before any touch.
     */
    private int downPosition;
    private int upPosition;
    private boolean trackClick;
    private OnRegionClickListener listener;

    public LayerImageView(Context context) {
        super(context);
        regionItems = new RegionItem[8];
        downPosition = upPosition = 0;
        trackClick = false;
        loadResources();
    }

    public LayerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        regionItems = new RegionItem[8];
        downPosition = upPosition = 0;
        trackClick = false;
        loadResources();
    }

    public LayerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        regionItems = new RegionItem[8];
        downPosition = upPosition = 0;
        trackClick = false;
        loadResources();
    }

    private void loadResources() {
        // The view neither clicks nor takes focus itself, so region clicks come only through
        // onPeekTouchEvent.
        setClickable(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        // 设置占位图
        setImageResource(R.mipmap.img_crash_warning_placeholder);
    }

    public void showAllLayer(Drawable[] drawables) {
        // Stacks all the given drawables in one LayerDrawable, replacing the placeholder.
        setImageDrawable(new LayerDrawable(drawables));
    }

    /**
     * Final and empty, so an ordinary click listener can never be installed.
     */
    @Override
    public final void setOnClickListener(@Nullable View.OnClickListener l) {
        // do nothing
    }

    /**
     * While false, a matching down and up produce no callback.
     */
    public void setTrackClick(boolean trackClick) {
        this.trackClick = trackClick;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is taken from the layout bounds, so the regions match the view at any offset in
        // its parent.
        generateHotAreaInfo(right - left, bottom - top);
    }

    public void setOnRegionClickListener(OnRegionClickListener listener) {
        this.listener = listener;
    }

    private void generateHotAreaInfo(int w, int h) {
        // 以视图左上角为(0,0)生成8块点击区域的Path及Region
        int jW = DensityUtils.dip2px(getContext(), 414); // 图像真实尺寸
        int jH = DensityUtils.dip2px(getContext(), 178);

        int jX = (w - jW) / 2;
        int jY = (h - jH) / 2;

        final int cX = w / 2;
        final int cY = h / 2;

        // 右、左两侧圆弧所在矩形
        RectF arcRightOuter = new RectF(jX + jW - px(178), jY, jX + jW, jY + px(178));
        RectF arcLeftOuter = new RectF(jX, jY, jX + px(178), jY + px(178));

        // 区域1
        Path path1 = new Path();
        path1.moveTo(jX + px(170), jY + jH);
        path1.lineTo(jX + px(244), jY + jH);
        path1.lineTo(cX, cY);
        path1.close();
        setRegionItem(1, path1);

        // 区域2
        Path path2 = new Path();
        path2.arcTo(arcRightOuter, 53, 37);
        path2.lineTo(jX + px(244), jY + jH);
        path2.lineTo(cX, cY);
        path2.close();
        setRegionItem(2, path2);

        // 区域3
        Path path3 = new Path();
        path3.arcTo(arcRightOuter, 53, -106);
        path3.lineTo(cX, cY);
        path3.close();
        setRegionItem(3, path3);

        // 区域4
        Path path4 = new Path();
        path4.arcTo(arcRightOuter, -53, -37);
        path4.lineTo(jX + px(244), jY);
        path4.lineTo(cX, cY);
        path4.close();
        setRegionItem(4, path4);

        // 区域5
        Path path5 = new Path();
        path5.moveTo(jX + px(170), jY);
        path5.lineTo(jX + px(244), jY);
        path5.lineTo(cX, cY);
        path5.close();
        setRegionItem(5, path5);

        // 区域6
        Path path6 = new Path();
        path6.arcTo(arcLeftOuter, 233, 37);
        path6.lineTo(jX + px(170), jY);
        path6.lineTo(cX, cY);
        path6.close();
        setRegionItem(6, path6);

        // 区域7
        Path path7 = new Path();
        path7.arcTo(arcLeftOuter, 127, 106);
        path7.lineTo(cX, cY);
        path7.close();
        setRegionItem(7, path7);

        // 区域8
        Path path8 = new Path();
        path8.arcTo(arcLeftOuter, 127, -37);
        path8.lineTo(jX + px(170), jY + jH);
        path8.lineTo(cX, cY);
        path8.close();
        setRegionItem(8, path8);
    }

    private void setRegionItem(int pos, Path path) {
        // Numbers outside 1 to 8 are ignored, which keeps pos-1 inside the array.
        if (pos <= 0 || pos > 8) {
            return;
        }
        RectF pathBounds = new RectF();
        // Region.setPath needs a clip; the path's own bounds, cut to whole pixels, serve as that
        // clip.
        path.computeBounds(pathBounds, true);
        Region region = new Region();
        region.setPath(
                path,
                new Region((int) pathBounds.left, (int) pathBounds.top, (int) pathBounds.right, (int) pathBounds.bottom)
        );

        RegionItem item = new RegionItem();
        item.position = pos;
        item.path = path;
        item.region = region;
        regionItems[pos - 1] = item;
    }

    public void onPeekTouchEvent(MotionEvent event) {
        float x, y;
        // Raw screen coordinates are checked against the view's on-screen rectangle, so the event
        // may come from another view's coordinate space.
        x = event.getRawX();
        y = event.getRawY();
        int[] loc = new int[2];
        this.getLocationOnScreen(loc);

        Rect peekRect = new Rect(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight());

        // 判断触点是否落在视图内
        if (!peekRect.contains((int) x, (int) y)) {
            // A down outside the view clears the down position from an earlier touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downPosition = -1;
            }
            Log.d("LayerImageView", "touch out of bounds");
            return;
        }

        // Converted to view-local pixels, the origin the regions were built in.
        x = (int) x - loc[0];
        y = (int) y - loc[1];

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The first region containing the point wins; -1 if none does.
                for (RegionItem item : regionItems) {
                    if (item.region.contains((int)x, (int)y)) {
                        downPosition = item.position;
                        break;
                    } else {
                        downPosition = -1;
                    }
                }
            }
            break;

            // An up inside the view records its region and evaluates the click; an up outside
            // returns early above without evaluating.
            case MotionEvent.ACTION_UP: {
                for (RegionItem item : regionItems) {
                    if (item.region.contains((int)x, (int)y)) {
                        upPosition = item.position;
                        break;
                    } else {
                        upPosition = -1;
                    }
                }
                computeRegionClick();
            }
            break;

            default:
                break;
        }
    }

    private int px(int val) {
        return DensityUtils.dip2px(getContext(), val);
    }

    public void computeRegionClick() {
        if (!trackClick) {
            return;
        }
        Log.e("LayerImageView", "down=" + downPosition + " ,up=" + upPosition);
        // Down in 3 and up in 3 reports 3; down 3 and up 4, or either at -1, reports nothing.
        if (downPosition == -1 || upPosition == -1 || downPosition != upPosition) {
            Log.e("LayerImageView", "invalid click, down=" + downPosition + " ,up=" + upPosition);
            return;
        }

        if (listener != null) {
            listener.onRegionClick(downPosition);
        }
    }
}
