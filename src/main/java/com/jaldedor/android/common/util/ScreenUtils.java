/*
 * Static helpers for screen size, dp/px conversion, view positioning, status and navigation bar
 * heights, and bitmap cropping. Screen width and height are cached together in static fields:
 * whichever of getW or getH runs first fills both, and later calls return the cache without
 * querying the display. The conversion helpers return -1 when the context is null, and the int
 * variants round that result too.
 */
package com.jaldedor.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

public class ScreenUtils {
    public static int StatusBarHeight;
    public static int screenHeight;
    public static int screenWidth;

    //得到屏幕宽度（单位像素）
    public static int getW(Context activity) {
        // Zero means "not measured yet", so a real measurement is cached and reused for all later
        // calls.
        if (screenWidth != 0) {
            return screenWidth;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);

        screenHeight = outSize.y; // 屏幕高度（像素）
        screenWidth = outSize.x;
        return outSize.x;
    }

    //得到屏幕高度（单位像素）
    public static int getH(Context activity) {
        if (screenHeight != 0) {
            return screenHeight;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);

        screenHeight = outSize.y; // 屏幕高度（像素）
        screenWidth = outSize.x;
        return outSize.y;
    }

    public static float dpToPx(Context context, float dpValue) {
        if (context == null) {
            return -1;
        }
        // Density is the px-per-dp factor; at density 2.0, 10dp becomes 20px.
        final float scale = (context.getResources().getDisplayMetrics().density);
        return dpValue * scale;
    }

    public static float pxToDp(Context context, float pxValue) {
        if (context == null) {
            return -1;
        }
        final float scale = (context.getResources().getDisplayMetrics().density);
        return pxValue / scale;
    }

    /**
     * Converts a dp value to pixels, rounded to the nearest whole pixel.
     */
    public static int dpToPxInt(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to nearest, so 10.3 becomes 10 and
        // 10.6 becomes 11; a null context gives (int)(-0.5), which is 0.
        return (int) (dpToPx(context, dpValue) + 0.5f);
    }

    public static int pxToDpCeilInt(Context context, float pxValue) {
        // Rounds half up the same way as dpToPxInt; 45px at density 2.0 gives 22.5 + 0.5,
        // truncated to 23.
        return (int) (pxToDp(context, pxValue) + 0.5f);
    }

    /**
     * Set left and top of a view.
     *
     * @param target The target view.
     * @param x      Horizontal coord of the left-top corner.
     * @param y      Vertical coord of the left-top corner.
     */
    public static void setLayout(View target, int x, int y) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(target.getLayoutParams());

        // Right and bottom margins are the view's width and height offset by x and y; for width
        // 100 and x 10 the right margin is 110.
        params.setMargins(x, y, params.width + x, params.height + y);
        // The margins are carried into new RelativeLayout.LayoutParams, replacing the view's
        // current params.
        target.setLayoutParams(new RelativeLayout.LayoutParams(params));
    }

    public static int getStatusHeight(Activity activity) {
        int statusBarHeight = 0;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the space taken by the status bar; the
        // reflection path below runs only when it is 0.
        statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            Class<?> c = null;
            Object obj = null;
            try {
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The internal field holds a resource id, which getDimensionPixelSize turns into
                // pixels; any exception caught below is printed and the result stays 0.
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Context ctx) {
        if (!(ctx instanceof Activity)) {
            return 0;
        }
        Activity activity = (Activity) ctx;
        Display d = activity.getWindow().getWindowManager().getDefaultDisplay();

        Point point = new Point();
        d.getRealSize(point);
        int realHeight = point.y;
        int realWidth = point.x;

        int navigationBarHeight;
        View decorView = activity.getWindow().getDecorView();
        // Value 2 is Configuration.ORIENTATION_LANDSCAPE; there the bar width is the gap between
        // the real screen width and the content view's width.
        if (2 == ctx.getResources().getConfiguration().orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            navigationBarHeight = Math.abs(realWidth - contentView.getWidth());
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // In portrait, a real height of 2340 and a visible frame bottom of 2214 give 126.
            navigationBarHeight = Math.abs(rect.bottom - realHeight);
        }
        return navigationBarHeight;
    }

    /**
     * 裁一个块图
     */
    public static Bitmap cropBitmap(Bitmap src, int x, int y, int width, int height) {
        return cropBitmap(src, x, y, width, height, true);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height, boolean recycle) {
        // A crop covering the whole bitmap returns the source itself and never recycles it.
        if (x == 0 && y == 0 && width == bitmap.getWidth() && height == bitmap.getHeight())
            return bitmap;
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
        // When recycle is true and a new bitmap was made, the source is recycled and callers must
        // not use it afterwards; the five-argument overload always asks for this.
        if (recycle && cropBitmap != bitmap)
            bitmap.recycle();
        return cropBitmap;
    }

}
