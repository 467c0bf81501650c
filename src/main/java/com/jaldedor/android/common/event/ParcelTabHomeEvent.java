/*
 * Carries a tab name, a visibility flag and a long timestamp, each set through setters after the
 * no-argument construction.
 */
package com.jaldedor.android.common.event;

public class ParcelTabHomeEvent {
    private String tabName;
    /**
     * Set to false, the same as the default, so a fresh event reports not visible until
     * setVisible(true).
     */
    private boolean visible = false;
    private long timestamp;

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTabName() {
        return tabName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
