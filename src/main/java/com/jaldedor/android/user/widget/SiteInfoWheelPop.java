/*
 * Provides a popup wheel picker that runs in two modes on one layout: an hour-and-minute pair for
 * start or end times, or a single wheel listing companies, centers or posts. Callers choose the
 * mode with initTimeTypeData or initCompanyCenterTypeData, set type through setTitle, then show
 * the popup. The wheel listeners keep hourIndex, minuteIndex and companyCenterIndex up to date,
 * and the sure button reads them according to type and reports the chosen text through DataBack.
 * Showing dims the host activity to alpha 0.5. Dismissing restores it, resets the wheels and
 * clears the time indexes, so the time wheels start at the first item on each opening.
 */
package com.jaldedor.android.user.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.widget.loopview.LoopView;
import com.jaldedor.android.user.widget.loopview.OnItemScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点信息 时间、站点所属类别 滚轮选择器
 */
public class SiteInfoWheelPop extends PopupWindow {

    /**
     * When set, each method below hands its arguments to this object and returns without running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "SiteInfoWheelPop";
    /**
     * Type codes for setTitle: TIME_START and TIME_END select the two time wheels, and COMPANY, JV
     * and POST select the single list wheel.
     */
    public static final int TIME_START = 1;
    public static final int TIME_END = 2;
    public static final int COMPANY = 3;
    public static final int JV = 4;
    public static final int POST = 5;
    private Context context;
    private LoopView hourView;
    private LoopView minuteView;
    /**
     * Filled once with "00" to "23" on the first initTimeData call and reused on every later call.
     */
    private List<String> hourStr = new ArrayList<>(32);
    /**
     * Holds only "00" and "30", so minutes are picked in half-hour steps.
     */
    private List<String> minuteStr = new ArrayList<>(2);
    /**
     * Filled by copying in initCompanyCenterTypeData, and cleared when that method receives null
     * or empty input.
     */
    private List<String> companyCenterList = new ArrayList<>(4);
    /**
     * Wheel positions written by the scroll listeners and read as list indexes by the sure button.
     */
    private int hourIndex;
    private int minuteIndex;
    private int companyCenterIndex;
    private TextView timeWheelTitle;
    private LinearLayout timeWheelContainer;
    private LoopView loopViewCompanyCenter;
    /**
     * Stays -1 until setTitle runs. While type matches none of the five codes, the sure button
     * neither reports nor dismisses.
     */
    private int type = -1;
    /**
     * Receives the pick. Time modes report index 0 with "HH:mm" text, and list modes report the
     * item's index and text.
     */
    private DataBack dataBack;

    public void setDataBack(DataBack dataBack) {
        IpChange $ipChange = SiteInfoWheelPop.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("45a2356d", new Object[]{this, dataBack});
            return;
        }

        this.dataBack = dataBack;
    }

    public interface DataBack {
        void indexBack(int index, String value);
    }

    public SiteInfoWheelPop(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        IpChange $ipChange = SiteInfoWheelPop.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }

        // Inflated with no parent; initPop makes it the popup's content view.
        View view =
                LayoutInflater.from(context).inflate(R.layout.site_info_wheel_view_layout, null);
        timeWheelTitle = view.findViewById(R.id.time_wheel_title);
        timeWheelContainer = view.findViewById(R.id.time_wheel_container);
        hourView = view.findViewById(R.id.loopView_hour);
        minuteView = view.findViewById(R.id.loopView_minute);
        loopViewCompanyCenter = view.findViewById(R.id.loopView_company_center);
        view.findViewById(R.id.time_wheel_cancle)
                .setOnClickListener(
                        v -> {
                            IpChange $ipChange1 = SiteInfoWheelPop.$ipChange;
                            if ($ipChange1 instanceof IpChange) {
                                $ipChange1.ipc$dispatch("513f32af", new Object[] {this, v});
                                return;
                            }

                            // Goes through the overridden dismiss, so the wheels reset and the
                            // window alpha returns to 1.
                            dismiss();
                        });
        view.findViewById(R.id.time_wheel_sure)
                .setOnClickListener(
                        v -> {
                            IpChange $ipChange1 = SiteInfoWheelPop.$ipChange;
                            if ($ipChange1 instanceof IpChange) {
                                $ipChange1.ipc$dispatch("f96179d9", new Object[] {this, v});
                                return;
                            }

                            // For both time types the text is built from the two lists. For
                            // example, hourIndex 9 and minuteIndex 1 give "09:30", which is
                            // reported with index 0.
                            if (type == TIME_START || type == TIME_END) {
                                dataBack.indexBack(
                                        0, hourStr.get(hourIndex) + ":" + minuteStr.get(minuteIndex));
                                dismiss();
                            } else if (type == COMPANY || type == JV || type == POST) {
                                // An empty list reports nothing, but the popup is still closed
                                // below.
                                if (!companyCenterList.isEmpty()) {
                                    dataBack.indexBack(
                                            companyCenterIndex, companyCenterList.get(companyCenterIndex));
                                }
                                dismiss();
                            }
                        });
        initPop(view);
    }

    private void initPop(View view) {
        IpChange $ipChange = SiteInfoWheelPop.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("392d0aa", new Object[]{this, view});
            return;
        }

        setContentView(view);
        // Spans the full width at content height and uses the window animation style for entering
        // and leaving.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.window_anim_style);
        // A fully transparent background, since the alpha bits are zero. It is non-null, so
        // outside touches can close the popup.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
    }

    /**
     * Unlike RemoveSiteMemberPopWindow, this changes only the window alpha and adds no dim flag.
     */
    public void backgroundAlpha(Activity activity, float alpha) {
        IpChange $ipChange = SiteInfoWheelPop.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d3f7b377", new Object[]{this, activity, new Float(alpha)});
            return;
        }

        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        IpChange $ipChange = SiteInfoWheelPop.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch(
                    "4806797d", new Object[] {this, parent, new Integer(gravity), new Integer(x), new Integer(y)});
            return;
        }

        super.showAtLocation(parent, gravity, x, y);
        // Dims after showing, which requires the constructor's Context to be an Activity.
        backgroundAlpha((Activity) context, 0.5f);
    }

    /**
     * The public entry for time mode; it only delegates to initTimeData.
     */
    public void initTimeTypeData() {
        IpChange $ipChange = SiteInfoWheelPop.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("65500d28", new Object[]{this});
            return;
        }

        initTimeData();
    }

    private void initTimeData() {
        IpChange $ipChange = SiteInfoWheelPop.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6139ca4e", new Object[]{this});
            return;
        }

        // Indexes are reset first so that a previous choice cannot reach the next sure tap.
        hourIndex = 0;
        minuteIndex = 0;
        timeWheelContainer.setVisibility(View.VISIBLE);
        loopViewCompanyCenter.setVisibility(View.GONE);
        // A non-empty hourStr means the items and listeners were set on an earlier call, so only
        // the positions go back to the first item.
        if (!hourStr.isEmpty()) {
            hourView.setCurrentPosition(0);
            minuteView.setCurrentPosition(0);
        } else {
            // Builds two-digit hours, so 7 becomes "07" and 15 stays "15", giving 24 entries from
            // 0 to 23.
            for (int i = 0; i < 24; i++) {
                if (i < 10) {
                    hourStr.add("0" + i);
                } else {
                    hourStr.add(i + "");
                }
            }
            minuteStr.add("00");
            minuteStr.add("30");
            // Both callbacks store currentItem, so hourIndex follows the wheel whichever of the
            // two LoopView calls.
            hourView.setOnItemScrollListener(
                    new OnItemScrollListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onItemScrolledWithOffset(
                                LoopView view,
                                int currentItem,
                                int allVisibleItemCount,
                                int firstItemOffset,
                                int max) {
                            IpChange $ipChange1 = $ipChange;
                            if ($ipChange1 instanceof IpChange) {
                                $ipChange1.ipc$dispatch(
                                        "4a2fa7b6",
                                        new Object[] {
                                                this,
                                                view,
                                                new Integer(currentItem),
                                                new Integer(allVisibleItemCount),
                                                new Integer(firstItemOffset),
                                                new Integer(max)
                                        });
                                return;
                            }

                            Log.e(TAG, "hourView onItemScrollStateChanged: " + currentItem);
                            hourIndex = currentItem;
                        }

                        @Override
                        public void onItemScrolled(
                                LoopView view, int currentItem, int allVisibleItemCount, int firstItemOffset) {
                            IpChange $ipChange1 = $ipChange;
                            if ($ipChange1 instanceof IpChange) {
                                $ipChange1.ipc$dispatch(
                                        "a78de8ed",
                                        new Object[] {
                                                this,
                                                view,
                                                new Integer(currentItem),
                                                new Integer(allVisibleItemCount),
                                                new Integer(firstItemOffset)
                                        });
                                return;
                            }

                            Log.e(TAG, "hourView onItemScrolling: " + currentItem);
                            hourIndex = currentItem;
                        }
                    });
            // Mirrors the hour listener and keeps minuteIndex, an index into the two-item
            // minuteStr.
            minuteView.setOnItemScrollListener(
                    new OnItemScrollListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onItemScrolledWithOffset(
                                LoopView view,
                                int currentItem,
                                int allVisibleItemCount,
                                int firstItemOffset,
                                int max) {
                            IpChange $ipChange1 = $ipChange;
                            if ($ipChange1 instanceof IpChange) {
                                $ipChange1.ipc$dispatch(
                                        "4a2fa7b6",
                                        new Object[] {
                                                this,
                                                view,
                                                new Integer(currentItem),
                                                new Integer(allVisibleItemCount),
                                                new Integer(firstItemOffset),
                                                new Integer(max)
                                        });
                                return;
                            }

                            Log.e(TAG, "minuteView onItemScrollStateChanged: " + currentItem);
                            minuteIndex = currentItem;
                        }

                        @Override
                        public void onItemScrolled(
                                LoopView view, int currentItem, int allVisibleItemCount, int firstItemOffset) {
                            IpChange $ipChange1 = $ipChange;
                            if ($ipChange1 instanceof IpChange) {
                                $ipChange1.ipc$dispatch(
                                        "a78de8ed",
                                        new Object[] {
                                                this,
                                                view,
                                                new Integer(currentItem),
                                                new Integer(allVisibleItemCount),
                                                new Integer(firstItemOffset)
                                        });
                                return;
                            }

                            Log.e(TAG, "minuteView onItemScrolling: " + currentItem);
                            minuteIndex = currentItem;
                        }
                    });
            // Items are set after the listeners are attached, and both wheels then start at
            // position 0, which matches the indexes reset above.
            hourView.setItems(hourStr);
            minuteView.setItems(minuteStr);
            hourView.setInitPosition(0);
            minuteView.setInitPosition(0);
        }
    }

    public void initCompanyCenterTypeData(List<String> companyCenterDataList) {
        IpChange $ipChange = SiteInfoWheelPop.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7714049e", new Object[]{this, companyCenterDataList});
            return;
        }

        // Null or empty input clears any old list and its wheel, then returns before the visible
        // wheel section is switched.
        if (companyCenterDataList == null || companyCenterDataList.size() == 0) {
            if (!companyCenterList.isEmpty()) {
                companyCenterList.clear();
                loopViewCompanyCenter.setItems(companyCenterList);
            }
            return;
        }
        // The caller's list is copied, so later changes to it do not reach the wheel.
        companyCenterList.clear();
        companyCenterList.addAll(companyCenterDataList);
        // Hides the hour and minute pair and shows the single list wheel in its place.
        timeWheelContainer.setVisibility(View.GONE);
        loopViewCompanyCenter.setVisibility(View.VISIBLE);
        // The listener stores the picked index, which the sure button uses with
        // companyCenterList.get.
        loopViewCompanyCenter.setListener(
                index -> {
                    IpChange $ipChange1 = SiteInfoWheelPop.$ipChange;
                    if ($ipChange1 instanceof IpChange) {
                        $ipChange1.ipc$dispatch("c062aa25", new Object[] {this, new Integer(index)});
                        return;
                    }

                    companyCenterIndex = index;
                });
        loopViewCompanyCenter.setItems(companyCenterList);
        // Reset so that the sure button reads the first item until the user scrolls, which matches
        // setInitPosition(0).
        companyCenterIndex = 0;
        loopViewCompanyCenter.setInitPosition(0);
    }

    public void setTitle(int type) {
        IpChange $ipChange = SiteInfoWheelPop.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("afdc1a06", new Object[]{this, new Integer(type)});
            return;
        }

        // The type is stored before any check, so it decides the sure button's branch even when
        // the value matches none of the five codes. In that case the title text is left unchanged.
        this.type = type;
        if (type == TIME_START) {
            timeWheelTitle.setText("选择开始时间");
        } else if (type == TIME_END) {
            timeWheelTitle.setText("选择结束时间");
        } else if (type == COMPANY) {
            timeWheelTitle.setText("选择所属公司");
        } else if (type == JV) {
            timeWheelTitle.setText("选择共配中心");
        } else if (type == POST) {
            timeWheelTitle.setText("选择岗位");
        }
    }

    @Override
    public void dismiss() {
        IpChange $ipChange = SiteInfoWheelPop.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }

        // The null checks let dismiss run even when the wheels have not been assigned.
        if (hourView != null) {
            hourView.setInitPosition(0);
        }
        if (minuteView != null) {
            minuteView.setInitPosition(0);
        }
        super.dismiss();
        // Brings the host window back to full opacity after the popup closes.
        backgroundAlpha((Activity) context, 1f);

        hourIndex = 0;
        minuteIndex = 0;
    }

    /** Hot-patch entry that routes a named call to the matching super method. */
    public static Object ipc$super(SiteInfoWheelPop pop, String methodName, Object... args)
            throws InstantReloadException {
        // Two hashes are routed, one to super$dismiss and one to super$showAtLocation with its
        // four arguments unboxed from Number. Any other name throws.
        int hashCode = methodName.hashCode();
        if (hashCode == -1373052399) {
            pop.super$dismiss();
            return null;
        }
        if (hashCode == 1208383869) {
            pop.super$showAtLocation((View) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                    ((Number) args[3]).intValue());
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/user/widget/SiteInfoWheelPop"));
    }

    /**
     * Gives ipc$super a direct path to PopupWindow.showAtLocation that skips the dimming done in
     * the override.
     */
    private void super$showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Closes through PopupWindow directly, skipping the wheel reset and alpha restore done in the
     * override.
     */
    private void super$dismiss() {
        super.dismiss();
    }
}
