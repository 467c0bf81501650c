/*
 * Decides, per activity, whether to fetch and show push content, and keeps the state needed to
 * cancel or remove it. Each time the app comes to the foreground, page configs are fetched and
 * cached by page path. On the first resume of each activity instance, its path is derived; when a
 * config matches, content is requested and then handed to a new UIManager. All per-activity maps
 * use activity.toString() as key. Pause cancels a pending request, destroy also removes the view,
 * and the bridge's show and close calls act on the most recently shown entry.
 */
package com.jaldedor.android.push.manager;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;

import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.ForegroundCallbacks;
import com.jaldedor.android.push.bridge.PushBridge;
import com.jaldedor.android.push.model.PushConfigBean;
import com.jaldedor.android.push.model.PushContentBean;
import com.jaldedor.android.push.request.PushRequestCallBack;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushManager {
    private static PushManager instance;

    private RequestManager requestManager = new RequestManager();
    /**
     * Pending content request per activity key, stored in onSubscribe and dropped when it
     * finishes, fails or is cancelled.
     */
    private Map<String, Disposable> disposables = new HashMap<>();
    /**
     * Insertion-ordered so lastEntry returns the activity whose content was shown first under its
     * key most recently; weak references do not keep an activity alive.
     */
    private LinkedHashMap<String, WeakReference> activityRefs
            = new LinkedHashMap<>();
    /**
     * Configs keyed by page path with all slashes removed, the same form getPagePath returns.
     */
    private Map<String, PushConfigBean> pageConfigs = new HashMap<>();
    /**
     * Marks activity instances already resumed once, so content is requested only on the first
     * resume; entries are removed on destroy.
     */
    private Map<String, String> activityNames = new HashMap<>();

    /**
     * Filled together with activityRefs in showContent under the same key, so the last entries of
     * both maps normally belong to the same activity.
     */
    private LinkedHashMap<String, UIManager> uiManagers = new LinkedHashMap<>();

    private PushManager() {
        // The bridge becomes reachable from JavaScript only once getInstance has been called.
        WVPluginManager.registerPlugin(PushBridge.XN_PUSH_BRIDGE,
                PushBridge.class);

        // Configs are refetched on every return to the foreground; going to the background only
        // logs.
        ForegroundCallbacks.init().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                XNLog.d("onBecameForeground");
                fetchConfigs();
            }

            @Override
            public void onBecameBackground() {
                XNLog.d("onBecameBackground");
            }
        });

    }

    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void fetchConfigs() {
        requestManager.fetchConfigs(new PushRequestCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Object data) {

                List<PushConfigBean> configBeans = (List<PushConfigBean>) data;
                // A null or empty list keeps the previously cached configs.
                if (configBeans != null && configBeans != null && configBeans.size() > 0) {
                    cacheConfigs(configBeans);
                }
            }
        });
    }

    private void cacheConfigs(List<PushConfigBean> configBeans) {
        for (PushConfigBean bean : configBeans) {
            // A later bean with the same stripped path overwrites an earlier one, and entries are
            // never removed, so a page missing from a new response keeps its old config.
            pageConfigs.put(bean.getPage().replaceAll("/", ""), bean);
        }
    }

    private void requestContent(Activity activity, int pageId, int pageType) {
        requestManager.fetchContent(new PushRequestCallBack() {
            @Override
            public void onStart() {
                // RequestManager calls onStart on error or missing data, so here it only drops the
                // stored handle.
                disposables.remove(activity.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stored so onActivityPaused or onActivityDestroyed can cancel the request through
                // disposeRequest.
                disposables.put(activity.toString(), d);
            }

            @Override
            public void onSuccess(Object data) {
                showContent(activity, (PushContentBean) data, pageId);
            }
        }, pageId, pageType);
    }

    private void showContent(Activity activity, PushContentBean contentBean, int pageId) {
        // The request has delivered its result, so its handle is no longer needed.
        disposables.remove(activity.toString());

        // 加入列表
        WeakReference activityRef = new WeakReference(activity);
        // A LinkedHashMap keeps a re-put key at its original position, so showing again for the
        // same activity does not move it to the end.
        activityRefs.put(activity.toString(), activityRef);

        UIManager uiManager = new UIManager();
        uiManager.showPushContent(activityRef,contentBean, pageId);
        uiManagers.put(activity.toString(), uiManager);

    }

    public void onActivityResumed(Activity activity) {
        // Forwarded before the early return, so foreground tracking sees every resume, not just
        // the first.
        ForegroundCallbacks.get().onActivityResumed(activity);

        // A request cancelled by a pause is not made again on a later resume, because the activity
        // stays recorded here until destroyed.
        if (activityNames.get(activity.toString()) != null) {
            return;
        } else {
            activityNames.put(activity.toString(), activity.getClass().getSimpleName());
        }
        String path = getPagePath(activity);
        XNLog.d("onActivityCreate path:" + path + ",address:" + activity.toString());
        PushConfigBean pageConfig = pageConfigs.get(path);
        if (pageConfig != null) {
            requestContent(activity, pageConfig.getPageId(), pageConfig.getPageType());
        }

    }

    /**
     * WindVane pages take their path from the windvane_url extra; other pages use the class's
     * simple name. Example: '…/app/index.html#/detail?x=1' gives '/app/index.html' plus
     * '/detail?x=1', then '/app/detail?x=1', then 'appdetail?x=1' without slashes, and 'appdetail'
     * after cutting at '?'.
     */
    public String getPagePath(Activity activity) {
        String path = "";
        String url = activity.getIntent().getStringExtra("windvane_url");
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url);
                URI uri = new URI(url);
                // With no fragment, getFragment returns null and the concatenation appends the
                // text 'null', which the next replace removes along with any other 'null' in the
                // path.
                path = uri.getPath() + uri.getFragment();
                path = path
                        .replace("/index.html", "")
                        .replace("null", "")
                        .replaceAll("/", "");
                if (path.contains("?")) {
                    path = path.substring(0, path.indexOf("?"));
                }
                LogUtils.d("onActivityCreate:" + path);

            } catch (Exception e) {
                LogUtils.d("getRealPath" + e.toString());
            }
        } else {
            path = activity.getClass().getSimpleName();
        }
        return path;
    }

    public void onActivityDestroyed(String address) {
        activityNames.remove(address);
        LogUtils.d("onActivityDestory " + address);
        // Cancelled first, so a response arriving later is not delivered for the destroyed
        // activity.
        disposeRequest(address);
        releaseActivity(address);
    }

    /**
     * Acts only when a reference was stored, that is, after content was shown; passes false to
     * removeView2 where closeDialog passes true.
     */
    public void releaseActivity(String address) {
        if (activityRefs.containsKey(address)) {
            WeakReference weakReference = activityRefs.get(address);
            if (weakReference != null) {
                if (uiManagers.containsKey(address)) {
                    uiManagers.get(address).removeView2(weakReference, false);
                    uiManagers.remove(address);
                }
                weakReference.clear();
                activityRefs.remove(address);
            }
        }
    }

    /**
     * 取消请求订阅
     */
    public void disposeRequest(String address) {
        if (disposables.containsKey(address)) {
            Disposable disposable = disposables.get(address);
            if (disposable != null) {
                if (!disposable.isDisposed()) {
                    LogUtils.d("dispose request");
                    disposable.dispose();
                }
                // The entry is removed whether or not the handle was already disposed.
                disposables.remove(address);
            }
        }
    }

    /**
     * Serves the bridge's close action: removes the newest entry of activityRefs and of
     * uiManagers, which showContent filled under the same key.
     */
    public void closeDialog() {

        if (activityRefs.size() > 0) {
            Map.Entry<String, WeakReference> entry = lastEntry(activityRefs);
            WeakReference activityRef = entry.getValue();
            if (activityRef != null) {
                if (uiManagers.size() > 0) {
                    Map.Entry<String, UIManager> uiEntry = lastEntry(uiManagers);
                    uiEntry.getValue().removeView2(activityRef,true);
                    uiManagers.remove(uiEntry.getKey());
                }
                activityRef.clear();
                activityRefs.remove(entry.getKey());
            }

        }
    }

    /**
     * Walks every entry and keeps the final one, so cost grows with map size; returns null for an
     * empty map, which is why callers check size first.
     */
    public <K, V> Map.Entry<K, V> lastEntry(LinkedHashMap<K, V> linkMap) {
        Set<Map.Entry<K, V>> entrySet = linkMap.entrySet();
        Map.Entry<K, V> last = null;
        for (Iterator<Map.Entry<K, V>> it = entrySet.iterator(); it.hasNext(); ) {
            last = it.next();
        }
        return last;
    }

    /**
     * Passes the bridge's params string unchanged to the newest UIManager; does nothing when no
     * content is shown.
     */
    public void showDialog(String params) {
        if (uiManagers.size() > 0) {
            Map.Entry<String, UIManager> last = lastEntry(uiManagers);
            last.getValue().updateLayout(params);
        }
    }

    public void onActivityPaused(Activity activity) {

        // Cancels a pending content request so its result is not shown after the activity leaves
        // the screen.
        disposeRequest(activity.toString());
        ForegroundCallbacks.get().onActivityPaused(activity);

    }
}
