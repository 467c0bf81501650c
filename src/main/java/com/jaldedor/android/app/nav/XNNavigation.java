/*
 * Defines the fixed set of bottom-navigation modules. Each one carries a numeric id, a text code,
 * a title string resource, an icon drawable and a dot object. XNNavigationView uses the numeric id
 * both as the menu item id and as the key that decides where a module is inserted. So the ids must
 * stay distinct, and their ascending order sets the left-to-right order of the tabs.
 */
package com.jaldedor.android.app.nav;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.jaldedor.android.app.R;

/**
 * 底部导航支持的模块和对应的位置，可直接对默认值进行修改实现位置更换，防止uniqueId重复
 */
public enum XNNavigation {

    /**
     * 首页
     */
    NAV_HOME(1, "Home", R.string.app_nav_home_title,
            R.drawable.app_selector_nav_home, NavigationDotEnum.DOT_HOME),

    /**
     * 数据
     */
    NAV_DATA(2, "Data", R.string.app_nav_data_title,
            R.drawable.app_selector_nav_data, NavigationDotEnum.DOT_DATA),

    /**
     * 消息
     */
    NAV_MESSAGE(3, "Message", R.string.app_nav_data_message,
            R.drawable.app_selector_nav_message, NavigationDotEnum.DOT_MESSAGE),

    /**
     * 业务
     */
    NAV_BUSINESS(4, "Business", R.string.app_nav_business_title,
            R.drawable.app_selector_nav_business, NavigationDotEnum.DOT_BUSINESS),

    /**
     * 个人中心
     */
    NAV_PROFILE(5, "Profile", R.string.app_nav_profile_title,
            R.drawable.app_selector_nav_profile, NavigationDotEnum.DOT_PROFILE);

    /**
     * This is the menu item id and also the ordering key, so changing it moves the tab. If two
     * modules shared a value, getNavigation would only ever return the first of them.
     */
    private int uniqueId;
    private String uniqueCode;
    @StringRes
    private int nameRes;
    @DrawableRes
    private int drawableRes;
    /**
     * This is the dot object passed in for this module, which holds the dot's type and text.
     */
    private NavigationDotEnum dotType;

    XNNavigation(
            @StringRes int uniqueId,
            @DrawableRes String uniqueCode,
            int nameRes,
            int drawableRes,
            NavigationDotEnum dotType
    ) {
        this.uniqueId = uniqueId;
        this.uniqueCode = uniqueCode;
        this.nameRes = nameRes;
        this.drawableRes = drawableRes;
        this.dotType = dotType;
    }

    /**
     * Resets the dot to no dot with empty text by changing the dot object held here, not by
     * replacing it. Anything else that holds the same object sees the reset too.
     */
    public void clearDotType(){
        dotType.setType(NavigationDotType.DOT_NONE);
        dotType.setText("");
    }

    public NavigationDotEnum getDotType() {
        return dotType;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    @StringRes
    public int getNameRes() {
        return nameRes;
    }

    @DrawableRes
    public int getDrawableRes() {
        return drawableRes;
    }
}
