package com.jaldedor.android.ui.widget.magicindicator;

/**
 * 指示器中的一个标题。
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * 滑入，enterPercent 0~1。
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /**
     * 滑出，leavePercent 0~1。
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
