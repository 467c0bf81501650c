/*
 * Carries a single count, zero until setCount is called, to whoever receives the event.
 */
package com.jaldedor.android.common.event;

public class AddSignRefreshEvent {

    private int count;

    public AddSignRefreshEvent() {

    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
