// Stand-in for FlexboxLayoutManager (com.google.android:flexbox, not served): keeps the flex
// settings the app makes; with wrap on, items run in a grid of rows (one column when wrap is off).
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class FlexboxLayoutManager extends GridLayoutManager {
    private int flexDirection;
    private int flexWrap;
    private int justifyContent;

    public FlexboxLayoutManager(Context context) {
        super(context, 1);
    }

    public void setFlexDirection(int flexDirection) { this.flexDirection = flexDirection; }

    public int getFlexDirection() { return flexDirection; }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        setSpanCount(flexWrap == 1 ? 4 : 1);
    }

    public int getFlexWrap() { return flexWrap; }

    public void setJustifyContent(int justifyContent) { this.justifyContent = justifyContent; }

    public int getJustifyContent() { return justifyContent; }
}
