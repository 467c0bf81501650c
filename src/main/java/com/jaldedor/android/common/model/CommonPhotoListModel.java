/*
 * Represents one photo in a list by its URL, its position and a selected flag. The constructor
 * assigns all three directly. Each getter and setter first checks the static $ipChange hook and,
 * when one is set, hands the call to it instead of touching the field.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.IpChange;

public class CommonPhotoListModel {

    public static transient volatile IpChange $ipChange;

    private String url;
    private int position;
    private boolean selected;

    /**
     * Bypasses the hook and stores the arguments as given. No check ties position to an actual
     * list index.
     */
    public CommonPhotoListModel(String url, int position, boolean selected) {
        this.url = url;
        this.position = position;
        this.selected = selected;
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }

        return url;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, url});
            return;
        }

        this.url = url;
    }

    public int getPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's result is read as a Number and narrowed with intValue, so any numeric
            // type it returns becomes an int.
            return ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
        }

        return position;
    }

    /**
     * Any int is accepted, including negatives. Keeping position in step with the photo's real
     * place in the list is up to the caller.
     */
    public void setPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(position)});
            return;
        }

        this.position = position;
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5889b6e", new Object[]{this})).booleanValue();
        }

        return selected;
    }

    /**
     * Updates this photo only. Other photos' flags are untouched.
     */
    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(selected)});
            return;
        }

        this.selected = selected;
    }
}
