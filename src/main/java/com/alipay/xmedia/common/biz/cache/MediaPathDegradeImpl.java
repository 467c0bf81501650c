/*
 * Moves media storage to a fallback root when directory creation keeps failing, using two routes
 * that share the PathTypeUtils singleton and one callback list. triggerPathDegrade is
 * asynchronous: it counts failures, and once past the allowed count it runs a single background
 * task that marks a new path type. doPathDegrade is synchronous: it asks an IPathDegradeHook for
 * successive candidate directories until one is created or none remain, then returns it. Both
 * routes end by resetting inner path dirs and calling the registered callbacks under mLock.
 */
package com.alipay.xmedia.common.biz.cache;

import android.text.TextUtils;

import com.alipay.xmedia.apmutils.cache.CacheDirReport;
import com.alipay.xmedia.apmutils.cache.PathTypeUtils;
import com.alipay.xmedia.common.biz.log.Logger;
import com.alipay.xmedia.common.biz.thread.TaskService;
import com.alipay.xmedia.common.biz.utils.AppUtils;
import com.alipay.xmedia.serviceapi.thread.APMTaskService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaPathDegradeImpl implements IMediaPathListener {
    private static final Logger mLogger = Logger.getLogger("MediaPathDegradeImpl");
    /**
     * Holder class: the JVM creates the single instance the first time getIns touches it, with no
     * explicit locking.
     */
    private static class InnerCls {
        private static MediaPathDegradeImpl mIns = new MediaPathDegradeImpl();
    }

    private List<IMediaPathDegradeCallback> mCallbacks = new ArrayList<>();
    private final Object mLock = new Object();
    /**
     * True while a background degrade task is queued or running; triggers are dropped until the
     * task's finally block clears it.
     */
    private AtomicBoolean mDegrading = new AtomicBoolean(false);
    private int MAX_ACCEPTED_FAIED_COUNT = 3; //目录创建失败最大允许次数
    /**
     * Counts qualifying failures since the last time the limit was passed.
     */
    private AtomicInteger mCurFailedCount = new AtomicInteger(0); //当前失败次数

    private MediaPathDegradeImpl(){

    }
    public static MediaPathDegradeImpl getIns(){
        return InnerCls.mIns;
    }

    /**
     * Null is ignored; otherwise the path is reported first and then recorded in PathTypeUtils.
     */
    public void markCurMediaPath(File currentDir){
        if(currentDir != null) {
            CacheDirReport.reportPath(currentDir.getAbsolutePath());
            //mark当前路径
            PathTypeUtils.getIns().markPathType(currentDir.getAbsolutePath());
        }
    }

    @Override
    public void setMaxAcceptedCreateDirFailCount(int maxAcceptedCreateDirFailCount) {
        MAX_ACCEPTED_FAIED_COUNT = maxAcceptedCreateDirFailCount;
    }

    @Override
    public boolean canDegrade(String path){
        return PathTypeUtils.getIns().canDegrade(path);
    }

    /**
     * 目录创建失败之后触发目录降级
     * @param path: 创建失败的目录
     */
    @Override
    public void triggerPathDegrade(final String path){
        // Failures stopped by these early checks never reach the counter, so they do not count
        // toward the limit.
        if(! AppUtils.supportRootDirDegrade()){
            mLogger.d("triggerPathDegrade not support degrade~");
            return;
        }
        if(PathTypeUtils.getIns().canIgnore(path)){
            mLogger.d("triggerPathDegrade can ignore~");
            return;
        }
        //如果正在降级
        if(mDegrading.get()){
            mLogger.d("triggerPathDegrade degrading~");
            return;
        }
        // With the default limit 3, failures 1 to 3 only log; failure 4 resets the count to 0 and
        // attempts a degrade, so at most every fourth qualifying failure can degrade.
        int curFailedCount = mCurFailedCount.incrementAndGet();
        if(curFailedCount <= MAX_ACCEPTED_FAIED_COUNT){
            mLogger.d("triggerPathDegrade curFailedCount = " + curFailedCount + ",max=" + MAX_ACCEPTED_FAIED_COUNT);
            return;
        }else{
            mCurFailedCount.set(0);
        }

        // compareAndSet lets one caller win when several threads arrive together; losers and
        // non-degradable paths are reported as rejected. The counter has already been reset either
        // way.
        if(PathTypeUtils.getIns().canDegrade(path) && mDegrading.compareAndSet(false, true)){
            //允许降级，且取得执行权
            TaskService.INS.execute(APMTaskService.ExecutorServiceType.TYPE_NORMAL, new Runnable() {
                @Override
                public void run() {
                    // Errors are swallowed, and the finally clears mDegrading whether or not the
                    // degrade succeeded, so later failures can trigger again.
                    try {
                        doInnerDegrade(path);
                    } catch (Throwable e) {
                    } finally {
                        mDegrading.compareAndSet(true, false);
                    }
                }
            });
        }else{
            if (AppUtils.isDebug()) {
                mLogger.d("triggerPathDegrade cannot degrade > path:" + path);
            }
            //上报: 因为是重复降级等原因被拒绝
            CacheDirReport.reportPathCreateFailed(path, "dir_degrade_media_path_failed");
        }
    }
    /**
     * Runs on the task thread; the degrade type is marked current before notifyDegrade resets path
     * dirs and calls callbacks.
     */
    private void doInnerDegrade(String path){
        //内部降级
        int degradeType = PathTypeUtils.getIns().obtainDegradeType(path);
        //mark状态
        PathTypeUtils.getIns().markCurPathType(degradeType);
        mLogger.d("triggerPathDegrade canDegrade > path:" + path + ",markCurType=" + degradeType);
        //上报：因为系统原因降级
        CacheDirReport.reportPathCreateFailed(path, "dir_degrade_media_path");
        //上报：dir_degrade
        AppUtils.startDegradeRootDir();
        //执行callback去重置各业务路径
        notifyDegrade();
    }
    //降级完成
    private void notifyDegrade(){
        // Holding the lock while resetting and iterating keeps add and remove calls from other
        // threads from changing mCallbacks mid-loop; each callback gets a null argument.
        synchronized (mLock){
            mLogger.d("notifyDegrade callback.size=" + mCallbacks.size());
            //reset
            PathTypeUtils.getIns().resetInnerPathDir();
            for(IMediaPathDegradeCallback callback : mCallbacks){
                if(callback != null){
                    //通知降级完成
                    callback.onFinishedDegrade(null);
                }
            }
        }
    }

    /**
     * 路径降级方案
     * @param path 创建失败的目录
     * @param hook 降级钩子
     * @return 降级后创建的目录
     */
    @Override
    public String doPathDegrade(final String path, IPathDegradeHook hook){

        // Returns null without reporting when degrade is unsupported or the path is ignorable or
        // not degradable; once past these checks, the failure is reported.
        if(! AppUtils.supportRootDirDegrade()){
            mLogger.d("doPathDegrade not support degrade~");
            return null;
        }
        if(PathTypeUtils.getIns().canIgnore(path)){
            mLogger.d("doPathDegrade can ignore~");
            return null;
        }
        if(! PathTypeUtils.getIns().canDegrade(path)){
            mLogger.d("doPathDegrade cannot degrade~");
            return null;
        }
        //上报：dir_degrade
        AppUtils.startDegradeRootDir();
        CacheDirReport.reportPathCreateFailed(path, "dir_create_failed");

        // curPath starts as the failed path, so with a null hook the loop is skipped and the
        // original path is returned.
        String degradePath = path;
        String curPath = degradePath;
        //是否是破车目录
        while (PathTypeUtils.getIns().canDegrade(degradePath) && hook != null){
            //成功 or 不再降级，退出
            IPathDegradeHook.PathDegradeResult result;
            result = hook.hookPathDegrade(degradePath);
            // Each round moves to the hook's next candidate; curPath takes the created path, which
            // is null or empty after a failed round.
            degradePath = result.degradePath();
            curPath = result.createdPath();
            if(result.isSuccessDegrade()){
                //mark: curPath
                PathTypeUtils.getIns().markPathType(curPath);
                //执行callback，告知降级完成
                notifyDegrade();
            }
            // An empty next path means the hook has no candidates left; this is reported once, and
            // the check below ends the loop.
            if(TextUtils.isEmpty(degradePath)){
                //已经遍历完成，放弃
                CacheDirReport.reportPathCreateFailed(path, "dir_degrade_create_failed");
            }
            //break condition
            if(result.isSuccessDegrade() || TextUtils.isEmpty(degradePath)){
                mLogger.d("doPathDegrade end~degradePath=" + degradePath);
                break;
            }
        }
        // Example: the hook first returns degradePath "/b" with no created path, then for "/b"
        // (degradable) returns created path "/c"; two calls are made and "/c" is returned. If the
        // loop stops because a candidate is not degradable, the last round's null or empty
        // createdPath is returned.
        return curPath;
    }
    @Override
    public void addMediaPathDegradeCallback(IMediaPathDegradeCallback callback) {
        // Null and duplicate callbacks (by equals) are ignored, so a callback registered twice is
        // notified once.
        synchronized (mLock){
            mLogger.d("add callback~" + callback);
            if(callback != null && !mCallbacks.contains(callback)){
                mCallbacks.add(callback);
            }
        }
    }

    @Override
    public void removeMediaPathDegradeCallback(IMediaPathDegradeCallback callback) {
        synchronized (mLock){
            mLogger.d("remove callback~" + callback);
            if(callback != null && mCallbacks.contains(callback)){
                mCallbacks.remove(callback);
            }
        }
    }
}
