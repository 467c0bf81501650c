/*
 * Carries a refresh flag from the constructor and a selected flag that defaults to false.
 */
package com.jaldedor.android.common.event;

public class DetailPagerRefreshEvent {

    public boolean refresh;
    public boolean selected;

    public DetailPagerRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public DetailPagerRefreshEvent setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
