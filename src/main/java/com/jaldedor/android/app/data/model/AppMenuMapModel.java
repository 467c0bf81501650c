/*
 * Gson fills the two menu lists from the JSON keys "61" and "62". Each list can be read through
 * either of two getters, and both return the same list reference.
 */
package com.jaldedor.android.app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *    @desc 菜单信息
 */
public class AppMenuMapModel {

    /**
     * A JSON object with no "61" key leaves this list null, so callers must check it before
     * iterating.
     */
    @SerializedName("61")
    private List<AppMenuItemModel> primaryMenus;

    @SerializedName("62")
    private List<AppMenuItemModel> secondaryMenus;

    public List<AppMenuItemModel> getPrimaryMenus() {
        return primaryMenus;
    }

    public void setPrimaryMenus(List<AppMenuItemModel> primaryMenus) {
        this.primaryMenus = primaryMenus;
    }

    public List<AppMenuItemModel> getSecondaryMenus() {
        return secondaryMenus;
    }

    public void setSecondaryMenus(List<AppMenuItemModel> secondaryMenus) {
        this.secondaryMenus = secondaryMenus;
    }

    /** 收件菜单（"61"） */
    public List<AppMenuItemModel> getCollectionMenuList() {
        return primaryMenus;
    }

    /** 派件菜单（"62"） */
    public List<AppMenuItemModel> getDeliveryMenuList() {
        return secondaryMenus;
    }
}
