/*
 * Measures elapsed wall-clock milliseconds in two ways, and all of its state is static and shared.
 * Named timers pair beginCalculate and endCalculate on a key: the begin time waits in sCalTimeMap
 * until the end call removes it. Steps record the gap since the previous step or the last
 * beginCalculate, each under an index-prefixed key in insertion order, and logStartStepTimeCost
 * prints that list. Only step checks the calling thread, and it records main-thread calls only.
 */
package com.jaldedor.android.common.monitor;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.LogUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class StepTimeCalculator {

    public static transient volatile IpChange $ipChange;
    public static final String HOT_START = "hot_start";
    public static final String COLD_START = "cold_start";
    public static final String MAIN_READY = "main_ready";

    /**
     * Maps each key to its begin timestamp; a repeated begin on the same key overwrites the
     * earlier start.
     */
    private static HashMap<String, Long> sCalTimeMap = new HashMap<>();

    /**
     * Set to 0 by clearStartTimeCalculate, which is the only write to it in this class.
     */
    public static long sColdStartTime = 0;

    /**
     * Declared as HashMap but built as LinkedHashMap, so logStartStepTimeCost prints entries in
     * insertion order. This class never removes entries.
     */
    private static HashMap<String, String> detailMap = new LinkedHashMap<>();
    private static long sLastStepTime = 0;
    private static long sStepIndex = 0;
    public static boolean reportColdStartOnce = false;
    public static boolean reportMainReadyOnce = false;

    /**
     *  开始计算
     */
    public static void beginCalculate(String key){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("73c4b78e",new Object[]{key});
            return;
        }
        // This also resets the step baseline, so the next step measures from this begin.
        sLastStepTime = System.currentTimeMillis();
        sCalTimeMap.put(key,sLastStepTime);
    }

    /**
     *  结束计算
     */
    public static long endCalculate(String key){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("9222110",new Object[]{key})).longValue();
        }
        long endStamp = System.currentTimeMillis();
        long beginStamp;
        Long startStamp = sCalTimeMap.get(key);
        // Returns -1 when no begin was recorded for the key, or when the key was already ended or
        // cleared.
        if(startStamp == null) {
            return -1;
        }
        beginStamp = startStamp;
        // Removing the key makes each begin good for a single end; a second endCalculate on the
        // same key returns -1.
        sCalTimeMap.remove(key);
        return endStamp - beginStamp;
    }

    /**
     *  清除时间计算
     */
    public static void clearTimeCalculate(String key){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("e06b1f5d",new Object[]{key});
            return;
        }
        sCalTimeMap.remove(key);
    }

    /**
     *  清除启动时间计算
     */
    public static void clearStartTimeCalculate(){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("c6ce7d8b",new Object[]{});
            return;
        }
        clearTimeCalculate(HOT_START);
        clearTimeCalculate(COLD_START);
        // Only the two start timers and sColdStartTime are reset; recorded steps and the step
        // index remain.
        sColdStartTime = 0;
    }


    /**
     * 启动期间，主线程耗时的事件，统计次数，耗时
     * @param key 耗时事件说明
     */
    public static void step(String key){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("73aee05d",new Object[]{key});
            return;
        }
        // Off the main thread the call returns without recording anything.
        if(Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
           return;
        }
        long currentTime = System.currentTimeMillis();
        // Before any begin or step, sLastStepTime is 0, so the first gap equals the full epoch
        // time in milliseconds.
        long time = currentTime - sLastStepTime;
        // The index prefix keeps repeated names apart: calling step("init") twice stores 0_init
        // and 1_init. The index is never reset, so keys stay unique.
        String realKey = sStepIndex + "_" + key;
        detailMap.put(realKey,String.valueOf(time));
        sStepIndex++;
        sLastStepTime = currentTime;
    }

    /**
     * 输出启动耗时列表
     */
    public static void logStartStepTimeCost(){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("fec1cc4b",new Object[]{});
            return;
        }
        StringBuilder result = new StringBuilder();
        result.append("\n#TimeCostStart#\n");
        // Each entry prints as key : ms followed by a comma and a newline, between the
        // #TimeCostStart# and #TimeCostEnd# markers.
        for(String s : detailMap.keySet()){
            result.append(s + " : ");
            result.append(detailMap.get(s));
            result.append(",\n");
        }
        result.append("#TimeCostEnd#");
        LogUtils.e("XN_Performance",result.toString());
    }

}
