/*
 * Forwards exposure and click events to the user-trace handler set in the engine configuration. If
 * no configuration or handler is set, the event is dropped without notice.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.HashMap;

/**
 * @Description: 负责UT的发送
 */
public class UserTraceHelper {


    /**
     * 上报曝光事件
     * @param pageName
     * @param controlName
     * @param params
     */
    public static void UTshow(String pageName, String controlName, HashMap<String,String> params){
        // Page name, control name and params are passed on unchanged.
        if(AdEngine.getInstance().getConfiguration()!=null && AdEngine.getInstance().getConfiguration().getUserTrace()!=null)
            AdEngine.getInstance().getConfiguration().getUserTrace().show(pageName,controlName,params);
    }

    /**
     * 上报点击事件
     * @param pageName
     * @param controlName
     * @param params
     */
    public static void UTClick(String pageName, String controlName, HashMap<String,String> params){
        // Same guard as UTshow, but this calls click on the handler.
        if(AdEngine.getInstance().getConfiguration()!=null && AdEngine.getInstance().getConfiguration().getUserTrace()!=null)
            AdEngine.getInstance().getConfiguration().getUserTrace().click(pageName,controlName,params);
    }
}
