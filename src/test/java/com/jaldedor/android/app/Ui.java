package com.jaldedor.android.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedor.android.operate.OperateTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Waiting, reading and tapping on screens in the shell's tests. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until done holds, 400 steps (20 s and more) at most, as OperateTestSupport.waitFor. */
    public static void waitFor(BooleanSupplier done) {
        OperateTestSupport.poll(done, 400, false);
        assertTrue(done.getAsBoolean());
    }

    /** Forgets the activities that the application and others (see nextStarted) were asked to start so far. */
    public static void clearStarted(Context... others) {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
        for (Context other : others) {
            if (other != null) {
                ShadowInstrumentation shadow = instrumentation(other);
                while (ReflectionHelpers.callInstanceMethod(shadow, "getNextStartedActivity") != null) {
                    // dropped
                }
            }
        }
    }

    private static ShadowInstrumentation instrumentation(Context other) {
        Object thread = ReflectionHelpers.getField(((ContextWrapper) other.getApplicationContext()).getBaseContext(), "mMainThread");
        return Shadow.extract(((ActivityThread) thread).getInstrumentation());
    }

    /** The next activity that from, the application or one of others asks for; ARouter starts
     *  them after its interceptors. A context kept in a static field since an earlier test's
     *  application starts activities through that application's instrumentation, read here too. */
    public static Intent nextStarted(Activity from, Context... others) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            if (started[0] == null) {
                started[0] = Shadows.shadowOf(from).getNextStartedActivity();
            }
            if (started[0] == null) {
                started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            for (Context other : others) {
                if (started[0] == null && other != null) {
                    started[0] = ReflectionHelpers.callInstanceMethod(instrumentation(other), "getNextStartedActivity");
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Waits until the screen shows every one of the texts; fails with what it shows. */
    public static void waitForTexts(Activity activity, String... texts) {
        BooleanSupplier shown = () -> {
            String all = text(activity);
            for (String t : texts) {
                if (!all.contains(t)) {
                    return false;
                }
            }
            return true;
        };
        OperateTestSupport.poll(shown, 400, false);
        assertTrue(text(activity), shown.getAsBoolean());
    }

    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the view as a finger does: lays its window out on the screen (the display's size),
     *  sends down and up at the view's centre to the window's root and runs the click they post;
     *  fails when the view is off the screen. */
    public static void tap(View view) {
        drag(view, 0);
    }

    /** Drags a finger from the view's centre dy pixels down (up when negative) in steps, rests, lifts. */
    public static void drag(View view, float dy) {
        View root = view.getRootView();
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue("off the screen at " + x + "," + y, view.isShown() && view.getHeight() > 0
                && x < screen.widthPixels && y < screen.heightPixels);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; dy != 0 && step <= 6; step++) { // the sixth rests a second, so that the lift flings nothing
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + (step < 6 ? step * 16 : 1000), MotionEvent.ACTION_MOVE, x, y + dy * Math.min(step, 5) / 5, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + (dy == 0 ? 50 : 1000), MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper(); // the click the view posts
    }

    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static String text(Activity activity) {
        layout(activity);
        return text(activity.getWindow().getDecorView());
    }

    /** The list row (child of a RecyclerView) that shows the text. */
    public static View rowWith(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
