package com.jaldedor.android.thirdparty.collection.accessibility.page.monitor.intf;

import com.jaldedor.android.thirdparty.collection.enums.AppType;

/**
 * Base for a monitored page; subclasses name the app the page belongs to.
 */
public abstract class ICollectPage {

    public String pageName;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public abstract AppType getAppType();

}
