/*
 * Writes timing and lifecycle messages under the shared XN_Performance tag. Start-time costs go
 * through XNLog.e, and page pause and resume go through XNLog.i. The two application lifecycle
 * markers go through LogUtils.e. Time figures are logged exactly as passed in, with no unit
 * conversion or arithmetic. Nothing is stored between calls, so the methods can be called in any
 * order.
 */
package com.jaldedor.android.common.monitor;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.tlog.XNLog;

public class PerformanceUtil {

    public static transient volatile IpChange $ipChange;
    /**
     * StepTimeCalculator writes the same literal tag, so output from both classes shares one name.
     */
    public static final String PERFORMANCE_TAG = "XN_Performance";

    public static void logActivityStartTimeCost(String pageName, long time){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("b0a8392a",new Object[]{pageName,new Long(time)});
            return;
        }
        // A null or empty page name skips logging entirely. The other methods have no such check,
        // so a null name there prints as null.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // The time is appended raw; its unit is whatever the caller measured.
        XNLog.e(PERFORMANCE_TAG, "页面启动耗时：" + pageName + " start coast " + time);
    }

    public static void logAppColdStartTimeCost(long coldStartTime){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("e40afc82",new Object[]{new Long(coldStartTime)});
            return;
        }
        XNLog.e(PERFORMANCE_TAG, "Per_Launch_Time coldStartTime = " + coldStartTime );
    }

    public static void logAppHotStartTimeCost(long hotStartTime){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("555580d1",new Object[]{new Long(hotStartTime)});
            return;
        }
        XNLog.e(PERFORMANCE_TAG, "Per_Launch_Time hotStartTime = " + hotStartTime );
    }

    public static void pagePause(String pageName) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("60c247f8",new Object[]{pageName});
            return;
        }
        // For example, pagePause("Home") logs Home>>>onPause.
        XNLog.i(PERFORMANCE_TAG, pageName + ">>>onPause");
    }

    public static void pageResume(String pageName) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("7b080d2d",new Object[]{pageName});
            return;
        }
        XNLog.i(PERFORMANCE_TAG, pageName + ">>>onResume");
    }

    /**
     * Takes no arguments, so the dispatch gets an empty array.
     */
    public static void applicationAttachBaseContext(){

        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("4ca7c2b0",new Object[]{});
            return;
        }
        LogUtils.e(PERFORMANCE_TAG, "===Appliaction AttachBaseContext===");
    }

    public static void applicationOnCreate(){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("c1298832",new Object[]{});
            return;
        }
        LogUtils.e(PERFORMANCE_TAG, "===Appliaction OnCreate===");
    }

}
