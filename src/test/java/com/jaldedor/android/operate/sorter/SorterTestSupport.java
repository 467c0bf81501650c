package com.jaldedor.android.operate.sorter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jaldedor.android.operate.OperateTestSupport;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Builds the activity the app started last and reads the texts on screen (the steps OperateTestSupport holds). */
final class SorterTestSupport {
    private SorterTestSupport() {
    }

    static Activity next() {
        return OperateTestSupport.started();
    }

    static List<String> texts(Activity activity) {
        return OperateTestSupport.texts(activity);
    }

    static List<String> texts(View view) {
        return OperateTestSupport.texts(view);
    }

    /** Waits for done, running the main looper; fails the test when it does not come. */
    static void waitFor(BooleanSupplier done) {
        OperateTestSupport.waitForFrames(done);
    }

    /** Lets a refused input run its course (it leaves nothing to wait on). */
    static void settle() {
        OperateTestSupport.poll(() -> false, 20, true);
    }

    /** The dialog of the given type showing now, or null. */
    static Dialog shown(Class<?> type) {
        return OperateTestSupport.shown(type);
    }
}
