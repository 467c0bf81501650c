/*
 * Wrapper holding app information as one string field, appInfo.
 */
package com.milavan.wenger_core.appmanager.thing;

public class AppListInfos {

    public String appInfo;
}
