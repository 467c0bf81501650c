/*
 * Keeps a process-wide record of live activities and of whether the app is in the foreground, fed
 * by Application activity lifecycle callbacks. After getInstance().init(application) registers
 * those callbacks, each created activity is appended to a list of weak references and removed
 * again when destroyed. List order is therefore creation order, with the newest last. Started and
 * stopped events move a counter of visible activities, and only its transitions between zero and
 * one flip the foreground flag and notify listeners. The query methods work on a snapshot of
 * still-reachable activities built by getAllActivity.
 */
package com.milavan.wireless.sdk.router.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.milavan.wireless.sdk.router.ticket.TicketManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Application Activity 生命周期管理类
 */
public class AppLifecycleManager {
    private static final String TAG = "AppLifecycleManager_";

    /**
     * Filter used by findActivitys; apply returns true for each activity that should be collected.
     */
    public interface Predicate<T> {
        boolean apply(T v);
    }

    private static AppLifecycleManager sInstance;

    /**
     * Listeners for foreground and background changes. The linked set ignores a duplicate
     * registration and notifies in registration order.
     */
    private Set<AppStateChangedListener> mAppStateChangedListeners = new
            LinkedHashSet<>();

    /**
     * Activities in creation order, newest last. Weak references mean this list alone does not
     * keep a destroyed activity alive, and the readers skip cleared entries.
     */
    private List<WeakReference<Activity>> mActivitys = new LinkedList<>();

    /**
     * Guards init so that repeated calls do not register the lifecycle callbacks on the
     * Application again.
     */
    private volatile boolean mInited = false;
    private boolean mForeground = false;
    /**
     * Number of activities started but not yet stopped; the foreground state is derived from this
     * count reaching or leaving zero.
     */
    private volatile int mCount = 0;

    private Application mApplication = null;

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application
            .ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the first started activity (count 0 to 1) marks the app foreground. For
            // example, A starts: 0 to 1, notify; B starts: 1 to 2, no notify.
            if (mCount == 0) {
                mForeground = true;
                dispatchAppStateChanged(mForeground);
            }
            mCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Decrementing before the test means the last stop (1 to 0) reports background.
            // Continuing the example, A stops: 2 to 1, nothing; B stops: 1 to 0, notify
            // background.
            mCount--;
            if (mCount == 0) {
                mForeground = false;
                dispatchAppStateChanged(mForeground);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }
    };

    private AppStateChangedListener mAppStateChangedListener = new AppStateChangedListener() {
        @Override
        public void onAppInForeground() {

        }

        @Override
        public void onAppInBackground() {

        }
    };

    private AppLifecycleManager() {

    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static AppLifecycleManager getInstance() {
        if (sInstance == null) {
            synchronized (AppLifecycleManager.class) {
                if (sInstance == null) {
                    sInstance = new AppLifecycleManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null application throws; any later call is ignored, so the first Application stays in use.
     */
    public void init(Application application) {
        if (application == null) {
            throw new RuntimeException("AppManager init application must not be null");
        }
        if (!mInited) {
            mInited = true;
            mApplication = application;
            registerActivityLifecycleCallback(mActivityLifecycleCallbacks);
            registerAppListener(mAppStateChangedListener);
        }
    }

    /**
     * 注册Activity生命周期监听
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks
                                                          activityLifecycleCallbacks) {
        // Does nothing before init, because mApplication is still null then.
        if (mApplication != null && activityLifecycleCallbacks != null) {
            mApplication.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * 反注册Activity生命周期监听
     */
    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks
                                                             activityLifecycleCallbacks) {
        if (mApplication != null && activityLifecycleCallbacks != null) {
            mApplication.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * 注册应用前后台监听
     */
    public void registerAppListener(AppStateChangedListener listener) {
        // Null is ignored, and registering the same listener twice keeps one entry.
        if (listener != null) {
            mAppStateChangedListeners
                    .add(listener);
        }
    }

    /**
     * 取消注册应用前后台监听
     */
    public void unregisterAppListener(AppStateChangedListener listener) {
        if (listener != null) {
            mAppStateChangedListeners
                    .remove(listener);
        }
    }

    /**
     * 获取所有存活的Activity
     */
    @NonNull
    public List<Activity> getAllActivity() {
        // Builds a fresh list on each call and skips references whose activity was collected.
        // Callers may therefore modify it, and its indices refer to live activities only.
        List<Activity> list = new ArrayList<Activity>();
        if (mActivitys != null) {
            for (WeakReference<Activity> a : mActivitys) {
                Activity activity = a.get();
                if (activity != null) {
                    list.add(activity);
                }
            }
        }
        return list;
    }

    /**
     * 获取Activity在存活Activity列表中的索引
     */
    public int getActivityIndex(Activity activity) {
        // Returns -1 for null or for an activity not in the live list. The index counts only live
        // activities, so it can differ from the position in mActivitys.
        int index = -1;
        if (activity != null) {
            List<Activity> list = getAllActivity();
            if (list != null) {
                index = list.indexOf(activity);
            }
        }
        return index;
    }

    /**
     * 获取指定索引位置的Activity
     */
    public Activity getActivityByIndex(int index) {
        Activity result = null;
        if (index >= 0) {
            List<Activity> list = getAllActivity();
            // Out-of-range indices yield null instead of throwing.
            if (list != null && index < list.size()) {
                result = list.get(index);
            }
        }
        return result;
    }

    /**
     * 获取存活的Activity数量
     */
    public int getActivityCount() {
        List<Activity> list = getAllActivity();
        int count = list != null ? list.size() : 0;
        return count;
    }

    /**
     * 获取相对于某个Activity的位置偏移的Activity
     *
     * @param offset   偏移
     */
    public Activity getActivityByOffset(Activity activity, int offset) {
        Activity result = null;
        // The offset is applied to the live-list index. For activities [A, B, C], offset 1 from B
        // gives C, offset -1 gives A and offset 2 gives null.
        int index = getActivityIndex(activity);
        if (index >= 0) {
            result = getActivityByIndex(index + offset);
        }
        return result;
    }

    /**
     * 获取在activity之上的Activity列表
     *
     * @param top           指向的Activity
     * @param containTarget 是否包含目标Activity
     */
    @NonNull
    public List<Activity> getTopActivitys(Activity top, boolean containTarget) {
        List<Activity> activities = new ArrayList<Activity>();
        List<Activity> all = getAllActivity();
        // Collects every activity created after top, matched by identity. With [A, B, C] and top B
        // this gives [C], or [B, C] when containTarget is true; a top not in the list gives an
        // empty list.
        if (top != null && all.size() > 0) {
            boolean calc = false;
            for (Activity activity : all) {
                if (calc) {
                    activities.add(activity);
                } else {
                    if (top == activity) {
                        calc = true;
                        if (containTarget) {
                            activities.add(top);
                        }
                    }
                }
            }
        }
        return activities;
    }

    /**
     * 当前Activity
     */
    public Activity getCurrentActivityIfExist() {
        return getCurrentActivityIfExistIgnoreFinishing();
    }

    private Activity getCurrentActivityIfExistIgnoreFinishing() {
        Activity predicate = null;
        if (mActivitys != null && !mActivitys.isEmpty()) {
            int tmpSize = mActivitys.size();
            // Scans from the newest entry backwards and skips collected or finishing activities,
            // so the activity below a finishing one is reported as current.
            for (int i = tmpSize - 1; i >= 0; i--) {
                Activity activity = mActivitys.get(i).get();
                if (activity != null && !activity.isFinishing()) {
                    predicate = activity;
                    break;
                }
            }
        }
        return predicate;
    }

    /**
     * 是否存在
     */
    public boolean isActivityExist(Activity activity) {
        // Identity lookup among live references, so a collected activity is not reported as
        // existing.
        WeakReference<Activity> weakActivity = getWeakActivityIfExist(activity);
        boolean appStatus = weakActivity != null;
        return appStatus;
    }

    /**
     * 是否是当前
     * Activity
     */
    public boolean isCurrentActivity(Activity activity) {
        boolean result = false;
        if (activity != null) {
            Activity currentActivity = getCurrentActivityIfExist();
            if (currentActivity != null && currentActivity == activity) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否命中指定的Activity
     *
     * @param target    目标
     * @param child     子集
     * @param matchSame 是否包含同等目标
     */
    public boolean isActivityHit(Class<? extends Activity> target, Activity child, boolean matchSame) {
        boolean result = false;
        if (target != null && child != null) {
            if (matchSame) {
                // matchSame accepts target itself or any subclass of it; false requires the exact
                // runtime class.
                result = target.isAssignableFrom(child.getClass());
            } else {
                result = target == child.getClass() ? true : false;
            }
        }
        return result;
    }

    /**
     * 查找Activity列表
     *
     * @param predicate 筛选
     * @param maxCount  最大数量
     * @param reverse   是否逆序查找
     */
    @NonNull
    public List<Activity> findActivitys(Predicate<Activity> predicate, int maxCount, boolean reverse) {
        List<Activity> activities = new LinkedList<>();
        if (predicate != null) {
            List<Activity> all = getAllActivity();
            // Returns an empty list when maxCount is zero or negative, or when no activity is
            // live.
            if (all.size() > 0 && maxCount > 0) {
                int index = 0;
                int count = 0;
                // Reverses a copy so that the newest activity is tested first.
                List<Activity> newAll = new ArrayList<>(all);
                if (reverse) {
                    Collections.reverse(newAll);
                }
                while (index < newAll.size()) {
                    Activity activity = newAll.get(index);
                    if (predicate.apply(activity)) {
                        count++;
                        // The loop stops at the first match past the limit, so at most maxCount
                        // activities are added. With maxCount 2, the third match ends the loop.
                        if (count > maxCount) {
                            break;
                        }
                        activities.add(activity);
                    }
                    index++;
                }
            }
        }
        return activities;
    }

    /**
     * 是否应用在前台
     */
    public boolean isAppInForeground() {
        return mForeground;
    }

    public Application getApplication() {
        return mApplication;
    }

    private void dispatchAppStateChanged(boolean foreground) {
        // Runs from the lifecycle callbacks on each 0/1 transition of mCount; null entries are
        // skipped.
        for (AppStateChangedListener listener : mAppStateChangedListeners) {
            if (listener != null) {
                if (foreground) {
                    listener.onAppInForeground();
                } else {
                    listener.onAppInBackground();
                }
            }
        }
    }

    public void addActivity(Activity activity) {
        // An activity that is already tracked is not added again, so repeated calls keep one
        // entry.
        if (getWeakActivityIfExist(activity) == null) {
            if (activity != null && activity.getIntent() != null) {
                activity.getIntent().getExtras();
            }
            WeakReference<Activity> weakReference =
                    new WeakReference<Activity>(activity);
            mActivitys.add(weakReference);
        }
    }

    public void removeActivity(Activity activity) {
        WeakReference<Activity> weakActivity = getWeakActivityIfExist(activity);
        if (weakActivity != null) {
            // Only tracked activities reach TicketManager.autoRelease, and that call happens
            // before the entry leaves the list.
            TicketManager.autoRelease(activity);
            if (activity != null && activity.getIntent() != null) {
                activity.getIntent().getExtras();
            }
            mActivitys.remove(weakActivity);
        }
    }

    private WeakReference<Activity> getWeakActivityIfExist(Activity activity) {
        WeakReference<Activity> exist = null;
        // Compares by identity (==), not equals; a null activity or an empty list returns null.
        if (activity != null && !mActivitys.isEmpty()) {
            for (WeakReference<Activity> reference : mActivitys) {
                if (reference != null) {
                    Activity tmp = reference.get();
                    if (tmp != null && tmp == activity) {
                        exist = reference;
                        break;
                    }
                }
            }
        }
        return exist;
    }

    /**
     * Reads the activities held by the framework's activity thread through the private fields
     * mLoadedApk, mActivityThread and mActivities, separately from the list kept here.
     */
    private List<Activity> getActivitiesByApplication(Application application) {
        ArrayList<Activity> list = new ArrayList<>();
        try {
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);

            Object mLoadedApk = mLoadedApkField.get(application);
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);
            // Each map value is expected to have a field named activity; any missing field or
            // access failure jumps to the catch block.
            if (mActivities instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<Object, Object> tmp = (Map<Object, Object>) mActivities;
                for (Map.Entry<Object, Object> entry : tmp.entrySet()) {
                    Object value = entry.getValue();
                    Field activityField = value.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    list.add((Activity) activityField.get(value));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the result is null, not an empty list, so callers must check for
            // null.
            list = null;
        }
        return list;
    }

    /**
     * Implemented by listeners passed to registerAppListener; dispatchAppStateChanged calls the
     * method matching the new state.
     */
    public interface AppStateChangedListener {
        void onAppInForeground();

        void onAppInBackground();
    }
}
