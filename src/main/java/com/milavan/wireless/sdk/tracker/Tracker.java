/*
 * Routes analytics nodes to the UT analytics SDK through a process-wide singleton. Each public
 * entry point first fills in a missing page name with compensateNode, then rejects nodes that lack
 * a page or id. Next it lets ignore record the node in NodeChainStore and honour its track flag,
 * and only then builds a UT hit and sends it through the default tracker. Page appear and
 * disappear calls resolve the hosting Activity from an Activity or either Fragment kind, because
 * the UT page calls take an Activity. init must run first: it stores the static config that gates
 * logging and registers the app with UTAnalytics.
 */
package com.milavan.wireless.sdk.tracker;

import android.app.Activity;
import android.app.Fragment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.sdk.tracker.node.Node;
import com.milavan.wireless.sdk.tracker.node.NodeBiz;
import com.milavan.wireless.sdk.tracker.node.NodeClick;
import com.milavan.wireless.sdk.tracker.node.NodeDebug;
import com.milavan.wireless.sdk.tracker.node.NodeEvent;
import com.milavan.wireless.sdk.tracker.node.NodePage;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.util.Map;

public class Tracker {

    private static final String TAG = "#" + Tracker.class.getSimpleName() + "#";
    /**
     * Set only by init, so until then log prints nothing.
     */
    private static TrackConfig mTrackConfig;
    /**
     * Read by the Node constructor, so a node built before updateGlobalParams does not carry the
     * new values.
     */
    private IGlobalParams mGlobalParams;//params added to every node

    public static Tracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Clicks need both a page and an id, while event, biz and debug need only an id; a click node
     * with an empty page takes UT's current page name in compensateNode before the check.
     */
    public void click(NodeClick node) {

        compensateNode(node);
        log("click node >> " + node);
        if (node == null) {
            return;
        }

        if (!checkPage(node)) {
            log("click node >> page is null");
            return;
        }

        if (!checkId(node)) {
            log("click node >> id is null");
            return;
        }

        //check ignore
        if (ignore(node, "click")) {
            return;
        }

        log("click node >> success!!!");
        // A control hit keyed by page and id; the node's params, which include any global params
        // and sys_timestamp, become the hit properties.
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(node.getPage(), node.getId());
        builder.setProperties(node.getParams());
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Only the id is required; the page filled in by compensateNode is passed on as the event page
     * whether or not it is empty.
     */
    public void event(NodeEvent node) {

        compensateNode(node);
        log("event node >> " + node);
        if (node == null) {
            return;
        }

        if (!checkId(node)) {
            log("event node >> id is null");
            return;
        }

        //check ignore
        if (ignore(node, "event")) {
            return;
        }

        log("event node >> success!!!");
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(node.getId());
        builder.setEventPage(node.getPage());
        builder.setProperties(node.getParams());
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Sent exactly as event is; apart from the node type, only the log tag differs.
     */
    public void biz(NodeBiz node) {

        compensateNode(node);
        log("biz node >> " + node);
        if (node == null) {
            return;
        }

        if (!checkId(node)) {
            log("biz node >> id is null");
            return;
        }

        //check ignore
        if (ignore(node, "biz")) {
            return;
        }

        log("biz node >> success!!!");
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(node.getId());
        builder.setEventPage(node.getPage());
        builder.setProperties(node.getParams());
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Sent like event, but ignore always marks debug nodes as ignoreChain, so they are never added
     * to NodeChainStore.
     */
    public void debug(NodeDebug node) {

        compensateNode(node);
        log("debug node >> " + node);
        if (node == null) {
            return;
        }

        if (!checkId(node)) {
            log("debug node >> id is null");
            return;
        }

        //check ignore
        if (ignore(node, "debug")) {
            return;
        }

        log("debug node >> success!!!");
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(node.getId());
        builder.setEventPage(node.getPage());
        builder.setProperties(node.getParams());
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public void skipPage(Activity activity) {
        UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
    }

    /**
     * The Activity is resolved first; a Fragment not attached to an Activity returns null from
     * getActivity, so the node is logged and dropped.
     */
    public void pageAppear(NodePage node) {

        compensateNode(node);
        log("pageAppear node >> " + node);
        if (node == null) {
            return;
        }

        //resolve activity from page object
        Activity activity = checkActivity(node);
        if (activity == null) {
            log("pageAppear node >> activity is null");
            return;
        }

        //check page
        if (!checkPage(node)) {
            log("pageAppear node >> page is null");
            return;
        }

        //check ignore
        if (ignore(node, "pageAppear")) {
            return;
        }

        log("pageAppear node >> success!!!");
        // Name and properties are written onto the Activity before pageAppearDonotSkip so that UT
        // has them when the appearance is recorded.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, node.getPage());
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, node.getParams());
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);
    }

    /**
     * Mirrors pageAppear and writes the name and properties again before pageDisAppear, so values
     * changed since the page appeared are applied first.
     */
    public void pageDisAppear(NodePage node) {

        compensateNode(node);
        log("pageDisAppear node >> " + node);
        if (node == null) {
            return;
        }

        //resolve activity from page object
        Activity activity = checkActivity(node);
        if (activity == null) {
            log("pageDisAppear node >> activity is null");
            return;
        }

        //check page
        if (!checkPage(node)) {
            log("pageDisAppear node >> page is null");
            return;
        }

        //check ignore
        if (ignore(node, "pageDisAppear")) {
            return;
        }

        log("pageDisAppear node >> success!!!");
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, node.getPage());
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, node.getParams());
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
    }

    /**
     * Each overload wraps the object in a NodePage, so the page name and params come from
     * compensateNode's lookup of the object's interfaces.
     */
    public void pageAppear(Activity activity) {
        pageAppearInner(activity);
    }

    public void pageAppear(Fragment fragment) {
        pageAppearInner(fragment);
    }

    public void pageAppear(android.support.v4.app.Fragment fragment) {
        pageAppearInner(fragment);
    }

    public void pageDisAppear(Activity activity) {
        pageDisAppearInner(activity);
    }

    public void pageDisAppear(Fragment fragment) {
        pageDisAppearInner(fragment);
    }

    public void pageDisAppear(android.support.v4.app.Fragment fragment) {
        pageDisAppearInner(fragment);
    }

    public void updateNextPageProperties(Map<String, String> map) {
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
    }

    /**
     * Static so init and nodes can log without the instance; silent until init stores a config
     * whose mLogEnable is set.
     */
    public static void log(String message) {
        if (mTrackConfig != null && mTrackConfig.mLogEnable) {
            Log.d(TAG, message);
        }
    }

    public static void init(final TrackConfig config) {

        // Logged before mTrackConfig is assigned, so on the first init this message is never
        // printed.
        log("tracker init (config) = " + (config != null ? config.toString() : null));
        if (config == null) {
            throw new RuntimeException("tracker init config is null");
        }

        mTrackConfig = config;

        // The callbacks read the captured config each time UT asks for a value.
        UTAnalytics.getInstance().setAppApplicationInstance(config.mApplication, new IUTApplication() {

            @Override
            public String getUTAppVersion() {
                return config.mAppVersion;
            }

            @Override
            public String getUTChannel() {
                return config.mChannel;
            }

            @Override
            public IUTRequestAuthentication getUTRequestAuthInstance() {
                // A new authenticator is built from the app key on every call.
                return new UTSecuritySDKRequestAuthentication(config.mAppKey);
            }

            @Override
            public boolean isUTLogEnable() {
                return config.mLogEnable;
            }

            @Override
            public IUTCrashCaughtListner getUTCrashCraughtListener() {
                return null;
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                // UT's own crash handler is switched off, and getUTCrashCraughtListener supplies
                // no listener.
                return true;
            }
        });
    }

    public void updateUser(String userNick, String userId) {
        log("updateUser userNick,userId = " + userNick + "," + userId);
        UTAnalytics.getInstance().updateUserAccount(userNick, userId);
    }

    public void updateGlobalParams(IGlobalParams globalParams) {
        log("updateGlobalParams globalParams = " + globalParams);
        mGlobalParams = globalParams;
    }

    /**
     * Resolves a name without changing any node. A non-null page builder wins, then IPageName,
     * then the class simple name, or unknown for null. A builder whose name is empty goes straight
     * to the class name without asking IPageName. For example, an Activity subclass MainActivity
     * with neither interface yields MainActivity.
     */
    public String getPageName(Object object) {

        String pageName = null;

        if (object instanceof NodePage.IPageBuilder && ((NodePage.IPageBuilder) object).getPageBuilder() != null) {
            NodePage.IPageBuilder pageBuilder = (NodePage.IPageBuilder) object;
            pageName = pageBuilder.getPageBuilder().mPageName;
        } else if (object instanceof NodePage.IPageName) {
            NodePage.IPageName iPageName = (NodePage.IPageName) object;
            if (iPageName.getTrackerPageName() != null) {
                pageName = iPageName.getTrackerPageName();
            }
        }

        if (TextUtils.isEmpty(pageName)) {
            pageName = object != null ? object.getClass().getSimpleName() : "unknown";
        }

        return pageName;
    }

    public IGlobalParams getGlobalParams() {
        return mGlobalParams;
    }

    private void pageAppearInner(Object object) {
        pageAppear(new NodePage(object));
    }

    private void pageDisAppearInner(Object object) {
        pageDisAppear(new NodePage(object));
    }

    /**
     * Fills in only an empty page name and keeps one the caller set. Page nodes look at their page
     * object, and other nodes borrow UT's current page name.
     */
    private void compensateNode(Node node) {

        if (node == null) {
            return;
        }

        if (node instanceof NodePage) {

            Object object = ((NodePage) node).getPageObj();

            if (TextUtils.isEmpty(node.getPage())) {
                // The builder branch also copies the URL and params, but only when the builder's
                // name is non-empty. With an empty name, IPageName is not tried and the class-name
                // fallback below applies.
                if (object instanceof NodePage.IPageBuilder && ((NodePage.IPageBuilder) object).getPageBuilder() != null) {
                    NodePage.IPageBuilder pageBuilder = (NodePage.IPageBuilder) object;
                    PageBuilder builder = pageBuilder.getPageBuilder();
                    if (builder != null && !TextUtils.isEmpty(builder.mPageName)) {
                        node.setPage(builder.mPageName);
                        node.setPageUrl(builder.mPageUrl);
                        node.addParams(builder.mParams);
                    }

                } else if (object instanceof NodePage.IPageName) {
                    final NodePage.IPageName iPageName = (NodePage.IPageName) object;
                    if (iPageName.getTrackerPageName() != null) {
                        String pageName = iPageName.getTrackerPageName();
                        if (!TextUtils.isEmpty(pageName)) {
                            node.setPage(pageName);
                            // Extra page params are added only when a non-empty name was found.
                            if (object instanceof NodePage.IPageParams) {
                                node.addParams(((NodePage.IPageParams) object).getTrackerPageParams());
                            }
                        }
                    }
                }
            }

            // Guarantees a page node always ends with a non-empty page, so checkPage can fail in
            // pageAppear only for a null node.
            if (TextUtils.isEmpty(node.getPage())) {
                node.setPage(object != null ? object.getClass().getSimpleName() : "unknown");
            }
        } else {
            if (TextUtils.isEmpty(node.getPage())) {
                // This may still be empty if UT has no current page, and in that case click
                // rejects the node.
                node.setPage(UTPageHitHelper.getInstance().getCurrentPageName());
            }
        }
    }

    private boolean checkPage(Node node) {
        return node != null && !TextUtils.isEmpty(node.getPage());
    }

    private boolean checkId(Node node) {
        return node != null && !TextUtils.isEmpty(node.getId());
    }

    /**
     * Any other page object type yields null, which makes pageAppear and pageDisAppear drop the
     * node.
     */
    private Activity checkActivity(NodePage node) {

        if (node != null) {
            Object object = node.getPageObj();
            if (object instanceof Activity) {
                return (Activity) object;
            } else if (object instanceof Fragment) {
                return ((Fragment) object).getActivity();
            } else if (object instanceof android.support.v4.app.Fragment) {
                return ((android.support.v4.app.Fragment) object).getActivity();
            }
        }

        return null;
    }

    private boolean isActivityPage(Object page) {
        return page != null ? page instanceof Activity : false;
    }

    private boolean isFragmentPage(Object page) {
        return page != null ? (page instanceof Fragment || page instanceof android.support.v4.app.Fragment) : false;
    }

    /**
     * Returns true when the node must not be sent: a null node, or one with ignoreTrack set. Chain
     * recording is decided separately, so a node with ignoreTrack but not ignoreChain is still
     * added to NodeChainStore. Debug and page nodes are forced to ignoreChain here, which
     * overrides any earlier enableChain call.
     */
    private boolean ignore(Node node, @NonNull String tag) {
        if (node != null) {

            if (node instanceof NodeDebug || node instanceof NodePage) {
                node.ignoreChain();
            }

            //check if ignore
            if (node.isIgnoreChain()) {
                log(tag + " node >> ignoreChain");
            } else {
                NodeChainStore.addNode(node);
            }

            if (node.isIgnoreTrack()) {
                log(tag + " node >> ignoreTrack");
                return true;
            }
            return false;
        }

        return true;
    }

    /**
     * The holder class creates the singleton when getInstance first touches it, and JVM class
     * initialization runs that creation once.
     */
    private static class InstanceHolder {
        static Tracker INSTANCE = new Tracker();
    }
}
