package com.jaldedor.android.operate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.common.widget.SliderDragView;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.operate.model.ParcleChannelBottomItemModel;
import com.jaldedor.android.operate.widget.dialog.ParcelChannelBottomDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Screen steps the tests share: open a route as the app does, read what the screen shows, wait for it. */
public final class OperateTestSupport {
    private OperateTestSupport() {
    }

    /** The list (id) of the dialog fragment shown under tag, laid out, once it holds rows rows. */
    static RecyclerView shownList(FragmentManager fm, String tag, int id, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        BooleanSupplier shown = () -> {
            Fragment dialog = fm.findFragmentByTag(tag);
            list[0] = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(id);
            if (list[0] != null) {
                list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                list[0].layout(0, 0, 1080, list[0].getMeasuredHeight());
            }
            return list[0] != null && list[0].findViewHolderForAdapterPosition(rows - 1) != null;
        };
        waitFor(shown);
        return list[0];
    }

    /** Taps the action of that item type on the 更多 sheet (ParcelChannelBottomDialog) shown in fm. */
    static void chooseMore(FragmentManager fm, int itemType) {
        BaseQuickAdapter<?, ?> items = (BaseQuickAdapter<?, ?>) shownList(fm, ParcelChannelBottomDialog.TAG, R.id.parcel_channel_rv, 1).getAdapter();
        RecyclerView actions = shownList(fm, ParcelChannelBottomDialog.TAG, R.id.parcel_channel_rv, items.getItemCount());
        for (int i = 0; i < items.getData().size(); i++) {
            if (((ParcleChannelBottomItemModel) items.getData().get(i)).getItemType() == itemType) {
                actions.findViewHolderForAdapterPosition(i + items.getHeaderLayoutCount()).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no action " + itemType + " in " + texts(actions));
    }

    /** Answers the not-recognised (or not-matched) bill dialog on page with its left or right button. */
    public static void answer(android.support.v4.app.FragmentActivity page, int button) {
        Fragment[] ask = new Fragment[1];
        waitFor(() -> (ask[0] = page.getSupportFragmentManager().findFragmentByTag(XNSelectAlertDialog.TAG)) != null
                && ask[0].getView() != null && ask[0].isResumed());
        ask[0].getView().findViewById(button).performClick();
        poll(() -> page.getSupportFragmentManager().findFragmentByTag(XNSelectAlertDialog.TAG) == null, 100, true);
    }

    /** The batch page (/operate/batchSign) the intent opens: taps the sign-by point named and drags the slider to sign. */
    static void signBy(Intent batchPage, String point) {
        Activity signBy = Robolectric.buildActivity(com.jaldedor.android.operate.activity.BatchSignActivity.class, batchPage).setup().get();
        RecyclerView points = signBy.findViewById(R.id.recycle_operate);
        waitFor(() -> texts(points).contains(point));
        for (int i = 0; i < points.getAdapter().getItemCount(); i++) {
            View row = points.findViewHolderForAdapterPosition(i) == null ? null : points.findViewHolderForAdapterPosition(i).itemView;
            if (row != null && texts(row).contains(point)) {
                row.performClick();
            }
        }
        slide(signBy);
    }

    /**
     * Drags the thumb of the page's shown slide-to-confirm bar to the track's end with a finger: down on the thumb,
     * moves across, up, as the window hands a user's touch to its views.
     */
    public static void slide(Activity page) {
        SliderDragView[] slider = new SliderDragView[1];
        waitForFrames(() -> (slider[0] = shownSlider(page.getWindow().getDecorView())) != null && slider[0].getWidth() > 0);
        View thumb = slider[0].findViewById(R.id.rl_drag_real_layout);
        int[] at = new int[2];
        thumb.getLocationInWindow(at);
        float x = at[0] + thumb.getWidth() / 2f;
        float y = at[1] + thumb.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            x += slider[0].getWidth() / 10f;
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x, y, 0));
        pause();
    }

    private static SliderDragView shownSlider(View view) {
        if (view instanceof SliderDragView && view.isShown()) {
            return (SliderDragView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SliderDragView found = shownSlider(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Activity open(Postcard postcard) {
        postcard.navigation(RuntimeEnvironment.getApplication());
        return started();
    }

    public static Activity open(String path) {
        return open(ARouter.getInstance().build(path));
    }

    /** The activity the app asked Android to start last (from any context), created and resumed as Android would. */
    public static Activity started() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return build(next[0]);
    }

    /** The activity an intent names, created and resumed as Android would. */
    public static Activity build(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views under view. */
    public static List<String> texts(View view) {
        return texts(view, false);
    }

    /** The texts of every text view under view, hidden ones too. */
    public static List<String> allTexts(View view) {
        return texts(view, true);
    }

    private static List<String> texts(View view, boolean hidden) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && (hidden || view.getVisibility() == View.VISIBLE) && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), hidden));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The dialog of the given type showing now, or null. */
    public static Dialog shown(Class<?> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * The backend's global config reaches the app as at start: Orange starts with the init tasks once the agreement is
     * signed and fetches its groups from the backend, and the main lifecycle reads the global group (pages that speak
     * through TTS need it).
     */
    public static void loadGlobalConfig() {
        com.jaldedor.android.common.service.ServiceFactory.getService(com.jaldedor.android.common.service.IAppService.class).onAgreementSigned();
        com.taobao.orange.OrangeConfig.getInstance().forceCheckUpdate();
        com.jaldedor.android.common.orange.OrangeConfigHelper.getAppGlobalOrangeConfig();
    }

    /**
     * Stock-taking tests: signs in the operate tests' account at station, which holds the waybills (in station, for
     * phone); answers the undo for @After: the account's station back, the inventory tasks and the waybills gone.
     */
    public static Runnable inventoryStation(String station, String phone, String... waybills) {
        com.jaldedor.android.operate.flows.FlowTestSupport.signIn();
        String before = com.jaldedor.android.common.user.XNUser.getInstance().getUnionCode();
        com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode(station);
        for (String waybill : waybills) {
            com.jaldedor.android.operate.flows.FlowTestSupport.waybill(waybill, phone, stationserver.OperateApis.IN).put("unionCode", station);
        }
        return () -> {
            com.jaldedor.android.common.user.XNUser.getInstance().saveUnionCode(before);
            stationserver.StationServer.table(stationserver.CollectApis.INVENTORY).clear();
            for (String waybill : waybills) {
                stationserver.StationServer.table(stationserver.OperateApis.WAYBILLS).remove(waybill);
            }
        };
    }

    /** Runs the main looper until done holds; fails the test when it does not within 400 steps (20 s and more). */
    public static void waitFor(BooleanSupplier done) {
        if (!poll(done, 400, false)) {
            throw new AssertionError("timed out waiting");
        }
    }

    /** waitFor, advancing the looper's clock each step: for work a page posts for later (frames, list layouts, keyboard pops). */
    public static void waitForFrames(BooleanSupplier done) {
        if (!poll(done, 400, true)) {
            throw new AssertionError("timed out waiting");
        }
    }

    /** Lets 100 steps (5 s and more) pass: a page's tap or repeat guard, or work that leaves nothing to wait on. */
    public static void pause() {
        poll(() -> false, 100, false);
    }

    /**
     * Runs the main looper until done holds, for at most the given steps of 50 ms (wall time; with frames, the looper's
     * clock too); says whether it holds.
     */
    public static boolean poll(BooleanSupplier done, int steps, boolean frames) {
        boolean met;
        for (int i = 0; !(met = done.getAsBoolean()) && i < steps; i++) {
            if (frames) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                ShadowLooper.idleMainLooper();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        return met;
    }
}
