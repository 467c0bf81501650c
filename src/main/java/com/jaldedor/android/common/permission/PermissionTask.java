/*
 * Runs one permission request and routes its outcome to a granted or denied Runnable. A task comes
 * from buildPermissionTask, and execute either runs a runnable at once or parks the task in the
 * static currentTask slot and starts PermissionRequestActivity. Later, the static
 * onRequestPermissionsResult or onActivityResult takes the task out of the slot and calls
 * notifyResult. Only one task can wait at a time: parking a new task replaces the reference to an
 * older one, so results then go to the newer task.
 */
package com.jaldedor.android.common.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.util.ArrayList;

public final class PermissionTask {

    // 当前正在申请权限的任务
    private static PermissionRequestTask currentTask;

    /**
     * Overwrites the slot unconditionally and returns its argument for chaining.
     */
    public static PermissionRequestTask setCurrentTask(PermissionRequestTask task) {
        PermissionTask.currentTask = task;
        return task;
    }

    /**
     * Holds the context until notifyResult clears it.
     */
    public synchronized static PermissionRequestTask buildPermissionTask(Context context, NecessaryPermission permission) {
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }
        PermissionRequestTask task = new PermissionRequestTask();
        task.context = context;
        task.permission = permission;
        return task;
    }

    /**
     * requestCode and permissions are ignored; any result is handed to the pending task. The slot
     * is cleared before the task is told, so a late duplicate result is dropped and a request the
     * task's callback starts (camera, then storage) keeps its own pending task.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequestTask task = PermissionTask.currentTask;
        if (task != null) {
            PermissionTask.currentTask = null;
            if (task != null) {
                task.notifyResult(verifyPermissions(grantResults));
            }
        }
    }

    /**
     * Every activity result is read as an overlay check. Below API 23 the slot is cleared without
     * notifying. The slot is cleared before the task is told, so a request its callback starts
     * keeps its own pending task.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        PermissionRequestTask task = PermissionTask.currentTask;
        PermissionTask.currentTask = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (task != null) {
                task.notifyResult(Settings.canDrawOverlays(task.getContext()));
            }
        }
    }

    /**
     * 检查所有授权结果是否都已授予
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array, which Android delivers when a request is interrupted, counts as denied.
        // {GRANTED, DENIED} gives false, because every entry must be granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class PermissionRequestTask {

        private Context context;
        private NecessaryPermission permission;

        /**
         * execute calls grantedRunnable without a null check, so it must be set before execute;
         * the setter rejects null.
         */
        private Runnable grantedRunnable;
        /**
         * May be null for notifyResult, which checks it, but execute on API 18 to 22 calls it
         * unguarded.
         */
        private Runnable deniedRunnable;


        public Context getContext() {
            return context;
        }

        public PermissionRequestTask setGrantedRunnable(Runnable runnable) {
            if (runnable == null) {
                throw new NullPointerException("permissionGrantedRunnable is null");
            }
            this.grantedRunnable = runnable;
            return this;
        }

        public PermissionRequestTask setDeniedRunnable(Runnable runnable) {
            this.deniedRunnable = runnable;
            return this;
        }

        //申请权限
        public void execute() {
            //Android 6.0及以上使用系统request权限框申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Overlay and notification access are granted on settings screens rather than in
                // the runtime dialog, so each is checked with its own API.
                if (permission == NecessaryPermission.FLOAT_WINDOW) {
                    if (!Settings.canDrawOverlays(context)) {
                        //如果没有浮窗权限，直接弹窗开启浮窗权限设置页面
                        setCurrentTask(this);
                        PermissionRequestActivity.startPermissionActivity(context, permission);
                    } else {
                        //有浮窗权限，返回申请权限成功
                        grantedRunnable.run();
                    }
                } else if (permission == NecessaryPermission.NOTIFICATION) {
                    if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                        //如果没有通知权限，直接弹窗开启设置页面
                        setCurrentTask(this);
                        PermissionRequestActivity.startPermissionActivity(context, permission);
                    } else {
                        //有通知权限，返回申请权限成功
                        grantedRunnable.run();
                    }
                } else {
                    //筛选还未得到授权的权限
                    ArrayList<String> waitPermissions = new ArrayList<>();
                    // If checkSelfPermission throws for any member, the whole group is treated as
                    // granted and nothing is requested.
                    for (String permissionStr : permission.permissionGroup) {
                        try {
                            if (ActivityCompat.checkSelfPermission(context, permissionStr) != PackageManager.PERMISSION_GRANTED) {
                                waitPermissions.add(permissionStr);
                            }
                        } catch (Throwable e) {
                            //检查权限出现异常时按已授权处理
                            grantedRunnable.run();
                            return;
                        }
                    }
                    if (waitPermissions.size() == 0) {
                        //所有权限都已经获得授权
                        grantedRunnable.run();
                    } else {
                        //对未取得授权的权限组发起系统权限申请
                        setCurrentTask(this);
                        // The activity receives the permission enum, not the filtered
                        // waitPermissions list.
                        PermissionRequestActivity.startPermissionActivity(context, permission);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //Android 4.3到Android 6之间的拓展方法
                if (ActivityCompat.checkSelfPermission(context, permission.permissionGroup[0]) == PackageManager.PERMISSION_GRANTED) {
                    grantedRunnable.run();
                } else {
                    deniedRunnable.run();
                }
            } else {
                //Android 4.3以下默认有权限
                try {
                    // Below API 18 any exception thrown by the granted runnable is printed and
                    // swallowed.
                    grantedRunnable.run();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        /**
         * Afterwards clear drops the context and both runnables, so a repeated notifyResult on the
         * same task runs nothing.
         */
        public void notifyResult(boolean isPermissionGranted) {
            if (isPermissionGranted) {
                if (grantedRunnable != null) {
                    grantedRunnable.run();
                }
            } else {
                if (deniedRunnable != null) {
                    deniedRunnable.run();
                }
            }
            clear();
        }

        private void clear() {
            context = null;
            grantedRunnable = null;
            deniedRunnable = null;
        }

    }

}
