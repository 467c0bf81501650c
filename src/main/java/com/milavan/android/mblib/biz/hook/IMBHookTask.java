/*
 * Task registered with MBHook, which calls execute; MBConfig's refresh task returns true from
 * needAfterInit.
 */
package com.milavan.android.mblib.biz.hook;

public interface IMBHookTask {
    public void execute();
    public boolean needAfterInit();
}
