/*
 * Horizontal tab strip with two text items, 搜运单 and 加入站点, where the selected item sits in the
 * middle and a click slides the row so the clicked item takes its place. bindItemView must be
 * called after construction to create one TextView per ItemData and attach the click listeners.
 * onLayout then centers the first child, chains the rest to its right, and records each child's
 * width and margins in mChildLengthInfos. A click updates currentSelectedPosition and
 * lastSelectedPosition, and handleChildSelect turns the recorded sizes into a Scroller animation
 * that computeScroll plays back, recolours the two items and notifies the ItemSelectCallback.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;

import java.util.ArrayList;
import java.util.List;

// 搜运单的底部指示器
public class SearchPageBottomIndicator extends LinearLayout {

    /**
     * When this static hook is non-null, each method that checks it hands its arguments to
     * ipc$dispatch and skips its own body, returning the hook's result where a value is expected;
     * while it stays null each method runs as written.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Values of ItemData.type, so a callback can tell which item was chosen; they equal the items'
     * list positions as buildItemData adds them.
     */
    public static final int SEARCH_BILL = 0;
    public static final int JOIN_STATION = 1;

    /**
     * Optional listener; while it is null, selections still scroll and recolour but nobody is
     * notified.
     */
    private ItemSelectCallback mItemSelectCallback;

    /**
     * Drives the slide animation; the accelerating interpolator makes each 100 ms move start
     * slowly and speed up.
     */
    private Scroller mScroller;
    // 当前选中位置
    private int currentSelectedPosition = 0;
    // 上次选中位置
    private int lastSelectedPosition = 0;

    // 每个item占的长度信息
    private List<ChildLengthInfo> mChildLengthInfos = new ArrayList<>();
    /**
     * Source for bindItemView and for the callback argument, indexed by the same position as the
     * child views and mChildLengthInfos.
     */
    private List<ItemData> mItemData = new ArrayList<>();

    public SearchPageBottomIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mScroller = new Scroller(context, new AccelerateInterpolator());
        // Only the data list is filled here; no child views exist until bindItemView is called.
        buildItemData();
    }

    public void setItemSelectCallback(ItemSelectCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8edb19a8", new Object[]{this, callback});
        } else {
            this.mItemSelectCallback = callback;
        }

    }

    /**
     * Delegates with null attributes and style 0 down to the three-argument constructor, which
     * does all the setup.
     */
    public SearchPageBottomIndicator(Context context) {
        this(context, null);
    }

    public SearchPageBottomIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Appends the two items in a fixed order, so position 0 is SEARCH_BILL and position 1 is
     * JOIN_STATION; a second call would append duplicates.
     */
    private void buildItemData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e24090f2", new Object[]{this});
            return;
        }
        ItemData searchBill = new ItemData("搜运单", SearchPageBottomIndicator.SEARCH_BILL);
        ItemData joinStation = new ItemData("加入站点", SearchPageBottomIndicator.JOIN_STATION);
        mItemData.add(searchBill);
        mItemData.add(joinStation);
    }

    /**
     * Replaces the LinearLayout arrangement and ignores the given bounds: each child goes at top 0
     * with its measured size, the first centered in this view's measured width and each later one
     * after the previous child's right margin plus its own left margin. For example, with width
     * 1080, a 200 px first child spans 440 to 640, and a 240 px second child with a 60 px left
     * margin spans 700 to 940.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f167cda4", new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
            return;
        }
        // Rebuilt on every layout pass so calculateDistance works from the latest measured sizes.
        mChildLengthInfos.clear();
        int childCount = getChildCount();
        int width = getMeasuredWidth();
        int totalChildWidth = 0;

        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                // 第一个子View单独处理
                if (i == 0) {
                    View childView0 = getChildAt(i);
                    int childView0Width = childView0.getMeasuredWidth();
                    int childView0Height = childView0.getMeasuredHeight();
                    // The cast holds for children added through addView on a LinearLayout, whose
                    // default layout params extend MarginLayoutParams.
                    MarginLayoutParams layoutParams = (MarginLayoutParams) childView0.getLayoutParams();
                    int rightMargins = layoutParams.rightMargin;
                    int leftMargins = layoutParams.leftMargin;
                    int lastChildRight = (width - childView0Width) / 2;
                    int currentChildRight = (width + childView0Width) / 2;
                    childView0.layout(lastChildRight, 0, currentChildRight, childView0Height);
                    // totalChildWidth holds the x position just past the last placed child and its
                    // right margin, which is where the next child's left margin starts.
                    totalChildWidth = currentChildRight + rightMargins;
                    mChildLengthInfos.add(ChildLengthInfo.buildChildInfo(childView0Width, rightMargins, leftMargins));

                    // Tags mirror the positions set in bindItemView; the click listener reads them
                    // back as the child's index.
                    childView0.setTag(0);
                } else {
                    View childView = getChildAt(i);
                    int childViewWidth = childView.getMeasuredWidth();
                    int childViewHeight = childView.getMeasuredHeight();
                    MarginLayoutParams childViewLayoutParams = (MarginLayoutParams) childView.getLayoutParams();
                    int childViewRightMargins = childViewLayoutParams.rightMargin;
                    int childViewLeftMargins = childViewLayoutParams.leftMargin;
                    int lastChildRight = totalChildWidth + childViewLeftMargins;
                    int currentChildRight = lastChildRight + childViewWidth;
                    childView.layout(lastChildRight, 0, currentChildRight, childViewHeight);
                    totalChildWidth = currentChildRight + childViewRightMargins;

                    mChildLengthInfos.add(ChildLengthInfo.buildChildInfo(childViewWidth, childViewRightMargins, childViewLeftMargins));

                    childView.setTag(i);
                }
            }
        }
    }

    /**
     * Adds one TextView per ItemData and wires the clicks; each call appends another full set of
     * children. Item 0 starts white as the selected one, and the rest are semi-transparent white
     * with a 20 dp left gap that onLayout reads as the margin.
     */
    public void bindItemView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e3c605bc", new Object[]{this});
            return;
        }
        for (int i = 0; i < mItemData.size(); i++) {
            TextView itemView = new TextView(getContext());
            itemView.setText(mItemData.get(i).title);
            itemView.setTextSize(16f);
            if (i == 0) {
                itemView.setTextColor(Color.parseColor("#FFFFFF"));
                addView(itemView);
            } else {
                itemView.setTextColor(Color.parseColor("#99FFFFFF"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // This margin is the only spacing between items, and it feeds both onLayout's
                // placement and calculateDistance.
                layoutParams.leftMargin = Utils.dp2px(getContext(), 20);
                addView(itemView, layoutParams);
            }
            itemView.setTag(i);
        }

        // 绑定点击事件
        int childCount = getChildCount();
        // The loop casts every child to TextView and each listener unboxes its tag to int, so
        // every child must be a tagged TextView like the ones added above.
        for (int i = 0; i < childCount; i++) {
            TextView childView = (TextView) getChildAt(i);
            childView.setOnClickListener(new OnClickListener() {

                // The anonymous listener carries its own hook, checked before its body in the same
                // way as the outer class's hook.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    // A click on the item already selected returns here, so no scroll or callback
                    // happens. Otherwise the old position is saved before the new one is set,
                    // because handleChildSelect reads both.
                    int index = (int) childView.getTag();
                    if (index == currentSelectedPosition) {
                        return;
                    }
                    lastSelectedPosition = currentSelectedPosition;
                    currentSelectedPosition = index;
                    handleChildSelect();
                }
            });
        }
    }

    /**
     * Runs the selection steps in order: the distance comes from both positions and the sizes
     * recorded by onLayout, the scroll starts, the two items swap colours, then the callback gets
     * the newly selected ItemData.
     */
    private void handleChildSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a7762e77", new Object[]{this});
            return;
        }
        int distance = calculateDistance();
        scrollDistance(distance);
        resetChildState(lastSelectedPosition, currentSelectedPosition);
        if (mItemSelectCallback != null) {
            mItemSelectCallback.onItemSelected(mItemData.get(currentSelectedPosition));
        }
    }

    // 计算总需要移动的值
    private int calculateDistance() {
        // Returns the gap between the centers of the previous and new items, never negative;
        // scrollDistance supplies the direction. With a 200 px first item without margins and a
        // 240 px second item with a 60 px left margin, the result is (200 + 240) / 2 + 60 = 280,
        // matching the centers 540 and 820 from the onLayout example.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c0167c75", new Object[]{this})).intValue();
        }
        int totalDistance = 0;

        ChildLengthInfo lastChildLengthInfo = mChildLengthInfos.get(lastSelectedPosition);
        ChildLengthInfo currentSelectedChildInfo = mChildLengthInfos.get(currentSelectedPosition);

        int dis = Math.abs(currentSelectedPosition - lastSelectedPosition);
        // Adds the full width and both margins of each item this loop visits; with only two items,
        // dis is 1 and the loop body never runs.
        for (int i = Math.min(currentSelectedPosition, lastSelectedPosition) + 1; i < dis; i++) {
            ChildLengthInfo childLengthInfo = mChildLengthInfos.get(i);
            totalDistance += childLengthInfo.width + childLengthInfo.leftMargin + childLengthInfo.rightMargin;
        }
        // 首个元素的中点到边为width / 2 + margins , 第二个子View的中点同理
        int onPointDistance = (lastChildLengthInfo.width + currentSelectedChildInfo.width) / 2 + (lastChildLengthInfo.rightMargin + lastChildLengthInfo.leftMargin + currentSelectedChildInfo.rightMargin + currentSelectedChildInfo.leftMargin);
        totalDistance += onPointDistance;
        return totalDistance;

    }

    /**
     * Starts a 100 ms horizontal scroll from the current offset. Moving to a higher position
     * scrolls right by distance so the content shifts left, and a lower position scrolls back by
     * the same amount. For example, selecting item 1 moves the offset from 0 to 280, and selecting
     * item 0 again returns it to 0.
     */
    private void scrollDistance(int distance) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f55a2ba", new Object[]{this, new Integer(distance)});
            return;
        }
        int currentScrollX = getScrollX();
        if (lastSelectedPosition < currentSelectedPosition) {
            mScroller.startScroll(currentScrollX, 0, distance, 0, 100);
            // The requested redraw makes the framework call computeScroll, which plays the
            // animation.
            postInvalidate();
        } else {
            mScroller.startScroll(currentScrollX, 0, -distance, 0, 100);
            postInvalidate();
        }
    }

    /**
     * Only the two given children change colour; their indices match the child order because
     * bindItemView adds the views in item order.
     */
    private void resetChildState(int lastPosition, int currentPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b308bfab", new Object[]{this, new Integer(lastPosition), new Integer(currentPosition)});
            return;
        }
        TextView lastSelectedTextView = (TextView) getChildAt(lastPosition);
        TextView currentSelectedTextView = (TextView) getChildAt(currentPosition);
        lastSelectedTextView.setTextColor(Color.parseColor("#99FFFFFF"));
        currentSelectedTextView.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Called during drawing. While the Scroller is still running, computeScrollOffset advances it
     * to the current time, the view jumps to its x position, and another redraw is requested, so
     * this repeats until the 100 ms animation ends.
     */
    @Override
    public void computeScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cab3086b", new Object[]{this});
            return;
        }
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            //调用startScroll的时候scroller.computeScrollOffset()返回true，
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * Title shown on the item, plus its type, SEARCH_BILL or JOIN_STATION; the object is passed
     * unchanged to the callback.
     */
    public static class ItemData {
        public String title;
        public int type;

        public ItemData(String title, int type) {
            this.title = title;
            this.type = type;
        }
    }

    /**
     * Measured width and layout margins, in pixels, of one laid-out child, recorded by onLayout
     * for calculateDistance.
     */
    public static class ChildLengthInfo {

        public static transient volatile IpChange $ipChange;

        public int width;
        public int rightMargin;
        public int leftMargin;

        /**
         * Argument order is width, then right margin, then left margin.
         */
        public static ChildLengthInfo buildChildInfo(int width, int rightMargin, int leftMargin) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (ChildLengthInfo) ipChange.ipc$dispatch("617fe671", new Object[]{new Integer(width), new Integer(rightMargin), new Integer(leftMargin)});
            }
            ChildLengthInfo info = new ChildLengthInfo();
            info.width = width;
            info.rightMargin = rightMargin;
            info.leftMargin = leftMargin;
            return info;
        }

    }

    /**
     * Called after the clicked item's scroll has started and the colours have changed; it is not
     * called for the initial selection or for a click on the item already selected.
     */
    public interface ItemSelectCallback {
        void onItemSelected(ItemData itemData);
    }
}
