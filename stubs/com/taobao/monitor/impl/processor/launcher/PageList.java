// Stand-in for the APM page monitor's page lists: black-listed pages are never measured; when a
// white list is given, pages on it are the ones counted as the launch's first page.
package com.taobao.monitor.impl.processor.launcher;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PageList {
    private static final Set<String> BLACK = new CopyOnWriteArraySet<>();
    private static final Set<String> WHITE = new CopyOnWriteArraySet<>();

    public static void addBlackPage(String page) {
        BLACK.add(page);
    }

    public static void addWhitePage(String page) {
        WHITE.add(page);
    }

    public static boolean inBlackList(String page) {
        return BLACK.contains(page);
    }

    public static boolean inWhiteList(String page) {
        return WHITE.contains(page);
    }
}
