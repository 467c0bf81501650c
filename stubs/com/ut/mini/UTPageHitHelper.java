// Stand-in for UT analytics page tracking: the page shown now, its name and properties.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    private final Map<Object, String> pageNames = new WeakHashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private final Map<Object, Boolean> skipped = new WeakHashMap<>();
    private final Map<Object, Long> appearTimes = new WeakHashMap<>();
    private Map<String, String> nextPageProperties = new HashMap<>();
    private String currentPageName;

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized String getCurrentPageName() {
        return currentPageName;
    }

    synchronized void updatePageName(Object page, String name) {
        if (page != null) {
            pageNames.put(page, name);
        }
    }

    synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page != null && properties != null) {
            Map<String, String> map = pageProperties.get(page);
            if (map == null) {
                map = new HashMap<>();
                pageProperties.put(page, map);
            }
            map.putAll(properties);
        }
    }

    synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    synchronized void skipPage(Object page) {
        if (page != null) {
            skipped.put(page, Boolean.TRUE);
        }
    }

    synchronized void pageAppear(Object page, String name, boolean doNotSkip) {
        if (page == null) {
            return;
        }
        if (doNotSkip) {
            skipped.remove(page);
        }
        if (name != null) {
            pageNames.put(page, name);
        }
        if (!pageNames.containsKey(page)) {
            pageNames.put(page, page instanceof String ? (String) page : page.getClass().getSimpleName());
        }
        currentPageName = pageNames.get(page);
        appearTimes.put(page, System.currentTimeMillis());
        if (!nextPageProperties.isEmpty()) {
            updatePageProperties(page, nextPageProperties);
            nextPageProperties = new HashMap<>();
        }
    }

    /** The page-view hit of a page that disappears, or null when it was skipped or never appeared. */
    synchronized Map<String, String> pageDisAppear(Object page) {
        Long since = page == null ? null : appearTimes.remove(page);
        if (since == null || Boolean.TRUE.equals(skipped.remove(page))) {
            return null;
        }
        Map<String, String> hit = new HashMap<>();
        Map<String, String> props = pageProperties.remove(page);
        if (props != null) {
            hit.putAll(props);
        }
        hit.put(UTHitBuilders.FIELD_EVENT_ID, "2001");
        hit.put(UTHitBuilders.FIELD_PAGE, pageNames.get(page));
        hit.put(UTHitBuilders.FIELD_DURATION, String.valueOf(System.currentTimeMillis() - since));
        return hit;
    }
}
