/*
 * Thin static wrappers forward page appear and disappear events to the UTAnalytics default tracker
 * and node clicks to Tracker, each returning silently on null or empty input.
 */
package com.jaldedor.android.common.monitor.ut;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.wireless.sdk.tracker.Tracker;
import com.milavan.wireless.sdk.tracker.node.NodeClick;
import com.ut.mini.UTAnalytics;

import java.util.Map;

public class XNUserTracker {


    public static void pageAppear(Activity activity, String pageName) {
        if(activity == null){
            return;
        }
        UTAnalytics analytics = UTAnalytics.getInstance();
        // getInstance is checked for null, so when it returns none the page event is dropped
        // rather than throwing.
        if(analytics != null){
            analytics.getDefaultTracker().pageAppear(activity, pageName);
        }
    }

    public static void pageDisAppear(Activity activity){
        if(activity == null){
            return;
        }
        UTAnalytics analytics = UTAnalytics.getInstance();
        if(analytics != null){
            analytics.getDefaultTracker().pageDisAppear(activity);
        }
    }

    /**
     * 节点点击事件上报方法
     * @param type
     * @param params
     */
    public static void sendNodeClickPoint(String type,
                                                        Map<String, String> params){

        // A null or empty type sends nothing; params is optional and is only added when non-null.
        if(TextUtils.isEmpty(type)){
            return ;
        }
        NodeClick click = new NodeClick(type);
        if(params != null){
            click.addParams(params);
        }
        Tracker.getInstance().click(click);
    }
}
