/*
 * Plain bean holding one tab's menu data (names, icon URLs, a numeric id, a page URL and a code)
 * on top of BaseModel, with a getter and setter for each field. Every accessor first reads the
 * static $ipChange hook. When the hook holds an IpChange, the call goes to ipc$dispatch with the
 * instance (plus the new value for setters) and the body is skipped. Otherwise the field is read
 * or written directly. No accessor checks its value, so null and empty strings pass through
 * unchanged.
 */
package com.jaldedor.android.windvane.pangu;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class PanguTabModel extends BaseModel {

    /**
     * Static volatile hook shared by all instances, so a value set on one thread is seen by
     * accessors on other threads; while it is null the instanceof check fails and each accessor
     * uses its own field.
     */
    public static transient volatile IpChange $ipChange;

    private String menuName;

    private String menuTitle;

    private String iconUrl;

    /**
     * A primitive int, so it reads 0 until set, and an unset id cannot be told apart from an
     * explicit 0.
     */
    private int menuId;

    private String normalIconUrl;

    private String highLightIconUrl;

    private String pageUrl;

    private String menuCode;

    public String getMenuName() {
        // The volatile field is read once into a local, so the check and the dispatch see the same
        // hook even if another thread changes it in between.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            // The dispatcher's result is cast to String, so any other return type throws
            // ClassCastException here.
            return (String) ipChange$.ipc$dispatch("66a0f4f9", new Object[]{this});
        }
        return menuName;
    }

    public void setMenuName(String menuName) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("f85b049d", new Object[]{this, menuName});
            // Returning right after dispatch means the field is not also written; only the
            // dispatcher decides whether menuName changes.
            return;
        }
        this.menuName = menuName;
    }

    public String getMenuTitle() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("1d713d56", new Object[]{this});
        }
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("12f42948", new Object[]{this, menuTitle});
            return;
        }
        this.menuTitle = menuTitle;
    }

    public String getIconUrl() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("43d20f9", new Object[]{this});
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("8a6a8705", new Object[]{this, iconUrl});
            return;
        }
        this.iconUrl = iconUrl;
    }

    public int getMenuId() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            // The dispatcher returns an Object, so it is read as a Number and unboxed; a null
            // return would throw NullPointerException.
            return ((Number) ipChange$.ipc$dispatch("c2a8824a", new Object[]{this})).intValue();
        }
        return menuId;
    }

    public void setMenuId(int menuId) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            // The int is boxed because the dispatch arguments travel in an Object array.
            ipChange$.ipc$dispatch("28cdaf00", new Object[]{this, Integer.valueOf(menuId)});
            return;
        }
        this.menuId = menuId;
    }

    public String getNormalIconUrl() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("69e2f100", new Object[]{this});
        }
        return normalIconUrl;
    }

    public void setNormalIconUrl(String normalIconUrl) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("71b10de", new Object[]{this, normalIconUrl});
            return;
        }
        this.normalIconUrl = normalIconUrl;
    }

    public String getHighLightIconUrl() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("1d340381", new Object[]{this});
        }
        return highLightIconUrl;
    }

    public void setHighLightIconUrl(String highLightIconUrl) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("c58efb15", new Object[]{this, highLightIconUrl});
            return;
        }
        this.highLightIconUrl = highLightIconUrl;
    }

    public String getPageUrl() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("72d4e50f", new Object[]{this});
        }
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("eecb45af", new Object[]{this, pageUrl});
            return;
        }
        this.pageUrl = pageUrl;
    }

    public String getMenuCode() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("e4e512d7", new Object[]{this});
        }
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("429aa27f", new Object[]{this, menuCode});
            return;
        }
        this.menuCode = menuCode;
    }
}
