/*
 * Tracks per-app progress counters for a batch of collection tasks and turns them into a
 * whole-number success percentage. A caller creates one instance per app mark, calls addTask for
 * each task and markFirstStep or markSecondStep as tasks advance, may set extraSuccess and
 * completed, then reads getSuccessPercent; reset zeroes everything for reuse. needsBoundVerify is
 * re-read from remote config on every addTask and getSuccessPercent call. Its result decides both
 * how extraTotal is kept and which formula gives the percent.
 */
package com.jaldedor.android.thirdparty.collection.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.thirdparty.collection.enums.TaskAppType;

import org.json.JSONArray;

public class TaskStat {

    /**
     * When set, every method in this class skips its own body and instead returns or applies what
     * ipc$dispatch gives for that method's key and an argument array starting with this; volatile
     * makes a newly assigned hook visible to all threads.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Compared against TaskAppType marks in needsBoundVerify; a null mark matches none of them.
     */
    private final String appMark;

    private int total;
    private int firstCount;
    private int secondCount;
    /**
     * addTask sets it to the new total only when verification applies, and markSecondStep lowers
     * it by one in every case; it is read only by the verified formula in getSuccessPercent.
     */
    private int extraTotal;
    private int extraSuccess;
    private boolean completed;

    public TaskStat(String appMark) {
        this.appMark = appMark;
    }

    public String getAppMark(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("aff6e538", new Object[]{this});
        }
        return appMark;
    }

    public int getTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The hook result is cast to Number and unboxed, so a hook that returns null makes
            // this call throw.
            return ((Number)ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
        }
        return total;
    }

    public void setTotal(int total) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, total});
            return;
        }
        this.total = total;
    }

    public int getFirstCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("5889b5d", new Object[]{this})).intValue();
        }
        return firstCount;
    }

    public void setFirstCount(int firstCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d66c3a", new Object[]{this, firstCount});
            return;
        }
        this.firstCount = firstCount;
    }

    public int getSecondCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("596b2de", new Object[]{this})).intValue();
        }
        return secondCount;
    }

    public void setSecondCount(int secondCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab8b44d9", new Object[]{this, secondCount});
            return;
        }
        this.secondCount = secondCount;
    }

    public void setExtraSuccess(int extraSuccess){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad401d78", new Object[]{this, extraSuccess});
            return;
        }
        this.extraSuccess = extraSuccess;
    }

    public void setExtraTotal(int extraTotal){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aef4f617", new Object[]{this, extraTotal});
            return;
        }
        this.extraTotal = extraTotal;
    }

    public void setCompleted(boolean completed){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, completed});
            return;
        }
        this.completed = completed;
    }

    /**
     * Zeroes all counters and clears completed; appMark is final and stays, so the instance keeps
     * its verification rule.
     */
    public void reset(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        total = 0;
        firstCount = 0;
        secondCount = 0;
        extraTotal = 0;
        extraSuccess = 0;
        completed = false;
    }

    public void markFirstStep() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        firstCount++;
    }

    public void markSecondStep() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
            return;
        }
        secondCount++;
        // Lowered even when verification is off, and it can go below zero if more second steps are
        // marked than addTask has set.
        extraTotal--;
    }

    public void addTask() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
            return;
        }
        total++;
        // With verification on, extraTotal is overwritten, which discards earlier decrements: add,
        // add (extraTotal 2), markSecondStep (1), add gives total 3 and extraTotal 3.
        if (needsBoundVerify()) {
            extraTotal = total;
        }
    }

    public int getSuccessPercent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("5dd2863", new Object[]{this})).intValue();
        }
        // An empty batch returns 0 before either formula runs, even if completed is set.
        if (total == 0) {
            return 0;
        }
        if (!needsBoundVerify()) {
            // Integer division truncates: total 4, firstCount 2, secondCount 1 gives 300 / 4 = 75.
            return (firstCount + secondCount) * 100 / total;
        }
        // Four addTask calls give total 4 and extraTotal 4; with firstCount 2 and one
        // markSecondStep (secondCount 1, extraTotal 3), this is 300 / 7 = 42.
        int percent = (firstCount + secondCount + extraSuccess) * 100 / (total + extraTotal);
        // completed forces 100 only in the verified branch, and only after the division has run.
        return completed ? 100 : percent;
    }

    // 根据 Orange 配置判断当前渠道是否需要比对校验
    public boolean needsBoundVerify() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("5eb3ff5", new Object[]{this})).booleanValue();
        }
        // The array is flattened to its JSON text and searched by substring, so a code matches
        // wherever it appears in that text, even inside a longer entry.
        JSONArray verifySwitchArray = OrangeConfigHelper.getXnBizConfig().getBoundVerifySwitchNew();
        if (verifySwitchArray != null) {
            String verifySwitch = verifySwitchArray.toString();
            if (verifySwitch.contains("TX") && TaskAppType.TUXI.getAppMark().equals(appMark)) {
                return true;
            }
            if (verifySwitch.contains("YD") && TaskAppType.YUNDA.getAppMark().equals(appMark)) {
                return true;
            }
            return verifySwitch.contains("YT") && TaskAppType.MAMA.getAppMark().equals(appMark);
        }
        // With no config array, verification is on for these three app types and off for any other
        // mark.
        return TaskAppType.TUXI.getAppMark().equals(appMark)
                || TaskAppType.MAMA.getAppMark().equals(appMark)
                || TaskAppType.YUNDA.getAppMark().equals(appMark);
    }

}
