// Stand-in for the UT analytics tracker: page views and hits are kept in memory (nothing is uploaded).
package com.ut.mini;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UTTracker {
    private static final int MAX_HITS = 500;
    private final LinkedList<Map<String, String>> hits = new LinkedList<>();
    private final UTPageHitHelper pages = UTPageHitHelper.getInstance();
    boolean logEnable;

    public void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        Map<String, String> copy = new HashMap<>(hit);
        Map<String, String> user = UTAnalytics.getInstance().userFields();
        copy.putAll(user);
        synchronized (hits) {
            hits.addLast(copy);
            if (hits.size() > MAX_HITS) {
                hits.removeFirst();
            }
        }
        if (logEnable) {
            Log.d("UTTracker", copy.toString());
        }
    }

    /** The hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    public void pageAppear(Activity activity, String pageName) {
        pages.pageAppear(activity, pageName, false);
    }

    public void pageAppear(Object page) {
        pages.pageAppear(page, null, false);
    }

    public void pageAppearDonotSkip(Object page) {
        pages.pageAppear(page, null, true);
    }

    public void pageDisAppear(Object page) {
        send(pages.pageDisAppear(page));
    }

    public void skipPage(Object page) {
        pages.skipPage(page);
    }

    public void updatePageName(Object page, String name) {
        pages.updatePageName(page, name);
    }

    public void updatePageProperties(Object page, Map<String, String> properties) {
        pages.updatePageProperties(page, properties);
    }

    public void updateNextPageProperties(Map<String, String> properties) {
        pages.updateNextPageProperties(properties);
    }
}
