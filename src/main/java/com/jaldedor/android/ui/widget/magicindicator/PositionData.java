package com.jaldedor.android.ui.widget.magicindicator;

/**
 * 一个标题在导航条中的位置（外框与内容区）。
 */
public class PositionData {

    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
