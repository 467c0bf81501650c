package com.milavan.android.mblib.biz.hook;

import com.milavan.android.mblib.biz.MBClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the tasks in insertion order each time execute() is called. Tasks needing init are skipped
 * until MBClient is ready.
 */
public class MBHook {
    /**
     * Tasks must not add or remove tasks while execute() iterates, or the iteration throws.
     */
    private static List<IMBHookTask> hookTasks = new ArrayList<IMBHookTask>();
    public static void addTask(IMBHookTask task){
        if(task != null){
            hookTasks.add(task);
        }
    }

    public static boolean removeTask(IMBHookTask task){
        // Removes only the first equal entry; addTask does not stop duplicates.
        return hookTasks.remove(task);
    }

    public static void execute(){
        for(IMBHookTask task : hookTasks){
            if(task != null){
               if(task.needAfterInit()){
                   // 如果插件没有初始化 不处理
                   if(MBClient.instance().isInitComplete()){
                       task.execute();
                   }
               }else{
                   task.execute();
               }
            }
        }
    }
}
