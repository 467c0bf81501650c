package com.jaldedor.android.operate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldedor.android.operate.model.ParcleChannelBottomItemModel;
import com.jaldedor.android.operate.widget.dialog.ParcelChannelBottomDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens a route as the app does and waits for what the screen shows. */
final class OperateTestSupport {
    private OperateTestSupport() {
    }

    /** The list (id) of the dialog fragment shown under tag, laid out, once it holds rows rows; fails when it does not come. */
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
        if (!shown.getAsBoolean()) {
            throw new AssertionError(tag + " not shown");
        }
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

    static Activity open(Postcard postcard) {
        postcard.navigation(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static Activity open(String path) {
        return open(ARouter.getInstance().build(path));
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
