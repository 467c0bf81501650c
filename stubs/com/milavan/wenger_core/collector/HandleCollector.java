// Stand-in for the Xone runtime's event collector: events wait in memory for the runtime's report
// loop (absent); deleteBeforeIotEvent drops those queued before the core started.
package com.milavan.wenger_core.collector;

import java.util.ArrayList;
import java.util.List;

public class HandleCollector {
    private static final HandleCollector INSTANCE = new HandleCollector();
    private final List<String> events = new ArrayList<>();

    public static HandleCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void collect(String event) {
        events.add(event);
    }

    public synchronized void deleteBeforeIotEvent() {
        events.clear();
    }
}
